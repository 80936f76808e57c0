/*
 * Factories for one-element filter arrays for amount fields, each holding a MyInputFilter whose
 * cap is passed as one above the largest allowed value.
 */
package com.calsalia.property.framwork.inputfilter;

import android.text.InputFilter;

public class InputFilterManager {

    public static final int DECNUM_1 = 1;
    public static final int DECNUM_2 = 2;

    /**
     * 获取最大1000万，2位小数InputFilter
     * @return
     */
    public static InputFilter[] getMax10Million2Dec(){
        // With 10000001, the filter allows seven integer digits plus a trailing 0 after 1000000,
        // so 10000000 is the largest value.
        InputFilter[] inputFilters = new InputFilter[]{
                new MyInputFilter(10000001, DECNUM_2)
        };
        return inputFilters;
    }

    /**
     * 获取最大10亿，2位小数InputFilter
     * @return
     */
    public static InputFilter[] getMaxBillion2Dec(){
        InputFilter[] inputFilters = new InputFilter[]{
                new MyInputFilter(1000000001, DECNUM_2)
        };
        return inputFilters;
    }

    /**
     * 获取2位小数InputFilter
     * @return
     */
    public static InputFilter[] get2Dec(){
        InputFilter[] inputFilters = new InputFilter[]{
                new MyInputFilter(Long.MAX_VALUE, DECNUM_2)
        };
        return inputFilters;
    }

    public static InputFilter[] getMax1000() {
        InputFilter[] inputFilters = new InputFilter[]{
                new MyInputFilter(1001, 0)
        };
        return inputFilters;
    }

}
