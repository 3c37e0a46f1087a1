/*
 * A Serializable record for one file or folder entry in a listing, with public fields for name,
 * path, flags, creation time, size, thumbnail URI and child count.
 */
package com.weldator.office.reader.model;

import java.io.Serializable;

public class FileManagerModel implements Serializable {

    public String  fileName;
    public String  path;
    public boolean isFolder;
    public boolean isHidden;
    public boolean isParentFolder;
    public long    timeCreate;
    public long fileSize = 0;
    public String uriThumnail;
    public int numberFileChild = 0;

    public FileManagerModel() {

    }

    public FileManagerModel(String fileName, String path, boolean isFolder) {
        this.fileName = fileName;
        this.path = path;
        this.isFolder = isFolder;
        // isParentFolder is copied from isFolder, so every folder built with this constructor
        // starts marked as a parent folder.
        this.isParentFolder = isFolder;
    }

}
