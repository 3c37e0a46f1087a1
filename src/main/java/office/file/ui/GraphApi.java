package office.file.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import office.arat.b.p;

import org.json.JSONObject;

public class GraphApi
{
    private static final String TAG = "j";

    /**
     * Created on the first getRequestQueue call and shared by every request from this class.
     */
    private static office.arat.b.o queue;

    public static office.arat.b.o getRequestQueue(Context context) {
        if (queue == null) {
            queue = office.arat.b.a.o.a(context);
        }
        return queue;
    }

    public static void getJson(
            Context context,
            String url,
            final String accessToken,
            p.b_2<JSONObject> listener,
            p.a_2 errorListener)
    {
        // With a null or empty token the request is never queued and neither listener is called.
        if (accessToken == null || accessToken.length() == 0)
            return;
        office.arat.b.a.k req =
                new office.arat.b.a.k(
                        0,
                        url,
                        null,
                        listener,
                        errorListener)
                {
                    // Every request made here sends the token as a Bearer Authorization header,
                    // captured when the request is built.
                    @Override
                    public Map<String, String> g() {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + accessToken);
                        return headers;
                    }
                };
        // Called so that the static queue field is set before it is used below.
        getRequestQueue(context);
        applyRetryPolicy(req);
        queue.a(req);
    }

    public static void deleteJson(
            Context context,
            String url,
            final String accessToken,
            JSONObject postData,
            p.b_2<JSONObject> listener,
            p.a_2 errorListener)
    {
        if (accessToken == null || accessToken.length() == 0)
            return;
        office.arat.b.a.k req =
                new office.arat.b.a.k(
                        3,
                        url,
                        postData,
                        listener,
                        errorListener)
                {
                    // an empty 204 response yields a null result
                    @Override
                    protected p<JSONObject> a(office.arat.b.k response)
                    {
                        if (response.a == 204) {
                            return p.a(null, office.arat.b.a.g.a(response));
                        } else {
                            return super.a(response);
                        }
                    }

                    @Override
                    public Map<String, String> g() {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + accessToken);
                        return headers;
                    }
                };
        getRequestQueue(context);
        applyRetryPolicy(req);
        queue.a(req);
    }

    public static void sendAuthorizedJson(
            Context context,
            int method,
            String url,
            final String accessToken,
            JSONObject params,
            p.b_2<JSONObject> listener,
            p.a_2 errorListener)
    {
        if (accessToken == null || accessToken.length() == 0)
            return;
        office.arat.b.a.k req =
                new office.arat.b.a.k(
                        method,
                        url,
                        params,
                        listener,
                        errorListener)
                {
                    @Override
                    public Map<String, String> g() {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + accessToken);
                        return headers;
                    }
                };
        getRequestQueue(context);
        applyRetryPolicy(req);
        queue.a(req);
    }

    /**
     * getJson, deleteJson, sendAuthorizedJson and downloadRange all share these settings. putChunk
     * sets its own values instead.
     */
    public static void applyRetryPolicy(office.arat.b.n req)
    {
        req.a(new office.arat.b.e(
                3000,
                1,
                1.0f));
    }

    /**
     * Sends raw bytes with a caller-built Content-Range header. Unlike the other helpers, it does
     * not check accessToken before queueing.
     */
    public static void putChunk(
            Context context,
            String url,
            final String accessToken,
            final String range,
            final byte[] data,
            p.b_2<String> listener,
            p.a_2 errorListener)
    {
        office.arat.b.a.n req = new office.arat.b.a.n(
                2,
                url,
                listener,
                errorListener)
        {
            @Override
            public Map<String, String> g() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + accessToken);
                headers.put("Content-Range", range);
                return headers;
            }

            @Override
            public String n() {
                return "application/octet-stream";
            }

            @Override
            public byte[] o() {
                return data;
            }
        };
        // Uses the returned queue rather than the static field directly.
        office.arat.b.o queue = getRequestQueue(context);
        req.a(
            new office.arat.b.e(
                0,
                -1,
                1.0f));
        req.a(false);
        queue.a(req);
    }

    /**
     * Delivers the response body as raw bytes, unparsed, and adds a Range header only when one was
     * given.
     */
    static class DownloadRequest
            extends office.arat.b.n<byte[]>
    {
        private final p.b_2<byte[]> mListener;
        private Map<String, String> mParams;
        private String mRange = null;
        private String authToken;
        public Map<String, String> responseHeaders;

        public DownloadRequest(int method, String url, p.b_2<byte[]> listener,
                               p.a_2 errorListener, HashMap<String, String> params, String accessToken, String range)
        {
            super(method, url, errorListener);
            a(false);
            mListener = listener;
            mParams = params;
            authToken = accessToken;
            mRange = range;
        }

        @Override protected void a(byte[] response) {
            mListener.a(response);
        }

        @Override protected p<byte[]> a(office.arat.b.k response) {
            // Kept for code that holds the request object; downloadRange does not read it.
            responseHeaders = response.c;
            return p.a(response.b, office.arat.b.a.g.a(response));
        }

        @Override
        public Map<String, String> g()
        {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + authToken);
            if (mRange != null)
                headers.put("Range", mRange);
            return headers;
        }

        @Override
        protected Map<String, String> l() throws office.arat.b.a_2 {
            return mParams;
        }
    }

    public static void downloadRange(Context context, String url, final String accessToken,
            final String range, p.b_2<byte[]> listener, p.a_2 errorListener)
    {
        if (accessToken == null || accessToken.length() == 0)
            return;

        // params is null here, so l() returns null for download requests.
        final DownloadRequest req =
                new DownloadRequest(
                    0,
                    url,
                    listener,
                    errorListener,
                    null,
                    accessToken,
                    range);
        getRequestQueue(context);
        applyRetryPolicy(req);
        req.a(false);
        queue.a(req);
    }
}
