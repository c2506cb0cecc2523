/*
 * Compound view that inflates a button, a value text and a title text into itself as a vertical
 * LinearLayout. It reads the title once, at construction, from its styled XML attributes; callers
 * later set the value text and the button's click listener.
 */
package com.zentelix.android.ds.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.zentelix.android.R

class VeldalixMarkLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

  private val button: ImageButton
  private val valueView: TextView
  private val titleView: TextView

  init {
    // With this view passed as root, the inflated children are attached directly to it, so the
    // lookups below search its own children.
    val view = View.inflate(context, R.layout.veldalix_mark_layout, this)
    button = view.findViewById(R.id.veldalix_mark_button)
    valueView = view.findViewById(R.id.veldalix_mark_value)
    titleView = view.findViewById(R.id.veldalix_mark_title)

    isClickable = true
    isFocusable = true
    orientation = VERTICAL

    val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.VeldalixMarkLayout,
      0, 0)

    try {
      // Index 0 is the first entry of the VeldalixMarkLayout styleable array. An unset attribute
      // gives null and leaves the title empty.
      titleView.text = typedArray.getString(0)
    } finally {
      // Recycling in finally releases the TypedArray even if reading the title throws.
      typedArray.recycle()
    }
  }

  fun setButtonClickListener(listener: OnClickListener) {
    button.setOnClickListener(listener)
  }

  fun setValue(value: String?) {
    valueView.text = value
  }
}
