/*
 * Signs the user in to the storage service named by the Intent action, then opens that service's
 * browser activity. Dropbox is handled in onResume, so coming back from its OAuth screen re-checks
 * the stored token. Google Drive and OneDrive start from initView. The Google result arrives
 * through onActivityResult and becomes a Drive client handed to DriveServiceHelper. OneDrive uses
 * an MSAL single-account app that tries a cached account silently before prompting. Lost
 * connectivity, cancellation or any sign-in error shows a toast and finishes the activity.
 */
package com.weldator.filecloudmanage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.cloud.dropbox.DropboxActivity;
import com.weldator.filecloudmanage.cloud.dropbox.authen.DropboxAuthen;
import com.weldator.filecloudmanage.cloud.googleDrive.DriveServiceHelper;
import com.weldator.filecloudmanage.cloud.googleDrive.GoogleDriverActivity;
import com.weldator.filecloudmanage.cloud.oneDrive.OneDriveActivity;
import com.weldator.filecloudmanage.cloud.oneDrive.OneDriveHelper;
import com.weldator.filecloudmanage.databinding.ActivityAuthAccountBinding;
import com.weldator.filecloudmanage.utlis.NetworkUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import java.util.Collections;

public class AuthAccountActivity extends BaseCloudActivity<ActivityAuthAccountBinding> {
    public static final String DROPBOX_USER_ID = "dropbox user id";
    /**
     * Preferences key whose value decides, on each resume, whether Dropbox still needs OAuth.
     */
    public static final String DROPBOX_TOKEN = "dropbox token";
    /**
     * DROPBOX, GOOGLE_DRIVE and ONE_DRIVE are the Intent action values compared against
     * actionCloud.
     */
    public static final String DROPBOX = "dropbox";
    /**
     * Identifies the Google sign-in result in onActivityResult.
     */
    private static final int REQUEST_CODE_SIGN_IN = 111;
    public static final String GOOGLE_DRIVE = "google drive";
    public static final String ONE_DRIVE = "one drive";
    /**
     * Permission scopes sent with every MSAL sign-in, silent and interactive token request.
     */
    private static final String[] scopeOneDrive = new String[]{"Files.Read", "Files.ReadWrite"};
    /**
     * Makes Dropbox OAuth launch only once per activity instance. A later resume that still finds
     * no token means the user came back without authorising, so the activity finishes.
     */
    private boolean isFirstOpen = true;
    private String actionCloud;

