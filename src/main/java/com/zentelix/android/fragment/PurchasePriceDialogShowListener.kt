package com.zentelix.android.fragment

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * Show listener that is attached to a dialog that prompts the user
 * for the price. We need a custom show listener to do validation.
 *
 *
 * If there is an error in the text field we don't want to dismiss
 * the dialog.
 *
 */
internal class PurchasePriceDialogShowListener(
    private val dialog: AlertDialog,
    private val textField: TextView,
    private val fragment: VeldalixFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // Set after show because getButton is null before then; the replaced listener keeps the
        // dialog open until the price is valid.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            PurchasePriceClickListener(
                textField, fragment, dialog
            )
        )
    }
}
