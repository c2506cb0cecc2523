/*
 * Runs sign-in when the app starts. A signed-in Firebase user is reloaded and checked. With no
 * user, the first run shows the intro screen and later runs open the FirebaseUI sign-in screen. A
 * user is accepted when B0() matches the Facebook or Google provider ID, or when their e-mail is
 * verified. An accepted user gets a messaging push token and is passed to the repository login,
 * whose success loads user data once and opens MainActivity. The flags authUiPending and
 * sessionRequested stop the check from running again while sign-in is open and stop user data from
 * loading twice. Failures replace the connecting view with the error message and the sign-out or
 * confirm buttons.
 */
package com.zentelix.android.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import api.Callbacks
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.zentelix.android.R
import com.zentelix.android.activity.v2.MainActivity
import com.zentelix.android.intro.IntroScreenActivity
import com.zentelix.android.utilities.KeyboardUtils
import model.UserData
import repository.RepositoryProvider

class LoginActivity : AppCompatActivity() {
    private var signOutButton: Button? = null
    private var confirmButton: Button? = null
    private var connectingLayout: View? = null
    private var errorMessage: TextView? = null
    /**
     * Counts onError calls from login and is never reset in this class, so the retry limit covers
     * the whole life of the activity.
     */
    private var attemptCount = 0
    /**
     * Ensures loadUserData is requested at most once, however often login reports success.
     */
    private var sessionRequested = false
    /**
     * True only while the FirebaseUI sign-in screen is open, so the result is handled by
     * onActivityResult alone.
     */
    private var authUiPending = false

    /**
     * Handles the repository login result: success passes the token to syncSession, and the two
     * failure kinds either show the error view or reload and retry.
     */
    private val syncCallback = object : Callbacks.LoginCallback {
        override fun onSuccess(token: String?) {
            syncSession(token)
        }
        override fun onFailure(httpStatus: Int) {
            connectingLayout?.visibility = View.GONE
            errorMessage?.visibility = View.VISIBLE
            signOutButton?.visibility = View.VISIBLE
        }
        override fun onError(httpStatus: Int) {
            // Reload the user and try again, at most 5 times
            attemptCount++
            if (attemptCount < 5) {
                val currentUser = FirebaseAuth.getInstance().currentUser
                // A null user or a failed reload attaches no retry, so the screen keeps its
                // current state.
                currentUser?.reload()?.addOnSuccessListener { updateLoginUi() }
            }
        }
    }

