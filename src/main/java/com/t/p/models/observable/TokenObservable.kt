/*
 * Every assignment to tokenStatus, even of an unchanged value, calls setChanged first, so
 * notifyObservers reaches every observer registered on the single shared instance.
 */
package com.t.p.models.observable

import java.util.Observable

class TokenObservable private constructor() : Observable() {

    var tokenStatus: TokenStatus = TokenStatus.NORMAL
        set(value) {
            field = value
            setChanged()
            notifyObservers()
        }

    enum class TokenStatus {
        NORMAL, TOKEN_EXPIRE, SUBSCRIBE_EXPIRE
    }

    companion object {
        val instances: TokenObservable = TokenObservable()
    }
}
