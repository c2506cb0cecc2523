package app.view.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

// Keeps the pooling container listeners registered on a view.
internal class ListenerHolder {
  private val listeners = ArrayList<PoolingContainerListener>()

  fun addListener(listener: PoolingContainerListener) {
    // Duplicates are allowed, and each add needs its own remove.
    listeners.add(listener)
  }

  fun removeListener(listener: PoolingContainerListener) {
    // Only the first matching entry is removed. An unknown listener is ignored.
    listeners.remove(listener)
  }
}
