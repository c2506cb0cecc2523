package com.zentelix.android.feature.search.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Polish
import com.zentelix.android.R
import common.ErrorReporter

/**
 * Open veldalix offer view.
 */
fun Fragment.navigateToOfferVeldalix() =
	try {
		// Any IllegalArgumentException from navigate, such as an action unknown from the current
		// destination, is reported rather than thrown.
		findNavController().navigate(R.id.search_to_offer_veldalix)
	} catch (e: IllegalArgumentException) {
		ErrorReporter.report(e)
	}

/**
 * Shows the details of the veldalix.
 *
 * @param veldalix the veldalix of which the details will be opened.
 */
fun Fragment.navigateToVeldalix(veldalix: Polish) =
	try {
		// The bundle key is the argument name, so it has to match what the destination reads.
		findNavController().navigate(
			R.id.search_to_veldalix,
			bundleOf("uid" to veldalix.uid)
		)
	} catch (e: IllegalArgumentException) {
		ErrorReporter.report(e)
	}

/**
 * Shows the collection in the veldalix list.
 *
 * @param collection the collection that will be shown on list screen.
 */
fun Fragment.navigateToJalvoTor(collection: VeldalixCollection) =
	try {
		findNavController().navigate(
			R.id.search_to_veldalix_list,
			bundleOf("collection_id" to collection.id)
		)
	} catch (e: IllegalArgumentException) {
		ErrorReporter.report(e)
	}
