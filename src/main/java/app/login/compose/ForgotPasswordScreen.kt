/*
 * Renders a static forgot-password screen: a Material 3 scaffold with a top app bar, then a
 * centered column with an email icon, an instruction text and a submit button. It takes no view
 * model and has no input field, so no state is read or stored here. The bar's back arrow and the
 * submit button both invoke the single onBack callback, so each action on this screen returns to
 * the caller.
 */
package app.login.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.appTypography
import com.zentelix.android.R

/**
 * TopAppBar is marked experimental in Material 3, which is why the opt-in is needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordScreen(
    onBack: () -> Unit,
) {
    // Unlike the email confirmation screen, this screen uses the plain Material 3 Scaffold and
    // builds its own top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_forgot_password)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The arrow takes its content description from resources, so screen
                        // readers can announce it; its 24dp size is set explicitly.
                        Icon(
                            imageVector = Icons.Outlined.ArrowBack,
                            contentDescription = stringResource(R.string.content_back),
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Here the icon has a content description, whereas the email confirmation screen
            // passes null for the same icon.
            Icon(
                imageVector = Icons.Outlined.Email,
                contentDescription = stringResource(R.string.content_email),
                modifier = Modifier
                    .width(128.dp)
                    .height(128.dp)
                    .padding(top = 32.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = stringResource(R.string.text_forgot_password),
                modifier = Modifier.padding(16.dp),
                textAlign = TextAlign.Center,
                style = appTypography().body
            )
            // Submit calls onBack just like the arrow; this composable sends no request of its
            // own.
            Button(
                onClick = onBack,
                modifier = Modifier.padding(top = 32.dp)
            ) {
                Text(stringResource(R.string.action_submit))
            }
        }
    }
}
