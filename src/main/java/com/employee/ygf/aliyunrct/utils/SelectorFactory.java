/*
 * Builds a StateListDrawable from up to four optional drawables through a chained builder.
 * newGeneralSelector returns a fresh GeneralSelector, each setter stores one drawable and returns
 * the builder, and create adds a state entry for each drawable that was set.
 */
package com.employee.ygf.aliyunrct.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 用图片生成状态选择器
 */
public class SelectorFactory {

    public static GeneralSelector newGeneralSelector() {
        return new GeneralSelector();
    }

    public static class GeneralSelector {
        private Drawable defaultDrawable;
        private Drawable pressedDrawable;
        private Drawable selectedDrawable;
        private Drawable disabledDrawable;

        public GeneralSelector setDefaultDrawable(Drawable drawable) {
            defaultDrawable = drawable;
            return this;
        }

        public GeneralSelector setPressedDrawable(Drawable drawable) {
            pressedDrawable = drawable;
            return this;
        }

        public GeneralSelector setSelectedDrawable(Drawable drawable) {
            selectedDrawable = drawable;
            return this;
        }

        public GeneralSelector setDisabledDrawable(Drawable drawable) {
            disabledDrawable = drawable;
            return this;
        }

        /**
         * A state list uses the first entry whose states match, so this order sets priority:
         * disabled beats pressed, and pressed beats selected. The default has an empty state set
         * and is added last, so it matches whatever is left. With no drawables set, the result has
         * no entries.
         */
        public StateListDrawable create() {
            StateListDrawable selector = new StateListDrawable();
            if (disabledDrawable != null) {
                selector.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
            }
            if (pressedDrawable != null) {
                selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }
            if (selectedDrawable != null) {
                selector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            }
            if (defaultDrawable != null) {
                selector.addState(new int[]{}, defaultDrawable);
            }
            return selector;
        }
    }
}
