package com.fenmeto.qzynseller.config;

/**
 * 调试开关
 */
public class FileNameConfig {
    /**
     * 为 true 时 L 输出日志
     */
    public static boolean isDebug = true;
    /**
     * 为 true 时 BaseApplication 安装 CrashHandler, 崩溃信息写入文件
     */
    public static boolean isDebugCrashHandler = true;
}
