/*
 * Gives callers four static logging entry points with no side effects; a call costs only the
 * evaluation of its arguments.
 */
package app.pool;

/**
 * 日志记录实用工具，所有方法均为空实现。
 */
public final class Logs {

    public static void log(String msg) {
    }

    public static void logValue(String key, Object object) {
    }

    public static void logFormat(String format, Object arg1, Object arg2, Object arg3) {
    }

    public static void logEmpty() {
    }
}
