/*
 * An autocomplete field that waits 750 ms after each filtering request before running the real
 * filter, so only the last text in a burst of typing is filtered. An optional progress bar is
 * shown while it waits and hidden when filtering completes. Setting skipHints makes it drop the
 * next request only.
 */
package com.zentelix.android.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class DelayAutoCompleteTextView(context: Context, attrs: AttributeSet) : AppCompatAutoCompleteTextView(context, attrs) {

	var skipHints = false
	private val delayMillis = 750
	private var loadingIndicator: ProgressBar? = null

	override fun onFilterComplete(count: Int) {
		if (loadingIndicator != null)
			loadingIndicator!!.visibility = View.GONE
		super.onFilterComplete(count)
	}

	override fun performFiltering(text: CharSequence, keyCode: Int) {
		if (skipHints) {
			skipHints = false
			return
		}

		if (loadingIndicator != null)
			loadingIndicator!!.visibility = View.VISIBLE

		// Removing the pending message restarts the delay. For example, typing at 0 ms and again
		// at 500 ms filters once, at 1250 ms.
		handler.removeMessages(MESSAGE_TEXT_CHANGED)
		handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TEXT_CHANGED, text), delayMillis.toLong())
	}

	fun setLoadingIndicator(progressBar: ProgressBar) {
		loadingIndicator = progressBar
	}

	private val handler = object : Handler() {
		override fun handleMessage(msg: Message) {
			super@DelayAutoCompleteTextView.performFiltering(msg.obj as CharSequence, msg.arg1)
		}
	}

	companion object {
		private val MESSAGE_TEXT_CHANGED = 100
	}

}
