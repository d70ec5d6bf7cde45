// Stand-in for the logging of the maker's utility library, which can't be had here:
// it hands each message on to java.util.logging.
package ai.grazie.utils.mpp

import java.util.logging.Logger

class MPPLogger(private val logger: Logger) {
    fun warning(message: () -> String) = logger.warning(message)
}

object LoggerFactory {
    fun create(name: String): MPPLogger = MPPLogger(Logger.getLogger(name))
}
