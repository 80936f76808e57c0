/*
 * Lets the user keep a list of assisting workers, each with a work-time ratio string, and return
 * that list through a sticky event. The list starts from an intent extra, or it arrives as sticky
 * event results from the worker picker that the add menu opens. Every change is copied into
 * alllist and then handed to the adapter with add followed by notifyDataSetChanged. Hiding the
 * keyboard turns ratios of "0" into "1". The save button checks the ratios before it posts
 * CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK with alllist and finishes.
 */
package com.calsalia.property.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.adapter.CrmSelectAssistingPeopleAdapter;
import com.calsalia.property.crm.util.IntentUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrmSelectAssistingPeopleActivity extends QdBaseActivity implements
        View.OnClickListener {

    private ListView listview;

    public CrmSelectAssistingPeopleAdapter adapter;
    private CrmJobIntentBean mCrmJobIntentBean;
    /**
     * Read from the intent extra and overwritten by each picker event. It decides whether getData
     * preloads mWorkerList and whether initView shows the current list, and it is passed on to the
     * picker.
     */
    private boolean isHaveSelectedPeple = false;
    private TextView mFmSelectAssistingPeopleSave;
    /**
     * The one working list that every edit, event and save goes through; the adapter only receives
     * it, or a new list of its items, via add.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> alllist = new ArrayList<>();
    public static final String INTENT_FROM_FINISHED = "fromFinished";
    public static final String INTENT_DATA = "getworkerdata";
    public static final String IS_HAVE_SELECTED_PEPLE = "isHaveSelectedPeple";
    public static final String ITEM_POSTION = "postion";

    private ArrayList<CrmGetWorkerBean.DataEntity.ListEntity> mWorkerList;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pan instead of resize so the list keeps its size while a ratio is typed, and keep the
        // keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_crm_select_assisting_people);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_select_assisting_people));
        // The title bar menu icon becomes the add button that opens the worker picker below.
        mImageMenu.setVisibility(View.VISIBLE);
        mImageMenu.setImageResource(R.drawable.crm_icon_add_white);
        listview = (ListView) findViewById(R.id.listview);
        mFmSelectAssistingPeopleSave = (TextView) findViewById(R.id.crm_select_assisting_people_save);
        mFmSelectAssistingPeopleSave.setOnClickListener(this);
        adapter = new CrmSelectAssistingPeopleAdapter(this);
        adapter.setOnDeleteListener(new CrmSelectAssistingPeopleAdapter.OnDeleteListener() {
            @Override
            public void delete(final int position) {
                DialogUtil.showConfirm(mContext, "提示", "确认删除吗？", "确认",
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog colorDialog) {
                                // An out-of-range position does nothing, so a stale position after
                                // the list has already shrunk cannot remove the wrong entry.
                                if (alllist != null && alllist.size() > position) {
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
            public void onClick(View v) {
                // Person IDs are collected in list order, so list.get(i) belongs to
                // alllist.get(i); an empty alllist sends an empty ID list.
                ArrayList<String> list = new ArrayList<>(alllist.size());
                for (int i = 0; i < alllist.size(); i++) {
                    CrmGetWorkerBean.DataEntity.ListEntity listEntity = alllist.get(i);
                    Log.d("删除记录 after1=", "==删除记录 点击增加====" + listEntity.getPersonName());
                    list.add(listEntity.getPersonId());
                }
                IntentUtil.startCrmSelectWorkerActivityWithOutProportionalValue(
                        CrmSelectAssistingPeopleActivity.this, mCrmJobIntentBean, isHaveSelectedPeple, alllist, list);
            }
        });


        // Without preselected people the adapter is shown the current alllist, which stays empty
        // unless an event has already filled it.
        if (!isHaveSelectedPeple) {
            addAssistingFirstPeopleItemView();
        }
    }

    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus(EventAction event) {
        if (event == null) {
            return;
        }
        if (event.getType() == EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK) {
            this.isHaveSelectedPeple = (boolean) event.data2;
            if (event.data1 != null) {
                // Replaces the whole list and resets every ratio to "50", then refreshes the
                // adapter once initView has made it; delivered at registration, initView shows it.
                List<CrmGetWorkerBean.DataEntity.ListEntity> datas = (List<CrmGetWorkerBean.DataEntity.ListEntity>) event.data1;
                alllist.clear();
                for (CrmGetWorkerBean.DataEntity.ListEntity item : datas) {
                    item.setRadio("50");
                    alllist.add(item);
                }
                if (adapter != null) {
                    adapter.add(alllist);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (event.getType() == EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1) {
            // Unlike the branch above, ratios the picker already carries are kept and only empty
            // ones default to "50", so earlier edits survive; adapter is used here without a null
            // check, so this event must arrive after initView.
            this.isHaveSelectedPeple = (boolean) event.data2;
            if (event.data1 != null) {
                List<CrmGetWorkerBean.DataEntity.ListEntity> datas = (List<CrmGetWorkerBean.DataEntity.ListEntity>) event.data1;
                alllist.clear();
                for (CrmGetWorkerBean.DataEntity.ListEntity item : datas) {
                    if (TextUtils.isEmpty(item.getRadio()))
                        item.setRadio("50");
                    alllist.add(item);
                }
                adapter.add(alllist);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Feeds the adapter whatever alllist holds at that moment.
     */
    private void addAssistingFirstPeopleItemView() {
        adapter.add(alllist);
        adapter.notifyDataSetChanged();
    }


    /**
     * Copies the workers passed by the intent into alllist when people were preselected; a null or
     * empty extra leaves the list untouched, and adapter must already exist.
     */
    private void initJobFinishedAssistingFirstPeopleItemView() {
        if (null != mWorkerList && mWorkerList.size() > 0) {
            if (alllist.size() > 0)
                alllist.clear();
            alllist.addAll(mWorkerList);
            adapter.add(alllist);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        SoftKeyBoardListener.setListener(CrmSelectAssistingPeopleActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // A ratio of "0" is raised to "1" when the keyboard closes, e.g. "0","40" become
                // "1","40"; the items themselves are changed, so alllist holds the new values too.
                if (CollectionUtils.isEmpty(alllist)) {
                    return;
                }
                List<CrmGetWorkerBean.DataEntity.ListEntity> newList = new ArrayList<>();
                for (CrmGetWorkerBean.DataEntity.ListEntity item : alllist) {
                    if ("0".equals(item.getRadio())) {
                        item.setRadio("1");
                    }
                    newList.add(item);
                }
                adapter.add(newList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Validates the ratios and returns the list: empty or "0" ratios block saving first, then the
     * integer total decides.
     */
    private void saveAssistingPeopleAllItemData() {
        int allRatio = 0;

        String tempStr = "";
        // Names of workers with empty or "0" ratios are joined and the trailing comma is cut, so
        // "A," plus "B," shows as "A,B" in the alert.
        for (CrmGetWorkerBean.DataEntity.ListEntity entity : alllist) {
            if (TextUtils.isEmpty(entity.getRadio()) || entity.getRadio().equals("0")) {
                tempStr += entity.getPersonName() + ",";
            }
        }
        if (!TextUtils.isEmpty(tempStr)) {
            DialogUtil.showAlert(mContext,
                    "协助人(" + tempStr.substring(0, tempStr.length() - 1) + ")工时比例不能为0"
                    , new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {

                        }
                    }, " 我知道了");
            return;
        }
        // Each ratio must parse as an int here; the check above only excludes empty and "0".
        for (CrmGetWorkerBean.DataEntity.ListEntity entity : alllist) {
            allRatio += Integer.parseInt(entity.getRadio());
        }
        //小于100,不需要提示,按正常流程执行即可
        if (allRatio > 100) {
            // A total over 100, e.g. 60 + 50 = 110, stops the save and keeps the screen open for
            // editing.
            DialogUtil.showAlert(mContext, getString(R.string.crm_all_ratio_tips_exceed100),
                    new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {

                        }
                    }, " 我知道了");
            return;
        } else if (allRatio == 100) {
            // A total of exactly 100, e.g. 50 + 50, needs confirmation; the list is posted and the
            // screen finished only on the positive button.
            DialogUtil.showConfirm(mContext, "提示", getString(R.string.crm_all_ratio_tips_equals100),
                    "确认", new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            EventAction eventAction = new EventAction(EventType.CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK);
                            eventAction.data1 = alllist;
                            EventBusManager.getInstance().postSticky(eventAction);
                            finish();
                        }
                    });
            return;
        }
        if (allRatio <= 100) {
            // Reached only for totals below 100, e.g. 30 + 40 = 70, which post and finish at once;
            // the sticky post lets a subscriber that registers later still receive the list.
            EventAction eventAction = new EventAction(EventType.CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK);
            eventAction.data1 = alllist;
            EventBusManager.getInstance().postSticky(eventAction);
            finish();
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read only when an intent exists; mWorkerList uses the literal key
            // "mWorkerList", not one of the constants above.
            this.isHaveSelectedPeple = intent.getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
            mWorkerList = intent.getParcelableArrayListExtra("mWorkerList");
            mCrmJobIntentBean = intent.getParcelableExtra(INTENT_DATA);
        }
        if (isHaveSelectedPeple) {
            initJobFinishedAssistingFirstPeopleItemView();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the save button is routed here; any other view using this listener does nothing.
        switch (view.getId()) {
            case R.id.crm_select_assisting_people_save:
                saveAssistingPeopleAllItemData();
                break;
        }
    }
}
