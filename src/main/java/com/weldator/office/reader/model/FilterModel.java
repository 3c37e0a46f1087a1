/*
 * A mutable holder for list filter settings: a document type, an integer sort code and search
 * text.
 */
package com.weldator.office.reader.model;

public class FilterModel
{
    private String typeDocument;

    /**
     * Defaults to 0. If passed to FileFunctionType.getSortType, 0 gives SORT_BY_NAME.
     */
    private int sortType;

    private String textSearch = "";

    public String getTypeDocument() {
        return typeDocument;
    }

    public void setTypeDocument(String typeDocument) {
        this.typeDocument = typeDocument;
    }

    public String getTextSearch() {
        return textSearch;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
