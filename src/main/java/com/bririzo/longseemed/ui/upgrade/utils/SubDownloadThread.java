/*
 * A thread that fetches one byte range of a URL with an HTTP Range request and writes it into the
 * shared save file at the same offset, so several such threads can fill one file in parallel.
 * Subclasses supply onError, which runs on this thread when anything throws. A successful run ends
 * without any callback.
 */
package com.bririzo.longseemed.ui.upgrade.utils;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件的一段 [startPosition, endPosition]，写到保存文件的同一位置；失败时调 onError
 */
public abstract class SubDownloadThread extends Thread {
    private final long startPosition;
    private final long endPosition;
    private final String url;
    private final String saveFileName;

    public SubDownloadThread(int threadId, long startPosition, long endPosition, String url, String saveFileName) {
        // Gives each part a name such as download-2, which tells the parts apart in logs and
        // thread dumps.
        setName("download-" + threadId);
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.url = url;
        this.saveFileName = saveFileName;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        // Mode "rw" creates the file if it is absent and keeps its existing bytes, so ranges
        // written by other threads stay intact.
        try (RandomAccessFile file = new RandomAccessFile(saveFileName, "rw")) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            // Both ends of the range are inclusive, so start 0 and end 1023 ask for 1,024 bytes.
            conn.setRequestProperty("Range", "bytes=" + startPosition + "-" + endPosition);
            file.seek(startPosition);
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    file.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 下载出错 */
    public abstract void onError();
}
