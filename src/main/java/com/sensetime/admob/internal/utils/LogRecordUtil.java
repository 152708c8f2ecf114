/*
 * Sends log calls at five levels to Android's Log, to a per-day text file under
 * /sdcard/sensephonesdk/logs, or to both, depending on two switches. With both switches declared
 * false, no output is produced. File writes are queued on one background thread, so lines land in
 * call order without blocking callers. A separate scheduled thread, started by initTimeTask and
 * stopped by closeTask, deletes the file dated ten days back once an hour. The date formats and
 * both executors are static and shared by all callers.
 */
package com.sensetime.admob.internal.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogRecordUtil {
    private static final String TAG = LogRecordUtil.class.getSimpleName();

    /**
     * The console and file checks are independent, so both outputs can happen for one call. Any
     * level character other than e, w, d or i is written as verbose.
     */
    private static void writeLog(String tag, String msg, char level) {
        // 3.打开控制台log和文件log开关后，才做输出
        if (LogRecordUtil.consoleLogEnabled) {
            if ('e' == level) {
                Log.e(tag, msg);
            } else if ('w' == level) {
                Log.w(tag, msg);
            } else if ('d' == level) {
                Log.d(tag, msg);
            } else if ('i' == level) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }
        }

        if (LogRecordUtil.fileLogEnabled) {
            // Because fileExecutor has a single thread, queued writes run one at a time in
            // submission order, and the caller returns before the disk is touched.
            fileExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    writeToFile(String.valueOf(level), tag, msg);
                }
            });
        }
    }

    //定时任务,初始化延时5秒执行,表示最初的任务推迟5秒执行,接着以后的每隔一个小时执行一次
    //3600L = 一个小时
    static void cleanExpiredLogs() {
        deleteExpiredLogFile();
    }

    private static void deleteExpiredLogFile() {
        // Each run removes at most one file: the one whose name carries the date exactly ten days
        // back. Files dated earlier are not looked for.
        String date = fileDateFormat.format(getDateTenDaysAgo());
        File del = new File("/sdcard/sensephonesdk/logs",
                date + "sensephoneLog.txt");
        if (del.exists()) {
            boolean result = del.delete();
            LogRecordUtil.i(TAG,
                    "delete file " + "/sdcard/sensephonesdk/logs" + date + "sensephoneLog.txt" + (result ? " success" : " fail"));
        }
    }


    //写日志到文件
    static void writeToFile(String level, String tag, String text) {
        Date now = new Date();
        String date = fileDateFormat.format(now);
        String time = fileTimeFormat.format(now);
        String fileText = time + "    " + level + "    " + tag + "    " + text;

        File dirsFile = new File("/sdcard/sensephonesdk/logs");
        if (!dirsFile.exists()) {
            boolean result = dirsFile.mkdirs();
            LogRecordUtil.i(TAG,
                    "create dirs " + "/sdcard/sensephonesdk/logs" + (result ? " success" : " fail"));
        }

        // The name is the day's date followed by a fixed suffix, so each day starts a new file and
        // later lines from the same day are appended to it.
        File file = new File(dirsFile, date + "sensephoneLog.txt");
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(fileText);
            bufWriter.newLine();
            // Closing the BufferedWriter flushes the line and closes the FileWriter under it. Any
            // IOException drops the line silently.
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            // 写文件失败时忽略
        }
    }

    // 10天前得时间
    private static Date getDateTenDaysAgo() {
        Date date = new Date();
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // Calendar is lenient by default, so a day of zero or below rolls back into the previous
        // month. On the 3rd, day -7 becomes the date ten days earlier. The time of day is kept,
        // but only the date part is used.
        cd.set(Calendar.DAY_OF_MONTH, cd.get(Calendar.DAY_OF_MONTH) - 10);
        return cd.getTime();
    }

    /**
     * 关闭线程池
     */
    public static void closeTask() {
        // Only the cleanup scheduler is stopped; queued file writes continue. A shut-down executor
        // cannot be reused, so a later initTimeTask call would throw RejectedExecutionException.
        scheduler.shutdownNow();
    }

    public static void d(String tag, Object msg) {
        // The Object overloads call toString first, so a null msg throws NullPointerException
        // before either switch is checked.
        writeLog(tag, msg.toString(), 'd');
    }

    public static void d(String tag, String msg) {
        writeLog(tag, msg, 'd');
    }


    public static void e(String tag, Object msg) {
        writeLog(tag, msg.toString(), 'e');
    }

    public static void e(String tag, String msg) {
        writeLog(tag, msg, 'e');

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getMemoryMsg() {
        // Debug reports these in bytes. Integer division by 1024 truncates to whole kilobytes, so
        // 2047 bytes shows as 1kb.
        long nativeHeapSize = Debug.getNativeHeapSize();
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();

        return "nativeHeapSizeTotal: " + nativeHeapSize / 1024 + "kb" + " nativeAllocatedHeapSize: " + (nativeHeapAllocatedSize / 1024) + "kb"
                + " nativeHeapFreeSize:" + nativeHeapFreeSize / 1024 + "kb";
    }

    public static void i(String tag, Object msg) {
        writeLog(tag, msg.toString(), 'i');
    }

    public static void i(String tag, String msg) {
        writeLog(tag, msg, 'i');
    }

    public static void initTimeTask() {
        // The first cleanup runs after 5 seconds. With a fixed delay, each later run starts 3600
        // seconds after the previous one finishes. Calling this twice schedules two cleanup tasks
        // on the same thread.
        LogRecordUtil.scheduler.scheduleWithFixedDelay(new Runnable() {
                                                     public void run() {
                                                         cleanExpiredLogs();
                                                     }

                                                 }, 5, 3600,
                TimeUnit.SECONDS);
    }

    public static void v(String tag, Object msg) {
        writeLog(tag, msg.toString(), 'v');
    }

    public static void v(String tag, String msg) {
        writeLog(tag, msg, 'v');
    }

    public static void w(String tag, Object msg) {
        writeLog(tag, msg.toString(), 'w');
    }

    public static void w(String tag, String msg) {
        writeLog(tag, msg, 'w');
    }

    /**
     * Both switches are final, so they cannot be changed at run time; while both are false,
     * writeLog outputs nothing.
     */
    final static private Boolean consoleLogEnabled = false;                //控制台log开关
    final static private Boolean fileLogEnabled = false;                   //文件log开关
    private static SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.CHINA);                            //写入文件的log时间格式
    private static SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.CHINA);                                  //日志文件的日期格式
    private static ExecutorService fileExecutor = Executors.newSingleThreadExecutor();    //写文件，单线程执行
    private static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();  //定时任务，单线程执行
}
