package com.weldator.filecloudmanage.cloud.oneDrive;

import com.microsoft.identity.client.IAuthenticationResult;

/**
 * Keeps the OneDrive sign-in result, whose access token authorizes the Graph calls.
 */
public class OneDriveHelper {
    private static OneDriveHelper instance;
    private IAuthenticationResult iAuthenticationResult;

    public static OneDriveHelper getInstance() {
        if (instance == null) {
            instance = new OneDriveHelper();
        }
        return instance;
    }

    public void setiAuthenticationResult(IAuthenticationResult iAuthenticationResult) {
        this.iAuthenticationResult = iAuthenticationResult;
    }

    public String getAccessToken() {
        return iAuthenticationResult.getAccessToken();
    }
}
