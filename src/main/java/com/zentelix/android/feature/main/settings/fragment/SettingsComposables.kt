/*
 * Holds the settings screen as a composable lambda for hosting views.
 */
package com.zentelix.android.feature.main.settings.fragment

import androidx.compose.runtime.Composable
import app.settings.screen.SettingsScreen

object SettingsComposables {

    val content: @Composable () -> Unit = {
        SettingsScreen()
    }
}
