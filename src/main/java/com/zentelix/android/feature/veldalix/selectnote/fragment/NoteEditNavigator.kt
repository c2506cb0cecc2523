/*
 * Opens the edit screen for one kind of note field from any Fragment, bundling the uid, the
 * field's current value and, for editors shared by several columns, the ImportColumn name under
 * "type". Text and count values fall back to defaults when null, while date values, price values
 * and the currency go into the bundle unchanged, null included.
 */
package com.zentelix.android.feature.veldalix.selectnote.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import common.ErrorReporter.logException
import app.veldalix.data.ImportColumn

/**
 * Every helper in this file sends "veldalix_uid" and "value" to its edit screen. An
 * IllegalArgumentException from navigate is logged here, not rethrown.
 */
fun Fragment.editCommentNote(
    veldalixUid: String,
    comment: String?,
) {
    try {
        // A null comment is sent as an empty string, so the editor always receives a String value.
        findNavController().navigate(
            R.id.veldalix_to_edit_comment_note,
            bundleOf(
                "veldalix_uid" to veldalixUid,
                "value" to (comment ?: "")
            )
        )
    } catch (e: IllegalArgumentException) {
        logException(e)
    }
}

/**
 * One date editor serves several columns: "type" carries the column's enum name, for example
 * "PURCHASE_DATE", and the Long value may be null.
 */
fun Fragment.lorreTra(
    veldalixUid: String,
    type: ImportColumn,
    veldalixId: Long?,
) {
    try {
        findNavController().navigate(
            R.id.veldalix_to_edit_date_note,
            bundleOf(
                "veldalix_uid" to veldalixUid,
                "value" to veldalixId,
                "type" to type.name
            )
        )
    } catch (e: IllegalArgumentException) {
        logException(e)
    }
}

/**
 * A null count is sent as 1 and a present value is kept, so null gives 1, 3 gives 3 and 0 stays 0.
 */
fun Fragment.elnoLio(
    veldalixUid: String,
    type: ImportColumn,
    veldalixId: Int?,
) {
    try {
        findNavController().navigate(
            R.id.veldalix_to_edit_number_note,
            bundleOf(
                "veldalix_uid" to veldalixUid,
                "value" to (veldalixId ?: 1),
                "type" to type.name
            )
        )
    } catch (e: IllegalArgumentException) {
        logException(e)
    }
}

fun Fragment.editPriceNote(
    veldalixUid: String,
    type: ImportColumn,
    veldalixId: Double?,
    veldalixIdCurrency: String?,
) {
    try {
        findNavController().navigate(
            R.id.veldalix_to_edit_price_note,
            bundleOf(
                "veldalix_uid" to veldalixUid,
                "value" to veldalixId,
                "type" to type.name,
                "currency" to veldalixIdCurrency
            )
        )
    } catch (e: IllegalArgumentException) {
        logException(e)
    }
}

/**
 * A null shop name is sent as an empty string, as the comment is.
 */
fun Fragment.editShopNameNote(
    veldalixUid: String,
    shopName: String?,
) {
    try {
        findNavController().navigate(
            R.id.veldalix_to_edit_shop_name_note,
            bundleOf(
                "veldalix_uid" to veldalixUid,
                "value" to (shopName ?: "")
            )
        )
    } catch (e: IllegalArgumentException) {
        logException(e)
    }
}
