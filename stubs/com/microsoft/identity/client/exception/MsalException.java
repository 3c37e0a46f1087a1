// Stand-in for MSAL's exception.
package com.microsoft.identity.client.exception;

/**
 * Drops errorCode, unlike MSAL, which keeps it for getErrorCode().
 */
public class MsalException extends Exception {
    public MsalException(String errorCode, String message) {
        super(message);
    }
}
