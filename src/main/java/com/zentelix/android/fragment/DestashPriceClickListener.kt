/*
 * Validates the destash price dialog: an empty or unparseable entry shows an error and keeps the
 * dialog open. Otherwise the price and the spinner's currency are stored on the veldalix, shown in
 * the layout and saved.
 */
package com.zentelix.android.fragment

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import api.ApiProvider
import com.zentelix.android.R
import data.CustomCurrency
import util.PriceFormat

internal class DestashPriceClickListener(
    private val priceField: EditText,
    private val fragment: VeldalixFragment,
    private val currencySpinner: Spinner,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Disable the error initially because validation might succeed
        priceField.error = null
        // Validate that content is not empty
        if (TextUtils.isEmpty(priceField.getText())) {
            priceField.error = fragment.D0(R.string.error_empty_destash_price)
            // do not dismiss dialog on error
        } else {
            try {
                // If parsing throws NumberFormatException, nothing on the veldalix has changed yet
                // and the catch shows the format error.
                fragment.veldalix!!.destashPrice = PriceFormat.parse(priceField.getText().toString())

                // Update the currency used for saving the veldalix
                val currency = currencySpinner.selectedItem as CustomCurrency
                // The spinner selection must be a CustomCurrency or this cast throws.
                fragment.veldalix!!.currencyCode = currency.currency.currencyCode
                if (fragment.destashLayout != null) {
                    // Formats with the currency code just stored, so the layout shows the chosen
                    // currency.
                    fragment.destashLayout?.setValue(PriceFormat.format(fragment.veldalix!!.destashPrice, fragment.veldalix!!.currencyCode))
                }
                // Saves with the fragment's deleteCallback; the dialog closes without waiting for
                // the result.
                fragment.veldalix?.let { ApiProvider.getInstance().saveVeldalix(it, fragment.deleteCallback) }
                dialog.dismiss()
            } catch (e: NumberFormatException) {
                priceField.error = fragment.D0(R.string.error_bad_price_format)
                PriceFormat.logError(e)
            }
        }
    }
}
