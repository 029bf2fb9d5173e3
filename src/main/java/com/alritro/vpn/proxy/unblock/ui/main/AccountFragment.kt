/*
 * Shows the account screen: login state, device usage and the current subscription, with actions
 * to log in, subscribe and log out. On view creation it subscribes to LoginState, draws once from
 * the login info held by SubscriptionStore, then asks UserInfoService to fetch user info. Later
 * LoginState emissions redraw everything through updateUI. Click listeners are attached by
 * updateUI only to the views it makes visible. Logout shows progress and calls AuthApi. On a
 * successful result it clears local login data, asks MainActivity to restore purchases and hides
 * the progress after about four seconds.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.databinding.FragmentAccountBinding
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.models.LoginInfo
import com.alritro.vpn.proxy.unblock.models.network.response.ResponseUserInfo
import com.alritro.vpn.proxy.unblock.ui.login.LoginActivity
import base.BaseBindingFragment
import toast.ToastHelper
import logging.AppLogger
import utils.AppUtils
import utils.TimeUtils
import utils.ViewUtils
import manager.EventTracker
import manager.LoginState
import manager.UserInfoService
import api.AuthApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class AccountFragment : BaseBindingFragment<FragmentAccountBinding>(R.layout.fragment_account) {
    override val inflateMethod: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAccountBinding =
        FragmentAccountBinding::inflate

    override fun onClick(view: View) {
        super.onClick(view)
        // Views are matched by identity against the binding fields. A clicked view without a
        // branch gets only the base handling.
        when (view) {
            binding.accountLogin -> {
                val loginIntent = Intent(this.context, LoginActivity::class.java)
                startActivityRaw(loginIntent)
            }

            binding.premiumPlanValue -> {
                // The page opens only while the fragment has a context, that is, while it is
                // attached.
                context?.let { AppUtils.openPage(it, "me_sub") }
            }

            binding.btnLogout -> {
                showProgress(true, R.string.logout_loading_toast_msg)
                // Only success inspects the result. preflight, failure and onComplete just hide
                // the progress indicator.
                AuthApi.getInstance().logout(
                    success = {
                        if (it.isLogoutSuccess()) {
                            showProgress(false, R.string.logout_success_toast_msg)
                            AppUtils.logoutCleanup()
                            (getLifecycleActivity() as MainActivity).restorePurchases()
                            // GlobalScope is not tied to the fragment's lifecycle, so this wait is
                            // not cancelled if the fragment goes away.
                            GlobalScope.launch(context = Dispatchers.Main) {
                                // Starting from 4, the loop delays once at each of the values 4,
                                // 3, 2 and 1 and breaks on the fourth pass. The progress therefore
                                // hides about four seconds after a successful logout.
                                var totalSeconds: Long = TimeUnit.SECONDS.toSeconds(4)
                                AppLogger.d("totalSeconds: $totalSeconds")
                                if (totalSeconds < 1) {
                                    this@AccountFragment.hideProgress()
                                } else {
                                    while (true) {
                                        delay(1000L)
                                        if (totalSeconds == 1L) {
                                            break
                                        }
                                        totalSeconds--
                                    }
                                    hideProgress()
                                }
                            }
                        } else {
                            hideProgress()
                            // Failed logout: the server reply from parsedData is shown after a
                            // fixed prefix.
                            ToastHelper.show(this, "Logout error: " + it.parsedData())
                        }
                    },
                    preflight = {
                        hideProgress()
                    },
                    failure = {
                        hideProgress()
                    },
                    onComplete = {
                        hideProgress()
                    }
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateUI(loginInfo: LoginInfo) {
        // The screen is built in two independent blocks: the account block keys on the user name,
        // and the subscription block keys on userSubscribeAllInfo.
        val profile: ResponseUserInfo.UserDetailData? = loginInfo.userProfile
        AppLogger.d("LoginStatus_updateUI: " + loginInfo.loginStatus + ",sessionId:" + loginInfo.sessionId + ",userId: " + profile?.baseInfo?.userId)
        AppLogger.d("LoginStatus_updateUI: " + loginInfo.userSubscribeAllInfo?.subscription?.subscriptionId)
        AppLogger.d("LoginStatus_updateUI_UserName: " + profile?.baseInfo?.userName)
        val userName = profile?.baseInfo?.userName
        val userName2 = profile?.baseInfo?.userName
        // Both names hold the same value, so this needs a name that is neither null nor empty. A
        // null profile gives a null name, and the login layout is shown instead.
        if (userName != "" && userName2 != null) {
            ViewUtils.show(binding.accountName)
            binding.accountName.text = profile?.baseInfo?.userName
            ViewUtils.show(binding.devicesLayout)
            // Shows online over limit. For example, 2 online with a limit of 5 shows as 2/5.
            binding.devicesValue.text =
                (profile?.deviceInfo?.online).toString() + "/" + profile?.deviceInfo?.limit
            ViewUtils.hide(binding.accountLogin)
            ViewUtils.show(binding.btnLogout)
            binding.btnLogout.setOnClickListener(this)
        } else {
            ViewUtils.show(binding.accountLogin)
            binding.accountLogin.setOnClickListener(this)
            ViewUtils.hide(binding.accountName)
            ViewUtils.hide(binding.devicesLayout)
            ViewUtils.hide(binding.btnLogout)
        }

        val subscriptionAll = loginInfo.userSubscribeAllInfo
        // This block runs after the account block. Without a subscription it hides devicesLayout,
        // which overrides the show above even for a logged-in user.
        if (subscriptionAll != null && subscriptionAll.subscription != null) {
            ViewUtils.hide(binding.premiumPlanValue)
            ViewUtils.show(binding.expiredDayLayout)
            // The expiry time is converted to a Long and formatted as a date. If it is null, the
            // text is set to null, which TextView shows as empty.
            binding.expiredDayValue.text = subscriptionAll.subscription?.expiryTimeMillis?.toLong()?.let { expiredTime ->
                TimeUtils.formatDate(binding.expiredDayLayout.context, expiredTime)
            }
            ViewUtils.show(binding.myPlanText)
            // Building the plan name needs both the subscription id and the start time. If either
            // is null, the text ends up empty.
            binding.myPlanText.text = subscriptionAll.subscription?.subscriptionId?.let { planType ->
                subscriptionAll.subscription?.startTimeMillis?.toLong()?.let { startTime ->
                    subscriptionAll.subscription?.getSubscriptionName(binding.myPlanText.context, planType, startTime)
                }
            }
            binding.myPlanText.setOnClickListener(this)
        } else {
            ViewUtils.hide(binding.myPlanText)
            ViewUtils.hide(binding.expiredDayLayout)
            ViewUtils.hide(binding.devicesLayout)
            ViewUtils.show(binding.premiumPlanValue)
            binding.premiumPlanValue.setOnClickListener(this)
        }
    }


    private fun observeLoginInfo() {
        LoginState.getInstance()
            .observe(this) { loginInfo ->
                AppLogger.tag("BaseFragment").d("AccountFragment_initObserve!")
                // Each login info that LoginState delivers redraws the whole screen.
                updateUI(loginInfo)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getPageName(): String {
        return "account_page"
    }

    override fun onResume() {
        super.onResume()
        EventTracker.getInstance().trackScreen(getLifecycleActivity(), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLoginInfo()
        // Drawing immediately from the stored info fills the screen before the observer or the
        // fetch delivers anything.
        updateUI(SubscriptionStore.getInstance().currentLoginInfo())
        // update data
        this.context?.let { context ->
            UserInfoService.getInstance(context).fetchUserInfo()
        }
    }
}