    /**
     * The action string chooses the provider and should be one of the three action constants
     * above.
     */
    public static void openCloud(Context context, String action) {
        Intent intent = new Intent(context, AuthAccountActivity.class);
        intent.setAction(action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate, so actionCloud is already set when the base class's
        // creation work runs.
        if (getIntent() != null) {
            actionCloud = getIntent().getAction();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same network check also runs in initView, so connectivity is re-checked every time
        // the activity comes to the front.
        if (!NetworkUtil.isInternetAvailable(this)) {
            toast(getString(R.string.network_error));
            finish();
            return;
        }
        if (actionCloud.equals(DROPBOX)) {
            // DropboxAuthen is asked to initialise its access token before the stored token is
            // read.
            DropboxAuthen.getInstance(this).intiAccessToken();
            // Trace: the first resume finds no token, clears isFirstOpen and starts OAuth, which
            // leaves this screen. The resume after returning either finds a token and opens
            // Dropbox, or finds none and finishes.
            if (TextUtils.isEmpty(PreferencesUtils.getString(DROPBOX_TOKEN))) {
                if (isFirstOpen) {
                    isFirstOpen = false;
                    DropboxAuthen.getInstance(this).startOAuth2Authentication();
                } else {
                    finish();
                }
            } else {
                // This activity is not finished here, so it stays beneath DropboxActivity.
                DropboxActivity.openDropbox(this);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (!NetworkUtil.isInternetAvailable(this)) {
            toast(getString(R.string.network_error));
            finish();
            return;
        }
        // Unlike Dropbox, these providers are started once from initView rather than on every
        // resume.
        if (actionCloud.equals(GOOGLE_DRIVE)) {
            requestSignInGoogle();
        } else if (actionCloud.equals(ONE_DRIVE)) {
            // Creation is asynchronous and reads its configuration from the raw resource. The
            // account lookup only starts once onCreated delivers the application.
            PublicClientApplication.createSingleAccountPublicClientApplication(getApplicationContext(), R.raw.auth_config_single_account, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                @Override
                public void onCreated(ISingleAccountPublicClientApplication application) {
                    loadAccountMS(application);
                }

                @Override
                public void onError(MsalException exception) {
                    toast(exception.getMessage());
                    finish();
                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Resolves a OneDrive token by one of three paths: interactive sign-in when no account is
     * cached, a silent token for a cached account, or an interactive token request if the silent
     * one fails. Each success stores the result in OneDriveHelper and opens OneDriveActivity.
     */
    private void loadAccountMS(ISingleAccountPublicClientApplication singleAccountApp) {
        singleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(IAccount activeAccount) {
                if (activeAccount == null) {
                    // The null argument passes no login hint, so the user picks or types the
                    // account.
                    singleAccountApp.signIn(AuthAccountActivity.this, null, scopeOneDrive, new AuthenticationCallback() {
                        @Override
                        public void onCancel() {
                            toast(getString(R.string.user_cancel_signin));
                            finish();
                        }

                        @Override
                        public void onSuccess(IAuthenticationResult authenticationResult) {
                            // The result is stored in the OneDriveHelper singleton before
                            // OneDriveActivity is opened.
                            OneDriveHelper.getInstance().setiAuthenticationResult(authenticationResult);
                            OneDriveActivity.openOneDrive(AuthAccountActivity.this);
                        }

                        @Override
                        public void onError(MsalException exception) {
                            toast(exception.getMessage());
                            finish();
                        }
                    });
                } else {
                    // The silent request uses the cached account's own authority.
                    singleAccountApp.acquireTokenSilentAsync(scopeOneDrive, activeAccount.getAuthority(), new SilentAuthenticationCallback() {
                        @Override
                        public void onSuccess(IAuthenticationResult authenticationResult) {
                            OneDriveHelper.getInstance().setiAuthenticationResult(authenticationResult);
                            OneDriveActivity.openOneDrive(AuthAccountActivity.this);
                        }

                        @Override
                        public void onError(MsalException exception) {
                            // When the silent token fails, the user is prompted interactively with
                            // the same scopes.
                            singleAccountApp.acquireToken(AuthAccountActivity.this, scopeOneDrive, new AuthenticationCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSuccess(IAuthenticationResult authenticationResult) {
                                    OneDriveHelper.getInstance().setiAuthenticationResult(authenticationResult);
                                    OneDriveActivity.openOneDrive(AuthAccountActivity.this);
                                }

                                @Override
                                public void onError(MsalException exception) {
                                    toast(exception.getMessage());
                                    finish();
                                }
                            });
                        }

                    });
                }
            }

            @Override
            public void onAccountChanged(IAccount priorAccount, IAccount currentAccount) {

            }

            @Override
            public void onError(MsalException exception) {
                // A failure to read the current account ends the flow like the other errors.
                toast(exception.getMessage());
                finish();
            }
        });
    }

    /**
     * Requests the user's email and the full Drive scope. The sign-in screen returns through
     * onActivityResult under REQUEST_CODE_SIGN_IN.
     */
    private void requestSignInGoogle() {
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultData) {
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                // A cancelled sign-in or missing result data counts as a login failure and closes
                // the screen.
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    handleSignInResult(resultData);
                } else {
                    Log.e("Login", "onActivityResult: fail");
                    toast(getString(R.string.login_fail));
                    finish();
                }
                break;
        }
        // super is called for every request code, including ones this switch ignores.
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    private void handleSignInResult(Intent result) {
        Log.e("Login", "handleSignInResult: ");

        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    // The credential is scoped to DRIVE_FILE and bound to the account that just
                    // signed in.
                    GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(AuthAccountActivity.this, Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    // Builds the Drive client from the Android HTTP transport, Gson JSON parsing
                    // and the app's package name as the application name.
                    Drive googleDriveService = new com.google.api.services.drive.Drive.Builder(
                            AndroidHttp.newCompatibleTransport(),
                            new GsonFactory(),
                            credential)
                            .setApplicationName(getApplication().getPackageName())
                            .build();
                    // DriveServiceHelper.init receives the client before GoogleDriverActivity is
                    // opened.
                    DriveServiceHelper.init(googleDriveService);
                    GoogleDriverActivity.openGoogle(AuthAccountActivity.this);
                })
                .addOnFailureListener(exception -> {
                    Log.e("Login", "handleSignInResult: " + exception);
                    toast(getString(R.string.login_fail) + exception);
                    finish();
                });
    }

    @Override
    protected ActivityAuthAccountBinding getViewBinding() {
        // Inflated with no parent view.
        return ActivityAuthAccountBinding.inflate(LayoutInflater.from(this));
    }
}
