/*
 * Broadcasts connection-state changes through one process-wide Observable. Callers pass a status
 * code such as STATE_CONNECTED, and each registered observer receives it in a map under the key
 * "status".
 */
package com.app.sence_client.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 *
 * monitor Connect lis
 *
 */
public class ConnectObservable extends Observable{
    /** STATE_CONNECTED */
    public static final int STATE_CONNECTED = 2;

    /** STATE_DISCONNECTED */
    public static final int STATE_DISCONNECTED = 3;

    public static final int OPEN_BLUE = 4;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ConnectObservable sInstance;

    private ConnectObservable() {
    }

    public static ConnectObservable getInstance() {
        if (sInstance == null) {
            synchronized (ConnectObservable.class) {
                if (sInstance == null) {
                    sInstance = new ConnectObservable();
                }
            }
        }
        return sInstance;
    }

    /**
     * 状态发生改变
     *
     * @param status 状态
     */
    public void connectStatusChange(int status) {
        Map<String, Integer> result = new HashMap<String, Integer>();
        result.put("status", status);
        // Without setChanged, notifyObservers returns without telling any observer.
        setChanged();
        notifyObservers(result);
    }
}
