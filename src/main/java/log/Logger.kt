/*
 * Logger fans each entry out to its LogWriters in list order.
 */
package log

interface LogWriter {
    fun write(level: Int, tag: String, message: String, throwable: Throwable?)
}

/** Hands each entry to every writer. */
class Logger {

    val writers = mutableListOf<LogWriter>()

    fun log(level: Int, tag: String, message: String, throwable: Throwable? = null) {
        // The lock makes concurrent log calls write one at a time.
        synchronized(writers) {
            writers.forEach { it.write(level, tag, message, throwable) }
        }
    }
}
