/*
 * Mutable holder for one filled-in work-order field, set up through its setters.
 */
package io.fennemex.oversea.customer.data;

/**
 * One filled-in field of a work order: which field of which type, its label, value and kind.
 */
public class WorkOrderParamTO {
    private int id;
    private int paramModeId;
    private int sort;
    private String displayName;
    private String paramValue;
    private int valueType;

    /**
     * id, paramModeId and sort can be set but not read back through this class.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setParamModeId(int paramModeId) {
        this.paramModeId = paramModeId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
}
