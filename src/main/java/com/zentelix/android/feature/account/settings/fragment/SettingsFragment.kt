/*
 * Shows the settings screen in a ComposeView and maps a tapped account field to a navigation
 * action. The currency field leads to the currency list, while every other field opens the editor
 * through one shared action.
 */
package com.zentelix.android.feature.account.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import dagger.hilt.android.AndroidEntryPoint
import account.settings.ui.AccountField
import app.settings.SettingsScreen

@AndroidEntryPoint
class SettingsFragment : SettingsInjectableFragment() {

    private fun navigateToSetting(field: AccountField) {
        // Currency is the only field with its own destination, and any other AccountField falls to
        // the else branch.
        if (field == AccountField.Currency) {
            findNavController().navigate(R.id.account_to_currency_list)
        } else {
            // No arguments are passed, so the editor destination is not told which field was
            // tapped.
            findNavController().navigate(R.id.settings_to_editor)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // it is the AccountField that was tapped.
                SettingsScreen(onAccountDetailsClick = { navigateToSetting(it) })
            }
        }
    }
}
