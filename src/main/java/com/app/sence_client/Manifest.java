/*
 * Declares the app's custom JPush message permission name as a string constant.
 */
package com.app.sence_client;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.app.sence_client.permission.JPUSH_MESSAGE";
    }
}
