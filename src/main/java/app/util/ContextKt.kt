package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity behind this context, found by unwrapping ContextWrappers such as the one Compose
 * hands out; null when there is none.
 */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
