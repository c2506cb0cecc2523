/*
 * Shows a screen asking the user to confirm their email: a centered column inside LGScaffold with
 * an icon, an explanatory text and three actions. The confirm button passes control to
 * onBackToEmailLogin, and the resend button calls the view model's resendEmail. The back button
 * and the system back press both go to onBack, which is also given to the scaffold. The view
 * model's saveCurrentUser runs from a launched effect, independent of any button.
 */
package app.login.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.scaffold.LGScaffold
import app.theme.appTypography
import com.zentelix.android.R
import com.zentelix.android.feature.login.viewmodel.EmailConfirmationViewModel

@Composable
fun EmailConfirmationScreen(
    viewModel: EmailConfirmationViewModel,
    onBackToEmailLogin: () -> Unit,
    onBack: () -> Unit,
) {
    // The title is resolved once here and handed to the scaffold.
    val title = stringResource(R.string.title_email_confirmation)

    // The content lambda receives padding values, which the column applies so its content stays
    // inside the area the scaffold leaves free.
    LGScaffold(
        title = title,
        onBack = onBack,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Display required info to the user!
            Icon(
                Icons.Outlined.Email,
                contentDescription = null,
                modifier = Modifier
                    .width(128.dp)
                    .height(128.dp)
                    .padding(top = 32.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            // Center alignment keeps wrapped lines of the message centered under the icon.
            Text(
                text = stringResource(R.string.text_need_email_confirmation),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(16.dp),
                style = appTypography().body
            )
            // No confirmation state is checked here; the click goes straight to the callback,
            // which decides what comes next.
            Button(
                onClick = { onBackToEmailLogin() },
                modifier = Modifier.padding(top = 32.dp)
            ) {
                Text(stringResource(R.string.action_confirmed_email))
            }
            // A method reference, so each tap calls resendEmail directly; nothing here limits
            // repeated taps.
            TextButton(onClick = viewModel::resendEmail) {
                Text(stringResource(R.string.action_send_confirmation))
            }
            // This is the same callback as the scaffold's back action and the BackHandler, so all
            // three exits behave alike.
            TextButton(onClick = onBack) {
                Text(stringResource(R.string.action_back))
            }
        }
    }

    // Route system back presses to onBack
    BackHandler { onBack() }

    // Keyed on Unit, so it runs once each time this screen enters the composition, not on
    // recompositions. The signed-in user is saved when the screen first shows.
    LaunchedEffect(Unit) {
        viewModel.saveCurrentUser()
    }
}
