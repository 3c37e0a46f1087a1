/*
 * Tracks the intent of the activity this one last started: startActivityForResult records it and
 * onResume clears it, so childIntent is non-null only while that activity is in front.
 */
package office.file.ui.editor;

import android.content.Intent;
import android.os.Bundle;

import office.file.ui.BaseOpenFileActivity;

/** An activity showing a document: remembers the activity it started until it is back in front. */
public class NUIActivity extends BaseOpenFileActivity {
    private Intent mChildIntent;

    /** The intent of the activity started from here that has not returned yet, or null. */
    public Intent childIntent() {
        return mChildIntent;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        mChildIntent = intent;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after super, so it holds until this activity is back in front.
        mChildIntent = null;
    }
}
