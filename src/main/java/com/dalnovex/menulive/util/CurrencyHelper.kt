/*
 * Builds price labels with a fixed US-locale number format, so they ignore the app's chosen
 * language.
 */
package com.dalnovex.menulive.util

import java.util.Locale

object CurrencyHelper {
    /**
     * The symbol followed by the amount with two decimals, e.g. 120.5 and "₹" give "₹120.50".
     */
    fun format(amount: Double, symbol: String): String =
        symbol + String.format(Locale.US, "%.2f", amount)
}
