/*
 * Collects the messages of every record a named java.util.logging logger hands to its handlers
 * while a block runs, so tests can count warnings.
 */
package ai.grazie.code.indexing.model

import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * Runs [block] and returns the messages that the logger [name] warned of meanwhile.
 */
fun warningsOf(name: String, block: () -> Unit): List<String> {
    val messages = mutableListOf<String>()
    val handler = object : Handler() {
        override fun publish(record: LogRecord) {
            messages += record.message
        }

        override fun flush() {}

        override fun close() {}
    }
    val logger = Logger.getLogger(name)
    logger.addHandler(handler)
    try {
        block()
    } finally {
        logger.removeHandler(handler)
    }
    return messages
}
