/*
 * Uploads a local file to a drive folder through a resumable upload session. createUploadSession
 * posts to the parent path and stores the returned uploadUrl. It then opens the source and sends
 * it as sequential PUT chunks, and each success calls onChunkSent, which either reads and sends
 * the next chunk or finishes. Completion, cancellation and errors all route through
 * runWithSessionCleanup, which closes the input, deletes the session when one exists and only then
 * calls the listener. Progress is held in instance fields, so one instance serves one upload.
 */
package office.file.ui;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ChunkedUploader
{
    private Context mContext;
    private String mAccessToken;
    private String mLocalSource;
    private String mParentId;
    private String mFilename;
    private UploadListener mProgressListener;
    /**
     * Default chunk of 327,680 bytes (320 × 1024); a constructor chunkSize of 0 keeps it.
     */
    private int mChunkSize = 320*1024;
    private int mPosition = 0;
    private long mTotalBytes = 0;
    private boolean mCancelled = false;
    private FileInputStream mFile;
    private String mUploadUrl;

    public interface UploadListener
    {
        public void onComplete();
        public void onProgress(int bytes, int total);
        public void onError(final Exception e);
        public void onCancelled();
    }

    public ChunkedUploader(
            Context context,
            String accessToken,
            String localSource,
            String parentId,
            String fileName,
            int chunkSize,
            UploadListener listener)
    {
        mContext = context;
        mAccessToken = accessToken;
        mLocalSource = localSource;
        mParentId = parentId;
        mFilename = fileName;
        if (chunkSize != 0)
            mChunkSize = chunkSize;
        mProgressListener = listener;
        mPosition = 0;
        mTotalBytes = 0;
        mCancelled = false;
    }

    /**
     * Progress is reported after every chunk, including the last, before the method chooses
     * between the next chunk and completion. The comparison uses the file size captured when the
     * source was opened.
     */
    private void onChunkSent(final int byteCount) {
        mPosition += byteCount;
        mProgressListener.onProgress(mPosition, (int)mTotalBytes);
        if (mPosition < mTotalBytes)
            uploadNextChunk();
        else
            notifyComplete();
    }

    /**
     * Serves every failure path, so onError is delivered after the input is closed and, when a
     * session URL exists, after its delete has answered.
     */
    private void reportError(final Exception error)
    {
        runWithSessionCleanup(new Runnable()
        {
            public void run()
            {
                mProgressListener.onError(error);
            }
        });
    }

    /**
     * The task runs whether or not the delete succeeds. The listener callback therefore waits for
     * the delete to finish. Without a session URL, the task runs at once. The file is closed first.
     */
    private void runWithSessionCleanup(final Runnable task)
    {
        // mFile is still null when a failure comes before the source is opened, such as a failed
        // session request, hence the check.
        try {
            if (mFile != null)
                mFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // delete the upload session, then run the task
        if (mUploadUrl != null)
        {
            GraphApi.deleteJson(mContext, mUploadUrl, mAccessToken, null,
                    new Response.Listener<JSONObject>()
                    {

                        @Override
                        public void onResponse(JSONObject response)
                        {
                            task.run();
                        }
                    },
                    new Response.ErrorListener()
                    {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            task.run();
                        }
                    });
        }
        else {
            task.run();
        }
    }

    private void uploadChunk(final byte[] buffer, final int length)
    {
        // Example for a 1,000,000-byte file with the default chunk: the first header is "bytes
        // 0-327679/1000000" and the fourth and last is "bytes 983040-999999/1000000". Start and
        // end are inclusive, and the total follows the slash.
        String range =
                "bytes " + mPosition + "-"
                + (mPosition + length - 1) + "/" + mTotalBytes;
        GraphApi.putChunk(mContext, mUploadUrl, mAccessToken, range, buffer,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String result) {
                        onChunkSent(length);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null
                                && error.networkResponse.statusCode == 416)
                        {
                            // a 416 response still counts as the chunk being sent
                            onChunkSent(length);
                        }
                        else
                        {
                            reportError(error);
                        }
                    }
                });
    }

    /**
     * Position is reset and the size read before the stream opens, so the first Content-Range
     * starts at 0 and carries the full total. Any failure here, including one thrown synchronously
     * while sending the first chunk, is reported as a file error for mLocalSource, and the session
     * is deleted.
     */
    private void openSourceAndUpload()
    {
        try {
            mPosition = 0;
            mTotalBytes = com.artifex.solib.SOFileUtils.getFileSize(mLocalSource);
            mFile = new FileInputStream(mLocalSource);
            uploadNextChunk();
        } catch (Exception e) {
            reportError(new Exception("file i/o error: " + mLocalSource));
        }
    }

    private void uploadNextChunk()
    {
        // Cancellation is only checked before each chunk is read, so a chunk already being sent
        // completes first; the session is still deleted before onCancelled.
        if (mCancelled)
        {
            try {
                mFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            notifyCancelled();
            return;
        }
        try {
            // The buffer holds at most the remaining bytes, and the range is built from the count
            // actually read rather than from the buffer size.
            int size = (int)(mTotalBytes - mPosition);
            size = Math.min(mChunkSize, size);
            final byte[] buffer = new byte[size];
            int count = mFile.read(buffer);
            uploadChunk(buffer, count);
        } catch (IOException e) {
            reportError(new Exception("file i/o error: " + mLocalSource));
        }
    }

    /**
     * A successful upload also deletes its session before onComplete is called.
     */
    private void notifyComplete()
    {
        runWithSessionCleanup(new Runnable()
        {
            public void run() {
                mProgressListener.onComplete();
            }
        });
    }

    private void notifyCancelled()
    {
        runWithSessionCleanup(new Runnable()
        {
            public void run() {
                mProgressListener.onCancelled();
            }
        });
    }

    /**
     * Entry point. A parent of "/" addresses the drive root, and any other value is used as an
     * item id. For example, parent p1 and name a.docx give
     * .../items/p1:/a.docx:/createUploadSession. A response without uploadUrl is reported while
     * mUploadUrl is still null, so no delete is attempted.
     */
    public void createUploadSession()
    {
        String idPart;
        if (mParentId != null && mParentId.equals("/"))
            idPart = "https://graph.microsoft.com/beta/me/drive/root:/";
        else
            idPart = "https://graph.microsoft.com/beta/me/drive/items/"
                    + mParentId + ":/";

        String url = idPart + mFilename
                + ":/createUploadSession";

        GraphApi.sendAuthorizedJson(
                mContext, Request.Method.POST, url, mAccessToken, null,
                new Response.Listener<JSONObject>()
                {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            mUploadUrl = response.getString("uploadUrl");
                            openSourceAndUpload();
                        } catch (Exception e) {
                            reportError(e);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reportError(error);
                    }
                });
    }

    public void cancel()
    {
        // Only sets the flag read by uploadNextChunk; it does not stop the request in progress.
        mCancelled = true;
    }
}
