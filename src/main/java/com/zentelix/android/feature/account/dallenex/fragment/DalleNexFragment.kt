/*
 * Hosts the DalleNexScreen composable inside a Hilt-injected fragment by returning a ComposeView
 * from onCreateView.
 */
package com.zentelix.android.feature.account.dallenex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import dallenex.DalleNexScreen

@AndroidEntryPoint
class DalleNexFragment : DalleNexInjectableFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle owner is destroyed, so a view
            // recreated later builds a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DalleNexScreen()
            }
        }
    }
}
