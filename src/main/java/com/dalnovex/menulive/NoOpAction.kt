/*
 * Shared singleton action that does nothing and returns Unit when invoked.
 */
package com.dalnovex.menulive

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
