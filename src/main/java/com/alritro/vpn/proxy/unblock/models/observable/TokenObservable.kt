/*
 * Holds one shared token status, created through a private constructor, and notifies every
 * registered java.util.Observer on each assignment, even when the value is unchanged.
 */
package com.alritro.vpn.proxy.unblock.models.observable

import java.util.Observable

class TokenObservable private constructor() : Observable() {
    var tokenStatus: TokenStatus = TokenStatus.NORMAL
        set(value) {
            field = value
            setChanged()
            notifyObservers()
        }

    companion object {
        val instances = TokenObservable()
    }

    enum class TokenStatus {
        NORMAL, TOKEN_EXPIRE, SUBSCRIBE_EXPIRE
    }
}
