/*
 * Lists the children of one second-level standard item, received through the Intent extra "data",
 * and returns the tapped child to the caller. A child with no children of its own is returned at
 * once as "dataBean". One with children opens the focus-point picker, and an OK result from it is
 * forwarded unchanged.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualitySelectSubStandardAdapter;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

/**
 * 创建问题 - 选择标准 - 三级条目列表
 */
public class QualitySelectSubStandardActivity extends QdBaseActivity {
    private RefreshableListView mRlvStandard;

    private QualitySelectSubStandardAdapter mAdapter;
    /**
     * A single result Intent, created in onQdCreate and filled only when a leaf item is picked.
     */
    private Intent resultIntent;

    private QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean parentItem;
    private final static int REQUEST_CODE_SELECT_FOCUS = 1000; //跳转选择关注点页面

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_select_sub_standard);

        if (getIntent() != null) {
            // If no item arrives, the adapter stays empty and the empty view is shown.
            parentItem = getIntent().getParcelableExtra("data");
        }
        resultIntent = new Intent();

        // The adapter is created here because initView attaches it to the list right after.
        mAdapter = new QualitySelectSubStandardAdapter(this);
    }

    @Override
    protected void initView() {
        mRlvStandard = (RefreshableListView) findViewById(R.id.rlv_standard);
        mRlvStandard.setEmptyView(findViewById(R.id.rl_empty));
        mRlvStandard.setAdapter(mAdapter);
        initTitleView(getString(R.string.qm_select_standard));

        mRlvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions from this list run one ahead of adapter positions, so the
                // adapter item sits at position - 1. A null item is ignored.
                QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean clickItem = mAdapter.getItem(position - 1);
                if (clickItem != null) {
                    // The tapped row's name is recoloured through its view holder before leaving
                    // or opening the picker.
                    QualitySelectSubStandardAdapter.ViewHolder tag = (QualitySelectSubStandardAdapter.ViewHolder) view.getTag();
                    if (tag != null)
                        tag.mTvName.setTextColor(getColor(R.color.qm_c12));
                    if (CollectionUtils.isEmpty(clickItem.getChildList())) {
                        resultIntent.putExtra("dataBean", clickItem);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        // 跳转至选择关注点页面
                        IntentUtil.startQualitySelectFocusActivity(QualitySelectSubStandardActivity.this, clickItem, REQUEST_CODE_SELECT_FOCUS);
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {
        // A missing parent item or child list leaves the adapter empty.
        if (parentItem != null && parentItem.getChildList() != null)
            mAdapter.setList(parentItem.getChildList());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps this screen open for another choice.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_FOCUS:
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }
}
