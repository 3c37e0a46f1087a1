/*
 * Holds what is known about one opened document as plain fields with getters and setters.
 * SOFileDatabase creates instances, and SODocSession fills in the user and internal paths and the
 * access time. setAutoOpen writes a state's fields as JSON into private shared preferences under a
 * single key, replacing any state saved before.
 */
package office.file.ui.editor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What is known about one opened document: where the user keeps it (null for a new document made
 * from a template), the internal copy that is edited and saved, the path it was opened from, the
 * save target kept as foreign data (an AppFile's text) and whether the internal copy holds
 * changes the user's file does not.
 */
public class SOFileState {
    /** Set while the save-as / export picker is up: pausing then does not autosave. */
    public static boolean mDontAutoOpen = false;

    private String mUserPath;
    private String mInternalPath;
    private String mOpenedPath;
    private String mForeignData;
    private String mThumbnail;
    private boolean mHasChanges;
    private final boolean mTemplate;
    private long mLastAccess;

    /**
     * Package-private, so states are made through SOFileDatabase or the copy constructor; a
     * template starts with a null user path, while the opened path always holds the given path.
     */
    SOFileState(String path, boolean template) {
        mOpenedPath = path;
        mUserPath = template ? null : path;
        mTemplate = template;
    }

    /**
     * Copies every field, so the copy can change without touching the original; sharing the String
     * values is enough since Strings are immutable.
     */
    public SOFileState(SOFileState other) {
        mUserPath = other.mUserPath;
        mInternalPath = other.mInternalPath;
        mOpenedPath = other.mOpenedPath;
        mForeignData = other.mForeignData;
        mThumbnail = other.mThumbnail;
        mHasChanges = other.mHasChanges;
        mTemplate = other.mTemplate;
        mLastAccess = other.mLastAccess;
    }

    public String getUserPath() {
        return mUserPath;
    }

    public void setUserPath(String path) {
        mUserPath = path;
    }

    public String getInternalPath() {
        return mInternalPath;
    }

    public void setInternalPath(String path) {
        mInternalPath = path;
    }

    public String getOpenedPath() {
        return mOpenedPath;
    }

    public boolean isTemplate() {
        return mTemplate;
    }

    public boolean hasChanges() {
        return mHasChanges;
    }

    public void setHasChanges(boolean changes) {
        mHasChanges = changes;
    }

    public String getForeignData() {
        return mForeignData;
    }

    public void setForeignData(String data) {
        mForeignData = data;
    }

    public void setThumbnail(String path) {
        mThumbnail = path;
    }

    public void updateAccess() {
        // Wall-clock milliseconds, stored as lastAccess by setAutoOpen.
        mLastAccess = System.currentTimeMillis();
    }

    /** Remembers state as the document to open again when the viewer next starts. */
    public static void setAutoOpen(Context context, SOFileState state) {
        String text = null;
        try {
            // JSONObject.put with a null value removes the key, so a template's missing user path
            // or an unset internal path is absent from the text rather than stored as null.
            text = new JSONObject().put("userPath", state.mUserPath).put("internalPath", state.mInternalPath)
                    .put("openedPath", state.mOpenedPath).put("foreignData", state.mForeignData)
                    .put("hasChanges", state.mHasChanges).put("lastAccess", state.mLastAccess).toString();
        } catch (JSONException e) {
            // only strings, booleans and longs: cannot happen
        }
        // apply writes the preference in the background; a later call replaces the stored text.
        context.getSharedPreferences("sodk_file_state", Context.MODE_PRIVATE).edit()
                .putString("auto_open", text).apply();
    }
}
