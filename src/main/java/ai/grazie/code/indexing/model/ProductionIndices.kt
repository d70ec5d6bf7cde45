/*
 * Declares the three index aliases in production use as singleton objects, each with a fixed
 * string id.
 */
package ai.grazie.code.indexing.model

/**
 * Indices in production use.
 */
object ProductionIndices {
    object CodeBlocks : IndexAlias {
        override val id: String = "code-blocks"
    }

    object Symbols : IndexAlias {
        override val id: String = "symbols"
    }

    object Files : IndexAlias {
        override val id: String = "files"
    }
}
