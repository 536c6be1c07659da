/*
 * Defines the JPUSH_MESSAGE permission name constant for code in this package.
 */
package com.github.johnpersano.supertoasts;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cc.mc.mcf.permission.JPUSH_MESSAGE";
    }
}
