/*
 * Item callbacks that receive the parent, the clicked view, the item and its position; the
 * long-click callback returns a boolean.
 */
package com.app.sence_client.interfaces;

import android.view.View;
import android.view.ViewGroup;

/**
 * 类名：OnItemClickListener
 * 功能：条目点击回调接口
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
