/*
 * Serializable banner list together with a bottomMap string.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class BannerObjectBean implements Serializable {

    public List<BannerBean> bannerList;
    public String bottomMap;
}
