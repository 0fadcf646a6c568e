/*
 * Declares, as a constant, the name of a permission defined under this app's package.
 */
package com.alvelor.ahxy.wan37;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.alvelor.ahxy.wan37.permission.JPUSH_MESSAGE";
    }
}
