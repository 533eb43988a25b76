/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.raldebex.wuhuaniu;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.rebing.QingFeng.permission.JPUSH_MESSAGE";
    }
}
