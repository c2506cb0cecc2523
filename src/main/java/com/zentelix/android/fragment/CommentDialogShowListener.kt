package com.zentelix.android.fragment

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * Show listener that is attached to a dialog that prompts the user
 * for a comment on the veldalix. We need a custom show listener to
 * do validation.
 *
 *
 * If there is an error in the text field we don't want to dismiss
 * the dialog.
 *
 */
internal class CommentDialogShowListener(
    private val dialog: AlertDialog,
    private val textField: TextView,
    private val fragment: VeldalixFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // getButton returns null until the dialog is shown, hence this is set in onShow; replacing
        // the listener keeps the dialog open on an empty comment.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            CommentSaveClickListener(textField, fragment, dialog)
        )
    }
}
