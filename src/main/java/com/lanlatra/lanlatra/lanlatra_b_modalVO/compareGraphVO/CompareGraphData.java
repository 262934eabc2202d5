/*
 * Sits between the response wrapper and the product records: CompareGraphVO holds one of these
 * under "data", and it holds an array of CompareGraphAttributes under "attributes", along with
 * string "id" and "type" keys.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class CompareGraphData implements AppBeanData {

    /**
     * The JSON key "attributes" maps to an array here, so one data block can describe several
     * products; it is null when the key is missing.
     */
    @Expose
    @SerializedName("attributes")
    private CompareGraphAttributes[] compareGraphAttributes;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("type")
    private String type;


    public CompareGraphAttributes[] getCompareGraphAttributes() {
        return compareGraphAttributes;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setCompareGraphAttributes(CompareGraphAttributes[] comapreGraphAttributes) {
        this.compareGraphAttributes = comapreGraphAttributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
