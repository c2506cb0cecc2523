/*
 * On a successful request, broadcasts an update intent with the veldalix uid, destash price and
 * currency code through the fragment's broadcast manager.
 */
package com.zentelix.android.fragment

import android.content.Intent
import callback.Request

/**
 * When the veldalix data changes, broadcast an update.
 */
internal class BroadcastUpdateListener(val fragment: VeldalixFragment) : Request.Listener {
    override fun onSuccess(downloadUrl: String?) {
        val updated = Intent("notification_veldalix_updated")
        updated.putExtra("uid", fragment.veldalix?.uid)
        // A missing veldalix or price is sent as 0.0, so the price extra is always a number.
        val price = if (fragment.veldalix?.destashPrice == null) 0.toDouble() else fragment.veldalix?.destashPrice
        val currencyCode = if (fragment.veldalix?.currencyCode != null) fragment.veldalix?.currencyCode else ""
        updated.putExtra("destash_price", price)
        updated.putExtra("currency_code", currencyCode)
        fragment.mBroadcastManager?.d(updated)
    }
}
