/*
 * Wraps first-level labels in data.list. The entries are ProblemTagBean, whose select flag starts
 * false and is not set by this class.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * problem/getFirstLabel 的返回：一级问题标签
 */
public class QualityProblemTagBean {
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
