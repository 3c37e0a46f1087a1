/*
 * Used for the dialog dismiss notice, where nothing needs passing.
 */
package com.weldator.baseproject.listener;

/**
 * A callback with no value.
 */
public interface EzListener {
    void onListener();
}
