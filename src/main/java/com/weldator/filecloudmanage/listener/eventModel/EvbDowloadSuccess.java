/*
 * A plain event payload; path is public and may be reassigned by any holder.
 */
package com.weldator.filecloudmanage.listener.eventModel;

/**
 * A cloud download finished; path is the local file.
 */
public class EvbDowloadSuccess {
    public String path;

    public EvbDowloadSuccess(String path) {
        this.path = path;
    }
}
