/*
 * Callback through which an address picker hands back the chosen province, city, county and street
 * together in one call.
 */
package com.employee.ygf.nModle.selectoraddress.widget;

import com.employee.ygf.nModle.selectoraddress.bean.City;
import com.employee.ygf.nModle.selectoraddress.bean.County;
import com.employee.ygf.nModle.selectoraddress.bean.Province;
import com.employee.ygf.nModle.selectoraddress.bean.Street;

/**
 * 监听地址选择。
 * */
public interface OnAddressSelectedListener{
    void onAddressSelected(Province province, City city, County county, Street street);
}
