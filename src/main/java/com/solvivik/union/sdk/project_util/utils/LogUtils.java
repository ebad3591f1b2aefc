/*
 * Wraps Android logging and appending to files behind one shared switch. Every level method
 * compares mDebuggable against its level constant, and initLog sets that switch either above all
 * levels or below all of them, so logging is all or nothing; before initLog runs, the initial -1
 * keeps everything silent. elapsed and msgStartTime share one timestamp for measuring time between
 * calls, and file output through log2File passes one lock so concurrent writers append whole
 * messages in turn.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 日志工具类
 */
public class LogUtils {

    public final static int LEVEL_OFF = 0;
    public final static int LEVEL_VERBOSE = 1;
    public final static int LEVEL_DEBUG = 2;
    public final static int LEVEL_INFO = 3;
    public final static int LEVEL_WARN = 4;
    public final static int LEVEL_ERROR = 5;
    public final static int LEVEL_SYSTEM = 6;
    public final static int LEVEL_ALL = 7;

    private static String mTag = "NEW_UNION";
    /**
     * Last time mark in milliseconds, shared by msgStartTime and elapsed; -1 means no mark has
     * been taken yet.
     */
    private static long mTimestamp = -1L;

    /**
     * -1 sits below LEVEL_OFF, so nothing is printed until initLog(true) runs.
     */
    private static int mDebuggable = -1;

    /**
     * Lock shared by all log2File calls so two threads do not write a file at the same time;
     * calling writeFile directly does not take it.
     */
    private final static Object mLogLock = new Object();

    /**
     * Debug调试日志（不捕获异常）
     *
     * @param msg
     *            日志消息
     */
    public static void d(String msg) {
        if (mDebuggable >= LEVEL_DEBUG) {
            Log.d(mTag, msg);// 手机调试输出
        }
    }

    /**
     * Debug调试日志（不捕获异常）
     * 
     * @param tag
     *            Tag标签
     * @param msg
     *            日志消息
     */
    public static void d(String tag, String msg) {
        if (mDebuggable >= LEVEL_DEBUG) {
            Log.d(tag, msg);// 手机调试输出
        }
    }

    /**
     * 错误信息日志（不捕获异常）
     *
     * @param msg
     *            日志消息
     */
    public static void e(String msg) {
        if (mDebuggable >= LEVEL_ERROR) {
            Log.e(mTag, msg);
        }
    }

    /**
     * 错误信息日志（不捕获异常）
     * 
     * @param tag
     *            Tag标签
     * @param msg
     *            日志消息
     */
    public static void e(String tag, String msg) {
        if (mDebuggable >= LEVEL_ERROR) {
            Log.e(tag, msg);
        }
    }

    /**
     * 错误信息日志
     * 
     * @param msg
     *            日志消息
     * @param ex
     *            异常对象
     */
    public static void e(String msg, Throwable ex) {
        if (mDebuggable >= LEVEL_ERROR) {
            // A null message suppresses the entry entirely, exception included.
            if (msg != null) {
                Log.e(mTag, msg, ex);
            }
        }
    }

    /**
     * 错误信息日志
     *
     * @param ex
     *            异常对象
     */
    public static void e(Throwable ex) {
        if (mDebuggable >= LEVEL_ERROR) {
            // Empty message, so only the exception and its stack trace appear.
            Log.e(mTag, "", ex);
        }
    }

    /**
     * 日志开始结束记录（不捕获异常）
     * 
     * @param msg
     *            记录提示信息,可为空
     */
    public static void elapsed(String msg) {
        // The gap is measured from the last msgStartTime or elapsed call and the mark then moves,
        // so calls at 1000, 1250 and 1600 ms report 250 and 350; before any mark, the -1 start
        // makes the gap the current time plus one. Output goes through e, so it appears only at
        // error level.
        long la_elapsed = System.currentTimeMillis();
        long la_lastElapsed = la_elapsed - mTimestamp;
        mTimestamp = la_elapsed;

        e("[Elapsed："+la_lastElapsed+"]"+msg);
    }

    /**
     * 一般日志（不捕获异常）
     *
     * @param msg
     *            日志消息
     */
    public static void i(String msg) {
        if (mDebuggable >= LEVEL_INFO) {
            Log.i(mTag, msg);// 手机调试输出
        }
    }

    /**
     * 一般日志（不捕获异常）
     * 
     * @param tag
     *            Tag标签
     * @param msg
     *            日志消息
     */
    public static void i(String tag, String msg) {
        if (mDebuggable >= LEVEL_INFO) {
            Log.i(tag, msg);// 手机调试输出
        }
    }

    /**
     * 初始化日志信息
     *
     * @param isDebug
     */
    public static void initLog(boolean isDebug) {
        if(isDebug) {
            // 1000 exceeds every level constant and enables all output; LEVEL_OFF - 1 is below
            // every constant, LEVEL_OFF included, and disables all.
            mDebuggable = 1000;
        } else {
            mDebuggable = LEVEL_OFF - 1;
        }
    }

    /**
     * 根据配置信息，设置是否捕获异常
     *
     * @param ex
     *            异常
     * @return 是否捕获异常
     */
    public static boolean isExceptionInfo(Exception ex) {
        boolean ret = false;

        // With initLog's two settings both tests pass or fail together, so the result is true
        // exactly when logging is enabled, in which case the stack trace is printed as well.
        if (mDebuggable >= LEVEL_ERROR) {// 错误捕获
            ex.printStackTrace();

            ret = true;
        }

        if (mDebuggable >= LEVEL_DEBUG) {// 调试捕获
            ret = true;
        }

        return ret;
    }

