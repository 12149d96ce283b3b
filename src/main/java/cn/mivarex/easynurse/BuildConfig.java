package cn.mivarex.easynurse;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
