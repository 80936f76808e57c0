/*
 * Lists the child items of a quality item passed in by the caller and returns the tapped child.
 * onQdCreate creates the adapter and initView attaches it. getData fills it from the child list in
 * the "data" extra. The tap handler copies the parent's default executor name and id onto the
 * chosen child before putting it in the "dataBean" result extra, so it relies on getData having
 * read the parent.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualityPopupAdapter;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

public class QualitySelectFocusActivity extends QdBaseActivity {
    private RefreshableListView mRlvStandard;
    private QualityPopupAdapter mAdapter;
    /**
     * Created once and reused as the result intent for the single selection.
     */
    private Intent resultIntent;
    /**
     * The parent item from the "data" extra. It supplies both the rows and the default executor
     * copied into the result.
     */
    private QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean childListBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_select_sub_standard);
        resultIntent = new Intent();
        mAdapter = new QualityPopupAdapter(this);
    }

    @Override
    protected void initView() {
        mRlvStandard = (RefreshableListView) findViewById(R.id.rlv_standard);
        mRlvStandard.setEmptyView(findViewById(R.id.rl_empty));
        mRlvStandard.setAdapter(mAdapter);

        initTitleView(Util.getString(R.string.qm_select_focus));
        mRlvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list position is offset by one for the refresh header
                QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean dataBean =
                        mAdapter.getItem(position - 1);
                if (dataBean != null) {
                    // Overwrites the child's own executor name and id with the parent's, so the
                    // returned child always carries the parent's defaults.
                    dataBean.setDefaultExeUserName(childListBean.getDefaultExeUserName());
                    dataBean.setDefaultExeUserId(childListBean.getDefaultExeUserId());
                    resultIntent.putExtra("dataBean", dataBean);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        if (getIntent() != null) {
            childListBean = getIntent().getParcelableExtra("data");

        }
        // Without the extra the adapter never gets a list, so only the empty view is shown.
        if (childListBean != null) {
            mAdapter.setList(childListBean.getChildList());
        }

    }

    @Override
    protected void setListener() {

    }


}
