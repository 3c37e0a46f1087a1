// Stand-in for Google Sign-In's signed-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    /**
     * A null email throws here, where Google Sign-In returns null.
     */
    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
