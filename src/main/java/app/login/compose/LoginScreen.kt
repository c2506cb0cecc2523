/*
 * Hosts the login flow and its sign-in choice screen. LoginScreen takes the navigation controller
 * from the app state and hands it to LoginNavHost, which starts at the login route and registers
 * the login graph. LoginSelectTypeScreen shows either the intro or two sign-in buttons, depending
 * on view-model state. Email sign-in goes straight to the caller's callback. Google sign-in
 * launches the Google account activity, and the returned ID token is passed to the view model's
 * submitLogin.
 */
package app.login.compose

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.zentelix.android.R
import com.zentelix.android.rememberAppState
import com.zentelix.android.feature.login.viewmodel.LoginViewModel
import navigation.graph.loginGraph
import navigation.NavRouter
import com.zentelix.android.navigation.router.LoginRoute
import auth.SignInProvider

@Composable
fun LoginNavHost(
    navController: NavHostController,
    onMain: () -> Unit,
) {
    // The router wraps the same controller the NavHost uses, so routes in the graph move this
    // host's back stack.
    val navGraphKey = NavRouter(navController)
    NavHost(
        navController = navController,
        startDestination = LoginRoute.route,
    ) {
        loginGraph(navGraphKey, onMain)
    }
}

@Composable
fun LoginScreen(
    onMain: () -> Unit,
) {
    // The controller comes from remembered app state, so it stays the same object across
    // recompositions.
    val appState = rememberAppState()
    LoginNavHost(
        navController = appState.navHostController,
        onMain = onMain,
    )
}

@Composable
fun LoginSelectTypeScreen(
    viewModel: LoginViewModel,
    onLoginClick: (SignInProvider) -> Unit,
) {
    // Collected as Compose state, so each new uiState value recomposes the screen and may switch
    // between intro and buttons.
    val uiState by viewModel.uiState.collectAsState()
    val brush = Brush.linearGradient(
        listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.tertiary)
    )
    val context = LocalContext.current
    // Asking for an ID token with the web client ID makes the returned account carry the idToken
    // that handleSignInResult submits.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(stringResource(id = R.string.default_web_client_id))
        .requestEmail().build()
    val googleSignInClient = GoogleSignIn.getClient(context, gso)
    // Registered on every composition, before the intro branch, so the launcher exists whichever
    // branch is shown; its callback runs when the Google activity returns.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleSignInResult(viewModel, result)
    }
    // While showIntro is true the intro replaces the sign-in buttons completely.
    if (uiState.showIntro) {
        IntroScreen(model = viewModel)
    } else {
        Column(
            modifier = Modifier.fillMaxSize().background(brush),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.intro_logo),
                modifier = Modifier.size(350.dp),
                contentDescription = stringResource(R.string.content_intro_image),
            )
            Text(
                text = stringResource(R.string.welcome_to_zentelix),
                style = TextStyle(fontSize = 24.sp),
                color = Color.White,
                modifier = Modifier.padding(bottom = 32.dp),
            )
            Button(
                onClick = { selectEmailType(onLoginClick) },
                modifier = Modifier.width(300.dp),
            ) {
                Text(stringResource(R.string.login_with_email))
            }
            Button(
                onClick = { launchGoogleSignIn(launcher, googleSignInClient) },
                modifier = Modifier.width(300.dp),
            ) {
                Text(stringResource(R.string.login_with_google))
            }
        }
    }
    // Keyed on Unit, so it runs once when the screen enters composition, not on each
    // recomposition; it runs after the intro check, in either branch.
    LaunchedEffect(key1 = Unit) {
        viewModel.apply {
            observeFacebookLoginConfig()
            checkFirstOpen()
        }
    }
}

private fun handleSignInResult(viewModel: LoginViewModel, activityResult: ActivityResult) {
    // Builds a task from the result Intent; a cancelled or failed sign-in makes getResult below
    // throw ApiException.
    val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
    try {
        // Only a successful sign-in reaches submitLogin; the ApiException catch ends the flow with
        // no state change.
        val account = task.getResult(ApiException::class.java)!!
        viewModel.submitLogin(account.idToken)
    } catch (e: ApiException) {
        // A failed or cancelled Google sign-in is ignored.
    }
}

private fun launchGoogleSignIn(launcher: ActivityResultLauncher<Intent>, googleSignInClient: GoogleSignInClient) {
    // The Intent comes from the client built with the ID-token options above.
    val signInIntent = googleSignInClient.signInIntent
    launcher.launch(signInIntent)
}

private fun selectEmailType(onLoginClick: (SignInProvider) -> Unit) {
    onLoginClick(SignInProvider.Email)
}
