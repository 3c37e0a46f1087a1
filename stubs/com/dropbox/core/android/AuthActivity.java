// Stand-in for the Dropbox Android SDK's sign-in screen: the local sign-in is already done, so it closes.
package com.dropbox.core.android;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the SDK's, this screen never opens the Dropbox app or a browser.
        finish();
    }
}
