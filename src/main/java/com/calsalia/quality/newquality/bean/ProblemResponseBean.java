/*
 * Wraps the order response: data holds a single list of ProblemItemBean from the shared offline
 * library, with no count or paging fields alongside it.
 */
package com.calsalia.quality.newquality.bean;

import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
import java.util.List;

/**
 * item/getItemFocusOrderList 的返回：关注项的整改单
 */
public class ProblemResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null unless set.
         */
        private List<ProblemItemBean> taskItemFocusOrderRespDataList;

        public List<ProblemItemBean> getTaskItemFocusOrderRespDataList() {
            return taskItemFocusOrderRespDataList;
        }

        public void setTaskItemFocusOrderRespDataList(List<ProblemItemBean> taskItemFocusOrderRespDataList) {
            this.taskItemFocusOrderRespDataList = taskItemFocusOrderRespDataList;
        }

    }
}
