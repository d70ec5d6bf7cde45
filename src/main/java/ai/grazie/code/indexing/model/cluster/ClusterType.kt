/*
 * Closed set of clustering modes, each keyed by a short string name that ClusterTypeSerializer
 * reads and writes, with a shared logger for unrecognised values.
 */
package ai.grazie.code.indexing.model.cluster

import ai.grazie.utils.mpp.LoggerFactory
import ai.grazie.utils.mpp.MPPLogger
import kotlinx.serialization.Serializable

@Serializable(ClusterTypeSerializer::class)
sealed class ClusterType(val name: String = "") {
    object DirLevelBased : ClusterType("dir-level-based")

    object None : ClusterType("none")

    companion object {
        val logger: MPPLogger = LoggerFactory.create("ai.grazie.code.indexing.model.cluster.ClusterType")
    }
}
