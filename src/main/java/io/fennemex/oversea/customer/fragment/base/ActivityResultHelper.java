/*
 * Keeps one process-wide table from request code to listener; register adds or replaces the entry
 * for a code, and unregister drops it.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.content.Intent;
import android.util.SparseArray;

/**
 * Fragments register here for the request codes whose activity results they take.
 */
public class ActivityResultHelper {
    /**
     * Static, so every fragment shares it; a second register with the same code replaces the
     * earlier listener.
     */
    private static final SparseArray<OnActivityResultListener> listeners = new SparseArray<>();

    public interface OnActivityResultListener {
        void onHelperActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static void register(int requestCode, OnActivityResultListener listener) {
        listeners.put(requestCode, listener);
    }

    public static void unregister(int requestCode) {
        listeners.remove(requestCode);
    }
}
