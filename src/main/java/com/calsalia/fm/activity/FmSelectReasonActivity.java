/*
 * Shows one level of a hierarchy of repair-order reason categories and reports the chosen category
 * over the event bus. getData reads an optional superior id from the intent and sets the title. It
 * then loads the category JSON from a local cache, or from the network when the cache is empty.
 * initResponse keeps the full flat list and shows only the children of the current superior id,
 * each flagged with whether it has children of its own. An item click selects it and decides
 * between confirming, offering a next step, or opening a deeper level of this same screen.
 * Confirming posts a first-level or lower-level callback, and any instance that receives the
 * lower-level callback finishes.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmSelectReasonAdapter;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class FmSelectReasonActivity extends QdBaseActivity implements View.OnClickListener {
    private ListView mListView;
    private TextView mTvConfirm;
    /**
     * Rows shown by the adapter. The adapter gets this same list instance, so it is filled in
     * place and never replaced.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> mList;
    /**
     * The full flat list of every category from the response. filterData scans it to find the
     * children of a given superior id.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> orderTypeList;
    /**
     * The last clicked row. It stays null until an item is clicked, and it is the value that the
     * confirm and menu actions post.
     */
    private FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean orderTypeListBean;
    private FmSelectReasonAdapter mAdapter;
    /**
     * A null or empty value means this screen shows the first level.
     */
    private String mSuperiorId;

    public static final String INTENT_SUPERIORID = "superiorId";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_reason);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        mListView = (ListView) findViewById(R.id.listView);
        mTvConfirm = (TextView) findViewById(R.id.ok_fm_reason);

        mList = new ArrayList<>();
        mAdapter = new FmSelectReasonAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));

        // The menu label is set here but stays hidden until a first-level item with children is
        // clicked.
        mTextMenu.setText(StringUtils.getString(R.string.repair_next));
        mTextMenu.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextMenu.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean orderTypeListBean = mList.get(position);
                // The local variable shadows this field, so the field is assigned explicitly
                // through the outer-class reference.
                FmSelectReasonActivity.this.orderTypeListBean = orderTypeListBean;
                //点击后选中该item，所以需要设置状态
                for (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean typeListBean : mList) {
                    // Selection is exclusive: only the entry equal to the clicked row is marked,
                    // and every other entry is cleared.
                    if (typeListBean.equals(orderTypeListBean)) {
                        typeListBean.setSelected(true);
                    } else {
                        typeListBean.setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (orderTypeListBean != null) {
                    // First level with children shows both confirm and the next menu, so the user
                    // can stop here or go deeper. A lower level with children immediately opens
                    // the next level. A row without children offers confirm only.
                    if (orderTypeListBean.isHasChild()) {
                        //还有下级
                        if (TextUtils.isEmpty(mSuperiorId)) {
                            mTvConfirm.setVisibility(View.VISIBLE);
                            mTextMenu.setVisibility(View.VISIBLE);
                            mTextMenu.setEnabled(true);
                        } else {
                            mTvConfirm.setVisibility(View.GONE);
                            mTextMenu.setVisibility(View.GONE);
                            mTextMenu.setEnabled(false);
                            // Opens another instance of this screen for the clicked row's order
                            // type id. For example, clicking id "12" lists the entries whose
                            // superior id is "12".
                            IntentUtil.startFmSelectReasonActivity(mContext, orderTypeListBean.getOrderTypeId());
                        }
                    } else {
                        //没有下级
                        mTvConfirm.setVisibility(View.VISIBLE);
                        mTextMenu.setVisibility(View.GONE);
                        mTextMenu.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.ok_fm_reason) {
            // At the first level the row goes in data1 of a superior-reason event. Below it the
            // row goes in data2 of a reason event, which also makes the other open instances
            // finish.
            if (TextUtils.isEmpty(mSuperiorId)) {
                //没有上级id-->一级
                EventAction eventAction = new EventAction<>(EventType.FMJOB_SUPERIOR_REASON_CALLBACK);
                eventAction.data1 = orderTypeListBean;
                EventBusManager.getInstance().post(eventAction);
            } else {
                EventAction eventAction = new EventAction<>(EventType.FMJOB_REASON_CALLBACK);
                eventAction.data2 = orderTypeListBean;
                EventBusManager.getInstance().post(eventAction);
            }
            finish();
        } else if (id == R.id.menu_text_title) {
            // At the first level the menu also posts the superior-reason event before going
            // deeper. At lower levels it only opens the next level.
            if (TextUtils.isEmpty(mSuperiorId)) {
                //没有上级id-->一级
                EventAction eventAction = new EventAction<>(EventType.FMJOB_SUPERIOR_REASON_CALLBACK);
                eventAction.data1 = orderTypeListBean;
                EventBusManager.getInstance().post(eventAction);
            }
            IntentUtil.startFmSelectReasonActivity(mContext, orderTypeListBean.getOrderTypeId());
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // A null event is ignored.
        if(event==null){
            return;
        }
        switch (event.getType()){
            case FMJOB_REASON_CALLBACK ://下级原因确认后关闭
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, mSuperiorId stays null and the screen treats itself as the
            // first level.
            mSuperiorId = intent.getStringExtra(INTENT_SUPERIORID);
        }

        if (TextUtils.isEmpty(mSuperiorId)) {
            //没有上级id-->一级
            initTitleView(getResources().getString(R.string.getseason1));
        } else {
            initTitleView(getResources().getString(R.string.getseason2));
        }

        // A non-empty cached value is used directly, with no request and no loading dialog.
        String cacheResult = DaoUtils.getCacheData("fm/offline/fixordertype", "reasoncategory");
        if (TextUtils.isEmpty(cacheResult)) {
            //请求获取维修工单原因类别
            LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_FIX_ORDER_TYPE, "获取维修工单原因类别", ReportBusinessType.NewFM.name());
            FmRequest.getFixOrderType(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    // The list is filled before the dialog is dismissed.
                    initResponse(result);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String tips) {
                    dialogOff();
                    showToast(tips);
                }
            });
        } else {
            initResponse(cacheResult);
        }
    }

    private void initResponse(String result) {
        // If the parse yields null, a failure toast is shown. If orderTypeInfo is missing, the
        // method returns quietly and the empty view stays visible.
        FmSelectReasonBean bean = JSON.parseObject(result, FmSelectReasonBean.class);
        if (bean == null) {
            showToast(R.string.http_failure);
            return;
        }
        if (bean.getOrderTypeInfo() == null) {
            return;
        }
        //总的数据源
        orderTypeList = bean.getOrderTypeInfo().getOrderTypeList();
        List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> listBeans = filterData(mSuperiorId);
        // Entries are appended to the adapter's list, and each one has its hasChild flag set
        // first.
        mList.addAll(judgeCategoryHasChild(listBeans));
        mAdapter.setSuperiorId(mSuperiorId);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With an empty superiorId, this keeps the entries whose superior id is "-1" (the roots).
     * Otherwise it keeps only exact matches. Example: A(id 1, superior -1) and B(id 2, superior 1)
     * give [A] for null and [B] for "1". An empty or null full list yields an empty list.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> filterData(String superiorId) {
        List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(orderTypeList)) {
            return list;
        }
        // Holds the entry count of the full list.
        int totalByte = orderTypeList.size();
        for (int i = 0; i < totalByte; i++) {
            FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean listBean = orderTypeList.get(i);
            if (TextUtils.isEmpty(superiorId)) {
                if ("-1".equals(listBean.getSuperiorId())) {
                    list.add(listBean);
                }
            } else {
                if (superiorId.equals(listBean.getSuperiorId())) {
                    list.add(listBean);
                }
            }
        }
        return list;
    }

    /**
     * 判断每个原因是否还有下级，并设置hasChild
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> judgeCategoryHasChild(
            List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> reasonList) {
        List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> list = new ArrayList<>();
        for (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean item : reasonList) {
            // Looks up children by scanning the whole flat list with the entry's own id, so each
            // level costs one full scan per row. With the example above, A gets hasChild true and
            // B gets false. This local mList shadows the field.
            List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> mList = filterData(item.getOrderTypeId());
            if (CollectionUtils.isEmpty(mList)) {
                item.setHasChild(false);
            } else {
                item.setHasChild(true);
            }
            list.add(item);
        }
        return list;
    }


    @Override
    public void onResume() {
        // Only delegates to the base class.
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only delegates to the base class.
        super.onPause();
    }
}
