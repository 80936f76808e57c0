package com.employee.ygf.nView.bean;

import java.util.ArrayList;

public class CollectionTaskPlayersBean {

    public ArrayList<CollectionTaskPlayersItemBean> userList;

    public class CollectionTaskPlayersItemBean {
        //"userName": "测试用的",  -这里是客户名称
        //"userNameAll": "测试用的,王八",  -这里是客户全部名称（就是原来名字后边累计"/"的形式）需求变更，现在展示的都是业主
        //"createTime": "2019-11-11 11:11:11",
        //"isOwner": 1, (表示这个客户 是 业主还是租户)
        //（taskId 用于 查看 参与任务人员接口 需要传入此次任务的id - 表头数据获取任务参与人接口）

        public String userName;//客户名称
        public String userNameAll;//客户全部名称（就是原来名字后边累计"/"的形式）需求变更，现在展示的都是业主
        public String createTime;
        /**
         * isOwner is a String here, while CollectionJobItemBean keeps it as an int, so compare it
         * as text.
         */
        public String isOwner;
        public String taskId;

    }
}
