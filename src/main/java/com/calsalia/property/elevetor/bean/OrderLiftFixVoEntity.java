/*
 * Repair record held as public fields. totalFee is kept as a String, and the int solution sits
 * beside solutionName with nothing checking that they agree.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class OrderLiftFixVoEntity implements Serializable {
    public String location;
    public String paymentPartDescription;
    public List<OrderLiftFixChangeVoListEntity> orderLiftFixChangeVoList;
    public String solutionName;
    public String totalFee;
    public int solution;
}
