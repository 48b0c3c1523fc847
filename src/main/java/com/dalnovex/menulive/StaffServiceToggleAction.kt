/*
 * Action that only delegates to the activity's staff-service toggle.
 */
package com.dalnovex.menulive

class StaffServiceToggleAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.toggleStaffServiceCall()
    }
}
