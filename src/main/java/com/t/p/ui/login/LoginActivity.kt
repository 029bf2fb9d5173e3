/*
 * Signs the user in with Google or Facebook, turns the provider token into a Firebase session,
 * then logs in to the app server with the provider token. A click starts either the Google sign-in
 * activity or the hidden Facebook button. Both results come back through onActivityResult, become
 * Firebase credentials, and on Firebase success reach loginWithOurServer. That call shows
 * progress, calls the server login and finishes the activity on success. The sign-in buttons do
 * nothing when a session id is already stored, and the time the page is visible is reported
 * between resume and pause.
 */
package com.t.p.ui.login

import ads.EventReporter
import ads.LoginRepository
import ads.ToastHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import api.ApiHelper
import app.ui.base.BaseActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.app.preference.helper.AppPreferences
import com.t.p.models.LoginInfo
import com.t.p.models.network.response.ResponseUserInfo
import com.t.p.ui.WebViewActivity
import com.alritro.vpn.proxy.unblock.R
import app.ui.binding.LoginActivityBinding
import logging.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.LinkHelper

class LoginActivity : BaseActivity<LoginActivityBinding>(R.layout.activity_login) {
    /**
     * Created in setupFacebookLogin. It must exist before onActivityResult runs, because every
     * result that is not from Google is forwarded to it.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * Assigned in onCreate after the sign-in setup calls. The completion handlers and onStart read
     * it.
     */
    private lateinit var auth: FirebaseAuth
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Delayed progress dismissal started after a successful server login. It is kept in this field
     * so onDestroy can cancel it.
     */
    private var dismissProgressJob: Job? = null

    override fun getViewBindingInflater(): (LayoutInflater) -> LoginActivityBinding = LoginActivityBinding::inflate

