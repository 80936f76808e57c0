/*
 * Lets the user build and edit a list of assisting workers, each with a work-hour ratio, and hands
 * the checked list back through a sticky event bus post. The working list alllist is filled from
 * the intent's "mWorkerList" extra or replaced when a FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK
 * event arrives, and every change re-feeds the adapter from it. The add button sends the current
 * workers and their user ids to the worker picker. Saving rejects empty or zero ratios, blocks
 * totals above 100, asks for confirmation at exactly 100, and otherwise posts
 * FMJOB_ISFINISHED_WORKER_CALLBACK with alllist and finishes.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.SelectAssistingPeopleAdapter;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.utils.IntentUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAssistingPeopleActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Created in initView and null before that, which is why the first event case checks it before
     * use.
     */
    public SelectAssistingPeopleAdapter adapter;
    /**
     * Extra keys read in getData; the worker list itself is read under the literal key
     * "mWorkerList".
     */
    public static final String INTENT_ORDER_TYPE_ID = "orderTypeId";
    public static final String INTENT_REGION_ID = "supplierId";
    public static final String INTENT_ORDER_ID = "orderId";
    public static final String IS_HAVE_SELECTED_PEPLE = "isHaveSelectedPeple";
    public static final String ITEM_POSTION = "postion";
    public static final String INTENT_FROM_FINISHED = "fromFinished";
    private ListView listview;
    private int orderTypeId;
    private String regionId;
    /**
     * Chooses the initial fill: true prefills alllist from mWorkerList in getData, false lets
     * initView bind alllist as it stands; each selection event overwrites it from data2, and it is
     * forwarded to the worker picker.
     */
    private boolean isHaveSelectedPeple = false;
    private TextView mFmSelectAssistingPeopleSave;

    /**
     * The single working list: deletes, selection events and the prefill all change it in place
     * and then pass it to adapter.add, and saving validates and posts this same list.
     */
    private List<FmAssignerListBean.UserListBean> alllist = new ArrayList<FmAssignerListBean.UserListBean>();
    private String orderId;
    private ArrayList<FmAssignerListBean.UserListBean> mWorkerList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN// 隐藏软件盘
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//弹出后盖住布局
        setContentView(R.layout.activity_select_assisting_people);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays -1 when the extra is missing; it is only forwarded unchanged to the worker
            // picker.
            orderTypeId = intent.getIntExtra(INTENT_ORDER_TYPE_ID, -1);
            regionId = intent.getStringExtra(INTENT_REGION_ID);
            orderId = intent.getStringExtra(INTENT_ORDER_ID);
            isHaveSelectedPeple = intent.getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
            // May be null; it is only read when isHaveSelectedPeple is true.
            mWorkerList = intent.getParcelableArrayListExtra("mWorkerList");
        }
        if(isHaveSelectedPeple){
            // Uses adapter, so it relies on initView having created the adapter already.
            initJobFinishedAssistingFirstPeopleItemView();
        }
    }

    @Override
    protected void initView() {

        initTitleView(getString(R.string.fm_select_assisting_people));
        mImageMenu.setVisibility(View.VISIBLE);
        mImageMenu.setImageResource(R.drawable.fm_icon_add_white);

        listview = (ListView) findViewById(R.id.listview);
        mFmSelectAssistingPeopleSave = (TextView) findViewById(R.id.fm_select_assisting_people_save);
        mFmSelectAssistingPeopleSave.setOnClickListener(this);
        adapter = new SelectAssistingPeopleAdapter(SelectAssistingPeopleActivity.this);

        adapter.setOnDeleteListener(new SelectAssistingPeopleAdapter.OnDeleteListener() {
            @Override
            public void delete(final int position) {
                DialogUtil.showConfirm(mContext, "提示", "确认删除吗？", "确认", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // The index is re-checked against the current size when the user confirms,
                        // so a position that no longer exists is ignored instead of throwing.
                        if (null != alllist && alllist.size() > position) {
                            alllist.remove(position);
                            adapter.add(alllist);
                            adapter.notifyDataSetChanged();

                        }
                    }
                });

            }
        });

        listview.setAdapter(adapter);
        mImageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the user id of each worker already in the list, e.g. two workers with
                // ids u1 and u2 give [u1, u2], passed along with alllist and the current flag.
                ArrayList<String> filteredWorkerIds =  new ArrayList<>(alllist.size());
                for (int i = 0, l = alllist.size(); i < l; i++) {
                    FmAssignerListBean.UserListBean userListBean = alllist.get(i);
                    Log.d("删除记录 after1=", "==删除记录 点击增加====" + userListBean.getName());
                    filteredWorkerIds.add(userListBean.getUserId());
                }
                IntentUtil.startFmSelectWorkerActivityWithOutProportionalValue(SelectAssistingPeopleActivity.this,
                        orderTypeId, regionId, isHaveSelectedPeple, alllist, filteredWorkerIds);
            }
        });

        // Without a prefill, binds whatever alllist holds now, which may be empty or already
        // filled by a sticky selection event.
        if (!isHaveSelectedPeple) {
            addAssistingFirstPeopleItemView();
        }
    }

    /**
     * Being sticky, an event posted before this activity registered is still delivered when it
     * registers, on the main thread and ahead of lower-priority subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = true)
    public void onEventBus(EventAction eventAction) {
        if (null == eventAction) {
            return;
        }
        switch (eventAction.getType()) {
            // Fresh selection: every worker's ratio becomes "10", overwriting any ratio entered
            // before. It then refreshes the adapter, which is null while the sticky event is
            // delivered at registration; initView then binds the filled list.
            case FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK:
                // data2 must hold a Boolean; the cast unboxes it, so a null there throws.
                isHaveSelectedPeple = (boolean) eventAction.data2;
                if (eventAction.data1 != null) {
                    alllist.clear();
                    List<FmAssignerListBean.UserListBean> workers = (List<FmAssignerListBean.UserListBean>) eventAction.data1;
                    for (FmAssignerListBean.UserListBean bean : workers) {
                        bean.setRadio("10");
                        alllist.add(bean);
                    }
                    if (adapter != null) {
                        adapter.add(alllist);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Unlike the first case, ratios already entered are kept and only empty ones get the
            // "10" default, e.g. ratios "30", "" and null become "30", "10" and "10".
            case FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1:
                isHaveSelectedPeple = (boolean) eventAction.data2;
                if (eventAction.data1 != null) {
                    alllist.clear();
                    List<FmAssignerListBean.UserListBean> workers = (List<FmAssignerListBean.UserListBean>) eventAction.data1;
                    for (FmAssignerListBean.UserListBean bean : workers) {
                        if (TextUtils.isEmpty(bean.getRadio())) {
                            bean.setRadio("10");
                        }
                        alllist.add(bean);

                    }
                    adapter.add(alllist);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void setListener() {

    }

    private void addAssistingFirstPeopleItemView() {
        // Hands alllist to the adapter without changing it.
        adapter.add(alllist);
        adapter.notifyDataSetChanged();
    }
    private void initJobFinishedAssistingFirstPeopleItemView(){
        // Runs only for a non-empty mWorkerList; alllist's contents are replaced with its entries,
        // not appended to.
        if(mWorkerList != null && mWorkerList.size() > 0){
            if (alllist.size() > 0) {
                alllist.clear();
            }
            alllist.addAll(mWorkerList);
            adapter.add(alllist);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fm_select_assisting_people_save:
                saveAssistingPeopleAllItemData();
                break;
            default:
                break;
        }
    }

    private void saveAssistingPeopleAllItemData() {

        // Gathers each worker whose ratio is empty or exactly "0" as "name," so a non-empty string
        // means at least one invalid worker.
        String name = "";
        for (FmAssignerListBean.UserListBean bean : alllist) {
            if (TextUtils.isEmpty(bean.getRadio()) || (bean.getRadio().equals("0"))) {
                name += bean.getName() + ",";
            }
        }
        if (!TextUtils.isEmpty(name)) {
            // The substring drops the trailing comma, e.g. "A,B," becomes "A,B" inside the alert
            // text; returning here keeps the activity open.
            DialogUtil.showAlert(mContext, "协助人(" + name.substring(0, name.length() - 1)+ ")工时比例不能为0", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {

                }
            }, " 我知道了");
            return;
        }
        // Every ratio is non-empty by now; e.g. ratios 30, 40 and 30 sum to 100 and take the
        // confirm branch.
        int allRatio = 0;
        for (FmAssignerListBean.UserListBean bean : alllist) {
            if(!TextUtils.isEmpty(bean.getRadio())){
                allRatio += Integer.parseInt(bean.getRadio());
            }
        }
        // Above 100 only an alert is shown; nothing is posted and the activity stays open.
        if(allRatio > 100){
            DialogUtil.showAlert(mContext, getString(R.string.fm_all_ratio_tips_exceed100), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {

                }
            }, " 我知道了");
        }else if(allRatio == 100){
            // Exactly 100 posts and finishes only after the user confirms the dialog.
            DialogUtil.showConfirm(mContext, "提示", getString(R.string.fm_all_ratio_tips_equals100), "确认", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    EventAction eventAction = new EventAction(EventType.FMJOB_ISFINISHED_WORKER_CALLBACK);
                    eventAction.data1 = alllist;
                    EventBusManager.getInstance().postSticky(eventAction);
                    finish();
                }
            });
        }else{
            // Below 100, including an empty list with total 0, posts at once; postSticky lets a
            // receiver that registers later still get the list.
            EventAction eventAction = new EventAction(EventType.FMJOB_ISFINISHED_WORKER_CALLBACK);
            eventAction.data1 = alllist;
            EventBusManager.getInstance().postSticky(eventAction);
            finish();
        }
    }

}
