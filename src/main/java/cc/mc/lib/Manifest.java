/*
 * Holds the app's custom permission name as a string constant.
 */
package cc.mc.lib;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cc.mc.mcf.permission.JPUSH_MESSAGE";
    }
}
