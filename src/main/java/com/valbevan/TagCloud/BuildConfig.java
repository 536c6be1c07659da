package com.valbevan.TagCloud;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
