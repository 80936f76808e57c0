/*
 * Serializable address record: contact name, mobile number, area text and id, a default marker, a
 * delete status and an address type.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class AddressListBean implements Serializable {

    public long id;
    public String trueName;
    public String mobile;
    public int default_val;
    public int deleteStatus;
    public String area_info;
    public long area_id;
    public int address_type;

}
