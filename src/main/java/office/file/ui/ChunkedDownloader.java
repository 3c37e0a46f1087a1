/*
 * Downloads a drive item to a local file in sequential byte ranges. fetchDownloadUrl is the entry
 * point: it reads the item's download URL and size, then opens the output file, and
 * requestNextChunk issues one ranged GET at a time. Each response callback writes the bytes,
 * advances mPosition and requests the next range. All state lives in instance fields, so one
 * instance handles one download, and cancel only sets a flag that is checked before each next
 * range.
 */
package office.file.ui;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ChunkedDownloader
{
    private Context mContext;
    private String mAccessToken;
    private String mFileId;
    private String mLocalPath;
    private DownloadListener mProgressListener;
    /**
     * Default range size of 1,048,576 bytes; a constructor chunkSize of 0 keeps this value.
     */
    private int mChunkSize = 1024 * 1024;
    /**
     * Offset of the next byte to request, which is also the count of bytes written so far; it
     * grows by each response's actual length.
     */
    private int mPosition = 0;
    private long mTotalBytes = 0;
    private boolean mCancelled = false;
    private FileOutputStream mFile;
    private String mDownloadUrl;

    public interface DownloadListener
    {
        public void onComplete();
        public void onProgress(int bytes, int total);
        public void onError(final Exception e);
        public void onCancelled();
    }

    public ChunkedDownloader(
            Context context,
            String accessToken,
            String fileId,
            String localPath,
            int chunkSize,
            DownloadListener listener)
    {
        mContext = context;
        mAccessToken = accessToken;
        mFileId = fileId;
        mLocalPath = localPath;
        if (chunkSize != 0)
            mChunkSize = chunkSize;
        mProgressListener = listener;
        mPosition = 0;
        mTotalBytes = 0;
        mCancelled = false;
    }

    /**
     * FileOutputStream replaces any existing file at mLocalPath. An exception thrown synchronously
     * while issuing the first range is also caught here and reported with the same file error
     * message.
     */
    private void openOutputAndStart()
    {
        try {
            mFile = new FileOutputStream(mLocalPath);
            requestNextChunk();
        } catch (Exception e) {
            mProgressListener.onError(new Exception("file i/o error: " + mLocalPath));
        }

    }

    private void requestNextChunk()
    {
        // Cancellation is only seen here, between ranges, so a range already in flight is still
        // written to the file before onCancelled.
        if (mCancelled) {
            try {
                mFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mProgressListener.onCancelled();
            return;
        }
        // Example with a 2,500,000-byte file and the default chunk: the ranges are 0-1048575, then
        // 1048576-2097151, then the remaining 402,848 bytes as 2097152-2499999. The header end is
        // inclusive, hence the minus one.
        int size = (int)(mTotalBytes - mPosition);
        size = Math.min(mChunkSize, size);
        String range = "bytes=" + mPosition + "-" + (mPosition + size - 1);
        GraphApi.downloadRange(mContext, mDownloadUrl, mAccessToken, range,
                new Response.Listener<byte[]>()
                {
                    @Override
                    public void onResponse(byte[] response)
                    {
                        try {
                            mFile.write(response);
                            // Advancing by the bytes actually received, not by the requested size,
                            // makes the next range start exactly where the written data ends, even
                            // after a short response.
                            mPosition += response.length;
                            if (mPosition >= mTotalBytes) {
                                mFile.close();
                                mProgressListener.onComplete();
                            }
                            else {
                                // Progress is reported only between chunks; the final chunk goes
                                // to onComplete without a last onProgress.
                                mProgressListener.onProgress(mPosition, (int)mTotalBytes);
                                requestNextChunk();
                            }
                        } catch (IOException e) {
                            try {
                                mFile.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                            mProgressListener.onError(e);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The output is closed before the listener hears of the failure, and the
                        // partly written file stays on disk.
                        try {
                            mFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mProgressListener.onError(error);
                    }
                });
    }

    /**
     * Entry point. The download URL and size must both be set before the first range is built,
     * which is why openOutputAndStart runs only from this success callback. A missing key or an
     * unparsable size goes to onError, and no file is opened. With an empty token nothing is sent
     * and no listener is called.
     */
    public void fetchDownloadUrl()
    {
        String url = "https://graph.microsoft.com/beta/me/drive/items/" + mFileId;

        GraphApi.sendAuthorizedJson(mContext, Request.Method.GET, url, mAccessToken, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            mDownloadUrl = response.getString("@microsoft.graph.downloadUrl");
                            mTotalBytes = Long.parseLong(response.getString("size"));
                            openOutputAndStart();
                        } catch (Exception e) {
                            mProgressListener.onError(e);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressListener.onError(error);
                    }
                });
    }

    public void cancel()
    {
        // Takes effect at the next range request and does not abort a request already in flight.
        mCancelled = true;
    }
}
