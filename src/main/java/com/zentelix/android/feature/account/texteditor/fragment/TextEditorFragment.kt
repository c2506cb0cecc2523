/*
 * Hosts the text editor screen in a Compose view and pops the back stack when the screen reports a
 * save. The composition is disposed when the view tree's lifecycle is destroyed, so it lives with
 * the fragment's view.
 */
package com.zentelix.android.feature.account.texteditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import app.texteditor.screen.TextEditorScreen

class TextEditorFragment : TextEditorFragmentBase() {

    /**
     * The popBackStack result is ignored, so nothing happens here if there is no earlier
     * destination to return to.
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
                // Remembered per fragment, so recomposition keeps the same onSave lambda.
                TextEditorScreen(
                    onSave = remember(this@TextEditorFragment) {
                        {
                            // The screen has handed the text over; this only returns to the
                            // previous destination.
                            navigateBack()
                        }
                    }
                )
            }
        }
    }
}
