/*
 * Callback with one method, called when the back key is clicked.
 */
package io.fennemex.oversea.customer.widget;

public interface OnBackKeyClickListener {
    void onBackKeyClick();
}
