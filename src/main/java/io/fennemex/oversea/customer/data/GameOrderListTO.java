/*
 * Holds a list of GameOrderTO entries under orderList, which stays null until set.
 */
package io.fennemex.oversea.customer.data;

import java.util.List;

public class GameOrderListTO {

    private List<GameOrderTO> orderList;

    public List<GameOrderTO> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<GameOrderTO> orderList) {
        this.orderList = orderList;
    }
}
