package com.app.sence_client.interfaces;

/**
 * 类的作用：多条目
 */

public interface MultiItemTypeSupport<T> {

    /**
     * 代表一种条目的类型
     *
     * @param position 代表当前条目的索引
     * @param t        代表当前条目
     * @return 当前条目的类型
     */
    int getItemViewType(int position, T t);

    /**
     * @param itemType 表示当前要生成的条目的类型
     * @return 该类型条目的布局ID
     */
    int getLayoutId(int itemType);
}
