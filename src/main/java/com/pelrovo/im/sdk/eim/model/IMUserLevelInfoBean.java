/*
 * Serializable holder for a user's level and honour data: level name, icon path, points, login
 * streak, name colour flag, a link and tip strings.
 */
package com.pelrovo.im.sdk.eim.model;

import java.io.Serializable;
import java.util.List;

public class IMUserLevelInfoBean implements Serializable {

    public String serialLoginStr;///每登陆10次系统自动增加1荣誉值
    public String userLevelNameIcon;///LevelIcon/20.png
    public String userLevelName;///铁牌
    public int points;///分数
    public int userlevel;///等级
    public int serialLogin;///在honestlv小于10时，登录的次数
    public String userLNameColorFlag;///0:普通 1:vip
    public String userlevelUrl;///点击荣誉图标跳转的页面
    public List<String> tipList;

}
