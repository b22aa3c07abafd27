/*
 * Races HTTP GET checks of several candidate URLs and reports the first one whose response body
 * equals its expected text. start hands a coordinating task to the pool, which wraps each
 * candidate in a CheckTask tagged with its list position and lets invokeAny run them all, keeping
 * the first that returns. Each CheckTask sends its request through RequestManager and blocks on a
 * latch until Volley answers. The listener then gets the winning CheckResult, or null when nothing
 * matched in time, and the pool is shut down, so each instance runs one check.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.text.TextUtils;

import io.fennemex.oversea.customer.request.RequestManager;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HostCheckTool {

    /**
     * Limit in milliseconds (60 seconds) for the whole race, not for each request.
     */
    private static final int TIMEOUT = 60 * 1000;
    private Context context;
    private final List<CheckCandidate> candidates;
    private ExecutorService executorService;
    private CheckResultListener listener;

    public HostCheckTool(Context context, List<CheckCandidate> candidates, CheckResultListener listener) {
        this.context = context;
        this.candidates = candidates;
        this.listener = listener;
        // One thread per available processor; the coordinating task from start also runs on this
        // pool.
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    public void start() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<CheckTask> tasks = new ArrayList<>();
                for (int i = 0; i < candidates.size(); i++) {
                    tasks.add(new CheckTask(context, candidates.get(i), i));
                }
                CheckResult result = null;
                try {
                    // Returns the result of the first task that completes without throwing and
                    // cancels the rest; if every task throws it raises ExecutionException, and
                    // past TIMEOUT a TimeoutException, leaving result null in both cases.
                    result = executorService.invokeAny(tasks, TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so start cannot be reused on this instance: a later
                    // execute on the shut-down pool is rejected.
                    executorService.shutdown();
                }
                // Called on the pool thread, with null for no match, timeout or interruption.
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    private static class CheckTask implements Callable<CheckResult> {

        private CheckCandidate candidate;
        private Context context;
        private int index;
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
            StringRequest request = new StringRequest(Request.Method.GET, candidate.getUrl(), new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Only an exact match counts; TextUtils.equals treats two nulls as equal and a
                    // single null as unequal.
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
            // Waits with no limit of its own until either listener counts down; the only bound is
            // the invokeAny timeout.
            latch.await();
            if (result != null) {
                return result;
            }
            // Throwing marks this task as failed, so invokeAny keeps waiting for another candidate
            // instead of accepting a non-match.
            throw new Exception(String.format("check %s failed, index=%d", candidate.getUrl(), index));
        }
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

    public interface CheckResultListener {

        void onResult(CheckResult result);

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
