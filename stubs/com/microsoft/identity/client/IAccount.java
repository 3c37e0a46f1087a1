// Stand-in for MSAL's account.
package com.microsoft.identity.client;

public interface IAccount {
    String getUsername();

    String getAuthority();
}
