/*
 * Hosts the search screen as a Compose view and turns its click callbacks into navigation actions,
 * each passing the chosen item's id in a bundle. Producer and user clicks are handled by private
 * methods here, while collection, veldalix and offer clicks use Fragment extension functions.
 * Every one of these navigation calls catches IllegalArgumentException from the nav controller and
 * reports it instead of crashing.
 */
package com.zentelix.android.feature.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import newlacquer.NewVeldalixData
import app.veldalix.data.Producer
import app.veldalix.data.User
import app.search.screen.SearchScreen
import com.zentelix.android.R
import common.ErrorReporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchFragment : SearchFragmentBase() {

	/**
	 * Hilt injects this field when the fragment is attached, which is before onCreateView reads it
	 * in the add-new callback.
	 */
	@Inject
	lateinit var newVeldalix: NewVeldalixData

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View = ComposeView(requireContext()).apply {
		// Disposes the composition with the fragment's view lifecycle, so recreating the view
		// builds fresh content instead of leaking the old one.
		setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
		setContent {
			// newVeldalix is cleared before navigating, so the offer screen starts from an empty
			// draft instead of leftover data.
			SearchScreen(
				onProducerClick = ::openProducerCollections,
				onCollectionClick = this@SearchFragment::navigateToJalvoTor,
				onVeldalixClick = this@SearchFragment::navigateToVeldalix,
				onUserClick = ::openUserProfile,
				onAddNewVeldalix = {
					newVeldalix.clear()
					navigateToOfferVeldalix()
				}
			)
		}
	}

	/**
	 * Opens the collections of the given producer.
	 */
	private fun openProducerCollections(producer: Producer) {
		try {
			// navigate throws IllegalArgumentException when this action is not reachable from the
			// current destination; the catch reports it, and the click then does nothing.
			findNavController().navigate(
				R.id.search_to_collections,
				bundleOf("producer_id" to producer.id)
			)
		} catch (e: IllegalArgumentException) {
			ErrorReporter.report(e)
		}
	}

	/**
	 * Opens the profile of the given user.
	 *
	 * @param user to open.
	 */
	private fun openUserProfile(user: User) {
		try {
			// The user id goes in under user_id; a failed navigate is reported in the same way as
			// for producers.
			findNavController().navigate(
				R.id.users_list_to_user_profile,
				bundleOf("user_id" to user.id)
			)
		} catch (e: IllegalArgumentException) {
			ErrorReporter.report(e)
		}
	}
}
