/*
 * Holds order type choices in two lists, orderTypeList and labelList, inside one
 * OrderTypeInfoBean. Entries of both lists carry an id, a name, a superiorId and a selected flag,
 * and only OrderTypeListBean adds hasChild. The types keep no links between entries: superiorId is
 * a plain string, and nothing here resolves it to another entry, builds a tree from it or limits
 * how many entries are selected.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmSelectReasonBean {
    private OrderTypeInfoBean orderTypeInfo;

    public OrderTypeInfoBean getOrderTypeInfo() {
        return orderTypeInfo;
    }

    public void setOrderTypeInfo(OrderTypeInfoBean orderTypeInfo) {
        this.orderTypeInfo = orderTypeInfo;
    }

    /**
     * Wraps the two lists. Either one stays null until its setter is called, so code that iterates
     * them has to check for null first.
     */
    public static class OrderTypeInfoBean {
        private List<OrderTypeListBean> orderTypeList;
        private List<LabelListBean> labelList;

        public List<OrderTypeListBean> getOrderTypeList() {
            return orderTypeList;
        }

        public void setOrderTypeList(List<OrderTypeListBean> orderTypeList) {
            this.orderTypeList = orderTypeList;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        public static class OrderTypeListBean {
            private String orderTypeId;
            private String orderTypeName;
            /**
             * superiorId is a String like orderTypeId, so comparing the two needs equals rather
             * than ==.
             */
            private String superiorId;
            /**
             * hasChild is only stored. It is not computed from other entries' superiorId values,
             * so it can disagree with them.
             */
            private boolean hasChild;
            /**
             * The selection state lives on the entry object itself, so every holder of the same
             * instance sees a change made through setSelected.
             */
            private boolean selected;

            public String getOrderTypeId() {
                return orderTypeId;
            }

            public void setOrderTypeId(String orderTypeId) {
                this.orderTypeId = orderTypeId;
            }

            public String getOrderTypeName() {
                return orderTypeName;
            }

            public void setOrderTypeName(String orderTypeName) {
                this.orderTypeName = orderTypeName;
            }

            public String getSuperiorId() {
                return superiorId;
            }

            public void setSuperiorId(String superiorId) {
                this.superiorId = superiorId;
            }

            public boolean isHasChild() {
                return hasChild;
            }

            public void setHasChild(boolean hasChild) {
                this.hasChild = hasChild;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Has the same fields as OrderTypeListBean except hasChild, but is a separate class, so
         * the type system keeps label entries out of orderTypeList and order type entries out of
         * labelList.
         */
        public static class LabelListBean {
            private String orderTypeId;
            private String orderTypeName;
            private String superiorId;
            private boolean selected;

            public String getOrderTypeId() {
                return orderTypeId;
            }

            public void setOrderTypeId(String orderTypeId) {
                this.orderTypeId = orderTypeId;
            }

            public String getOrderTypeName() {
                return orderTypeName;
            }

            public void setOrderTypeName(String orderTypeName) {
                this.orderTypeName = orderTypeName;
            }

            public String getSuperiorId() {
                return superiorId;
            }

            public void setSuperiorId(String superiorId) {
                this.superiorId = superiorId;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
