/*
 * Exposes the JPUSH_MESSAGE permission name string to code in this package.
 */
package com.valbevan.TagCloud;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cc.mc.mcf.permission.JPUSH_MESSAGE";
    }
}
