/*
 * Validates the purchase price dialog: an empty or unparseable entry shows an error and keeps the
 * dialog open. Otherwise the price is stored on the veldalix, shown in the price layout, and the
 * view is refreshed.
 */
package com.zentelix.android.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zentelix.android.R
import util.PriceFormat

internal class PurchasePriceClickListener(
    private val textField: TextView,
    private val fragment: VeldalixFragment,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Disable the error initially because validation might succeed
        textField.error = null
        // Validate that content is not empty
        if (TextUtils.isEmpty(textField.getText())) {
            textField.error = fragment.D0(R.string.error_empty_purchase_price)
            // do not dismiss dialog on error
        } else {
            try {
                // A NumberFormatException from parsing leaves the stored price unchanged and goes
                // to the catch.
                fragment.veldalix!!.purchasePrice = PriceFormat.parse(textField.getText().toString())
                val purchasePriceDoubled = fragment.veldalix?.purchasePrice?.toDouble()
                // A null price skips only the layout update; the view is still refreshed and the
                // dialog closed.
                if (purchasePriceDoubled !== null) {
                    if (fragment.priceLayout != null) {
                        // Uses PriceFormat.defaultCurrency(); this dialog sets no currencyCode on
                        // the veldalix.
                        fragment.priceLayout?.setValue(PriceFormat.format(purchasePriceDoubled, PriceFormat.defaultCurrency()))
                    }
                }
                // Nothing is saved through ApiProvider here, unlike the destash dialog.
                fragment.refreshVeldalixView()
                dialog.dismiss()
            } catch (e: NumberFormatException) {
                textField.error = fragment.D0(R.string.error_bad_price_format)
                PriceFormat.logError(e)
            }
        }
    }
}
