/*
 * A plain mutable holder with no behavior. Senders fill in whichever fields an event needs and
 * leave the rest at default values. Because data is typed as Object, readers must cast it to the
 * type they expect.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

public class EventBean {
    public long chulirenID;
    public String chulirenname;
    public String chulirentel;
    public long roomID;
    public String shijian;
    public String weixiudizhi;
    public long laiyuanjichengduID;
    public String laiyuanjichengduName;
    public LaiYuanJiChengDuZongBean mLaiYuanJiChengDuZongBean;
    public long xiaoquID;
    public String xiaoQuName;
    public String caogaoimage;
    public String caogaoContent;
    public long caogaoID;
    public long tousuleixingID;
    public List<LaiYuanJiChengDuBean> tousuleixing;
    public String weixiuID;
    public Object data;
    public LoginSucessBean userInfon;
    public int positionDelete;
    public boolean showLoginOutDialog;
    public String showLoginOutDialogContent = "";

}
