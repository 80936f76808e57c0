/*
 * List item view for a voice recording: it inflates add_voice_view into itself and shows a length
 * value. setValue appends two single quotes to the value, and falls back to "1" when there is
 * none.
 */
package com.calsalia.property.business.createjob.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.framwork.utils.StringUtils;

/**
 * 语音ListView 的Item
 *
 */
public class AddVoiceView extends LinearLayout {
    private TextView tvInfo;

    public AddVoiceView(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.add_voice_view, this);
        ImageView image = (ImageView) findViewById(R.id.img_voice);
        tvInfo = (TextView) findViewById(R.id.tv_info);

        RelativeLayout ly_view = (RelativeLayout) findViewById(R.id.ly_view);
    }

    public void setValue(String value) {
        // Null, empty by StringUtils.isNull, or the literal text "null" all become "1", so a null
        // value is displayed as 1''.
        if (StringUtils.isNull(value) || "null".equals(value)) {
            value = "1";
        }
        tvInfo.setText(value + "''");
    }
}
