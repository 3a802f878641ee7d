package com.solrero.passvault;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
