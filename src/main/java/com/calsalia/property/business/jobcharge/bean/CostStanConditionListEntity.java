/*
 * A serializable condition row with public fields; begin, end, price and isFix are all unparsed
 * strings.
 */
package com.calsalia.property.business.jobcharge.bean;

import java.io.Serializable;

public class CostStanConditionListEntity implements Serializable {
    public String stanConditionBegin;
    public String stanConditionEnd;
    public String stanConditionprice;
    public String isFix;
}
