/*
 * Sealed root of every index kind; each is keyed by its id, and its serialization goes through
 * IndexAliasSerializer.
 */
package ai.grazie.code.indexing.model

import ai.grazie.utils.mpp.LoggerFactory
import ai.grazie.utils.mpp.MPPLogger
import kotlinx.serialization.Serializable

/**
 * Base type for indices.
 */
@Serializable(IndexAliasSerializer::class)
sealed interface IndexAlias {
    val id: String
    val description: String
        get() = id
    val version: Int get() = 1

    companion object {
        /**
         * Logger the serializer uses to warn about unrecognized aliases.
         */
        val logger: MPPLogger = LoggerFactory.create(IndexAlias::class.qualifiedName!!)
    }
}
