package common

import android.util.Log

/** Reports errors that the app handles itself, to the log. */
object ErrorReporter {
    fun report(e: Throwable) {
        Log.e("Zentelix", e.message ?: e.javaClass.name, e)
    }
}
