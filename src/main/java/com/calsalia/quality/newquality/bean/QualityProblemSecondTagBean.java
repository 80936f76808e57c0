/*
 * Wraps second-level labels as a list of ProblemTagBean, the same element type as the first-level
 * response, so each entry carries parentId and a select flag.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * problem/getSecondLabel 的返回：二级问题标签
 */
public class QualityProblemSecondTagBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ProblemTagBean> list;

        public List<ProblemTagBean> getList() {
            return list;
        }

        public void setList(List<ProblemTagBean> list) {
            this.list = list;
        }

    }
}
