/*
 * Represents a save destination by its path and carries the temporary local copy to be pushed
 * there. The caller sets the local path, then copyToRemote copies it over the destination and
 * reports Success or Fail. toString and fromString turn the pair into JSON and back.
 */
package office.file.ui;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A file or folder in local storage that a document can be saved to. The document is written to
 * a local path first (setLocalPath) and copyToRemote then copies it to the file's path.
 */
public class AppFile {
    public enum Result { Success, Fail, Cancel }

    public interface ExistsListener {
        void onResult(boolean exists);
    }

    public interface AppFileListener {
        void onComplete(Result result);
    }

    /**
     * The destination path, fixed for the object's life.
     */
    private final String mPath;
    /**
     * Where the document was written first; null until setLocalPath is called.
     */
    private String mLocalPath;

    public AppFile(String path) {
        mPath = path;
    }

    /**
     * Names an entry inside this folder: new AppFile("/docs").child("a.pdf") points at
     * "/docs/a.pdf".
     */
    public AppFile child(String name) {
        return new AppFile(new File(mPath, name).getPath());
    }

    public void exists(ExistsListener listener) {
        listener.onResult(new File(mPath).exists());
    }

    public void copyToRemote(Activity activity, AppFileListener listener) {
        // Without a local path nothing is copied and the result is Fail; this method never
        // produces Cancel.
        boolean ok = mLocalPath != null && com.artifex.solib.SOFileUtils.copyFile(mLocalPath, mPath, true);
        listener.onComplete(ok ? Result.Success : Result.Fail);
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public String getPath() {
        return mPath;
    }

    public String getName() {
        return new File(mPath).getName();
    }

    /** The file as JSON text, read back by fromString. */
    @Override
    public String toString() {
        try {
            // JSONObject.put with a null value leaves the key out, so a file without a local path
            // is written with "path" only.
            return new JSONObject().put("path", mPath).put("localPath", mLocalPath).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AppFile fromString(String text) {
        try {
            JSONObject json = new JSONObject(text);
            AppFile file = new AppFile(json.getString("path"));
            // A missing "localPath" key reads back as null, matching what toString leaves out.
            file.setLocalPath(json.optString("localPath", null));
            return file;
        } catch (JSONException e) {
            // Text that is not JSON, or that has no "path", gives null instead of an exception.
            return null;
        }
    }
}
