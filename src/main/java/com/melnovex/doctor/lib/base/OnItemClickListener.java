/*
 * Callback receiving a clicked item and its list position.
 */
package com.melnovex.doctor.lib.base;

public interface OnItemClickListener<T> {
    void onItemClick(T t, int position);
}