    /**
     * 将日志信息输出到文件（线程同步）
     *
     * @param logMsg
     *            日志信息
     * @param filePath
     *            文件路径
     */
    public static void log2File(final String logMsg, final String filePath) {
        log2File(logMsg, filePath, true);
    }

    /**
     * 将日志信息输出到文件（线程同步）
     *
     * @param logMsg
     *            日志信息
     * @param filePath
     *            文件路径
     * @param keepOld
     *            是否追加原有日志
     */
    public static void log2File(final String logMsg, final String filePath, final boolean keepOld) {
        synchronized (mLogLock) {
            writeFile(logMsg, filePath, keepOld);
        }
    }

    /**
     * 日志开始记录（不捕获异常）
     * 
     * @param msg
     *            记录提示信息
     */
    public static void msgStartTime(String msg) {
        long la_elapsed = System.currentTimeMillis();
        // The mark is reset even when msg is empty; only the printing is skipped.
        mTimestamp = la_elapsed;

        if (!TextUtils.isEmpty(msg)) {
            e("[Started："+la_elapsed+"]" + msg);
        }
    }

    /**
     * 打印数组的内容
     *
     * @param arrayObjs
     */
    public static <T> void printArray(T[] arrayObjs) {
        if (arrayObjs == null || arrayObjs.length < 1) {
            return;
        }

        for (int i = 0, size = arrayObjs.length; i < size; i++) {
            // Entries go out at info level as "index:text", for example "0:first".
            i(i + ":" + arrayObjs[i].toString());
        }
    }

    /**
     * 打印集合的内容
     *
     * @param list
     */
    public static <T> void printList(List<T> list) {
        if (list == null || list.size() < 1) {
            return;
        }

        for (int i = 0, size = list.size(); i < size; i++) {
            i(i + ":" + list.get(i).toString());
        }
    }

    /**
     * 输出到标准输出（不捕获异常）
     *
     * @param msg
     *            日志消息
     */
    public static void s(String msg) {
        if (mDebuggable >= LEVEL_ERROR) {
            // Goes to standard output instead of Logcat, gated by the error level like e.
            System.out.println(msg);// 手机调试输出
        }
    }

    /**
     * 打印小节标题信息（不捕获异常）
     *
     * @param msg
     *            日志消息
     */
    public static void sf(String msg) {
        if (mDebuggable >= LEVEL_ERROR) {
            System.out.println("----------" + msg + "----------");// 手机调试输出
        }
    }

    /**
     * 详细调试日志（不捕获异常）
     *
     * @param msg
     *            日志消息
     */
    public static void v(String msg) {
        if (mDebuggable >= LEVEL_VERBOSE) {
            Log.v(mTag, msg);// 手机调试输出
        }
    }

    /**
     * 详细调试日志（不捕获异常）
     *
     * @param tag
     *            Tag标签
     * @param msg
     *            日志消息
     */
    public static void v(String tag, String msg) {
        if (mDebuggable >= LEVEL_VERBOSE) {
            Log.v(tag, msg);// 手机调试输出
        }
    }

    /**
     * 警告信息日志（不捕获异常）
     *
     * @param msg
     *            日志消息
     */
    public static void w(String msg) {
        if (mDebuggable >= LEVEL_WARN) {
            Log.w(mTag, msg);// 手机调试输出
        }
    }

    /**
     * 警告信息日志（不捕获异常）
     *
     * @param tag
     *            Tag标签
     * @param msg
     *            日志消息
     */
    public static void w(String tag, String msg) {
        if (mDebuggable >= LEVEL_WARN) {
            Log.w(tag, msg);// 手机调试输出
        }
    }

    /**
     * 警告信息日志
     *
     * @param msg
     *            日志消息
     * @param ex
     *            异常对象
     */
    public static void w(String msg, Throwable ex) {
        if (mDebuggable >= LEVEL_WARN) {
            if (msg != null) {
                Log.w(mTag, msg, ex);// 手机调试输出
            }
        }
    }

    /**
     * 警告信息日志
     *
     * @param ex
     *            异常对象
     */
    public static void w(Throwable ex) {
        if (mDebuggable >= LEVEL_WARN) {
            Log.w(mTag, "", ex);// 手机调试输出
        }
    }

    /**
     * 根据文件路径和写入内容创建文件内容
     * 
     * @param content
     *            文件内容
     * @param filePath
     *            文件路径
     * @param keepOld
     *            是否追加原有日志
     * @return 是否写入成功
     */
    public static boolean writeFile(String content, String filePath, boolean keepOld) {
        File file = new File(filePath);

        RandomAccessFile raf = null;
        try {
            // 不保留原有日志时，删除并重建文件
            if (file.exists()) {
                if (!keepOld) {
                    file.delete();

                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }

            // A file that cannot be written returns false without raising an exception.
            if (file.canWrite()) {
                raf = new RandomAccessFile(file, "rw");

                raf.seek(raf.length());// 文件最后添加
                // getBytes uses the platform default charset and no line break is added, so
                // callers must include their own separators.
                raf.write(content.getBytes());

                return true;
            }
        } catch (Exception ex) {
            // Failures are reported through e(Throwable), which stays silent unless logging is
            // enabled.
            e(ex);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
}
