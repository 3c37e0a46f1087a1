/*
 * Process-wide singleton. setiAuthenticationResult must be called after sign-in and before any
 * request, because getAccessToken reads the stored result and every Graph call built by getService
 * asks it for the token. The Retrofit service is built on first use and reused.
 */
package com.weldator.filecloudmanage.cloud.oneDrive;

import com.microsoft.identity.client.IAuthenticationResult;
import com.weldator.filecloudmanage.cloud.oneDrive.api.OneDriveRequest;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the OneDrive sign-in result, whose access token authorizes the Graph calls, and the
 * Retrofit service of those calls.
 */
public class OneDriveHelper {
    private static OneDriveHelper instance;
    private IAuthenticationResult iAuthenticationResult;
    private OneDriveRequest service;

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
        // Throws NullPointerException if no result has been set.
        return iAuthenticationResult.getAccessToken();
    }

    /** Graph v1.0; every call carries the current token as a Bearer header. */
    public OneDriveRequest getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Authorization", "Bearer " + getAccessToken()).build()))
                    .build();
            // Retrofit needs the base URL to end with a slash so OneDriveRequest's relative paths
            // resolve under v1.0. Gson turns JSON replies into the model classes, and the RxJava 3
            // adapter lets the interface return Observables.
            service = new Retrofit.Builder()
                    .baseUrl("https://graph.microsoft.com/v1.0/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(OneDriveRequest.class);
        }
        return service;
    }
}
