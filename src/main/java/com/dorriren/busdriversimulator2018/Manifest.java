/*
 * Holds one constant permission name string under a nested permission class.
 */
package com.dorriren.busdriversimulator2018;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dorriren.busdriversimulator2018.permission.C2D_MESSAGE";
    }
}
