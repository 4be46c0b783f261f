/*
 * Reports whether a raw collection is null or has no elements, through one static check.
 */
package com.app.sence_client.utils;

import java.util.Collection;

/**
 * 集合工具类
 *
 */
public class CollectionUtils {

    /**
     * 判断集合是否为空或null
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return (collection == null || collection.isEmpty());
    }
}
