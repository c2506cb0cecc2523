/*
 * Shows the reviews screen in a ComposeView and turns a tap on a review into a navigation action
 * that carries that review's veldalix uid. The click callback given to ReviewsScreen goes through
 * navigateToVeldalix, which reports a failed navigation instead of letting it crash the screen.
 */
package com.zentelix.android.feature.account.reviews.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import common.ErrorReporter
import dagger.hilt.android.AndroidEntryPoint
import app.veldalix.data.Review
import reviews.screen.ReviewsScreen

@AndroidEntryPoint
class ReviewsFragment : ReviewsInjectableFragment() {

    /**
     * A review without a veldalix still navigates, passing a null "uid".
     */
    private fun navigateToVeldalix(review: Review) {
        try {
            // NavController.navigate throws IllegalArgumentException when the action cannot be
            // resolved from the current destination.
            findNavController().navigate(
                R.id.account_to_veldalix,
                bundleOf("uid" to review.veldalix?.uid),
            )
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught here. After the error is reported, the user
            // stays on this screen, and any other exception still propagates.
            ErrorReporter.report(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The lambda runs once per click, and it is the tapped Review.
                ReviewsScreen(onReviewClick = { navigateToVeldalix(it) })
            }
        }
    }
}
