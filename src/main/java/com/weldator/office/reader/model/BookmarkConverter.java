/*
 * A Room type converter pair that stores a List of Bookmark as one JSON text value via Gson, and
 * rebuilds the list when it is read.
 */
package com.weldator.office.reader.model;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BookmarkConverter {

    @TypeConverter
    public String fromBookmarkToJson(List<Bookmark> listBookmark) {
        Gson gson = new Gson();
        return gson.toJson(listBookmark);
    }

    @TypeConverter
    public List<Bookmark> jsonToListBookmark(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type, so Gson builds Bookmark objects
        // rather than generic maps.
        Type type = new TypeToken<List<Bookmark>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
