/*
 * Shows account and subscription state, and handles the login, subscription and logout taps.
 * onViewCreated first subscribes to LoginRepository so that each later LoginInfo redraws through
 * updateUi. It then draws once from the LoginInfo stored in AppPreferences and asks
 * SyncJobScheduler to refresh the subscription. updateUi sets two sections independently: the
 * account section depends only on a non-empty user name, and the subscription section only on a
 * non-null subscription. Logout shows a progress message, calls ApiHelper, and clears the progress
 * on every outcome; on success the clear comes after about four seconds.
 */
package com.t.p.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.EventReporter
import ads.LoginRepository
import ads.SyncJobScheduler
import api.ApiHelper
import app.ui.base.BaseFragment2
import app.ui.binding.AccountBinding
import app.util2.LinkHelper
import app.util2.formatExpiredDate
import app.util2.hide
import app.util2.show
import com.app.preference.helper.AppPreferences
import com.t.p.models.LoginInfo
import com.t.p.ui.login.LoginActivity
import com.alritro.vpn.proxy.unblock.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

class AccountFragment: BaseFragment2<AccountBinding>(R.layout.fragment_account){
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AccountBinding =
        AccountBinding::inflate

    override val pageName: String
        get() = "account_page"

    private fun observeLoginInfo(){
        LoginRepository.getInstance().observe(this){loginInfo ->
            onLoginInfoChanged(loginInfo)
        }
    }

    private fun onLoginInfoChanged(loginInfo: LoginInfo) {
        Logger.forTag("BaseFragment").log("AccountFragment_initObserve!")
        updateUi(loginInfo)
    }


    @SuppressLint("SetTextI18n")
    private fun updateUi(loginInfo: LoginInfo){
        val userProfile = loginInfo.userProfile
        Logger.debug("LoginStatus_updateUI: ${loginInfo.loginStatus},userId: ${(userProfile?.baseInfo?.userId)}")
        Logger.debug("LoginStatus_updateUI: ${loginInfo.userSubscribeAllInfo?.subscription?.subscriptionId}")
        Logger.debug("LoginStatus_updateUI_UserName: ${(userProfile?.baseInfo?.userName)}")

        // A user counts as logged in only when baseInfo.userName is neither null nor empty. A null
        // profile, a null baseInfo or an empty name all take the else branch.
        if(userProfile?.baseInfo?.userName != "" && userProfile?.baseInfo?.userName != null){

            //Account Section: Logged In
            //->set Name, show Devices, hide login text, show Logout button
            binding.accountName.show()
            binding.accountName.text = userProfile.baseInfo?.userName
            binding.devicesLayout.show()
            // Shows online/limit, such as 2/5. A null deviceInfo or a null field prints as null in
            // the string template, such as null/null.
            binding.devicesValue.text = "${userProfile.deviceInfo?.online}/${userProfile.deviceInfo?.limit}"
            binding.accountLogin.hide()
            binding.btnLogout.show()
            binding.btnLogout.setOnClickListener(this)
        }else{
            //Account Section: Not Logged In
            //->show login text, hide Name, hide Devices, hide Logout button
            binding.accountLogin.show()
            binding.accountLogin.setOnClickListener(this)
            binding.accountName.hide()
            binding.devicesLayout.hide()
            binding.btnLogout.hide()
        }

        // Runs only for a non-null subscription; otherwise the run block hides the plan views.
        // That block also hides devicesLayout, so a logged-in user without a subscription ends up
        // with no devices row.
        loginInfo.userSubscribeAllInfo?.subscription?.let { subscription ->
            //subscription Section: has a subscription
            //set My Plan, show Expire day layout, set text for expire day, hide premium text
            binding.premiumPlanValue.hide()
            binding.expiredDayLayout.show()
            // expiryTimeMillis is converted to Long and formatted. If it is null, the text is set
            // to null and the field shows empty.
            binding.expiredDayValue.text = subscription.expiryTimeMillis?.toLong()?.let {
                formatExpiredDate(binding.expiredDayLayout.context, it)
            }
            binding.myPlanText.show()
            // The plan name needs both subscriptionId and startTimeMillis. If either is null, the
            // whole expression is null and the text is cleared.
            binding.myPlanText.text = subscription.subscriptionId?.let { subscriptionId ->
                subscription.startTimeMillis?.toLong()
                    ?.let { startTimeMillis ->
                        subscription.getSubscriptionName(binding.myPlanText.context, subscriptionId , startTimeMillis)
                    }
            }
            binding.myPlanText.setOnClickListener(this)
        } ?: run {
            //subscription Section: no subscription
            //show premium text, hide My Plan, hide expire day layout, hide device layout
            binding.myPlanText.hide()
            binding.expiredDayLayout.hide()
            binding.devicesLayout.hide()
            binding.premiumPlanValue.show()
            binding.premiumPlanValue.setOnClickListener(this)
        }


    }

    override fun onClick(view: View) {
        super.onClick(view)
        when{
            (view==binding.accountLogin) ->{
                startIntent(Intent(context, LoginActivity::class.java))
            }
            (view==binding.premiumPlanValue) ->{
                context?.let { LinkHelper.openSubscribe(it, "me_sub") }
            }
            (view==binding.btnLogout) ->{
                // Progress is shown before the request, and each of the four callbacks passed to
                // logout clears it in the end.
                updateProgress(true, R.string.logout_loading_toast_msg)

                ApiHelper.getInstance().logout({ result ->
                    if (result.isLogoutSuccess()) {
                        updateProgress(false, R.string.logout_success_toast_msg)
                        LinkHelper.logout()
                        (activity as? MainActivity)?.refreshSavedItems()
                        // The success message stays up while this coroutine counts down on the
                        // main thread, one second per pass.
                        GlobalScope.launch(Dispatchers.Main) {
                            // TimeUnit.SECONDS.toSeconds(4) is just 4, so the loop runs four
                            // times, about four seconds in all.
                            var totalSeconds = TimeUnit.SECONDS.toSeconds(4)
                            Logger.debug("totalSeconds: $totalSeconds")
                            while (totalSeconds >= 1) {
                                delay(1000L)
                                totalSeconds--
                            }
                            // The fragment may be detached or lose its view during the wait, so
                            // clearProgress runs only while it is added and still has a view.
                            if (isAdded && this@AccountFragment.view != null) clearProgress()
                        }
                    } else {
                        clearProgress()
                        // A result that is not a logout success is reported together with its
                        // parsed data.
                        LinkHelper.reportError("Logout error: ${result.parsedData()}")
                    }
                }, {
                    clearProgress()
                }, {
                    clearProgress()
                }) {
                    clearProgress()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The current screen is reported on every resume, not only on the first display.
        EventReporter.getInstance().setCurrentScreen(activity, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered before the stored LoginInfo is drawn, so later repository
        // values redraw the same views.
        observeLoginInfo()
        updateUi(AppPreferences.getInstance().loginInfo)
        context?.let { SyncJobScheduler.getInstance(it).refreshSubscription() }
    }

}
