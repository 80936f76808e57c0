/*
 * Holds a detail record and its history task list. DetailInfo turns the string processType into an
 * int code and hands out a copy of its image list, while HistoryTask offers chainable setters for
 * three flags. Both are non-static inner classes, so creating one with new requires an enclosing
 * ReplyGDDetailBean instance.
 */
package com.employee.ygf.nView.bean;

import android.text.TextUtils;

import com.employee.ygf.nModle.projectUtils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyGDDetailBean {
    public DetailInfo detailInfo;
    public List<HistoryTask> historyTaskList;


    public class DetailInfo {
        public String createUserTelephone;
        public String createTime;
        public String customerTelephone;
        public String createName;
        public String customerName;
        public String serviceAddress;
        public String areaCode;
        public String fromSource;
        public String serviceItemNames;
        public String satisfaction;
        public String eCustomerEvaluate;
        public String remarkOrReason;
        public String repairInfo;
        public String serviceAreaName;
        public String serviceInfo;
        public List<String> serviceInfoUploadImages;
        public String receivedTime;
        public String completedTime;
        public String eCustomerGrade;
        public String eCustomerSignature;
        public String singImageUrl;
        public String realName;
        public String processType;
        public String processName;
        public String returnVisitContent;


        /**
         * Maps processType to a fixed code: "1" gives 18, "2" gives 19, "3" gives 21, "4" gives 20
         * and "5" gives 17. Null, empty or any other text, such as "6" or " 2", returns -1,
         * because the match is exact.
         */
        public int getType() {
            if (!TextUtils.isEmpty(processType) && "3".equals(processType)) {
                return 21;
            } else if (!TextUtils.isEmpty(processType) && "2".equals(processType)) {
                return 19;
            } else if (!TextUtils.isEmpty(processType) && "4".equals(processType)) {
                return 20;
            } else if (!TextUtils.isEmpty(processType) && "1".equals(processType)) {
                return 18;
            } else if (!TextUtils.isEmpty(processType) && "5".equals(processType)) {
                return 17;
            }else return -1;
        }

        public List<String> imgUrls;
        /**
         * Always returns a new ArrayList, empty when ListUtils.isEmpty(imgUrls) is true and
         * otherwise holding imgUrls' elements. Callers never get null, and adding to or removing
         * from the result leaves imgUrls unchanged.
         */
        public List<String> getImgUrls() {
            List<String> result=new ArrayList<>();
            if(!ListUtils.isEmpty(imgUrls))result.addAll(imgUrls);
            return result;
        }
    }

    public class HistoryTask {
        public String taskName;
        public String startTime;
        public boolean fresh;
        public boolean start;
        public boolean end;

        /**
         * Each of fresh, start and end sets its flag to true and returns this, so calls chain:
         * task.start().end() sets both start and end. Nothing here resets a flag to false.
         */
        public HistoryTask fresh() {
            this.fresh=true;
            return this;
        }
        public HistoryTask start() {
            this.start=true;
            return this;
        }
        public HistoryTask end() {
            this.end=true;
            return this;
        }
    }
}
