/*
 * A text field whose hint is read from TextView's private mHint by reflection on Android versions
 * before P. If the reflection throws, it falls back to the normal inherited getHint.
 */
package com.zentelix.android.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

class CustomTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    private val superHintHack: CharSequence?
        @Throws(IllegalAccessException::class, NoSuchFieldException::class)
        get() { // Access mHint field in TextView
            // getDeclaredField on TextView finds the field declared in that class, not in a
            // subclass. isAccessible lets the private field be read.
            val field = TextView::class.java.getDeclaredField("mHint")
            field.isAccessible = true
            val hintObject = field.get(this)
            return if (hintObject is CharSequence) hintObject else null
        }

    override fun getHint(): CharSequence? {
        // From P on, the inherited hint is returned directly. Before P, any exception, such as a
        // missing field, falls back to it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) super.getHint() else try {
            superHintHack
        } catch (e: Exception) {
            super.getHint()
        }
    }
}
