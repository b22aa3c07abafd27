/*
 * Runs the logcat command in a child process and passes each output line to a listener, with one
 * capture per task id. start records a LogReader under its id, and stop removes it, interrupts its
 * thread and destroys the process. Each capture uses a launcher thread that waits on the process,
 * plus two reader threads. One drains standard output to the listener and the other drains
 * standard error, dropping it.
 */
package io.fennemex.oversea.distribute.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class LogcatUtil {
    /**
     * Active captures by task id; an id can be reused only after stop removes it.
     */
    private static Map<String, LogReader> sReader = new HashMap<>();

    private LogcatUtil() {
    }

    public static void start(String taskId, LogcatListener listener) {
        if (!isCaptureEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(taskId)) {
            Log.e("logcatUtil", "taskId cannot be empty");
            return;
        }
        // Duplicate ids are refused rather than replaced, so an existing capture keeps running.
        if (sReader.containsKey(taskId)) {
            Log.e("logcatUtil", taskId + " already exists");
            return;
        }
        LogReader reader = new LogReader(listener);
        reader.start();
        sReader.put(taskId, reader);
    }

    public static void stop(String taskId) {
        LogReader reader = sReader.remove(taskId);
        if (reader != null) {
            reader.stop();
        }
    }

    private static boolean isCaptureEnabled() {
        // Always true, so start is gated only by the task id checks.
        return true;
    }

    private static class ProcessStreamReader extends Thread {
        private InputStream inputStream;
        private LogcatListener listener;

        public ProcessStreamReader(InputStream inputStream, LogcatListener listener) {
            this.inputStream = inputStream;
            this.listener = listener;
        }

        @Override
        public void run() {
            // The loop ends when readLine returns null, once the process exits or is destroyed and
            // its stream closes.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    // A null listener still drains the stream; the error stream is read this way
                    // so the child does not stall writing to it.
                    if (listener != null) {
                        listener.onLogcat(line);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static class LogReader {

        private Thread thread;
        private LogcatListener listener;

        public LogReader(LogcatListener listener) {
            this.listener = listener;
        }

        public void start() {
            // Stops any earlier thread and process first so one reader never runs two captures.
            stop();
            thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Time-stamped format with every tag at verbose level; this call blocks
                        // the thread until logcat ends.
                        execute("logcat -v time -s *:V");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        public void stop() {
            if (thread != null) {
                thread.interrupt();
            }
            // Destroying the process closes its streams, which ends the reader threads.
            if (process != null) {
                process.destroy();
                process = null;
            }
        }

        /**
         * Set by execute on the capture thread and cleared by either stop or execute's finally
         * block.
         */
        private Process process;

        /**
         * 功能:执行命令 返回:执行命令返回值，异常时返回-99
         */
        private int execute(String cmd) {
            try {
                process = Runtime.getRuntime().exec(cmd);
                // 标准输出流(必须写在waitFor之前)
                ProcessStreamReader processStreamReader = new ProcessStreamReader(process.getInputStream(), listener); // 必须读这个输入流，否则process会卡在那儿，不会再运行。
                processStreamReader.setName("pireader");
                processStreamReader.start();
                // 错误输出流(必须写在waitFor之前)
                ProcessStreamReader processErrorStreamReader = new ProcessStreamReader(process.getErrorStream(), null);
                processErrorStreamReader.setName("pereader");
                processErrorStreamReader.start();
                // 使用waitFor()阻塞等待子进程的返回
                return process.waitFor();
            } catch (Exception e) {
                Log.d("logReader",
                        "excuteCmd Exception:" + e.getMessage());
                e.printStackTrace();
            } finally {
                Log.d("logReader", "finally destroy");
                // Destroys the process on both normal exit and exception.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
            }
            // Reached only after an exception, such as waitFor throwing when stop interrupts the
            // capture thread.
            return -99;
        }
    }

    public interface LogcatListener {
        void onLogcat(String log);
    }
}
