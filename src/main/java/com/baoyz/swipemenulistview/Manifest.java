/*
 * Holds the JPUSH_MESSAGE permission name as a constant under Manifest.permission.
 */
package com.baoyz.swipemenulistview;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cc.mc.mcf.permission.JPUSH_MESSAGE";
    }
}
