package ai.grazie.code.indexing.model

/**
 * Indices still under trial.
 */
object ExperimentalIndices {
    object Raptor : IndexAlias {
        override val id: String = "raptor"
    }
}
