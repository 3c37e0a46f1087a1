// Stand-in for the Dropbox Android SDK's sign-in: one local account, no real sign-in library.
package com.dropbox.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * startOAuth2Authentication signs the local account in (the token is kept in SharedPreferences)
 * and shows AuthActivity, which closes at once so the caller resumes as after the real sign-in.
 */
public class Auth {
    private static final String LOCAL_ACCOUNT = "user@local";
    private static Context appContext;

    public static void startOAuth2Authentication(Context context, String appKey) {
        appContext = context.getApplicationContext();
        // The Dropbox SDK gets its token only once the user has signed in; this stub stores a
        // fixed token at once.
        prefs().edit().putString("token", "token-" + LOCAL_ACCOUNT).apply();
        Intent intent = new Intent(context, AuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The token of the signed-in account, or null before a sign-in in this process. */
    public static String getOAuth2Token() {
        return appContext == null ? null : prefs().getString("token", null);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("dropbox auth", Context.MODE_PRIVATE);
    }
}
