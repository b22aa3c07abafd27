/*
 * Wraps the JSON productList array so Gson can parse it into PlatformProductTO items; the list
 * stays null when the key is absent.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlatformProductListTO {
    @SerializedName("productList")
    private List<PlatformProductTO> productList;

    public List<PlatformProductTO> getProductList() {
        return productList;
    }

    public void setProductList(List<PlatformProductTO> productList) {
        this.productList = productList;
    }
}
