/*
 * Defines the app-specific permission name for cloud-to-device messaging.
 */
package com.fenmero.meadowlark;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.fenmero.meadowlark.permission.C2D_MESSAGE";
    }
}