    /**
     * Handles the loadUserData result. Failure logs the error and clears sessionRequested so a
     * later confirm tap can load again, then offers confirm and sign-out.
     */
    private val sessionCallback = object : Callbacks.DataCallback {
        override fun onFailure(t: Throwable) {
            t.localizedMessage?.let { Log.e("zentelix", it) }
            sessionRequested = false
            connectingLayout?.visibility = View.GONE
            confirmButton?.visibility = View.VISIBLE
            signOutButton?.visibility = View.VISIBLE
        }
        override fun onSuccess(data: UserData) {
            KeyboardUtils.photoHelper.saveUserData(applicationContext, data)
            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
            // Finishing removes the login screen, so Back from MainActivity does not return to it.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val actionBar = supportActionBar
        actionBar?.l()
        connectingLayout = findViewById(R.id.connecting_layout)
        // The screen opens in its connecting state, and every other control stays hidden until a
        // result picks one.
        connectingLayout?.visibility = View.VISIBLE
        errorMessage = findViewById(R.id.errorMessage)
        errorMessage?.visibility = View.GONE
        signOutButton = findViewById(R.id.buttonSignOut)
        signOutButton?.visibility = View.GONE
        // After sign-out the next launch has no current user, so it takes the intro or sign-in
        // route.
        signOutButton?.setOnClickListener {
            FirebaseAuth.getInstance().signOut()
            finish()
        }
        confirmButton = findViewById(R.id.buttonConfirm)
        confirmButton?.visibility = View.GONE
        // Reloading refreshes isEmailVerified before updateLoginUi checks it again, so a user who
        // has followed the verification e-mail can continue.
        confirmButton?.setOnClickListener {
            val user = FirebaseAuth.getInstance().currentUser
            user?.reload()?.addOnSuccessListener { updateLoginUi() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start except a return from sign-in, so coming back from the intro screen
        // repeats the check.
        if (!authUiPending) checkCurrentUser()
    }

    /**
     * The listener fires whether the reload succeeds or fails. The elvis branch runs only when
     * there is no current user.
     */
    private fun checkCurrentUser() {
        FirebaseAuth.getInstance().currentUser?.reload()?.addOnCompleteListener { updateLoginUi() }
            ?: routeToLoginOrOnboarding()
    }

    /**
     * The flag is written before the intro opens, so the intro appears only once. On return,
     * onStart checks again and, still with no user, now launches sign-in.
     */
    private fun routeToLoginOrOnboarding() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        if (prefs.getBoolean("onboard_viewed", false)) launchAuthUi()
        else {
            val editor = prefs.edit()
            editor.putBoolean("onboard_viewed", true)
            editor.apply()
            showIntroScreen()
        }
    }

    private fun updateLoginUi() {
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        when {
            // Facebook and Google sign-ins, or a verified e-mail, go on to login. Any other user gets
            // the error view with confirm and sign-out buttons.
            firebaseUser == null -> launchAuthUi()
            firebaseUser.B0() == FacebookAuthProvider.PROVIDER_ID -> registerPushToken()
            firebaseUser.B0() == GoogleAuthProvider.PROVIDER_ID -> registerPushToken()
            firebaseUser.isEmailVerified -> registerPushToken()
            else -> {
                // A new verification e-mail is sent each time this branch runs, including every
                // confirm tap by an unverified user.
                firebaseUser.sendEmailVerification()
                connectingLayout?.visibility = View.GONE
                errorMessage?.visibility = View.VISIBLE
                confirmButton?.visibility = View.VISIBLE
                signOutButton?.visibility = View.VISIBLE
            }
        }
    }

    private fun syncSession(token: String?) {
        // Null tokens are ignored. Once a load is in flight, further login successes are dropped
        // until sessionCallback reports failure and clears the flag.
        if (!sessionRequested && token != null) {
            sessionRequested = true
            RepositoryProvider.getInstance().loadUserData(sessionCallback)
        }
    }

    private fun registerPushToken() {
        // Login goes ahead even when the token fetch fails: task.result throws, the catch logs it,
        // and login receives a null push token.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) KeyboardUtils.photoHelper.logException(task.exception!!)
            val pushToken = try { task.result } catch (e: Exception) { KeyboardUtils.photoHelper.logException(e); null }
            val fbUser = FirebaseAuth.getInstance().currentUser
            RepositoryProvider.getInstance().login(
                fbUser?.J0(), fbUser?.I0(), pushToken,
                fbUser?.photoUrl?.toString(), syncCallback
            )
        }
    }

    /**
     * Three providers come from AuthUI.IdpConfig, with the app logo, under request code 5, which
     * onActivityResult matches.
     */
    private fun launchAuthUi() {
        val providers = arrayListOf(
            AuthUI.IdpConfig.d_2().b(),
            AuthUI.IdpConfig.f_2().b(),
            AuthUI.IdpConfig.c_2().b()
        )
        // Set before launch. When the user returns, onStart still sees it set and skips the check,
        // so only onActivityResult runs one.
        authUiPending = true
        startActivityForResult(
            AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).d(R.drawable.ic_logo2).build(),
            5
        )
    }

    private fun showIntroScreen() {
        startActivity(Intent(this, IntroScreenActivity::class.java))
    }

    /**
     * Other request codes pass through without any action here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Rechecks after a successful sign-in. A cancelled sign-in closes this screen.
        if (requestCode == 5) {
            authUiPending = false
            if (resultCode == RESULT_OK) checkCurrentUser() else finish()
        }
    }
}