    /**
     * Sends the Google ID token, not a Firebase token, to the server, together with the Firebase
     * user whose display name loginWithOurServer checks.
     */
    private fun onGoogleSignInComplete(idToken: String, task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // Sign in succeeded, log in to our server with the signed-in user
            Logger.debug("signInWithCredential:success")
            val user = auth.currentUser
            Logger.debug("Google Name: ${user?.displayName}")
            loginWithOurServer(ResponseUserInfo.TYPE_GOOGLE, idToken, user) // 1 represents Google Login
        } else {
            // Sign in failed, report the failure
            Logger.log("signInWithCredential:failure: ${task.exception}")
        }
    }

    private fun signInWithGoogle(idToken: String) {
        // The second argument is the access token. It is left null because only the ID token is
        // used.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // The listener is bound to this activity, so it is removed when the activity stops and no
        // callback reaches a stopped screen.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                onGoogleSignInComplete(idToken, task)
            }
    }

    private fun onFacebookSignInComplete(token: AccessToken, task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // Sign in succeeded, log in to our server with the signed-in user
            Logger.debug("signInWithCredential:success")
            val user = auth.currentUser
            Logger.debug("Facebook Name: ${user?.displayName}")
            // The Facebook path sends the Facebook access token string to the server.
            loginWithOurServer(ResponseUserInfo.TYPE_FACEBOOK, token.token, user)// 2 represents Facebook Login
        } else {
            // If sign in fails, display a message to the user.
            Logger.log("signInWithCredential:failure${task.exception}")
            // Only the Facebook path shows a toast when Firebase fails; the Google path only logs.
            Toast.makeText(baseContext, "Authentication failed.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun signInWithFacebook(token: AccessToken) {
        Logger.debug("handleFacebookAccessToken:$token")
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                onFacebookSignInComplete(token, task)
            }
    }

    private fun setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create()
        // This button is not tapped directly. onClick triggers it through performClick from the
        // custom Facebook button.
        binding.facebookButton.setReadPermissions("email", "public_profile")
        // Results reach this callback only after callbackManager.onActivityResult is called from
        // onActivityResult.
        binding.facebookButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                Logger.debug("facebook:onSuccess:$result")
                signInWithFacebook(result.accessToken)
            }
            // A cancel only logs, and the user stays on the login screen.
            override fun onCancel() {
                Logger.debug("facebook:onCancel")
            }
            override fun onError(error: FacebookException) {
                Logger.tag("LoginActivity").error("facebook:onError: $error", error)
            }
        })
    }

    private fun setupGoogleSignIn() {
        // Requesting the ID token with the web client id is what gives account.idToken a value in
        // onActivityResult.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun setupTermText() {
        // The policy address fills the placeholder in the terms string. Clicked links open inside
        // WebViewActivity.
        val termsText = getString(R.string.signin_signup_term, "https://policy.example/privacy")
        LinkHelper.setClickableTerms(binding.termText, termsText) { url ->
            Logger.tag("BaseActivity").debug("Click Url: $url")
            WebViewActivity.start(this@LoginActivity, url = url)
        }
        // The activity itself handles these three clicks in onClick.
        binding.closeButton.setOnClickListener(this)
        binding.btnSignUpGoogle.setOnClickListener(this)
        binding.btnSignUpFacebook.setOnClickListener(this)
    }

    private fun loginWithOurServer(loginType: Int, idToken: String, user: FirebaseUser?) {
        // Progress is shown before the user check, so the else branch must dismiss it again.
        showProgress(true, R.string.login_loading_toast_msg)
        // Without a Firebase user or a display name, the server call is skipped.
        if (user != null && user.displayName != null) {
            ApiHelper.getInstance().login(idToken, loginType, {
                showProgress(false, R.string.login_success_toast_msg)
                // The dismissal is cancelled in onDestroy, so it does not run on the finished
                // activity.
                dismissProgressJob = GlobalScope.launch(Dispatchers.Main) {
                    // Keep the progress shown a few more seconds before dismissing it
                    val totalSeconds = TimeUnit.SECONDS.toSeconds(4)
                    Logger.debug("totalSeconds: $totalSeconds")
                    // totalSeconds is 4, so the loop waits four one-second delays, about four
                    // seconds, before dismissing.
                    for (second in totalSeconds downTo 1) {
                        delay(1000)
                    }
                    dismissProgress()
                }
                // finish() runs at once, without waiting for the delayed dismissal.
                finish()
            }, {   // onFailure
                dismissProgress()
            }, {   // onStatusError
                dismissProgress()
            }, {   // onNetworkError
                dismissProgress()
            })
        } else {
            dismissProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a login status of true reaches updateUi; false or null updates are ignored.
        LoginRepository.getInstance().observe(this) { loginInfo ->
            if(loginInfo.loginStatus == true) {
                updateUi(loginInfo)
            }
        }

        // Both setups run before setupTermText attaches the click handlers that use them.
        setupGoogleSignIn()
        setupFacebookLogin()

        // Initialize Firebase Auth
        auth = Firebase.auth

        setupTermText()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onStart() {
        super.onStart()
        val currentUser = auth.currentUser
    }

    private fun updateUi(loginInfo: LoginInfo?) {
        Logger.debug("Update UI.")
        // The message is shown only when loginInfo is null; a non-null value just logs.
        loginInfo ?: ToastHelper.getInstance().showMessage(this, "請選擇下列方式登入！")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            // A missing result stops here without any error log.
            if (data == null) {
                return
            }

            // getResult throws ApiException when the account task failed, and the catch below logs
            // it.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                Logger.debug("firebaseAuthWithGoogle:${account.id}")
                val idToken = account.idToken!!
                signInWithGoogle(idToken)
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                Logger.tag("LoginActivity").error("Google sign in failed: $e", e)
            }
        } else {
            // Every other request code, including Facebook's, goes to the Facebook callback
            // manager.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new timer, and onPause reports the elapsed time as login_page.
        EventReporter.getInstance().startPageTimer()
    }

    override fun onPause() {
        super.onPause()
        EventReporter.getInstance().reportPageDuration("login_page")
    }

    override fun onDestroy() {
        dismissProgressJob?.cancel()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when {
            v === binding.closeButton -> {
                finish() // closed without Login.
            }
            v === binding.btnSignUpGoogle -> {//Google Login
                // A non-empty stored session id counts as already logged in, so no new sign-in
                // starts.
                val token = AppPreferences.getInstance().loginInfo.sessionId
                if (token.isNullOrEmpty()) {
                    startGoogleSignIn()
                } else {
                    Logger.debug("Already Login!")
                }
            }
            v === binding.btnSignUpFacebook -> {//FB Login
                val token = AppPreferences.getInstance().loginInfo.sessionId
                if (token.isNullOrEmpty()) {
                    binding.facebookButton.performClick()
                } else {
                    Logger.debug("Already Login!")
                }
            }
        }
    }

    private fun startGoogleSignIn() {
        val signInIntent = googleSignInClient.signInIntent
        try {
            startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
        } catch (e: Exception) {
            // A failed launch is reported; passing null data then takes the early return above.
            Logger.tag("LoginActivity").error("Google sign in could not start: $e", e)
            Toast.makeText(baseContext, "Google sign in could not start.", Toast.LENGTH_SHORT).show()
            onActivityResult(RC_GOOGLE_SIGN_IN, Activity.RESULT_CANCELED, null)
        }
    }

    companion object {
        /**
         * Request code that tags the Google sign-in launch, so onActivityResult can tell its
         * result apart from Facebook's.
         */
        private const val RC_GOOGLE_SIGN_IN = 123
    }
}
