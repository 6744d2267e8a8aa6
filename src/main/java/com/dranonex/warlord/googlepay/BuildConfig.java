package com.dranonex.warlord.googlepay;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
