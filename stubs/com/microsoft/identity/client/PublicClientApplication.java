// Stand-in for MSAL: one local account and its token, no real sign-in library.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.microsoft.identity.client.exception.MsalException;

/**
 * Whether the local account is signed in is kept in SharedPreferences, so it survives restarts.
 * Callbacks run at once, on the calling thread.
 */
public class PublicClientApplication implements ISingleAccountPublicClientApplication {
    private static final String LOCAL_ACCOUNT = "user@local";
    private static final String AUTHORITY = "https://login.microsoftonline.com/common";
    private final SharedPreferences prefs;

    private PublicClientApplication(Context context) {
        prefs = context.getSharedPreferences("msal", Context.MODE_PRIVATE);
    }

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
                                                                  ISingleAccountApplicationCreatedListener listener) {
        // The config resource is ignored here; real MSAL reads the client settings from it.
        listener.onCreated(new PublicClientApplication(context.getApplicationContext()));
    }

    @Override
    public void getCurrentAccountAsync(CurrentAccountCallback callback) {
        callback.onAccountLoaded(prefs.getBoolean("signed in", false) ? account() : null);
    }

    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        // Here an account already signed in is signed in again; real MSAL reports an error.
        acquireToken(activity, scopes, callback);
    }

    @Override
    public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) {
        // No interactive prompt here; real MSAL shows a sign-in screen before calling back.
        prefs.edit().putBoolean("signed in", true).apply();
        callback.onSuccess(result());
    }

    @Override
    public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
        if (prefs.getBoolean("signed in", false)) {
            callback.onSuccess(result());
        } else {
            callback.onError(new MsalException("no_account_found", "No account is signed in"));
        }
    }

    private IAccount account() {
        return new IAccount() {
            @Override
            public String getUsername() {
                return LOCAL_ACCOUNT;
            }

            @Override
            public String getAuthority() {
                return AUTHORITY;
            }
        };
    }

    private IAuthenticationResult result() {
        return new IAuthenticationResult() {
            @Override
            public String getAccessToken() {
                return "token-" + LOCAL_ACCOUNT;
            }

            @Override
            public IAccount getAccount() {
                return account();
            }
        };
    }
}
