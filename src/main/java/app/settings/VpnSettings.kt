/*
 * Exposes VPN, proxy, subscription and app-start settings as typed properties, all backed by one
 * DbPreferenceStore over the shared key-value DAO. Each getter reads the row for its key and
 * returns a fixed default when no row exists. Each setter writes the row and drops any exception,
 * so a failed write leaves the previous value in place and the caller gets no signal. Getters have
 * no try block, so a DAO failure during a read reaches the caller.
 */
package app.settings

import androidx.preference.PreferenceDataStore
import com.app.lib.database.CommDatabase

object VpnSettings: PrefListener  {
    /**
     * Created on first access to the object, which is also when CommDatabase is first asked for
     * the DAO.
     */
    val store = DbPreferenceStore(CommDatabase.getKeyValueDao())

    /**
     * This body is empty, and the object never adds itself to store, so changes to these keys
     * cause no reaction here.
     */
    override fun onPreferenceChanged(store: PreferenceDataStore, key: String) {}

    var vpnConnectTimeout: Int
        get() = store.findInt("vpnConnectTimeout") ?: 30
        set(value) { try { store.putInt("vpnConnectTimeout", value) } catch (e: Exception) {} }

    var vpnLeftMinNotify: Int
        get() = store.findInt("vpnLeftMinNotify") ?: 5
        set(value) { try { store.putInt("vpnLeftMinNotify", value) } catch (e: Exception) {} }

    var appFirstStart: Long
        get() = store.findLong("appFirstStart") ?: 0L
        set(value) { try { store.putLong("appFirstStart", value) } catch (e: Exception) {} }

    var isVpnEnableAddTimeFeature: Boolean
        get() = store.findBoolean("vpnEnableAddTimeFeature") ?: false
        set(value) { try { store.putBoolean("vpnEnableAddTimeFeature", value) } catch (e: Exception) {} }

    var vpnAddTimeDayX: Int
        get() = store.findInt("vpnAddTimeDayX") ?: 4
        set(value) { try { store.putInt("vpnAddTimeDayX", value) } catch (e: Exception) {} }

    var vpnExtendTimeMin: Int
        get() = store.findInt("vpnExtendTimeMin") ?: 30
        set(value) { try { store.putInt("vpnExtendTimeMin", value) } catch (e: Exception) {} }

    var vpnAvailableAddTimeMin: Int
        get() = store.findInt("vpnAvailableAddTimeMin") ?: 0
        set(value) { try { store.putInt("vpnAvailableAddTimeMin", value) } catch (e: Exception) {} }

    var vpnAvailableTimeMin: Int
        get() = store.findInt("vpnAvailableTimeMin") ?: 30
        set(value) { try { store.putInt("vpnAvailableTimeMin", value) } catch (e: Exception) {} }

    var isUserSubscribed: Boolean
        get() = store.findBoolean("isUserSubscribed") ?: false
        set(value) { try { store.putBoolean("isUserSubscribed", value) } catch (e: Exception) {} }

    var isAllowSelfProxyStatus: Boolean
        get() = store.findBoolean("allowSelfProxyStatus") ?: true
        set(value) { try { store.putBoolean("allowSelfProxyStatus", value) } catch (e: Exception) {} }

    var bypassVpnRouting: String
        get() = store.findString("bypassVpnRouting") ?: ""
        set(value) { try { store.putString("bypassVpnRouting", value) } catch (e: Exception) {} }

    var proxyed: String
        get() = store.findString("Proxyed") ?: ""
        set(value) { try { store.putString("Proxyed", value) } catch (e: Exception) {} }

    var proxyBlockList: String
        get() = store.findString("proxyBlockList") ?: ""
        set(value) { try { store.putString("proxyBlockList", value) } catch (e: Exception) {} }

    var isAdCheckerReady: Boolean
        get() = store.findBoolean("adIsCheckerReady") ?: false
        set(value) { try { store.putBoolean("adIsCheckerReady", value) } catch (e: Exception) {} }

    var profileId: Long
        get() = store.findLong("profileId") ?: 0L
        set(value) { try { store.putLong("profileId", value) } catch (e: Exception) {} }
}
