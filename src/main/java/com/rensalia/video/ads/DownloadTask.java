/*
 * Downloads one APK in the background, resuming from a partial temp file when one exists, and
 * reports how it ended as an integer result code. doInBackground checks the info and names the
 * .apk and .tmp files. It then connects and streams the body into the temp file, renaming it to
 * the .apk once the stream ends without cancellation. Progress goes to the shared notification
 * helper, an optional Handler and publishProgress. onPostExecute maps the code to installing,
 * re-queueing or a toast and updates the shared download manager. The response, file and offset
 * fields are set by one step and read by the next, so the steps must run in that order.
 */
package com.rensalia.video.ads;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.model.DownloadApkInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.conn.ConnectionReleaseTrigger;

/**
 * 下载任务类
 */
public class DownloadTask extends AsyncMockTask<Void, Integer, Integer> {
    /**
     * Result codes returned by doInBackground and switched on in onPostExecute; ERROR_NULL_INFO,
     * ERROR_URL and ERROR_UNKNOWN reach the default branch, which does nothing.
     */
    public static final int RESULT_OK = 0;
    public static final int ERROR_NULL_INFO = 1;
    public static final int ERROR_URL = 2;
    public static final int ERROR_NETWORK = 3;
    public static final int ERROR_NO_SPACE = 4;
    public static final int ERROR_UNKNOWN = 5;
    private final String TAG = "DownloadTask";
    // HTTP
    private long resumeOffset = 0;
    /**
     * Total bytes of the file held so far, counting bytes already in the temp file, so progress is
     * measured against the whole file and not just this response.
     */
    private long bytesRead = 0;
    /**
     * Length of the current response body only; for a resumed 206 reply this is the remaining
     * part, so the full size is contentLength plus resumeOffset.
     */
    private long contentLength = 0;
    private HttpResponse response = null;
    private File apkFile = null;
    private File tempFile = null;
    // 配置
    public static int maxRetries = 2;
    private Context mContext;
    private DownloadApkInfo apkInfo;
    private ApkDownloadManager downloadStore = null;
    private NotificationHelper notifier;

    public DownloadTask(DownloadApkInfo info, Context context) {
        this.mContext = context;
        apkInfo = info;
        downloadStore = ApkDownloadManager.getInstance(mContext);
        notifier = NotificationHelper.getInstance(mContext);
    }

    public DownloadApkInfo getApkInfo() {
        return apkInfo;
    }

    @Override
    protected Integer doInBackground(Void... args) {

        if (apkInfo == null) {
            return ERROR_NULL_INFO;
        }
        if (apkInfo.getUrl() == null || apkInfo.getUrl().trim().equals("")) {
            return ERROR_URL;
        }

        prepareFiles();

        // A successful pass still counts as a try; the next pass then sees the .apk and returns
        // RESULT_OK, so with maxRetries 2 a download finishing on the first attempt ends at the
        // second check.
        int tries = 0;
        while (tries < maxRetries && isCancelled() == false) {
            // An .apk left from an earlier run is reused without connecting.
            if (apkFile.exists()) {
                return RESULT_OK;
            }
            try {
                if (connect(apkInfo.getUrl(), resumeOffset)) {

                    saveResponse();

                    // The analytics event fires only when the rename produced the .apk, tagged by
                    // source value 0 or 1; other values send nothing.
                    if (apkFile.exists()) {
                        if (apkInfo.getFrom() == 0) {
                            MobclickAgent.onEvent(mContext, "bannerAdDownloadDone");
                        } else if (apkInfo.getFrom() == 1) {
                            MobclickAgent.onEvent(mContext, "categoryAdDownloadDone");
                        }
                    }
                }
                tries++;
            } catch (IllegalStateException e) {
                // Reported as a bad URL, ending the task without retrying.
                return ERROR_URL;
            } catch (IOException e) {
                e.printStackTrace();
                // SpaceFullException subclasses IOException, so it is told apart here; any other
                // IO failure also ends the task at once instead of retrying.
                if (e instanceof SpaceFullException) {
                    return ERROR_NO_SPACE;
                }
                return ERROR_NETWORK;
            }
        }
        // Reached when the tries run out or the task is cancelled; the file on disk decides the
        // result.
        return apkFile.exists() ? RESULT_OK : ERROR_NETWORK;
    }

