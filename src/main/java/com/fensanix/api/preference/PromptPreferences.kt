package com.fensanix.api.preference

import javax.inject.Inject

/**
 * What the user answered to the app's prompts; the screens that prompt read and keep it.
 */
class PromptPreferences @Inject constructor()
