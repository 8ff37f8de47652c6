/*
 * Static settings shared by the app. BaseLog reads IS_OUTPUT on every call, so a change takes
 * effect at once; the other fields are fixed file and directory names.
 */
package com.bririzo.longseemed.base;

/**
 * 全局配置：文件名、目录名、日志开关
 */
public class BaseConfig {

    /** 日志输出开关，MqttService 收到打开日志的指令时置为 true */
    public static boolean IS_OUTPUT = false;

    public static final String TAG_SYSTEM_OUT = "System.out";
    public static final String TAG_HTTP = "http";

    /** SharedPreferences 文件名 */
    public static final String SP_FILE = "base_sp";
    public static final String SP_HTML = "html_sp";

    /** 外部存储根目录下的日志文件 */
    public static final String LOG_FILE = "longseemed_log.txt";
    /** 外部存储根目录下的环境文件："0" 开发，"1" 正式，"3" 测试，"-1" 或没有文件为默认 */
    public static final String ENVIRONMENT = "longseemed_environment.txt";

    /** 应用文件目录下的子目录 */
    public static final String CHAT_PHOTO_DIR = "chat_photo";
    public static final String CHAT_VOICE_DIR = "chat_voice";
    public static final String CHAT_MOIVE_DIR = "chat_movie";
    public static final String PDF_DIR = "pdf";

    /**
     * Sets IS_OUTPUT; true turns on log output, log files and debug toasts.
     */
    public static void initDebug(boolean isDebug) {
        IS_OUTPUT = isDebug;
    }
}
