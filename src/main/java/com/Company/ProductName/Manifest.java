/*
 * Declares one permission name string, C2D_MESSAGE, as a compile-time constant.
 */
package com.Company.ProductName;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dorriren.busdriversimulator2018.permission.C2D_MESSAGE";
    }
}
