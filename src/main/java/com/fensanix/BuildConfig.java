package com.fensanix;

public final class BuildConfig {
    public static final String APPLICATION_ID = "uk.co.unilinkbus";
    public static final String BUILD_HASH = "";
    public static final String BUILD_TYPE = "release";
    public static final String CONFIG_API = "https://api.transit.example/";
    public static final boolean DEBUG = false;
    public static final String ENVIRONMENT = "production";
    public static final String FLAVOR = "unilink";
    public static final String OPERATOR = "unilink";
    public static final int VERSION_CODE = 32980;
    public static final String VERSION_NAME = "75";
    public static final String gatewayUrl = "https://api.transit.example";
    public static final String googleAnalytics = "";
    public static final String initialRelease = "2021-01-01";
    public static final Integer version = Integer.parseInt("210");
}
