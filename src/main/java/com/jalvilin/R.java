package com.jalvilin;

public final class R {

    private R() {}

    /**
     * 属性
     */
    public static final class attr {
        private attr() {}

        public static final int wheelview_dividerColor = 0x7f04048a;

        public static final int wheelview_dividerWidth = 0x7f04048b;

        public static final int wheelview_gravity = 0x7f04048c;

        public static final int wheelview_lineSpacingMultiplier = 0x7f04048d;

        public static final int wheelview_textColorCenter = 0x7f04048e;

        public static final int wheelview_textColorOut = 0x7f04048f;

        public static final int wheelview_textSize = 0x7f040490;
    }

    /**
     * 颜色
     */
    public static final class color {
        private color() {}

        public static final int pickerview_bgColor_default = 0x7f060220;

        public static final int pickerview_bgColor_overlay = 0x7f060221;

        public static final int pickerview_bg_topbar = 0x7f060222;

        public static final int pickerview_timebtn_nor = 0x7f060223;

        public static final int pickerview_timebtn_pre = 0x7f060224;

        public static final int pickerview_topbar_title = 0x7f060225;

        public static final int pickerview_wheelview_textcolor_center = 0x7f060226;

        public static final int pickerview_wheelview_textcolor_divider = 0x7f060227;

        public static final int pickerview_wheelview_textcolor_out = 0x7f060228;
    }

    /**
     * 尺寸
     */
    public static final class dimen {
        private dimen() {}

        public static final int pickerview_textsize = 0x7f070284;

        public static final int pickerview_topbar_btn_textsize = 0x7f070285;

        public static final int pickerview_topbar_height = 0x7f070286;

        public static final int pickerview_topbar_padding = 0x7f070287;

        public static final int pickerview_topbar_title_textsize = 0x7f07028a;
    }

    /**
     * id
     */
    public static final class id {
        private id() {}

        public static final int btnCancel = 0x7f0900a2;

        public static final int btnSubmit = 0x7f0900a5;

        public static final int center = 0x7f0900f9;

        public static final int content_container = 0x7f090153;

        public static final int day = 0x7f0901a1;

        public static final int hour = 0x7f0902e9;

        public static final int left = 0x7f0904e6;

        public static final int min = 0x7f09061f;

        public static final int month = 0x7f09062b;

        public static final int options1 = 0x7f090665;

        public static final int options2 = 0x7f090666;

        public static final int options3 = 0x7f090667;

        public static final int optionspicker = 0x7f090668;

        public static final int outmost_container = 0x7f090673;

        public static final int right = 0x7f090756;

        public static final int rv_topbar = 0x7f090803;

        public static final int second = 0x7f090874;

        public static final int timepicker = 0x7f09092d;

        public static final int tvTitle = 0x7f090974;

        public static final int year = 0x7f090c9b;
    }

    /**
     * anim
     */
    public static final class anim {
        private anim() {}

        public static final int zyf_pickerview_dialog_scale_in = 0x7f01006b;

        public static final int zyf_pickerview_dialog_scale_out = 0x7f01006c;

        public static final int zyf_pickerview_slide_in_bottom = 0x7f01006d;

        public static final int zyf_pickerview_slide_out_bottom = 0x7f01006e;
    }

    /**
     * integer
     */
    public static final class integer {
        private integer() {}

        public static final int animation_default_duration = 0x7f0a0002;
    }

    /**
     * layout
     */
    public static final class layout {
        private layout() {}

        public static final int zyf_include_pickerview_topbar = 0x7f0c0365;

        public static final int zyf_layout_basepickerview = 0x7f0c0366;

        public static final int zyf_pickerview_options = 0x7f0c0367;

        public static final int zyf_pickerview_time = 0x7f0c0368;
    }

    /**
     * drawable
     */
    public static final class drawable {
        private drawable() {}

        public static final int zyf_selector_pickerview_btn = 0x7f0804cd;
    }

    /**
     * string
     */
    public static final class string {
        private string() {}

        public static final int pickerview_cancel = 0x7f1003e0;

        public static final int pickerview_day = 0x7f1003e1;

        public static final int pickerview_hours = 0x7f1003e2;

        public static final int pickerview_minutes = 0x7f1003e3;

        public static final int pickerview_month = 0x7f1003e4;

        public static final int pickerview_seconds = 0x7f1003e5;

        public static final int pickerview_submit = 0x7f1003e6;

        public static final int pickerview_year = 0x7f1003e7;
    }

    /**
     * style
     */
    public static final class style {
        private style() {}

        public static final int custom_dialog2 = 0x7f1101d6;

        public static final int picker_view_scale_anim = 0x7f11020d;

        public static final int picker_view_slide_anim = 0x7f11020e;
    }

    /**
     * styleable
     */
    public static final class styleable {
        private styleable() {}

        public static final int[] ZyfWheelView = {
                0x7f04048a, 0x7f04048b, 0x7f04048c, 0x7f04048d,
                0x7f04048e, 0x7f04048f, 0x7f040490
        };

        public static final int ZyfWheelView_wheelview_dividerColor = 0;
        public static final int ZyfWheelView_wheelview_dividerWidth = 1;
        public static final int ZyfWheelView_wheelview_gravity = 2;
        public static final int ZyfWheelView_wheelview_lineSpacingMultiplier = 3;
        public static final int ZyfWheelView_wheelview_textColorCenter = 4;
        public static final int ZyfWheelView_wheelview_textColorOut = 5;
        public static final int ZyfWheelView_wheelview_textSize = 6;
    }

}
