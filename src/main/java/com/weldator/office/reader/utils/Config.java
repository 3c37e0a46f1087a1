/*
 * Holds app-wide constants and builds the fixed item lists shown in the UI. Nested classes group a
 * request code, intent and bundle keys, and preference keys. The static methods each build a list
 * of ItemTool entries with a 1-based id, a localized label and a drawable. Every call creates a
 * new ArrayList, so a caller can change it without affecting other callers.
 */
package com.weldator.office.reader.utils;

import android.content.Context;

import com.weldator.office.reader.R;
import com.weldator.office.reader.model.ItemTool;

import java.util.ArrayList;
import java.util.List;

public class Config {

    /**
     * Only its constant is used, so although it is an inner class, no instance is needed to read
     * it.
     */
    public class IntentResult {
        public static final int FILE_MANAGER = 123;
    }

    public class Constant {
        public static final String LIST_FILE_SELECT = "list file select";

        public static final String SORT_TYPE = "sort_type";

        public static final String COUNT_ACTION = "count_action";

        public static final String RATE_APP = "rate_app";

        public static final String DATA_FILE_TYPE = "data file type";
    }

    public class PreferencesKey {
        public static final String IS_SHOW_FILE_HIDDEN = "is show file hidden";
    }

    /**
     * Ids run 1 to 6 in list order: all documents, PDF, Word, Excel, PowerPoint and text, so an
     * entry can be identified by its id whatever its label.
     */
    public static final List<ItemTool> getItemDocumentFile(Context context){
        List<ItemTool> lstData = new ArrayList<>();
        lstData.add(new ItemTool(1,context.getString(R.string.all_document), R.drawable.ic_document));
        lstData.add(new ItemTool(2,context.getString(R.string.pdf), R.drawable.ic_pdf));
        lstData.add(new ItemTool(3,context.getString(R.string.dox), R.drawable.ic_docx));
        lstData.add(new ItemTool(4,context.getString(R.string.xls), R.drawable.ic_xls));
        lstData.add(new ItemTool(5,context.getString(R.string.ppt), R.drawable.ic_ppt));
        lstData.add(new ItemTool(6,context.getString(R.string.text), R.drawable.ic_txt));

        return lstData;
    }

    public static final List<ItemTool> getItemTool(Context context){
        List<ItemTool> lstData = new ArrayList<>();
        lstData.add(new ItemTool(1,context.getString(R.string.all_document), R.drawable.ic_favorite));
        lstData.add(new ItemTool(2,context.getString(R.string.all_document), R.drawable.ic_favorite));
        lstData.add(new ItemTool(3,context.getString(R.string.all_document), R.drawable.ic_favorite));


        return lstData;
    }

    /**
     * Three cloud entries with ids 1 to 3, in the order shown; labels come from string resources,
     * so they follow the device locale.
     */
    public static final List<ItemTool> getItemCloud(Context context){
        List<ItemTool> lstData = new ArrayList<>();
        lstData.add(new ItemTool(1,context.getString(R.string.google_drive), R.drawable.ic_google_drive));
        lstData.add(new ItemTool(2,context.getString(R.string.one_drive), R.drawable.ic_onedrive));
        lstData.add(new ItemTool(3,context.getString(R.string.dropbox), R.drawable.ic_dropbox));
        return lstData;
    }

}
