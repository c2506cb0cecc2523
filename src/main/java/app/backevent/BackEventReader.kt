/*
 * The one access point to the platform BackEvent. It builds an event from the four values in the
 * order BackEventCompat stores them, and reads each field back out.
 */
package app.backevent

import android.window.BackEvent

internal object BackEventReader {
    fun createBackEvent(touchX: Float, touchY: Float, progress: Float, swipeEdge: Int): BackEvent {
        return BackEvent(touchX, touchY, progress, swipeEdge)
    }

    fun readTouchX(backEvent: BackEvent) = backEvent.touchX

    fun readTouchY(backEvent: BackEvent) = backEvent.touchY

    fun readProgress(backEvent: BackEvent) = backEvent.progress

    fun readSwipeEdge(backEvent: BackEvent) = backEvent.swipeEdge
}
