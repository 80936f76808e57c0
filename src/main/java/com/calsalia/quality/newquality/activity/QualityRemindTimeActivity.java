/*
 * Shows remind-time options from the server and returns the tapped option to the caller as an
 * activity result. initLv reads the current time string from the starting intent and passes it to
 * the adapter. getData records usage and queries the options. A successful response goes through
 * initUrlResponse, which appends the options to mList, the list the adapter was built on. The
 * INTENT_TIME key carries a string in but an option bean out.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.QualityRemindTimeAdapter;
import com.calsalia.quality.newquality.bean.QualityRemindTimeBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class QualityRemindTimeActivity extends QdBaseActivity {

    /**
     * Extra key used in both directions with different value types: a time string on the way in
     * and a LeadTypesBean in the result.
     */
    public static String INTENT_TIME = "time";

    private ListView mListview;
    /**
     * The adapter's backing list. It is created once in initLv and only appended to afterwards.
     */
    private List<QualityRemindTimeBean.DataBean.LeadTypesBean> mList;
    private QualityRemindTimeAdapter mAdapter;
    /**
     * Null when the caller passed no time; it is handed to the adapter unchanged.
     */
    private String mSelectTime;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_layout_remind_listview);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_selected_remind_time));
        mListview = (ListView) findViewById(R.id.listView);
        initLv();
    }

    private void initLv() {
        if (getIntent() != null) {
            mSelectTime = getIntent().getStringExtra(INTENT_TIME);
        }
        // The list must exist before the adapter is built, because the adapter is given this same
        // instance and later appends must show up in it.
        mList = new ArrayList<>();
        mAdapter = new QualityRemindTimeAdapter(this, mList);
        mAdapter.setSelectTime(mSelectTime);
        mListview.setAdapter(mAdapter);
        mListview.setEmptyView(findViewById(R.id.emptyView));
    }


    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null entry makes the tap do nothing, and the screen stays open.
                QualityRemindTimeBean.DataBean.LeadTypesBean mBean = mList.get(position);
                if (mBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_TIME, mBean);
                    QualityRemindTimeActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_REMIND_TIME,
                StringUtils.getString(R.string.qm_new_task_selected_remind_time),
                ReportBusinessType.NewQM.name());
        QualityRequest.queryRemindTime(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                // The list is filled before the loading dialog is dismissed.
                initUrlResponse(json);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // On failure the server message is shown and the list stays empty. There is no
                // cached fallback here, unlike the tag screen.
                showToast(msg);
            }
        });
    }

    /**
     * Adds the parsed options to the existing rows without clearing them, so a second successful
     * response would duplicate every row. A null body, data or lead-type list adds nothing.
     */
    private void initUrlResponse(String json) {
        QualityRemindTimeBean remindTimeBean = JSON.parseObject(json, QualityRemindTimeBean.class);
        if (remindTimeBean == null
                || remindTimeBean.getData() == null
                || remindTimeBean.getData().getLeadTypes() == null) {
            return;
        }
        mList.addAll(remindTimeBean.getData().getLeadTypes());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
