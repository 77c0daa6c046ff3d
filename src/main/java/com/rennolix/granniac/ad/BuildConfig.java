package com.rennolix.granniac.ad;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
