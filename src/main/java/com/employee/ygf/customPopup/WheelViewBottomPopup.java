/*
 * Bottom popup with a non-cyclic wheel of three fixed options. Scrolling the wheel updates the
 * selected index and text. The confirm button passes them, together with the popup itself, to
 * OnItemClick.
 */
package com.employee.ygf.customPopup;

import android.content.Context;

import com.employee.ygf.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.jalvilin.pickerview.adapter.ZyfArrayWheelAdapter;
import com.jalvilin.wheelview.listener.ZyfOnItemSelectedListener;
import com.jalvilin.wheelview.view.ZyfWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:底部自定义WheelView选择器
 */
public class WheelViewBottomPopup extends BottomPopupView {

    private int mType;
    private String mTypeContent;
    private OnItemClick mOnItemClick;

    public WheelViewBottomPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_wheel_view_bottom;
    }


    public interface OnItemClick {
        void itemClick(int type, String typeContent, BottomPopupView popupWindow);
    }

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Confirm does not dismiss; the popup is handed to the callback so the receiver can close
        // it. Nothing is reported while no listener is set.
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (mOnItemClick != null && mTypeContent != null)
                mOnItemClick.itemClick(mType, mTypeContent, this);
        });
        ZyfWheelView wv_option = findViewById(R.id.wheelView);
        wv_option.setCyclic(false); // 不循环滚动
        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("业主");
        mOptionsItems.add("租户");
        mOptionsItems.add("亲友");
        // These defaults match the wheel's first item, so confirming without scrolling reports
        // index 0 and its text.
        mType = 0;
        mTypeContent = mOptionsItems.get(0);
        wv_option.setAdapter(new ZyfArrayWheelAdapter<>(mOptionsItems));
        wv_option.setOnItemSelectedListener(new ZyfOnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index is a position in mOptionsItems, so mType ends up 0, 1 or 2.
                mType = index;
                mTypeContent = mOptionsItems.get(index);
            }
        });
    }
}
