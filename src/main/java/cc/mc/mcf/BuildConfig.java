package cc.mc.mcf;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
