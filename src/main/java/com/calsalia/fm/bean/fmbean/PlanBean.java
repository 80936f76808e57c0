/*
 * Holds an ordered list of form items, with subclasses that add the data for photo, choice, input
 * and dialog items. Every field is public with no accessors. type is a plain int that nothing here
 * ties to the subclass, so an item's type value and its actual class can disagree.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划工单表单：按顺序排列的表单项（照片、选择、输入、弹框选择）
 */
public class PlanBean {
    public List<PlanItem> dataList;

    public static class PlanItem {
        public int type;
    }

    public static class PhotoItem extends PlanItem {
        public ArrayList<String> imgList;
    }

    public static class ChoiceItem extends PlanItem {
        public String title;
        public List<String> choiceList;
    }

    public static class EditItem extends PlanItem {
        public String title;
        public String editHint;
    }

    public static class DialogItem extends PlanItem {
        public String title;
        public String hint;
        public List<String> dialogData;
    }
}
