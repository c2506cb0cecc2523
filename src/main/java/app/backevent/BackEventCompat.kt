/*
 * A value holding a back gesture's touch position, progress and swipe edge. The secondary
 * constructor copies each of the four values out of a platform BackEvent through BackEventReader,
 * and toString prints all four.
 */
package app.backevent

import android.window.BackEvent

class BackEventCompat internal constructor(
    val touchX: Float,
    val touchY: Float,
    val progress: Float,
    val swipeEdge: Int
) {
    /**
     * The arguments follow the primary constructor's order: x, y, progress, edge.
     */
    constructor(backEvent: BackEvent) : this(
        BackEventReader.readTouchX(backEvent),
        BackEventReader.readTouchY(backEvent),
        BackEventReader.readProgress(backEvent),
        BackEventReader.readSwipeEdge(backEvent)
    )

    override fun toString(): String {
        return (
                "BackEventCompat{"
                        + "touchX=" + touchX
                        + ", touchY=" + touchY
                        + ", progress=" + progress
                        + ", swipeEdge=" + swipeEdge
                        + "}"
                )
    }

    companion object {
    }
}
