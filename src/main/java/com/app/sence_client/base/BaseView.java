/*
 * Defines the view contract for showing an error tip and showing or hiding a loading dialog.
 */
package com.app.sence_client.base;

public interface BaseView {

    void showErrorTip(String msg);

    // 显示加载对话框
    void showLoading(String title);

    // 隐藏加载对话框
    void stopLoading();
}
