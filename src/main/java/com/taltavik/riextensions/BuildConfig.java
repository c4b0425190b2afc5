package com.taltavik.riextensions;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    
    // Fields from the variant
    @Deprecated
    public static final String APPLICATION_ID = "com.taltavik.riextensions";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "Android";
    public static final String LIBRARY_PACKAGE_NAME = "com.taltavik.riextensions";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
