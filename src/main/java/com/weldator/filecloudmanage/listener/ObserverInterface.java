/*
 * One callback; action may be any object, so receivers test its type.
 */
package com.weldator.filecloudmanage.listener;

/**
 * Receives the events ObserverUtils broadcasts.
 */
public interface ObserverInterface {
    void notifyAction(Object action);
}
