/*
 * Holds the task list and formats task fields for display. Each CollectionJobItemBean turns the
 * remaining-seconds text into a day/hour/minute/second string and joins comma-separated customer
 * names with vertical bars behind a label. It also exposes its private isOwner flag through
 * isMainOwner. CollectionRecordBean joins its work-record parts into one line. Both item classes
 * are inner, non-static classes, so each instance holds a reference to an outer instance.
 */
package com.employee.ygf.nView.bean;

import android.text.TextUtils;

import com.employee.ygf.nModle.projectUtils.StringUtils;

import java.util.ArrayList;

import org.apache.commons.lang.math.NumberUtils;

public class CollectionTaskListBean {
    public ArrayList<CollectionJobItemBean> myAwardTask;


    public class CollectionJobItemBean {
//      "taskOwnerId":"自己房产在线催缴任务id，如果是自己房产同时是协房在线催缴任务，则和下方taskId相同",
//      "taskId":"催缴任务id，点击列表页展示，此字段上传到详情页查询",
//      "taskType":"1为自己房产在线催缴，2为协房在线催缴",
//      "taskAward": 25, 缴一笔费获得的激励
//      "allTaskAward": 50, 完成任务全部确认后获得的激
//      "isOwner":"0表示业主，1表示租户",
//      "userName":"客户姓名名称"
//      "overTime": 43200, （任务 剩余时间 的 秒数）
//      "allBillsDue": （任务累计应收的金额总数）
//      "joinNum"： 任务参与人数（目前只有自己房产在线催缴才有）

//      "startBillDate":"2019-11-11",（账单生成时间点）
//      "collectionRecord"：{
//      "createTime":"2019-11-11 11:11:11",（工作记录创建时间）
//      "operationUserName": （工作记录创建人）
//      "content":"已下载劳工证明，等待用户确认", （工作记录内容）

        public String taskOwnerId;
        public String taskName;
        public String taskId;
        public String taskType;//类型（1;"自己房间在线催缴"，2;"协房在线催缴"')
        public String taskAward;
        public String allTaskAward;
        public String userName;
        public String overTime;
        public String allBillsDue;
        public String startBillDate;
        public CollectionRecordBean collectionRecord;
        public String joinNum;
        public String houseId;//classId
        public String workerOrderId;//工单id需要调用创建跟进获取
        public String houseThridId;//业务基础数据主键 调用任务确认申请的时候需要用到

        private String overTimeShow;

        public String joinUserMsg;

        private int isOwner;

        // 把秒数格式化为 天/小时/分钟/秒
        public String formatDuring(String mss) {
            // Null or empty input gives "--". Non-numeric text is read as 0 by NumberUtils.toLong,
            // and 0 yields an empty string because every unit is skipped.
            if(TextUtils.isEmpty(mss)) return "--";
            StringBuffer sb = new StringBuffer();
            long mss_l = NumberUtils.toLong(mss, 0);
            // Example: 90061 seconds gives 1 day with 3661 left, then 1 hour with 61 left, then 1
            // minute and 1 second, shown as 1天1小时1分钟1秒.
            int days = (int) (mss_l / 86400);
            long leftSecond = mss_l - 86400 * days;
            int hours = (int) (leftSecond / 3600);
            leftSecond = leftSecond - hours * 3600;
            int minutes = (int) (leftSecond / 60);
            int seconds = (int) (leftSecond - minutes * 60);
            // Zero units are left out, so 3600 prints only 1小时 and 60 prints only 1分钟.
            if (days != 0) {
                sb.append(days + "天");
            }
            if (hours != 0) {
                sb.append(hours + "小时");
            }
            if (minutes != 0) {
                sb.append(minutes + "分钟");
            }
            if (seconds != 0) {
                sb.append(seconds + "秒");
            }
            return sb.toString();
        }

        public boolean isMainOwner(){
            // True only when isOwner is exactly 1; in the shown code this method is the only
            // reader of that private field.
            return this.isOwner == 1;
        }

        public String getHouseOwerName(){
            StringBuffer strb=new StringBuffer();
            // A name without a comma is returned unchanged after the label.
            if(StringUtils.isNotEmpty(userName)&&userName.contains(",")){
                // Example: "A,B,C" becomes 客户姓名：A|B|C; a bar goes between elements only, never
                // after the last one.
                String [] arr=userName.split(",");
                for(int i=0;i<arr.length;i++){
                    if(i==arr.length-1){
                        strb.append(arr[i]);
                    }else{
                        strb.append(arr[i]+"|");
                    }

                }
                return "客户姓名："+strb.toString();
            }
            return "客户姓名："+userName;
        }

    }
    public class CollectionRecordBean {
        /**
         * "createTime":"2019-11-11 11:11:11",（工作记录创建时间）
         * "operationUserName": （工作记录创建人）
         * "content":"已下载劳工证明，等待用户确认", （工作记录内容）
         */
        public String createTime;
        public String operationUserName;
        public String content;

        public String getTaskDetail(){
            // Joins creator name, time and content with single spaces; a null part appears as the
            // text null.
            return operationUserName + " " +  createTime + " " + content;
        }

    }
}
