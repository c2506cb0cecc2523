/*
 * Shows the login screen by setting the activity's Compose content from LoginComposables when the
 * activity is created.
 */
package com.zentelix.android.feature.login.activity

import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import ui.LoginComposables

@Suppress("RestrictedApi")
class LoginActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = LoginComposables.content)
    }

    /**
     * This overload only calls super and sets no content.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

}
