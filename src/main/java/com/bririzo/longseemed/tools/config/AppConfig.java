package com.bririzo.longseemed.tools.config;

import android.os.Environment;

import com.bririzo.longseemed.base.BaseConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 服务器环境：由 SystemSettingSecondActivity.savaEnvironment 写在外部存储根目录的环境文件决定
 */
public class AppConfig {

    /** 正式 */
    private static final String HOST_RELEASE = "app.example";
    /** 测试 */
    private static final String HOST_TEST = "api-test.example";
    /** 开发 */
    private static final String HOST_DEV = "dev-tunnel.example";

    /**
     * @return 当前环境的主机名（不带 http://）："0" 开发，"3" 测试，"1"、"-1" 或没有设置为正式
     */
    public static String getHost() {
        switch (readEnvironment()) {
            case "0":
                return HOST_DEV;
            case "3":
                return HOST_TEST;
            default:
                return HOST_RELEASE;
        }
    }

    private static String readEnvironment() {
        File file = new File(Environment.getExternalStorageDirectory(), BaseConfig.ENVIRONMENT);
        if (!file.isFile()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
