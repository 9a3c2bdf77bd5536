/*
 * Logs Android messages at five levels and can also append them to a text file on a background
 * writer thread. Each level method prints to the console (android.util.Log, or TestLog when test
 * mode is on) if logging is enabled, and then passes the line to the file path on its own. File
 * saving is switched by setIsSaveLogFile, which starts or stops one SaveLogFileThread held in a
 * static field. Callers format and queue bytes, and the writer thread drains the queue into the
 * file until it is closed or reaches its size cap.
 */
package com.jieli.jl_lib_set;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @ClassName JL_Log
 * @Description 工具
 */
public class JL_Log {

    /**
     * Shared formatter for log timestamps and the file name: four-digit year through seconds as
     * plain digits, then a dot and milliseconds.
     */
    private static final SimpleDateFormat yyyyMMdd_HHmmssSSS = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.getDefault());
    /**
     * Set only when saving is switched on, and read by the writer thread's constructor to build
     * the file path.
     */
    private static Context mContext;
    /**
     * Controls console output only; file saving is governed separately by isSaveLogFile.
     */
    private static boolean isLog = true;
    private static boolean useTestLog = false;

    private static boolean isSaveLogFile = false;
    private static SaveLogFileThread mSaveLogFileThread;
    /**
     * Computed once and then reused, so every later writer thread appends to the same file.
     */
    private static String SAVE_LOG_PATH;

    public static boolean isLog() {
        return isLog;
    }

    public static void setLog(boolean isLog) {
        JL_Log.isLog = isLog;
    }

    public static void setUseTest(boolean useTest) {
        JL_Log.useTestLog = useTest;
    }

    /**
     * The context must be stored before openLogFileStream, because the new writer thread reads it
     * in its constructor to locate the file.
     */
    public static void setIsSaveLogFile(boolean isSave, Context context) {
        isSaveLogFile = isSave;
        if (isSave) {
            mContext = context;
            openLogFileStream();
        } else {
            mContext = null;
            closeLogFile();
        }
    }

    public static boolean getSaveLogFile() {
        return isSaveLogFile;
    }

    /**
     * Console output and file saving are independent: with isLog false and saving on, the line
     * still reaches the file.
     */
    public static void v(String tag, String msg) {
        if (isLog) {
            if (useTestLog) {
                TestLog.v(tag, msg);
            } else {
                Log.v(tag, msg);
            }
        }
        saveLogInFile("v", tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isLog) {
            if (useTestLog) {
                TestLog.d(tag, msg);
            } else {
                Log.d(tag, msg);
            }
        }
        saveLogInFile("d", tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            if (useTestLog) {
                TestLog.d(tag, msg);
            } else {
                Log.i(tag, msg);
            }
        }
        saveLogInFile("i", tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isLog) {
            if (useTestLog) {
                TestLog.d(tag, msg);
            } else {
                Log.w(tag, msg);
            }
        }
        saveLogInFile("w", tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isLog) {
            if (useTestLog) {
                TestLog.d(tag, msg);
            } else {
                Log.e(tag, msg);
            }
        }
        saveLogInFile("e", tag, msg);
    }

    private static String currentTimeString() {
        return yyyyMMdd_HHmmssSSS.format(Calendar.getInstance().getTime());
    }

    /**
     * Example: level "d", tag "Main", message "hi" gives "<timestamp>   d   Main :  hi" plus a
     * newline; a null tag or message is written as the text null.
     */
    private static String formatLog(String level, String TAG, String msg) {
        return currentTimeString()
                + "   " + level + "   " + (null == TAG ? "null" : TAG)
                + " :  " + (null == msg ? "null" : msg) + "\n";
    }

    private static void openLogFileStream() {
        SaveLogFileThread thread = mSaveLogFileThread;
        // A new writer is started only if there is none or the current one has stopped saving.
        if(thread == null || !thread.isSaving){
            mSaveLogFileThread = new SaveLogFileThread(mContext);
            mSaveLogFileThread.start();
        }
    }

    private static void saveLogInFile(String level, String tag, String msg) {
        if (isSaveLogFile) {
            // The writer clears the static field when it exits (for example after the size cap),
            // so the next log line starts a fresh writer here.
            if(null == mSaveLogFileThread){
                openLogFileStream();
            }
            SaveLogFileThread thread = mSaveLogFileThread;
            if (null != thread) {
                thread.addLog(formatLog(level, tag, msg).getBytes());
            }
        }
    }

    private static void closeLogFile() {
        SaveLogFileThread thread = mSaveLogFileThread;
        if (null != thread) {
            thread.closeSaveFile();
            mSaveLogFileThread = null;
        }
    }

    /**
     * Single consumer of a queue of formatted log lines; producers call addLog and the run loop
     * writes each entry to the file in arrival order.
     */
    private static class SaveLogFileThread extends Thread {
        private volatile boolean isSaving;
        private volatile boolean isWaiting;

        /**
         * Bytes written by this thread only; start resets it to zero, so a restarted writer counts
         * again from zero while appending to the same file.
         */
        private long fileSize;
        private FileOutputStream mLogFileOutputStream;
        private LinkedBlockingQueue<byte[]> mQueue = new LinkedBlockingQueue<>();

        public SaveLogFileThread(Context context) {
            super("SaveLogFileThread");
            if (null != context) {
                if (TextUtils.isEmpty(SAVE_LOG_PATH)) {
                    SAVE_LOG_PATH = splicingFilePath(context, context.getPackageName(), "logcat", null, null)
                            + "/log_app_" + currentTimeString() + ".txt";
                }
                try {
                    // The file is opened in append mode; if opening fails the stream stays null
                    // and run discards each entry it polls.
                    mLogFileOutputStream = new FileOutputStream(SAVE_LOG_PATH, true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        public void addLog(byte[] log) {
            boolean isAdd = false;
            if (null != log) {
                try {
                    // The queue is created without a capacity, so put does not wait for space.
                    mQueue.put(log);
                    isAdd = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (isAdd) {
                wakeupSaveThread();
            }
        }

        @Override
        public synchronized void start() {
            fileSize = 0;
            isSaving = true;
            super.start();
        }

        /**
         * Queued lines not yet written are discarded, since run clears the queue once it leaves
         * the loop.
         */
        public synchronized void closeSaveFile() {
            isSaving = false;
            wakeupSaveThread();
        }

        private void wakeupSaveThread(){
            // isWaiting is read under the queue lock, which the writer holds from its empty check
            // until it waits, so a wakeup is never lost between the two.
            synchronized (mQueue) {
                if(isWaiting) {
                    mQueue.notify();
                }
            }
        }

        @Override
        public void run() {
            byte[] log;
            int length;
            // The thread holds the queue's monitor for the whole loop and releases it only inside
            // wait; put and poll use the queue's own internal locks, so producers are held back
            // only in wakeupSaveThread.
            synchronized (mQueue) {
                while (isSaving) {
                    if (mQueue.isEmpty()) {
                        isWaiting = true;
                        try {
                            mQueue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Looping back re-checks isSaving, so a wakeup from closeSaveFile ends the
                        // loop instead of polling.
                        continue;
                    }
                    isWaiting = false;
                    log = mQueue.poll();
                    if ((null == log) || (null == mLogFileOutputStream)) continue;
                    length = log.length;
                    try {
                        mLogFileOutputStream.write(log);
                        fileSize += length;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Stop saving once the log file reaches 60 MB
                    if (fileSize >= (60 * 1024 * 1024)) {
                        // The check runs after each write, so the file can pass 62,914,560 bytes
                        // by at most the last entry.
                        isSaving = false;
                        break;
                    }
                }
            }
            isSaving = false;
            isWaiting = false;
            mQueue.clear();
            if (null != mLogFileOutputStream) {
                try {
                    mLogFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Clearing the static field lets saveLogInFile start a new writer on the next line.
            mSaveLogFileThread = null;
        }
    }

    /**
     * Builds and creates a directory chain under external storage and returns its path, stopping
     * at the first empty child name. Example: dirName "a/b", firstChild "logcat", others null
     * gives <base>/a/b/logcat. An empty dirName returns the base and ignores every child.
     */
    public static String splicingFilePath(Context context, String dirName, String firstChild, String secondChild, String thirdChild) {
        String path = Environment.getExternalStorageDirectory().getPath();
        // On Android 10 and later with a context, the app-specific external files directory
        // replaces the storage root; if that is unavailable the method returns an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && null != context) {
            File file = context.getExternalFilesDir(null);
            if (null == file) {
                return "";
            }
            path = file.getPath();
        }
        if (!TextUtils.isEmpty(dirName)) {
            if (dirName.contains(File.separator)) {
                String[] temp = dirName.split(File.separator);
                for (String t : temp) {
                    if (!TextUtils.isEmpty(t)) {
                        path = path + File.separator + t;
                        File file = new File(path);
                        if (!file.exists()) {
                            // mkdir creates one level only, so each segment of dirName is created
                            // in turn.
                            file.mkdir();
                        }
                    }
                }
            } else {
                //直接追加文件名
                path = path + File.separator + dirName;
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
            if (TextUtils.isEmpty(firstChild)) {
                return path;
            }
            String firstPath = path + File.separator + firstChild;
            File firstFile = new File(firstPath);
            if (!firstFile.exists()) {
                firstFile.mkdir();
            }
            if (TextUtils.isEmpty(secondChild)) {
                return firstPath;
            }
            String secondPath = firstPath + File.separator + secondChild;
            File secondFile = new File(secondPath);
            if (!secondFile.exists()) {
                secondFile.mkdir();
            }
            if (TextUtils.isEmpty(thirdChild)) {
                return secondPath;
            }
            path = secondPath + File.separator + thirdChild;
            File thirdFile = new File(path);
            if (!thirdFile.exists()) {
                thirdFile.mkdir();
            }
        }
        return path;
    }
}
