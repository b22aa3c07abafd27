/*
 * Describes one entry of a work-order type, as listed in WorkOrderTypeTO.modes. It holds a display
 * name, a valueType code, a sort position, a tip, choice values, a length limit, a required flag
 * and a language code. It is read from JSON with Gson and can be stored through CsLitePalSupport.
 * getLengthLimit and isMust turn the raw lengthLimit and isRequired values into a limit of at
 * least 1 and a boolean. WorkOrderComparator orders a list of entries by ascending sort.
 */
package io.fennemex.oversea.customer.data;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.customer.db.CsLitePalSupport;

import java.util.Comparator;

public class WorkOrderTO extends CsLitePalSupport {
    public static final int TYPE_INPUT_SMALL = 1;
    public static final int TYPE_INPUT_BIG = 2;
    public static final int TYPE_INPUT_SPINNER = 3;
    public static final int TYPE_INPUT_IMAGE = 4;
    /**
     * Only this annotation renames a key: JSON "id" fills workOrderId. The other annotations
     * repeat their own field names, and isRequired has no annotation, so it maps by its field
     * name.
     */
    @SerializedName("id")
    private int workOrderId;
    @SerializedName("workOrderTypeId")
    private int workOrderTypeId;
    @SerializedName("workOrderTypeName")
    private String workOrderTypeName;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("valueType")
    private int valueType;
    @SerializedName("sort")
    private int sort;
    @SerializedName("tip")
    private String tip;
    @SerializedName("chooseValue")
    private String chooseValue;
    @SerializedName("lengthLimit")
    private int lengthLimit;
    @SerializedName("updateBy")
    private String updateBy;
    @SerializedName("updateTime")
    private long updateTime;
    @SerializedName("languageCode")
    private String languageCode;
    private int isRequired;//是否为必填项

    public WorkOrderTO() {
    }

    /**
     * Sets only valueType and sort; every other field keeps its default, so isMust() is false and
     * getLengthLimit() returns 1.
     */
    public WorkOrderTO(int valueType, int sort) {
        this.valueType = valueType;
        this.sort = sort;
    }

    public int getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(int workOrderId) {
        this.workOrderId = workOrderId;
    }

    public int getWorkOrderTypeId() {
        return workOrderTypeId;
    }

    public void setWorkOrderTypeId(int workOrderTypeId) {
        this.workOrderTypeId = workOrderTypeId;
    }

    public String getWorkOrderTypeName() {
        return workOrderTypeName;
    }

    public void setWorkOrderTypeName(String workOrderTypeName) {
        this.workOrderTypeName = workOrderTypeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getChooseValue() {
        return chooseValue;
    }

    public void setChooseValue(String chooseValue) {
        this.chooseValue = chooseValue;
    }

    public int getLengthLimit() {
        // Clamps without changing the stored value: 0 or any negative limit returns 1, 1 stays 1,
        // and 200 returns 200.
        int temp = lengthLimit;
        if (temp <= 1) {
            temp = 1;
        }
        return temp;
    }

    public void setLengthLimit(int lengthLimit) {
        this.lengthLimit = lengthLimit;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isMust() {
        // Only the value 1 counts as required; 0, 2 and any other value give false.
        return isRequired == 1;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    /**
     * Orders entries by ascending sort. For example, sorts 3 and 5 compare as -1, 5 and 3 as 1,
     * and equal sorts as 0.
     */
    public static class WorkOrderComparator implements Comparator<WorkOrderTO> {

        @Override
        public int compare(WorkOrderTO o1, WorkOrderTO o2) {
            int result = 0;
            // If either side is null the result stays 0, so a null entry compares equal to any
            // entry.
            if (o1 != null && o2 != null) {
                int o1Sort = o1.getSort();
                int o2Sort = o2.getSort();
                // Uses comparisons rather than subtraction, so sort values near the int limits
                // cannot overflow and flip the sign.
                if (o1Sort < o2Sort) {
                    result = -1;
                } else if (o1Sort != o2Sort) {
                    result = 1;
                }
            }
            return result;
        }
    }
}
