package app.backevent

import java.util.concurrent.Executor

/**
 * Reports that the content is fully drawn through the given callback and then runs the
 * callbacks that wait for that report.
 */
class FullyDrawnReporter internal constructor(
        private val executor: Executor,
        /**
         * Callback run once no work is pending and the reporter has not been marked as drawn
         */
        private val reportFullyDrawn: () -> Unit,
) {
    /**
     * Count of work still pending
     */
    private var mPendingCount = 0

    /**
     * True once the reporter has been marked as fully drawn
     */
    private var mReportDrawn = false

    /**
     * Cleared when the report runnable runs
     */
    private var mRunningCallback = false

    /**
     * Lock object for all accesses.
     */
    private val mLock = Any()

    /**
     * Callbacks run once [.markFullyDrawn] has been called
     */
    private val mOnReportCallbacks = ArrayList<() -> Unit>()

    /**
     * Runnable that reports fully drawn once no work is pending.
     */
    private val mReportRunnable = Runnable {
        // Checks under the lock, so the report is made only with nothing pending. It happens at
        // most once because markFullyDrawn sets mReportDrawn.
        synchronized(mLock) {
            mRunningCallback = false
            if (mPendingCount == 0 && !mReportDrawn) {
                reportFullyDrawn()
                markFullyDrawn()
            }
        }
    }

    /**
     * True once this reporter has been marked as fully drawn.
     */
    val isFullyDrawn: Boolean
        get() = synchronized(mLock) { mReportDrawn }

    /**
     * Marks this reporter as fully drawn and runs the waiting callbacks.
     */
    fun markFullyDrawn() {
        synchronized(mLock) {
            mReportDrawn = true
            // Callbacks run while mLock is held. The list is then cleared, so each callback runs
            // once.
            for (i in mOnReportCallbacks.indices) {
                mOnReportCallbacks[i].invoke()
            }
            mOnReportCallbacks.clear()
        }
    }
}
