package com.t.p.ui.main

private object NoOpStringAction : (String) -> Unit {
    override fun invoke(ignored: String) {
        // No-op
    }
}
