/*
 * Pins down the JSON form of ClusterType for both listed types. Encoding gives an object whose
 * _type key holds the nested class name. That object or the plain lowercase name decodes to the
 * same object, and anything unreadable yields DirLevelBased with one warning.
 */
package ai.grazie.code.indexing.model.cluster

import ai.grazie.code.indexing.model.warningsOf
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

class ClusterTypeSerializerTest {
    /**
     * Each triple is a type, its nested name under ClusterType, and the plain name that decodes to
     * it.
     */
    private val types = listOf(
        Triple(ClusterType.DirLevelBased, "DirLevelBased", "dir-level-based"),
        Triple(ClusterType.None, "None", "none"),
    )

    @Test
    fun `writes the object form and reads it back`() {
        for ((type, name, _) in types) {
            val json = Json.encodeToString<ClusterType>(type)
            assertEquals("""{"_type":"ai.grazie.code.indexing.model.cluster.ClusterType.$name"}""", json)
            assertSame(type, Json.decodeFromString<ClusterType>(json))
        }
    }

    @Test
    fun `reads the plain name`() {
        for ((type, _, name) in types) {
            assertSame(type, Json.decodeFromString<ClusterType>("\"$name\""))
        }
    }

    @Test
    fun `falls back to DirLevelBased with a warning on an unknown name, type or shape`() {
        // Covers an unknown name, an unknown class, a number and null.
        for (json in listOf("\"unknown\"", """{"_type":"ai.grazie.code.indexing.model.cluster.ClusterType.Unknown"}""", "42", "null")) {
            val warnings = warningsOf(ClusterType::class.qualifiedName!!) {
                assertSame(ClusterType.DirLevelBased, Json.decodeFromString<ClusterType>(json))
            }
            assertEquals(1, warnings.size, json)
        }
    }
}
