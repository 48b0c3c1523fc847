/*
 * Action that only forwards to the activity's settings dialog when invoked.
 */
package com.dalnovex.menulive

class OpenSettingsAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.openSettingsDialog()
    }
}
