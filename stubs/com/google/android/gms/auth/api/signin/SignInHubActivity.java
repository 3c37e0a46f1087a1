// Stand-in for Google Sign-In's sign-in screen: signs in the one local account and returns it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once without the real account picker.
        setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, GoogleSignIn.LOCAL_ACCOUNT));
        finish();
    }
}
