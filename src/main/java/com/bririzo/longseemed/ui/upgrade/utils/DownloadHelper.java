/*
 * Downloads one URL into one file when run is called on a thread the caller provides. It streams
 * the data in 8 KB chunks and reports progress after each chunk. The end result is stored in
 * finished and passed to the listener through report, either from finish or, when the listener is
 * attached late, from setDownloadListener. Both of those methods are synchronized on the helper,
 * so a result that arrives before any listener is set is not lost.
 */
package com.bririzo.longseemed.ui.upgrade.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个地址下载到文件（在调用方开的线程里 run）；进度、完成和失败都在下载线程上回调
 */
public class DownloadHelper implements Runnable {

    public interface DownloadListener {
        void downloadFinished(File file);

        void netFail(File file);

        /**
         * @param progress      已下载的百分比（0–100，长度未知时为 0）
         * @param bytesRead     已下载的字节数
         * @param contentLength 文件总长度，未知时为 -1
         */
        void downLoadProgress(int progress, long bytesRead, long contentLength);
    }

    private final String url;
    private final File file;
    /** 可以在线程开始之后再设：设之前已有的结果在设时回调 */
    private volatile DownloadListener listener;
    /** 下载的结果，下载中为 null */
    private Boolean finished;

    public DownloadHelper(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public synchronized void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
        // If the download has already ended, the stored result is delivered right away on the
        // calling thread, not on the download thread.
        if (finished != null) {
            report();
        }
    }

    private synchronized void finish(boolean ok) {
        finished = ok;
        if (listener != null) {
            report();
        }
    }

    /**
     * Its two callers check that finished and listener are both non-null before calling it. A true
     * result calls downloadFinished and a false one calls netFail.
     */
    private void report() {
        if (finished) {
            listener.downloadFinished(file);
        } else {
            listener.netFail(file);
        }
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            // Any status outside 200–299 is turned into an exception, so it reaches the catch
            // block and ends as netFail.
            if (conn.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("response code " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length.
            long length = conn.getContentLengthLong();
            File dir = file.getParentFile();
            // Creates any missing parent folders; if that fails, opening the output stream throws
            // and the download ends as a failure.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8 * 1024];
                long read = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    read += len;
                    // Reads the volatile field once, so the null check and the call use the same
                    // listener even if it is replaced in between.
                    DownloadListener l = listener;
                    if (l != null) {
                        // The percent is computed in long math before the int cast. For example,
                        // 50,000 of 200,000 bytes gives 5,000,000 / 200,000 = 25, and with no
                        // known length it stays 0.
                        l.downLoadProgress(length > 0 ? (int) (read * 100 / length) : 0, read, length);
                    }
                }
            }
            // This line is reached only after try-with-resources has closed both streams, so the
            // file is complete when downloadFinished runs.
            finish(true);
        } catch (Exception e) {
            e.printStackTrace();
            finish(false);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
