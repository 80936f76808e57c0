/*
 * Shows a dialog in a custom style whose content is an inflated layout; clicking its one wired
 * text view dismisses it, and no other view gets a listener here.
 */
package com.calsalia.fm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;

/**
 * 首次进入工单列表时的提示：提醒先点同步图标下载离线数据；点“我知道了”关闭
 */
public class MainListRemindDialog extends Dialog {

    public MainListRemindDialog(Context context) {
        super(context, R.style.CustomNormalDialog);
        // The layout is inflated without a parent, so the layout attributes on its root are
        // dropped.
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_fm_main_list_remind, null);
        TextView mTextKnow = (TextView) contentView.findViewById(R.id.tv_dialog_main_list_remind_know);
        mTextKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.setContentView(contentView);
    }
}
