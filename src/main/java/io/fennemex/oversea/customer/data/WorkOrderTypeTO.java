/*
 * Wraps the WorkOrderTO entries in modes, returned by reference and null until set.
 */
package io.fennemex.oversea.customer.data;

import java.util.List;

public class WorkOrderTypeTO {
    private List<WorkOrderTO> modes;

    public List<WorkOrderTO> getModes() {
        return modes;
    }

    public void setModes(List<WorkOrderTO> modes) {
        this.modes = modes;
    }
}
