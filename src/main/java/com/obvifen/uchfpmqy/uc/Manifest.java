/*
 * Declares an app-specific permission name as a compile-time string constant.
 */
package com.obvifen.uchfpmqy.uc;

public final class Manifest { 
    public static final class permission {
        /**
         * The package-name prefix keeps this permission name unique to this app.
         */
        public static final String JPUSH_MESSAGE="com.obvifen.uchfpmqy.uc.permission.JPUSH_MESSAGE";
    }
}
