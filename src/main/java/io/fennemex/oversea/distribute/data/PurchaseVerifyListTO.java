/*
 * Wraps the JSON resultList array of PurchaseVerifyTO entries for Gson; the list is null if the
 * key is missing and empty if the array is empty.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseVerifyListTO {
    @SerializedName("resultList")
    private List<PurchaseVerifyTO> resultList;

    public List<PurchaseVerifyTO> getResultList() {
        return resultList;
    }

    public void setResultList(List<PurchaseVerifyTO> resultList) {
        this.resultList = resultList;
    }
}
