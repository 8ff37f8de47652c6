/*
 * Wraps android.util.Log and Toast. i() and e() check BaseConfig.IS_OUTPUT on each call, e() also
 * writes the line to a file under getExternalFilesDir(null), and toasts use the application
 * context.
 */
package com.bririzo.longseemed.base;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志与提示：日志只在 BaseConfig.IS_OUTPUT 打开时输出和写文件
 */
public class BaseLog {

    private final Context context;

    public BaseLog(Context context) {
        // Holding the application context keeps a long-lived logger from keeping a page alive.
        this.context = context.getApplicationContext();
    }

    public void i(String msg) {
        i(BaseConfig.TAG_SYSTEM_OUT, msg);
    }

    public void i(String tag, String msg) {
        if (BaseConfig.IS_OUTPUT) {
            // String.valueOf turns a null message into the text null.
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * 输出错误日志，并追加（append 为 false 时覆盖）到日志文件 fileName
     */
    public void e(String tag, String msg, String fileName, boolean append) {
        if (BaseConfig.IS_OUTPUT) {
            Log.e(tag, String.valueOf(msg));
            writeLog2File(fileName, tag + ": " + msg + "\n", append);
        }
    }

    public void writeLog2File(String fileName, String content, boolean append) {
        writeLog2File(fileName, content, append, 0);
    }

    /**
     * @param maxSize 文件超过这个字节数时先清空；0 表示不限制
     */
    public void writeLog2File(String fileName, String content, boolean append, long maxSize) {
        if (!BaseConfig.IS_OUTPUT) {
            return;
        }
        File file = new File(context.getExternalFilesDir(null), fileName);
        // A missing file has length 0. Example: with maxSize 1000 and a 1500-byte file, the file
        // is overwritten with content alone.
        if (maxSize > 0 && file.length() > maxSize) {
            append = false;
        }
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        } catch (IOException e) {
            // Write failures are logged, not thrown.
            Log.e(BaseConfig.TAG_SYSTEM_OUT, "writeLog2File: " + e.getMessage());
        }
    }

    public void shortToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void longToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** 只在调试（日志打开）时提示 */
    public void debugShortToast(String msg) {
        if (BaseConfig.IS_OUTPUT) {
            shortToast(msg);
        }
    }
}
