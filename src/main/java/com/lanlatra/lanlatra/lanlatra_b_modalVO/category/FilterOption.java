/*
 * Four public strings with no annotations, accessors, defaults or checks.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.category;

public class FilterOption {
    public String extra;
    public String hint;
    public String label;
    public String value;
}
