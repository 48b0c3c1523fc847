/*
 * Stores a language code in its own preferences and returns contexts whose resources use it; the
 * original context is not changed, so callers must use the returned one.
 */
package com.dalnovex.menulive.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the chosen language and applies it to a base context.
 */
object LocaleHelper {
    private const val PREFS = "tto_locale"
    private const val KEY_LANGUAGE = "language"

    /** Wraps [context] in the stored locale; with none stored, the context is returned as it is. */
    fun onAttach(context: Context): Context {
        val code = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
            ?: return context
        return updateResources(context, code)
    }

    /** Stores [code] and returns [context] with it applied. */
    fun setLocale(context: Context, code: String): Context {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, code).apply()
        return updateResources(context, code)
    }

    private fun updateResources(context: Context, code: String): Context {
        val locale = Locale(code)
        // Also changes the process-wide default locale, which affects later default-locale
        // formatting anywhere in the app.
        Locale.setDefault(locale)
        // Copies the configuration so the source context's own configuration is not altered.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
