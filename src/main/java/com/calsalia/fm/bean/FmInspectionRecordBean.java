/*
 * Holds a count plus a list of per-instructor entries. Each entry has a name, an order count, a
 * selected flag and a list of inspection items whose type is borrowed from FmDetailDtoBean. There
 * is no logic, so each getter returns exactly what was last set, and lists are kept by reference.
 */
package com.calsalia.fm.bean;

import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;

import java.util.List;

public class FmInspectionRecordBean {
    /**
     * Stored apart from instructorDtos, so it is not derived from the list size and the two can
     * differ.
     */
    private int totalCount;
    private List<InstructorDtosBean> instructorDtos;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<InstructorDtosBean> getInstructorDtos() {
        return instructorDtos;
    }

    public void setInstructorDtos(List<InstructorDtosBean> instructorDtos) {
        this.instructorDtos = instructorDtos;
    }

    public static class InstructorDtosBean {
        private String name;
        private int orderCount;
        /**
         * Defaults to false, and nothing in this class changes it; only callers of setSelected do.
         */
        private boolean selected;
        /**
         * The item type is nested inside FmDetailDtoBean, so a change to that class changes what
         * this list holds.
         */
        private List<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> instructorItemDtoList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> getInstructorItemDtoList() {
            return instructorItemDtoList;
        }

        public void setInstructorItemDtoList(List<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> instructorItemDtoList) {
            this.instructorItemDtoList = instructorItemDtoList;
        }
    }
}
