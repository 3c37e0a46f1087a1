/*
 * A Room row describing one document, also used as the list item model; Room maps each non-ignored
 * field through its getter and setter, and the bookmarks list goes through the database's
 * BookmarkConverter. getSizeString and toString turn the stored fields into display text.
 */
package com.weldator.office.reader.database.entity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.weldator.baseproject.utils.DateUtils;
import com.weldator.office.reader.model.Bookmark;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * A document known to the app, keyed by its path. size is the byte count as text; date is the
 * file's last-modified time and timeRecent the last time it was opened (0 = never), both epoch ms.
 * A model carrying an ad view (never stored) stands for an ad row in a list.
 */
@Entity(tableName = "file_model")
public class FileModel {

    @PrimaryKey
    @NonNull
    private String path = "";
    private String name;
    private String size;
    private long date;
    private String fileType;
    private long timeRecent;
    private boolean favorite;
    private List<Bookmark> bookmarks;

    @Ignore
    private View ads;

    public FileModel() {
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public void setPath(@NonNull String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getTimeRecent() {
        return timeRecent;
    }

    public void setTimeRecent(long timeRecent) {
        this.timeRecent = timeRecent;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public View getAds() {
        return ads;
    }

    public void setAds(View ads) {
        this.ads = ads;
    }

    public File getFile() {
        // Builds a File from the path without checking that the file exists.
        return new File(path);
    }

    /**
     * The size for people, e.g. "512 B" or "1.25 MB"; empty when unknown (an ad row).
     */
    public String getSizeString() {
        if (TextUtils.isEmpty(size)) {
            return "";
        }
        // size must be a decimal integer; other text makes Long.parseLong throw
        // NumberFormatException.
        double value = Long.parseLong(size);
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB. Example: 1310720
        // gives 1280 KB, then 1.25 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes keep the stored text unchanged; larger units use two decimals, and Locale.US keeps
        // the decimal point a period on every device.
        return unit == 0 ? size + " B" : String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    /**
     * The lines the details dialog shows.
     */
    @NonNull
    @Override
    public String toString() {
        // date is formatted with the pattern MM/dd/yyyy HH:mm:ss; an empty size shows as a blank
        // Size line.
        return "Name: " + name
                + "\nPath: " + path
                + "\nSize: " + getSizeString()
                + "\nModified: " + DateUtils.longToDateString(date, "MM/dd/yyyy HH:mm:ss");
    }
}
