/*
 * Downloads a URL into a file on a new thread for each call, reusing one OkHttp client made on
 * first use, and reports 0 or -1 to an optional callback on the activity's UI thread.
 * customLocalStoragePath builds a folder path for the dir argument.
 */
package function.utils;

import android.app.Activity;
import android.os.Environment;

import function.callback.ICallback1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into a folder of the shared storage.
 */
public class DownLoadFileUtils {
    /**
     * Created by the first download and shared by later ones.
     */
    private static OkHttpClient client;

    /**
     * The folder of that name in the shared storage, e.g. ".../医甸园".
     */
    public static String customLocalStoragePath(String folder) {
        return new File(Environment.getExternalStorageDirectory(), folder).getAbsolutePath();
    }

    /**
     * Downloads url to dir/fileName off the main thread. The callback runs on the main thread
     * with 0 on success and -1 on failure.
     */
    public static void downloadFile(Activity activity, String url, String dir, String fileName,
                                    ICallback1<Integer> callback) {
        new Thread(() -> {
            // Stays -1 unless the whole body was written; an HTTP error or a missing body leaves
            // it at -1 without throwing.
            int result = -1;
            try {
                if (client == null) {
                    client = new OkHttpClient();
                }
                File folder = new File(dir);
                // mkdirs also makes missing parent folders; if that fails, the catch below reports
                // -1.
                if (!folder.exists() && !folder.mkdirs()) {
                    throw new IllegalStateException("cannot create " + dir);
                }
                // try-with-resources closes the response, and with it the body stream, even when
                // writing fails.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(new File(folder, fileName))) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                        result = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local so the lambda posted to the UI thread can capture it.
            final int code = result;
            if (callback != null) {
                activity.runOnUiThread(() -> callback.callback(code));
            }
        }).start();
    }
}
