/*
 * Holds one template's type, path, title and display name, with an optional description and app
 * file. Every constructor starts thumbnail as null, and TemplateGridAdapter fills it the first
 * time the template is shown. displayName is the same as title unless a display name is passed in.
 */
package office.file.ui;

import android.graphics.Bitmap;

public class TemplateItem {
    public final String type;
    public final String path;
    public final String title;
    public final String description;
    public Bitmap thumbnail;
    public AppFile file;
    public final String displayName;

    TemplateItem(String fileType, String fullPath, String fileTitle)
    {
        type = fileType;
        path = fullPath;
        title = fileTitle;
        description = null;
        thumbnail = null;
        file = null;
        displayName = title;
    }

    TemplateItem(String fileType, String fullPath, String fileTitle, String dispName)
    {
        type = fileType;
        path = fullPath;
        title = fileTitle;
        description = null;
        thumbnail = null;
        file = null;
        displayName = dispName;
    }

    TemplateItem(String fileType, String fullPath, String fileTitle, String fileDescription, AppFile appFile)
    {
        type = fileType;
        path = fullPath;
        title = fileTitle;
        description = fileDescription;
        thumbnail = null;
        file = appFile;
        displayName = title;
    }

}
