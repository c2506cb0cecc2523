/*
 * Hosts the currency list screen in a Compose view and pops the navigation back stack when the
 * screen's back callback fires. The composition is disposed when the view tree's lifecycle is
 * destroyed.
 */
package com.zentelix.android.feature.currencylist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import app.currencies.screen.CurrencyListScreen

class CurrencyListFragment : CurrencyListFragmentBase() {

    /**
     * The popBackStack result is ignored, so nothing happens here when there is no earlier
     * destination.
     */
    private fun navigateBack() {
        findNavController().popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The back lambda is remembered keyed on this fragment, so recomposition hands the
                // screen the same instance.
                CurrencyListScreen(
                    onBack = remember(this@CurrencyListFragment) {
                        {
                            navigateBack()
                        }
                    }
                )
            }
        }
    }
}
