/*
 * A serializable charge standard with public fields: an int formula and type, a double count, a
 * string price, and condition rows of CostStanConditionListEntity.
 */
package com.calsalia.property.business.jobcharge.bean;

import java.io.Serializable;
import java.util.List;

public class CostEntity implements Serializable {
    public int stanFormula;
    public String stanID;
    public double countX;
    public String price;
    public int chargeType;
    public List<CostStanConditionListEntity> costStanConditionList;
}
