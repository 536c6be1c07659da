/*
 * Exposes the JPUSH_MESSAGE permission name as a string constant for this package.
 */
package com.baoyz.actionsheet;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cc.mc.mcf.permission.JPUSH_MESSAGE";
    }
}
