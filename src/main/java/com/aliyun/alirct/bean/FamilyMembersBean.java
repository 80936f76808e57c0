/*
 * Serializable set of public string fields describing a user account, all null until assigned; the
 * class is marked deprecated.
 */
package com.aliyun.alirct.bean;

import java.io.Serializable;

@Deprecated
public class FamilyMembersBean implements Serializable {

	/**
	 * 用户的ID
	 */
	public String ID;
	public String Avatar;
	public String Corgid;
	public String Corgname;
	public String NickName;
	public String EmpiricalValue;
	public String PointCount;
	public String Isauth;
	public String Sex;
	public String UserID;
	public String OpenID;
	public String Accesstoken;
	public String Expire_date;
	public String RefreshToken;
	public String Mobile;
	public String UserToken;
	public String UserSig;

}
