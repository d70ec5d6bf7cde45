/*
 * Pins down the JSON form of IndexAlias for each listed alias. Encoding must give an object whose
 * name key holds the qualified class name, and decoding that object or the bare id must return the
 * same singleton. Unreadable input must yield CodeBlocks with exactly one warning.
 */
package ai.grazie.code.indexing.model

import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

class IndexAliasSerializerTest {
    /**
     * Each triple is an alias, its class name below the package, and the plain id that decodes to
     * it.
     */
    private val aliases = listOf(
        Triple(ProductionIndices.CodeBlocks, "ProductionIndices.CodeBlocks", "code-blocks"),
        Triple(ProductionIndices.Symbols, "ProductionIndices.Symbols", "symbols"),
        Triple(ProductionIndices.Files, "ProductionIndices.Files", "files"),
        Triple(ExperimentalIndices.Raptor, "ExperimentalIndices.Raptor", "raptor"),
    )

    @Test
    fun `writes the object form and reads it back`() {
        for ((alias, name, _) in aliases) {
            val json = Json.encodeToString<IndexAlias>(alias)
            assertEquals("""{"name":"ai.grazie.code.indexing.model.$name"}""", json)
            assertSame(alias, Json.decodeFromString<IndexAlias>(json))
        }
    }

    @Test
    fun `reads the plain id`() {
        for ((alias, _, id) in aliases) {
            assertSame(alias, Json.decodeFromString<IndexAlias>("\"$id\""))
        }
    }

    @Test
    fun `falls back to CodeBlocks with a warning on an unknown id, name or shape`() {
        for (json in listOf("\"unknown\"", """{"name":"ai.grazie.code.indexing.model.Unknown"}""", "42", "null")) {
            // Counts the warnings on the logger named by IndexAlias's qualified name.
            val warnings = warningsOf(IndexAlias::class.qualifiedName!!) {
                assertSame(ProductionIndices.CodeBlocks, Json.decodeFromString<IndexAlias>(json))
            }
            assertEquals(1, warnings.size, json)
        }
    }
}
