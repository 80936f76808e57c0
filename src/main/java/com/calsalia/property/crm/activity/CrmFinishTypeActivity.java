/*
 * Offers two ways to close a job. Tapping either option posts a JOB_OVER_FINISH_TYPE event on the
 * default EventBus carrying "normal" or "unnormal", then closes this screen.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;

import org.greenrobot.eventbus.EventBus;

public class CrmFinishTypeActivity extends QdBaseActivity implements View.OnClickListener {
    private TextView mTextNormalClose;
    private TextView mTextUnnormalClose;

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.activity_crm_finishtype);
    }

    @Override
    protected void initView() {
        mTextNormalClose = (TextView) findViewById(R.id.tv_crm_overjob_normal_close);
        mTextUnnormalClose = (TextView) findViewById(R.id.tv_crm_overjob_unnormal_close);
    }

    @Override
    protected void setListener() {
        mTextNormalClose.setOnClickListener(this);
        mTextUnnormalClose.setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        // setListener registers this listener only on the two close options, so this branch runs
        // only if the listener is also set on the back_title view.
        if (id == R.id.back_title) {
            this.finish();
        } else if (id == R.id.tv_crm_overjob_normal_close) {
            setAction("normal");
        } else if (id == R.id.tv_crm_overjob_unnormal_close) {
            setAction("unnormal");
        }
    }

    /**
     * The type string is what subscribers to JOB_OVER_FINISH_TYPE receive; the screen finishes
     * right after posting, whatever the receiver does.
     */
    private void setAction(String type) {
        EventAction<String> action = new EventAction<>(EventType.JOB_OVER_FINISH_TYPE);
        action.data1 = type;
        EventBus.getDefault().post(action);
        this.finish();
    }
}
