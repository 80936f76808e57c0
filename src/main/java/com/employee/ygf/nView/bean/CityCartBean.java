package com.employee.ygf.nView.bean;

import java.io.Serializable;

/**
 * 城市卡；征集令bean
 */
public class CityCartBean implements Serializable {

    /*
    "id": 4028aed55eb581bf015eb592dbdd0336,
    "msgCnt": 1122,
    "cityName": "赤峰市"
     */
    public long id;
    /**
     * msgCnt is a plain count, as in the sample value 1122.
     */
    public int msgCnt;
    public String cityName;
}
