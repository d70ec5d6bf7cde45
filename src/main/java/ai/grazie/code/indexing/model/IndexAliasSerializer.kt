/*
 * Converts IndexAlias values to and from JSON. Writing always emits the object form, whose "name"
 * field holds the fully qualified nested type name. Reading accepts that form or a bare string
 * matched against each alias id. Unmatched input is logged and read as
 * ProductionIndices.CodeBlocks instead of failing.
 */
package ai.grazie.code.indexing.model

import ai.grazie.utils.StringValueClassSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

object IndexAliasSerializer : KSerializer<IndexAlias> {
    @OptIn(ExperimentalSerializationApi::class)
    private object StringSerializer : StringValueClassSerializer<IndexAlias>(
        name = IndexAlias::class.simpleName!!,
        fromString = ::createFromTypeString,
        toString = { alias -> alias.id.lowercase() }
    )

    override val descriptor: SerialDescriptor = StringSerializer.descriptor

    override fun serialize(encoder: Encoder, value: IndexAlias) {
        // The cast also smart-casts encoder, so a non-JSON format fails here with a
        // ClassCastException.
        encoder as JsonEncoder
        encoder.encodeJsonElement(oldFormatJsonObject(value))
    }

    /**
     * A string primitive is treated as an id, and an object needs a "name" key;
     * {"name":"ai.grazie.code.indexing.model.ExperimentalIndices.Raptor"} yields
     * ExperimentalIndices.Raptor.
     */
    override fun deserialize(decoder: Decoder): IndexAlias = when (val json = (decoder as JsonDecoder).decodeJsonElement()) {
        is JsonPrimitive if json.isString -> createFromTypeString(typeName = json.content)
        is JsonObject if "name" in json -> createFromTypeName(typeName = json["name"]?.jsonPrimitive?.content.orEmpty())
        else -> run {
            // Numbers, booleans, JSON null, arrays and objects without "name" land here and become
            // CodeBlocks.
            IndexAlias.logger.warning { "Unknown index alias format: $json" }
            ProductionIndices.CodeBlocks
        }
    }

    /**
     * Reverses oldFormatJsonObject, so both must list the same four aliases for round-trips.
     */
    @Deprecated("Will be removed when all clients are updated")
    private fun createFromTypeName(typeName: String): IndexAlias = when (typeName) {
        "ai.grazie.code.indexing.model.ProductionIndices.Files" -> ProductionIndices.Files
        "ai.grazie.code.indexing.model.ProductionIndices.CodeBlocks" -> ProductionIndices.CodeBlocks
        "ai.grazie.code.indexing.model.ExperimentalIndices.Raptor" -> ExperimentalIndices.Raptor
        "ai.grazie.code.indexing.model.ProductionIndices.Symbols" -> ProductionIndices.Symbols
        else -> run {
            IndexAlias.logger.warning { "Unknown index alias: $typeName" }
            ProductionIndices.CodeBlocks
        }
    }

    /**
     * Compares the string exactly, case included, with each object's id; StringSerializer also
     * uses it as fromString.
     */
    internal fun createFromTypeString(typeName: String): IndexAlias = when (typeName) {
        ProductionIndices.CodeBlocks.id -> ProductionIndices.CodeBlocks
        ProductionIndices.Symbols.id -> ProductionIndices.Symbols
        ProductionIndices.Files.id -> ProductionIndices.Files
        ExperimentalIndices.Raptor.id -> ExperimentalIndices.Raptor
        else -> run {
            IndexAlias.logger.warning { "Unknown index alias: $typeName" }
            ProductionIndices.CodeBlocks
        }
    }

    /**
     * The when must be exhaustive over the sealed interface, so a new alias type will not compile
     * until it gets a name here.
     */
    private fun oldFormatJsonObject(alias: IndexAlias): JsonObject = JsonObject(
        mapOf("name" to JsonPrimitive("ai.grazie.code.indexing.model." +
                when (alias) {
                    is ProductionIndices.CodeBlocks -> "ProductionIndices.CodeBlocks"
                    is ProductionIndices.Files -> "ProductionIndices.Files"
                    is ProductionIndices.Symbols -> "ProductionIndices.Symbols"
                    is ExperimentalIndices.Raptor -> "ExperimentalIndices.Raptor"
                }
        ))
    )
}
