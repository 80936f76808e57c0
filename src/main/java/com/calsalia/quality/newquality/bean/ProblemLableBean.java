/*
 * Maps the label response as nested data: data.list holds first-level entries, each with its own
 * list of second-level ProblemTagBean. ProblemTagBean, the child type, is also what the
 * first-label and second-label responses in this package hold.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * problem/getLables 的返回：一级问题标签及其二级标签（离线缓存 qm/apiCache/problemLabel）
 */
public class ProblemLableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A first-level entry. Unlike ProblemTagBean it has no select flag and is not Parcelable,
         * so in this structure selection state exists only on the children.
         */
        public static class ListBean {
            private String id;
            private String name;
            private String parentId;
            private List<ProblemTagBean> problemLabelDataList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public List<ProblemTagBean> getProblemLabelDataList() {
                return problemLabelDataList;
            }

            public void setProblemLabelDataList(List<ProblemTagBean> problemLabelDataList) {
                this.problemLabelDataList = problemLabelDataList;
            }

        }
    }
}
