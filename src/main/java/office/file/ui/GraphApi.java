/*
 * Static helpers that send authenticated Graph HTTP requests through one shared Volley queue. Each
 * helper builds a request whose Authorization header is "Bearer " plus the given token, sets a
 * retry policy and adds the request to the queue. The JSON helpers deliver parsed objects,
 * putChunk sends raw bytes and delivers the body as a string, and downloadRange delivers raw bytes
 * through DownloadRequest. Every helper except putChunk returns without queueing anything when the
 * token is null or empty, so neither listener is called in that case.
 */
package office.file.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class GraphApi
{
    private static final String TAG = "GraphApi";

    /**
     * Created on first use and shared by every request; only the first caller's Context reaches
     * Volley, and later contexts are ignored.
     */
    private static RequestQueue queue;

    public static RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }

    public static void getJson(
            Context context,
            String url,
            final String accessToken,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener)
    {
        if (accessToken == null || accessToken.length() == 0)
            return;
        JsonObjectRequest req =
                new JsonObjectRequest(
                        Request.Method.GET,
                        url,
                        null,
                        listener,
                        errorListener)
                {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + accessToken);
                        return headers;
                    }
                };
        // The return value is discarded, but the call is still needed: it initializes the static
        // queue field that the add below reads, which would otherwise be null on the first
        // request.
        getRequestQueue(context);
        applyRetryPolicy(req);
        queue.add(req);
    }

    /**
     * Sends a DELETE whose optional postData becomes the JSON body.
     */
    public static void deleteJson(
            Context context,
            String url,
            final String accessToken,
            JSONObject postData,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener)
    {
        if (accessToken == null || accessToken.length() == 0)
            return;
        JsonObjectRequest req =
                new JsonObjectRequest(
                        Request.Method.DELETE,
                        url,
                        postData,
                        listener,
                        errorListener)
                {
                    // an empty 204 response yields a null result
                    @Override
                    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
                    {
                        // Without this branch, the empty body of a 204 would fail JSON parsing in
                        // JsonObjectRequest and reach the error listener instead of the success
                        // listener.
                        if (response.statusCode == 204) {
                            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
                        } else {
                            return super.parseNetworkResponse(response);
                        }
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + accessToken);
                        return headers;
                    }
                };
        getRequestQueue(context);
        applyRetryPolicy(req);
        queue.add(req);
    }

    /**
     * General JSON request for any Volley method. A non-null params is sent as the JSON body, and
     * a null params sends no body.
     */
    public static void sendAuthorizedJson(
            Context context,
            int method,
            String url,
            final String accessToken,
            JSONObject params,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener)
    {
        if (accessToken == null || accessToken.length() == 0)
            return;
        JsonObjectRequest req =
                new JsonObjectRequest(
                        method,
                        url,
                        params,
                        listener,
                        errorListener)
                {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + accessToken);
                        return headers;
                    }
                };
        getRequestQueue(context);
        applyRetryPolicy(req);
        queue.add(req);
    }

    /**
     * Sets a 3000 ms initial timeout with one retry. DefaultRetryPolicy adds timeout × multiplier
     * on each retry, so with a multiplier of 1.0 the retry waits 6000 ms.
     */
    public static void applyRetryPolicy(Request<?> req)
    {
        req.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                1,
                1.0f));
    }

    /**
     * Sends one upload chunk as a raw application/octet-stream PUT, with the caller's
     * Content-Range string as a header.
     */
    public static void putChunk(
            Context context,
            String url,
            final String accessToken,
            final String range,
            final byte[] data,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener)
    {
        StringRequest req = new StringRequest(
                Request.Method.PUT,
                url,
                listener,
                errorListener)
        {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + accessToken);
                headers.put("Content-Range", range);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/octet-stream";
            }

            @Override
            public byte[] getBody() {
                return data;
            }
        };
        RequestQueue queue = getRequestQueue(context);
        // A retry count of -1 leaves no attempt after the first, so a failed chunk goes to the
        // error listener instead of being resent by Volley.
        req.setRetryPolicy(
            new DefaultRetryPolicy(
                0,
                -1,
                1.0f));
        req.setShouldCache(false);
        queue.add(req);
    }

    /**
     * Volley request that hands back the raw response body as a byte array, adding a Range header
     * only when a range is given.
     */
    static class DownloadRequest
            extends Request<byte[]>
    {
        private final Response.Listener<byte[]> mListener;
        private Map<String, String> mParams;
        private String mRange = null;
        private String authToken;
        /**
         * Headers of the most recent response, captured in parseNetworkResponse before the body is
         * returned.
         */
        public Map<String, String> responseHeaders;

        public DownloadRequest(int method, String url, Response.Listener<byte[]> listener,
                               Response.ErrorListener errorListener, HashMap<String, String> params, String accessToken, String range)
        {
            super(method, url, errorListener);
            setShouldCache(false);
            mListener = listener;
            mParams = params;
            authToken = accessToken;
            mRange = range;
        }

        /**
         * Volley calls this on its delivery thread with the body that parseNetworkResponse
         * produced.
         */
        @Override protected void deliverResponse(byte[] response) {
            mListener.onResponse(response);
        }

        /**
         * The body is passed through unparsed, so whatever bytes the server returns for the range
         * reach the listener as they are.
         */
        @Override protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            responseHeaders = response.headers;
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        public Map<String, String> getHeaders()
        {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + authToken);
            if (mRange != null)
                headers.put("Range", mRange);
            return headers;
        }

        /**
         * Volley reads getParams only to build a form body for methods that carry one, so the
         * value is not used for these GET downloads.
         */
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return mParams;
        }
    }

    /**
     * Issues one ranged GET and delivers the bytes to the listener; for example, range
     * "bytes=0-1048575" asks for the first 1,048,576 bytes.
     */
    public static void downloadRange(Context context, String url, final String accessToken,
            final String range, Response.Listener<byte[]> listener, Response.ErrorListener errorListener)
    {
        if (accessToken == null || accessToken.length() == 0)
            return;

        // params is null here, so getParams() returns null for download requests.
        final DownloadRequest req =
                new DownloadRequest(
                    Request.Method.GET,
                    url,
                    listener,
                    errorListener,
                    null,
                    accessToken,
                    range);
        getRequestQueue(context);
        applyRetryPolicy(req);
        req.setShouldCache(false);
        queue.add(req);
    }
}
