/*
 * Shows a searchable list of respondents for one role and region. Each query sends a name keyword
 * with the roleId and regionId extras to CreateReportService.getRespondentList, reads the
 * userResps part of the RoleListBean reply, keeps entries that have a user name, tags them with a
 * first letter from SpellUtils, sorts by it and refreshes SelectComplaintRoleAdapter over the
 * shared mList. getData queries with an empty keyword, and the keyboard search action queries
 * again with the trimmed text, so each search goes to the server. It uses the same layout and
 * adapter class as the role screen, with its own title.
 */
package com.calsalia.property.business.createreport.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.adapter.SelectComplaintRoleAdapter;
import com.calsalia.property.business.createreport.bean.RoleListBean;
import com.calsalia.property.business.createreport.bean.RoleListBean.RloeListData;
import com.calsalia.property.business.createreport.bean.RoleListBean.RloeListData.RoleDtos;
import com.calsalia.property.business.createreport.webrequest.CreateReportService;
import com.calsalia.sc.utils.SpellUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectRespondentNameActivity extends QdBaseActivity {
    private ListView mListView;
    /**
     * Shared with the adapter; initList clears and refills it in place.
     */
    private List<RloeListData.RoleDtos> mList=new ArrayList<>();
    private EditText mEdit;
    private SelectComplaintRoleAdapter mAdapter;
    private String mRoleId;
    private String mRegionId;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Both ids are sent unchanged with every respondent query; a missing extra leaves the
        // field null.
        mRoleId=getIntent().getStringExtra("roleId");
        mRegionId=getIntent().getStringExtra("regionId");
        setContentView(R.layout.activity_select_complain_role);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.select_complaint_man_title));
        mListView= (ListView) findViewById(R.id.lv_complain);
        mEdit= (EditText) findViewById(R.id.et_complain_key);
        mListView.setEmptyView(findViewById(R.id.empty_View));
        // The adapter is created once around mList; no region id is handed to it here.
        if (mAdapter==null){
            mAdapter=new SelectComplaintRoleAdapter(SelectRespondentNameActivity.this,mList);
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; other editor actions return false and
                // keep their default handling.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    // Blank input trims to the empty keyword, the same one the first load sends.
                    getRepondentList(v.getText().toString().trim());
                    KeyBoardUtil.hideKeyBoard(SelectRespondentNameActivity.this,SelectRespondentNameActivity.this.getWindow().getDecorView());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        getRepondentList("");
    }

    private void getRepondentList(String responName){
        CreateReportService.getInstance().getRespondentList(responName, mRoleId, mRegionId, new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
                // The dialog opens from the loading callback and closes on success after the list
                // is rebuilt, or on failure without a message.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initList(result);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String result) {

            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMessage) {
                dialogOff();
            }
        });
    }

    private void initList(String data){
        RoleListBean bean= JSON.parseObject(data, RoleListBean.class);
        // Respondents come from getUserResps of the same RoleListBean type used for roles. An
        // unusable reply returns before the clear, so the previous list stays shown.
        if (bean==null||bean.getData()==null||bean.getData().getUserResps()==null){
            return;
        }
        List<RoleDtos>list=bean.getData().getUserResps();
        mList.clear();
        for (RoleDtos role:list){
            if (!StringUtils.isNull(role.getUserName())){
                // Only the first character of the user name goes to SpellUtils. Entries with a
                // name that StringUtils.isNull rejects are skipped, so substring(0,1) always has a
                // character.
                role.setLetter(SpellUtils.getFirstLetter(role.getUserName().substring(0,1)));
                mList.add(role);
            }
        }
        // Case-insensitive sort on the first letter alone; the stable Collections.sort keeps the
        // server order among equal letters.
        Collections.sort(mList, new Comparator<RoleDtos>() {
            @Override
            public int compare(RoleDtos roleDtos, RoleDtos t1) {
                String one=roleDtos.getLetter().toUpperCase();
                String two=t1.getLetter().toUpperCase();
                return one.compareTo(two);
            }
        });
        // setList gets the same mList, and notifyDataSetChanged then redraws the ListView.
        mAdapter.setList(mList);
        mAdapter.notifyDataSetChanged();
    }
}
