/*
 * Hosts the price-note editor as a Compose screen inside a fragment. The ComposeView content gets
 * EditPriceNoteViewModel from Hilt, fills it from the arguments the first time, and shows
 * EditPriceNoteScreen. On save, the fragment returns to the veldalix destination.
 */
package com.zentelix.android.feature.veldalix.note.price.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.note.price.viewmodel.EditPriceNoteViewModel
import currencypicker.CurrencyItem
import ui.price.EditPriceNoteScreen
import app.veldalix.data.ImportColumn
import zentelix.valrelin.screen.getCurrentCurrency

class EditPriceNoteFragment : PriceNoteFragmentBase() {

    private fun popBackToVeldalix() {
        // Pops every destination above R.id.veldalix and keeps that destination itself, since
        // inclusive is false.
        findNavController().popBackStack(R.id.veldalix, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val viewModel = hiltViewModel<EditPriceNoteViewModel>()

                // Seeding happens only while uid is unset, so a view model that is kept across
                // recomposition or view recreation keeps the price and currency the user edited.
                if (viewModel.uid == null) {
                    viewModel.uid = arguments?.getString("veldalix_uid")

                    // With missing arguments or no "value" key, the price starts at 0.0.
                    viewModel.setPrice(arguments?.getDouble("value", 0.0) ?: 0.0)

                    // The currency defaults to getCurrentCurrency, and a "currency" argument
                    // replaces it only when it is not blank. A null, "" or "  " argument keeps the
                    // default, while "EUR" replaces it.
                    var currencyCode = getCurrentCurrency().currencyCode
                    arguments?.getString("currency")?.let {
                        if (it.isNotBlank()) {
                            currencyCode = it
                        }
                    }
                    viewModel.setCurrency(CurrencyItem(currencyCode))

                    val type = arguments?.getString("type") ?: ""
                    viewModel.setNoteType(ImportColumn.valueOf(type))
                }

                // The screen gets the seeded view model and a save callback, and the fragment's
                // only part after a save is the navigation.
                EditPriceNoteScreen(
                    viewModel = viewModel,
                    onSaved = {
                        popBackToVeldalix()
                    },
                )
            }
        }
    }
}
