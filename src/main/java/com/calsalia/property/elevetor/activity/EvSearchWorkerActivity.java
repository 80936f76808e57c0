/*
 * Lets the user pick one worker from a list handed in by the caller and reports the choice over
 * the event bus. getIntent packs an EvJobIntentBean into the intent, getData unpacks it and binds
 * its searchList to the adapter, and item taps keep a single selected row whose index is held in
 * mWorkerPosition. Pressing OK either assigns the order on the server first (selectWorkerType 1)
 * or reports the choice straight away (type 2). Both paths end in callBackWorkerData posting
 * EV_SELECT_WORKER, and this screen finishes when an event of that type arrives.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvSelectWorkerAdapter;
import com.calsalia.property.elevetor.bean.AssignOrderEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.HandlerEntity;
import com.calsalia.property.elevetor.webrequest.EvSelectWorkerService;
import com.calsalia.property.framwork.widget.SideBar;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电梯派单搜索工人
 */
public class EvSearchWorkerActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Also used as the intent extra key for the job bean.
     */
    public static final String TAG = "EvSearchWorkerActivity";

    private ListView mListView;
    private TextView mTextLetterDialog;
    private SideBar mSideBar;
    private TextView mTextOk;

    private EvSelectWorkerAdapter mAdapter;
    /**
     * This is the same list object as mJobIntentBean.searchList, so the isSelect flags set here
     * change the entries inside that bean.
     */
    private List<HandlerEntity.DataEntity.UserListEntity> mList;

    private EvJobIntentBean mJobIntentBean;
    /**
     * Index of the chosen row. It stays 0 until a row is tapped, which is why OK starts disabled.
     */
    private int mWorkerPosition;


    /**
     * Returns null instead of an intent when the bean lacks an order id, region id, worker list or
     * selection type, so callers must check the result before starting the activity.
     */
    public static Intent getIntent(Context context, EvJobIntentBean bean) {
        if (bean == null || bean.orderId == 0 || bean.regionId == null ||
                bean.searchList == null || bean.selectWorkerType == 0) {
            return null;
        }

        Intent intent = new Intent(context, EvSearchWorkerActivity.class);
        intent.putExtra(TAG, bean);
        return intent;
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_search_worker);
    }

    @Override
    protected void initView() {
        initTitleView("选择工人");
        mListView = (ListView) findViewById(R.id.listView);
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_evsearchworker);
        mSideBar = (SideBar) findViewById(R.id.letters_evsearchWorker);
        mTextOk = (TextView) findViewById(R.id.ok_evsearchworker);

        mSideBar.setTextView(mTextLetterDialog);
        mTextOk.setEnabled(false);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter is upper-cased and its first char is used as the section key,
                // so touching "b" looks up 'B'. A result of -1 means no section matched and the
                // list is not moved.
                int position = mAdapter.getPositionForSection(s.toUpperCase().charAt(0));
                if (position != -1 && !mList.isEmpty()) {
                    // Posting queues the jump to run after work already queued on the list's
                    // thread.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(position);
                        }
                    });
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // EV_SELECT_WORKER is also the type that callBackWorkerData posts.
            case EV_SELECT_WORKER:          //层层回调
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        mJobIntentBean = (EvJobIntentBean) getIntent().getParcelableExtra(TAG);
        mList = mJobIntentBean.searchList;
        mAdapter = new EvSelectWorkerAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }


    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mTextOk) {
            // Drops a second tap on OK that arrives too soon after the first, which would
            // otherwise send the assignment twice.
            if (ButtonUtils.isFastDoubleClick(R.id.ok_evsearchworker)) {
                return;
            }
            // Any selectWorkerType other than 1 or 2 makes OK do nothing.
            if (mJobIntentBean.selectWorkerType == 1) {
                assignmentWorker();
            } else if (mJobIntentBean.selectWorkerType == 2) {
                callBackWorkerData();
            }
        }
    }

    /**
     * 列表项点击
     */
    private void itemClick(int position) {
        // OK is enabled even when the tapped row is already selected, since that row is still a
        // valid choice.
        mTextOk.setEnabled(true);
        if (mList.get(position).isSelect) {
            return;
        }

        mWorkerPosition = position;
        // Clearing every flag and setting only the tapped one keeps a single selection. With three
        // workers, a tap on row 1 leaves the flags false, true, false and sets mWorkerPosition to
        // 1.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = false;
            if (i == position) {
                mList.get(i).isSelect = true;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 选择派单人
     */
    private void assignmentWorker() {
        // Guards against an empty list or an index past its end before the chosen worker is read.
        if (mList == null || mList.isEmpty() || mList.size() <= mWorkerPosition) {
            return;
        }

        String userId = mList.get(mWorkerPosition).userId;
        String name = mList.get(mWorkerPosition).name;
        AssignOrderEntity entity = new AssignOrderEntity();
        entity.handlerId = userId;
        entity.handlerName = name;
        entity.isApp = 2;
        entity.orderId = mJobIntentBean.orderId;
        entity.phoneNumber = mJobIntentBean.phoneNumber;

        EvSelectWorkerService.getInstance().fenPai(entity, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // A progress dialog covers the request, and both the success and failure paths
                // close it.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                initAssingmentResponse(json);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(msg);
            }
        });
    }

    private void initAssingmentResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Code 0 and code 1 both post the chosen worker; code 1 shows the server's own message
            // instead of the success text. Any other code, or JSON that cannot be parsed, shows
            // the generic failure text and posts nothing.
            int code = jsonObject.getInt("code");
            if (code == 0) {
                showToast("分派成功!");
                callBackWorkerData();
            } else if (code == 1) {
                showToast(jsonObject.getString("message"));
                callBackWorkerData();
            } else {
                showToast(R.string.http_failure);
            }
        } catch (JSONException e) {
            showToast(R.string.http_failure);
        }
    }

    /**
     * 回调接单人
     */
    private void callBackWorkerData() {
        // Posts nothing when there is no list or the index is out of range, so listeners never
        // receive a wrong entry.
        if (mList == null || mList.isEmpty()) {
            return;
        }

        if (mList.size() <= mWorkerPosition) {
            return;
        }

        EventAction action = new EventAction<HandlerEntity.DataEntity.UserListEntity>(EventType.EV_SELECT_WORKER);
        action.data1 = mList.get(mWorkerPosition);
        EventBusManager.getInstance().post(action);
    }


}
