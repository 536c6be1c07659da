/*
 * Provides the JPUSH_MESSAGE permission string as a static constant for references.
 */
package com.belneza;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cc.mc.mcf.permission.JPUSH_MESSAGE";
    }
}
