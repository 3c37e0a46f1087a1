/*
 * Tracks the most recent viewer-side activity in a static field. The field is set on create and
 * again on every resume, so code without an activity reference can reach the one in front.
 */
package office.file.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the viewer side's activities: remembers the one in front. */
public class BaseOpenFileActivity extends AppCompatActivity {
    private static Activity sCurrentActivity;

    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCurrentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sCurrentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if this activity is still the one recorded; a newer activity
        // that already took over is kept.
        if (sCurrentActivity == this)
            sCurrentActivity = null;
        super.onDestroy();
    }
}
