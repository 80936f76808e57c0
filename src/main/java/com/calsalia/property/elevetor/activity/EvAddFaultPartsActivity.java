/*
 * Collects the fault items for one elevator work order before the order is closed. Each item pairs
 * a main and secondary part with a failure cause. EvMainPartsActivity and EvFaultReasonActivity
 * send these choices back as event bus events, which fill the pending mAddFaultBean; the add
 * button then moves it into mList. getData loads mList from EvAddFaultPartsDao, keyed by the order
 * id, and each add or delete writes the whole list back, so the items outlive this screen. The
 * next button puts the list on the intent bean and opens EvJobOverRepairActivity.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.cache.dao.EvAddFaultPartsDao;
import com.calsalia.property.elevetor.adapter.EvAddFaultPartsAdapter;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.FailureCauseListEntity;
import com.calsalia.property.elevetor.bean.LiftPartListEntity;
import com.calsalia.property.elevetor.bean.OrderLiftFixChangeVoListEntity;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc ：电梯-添加故障
 */

public class EvAddFaultPartsActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "EvAddFaultActivity";

    private TextView mTextFaultMainDevice, mTextFaultReason, mTextAdd, mTextNext;

    private RelativeLayout mLayoutFaultMainDevice, mLayoutFaultReason;

    private MyListView mListView;

    /**
     * Same instance the adapter displays, so every change to it must be followed by
     * notifyDataSetChanged; it is created in initListView and filled in getData.
     */
    private ArrayList<OrderLiftFixChangeVoListEntity> mList;

    private EvJobIntentBean mJobIntentBean;

    /**
     * The fault item being assembled; the part and cause callbacks each fill their own fields, and
     * addFault replaces it with a fresh object once it is added.
     */
    private OrderLiftFixChangeVoListEntity mAddFaultBean;

    private EvAddFaultPartsAdapter mAdapter;

    /**
     * Returns null when the bean is missing or has order id 0, so callers must check the result;
     * the bean is stored under TAG and read back in getData.
     */
    public static Intent getIntent(Context context, EvJobIntentBean jobIntentBean) {

        if (jobIntentBean == null || jobIntentBean.orderId == 0) {
            return null;
        }
        Intent intent = new Intent(context, EvAddFaultPartsActivity.class);
        intent.putExtra(TAG, jobIntentBean);
        return intent;

    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_add_fault);
    }


    @Override
    protected void initView() {
        initTitleView("完成工单");
        mLayoutFaultMainDevice = (RelativeLayout) findViewById(R.id.container_faultMainDevice_evaddfault);
        mTextFaultMainDevice = (TextView) findViewById(R.id.faultMainDevice_evaddfault);

        mLayoutFaultReason = (RelativeLayout) findViewById(R.id.container_faultReason_evaddfault);
        mTextFaultReason = (TextView) findViewById(R.id.faultReason_evaddfault);

        mListView = (MyListView) findViewById(R.id.faultList_evaddfault);

        mTextAdd = (TextView) findViewById(R.id.add_evaddfault);
        mTextNext = (TextView) findViewById(R.id.next_evaddfault);

        initListView();

    }


    private void initListView() {
        mList = new ArrayList<OrderLiftFixChangeVoListEntity>();
        mAdapter = new EvAddFaultPartsAdapter(this, mList);
        mListView.setAdapter(mAdapter);
    }


    /**
     * Each text is shown only when both its name and its id are set. For example, main part "A"
     * with id 3 and secondary part "B" with id 7 show "A-B", while a zero id or an empty name
     * leaves the field blank.
     */
    private void initFaultText() {
        if (mAddFaultBean == null) {
            mTextFaultMainDevice.setText("");
            mTextFaultReason.setText("");
            return;
        }

        if (!TextUtils.isEmpty(mAddFaultBean.mainPartName) && mAddFaultBean.mainPartId != 0
                && !TextUtils.isEmpty(mAddFaultBean.secondaryPartName) && mAddFaultBean.secondaryPartId != 0) {
            String faultName = mAddFaultBean.mainPartName + "-" + mAddFaultBean.secondaryPartName;
            mTextFaultMainDevice.setText(faultName);
        } else {
            mTextFaultMainDevice.setText("");
        }

        if (!TextUtils.isEmpty(mAddFaultBean.failureCauseName) && mAddFaultBean.failureCauseId != 0) {
            String failureCauseName = mAddFaultBean.failureCauseName;
            mTextFaultReason.setText(failureCauseName);
        } else {
            mTextFaultReason.setText("");
        }
    }


    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mLayoutFaultMainDevice.setOnClickListener(this);
        mLayoutFaultReason.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mTextNext.setOnClickListener(this);
    }


    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction == null || eventAction.getType() == null) {
            return;
        }

        // Part and cause choices arrive from the selection screens, and deletions arrive from the
        // list items, all through the event bus.
        switch (eventAction.getType()) {
            case EV_SELECT_FAULT_DEVICE:
                callBackFaultParts(eventAction.data1);
                break;
            case EV_SELECT_FAULT_REASON:
                callBackReason(eventAction.data1);
                break;
            case EV_DELETE_FAULT_ITEM:
                deleteFaultItem(eventAction.data1);
                break;

            // Once the order is finished, online or through the offline callback, this
            // intermediate screen closes as well.
            case OVER_JOB:
            case JOB_OVER_OFFLINE_CALLBACK:
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    protected void getData() {
        // The order id, as a string, is the storage key for the saved fault list here and in every
        // later save.
        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        mAddFaultBean = new OrderLiftFixChangeVoListEntity();

        List<OrderLiftFixChangeVoListEntity> list = EvAddFaultPartsDao.getInstance().getFaultPartsList(String
                .valueOf(mJobIntentBean.orderId));

        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mLayoutFaultMainDevice) {
            Intent intent = new Intent(this, EvMainPartsActivity.class);
            startActivity(intent);

        } else if (v == mLayoutFaultReason) {
            // The secondary part id is passed as a string so the reason screen lists only the
            // causes for that part.
            Intent intent = EvFaultReasonActivity.getIntent(this, String.valueOf(mAddFaultBean.secondaryPartId));

            if (intent != null) {
                startActivity(intent);
            } else {
                showToast("请先选择部件");
            }

        } else if (v == mTextAdd) {
            addFault();

        } else if (v == mTextNext) {
            intentOver();
        }
    }


    private void deleteFaultItem(Object data) {
        // The event carries a boxed list position. The size check drops positions past the end,
        // for example position 3 in a two-item list.
        int position = (int) data;

        if (mList == null || mList.isEmpty() || mList.size() <= position) {
            return;
        }


        mList.remove(position);
        // The store is rewritten right after the removal so that a reopened screen does not bring
        // the item back.
        EvAddFaultPartsDao.getInstance().setFaultPartsList(String.valueOf(mJobIntentBean.orderId), mList);
        mAdapter.notifyDataSetChanged();


    }


    /**
     * 回调故障原因，刷新UI
     */
    private void callBackReason(Object data) {
        // Only the cause fields change, so a part already chosen stays in place.
        FailureCauseListEntity.DataEntity.ListEntity entity = (FailureCauseListEntity.DataEntity.ListEntity) data;
        if (entity == null) return;
        mAddFaultBean.failureCauseName = entity.failureCauseName;
        mAddFaultBean.failureCauseId = entity.failureCauseId;

        initFaultText();

    }


    /**
     * 回调故障部件，刷新UI
     */
    private void callBackFaultParts(Object data) {
        LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity entity = (LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity) data;
        if (entity == null) return;

        // All four part fields are overwritten together, which keeps the main and secondary part
        // of one selection consistent.
        mAddFaultBean.mainPartName = entity.mainPartName;
        mAddFaultBean.mainPartId = entity.mainPartId;
        mAddFaultBean.secondaryPartName = entity.secondaryPartName;
        mAddFaultBean.secondaryPartId = entity.secondaryPartId;

        initFaultText();
    }


    private void addFault() {
        if (mAddFaultBean == null) {
            return;
        }

        // The part is checked before the cause, so with nothing chosen the user is first asked for
        // the part.
        if (mAddFaultBean.mainPartId == 0 || TextUtils.isEmpty(mAddFaultBean.mainPartName)
                || mAddFaultBean.secondaryPartId == 0 || TextUtils.isEmpty(mAddFaultBean.secondaryPartName)) {
            showToast("请先选择故障件");
            return;
        }

        if (TextUtils.isEmpty(mAddFaultBean.failureCauseName) || mAddFaultBean.failureCauseId == 0) {
            showToast("请先选择原因");
            return;
        }

        // The bean is stored as it is, and the new instance created below keeps later selections
        // from changing this added item.
        mList.add(mAddFaultBean);
        EvAddFaultPartsDao.getInstance().setFaultPartsList(String.valueOf(mJobIntentBean.orderId), mList);
        mAdapter.notifyDataSetChanged();

        mAddFaultBean = new OrderLiftFixChangeVoListEntity();
        initFaultText();

    }


    private void intentOver() {
        if (mList == null || mList.isEmpty()) {
            showToast("请添加故障项");
            return;
        }

        // The list travels inside the job bean, so the next screen receives every added fault item
        // at once.
        mJobIntentBean.faultPartss = mList;
        Intent intent = EvJobOverRepairActivity.getIntent(this, mJobIntentBean);

        // EvJobOverRepairActivity.getIntent can return null, and then the tap has no effect.
        if (intent != null) {
            startActivity(intent);
        }

    }


}
