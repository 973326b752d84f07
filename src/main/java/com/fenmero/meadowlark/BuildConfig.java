package com.fenmero.meadowlark;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
