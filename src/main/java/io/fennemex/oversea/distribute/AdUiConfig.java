package io.fennemex.oversea.distribute;

import android.view.ViewGroup;

/**
 * Where a banner or interstitial ad is placed: the game's container and the ad size it asks for.
 */
public class AdUiConfig {
    private ViewGroup container;
    private int width;
    private int height;

    /**
     * Values are kept as given; nothing here checks the container or the sizes.
     */
    public AdUiConfig(ViewGroup container, int width, int height) {
        this.container = container;
        this.width = width;
        this.height = height;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
