/*
 * A serializable result with public fields: an int code plus data whose message, memo, count,
 * countX and price are all strings, not numbers.
 */
package com.calsalia.property.business.jobcharge.bean;

import java.io.Serializable;

public class CostOfCalcEntity implements Serializable {
    public int code;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public String message;
        public String calcMemo;
        public String countX;
        public String count;
        public String price;
    }
}
