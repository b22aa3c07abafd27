/*
 * Contract for fetching store details for a list of platform products; unlike the plugin
 * interfaces, it does not extend IPlugin.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import io.fennemex.oversea.distribute.ProductDetailsCallback;
import io.fennemex.oversea.distribute.data.PlatformProductTO;

import java.util.List;

public interface IProductDetailProvider {
    void getProductDetails(Activity activity, List<PlatformProductTO> products, ProductDetailsCallback callback);
}
