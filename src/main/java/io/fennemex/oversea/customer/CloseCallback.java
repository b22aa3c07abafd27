/*
 * Single-method callback that CsSdk.setCloseCallback passes to the helper on the UI thread.
 */
package io.fennemex.oversea.customer;

public interface CloseCallback {
    /**
     * 关闭客户中心回调
     */
    void onClosed();
}
