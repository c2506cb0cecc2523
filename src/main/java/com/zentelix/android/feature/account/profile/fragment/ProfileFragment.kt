/*
 * Shows the account profile as a Compose screen inside a fragment and turns each of the screen's
 * callbacks into either a navigation step or an email chooser. onCreateView hosts ProfileScreen in
 * a ComposeView and passes it method references and lambdas. Each navigate helper calls
 * findNavController().navigate with an action or destination id and reports an
 * IllegalArgumentException through ErrorReporter instead of letting it propagate. The four list
 * callbacks share one helper and differ only in the ListType they pass.
 */
package com.zentelix.android.feature.account.profile.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.profile.screen.ProfileScreen
import com.zentelix.android.R
import common.ErrorReporter
import common.ListType

/**
 * Profile tab of the account section.
 *
 * Hosts the ProfileScreen and navigates to the account destinations it offers.
 */
class ProfileFragment : ProfileInjectableFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which for a
            // fragment follows its view lifecycle rather than the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ProfileScreen(
                    toFollowing = ::navigateToFollowing,
                    toStash = { navigateToUserList(ListType.STASH) },
                    toDestash = { navigateToUserList(ListType.DESTASH) },
                    toWishlist = { navigateToUserList(ListType.WISHLIST) },
                    toArchive = { navigateToUserList(ListType.ARCHIVE) },
                    toSuggested = ::navigateToVeldalixOffers,
                    toSwatches = ::navigateToSwatches,
                    toReviews = ::navigateToMyReviews,
                    toMessages = ::navigateToMessages,
                    toPremium = ::navigateToSubscriptions,
                    toSettings = ::navigateToSettings,
                    toFeedback = ::sendFeedbackEmail,
                )
            }
        }
    }

    private fun sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto URI limits the handlers to apps that accept mailto links,
        // and createChooser makes the system show its picker each time.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.fromParts("mailto", "feedback@app.example", null)
            putExtra(Intent.EXTRA_SUBJECT, getString(com.zentelix.android.R.string.feedback_email_subject))
        }
        startActivity(Intent.createChooser(intent, getString(com.zentelix.android.R.string.feedback)))
    }

    private fun navigateToFollowing() {
        // navigate throws IllegalArgumentException when the id cannot be reached from the current
        // destination, for example when a second tap arrives after the first navigation has
        // already left this screen; the error is reported and the tap does nothing.
        try {
            findNavController().navigate(
                R.id.account_to_following,
            )
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    /**
     * The bundle carries the enum constant's name as a string under "type", so ListType.WISHLIST
     * arrives as "WISHLIST".
     */
    private fun navigateToUserList(listType: ListType) {
        try {
            findNavController().navigate(
                R.id.account_to_user_list,
                bundleOf("type" to listType.name)
            )
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToMessages() {
        try {
            findNavController().navigate(R.id.account_to_messages)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToSubscriptions() {
        try {
            findNavController().navigate(R.id.action_account_to_subscriptions2)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToMyReviews() {
        try {
            // The call passes a destination id rather than an action id; navigate accepts either
            // kind.
            findNavController().navigate(R.id.my_reviews_fragment)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToSettings() {
        try {
            findNavController().navigate(R.id.user_settings_fragment)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToVeldalixOffers() {
        try {
            findNavController().navigate(R.id.account_to_veldalix_offers)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToSwatches() {
        try {
            findNavController().navigate(R.id.action_account_to_swatches)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }
}
