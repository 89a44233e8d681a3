package com.dormeto.candymatch91;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
