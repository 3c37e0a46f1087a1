/*
 * Carries permission answers, row clicks and success flags here.
 */
package com.weldator.baseproject.listener;

/**
 * A callback that hands over one value.
 */
public interface EzItemListener<T> {
    void onListener(T item);
}
