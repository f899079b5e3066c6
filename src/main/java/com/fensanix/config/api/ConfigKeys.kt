package com.fensanix.config.api

/*
 * The config's keys, by kind; each holds just the keys the app reads.
 */

@Suppress("EnumEntryName")
enum class ConfigModuleKey { moose, user }

@Suppress("EnumEntryName")
enum class ConfigFeatureKey {
    /**
     * Entry names must match the config's keys exactly; a renamed entry reads as absent.
     */
    decommissioned, journeyPlanner, journeyPlannerFares, mobileTickets, personalisedTravelAlerts, sellerNames
}

/**
 * Has no entries, so configApis() is always empty, and so is every settings map.
 */
enum class ConfigApiKey

@Suppress("EnumEntryName")
enum class ConfigTokenKey { clientId }

enum class ConfigSettingsKey
