/*
 * Holds FAQ search results as a list of FaqTO, which stays null until set.
 */
package io.fennemex.oversea.customer.data;

import java.util.List;

public class SearchResultTO {
    private List<FaqTO> resultList;

    public List<FaqTO> getResultList() {
        return resultList;
    }

    public void setResultList(List<FaqTO> resultList) {
        this.resultList = resultList;
    }
}
