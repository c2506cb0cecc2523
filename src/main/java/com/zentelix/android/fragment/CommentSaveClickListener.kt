package com.zentelix.android.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zentelix.android.R

/**
 * Listens for clicks on the save button in comment dialog
 */
internal class CommentSaveClickListener(
    private val textField: TextView,
    private val fragment: VeldalixFragment,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Disable the error initially because validation might succeed
        textField.error = null
        // Validate that content is not empty
        if (TextUtils.isEmpty(textField.getText())) {
            textField.error = fragment.D0(R.string.error_empty_comment)
            // do not dismiss dialog on error
        } else {
            // The veldalix must be non-null here or this throws; the comment is stored before the
            // layout and view read it.
            fragment.veldalix!!.comment = textField.getText().toString()
            fragment.veldalix?.comment?.let {
                if (fragment.commentLayout != null) {
                    fragment.commentLayout?.setValue(it)
                }
            }
            fragment.refreshVeldalixView()
            // Dismissed only on success; an empty field leaves the dialog open with its error
            // shown.
            dialog.dismiss()
        }
    }
}