    private void prepareFiles() {

        String apkFileName = apkInfo.getPagename() + ".apk";
        String tempFileName = apkInfo.getPagename() + ".tmp";

        // Both files live in the manager's APK directory and are named by package name, so a
        // second task for the same package shares them.
        apkFile = new File(downloadStore.getApkDir(), apkFileName);
        tempFile = new File(downloadStore.getApkDir(), tempFileName);

        // 断点下载
        if (tempFile.exists()) {
            // Resume from the end of the partial file: a 3000-byte temp file leads to a Range
            // request starting at byte 3000, and progress counting starts from those 3000 bytes.
            resumeOffset = tempFile.length();
            contentLength = 0;
            bytesRead = resumeOffset;
        }
    }

    @Override
    public void onPostExecute(Integer status) {

        switch (status) {
        case RESULT_OK:
            // A finished file is installed only if it passes the APK check; otherwise it is
            // deleted and the info re-queued so it is downloaded again.
            if (DownloadUtils.isValidApk(mContext, apkFile)) {
                downloadStore.remove(apkInfo.getPagename());
                if (mHandler != null) {
                    // 100 tells a Handler that tracks progress that the download is done, matching
                    // the percent values sent while streaming.
                    mHandler.sendEmptyMessage(100);
                }
                // Install the apk
                DownloadUtils.installApk(mContext, apkFile);
            } else {
                apkFile.delete();
                downloadStore.discardPending(apkInfo.getPagename());
                downloadStore.enqueue(apkInfo);
            }
            break;
        case ERROR_NETWORK:
            // A network failure only discards the pending entry; the temp file is kept, so a later
            // task can resume from it.
            downloadStore.discardPending(apkInfo.getPagename());
            Toast.makeText(mContext, "网络不给力,请检查网络!", Toast.LENGTH_LONG).show();
            break;
        case ERROR_NO_SPACE:
            downloadStore.remove(apkInfo.getPagename());
            Toast.makeText(mContext, "空间不足!", Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
    }

    private boolean connect(final String url, long rangeOffset) {
        boolean result = false;

        if (isCancelled() || url == null) {
            return false;
        }
        response = request(url, rangeOffset);
        if (response != null) {
            StatusLine status = response.getStatusLine();
            int statusCode = status.getStatusCode();
            Log.e(TAG, "getStatusCode : " + statusCode);
            // A 200 answer to a Range request means the server sent the whole file, so the offsets
            // go back to 0 and saveResponse opens the temp file without append, overwriting it.
            if (statusCode == 200 && rangeOffset > 0) {
                resumeOffset = 0;
                bytesRead = 0;
            }
            // Only 200 and 206 count; any other status, including redirects the client does not
            // follow, fails this attempt.
            if (statusCode == 200 || statusCode == 206) {
                result = true;
            }
        }
        return result;
    }

    private void saveResponse() throws IllegalStateException, IOException {

        OutputStream output = null;
        int preProgress = 0;
        if (response.getEntity() != null) {
            FileOutputStream fos = null;
            InputStream input = null;
            try {
                long mAvailSpace = 0;
                // The stream and the free-space figure come from the same place: external storage
                // when mounted, otherwise the app's file area opened through the Context by the
                // temp file's name alone, checked against the data partition.
                if (DownloadUtils.isExternalStorageMounted()) {
                    // Append only when resuming, so a fresh download truncates leftover data.
                    fos = new FileOutputStream(tempFile, resumeOffset > 0);
                    mAvailSpace = getExternalFreeSpace();
                } else {
                    // 获取内部空间
                    fos = mContext.openFileOutput(tempFile.getName(), Context.MODE_WORLD_READABLE | (resumeOffset > 0 ? Context.MODE_APPEND : 0));
                    mAvailSpace = getInternalFreeSpace();
                }
                contentLength = response.getEntity().getContentLength();
                // Only the remaining body must fit; an unknown length of -1 never exceeds free
                // space, so the download goes ahead.
                if (contentLength > mAvailSpace) {
                    throw new SpaceFullException("Space Full!!");
                }
                input = response.getEntity().getContent();

                output = new BufferedOutputStream(fos);

                byte[] buffer = new byte[10 * 1024];
                int len1 = 0;
                int progress = 0;
                while ((len1 = input.read(buffer)) != -1 && isCancelled() == false) {
                    output.write(buffer, 0, len1);
                    // Set amount of bytes and progress we have transferred
                    bytesRead += len1;
                    // Stop once more than the expected total has arrived: with resumeOffset 4000
                    // and contentLength 6000, at bytesRead above 10000; skipped when the length is
                    // unknown.
                    if (contentLength >= 0 && bytesRead > contentLength + resumeOffset) {
                        break;
                    }
                    // Percent of the whole file: continuing that example, bytesRead 7000 gives
                    // 7000 * 100 / 10000 = 70.
                    progress = (int) ((double) bytesRead * 100 / ((double) contentLength + (double) resumeOffset));
                    // The notification is refreshed only when the percent rises, while the Handler
                    // and publishProgress get every 10 KB chunk.
                    if (progress - preProgress > 0) {
                        notifier.updateProgress(apkInfo, progress);
                        preProgress = progress;
                    }
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(progress);
                    }
                    publishProgress(progress);
                    // Flushing each chunk keeps the temp file's length equal to the bytes
                    // received, which prepareFiles relies on when it resumes.
                    output.flush();
                    fos.flush();
                }
                if (isCancelled()) {
                    // cancelled without pause: drop the partial files
                    if (!isPaused()) {
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                    }
                } else {
                    // 先将temp文件，重命名为目标apk文件
                    tempFile.renameTo(apkFile);
                    // Shows only if a progress notification was posted for this package, since the
                    // helper looks up its record.
                    notifier.showInstallNotification(apkInfo.getPagename(), apkFile);
                }
            } finally {
                // 清除缓冲区
                if (output != null) {
                    // Buffered bytes are pushed out before the file stream closes; when no buffer
                    // was made, only the file stream is closed.
                    output.flush();
                    output.close();
                    fos.flush();
                    fos.close();
                } else if (fos != null) {
                    fos.close();
                }
                if (input instanceof ConnectionReleaseTrigger && isCancelled()) {
                    // stopped: drop the connection rather than read the rest of the body
                    ((ConnectionReleaseTrigger) input).abortConnection();
                } else if (input != null) {
                    input.close();
                }
            }
        }
    }

    /**
     * Free bytes on external storage as available blocks times block size, e.g. 1000 blocks of
     * 4096 bytes give 4,096,000; 0 when not mounted.
     */
    private long getExternalFreeSpace() {
        long size = 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            size = availCount * blockSize;
        }
        return size;
    }

    private long getInternalFreeSpace() {
        long size = 0;

        // Same calculation for the data partition, without a mount check.
        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        size = availCount * blockSize;

        return size;
    }

    /**
     * Optional listener; when set it receives each progress percent as a message code, and 100
     * after a valid APK.
     */
    private Handler mHandler;

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Builds a new fetcher, and with it a new client, for every request; returns null when the
     * request failed with an IOException.
     */
    public HttpResponse request(String url, long rangeOffset) {
        return new HttpFetcher(mContext).executeGet(url, rangeOffset);
    }

    /**
     * An IOException subtype so saveResponse can throw it on the same path as stream errors, while
     * doInBackground maps it to ERROR_NO_SPACE.
     */
    public class SpaceFullException extends IOException {
        private static final long serialVersionUID = 1L;

        public SpaceFullException(String message) {
            super(message);
        }
    }
}
