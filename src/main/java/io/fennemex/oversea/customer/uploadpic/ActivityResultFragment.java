/*
 * A headless fragment that starts activities for a result and hands each result to the listener
 * registered for its request code. with() reuses the fragment found under its class-name tag, or
 * adds a new one and runs pending transactions so it is attached before returning. start()
 * launches at once when the fragment is added; otherwise it stores the launch and
 * onActivityCreated runs it. A result is looked up by request code, removed, then delivered.
 */
package io.fennemex.oversea.customer.uploadpic;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

public class ActivityResultFragment extends Fragment {

    private static final String TAG = ActivityResultFragment.class.getName();
    static final String FRAGMENTS_TAG = "android:fragments";

    /**
     * Creates and adds a fragment only when none is found under the tag, so repeated calls on one
     * manager share a single instance.
     */
    public static ActivityResultFragment with(final FragmentManager manager) {
        ActivityResultFragment fragment = (ActivityResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ActivityResultFragment();
            manager.beginTransaction().add(fragment, TAG).commit();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


    /**
     * Listeners are keyed by request code, so a second start with the same code replaces the
     * earlier listener.
     */
    private SparseArray<OnActivityResultListener> reqListeners = new SparseArray<>();
    /**
     * Only one deferred launch is held; a later start before attachment overwrites an earlier one.
     */
    private Runnable pendingStart = null;

    public void start(final Intent intent, final int reqCode,
                      final OnActivityResultListener listener) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityResultFragment.this.startActivityForResult(intent, reqCode);
                    // The listener is registered only after the launch call returns without
                    // throwing.
                    reqListeners.put(reqCode, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed launch is answered at once with RESULT_CANCELED and null data, so
                    // the caller still gets a reply.
                    listener.onActivityResult(reqCode, Activity.RESULT_CANCELED, null);
                }
            }
        };
        if (isAdded()) {
            run.run();
        } else {
            Log.d(TAG, "pending start...");
            this.pendingStart = run;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(ensureBundleNoFragmentRestore(savedInstanceState));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the launch that start deferred while the fragment was not yet added.
        if (pendingStart != null) {
            pendingStart.run();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no registered listener are ignored; the entry is removed before the call so
        // each listener fires at most once.
        OnActivityResultListener listener = reqListeners.get(requestCode);
        if (listener != null) {
            reqListeners.remove(requestCode);
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removing the saved "android:fragments" entry keeps the superclass from restoring child
     * fragments from saved state; a null bundle passes through unchanged.
     */
    private static Bundle ensureBundleNoFragmentRestore(Bundle bundle) {
        if (bundle != null) {
            bundle.remove(FRAGMENTS_TAG);
        }
        return bundle;
    }


}
