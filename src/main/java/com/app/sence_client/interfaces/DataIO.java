/*
 * Declares list operations on generic elements for an adapter: adding, replacing and removing by
 * position or by element, plus clear, contains and getAll.
 */
package com.app.sence_client.interfaces;

import java.util.List;

/**
 * 类名：DataIO
 * 功能：适配器数据操作接口
 */
public interface DataIO<T> {
    T get(int position);
    int getSize();
    void add(T t);
    void addAt(int position, T t);
    void addAll(List<T> list);
    void addAllAt(int position, List<T> list);
    void replace(T t, T t2);
    void replaceAt(int position, T t2);
    void replaceAll(List<T> list);
    void remove(T t);
    void removeAt(int position);
    void removeAll(List<T> list);
    void clear();
    boolean contains(T t);
    List<T> getAll();
}
