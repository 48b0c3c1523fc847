/*
 * Shows a kiosk dialog for choosing a table. The chosen table's number and id are written to
 * config first, then the activity subscribes, updates badges and reloads the table and its active
 * order.
 */
package com.dalnovex.menulive

import com.dalnovex.menulive.dialog.ChooseTableDialog

class ChooseTableAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.showKioskDialog(
            ChooseTableDialog(activity) { chosen ->
                activity.config.tableNumber = chosen.number
                activity.config.tableId = chosen.id
                // The safe call skips the subscription when firebaseManager is null.
                activity.firebaseManager?.subscribe(activity.config.merchantCode, chosen.number)
                activity.updateTableBadges()
                activity.loadTableAndActiveOrder()
            }
        )
    }
}
