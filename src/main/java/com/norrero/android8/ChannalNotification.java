/*
 * Posts one notification per Builder.create() call and, on Android 8.0 (O) and later, first
 * creates the channel group and channel it belongs to. Builder collects channel settings that
 * default to the DEFUALT_* constants and IMPORTANCE_DEFAULT, display fields, an optional click
 * Intent and a tag and id pair. create() then builds the PendingIntent and the Notification and
 * posts it through NotificationManager. The returned ChannalNotification only keeps the channel
 * id, for a later deleteNotificationChannel; below O the group and channel settings are ignored.
 */
package com.norrero.android8;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

public class ChannalNotification {
    /**
     * User-visible group and channel names used when the Builder is not given others.
     */
    public static final String DEFUALT_GROUPNAME = "通知";
    public static final String DEFUALT_CHANNALNAME = "推送消息";

    /**
     * Concatenation gives the class name plus a digit, e.g.
     * "com.norrero.android8.ChannalNotification1"; the channel id ends in "17".
     */
    public static final String DEFUALT_GROUPID = ChannalNotification.class.getName() + 1;
    public static final String DEFUALT_CHANNALID = ChannalNotification.class.getName() + 17;
    private String channelId;

    public ChannalNotification(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Does nothing below O, where channels do not exist; it removes the channel passed in, not the
     * stored channelId.
     */
    public void deleteNotificationChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * 建造者
     */
    public static class Builder {
        private Context mContext;
        /**
         * Defaults used by create() when no setter is called, so every Builder left unconfigured
         * posts into the same group and channel.
         */
        String groupId = DEFUALT_GROUPID;
        String groupName = DEFUALT_GROUPNAME;
        String channelId = DEFUALT_CHANNALID;
        String channelName = DEFUALT_CHANNALNAME;
        int channelImp = NotificationManager.IMPORTANCE_DEFAULT;
        String channelDesc = "";

        /**
         * Icon resource ids default to 0; create() passes them as they are to setSmallIcon and
         * BitmapFactory.decodeResource.
         */
        int smallIcon;
        int largeIcon;
        String contentTitle;
        String contentTxt;
        /**
         * DEFAULT_ALL asks for the default sound, vibration and lights unless setDefaults
         * overrides it.
         */
        int defaults = Notification.DEFAULT_ALL;
        boolean autoCancel;

        Intent intent;
        int requestcode;
        /**
         * Used as the flags argument of PendingIntent.getActivity in create(); setPenddingIntent
         * replaces it.
         */
        int PendingFlags = Intent.FLAG_ACTIVITY_NEW_TASK;

        //tag必须不同
        String notifyTag;
        /**
         * notifyTag and notifyId together identify the posted notification in NotificationManager.
         */
        int notifyId;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 设置组id
         *
         * @param groupId
         * @return
         */
        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * 设置通道名
         *
         * @param groupName
         * @return
         */
        public Builder setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        /**
         * 设置通道id,必须不能重复
         *
         * @param channelId
         * @return
         */
        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        /**
         * 设置通道名称
         *
         * @param channelName
         * @return
         */
        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        /**
         * 设置通道等级
         * Call
         * NotificationManager.IMPORTANCE_HIGH     高    通用
         * NotificationManager.IMPORTANCE_DEFAULT  中    简单任务
         * NotificationManager.IMPORTANCE_LOW      低    电量低
         * NotificationManager.IMPORTANCE_MIN      最低  离线任务
         * NotificationManager.IMPORTANCE_MAX      最高  特别重要
         *
         * @param channelImp
         * @return
         */
        public Builder setChannelImp(int channelImp) {
            // Used only on O and later, as the importance of the channel that create() registers.
            this.channelImp = channelImp;
            return this;
        }

        /**
         * 设置 通道描述
         *
         * @param channelDesc
         * @return
         */
        public Builder setChannelDesc(String channelDesc) {
            this.channelDesc = channelDesc;
            return this;
        }

        /**
         * 设置小图标
         *
         * @param smallIcon
         * @return
         */
        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /**
         * 设置大图表
         *
         * @param largeIcon
         * @return
         */
        public Builder setLargeIcon(int largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        /**
         * 设置标题
         *
         * @param contentTitle
         * @return
         */
        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        /**
         * 设置内容
         *
         * @param contentTxt
         * @return
         */
        public Builder setContentTxt(String contentTxt) {
            this.contentTxt = contentTxt;
            return this;
        }

        /**
         * 设置默认设置
         *
         * @param defaults
         * @return
         */
        public Builder setDefaults(int defaults) {
            this.defaults = defaults;
            return this;
        }

        /**
         * 设置Notification 是否可点击删除
         *
         * @param autoCancel
         * @return
         */
        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        /**
         * 设置点击动作
         *
         * @param intent
         * @param requestcode
         * @param PendingFlags
         * @return Intent.FLAG_ACTIVITY_NEW_TASK  PendingIntent.FLAG_CANCEL_CURRENT
         */
        public Builder setPenddingIntent(Intent intent, int requestcode, int PendingFlags) {
            // Leaving intent null, the default, makes create() post a notification with no click
            // action.
            this.intent = intent;
            this.requestcode = requestcode;
            this.PendingFlags = PendingFlags;
            return this;
        }

        /**
         * 设置notifiy的TAG和ID，必须唯一
         * notifyTag和notifyId 可以使用获取当前系统时间
         *
         * @return
         */
        public Builder setNotify(String notifyTag, int notifyId) {
            this.notifyTag = notifyTag;
            this.notifyId = notifyId;
            return this;
        }

        private String getGroupId() {
            return groupId;
        }

        private String getGroupName() {
            return groupName;
        }

        private String getChannelId() {
            return channelId;
        }

        private String getChannelName() {
            return channelName;
        }

        private int getChannelImp() {
            return channelImp;
        }

        private String getChannelDesc() {
            return channelDesc;
        }

        private int getSmallIcon() {
            return smallIcon;
        }

        private int getLargeIcon() {
            return largeIcon;
        }

        private String getContentTitle() {
            return contentTitle;
        }

        private String getContentTxt() {
            return contentTxt;
        }

        private int getDefaults() {
            return defaults;
        }

        private boolean isAutoCancel() {
            return autoCancel;
        }

        private Intent getIntent() {
            return intent;
        }

        private int getRequestcode() {
            return requestcode;
        }

        private int getPendingFlags() {
            return PendingFlags;
        }

        private String getNotifyTag() {
            return notifyTag;
        }


        private int getNotifyId() {
            return notifyId;
        }

        /**
         * Each call registers the group and channel (on O and later) and posts at once, so calling
         * it twice posts twice unless tag and id repeat. The Context must provide the notification
         * service.
         */
        public ChannalNotification create() {

            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);

            //管理推送
            Notification mNotification;
            //点击
            PendingIntent mPendingIntent = getIntent() == null ? null : PendingIntent.getActivity(mContext, getRequestcode(), getIntent(), getPendingFlags());
            //Notification的创建必须根据SDK_INT版本区分处理
            Notification.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The group is created before the channel so the channel's group id refers to an
                // existing group.
                NotificationChannelGroup group = new NotificationChannelGroup(getGroupId(), getGroupName());
                mNotificationManager.createNotificationChannelGroup(group);


                //android8.0以上通过创建 notification channels

                NotificationChannel mChannel = new NotificationChannel(getChannelId(), getChannelName(), getChannelImp());
                //通道下详细内容描述
                mChannel.setDescription(getChannelDesc());
                mChannel.setGroup(getGroupId());
                mNotificationManager.createNotificationChannel(mChannel);
                // The notification is tied to the channel just registered; on O and later a
                // notification needs a valid channel to be shown.
                builder = new Notification.Builder(mContext, channelId);
            } else {
                // Before O the channel id is unused and grouping and importance have no effect.
                builder = new Notification.Builder(mContext);
            }

            builder.setAutoCancel(isAutoCancel());
            builder.setSmallIcon(getSmallIcon());
            // The large icon is decoded from its resource id on every create() call.
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), getLargeIcon()));
            builder.setContentTitle(getContentTitle());
            builder.setContentText(getContentTxt());
            builder.setDefaults(getDefaults());
            builder.setContentIntent(mPendingIntent);
            mNotification = builder.build();
            // Posting with the same tag and id as an earlier notification replaces it; with a null
            // tag only the id matters.
            mNotificationManager.notify(getNotifyTag(), getNotifyId(), mNotification);

            return new ChannalNotification(getChannelId());
        }
    }
}
