/*
 * Keeps a LiveData copy of the login record persisted in AppPreferences and writes changes back to
 * it. refresh() reloads the stored value. The update methods change the stored object in place,
 * publish it to observers, then persist it.
 */
package ads

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.app.preference.helper.AppPreferences
import com.t.p.models.LoginInfo
import com.t.p.models.network.response.UserSubscribeAllInfo

class LoginRepository private constructor() {

    companion object {
        @JvmField val instance = LoginRepository()
        fun getInstance(): LoginRepository = instance
    }

    private val loginInfo = MutableLiveData<LoginInfo>()

    fun refresh() {
        this.loginInfo.value = AppPreferences.instance.loginInfo
    }

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<LoginInfo>) {
        this.loginInfo.observe(lifecycleOwner, observer)
    }

    /**
     * Copies only the profile, session id and login status. Other fields of the stored record,
     * such as the subscription info, are kept.
     */
    fun updateLoginInfo(value: LoginInfo) {
        val preferenceLoginInfo = AppPreferences.instance.loginInfo
        preferenceLoginInfo.userProfile = value.userProfile
        preferenceLoginInfo.sessionId = value.sessionId
        preferenceLoginInfo.loginStatus = value.loginStatus
        loginInfo.value = preferenceLoginInfo
        AppPreferences.instance.loginInfo = preferenceLoginInfo
    }

    /**
     * Observers are notified only when the subscription differs by equals, so an unchanged value
     * is not re-sent. The record is saved either way, and calling with no argument clears the
     * subscription to null.
     */
    fun updateSubscription(info: UserSubscribeAllInfo? = null) {
        val preferenceLoginInfo = AppPreferences.instance.loginInfo
        if (preferenceLoginInfo.userSubscribeAllInfo != info) {
            preferenceLoginInfo.userSubscribeAllInfo = info
            loginInfo.value = preferenceLoginInfo
        }
        AppPreferences.instance.loginInfo = preferenceLoginInfo
    }
}
