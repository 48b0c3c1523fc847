/*
 * Asks the activity for the table's bill, then opens the checkout dialog.
 */
package com.dalnovex.menulive

class BillAndCheckoutAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.requestBillForTable()
        activity.openCheckoutDialog()
    }
}
