package com.t.p.ui.main

/**
 * A callback that takes a string, an int and a string and does nothing with them.
 */
private object NoOpTripleAction : (String, Int, String) -> Unit {
    override fun invoke(first: String, second: Int, third: String) {
    }
}
