/*
 * Checks how the notification component builds its list of preference providers from config flags.
 * useConfig registers on the App a ConfigComponent whose ConfigModule overrides the features and
 * modules maps. The test then reads notificationComponent().preferenceProviders() under every
 * combination of the three flags. The expected list always starts with the two group titles,
 * followed by the entries each enabled flag adds, each paired with its group id.
 */
package com.fensanix.di

import androidx.test.core.app.ApplicationProvider
import com.fensanix.App
import com.fensanix.api.loader.AppConfigLoader
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.di.ConfigComponent
import com.fensanix.config.di.ConfigModule
import com.fensanix.config.di.DaggerConfigComponent
import com.fensanix.notifications.di.notificationComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppNotificationModuleTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    private fun useConfig(alerts: Boolean, tickets: Boolean, user: Boolean) {
        // Only providesFeatures and providesModules are overridden; the rest comes from a
        // ConfigModule backed by the real AppConfigLoader. Each loop pass registers a new
        // component before reading the providers.
        app.register<ConfigComponent>(DaggerConfigComponent.builder().configModule(object : ConfigModule(ConfigRepository(AppConfigLoader(app))) {
            override fun providesFeatures() =
                mapOf(ConfigFeatureKey.personalisedTravelAlerts to alerts, ConfigFeatureKey.mobileTickets to tickets)
            // When the flag is off, the user module is absent from the map rather than mapped to
            // false.
            override fun providesModules() = if (user) mapOf(ConfigModuleKey.user to true) else emptyMap()
        }).build())
    }

    @Test
    fun `the preference list holds the two titles, then what each flag turns on, in its group`() {
        // Eight passes: every combination of alerts, tickets and user.
        for (alerts in listOf(false, true)) for (tickets in listOf(false, true)) for (user in listOf(false, true)) {
            useConfig(alerts, tickets, user)
            // Titles have a null group. For example, alerts off with tickets and user on expects
            // push-notifications, email-notifications, ticket-expiry, heartbeat, email-opt-in in
            // that order.
            val expected = listOf("push-notifications" to null, "email-notifications" to null) +
                (if (alerts) listOf("personalised-travel-alerts" to "push-notifications") else emptyList()) +
                (if (tickets) listOf("ticket-expiry" to "push-notifications", "heartbeat" to "push-notifications") else emptyList()) +
                (if (user) listOf("email-opt-in" to "email-notifications") else emptyList())

            val providers = notificationComponent().preferenceProviders()

            // The message names the combination, so a failure shows which pass broke.
            assertEquals("alerts $alerts, tickets $tickets, user $user", expected, providers.map { it.key to it.groupId })
            assertEquals(listOf("Push notifications", "Emails"), providers.take(2).map { it.title })
        }
    }
}
