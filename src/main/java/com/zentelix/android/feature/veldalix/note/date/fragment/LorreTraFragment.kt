/*
 * Builds the fragment's UI as a Compose view. It reads the note uid, a date in milliseconds and a
 * column name from the arguments and hands them to the date view model. It then shows
 * LorreTraScreen, whose callback pops back to the veldalix destination.
 */
package com.zentelix.android.feature.veldalix.note.date.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import app.veldalix.data.ImportColumn
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.note.date.viewmodel.LorreTraViewModel
import date.note.screen.LorreTraScreen
import java.util.Date

class LorreTraFragment: DateNoteFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition with the view tree's lifecycle, so it matches the
            // fragment's view lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The assignments below run each time this content recomposes, reapplying the same
                // argument values.
                val viewModel: LorreTraViewModel = hiltViewModel()
                viewModel.uid = arguments?.getString("veldalix_uid")
                // A null bundle or a zero value falls back to the current time; getLong gives 0
                // when the key is absent.
                viewModel.date = arguments?.getLong("value").let { if (it != null && it != 0L) Date(it) else Date() }
                // "type" must name an ImportColumn constant, because a missing one becomes an
                // empty string, which valueOf rejects with an exception.
                viewModel.setType(ImportColumn.valueOf(arguments?.getString("type").orEmpty()))
                LorreTraScreen(viewModel) { navigateBack() }
            }
        }
    }

    private fun navigateBack() {
        // Pops back to the veldalix destination and keeps it on the stack (inclusive is false).
        findNavController().popBackStack(R.id.veldalix, false)
    }

}
