/*
 * Writes entries to android.util.Log, adding the throwable's stack trace on a new line when
 * present.
 */
package logwriters

import android.util.Log

import log.LogWriter

class DefaultLogWriter : LogWriter {

    override fun write(level: Int, tag: String, message: String, throwable: Throwable?) {
        Log.println(level, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }
}
