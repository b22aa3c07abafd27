package io.fennemex.oversea.distribute;

/**
 * Receives the advertising id once it has been fetched.
 */
public interface AdvertiseIdCallback {
    /**
     * 获取到广告id后的回调
     * @param adId 广告id
     */
    void onGotAdvertiseId(String adId);
}
