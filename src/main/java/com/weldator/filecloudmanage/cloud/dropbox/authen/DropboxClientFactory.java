/*
 * Static holder: init builds a DbxClientV2 for a token, and getClient returns the last one built,
 * or null before any init.
 */
package com.weldator.filecloudmanage.cloud.dropbox.authen;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;

import okhttp3.OkHttpClient;

/**
 * Holds the Dropbox client for the signed-in token. Requests go through a plain OkHttpClient,
 * which trusts the system's certificate store.
 */
public class DropboxClientFactory {
    /**
     * One OkHttpClient serves every client built, so its connection pool is shared across inits.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static DbxClientV2 dbxClient;

    public static void init(String accessToken) {
        // "office-reader" is the client identifier sent with each request.
        DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("office-reader")
                .withHttpRequestor(new OkHttp3Requestor(httpClient))
                .build();
        dbxClient = new DbxClientV2(requestConfig, accessToken);
    }

    public static DbxClientV2 getClient() {
        return dbxClient;
    }
}
