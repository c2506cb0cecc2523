package com.zentelix.android.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zentelix.android.R

internal class TextFieldClickListener(
    private val textField: TextView,
    private val fragment: VeldalixFragment,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Disable the error initially because validation might succeed
        textField.error = null
        // Validate that content is not empty
        if (TextUtils.isEmpty(textField.getText())) {
            textField.error = fragment.D0(R.string.error_empty_field)
            // do not dismiss dialog on error
        } else {
            // With no veldalix nothing is stored, yet the view is still refreshed and the dialog
            // closed.
            fragment.veldalix?.shopName = textField.getText().toString()
            fragment.veldalix?.shopName?.let {
                if (fragment.shopNameLayout != null) {
                    fragment.shopNameLayout?.setValue(it)
                }
            }
            fragment.refreshVeldalixView()
            dialog.dismiss()
        }
    }
}
