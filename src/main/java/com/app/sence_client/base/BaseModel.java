/*
 * An empty marker interface: implementing it adds no methods and no behavior.
 */
package com.app.sence_client.base;

public interface BaseModel {
}
