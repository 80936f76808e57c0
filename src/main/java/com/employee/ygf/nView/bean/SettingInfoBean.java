/*
 * Serializable profile settings: nickname, telephone, and a photo given both as a URL and as a
 * numeric photo_id.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;

public class SettingInfoBean implements Serializable {

    public String nickName;
    public String photoUrl;
    public String telephone;
    public long photo_id;
}
