/*
 * Plain data holder for one chat message: sender and receiver details, content, file URL, message
 * id, optional goods, work-order and feedback cards, plus list-only state. Most fields are public
 * and also have a getter and setter, so both routes read and write the same value. No method holds
 * logic beyond reading or writing one field.
 */
package com.pelrovo.im.sdk.eim.model;

/**
 * 聊天消息：chat_room 表的一行，以及列表显示用的状态
 * 数值字段 -1 表示未设置，保存时不写入
 */
public class IM_RoomMsg {
    /**
     * Text form of the time; nothing here derives it from timeMills or the other way round.
     */
    public String time;
    public long timeMills = -1;
    /**
     * Like isLive, certStatus and genere, starts at -1.
     */
    public int type = -1;
    public String uName;
    public String userId;
    public String showName;
    public String sex;
    public int isLive = -1;
    public String avatarUrl;
    public int certStatus = -1;
    public String receiveUserId;
    public String receiveUserName;
    public String receiveShowName;
    public String receiveAvatarUrl;
    public String messageContent;
    public String fileUrl;
    public String messageId;
    /**
     * Card payloads are null by default; nothing in this class ties them to type.
     */
    public IM_Goods goods;
    public IM_WorkOrder workOrder;
    public int genere = -1;
    public IM_YijiaFeekBack feekBack;
    public String nativeImgUrl;
    /**
     * Unlike the other int fields, status starts at 0 rather than -1, so 0 cannot be told apart
     * from never set.
     */
    public int status;
    /**
     * Defaults to the empty string rather than null and has no getter or setter; code reaches it
     * through the field.
     */
    public String appid = "";
    /**
     * False by default; also has no getter or setter.
     */
    public boolean isShowTime;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveShowName() {
        return receiveShowName;
    }

    public void setReceiveShowName(String receiveShowName) {
        this.receiveShowName = receiveShowName;
    }

    public String getReceiveAvatarUrl() {
        return receiveAvatarUrl;
    }

    public void setReceiveAvatarUrl(String receiveAvatarUrl) {
        this.receiveAvatarUrl = receiveAvatarUrl;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public IM_Goods getGoods() {
        return goods;
    }

    public void setGoods(IM_Goods goods) {
        this.goods = goods;
    }

    public IM_WorkOrder getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(IM_WorkOrder workOrder) {
        this.workOrder = workOrder;
    }

    public int getGenere() {
        return genere;
    }

    public void setGenere(int genere) {
        this.genere = genere;
    }

    public IM_YijiaFeekBack getFeekBack() {
        return feekBack;
    }

    public void setFeekBack(IM_YijiaFeekBack feekBack) {
        this.feekBack = feekBack;
    }

    public String getNativeImgUrl() {
        return nativeImgUrl;
    }

    public void setNativeImgUrl(String nativeImgUrl) {
        this.nativeImgUrl = nativeImgUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
