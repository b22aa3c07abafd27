/*
 * Probes several candidate URLs in parallel and reports the first whose GET response body equals
 * that candidate's expected text. start launches a coordinating thread that submits one task per
 * candidate to a bounded pool and waits up to one minute for any success. Each task sends its
 * request through RequestManager and blocks until the Volley callback fires. A task throws on a
 * mismatch or an error, so the pool moves on to the others. The pool is shut down after the run,
 * so each instance serves a single start call.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import io.fennemex.oversea.distribute.request.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * check host
 */
public class HostCheckTool {

    /**
     * One minute in milliseconds, applied to the whole race rather than to each request.
     */
    private static final int TIMEOUT = 1000 * 60;
    private Context context;
    private ExecutorService executorService;
    private final List<CheckCandidate> candidates;
    private CheckResultListener listener;

    public HostCheckTool(Context context, List<CheckCandidate> candidates, CheckResultListener listener) {
        this.context = context;
        this.candidates = candidates;
        this.listener = listener;
        final int size = candidates.size();
        // Caps the pool at six threads: ten candidates run six at a time with four queued, while
        // three candidates get three threads; an empty list makes newFixedThreadPool throw.
        executorService = Executors.newFixedThreadPool(size > 6 ? 6 : size);
    }

    public void start() {
        // The coordinating runnable runs on its own thread, so every pool thread is free for the
        // checks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CheckTask> taskList = new ArrayList<>();
                for (int i = 0; i < candidates.size(); i++) {
                    // The index is the candidate's position in the list and is reported back
                    // through CheckResult.
                    taskList.add(new CheckTask(context, candidates.get(i), i));
                }
                CheckResult checkResult = null;
                try {
                    // invokeAny returns the first task that completes without throwing and cancels
                    // the rest; it throws ExecutionException when every task failed and
                    // TimeoutException after the minute, and both leave checkResult null.
                    checkResult = executorService.invokeAny(taskList, TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                } finally {
                    executorService.shutdown();
                }
                // The listener is called on the coordinating thread, with null when no host passed.
                if (listener != null) listener.onResult(checkResult);
            }
        }).start();
    }

    private static class CheckTask implements Callable<CheckResult> {

        private Context context;
        private CheckCandidate candidate;
        private int index;
        /**
         * Written on the Volley callback thread and read after await; the countDown and await
         * pairing on the latch makes the write visible.
         */
        private CheckResult result;

        public CheckTask(Context context, CheckCandidate candidate, int index) {
            this.context = context;
            this.candidate = candidate;
            this.index = index;
        }

        @Override
        public CheckResult call() throws Exception {
            LogUtil.d("HostCheckTool", "check " + index + ", " + candidate.getUrl());
            final CountDownLatch latch = new CountDownLatch(1);
            StringRequest request = new StringRequest(Request.Method.GET,
                    candidate.getUrl(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The body must equal the expected text exactly; TextUtils.equals also
                            // treats two nulls as equal.
                            if (TextUtils.equals(response, candidate.getExpected())) {
                                result = new CheckResult(candidate.getUrl(), index);
                            }
                            latch.countDown();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    latch.countDown();
                }
            });
            RequestManager.startRequest(context, request);
            // Has no timeout of its own; when invokeAny cancels the task, this wait is interrupted
            // and the task ends with InterruptedException.
            latch.await();
            if (result != null) {
                return result;
            } else {
                // Throwing instead of returning null is what makes invokeAny skip this candidate.
                throw new Exception(String.format("check %s failed, index=%d", candidate.getUrl(), index));
            }
        }
    }

    public interface CheckResultListener {
        void onResult(CheckResult result);
    }

    public static class CheckResult {
        private final String url;
        private final int index;
        private int result;

        public CheckResult(String url, int index) {
            this.url = url;
            this.index = index;
        }

        public String getUrl() {
            return url;
        }

        public int getIndex() {
            return index;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    public static class CheckCandidate {
        final String url;
        final String expected;

        public String getUrl() {
            return url;
        }

        public String getExpected() {
            return expected;
        }

        public CheckCandidate(String url, String expected) {
            this.url = url;
            this.expected = expected;
        }
    }
}
