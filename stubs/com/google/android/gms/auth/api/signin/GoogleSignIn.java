// Stand-in for Google Sign-In: one local account, no real sign-in library.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    static final String LOCAL_ACCOUNT = "user@local";
    static final String EXTRA_EMAIL = "signed in email";

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** The account the sign-in screen returned, or a failure when it returned none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            // A plain Exception here; the real method fails with an ApiException carrying a status
            // code.
            return Tasks.forException(new Exception("No account signed in"));
        }
        return Tasks.forResult(new GoogleSignInAccount(email));
    }
}
