package ai.grazie.code.indexing.model

import ai.grazie.code.indexing.model.cluster.ClusterType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The README's example: writes an index and its clustering, then reads back the plain string form.
 */
@Serializable
data class IndexSettings(val index: IndexAlias, val clusterType: ClusterType)

fun main() {
    println(Json.encodeToString(IndexSettings(ProductionIndices.Symbols, ClusterType.None)))
    val read = Json.decodeFromString<IndexSettings>("""{"index":"raptor","clusterType":"dir-level-based"}""")
    println("read back: ${read.index.id}, ${read.clusterType.name}")
}
