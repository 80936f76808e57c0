/*
 * Shows one worker's details. getIntent(context, userId, userName) packs the id and name into
 * extras. initView shows the passed name at once. getData then requests the detail by id; when the
 * response parses, has code 0 and contains a detail, it fills name, phone, organisation, role and
 * a region count and keeps the entity in mWorkerDetail. The phone and region clicks read
 * mWorkerDetail, so they do nothing until that request has succeeded.
 */
package com.calsalia.property.business.personalinformation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.personalinformation.bean.WorkerDetailInfo;
import com.calsalia.property.business.personalinformation.webrequest.PersonInformationService;
import com.calsalia.property.business.selectpersonregion.activity.SelectPersonRegionActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

/**
 * 人员信息：姓名、电话、岗位、分管区域（点击查看区域列表）
 */
public class PersonnalInfomateActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * These keys link the extras written in getIntent(context, userId, userName) to the reads in
     * initView and getData.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";

    private TextView mTextName;
    private TextView mTextPhone;
    private TextView mTextOrgan;
    private TextView mTextRole;
    private TextView mTextRegion;
    /**
     * Stays null until a successful response. Both click handlers check it before use.
     */
    private WorkerDetailInfo.DataEntity.WorkerDetailEntity mWorkerDetail;

    /**
     * A static overload that differs from Activity.getIntent() by its parameters. The no-argument
     * getIntent() calls below return the Intent that started this activity.
     */
    public static Intent getIntent(Context context, String userId, String userName) {
        Intent intent = new Intent(context, PersonnalInfomateActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USER_NAME, userName);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personnal_infomate);
    }

    @Override
    protected void initView() {
        initTitleView("人员信息");
        mTextName = (TextView) findViewById(R.id.tv_personal_name);
        mTextPhone = (TextView) findViewById(R.id.tv_personal_phone);
        mTextOrgan = (TextView) findViewById(R.id.tv_personal_organ);
        mTextRole = (TextView) findViewById(R.id.tv_personal_role);
        mTextRegion = (TextView) findViewById(R.id.tv_personal_region);
        // Shows the passed name before the request returns. A successful response then overwrites
        // it with the server's userName.
        mTextName.setText(getIntent().getStringExtra(KEY_USER_NAME));
    }

    @Override
    protected void setListener() {
        mTextPhone.setOnClickListener(this);
        mTextRegion.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        new PersonInformationService().getWorkerDetail(getIntent().getStringExtra(KEY_USER_ID), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // The progress dialog opens here and is closed by both the success and the failure
                // callback, so no path leaves it showing.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                WorkerDetailInfo info = JSON.parseObject(result, WorkerDetailInfo.class);
                // A null parse, a non-zero code, missing data or a missing detail all give the
                // same generic failure toast. mWorkerDetail then stays null and the views keep
                // what they showed before.
                if (info == null || info.getCode() != 0 || info.getData() == null || info.getData().getWorkerDetail() == null) {
                    showToast(R.string.http_failure);
                    return;
                }
                mWorkerDetail = info.getData().getWorkerDetail();
                mTextName.setText(mWorkerDetail.getUserName());
                mTextPhone.setText(mWorkerDetail.getPhone());
                mTextOrgan.setText(mWorkerDetail.getOrganName());
                mTextRole.setText(mWorkerDetail.getRoleName());
                // A null region list counts as 0, so the label reads "分管区域（0）". With three regions
                // it reads "分管区域（3）".
                int count = mWorkerDetail.getRegions() == null ? 0 : mWorkerDetail.getRegions().size();
                mTextRegion.setText("分管区域（" + count + "）");
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // Shows the message passed by the failure callback as it is.
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_personal_phone) {
            if (mWorkerDetail != null) {
                // The call dialog uses the phone from the fetched detail, not the text currently
                // shown.
                CallPhoneUtils.showCallPhoneDialog(mContext, mWorkerDetail.getPhone());
            }
        } else if (id == R.id.tv_personal_region) {
            // The region list opens only when at least one region exists. A null or empty list
            // ignores the click.
            if (mWorkerDetail != null && mWorkerDetail.getRegions() != null && !mWorkerDetail.getRegions().isEmpty()) {
                startActivity(SelectPersonRegionActivity.getIntent(this, mWorkerDetail.getRegions()));
            }
        }
    }
}
