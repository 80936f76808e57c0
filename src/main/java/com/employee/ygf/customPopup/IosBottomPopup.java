/*
 * Shows a bottom sheet of three text items whose labels and first-item visibility are set through
 * chained setters before creation. A click on any item passes the clicked view to one shared item
 * callback with null data and then closes the sheet. The callback therefore tells the items apart
 * by view id.
 */
package com.employee.ygf.customPopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garteza.baselibrary.interf.OnItemClick;

public class IosBottomPopup extends BottomPopupView {

    private String text1;
    private String text2;
    private String text3;
    /**
     * Defaults to 0, which is View.VISIBLE, so the first item and its divider show unless another
     * visibility is set.
     */
    private int visible1;
    private OnItemClick mOnItemClick;

    public IosBottomPopup(Context context) {
        super(context);
    }

    public IosBottomPopup setText1Visible(int visible) {
        this.visible1 = visible;
        return this;
    }

    public IosBottomPopup setText1(String text1) {
        this.text1 = text1;
        return this;
    }

    public IosBottomPopup setText2(String text2) {
        this.text2 = text2;
        return this;
    }

    public IosBottomPopup setText3(String text3) {
        this.text3 = text3;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a chain. The field is read
     * at click time, so it may also be set after creation.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv1 = findViewById(R.id.tv1);
        TextView tv2 = findViewById(R.id.tv2);
        TextView tv3 = findViewById(R.id.tv3);
        View view = findViewById(R.id.view);
        // The divider view follows the first item's visibility, so no stray line remains when that
        // item is hidden.
        tv1.setVisibility(visible1);
        view.setVisibility(visible1);
        if (StringUtils.isNotEmpty(text1)) {
            tv1.setText(text1);
        }
        if (StringUtils.isNotEmpty(text2)) {
            tv2.setText(text2);
        }
        if (StringUtils.isNotEmpty(text3)) {
            tv3.setText(text3);
        }
        tv1.setOnClickListener(v -> {
            if (mOnItemClick != null) {
                mOnItemClick.itemClick(v, null);
            }
            dismiss();
        });
        tv2.setOnClickListener(v -> {
            if (mOnItemClick != null) {
                mOnItemClick.itemClick(v, null);
            }
            dismiss();
        });
        tv3.setOnClickListener(v -> {
            if (mOnItemClick != null) {
                mOnItemClick.itemClick(v, null);
            }
            dismiss();
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_ios_bottom;
    }
}
