/*
 * Declares a public class that has no fields or methods.
 */
package com.app.sence_client.utils;

public class HttpUtils {
}
