/*
 * Lets a user sign in with Google or Facebook, turns the provider token into a Firebase
 * credential, then logs in to the app's server with that token. A Google click launches the
 * sign-in activity with request code 123, while a Facebook click triggers the SDK login button.
 * Results come back through onActivityResult or the Facebook callback, pass to
 * firebaseAuthWithGoogle or firebaseAuthWithFacebook, and both end in performServerLogin. onCreate
 * must run the setup methods so that the lateinit clients, callback manager and click listeners
 * exist before any click or result arrives. A successful server login closes the activity.
 */
package com.alritro.vpn.proxy.unblock.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.models.LoginInfo
import com.alritro.vpn.proxy.unblock.ui.WebViewActivity
import com.alritro.vpn.proxy.unblock.ui.base.BaseActivity
import messages.MessageUtils
import logging.AppLogger
import auth.FirebaseAuthFactory
import databinding.ActivityLoginBinding
import utils.AppUtils
import managers.AdManager
import managers.Analytics
import managers.LoginInfoStore
import firebase.Firebase
import repository.ServerRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity<ActivityLoginBinding>(R.layout.activity_login) {

    /**
     * Created in setupGoogleSignIn and read only by startGoogleSignIn.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    private lateinit var auth: FirebaseAuth

    /**
     * Created in setupFacebookLogin and fed every activity result whose request code is not 123.
     */
    private lateinit var callbackManager: CallbackManager

    /**
     * Holds the delayed hide started after a successful server login, so that onDestroy can cancel
     * it.
     */
    private var hideProgressJob: Job? = null

    /**
     * Returns the LoginInflater object, which inflates ActivityLoginBinding from a LayoutInflater.
     */
    override val bindingInflater: (LayoutInflater) -> ActivityLoginBinding
        get() = LoginInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observes the stored login info for this activity's lifetime; only a loginStatus of true
        // reaches updateUi.
        LoginInfoStore.instance().observe(this) { loginInfo ->
            if (loginInfo.loginStatus == true) updateUi(loginInfo)
        }

        setupGoogleSignIn()
        setupFacebookLogin()

        // onStart and both credential exchanges read auth, so this lateinit must be assigned here
        // in onCreate.
        auth = FirebaseAuthFactory.getAuth(Firebase)

        setupTermText()
    }

    override fun onStart() {
        super.onStart()
        val currentUser = auth.currentUser
    }

    override fun onDestroy() {
        // Cancels the pending delayed hide so that it does not run against a destroyed activity.
        hideProgressJob?.cancel()
        super.onDestroy()
    }
    override fun onResume() {
        super.onResume()
        Analytics.instance().startScreen()
    }

    override fun onPause() {
        super.onPause()
        Analytics.instance().endScreen("login_page")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 123 is the request code used by startGoogleSignIn; any other code belongs to the
        // Facebook SDK.
        if (requestCode == 123) {
            // Null data, including the call that startGoogleSignIn makes after a launch failure,
            // returns here without logging.
            if (data == null) { return }
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                AppLogger.log("firebaseAuthWithGoogle:%s", account.id)
                // The ID token is requested in setupGoogleSignIn; a null token here throws a
                // NullPointerException, which the ApiException catch does not handle.
                firebaseAuthWithGoogle(account.idToken!!)

            } catch (e: ApiException) {
                // Google Sign In failed
                AppLogger.logError(e, "Google sign in failed: $e")
            }

        } else { // Pass the activity result back to the Facebook SDK
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(view: View) {
        if (view == binding.closeBtn) {
            finish()
        } else if (view == binding.googleBtn) {
            // A non-empty session id on the current user counts as already logged in, and then the
            // click only logs.
            val sessionId = SubscriptionStore.instance().currentUser().sessionId
            if (sessionId?.isNotEmpty() == true) {
                AppLogger.log("Already Login!")
            } else {
                startGoogleSignIn()
            }
        } else if (view == binding.facebookBtn) {
            val sessionId = SubscriptionStore.instance().currentUser().sessionId
            if (sessionId?.isNotEmpty() == true) {
                AppLogger.log("Already Login!")
            } else {
                // Forwards to the SDK LoginButton, whose callback was registered in
                // setupFacebookLogin.
                binding.facebookLoginButton.performClick()
            }
        }
    }

    private fun setupGoogleSignIn() {
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create()
        // Requests the email and public profile read permissions; onSuccess turns the access token
        // into a Firebase credential.
        binding.facebookLoginButton.setReadPermissions("email", "public_profile")
        binding.facebookLoginButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() { AppLogger.log("facebook:onCancel") }
            override fun onSuccess(loginResult: LoginResult) {
                AppLogger.log("facebook:onSuccess:$loginResult")
                firebaseAuthWithFacebook(loginResult.accessToken)
            }
            override fun onError(error: FacebookException) {
                AppLogger.logError(error, "facebook:onError: $error")
            }
        })
    }


    private fun setupTermText() {
        val termString: String = getString(R.string
            .signin_signup_term, "https://privacy.example/policy")
        // The link handler receives the clicked URL and opens it in WebViewActivity.
        AppUtils.setClickableLinks(binding.termText, termString)
        { url ->
            AppLogger.tag("BaseActivity").log("Click Url: $url")
            WebViewActivity.start(this, url = url)
        }
        // The click listeners for all three buttons are set only here, so onClick does nothing
        // until setupTermText has run.
        binding.closeBtn.setOnClickListener(this)
        binding.googleBtn.setOnClickListener(this)
        binding.facebookBtn.setOnClickListener(this)
    }

    private fun startGoogleSignIn() {
        val signInIntent = googleSignInClient.signInIntent
        try {
            // The result returns to onActivityResult under request code 123.
            startActivityForResult(signInIntent, 123)
        } catch (e: Exception) {
            AppLogger.logError(e, "Google sign in could not start: $e")
            MessageUtils.show(this, "Google sign in could not start: $e")
            // After a launch failure the error is shown, and the null data makes onActivityResult
            // return at once.
            onActivityResult(123, Activity.RESULT_CANCELED, null)
        }
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        // A Google credential takes the ID token with a null access token.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) { // Sign in success
                    AppLogger.log("signInWithCredential:success")
                    val user = auth.currentUser
                    AppLogger.log("Google Name: " + user?.displayName)
                    // socialType 1 marks Google for the server login; the Facebook path uses 2.
                    val socialType = 1
                    performServerLogin(socialType, idToken, user)
                } else { // If sign in fails, display a message to the user.
                    MessageUtils.show(this, "signInWithCredential:failure: " + task.exception)
                } }
    }

    private fun firebaseAuthWithFacebook(token: AccessToken) {
        AppLogger.log("handleFacebookAccessToken:$token")
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) { // Sign in success
                    AppLogger.log("signInWithCredential:success")
                    val user = auth.currentUser
                    AppLogger.log("Facebook Name: " + user?.displayName)
                    val socialType = 2
                    // Facebook passes its access token string in the idToken parameter.
                    performServerLogin(socialType, token.token, user)
                } else { // If sign in fails, display a message to the user.
                    MessageUtils.show(this, "signInWithCredential:failure" + task.exception)
                    Toast.makeText(baseContext, "Authentication failed.", Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun performServerLogin(type: Int, idToken: String, user: FirebaseUser?) {
        // Progress is shown first. A null user or missing display name hides the progress and
        // returns without calling the server.
        updateProgress(true, R.string.login_loading_toast_msg)
        if (user == null) {
            hideProgress()
            return
        }
        // user is known to be non-null here, and the return inside the block exits
        // performServerLogin itself.
        user?.let { firebaseUser ->
            if (firebaseUser.displayName == null ) {
                hideProgress()
                return
            }
            // The first of the four callbacks shows the success message; the other three only hide
            // the progress.
            ServerRepository.instance().loginWithServer(idToken, type,
                {
                    // The success path switches to the success message, starts the timer below on
                    // the main thread, and calls finish() right away without waiting for it.
                    updateProgress(false, R.string.login_success_toast_msg)
                    // Keep the progress shown for a few seconds before hiding it
                    hideProgressJob = GlobalScope.launch((Dispatchers.Main)) {
                        // TimeUnit.SECONDS.toSeconds(4) is 4, so the loop runs at 4, 3, 2 and 1,
                        // about four seconds in one-second delays.
                        val totalSeconds = TimeUnit.SECONDS.toSeconds(4)
                        AppLogger.log("totalSeconds: $totalSeconds")
                        var seconds = totalSeconds
                        while(seconds >= 1) {
                            delay(1000)
                            seconds--
                        }
                        // Runs only if the job survives the whole delay without being cancelled in
                        // onDestroy.
                        hideProgress()
                    }; finish() },
                { errorResponse ->
                    hideProgress() },
                {
                    hideProgress() },
                {
                    hideProgress()
                }
            )
        }
    }

    /**
     * The observer calls this only with a non-null loginInfo whose status is true, so there it
     * only logs.
     */
    private fun updateUi(loginInfo: LoginInfo?) {
        AppLogger.log("Update UI.")
        // The message is shown only when loginInfo is null.
        if (loginInfo == null) AdManager.instance().showMessage(this, "請選擇下列方式登入！")
    }

}
