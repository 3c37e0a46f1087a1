/*
 * Singleton that starts the Dropbox sign-in and, once a token is known, hands it to
 * DropboxClientFactory. Call startOAuth2Authentication first, then intiAccessToken when the app is
 * back in front. That way the token from Auth is read, saved and used to build the client.
 */
package com.weldator.filecloudmanage.cloud.dropbox.authen;

import android.content.Context;
import android.text.TextUtils;

import com.dropbox.core.android.Auth;
import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.filecloudmanage.activity.AuthAccountActivity;

/**
 * Dropbox sign-in. The token is kept in the "dropbox token" preference once Auth hands it out.
 */
public class DropboxAuthen {
    /** The app's key at Dropbox; the local sign-in does not check it. */
    private static final String APP_KEY = "office reader";
    private static DropboxAuthen instance;
    private final Context context;

    private DropboxAuthen(Context context) {
        this.context = context;
    }

    public static DropboxAuthen getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton holds no Activity; contexts passed
            // on later calls are ignored.
            instance = new DropboxAuthen(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Takes the token from the preference, or from Auth after a sign-in, and builds the client
     * with it. Without a token nothing changes.
     */
    public void intiAccessToken() {
        String accessToken = PreferencesUtils.getString(AuthAccountActivity.DROPBOX_TOKEN);
        if (TextUtils.isEmpty(accessToken)) {
            // Auth gives a token only after a sign-in has come back to the app.
            accessToken = Auth.getOAuth2Token();
            if (TextUtils.isEmpty(accessToken)) {
                return;
            }
            // Saved so later launches skip Auth and reuse it.
            PreferencesUtils.putString(AuthAccountActivity.DROPBOX_TOKEN, accessToken);
        }
        // Each call replaces the shared client.
        DropboxClientFactory.init(accessToken);
    }

    public void startOAuth2Authentication() {
        Auth.startOAuth2Authentication(context, APP_KEY);
    }
}
