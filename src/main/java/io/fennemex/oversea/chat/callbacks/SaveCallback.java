/*
 * Signals that a save finished, carrying no result or error.
 */
package io.fennemex.oversea.chat.callbacks;

public interface SaveCallback {

    void saveComplete();
}
