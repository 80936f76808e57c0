/*
 * Shows a searchable list of roles. Each request sends a role-name keyword to
 * CreateReportService.getRoleList, parses the JSON reply into RoleListBean, keeps the roles that
 * have a name, tags each with a first letter from SpellUtils, sorts them by that letter and hands
 * the shared mList to SelectComplaintRoleAdapter. getData asks with an empty keyword and the
 * keyboard search action asks again with the typed text, so every search is a fresh server query.
 * The region id from the launching Intent is passed on to the adapter, and the screen closes
 * itself when a result for RESQUEST_CODE arrives carrying RESULT_CODE.
 */
package com.calsalia.property.business.createreport.activity;

import android.content.Intent;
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

/**
 * 描    述：申诉角色
 */
public class SelectComplaintRoleActivity extends QdBaseActivity {
    private ListView mListView;
    private SelectComplaintRoleAdapter mAdapter;
    /**
     * Backing list shared with the adapter; initList clears and refills this same object rather
     * than replacing it, so the instance given to the adapter in initView stays the one it shows.
     */
    private List<RloeListData.RoleDtos> mList=new ArrayList<>();
    private EditText mEdit;
    private String mRegionId;

    /**
     * Public result code; onActivityResult closes this screen when a result for RESQUEST_CODE
     * carries this value.
     */
    public static final int RESULT_CODE=1011;

    private static final int RESQUEST_CODE=1010;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_complain_role);
        // Region id from the "regionId" extra, null when the Intent lacks it; initView forwards it
        // to the adapter.
        mRegionId=getIntent().getStringExtra("regionId");
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.select_complaint_role_title));
        mListView= (ListView) findViewById(R.id.lv_complain);
        mEdit= (EditText) findViewById(R.id.et_complain_key);
        mListView.setEmptyView(findViewById(R.id.empty_View));

        // The adapter is created once around mList, so a second initView call reuses it instead of
        // detaching the list.
        if (mAdapter==null){
            mAdapter=new SelectComplaintRoleAdapter(SelectComplaintRoleActivity.this,mList);
        }
        mListView.setAdapter(mAdapter);
        mAdapter.setmRegionId(mRegionId);
    }

    @Override
    protected void setListener() {
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; returning false for other
                // actions leaves them to the default handling.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                   // The trimmed text is sent as the keyword, so "  admin " queries "admin", and
                   // an all-blank field queries the same empty keyword as the first load.
                   getRoleList(v.getText().toString().trim());
                    KeyBoardUtil.hideKeyBoard(SelectComplaintRoleActivity.this,SelectComplaintRoleActivity.this.getWindow().getDecorView());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        getRoleList("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match for the screen to close; the base handler still runs afterwards in
        // every case.
        if (requestCode==RESQUEST_CODE&&resultCode==RESULT_CODE){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getRoleList(String roleName){
        CreateReportService.getInstance().getRoleList(roleName, new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
                // The progress dialog is raised from the loading callback, not from
                // onStartCallBack, and is closed on both success and failure.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The list is rebuilt before the dialog is dismissed.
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

    private void initList(String result){
        RoleListBean bean= JSON.parseObject(result,RoleListBean.class);
        // An unparsable or incomplete reply returns before mList.clear(), so the previous list
        // stays on screen.
        if (bean==null||bean.getData()==null||bean.getData().getRoleDtos()==null){
            return;
        }
        List<RloeListData.RoleDtos> listData=bean.getData().getRoleDtos();
        mList.clear();
        for (RloeListData.RoleDtos dto:listData){
            if (!StringUtils.isNull(dto.getRoleName())){
                // Only the first character of the role name goes to SpellUtils. Entries with a
                // name that StringUtils.isNull rejects are dropped, so substring(0, 1) always has
                // a character to take.
                dto.setLetter(SpellUtils.getFirstLetter(dto.getRoleName().substring(0, 1)));
                mList.add(dto);
            }
        }
        // Sorts by the first letter only, ignoring case; Collections.sort is stable, so roles with
        // the same letter keep the server's order. Letters b, A, a come out as A, a, b.
        Collections.sort(mList, new Comparator<RloeListData.RoleDtos>() {
            @Override
            public int compare(RloeListData.RoleDtos roleDtos, RloeListData.RoleDtos t1) {
                String rone=roleDtos.getLetter().toUpperCase();
                String rtwo=t1.getLetter().toUpperCase();
                return rone.compareTo(rtwo);
            }
        });
        // setList receives the same mList object, and notifyDataSetChanged makes the ListView
        // redraw in the new order.
        mAdapter.setList(mList);
        mAdapter.notifyDataSetChanged();
    }
}
