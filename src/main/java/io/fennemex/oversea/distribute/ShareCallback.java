/*
 * Declares the single callback that receives a share attempt's code, message, share type and
 * parameters.
 */
package io.fennemex.oversea.distribute;

/**
 * @描述：第三方分享平台结果返回接口
 */
public interface ShareCallback {
    void onShareResult(int code, String msg, int shareType, ShareParams params);
}
