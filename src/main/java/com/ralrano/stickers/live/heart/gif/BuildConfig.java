package com.ralrano.stickers.live.heart.gif;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ralrano.emoji.stickers.live.heart.gif";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "new_ralrano";
    public static final int VERSION_CODE = 115;
    public static final String VERSION_NAME = "1.0.5";
    public static final boolean use_dart = false;
}
