/*
 * Shows the user's saved work-order filters from ScreenParamsDao, newest first, and deletes one on
 * long press after a confirmation dialog. The stored list and a reversed display copy are kept
 * side by side: deletion goes through the DAO with the stored list, removes the bean from the
 * display copy, and posts an event with the bean's position so other screens can react. An
 * empty-state text replaces the list whenever no filters remain.
 */
package com.calsalia.property.business.jobscreen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobscreen.adapter.ScreenListAdapter;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.cache.dao.ScreenParamsDao;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class CrmScreenListActivity extends QdBaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private ImageView iv_back;
    private ListView lv_screen_list;
    private TextView tv_empty_view;
    private ScreenListAdapter mAdapter;

    /**
     * listparams is the list as stored by ScreenParamsDao; listpaixu is its reversed copy backing
     * the adapter, so ListView positions index listpaixu, not listparams.
     */
    private List<ScreenParamsBean.ParamsBean> listparams = new ArrayList<>();
    private List<ScreenParamsBean.ParamsBean> listpaixu = new ArrayList<>();


    ScreenParamsBean data;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_screen_list);
    }

    @Override
    protected void initView() {
        lv_screen_list = (ListView) findViewById(R.id.lv_screen_list);
        iv_back = (ImageView) findViewById(R.id.back_title);
        tv_title = (TextView) findViewById(R.id.content_title);
        tv_empty_view = (TextView) findViewById(R.id.tv_empty_view);

        tv_title.setText("我的筛选器");
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        lv_screen_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts in display order, e.g. stored [A, B, C] is shown as [C, B,
                // A], so a long press on row 0 targets C.
                final ScreenParamsBean.ParamsBean bean = listpaixu.get(position);
                DialogUtil.showConfirm(CrmScreenListActivity.this, "确定删除该筛选器吗？", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        // The DAO receives the stored list together with the bean, while the
                        // display copy is updated separately below; both must drop the same bean
                        // to stay in step.
                        ScreenParamsDao.deleteData(listparams, bean);
                        // 发eventbus
                        EventAction event = new EventAction<>(EventType.CRM_DELETE_SCREEN_TYPE);
                        // The event carries the bean's own position value rather than the row
                        // index, so a listener can match it regardless of the reversed display
                        // order.
                        event.data1 = bean.getPosition();
                        EventBusManager.getInstance().post(event);
                        // mAdapter is non-null here because rows, and so long presses, exist only
                        // after getData has set the adapter.
                        listpaixu.remove(bean);
                        mAdapter.notifyDataSetChanged();
                        if (listpaixu.size() == 0) {
                            tv_empty_view.setVisibility(View.VISIBLE);
                            lv_screen_list.setVisibility(View.GONE);
                        } else {
                            tv_empty_view.setVisibility(View.GONE);
                            lv_screen_list.setVisibility(View.VISIBLE);
                        }
                    }
                }, new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        colorDialog.dismiss();
                    }
                });
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        data = ScreenParamsDao.getData();
        if (data != null) {
            listparams = data.getParamsBeanList();
            // Copies the stored list in reverse order, so the last saved filter appears at the
            // top.
            for (int i = listparams.size() - 1; i > -1; i--) {
                listpaixu.add(listparams.get(i));
            }
            mAdapter = new ScreenListAdapter(mContext, listpaixu);
            lv_screen_list.setAdapter(mAdapter);
        }
        // A missing record and an empty list both show the empty-state text; in the missing case
        // no adapter is set at all.
        if (data == null || listpaixu.size() == 0) {
            tv_empty_view.setVisibility(View.VISIBLE);
            lv_screen_list.setVisibility(View.GONE);
        } else {
            tv_empty_view.setVisibility(View.GONE);
            lv_screen_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title) {
            finish();
        }
    }
}
