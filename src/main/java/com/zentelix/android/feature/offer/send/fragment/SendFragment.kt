/*
 * Hosts the send screen as a Compose view inside a fragment; when the screen reports it is
 * finished, it pops the navigation back stack to the search destination, and any
 * IllegalArgumentException from that pop is reported instead of thrown.
 */
package com.zentelix.android.feature.offer.send.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import common.ErrorReporter
import app.sendscreen.SendScreen

class SendFragment : HiltSendFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is disposed when the view
        // is destroyed rather than when the fragment is.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Keyed on the fragment instance, so the same lambda survives recompositions and
            // SendScreen is not handed a new onFinish each time.
            val onSearchClick = remember(this@SendFragment) { { navigateToSearch() } }
            SendScreen(onFinish = onSearchClick)
        }
    }

    // Returns to the search destination already on the back stack.
    private fun navigateToSearch() {
        try {
            // Passing false leaves the search destination itself on the stack, so it becomes the
            // visible screen.
            findNavController().popBackStack(R.id.search_dest, false)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.logException(e)
        }
    }
}
