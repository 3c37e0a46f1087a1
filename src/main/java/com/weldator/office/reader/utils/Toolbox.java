/*
 * Maps a file path to the drawable for its document type, using the type string returned by
 * FileUtils.getFileType.
 */
package com.weldator.office.reader.utils;

import android.text.TextUtils;

import com.weldator.office.reader.R;

public class Toolbox {

    public static int getResourceWithDocumentType(String path) {
        // A null or empty path gives 0, which is not a valid resource id.
        if (TextUtils.isEmpty(path)) return 0;
        String mType = FileUtils.getFileType(path);
        if (mType.equals("pdf")) return R.drawable.ic_pdf;
        if (mType.equals("text")) return R.drawable.ic_txt;
        if (mType.equals("excel")) return R.drawable.ic_xls;
        if (mType.equals("word")) return R.drawable.ic_docx;
        if (mType.equals("powerpoint")) return R.drawable.ic_ppt;
        // Any other type string falls back to the generic document icon.
        return R.drawable.ic_document;
    }
}
