/*
 * View extensions that keep pooling-container listeners in a ListenerHolder stored in the view's
 * tag, and check whether any ancestor is tagged as a pooling container.
 */
package app.view.pooling

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.ancestors
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.R

private val View.listenerHolder: ListenerHolder
  get() {
    // Creates and stores the holder on first access, so adds and removes on the same view share
    // one list.
    var result = getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder?
    if (result == null) {
      result = ListenerHolder()
      setTag(R.id.pooling_container_listener_holder_tag, result)
    }
    return result
  }

val View.isPoolingContainer: Boolean
  get() = (getTag(R.id.is_pooling_container_tag) as? Boolean) ?: false

fun View.hasPoolingContainerParent(): Boolean {
  return ancestors.any { it is View && it.isPoolingContainer }
}

@SuppressLint("ExecutorRegistration")
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
  listenerHolder.addListener(listener)
}

@SuppressLint("ExecutorRegistration")
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
  listenerHolder.removeListener(listener)
}
