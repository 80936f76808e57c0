package com.employee.ygf.nView.bean;

public class CheckUpAppBean {

    /**
     * appCode : 1
     * appVersion : 1.0.0
     * createTime : 1575362877000
     * deviceType : 1
     * downLoadUrl : lsashalskdjlksa
     * fileValue1 : /mnt/nfs/y/sys/2019-12-03/20191203090136822662.apk
     * fileValue2 : lasjlhhljnkliopopjcmx,caskljdaklqqmkaljdk
     * id : 4028aed56ec8795a016ec87c6ed50000
     * isDelete : 0
     * orderNum : 2
     * remark :
     * status : 0
     * updateTime : 1575362895000
     * upgradeTime : 2019-12-19 17:10:23
     * upgradeType : 0
     * version : 2
     */

    public int appCode;
    public String appVersion;
    public long createTime;
    public String deviceName;
    public int deviceType;
    public String downLoadUrl;
    public String fileValue1;
    public String fileValue2;
    public int id;
    public int isDelete;
    public int orderNum;
    public String remark;
    public int status;
    public long updateTime;
    /**
     * upgradeTime is kept as formatted text, unlike createTime and updateTime, which are longs.
     */
    public String upgradeTime;
    /**
     * Only 1 makes isforcible() true. Any other value, including 0, counts as an optional update.
     */
    public int upgradeType;
    public int version;

    // 是否要强制更新
    public boolean isforcible() {
        //0 有提示性更新，  1 强制更新
        return upgradeType == 1;
    }
}
