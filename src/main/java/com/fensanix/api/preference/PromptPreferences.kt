package com.fensanix.api.preference

import android.content.Context
import javax.inject.Inject

/**
 * What the user answered to the app's prompts; the screens that prompt read and keep it.
 */
class PromptPreferences @Inject constructor(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("prompts", Context.MODE_PRIVATE)

    /**
     * false until a screen records an answer.
     */
    var notificationPromptAnswered: Boolean
        get() = preferences.getBoolean(KEY_NOTIFICATION_PROMPT, false)
        set(value) = preferences.edit().putBoolean(KEY_NOTIFICATION_PROMPT, value).apply()

    private companion object {
        // Renaming this key forgets every stored answer, so the prompt shows again.
        const val KEY_NOTIFICATION_PROMPT = "notification_prompt_answered"
    }
}
