/*
 * Lists VPN connection states; active is true only for Connecting and Connected.
 */
package com.app.lib

enum class VpnState(val active: Boolean) {
    Idle(false),
    Connecting(true),
    Connected(true),
    Stopping(false),
    Stopped(false),
    AuthFailed(false),
    Timeout(false),
    Revoke(false);
}
