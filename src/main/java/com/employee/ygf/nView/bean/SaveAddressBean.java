/*
 * Serializable result of saving an address, holding a numeric status and an info text.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class SaveAddressBean implements Serializable {

    public int status;
    public String info;
}
