/*
 * A callback that dismisses the MessageDialog given when it was built.
 */
package com.t.p.ui.main

import app.dialogs.MessageDialog

private class DismissDialogAction(private val dialog: MessageDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
