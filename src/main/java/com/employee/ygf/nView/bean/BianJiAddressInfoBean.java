/*
 * Serializable address form data: id, contact name, mobile number, prefix, area text and id, and
 * address type.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class BianJiAddressInfoBean implements Serializable {

    public long id;
    public String trueName;
    public String mobile;
    public String prefix;
    public String area_info;
    public long area_id;
    public int address_type;

}
