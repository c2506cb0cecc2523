/*
 * Lets a SwipeRefreshLayout base its pull-to-refresh check on a chosen view instead of its own
 * default child check.
 */
package com.zentelix.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * SwipeRefreshLayout, but with customizable "scroll up" child
 */
class ScrollChildSwipeRefreshLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs) {

  @Suppress("MemberVisibilityCanBePrivate")
  var scrollUpChild: View? = null

  /**
   * Direction -1 asks about scrolling up; while scrollUpChild is null, the base class check is
   * used.
   */
  override fun canChildScrollUp(): Boolean =
    scrollUpChild?.canScrollVertically(-1) ?: super.canChildScrollUp()
}
