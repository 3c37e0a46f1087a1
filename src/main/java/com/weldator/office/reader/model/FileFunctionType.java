/*
 * Lists file actions and sort orders and maps each one to a localized label, a drawable icon and a
 * fixed integer code. getValue and getSortType convert to and from these codes, for example to
 * keep a chosen sort order as an int. Only the sort codes 5 to 10 map back, and any other value
 * falls back to SORT_BY_NAME.
 */
package com.weldator.office.reader.model;

import android.content.Context;

import com.weldator.office.reader.R;

public enum FileFunctionType {
    RENAME,
    SHARE,
    DELETE,
    DETAIL,
    SORT_BY_NAME,
    SORT_BY_DATE,
    SORT_BY_SIZE,
    SORT_BY_NAME_DESC,
    SORT_BY_DATE_DESC,
    SORT_BY_SIZE_DESC,

    ;

    /**
     * Needs a Context to read string resources. The ascending and descending variants of each sort
     * share one label, so only their icons tell them apart.
     */
    public String getName(Context context) {
        switch (this) {
            case RENAME:
                return context.getResources().getString(R.string.rename);
            case SHARE:
                return context.getResources().getString(R.string.share);
            case DELETE:
                return context.getResources().getString(R.string.delete);
            case DETAIL:
                return context.getResources().getString(R.string.detail);
            case SORT_BY_SIZE_DESC:
            case SORT_BY_SIZE:
                return context.getResources().getString(R.string.sort_by_size);
            case SORT_BY_DATE_DESC:
            case SORT_BY_DATE:
                return context.getResources().getString(R.string.sort_by_date);
            case SORT_BY_NAME_DESC:
            case SORT_BY_NAME:
                return context.getResources().getString(R.string.sort_by_name);
            // Every current constant has a case above, so this branch is reached only by a
            // constant that has no case.
            default:
                return "";
        }
    }
    public int getIconResId() {
        switch (this) {
            case RENAME:
                return R.drawable.ic_edit;
            case SHARE:
                return R.drawable.ic_share_app;
            case DELETE:
                return R.drawable.ic_delete;
            case DETAIL:
                return R.drawable.ic_info;
            case SORT_BY_NAME:
                return R.drawable.ic_sort_name;
            case SORT_BY_DATE:
                return R.drawable.ic_sort_date;
            case SORT_BY_SIZE:
                return R.drawable.ic_sort_size;
            case SORT_BY_NAME_DESC:
                return R.drawable.ic_sort_name_desc;
            case SORT_BY_DATE_DESC:
                return R.drawable.ic_sort_date_desc;
            case SORT_BY_SIZE_DESC:
                return R.drawable.ic_sort_size_desc;
            default:
                return R.drawable.ic_launcher_foreground;
        }
    }

    /**
     * The codes are fixed by this switch and not by ordinal(), so reordering the constants keeps
     * the numbers stable. For example, SORT_BY_DATE_DESC is 9 while its ordinal is 8.
     */
    public int getValue(){
        switch (this) {
            case RENAME:
                return 1;
            case SHARE:
                return 2;
            case DELETE:
                return 3;
            case DETAIL:
                return 4;
            case SORT_BY_NAME:
                return 5;
            case SORT_BY_DATE:
                return 6;
            case SORT_BY_SIZE:
                return 7;
            case SORT_BY_NAME_DESC:
                return 8;
            case SORT_BY_DATE_DESC:
                return 9;
            case SORT_BY_SIZE_DESC:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * For example, 9 gives SORT_BY_DATE_DESC, while 0 or an action code such as 1 (RENAME) gives
     * SORT_BY_NAME. A round trip through getValue therefore holds only for the sort constants.
     */
    public static FileFunctionType getSortType(int value) {
        switch (value) {
            case 5:
                return SORT_BY_NAME;
            case 6:
                return SORT_BY_DATE;
            case 7:
                return SORT_BY_SIZE;
            case 8:
                return SORT_BY_NAME_DESC;
            case 9:
                return SORT_BY_DATE_DESC;
            case 10:
                return SORT_BY_SIZE_DESC;
            default:
                return SORT_BY_NAME;
        }
    }


}
