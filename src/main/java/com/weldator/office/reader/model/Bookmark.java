/*
 * Holds one bookmark as an unchangeable pair of page number and save time.
 */
package com.weldator.office.reader.model;

/**
 * A bookmarked page and when it was saved (epoch ms). Stored as JSON by BookmarkConverter.
 */
public class Bookmark {
    /**
     * The viewer stores the page counted from 1 (current page index plus one) and subtracts one
     * when it jumps to it.
     */
    private int page;
    private long timeSave;

    public Bookmark(int page, long timeSave) {
        this.page = page;
        this.timeSave = timeSave;
    }

    public int getPage() {
        return page;
    }

    public long getTimeSave() {
        return timeSave;
    }
}
