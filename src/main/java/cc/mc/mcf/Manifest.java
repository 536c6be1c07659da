/*
 * Exposes the app's custom JPush message permission string as a constant.
 */
package cc.mc.mcf;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cc.mc.mcf.permission.JPUSH_MESSAGE";
    }
}
