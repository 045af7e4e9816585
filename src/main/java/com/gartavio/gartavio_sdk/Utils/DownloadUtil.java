/*
 * Downloads a URL's body to saveDir/fileName with one shared OkHttp client. The file is streamed
 * to disk in 8 KB chunks, reporting percent progress when the length is known. The listener gets
 * exactly one of success or failure at the end, on OkHttp's thread.
 */
package com.gartavio.gartavio_sdk.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file with OkHttp on its own thread; the listener is called on that thread.
 */
public class DownloadUtil {

    /**
     * Lazily created singleton, guarded by the synchronized get.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        /** progress in percent */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * The class lock keeps two threads from creating two instances.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /** Saves the body of url as saveDir/fileName. */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        // enqueue returns at once; all listener calls come later, from OkHttp's thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveDir, fileName);
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status becomes an IOException and is reported as a failure.
                        throw new IOException("HTTP " + r.code());
                    }
                    // Creates any missing folders of saveDir before writing.
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server gives no length; then no progress is
                    // reported.
                    long total = r.body().contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // The multiplication is done in long before dividing, e.g. 4096 of
                                // 8192 bytes gives 50.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    // Returning here keeps onDownloadSuccess from running after a failure.
                    return;
                }
                // Called only after the streams and the response are closed, so the file is
                // complete.
                listener.onDownloadSuccess(file);
            }
        });
    }
}
