/*
 * Renders the email sign-in flow as one scrolling form, and the step held in the view model's
 * state chooses which section is visible. The email field stays on screen for every step. Below
 * it, one of three animated sections adds the registration fields, the password-entry fields or
 * just a continue button. Each field takes its text and error from the collected state and sends
 * edits back through a view model callback, so the view model owns all input. The navigation
 * callbacks are never called here directly; they are handed to view model methods, which decide
 * when to invoke them.
 */
package app.login.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R
import com.zentelix.android.feature.login.viewmodel.EmailLoginViewModel
import login.ui.ContinueButton
import login.ui.UserNameTextField
import ui.field.EmailField
import ui.field.PasswordField
import app.login.ui.EmailLoginStep

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailLoginScreen(
    viewModel: EmailLoginViewModel,
    onBackClick: () -> Unit,
    onLoginSuccess: () -> Unit,
    onConfirmation: () -> Unit,
    onPasswordSent: () -> Unit,
) {
    // Both requesters are remembered so that the instance attached to a field and the one the
    // focus effect calls stay the same object across recompositions.
    val passwordFocusRequester = remember { FocusRequester() }
    val userNameFocusRequester = remember { FocusRequester() }
    // Remembered so the scroll position survives the recompositions that each state emission
    // triggers.
    val scrollState = rememberScrollState()
    // Every emission of viewModel.uiState recomposes the screen. Each field reads its text and error
    // id from it, not from local state.
    val state by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.title_email_sign_in)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            painterResource(R.drawable.ic_back),
                            contentDescription = stringResource(R.string.cd_back)
                        )
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = remember { SnackbarHostState() })
        }
    ) { innerPadding ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding)
                .verticalScroll(scrollState)
        ) {

            EmailField(
                value = state.email,
                isError = state.emailErrorId != 0,
                onValueChange = viewModel.emailChanged,
                supportingText = {
                    if (state.emailErrorId != 0) {
                        Text(stringResource(state.emailErrorId))
                    }
                },
                modifier = Modifier.padding(16.dp)
            )

            // At most one of the three sections is visible, because each tests step for a
            // different value. Switching steps animates the old section out and the new one in,
            // while the email field above stays put.
            AnimatedVisibility(state.step == EmailLoginStep.Registration) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The user-name field receives the whole state and view model instead of a
                    // value and callback, and it gets the focus requester that the effect below
                    // triggers.
                    UserNameTextField(
                        uiState = state,
                        viewModel = viewModel,
                        focusRequester = userNameFocusRequester,
                    )

                    PasswordField(
                        value = state.password,
                        isError = state.passwordErrorId != 0,
                        onValueChange = viewModel.passwordChanged,
                        supportingText = {
                            if (state.passwordErrorId != 0) {
                                Text(stringResource(state.passwordErrorId))
                            }
                        },
                    )

                    // The confirmation field reuses the password composable with an explicit
                    // label, and its error id is tracked apart from the password's.
                    PasswordField(
                        value = state.confirmedPassword,
                        isError = state.confirmedPasswordErrorId != 0,
                        label = R.string.label_confirm_password,
                        onValueChange = viewModel.confirmedPasswordChanged,
                        supportingText = {
                            if (state.confirmedPasswordErrorId != 0) {
                                Text(stringResource(state.confirmedPasswordErrorId))
                            }
                        }
                    )

                    ContinueButton(
                        state = state,
                        onContinueClick = {
                            viewModel.createNewUser(onConfirmation)
                        }
                    )
                }

                // Keyed on Unit, the effect runs once each time this section enters composition,
                // not on every state change, so focus moves to the user name when the registration
                // step appears.
                LaunchedEffect(Unit) {
                    userNameFocusRequester.requestFocus()
                }
            }

            AnimatedVisibility(state.step == EmailLoginStep.EnterPassword) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {

                    // Unlike the registration password field, this one carries a focus requester,
                    // so it receives focus when the step appears.
                    PasswordField(
                        value = state.password,
                        isError = state.passwordErrorId != 0,
                        onValueChange = viewModel.passwordChanged,
                        supportingText = {
                            if (state.passwordErrorId != 0) {
                                Text(stringResource(state.passwordErrorId))
                            }
                        },
                        modifier = Modifier.focusRequester(passwordFocusRequester),
                    )

                    ContinueButton(
                        state = state,
                        onContinueClick = {
                            viewModel.loginByPasswordAndEmail(onLoginSuccess, onConfirmation)
                        }
                    )

                    // onPasswordSent is passed to the view model, which invokes it instead of this
                    // button.
                    TextButton(
                        onClick = {
                            viewModel.onForgotPassword(onPasswordSent)
                        }
                    ) {
                        Text(text = stringResource(R.string.label_forgot_password))
                    }
                }

                LaunchedEffect(Unit) {
                    passwordFocusRequester.requestFocus()
                }
            }

            // In the first step only the continue button is shown. continueWithEmail takes no
            // callback, so moving on can only show up here as a new step value in the state.
            AnimatedVisibility(state.step == EmailLoginStep.EnterEmail) {
                ContinueButton(
                    state = state,
                    onContinueClick = {
                        viewModel.continueWithEmail()
                    }
                )
            }
        }
    }
}
