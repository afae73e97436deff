package reporting

import android.util.Log

import log.LogWriter

/** Keeps the error entries, with their throwable, as the reports to send; other levels are not reported. */
class ReportingLogWriter : LogWriter {

    val reports = mutableListOf<Pair<String, Throwable?>>()

    override fun write(level: Int, tag: String, message: String, throwable: Throwable?) {
        if (level >= Log.ERROR) {
            reports.add(message to throwable)
        }
    }
}
