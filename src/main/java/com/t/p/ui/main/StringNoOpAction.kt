package com.t.p.ui.main

/**
 * Accepts a string and returns at once without doing anything.
 */
private object StringNoOpAction : (String) -> Unit {
    override fun invoke(ignored: String) {
    }
}
