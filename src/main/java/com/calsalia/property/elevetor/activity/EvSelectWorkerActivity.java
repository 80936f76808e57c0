/*
 * Lets the user pick one worker from a list fetched from the server, then either posts the choice
 * on the event bus or first assigns the order to that worker. getData decides the path. On the
 * lift path it logs in with the passed user ID, saves the returned user data, then loads workers.
 * Otherwise it takes region, supplier and order type from the EvJobIntentBean and loads workers
 * directly. The list is sorted by first letter for the side bar. A tap marks one row. The OK
 * button then acts according to isLift and selectWorkerType.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvSelectWorkerAdapter;
import com.calsalia.property.elevetor.bean.AssignOrderEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.EvLoginEntity;
import com.calsalia.property.elevetor.bean.HandlerEntity;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.elevetor.webrequest.EvLoginRequest;
import com.calsalia.property.elevetor.webrequest.EvSelectWorkerService;
import com.calsalia.sc.utils.SpellUtils;
import com.calsalia.property.framwork.widget.SideBar;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 选择工人
 */
public class EvSelectWorkerActivity extends QdBaseActivity implements
        View.OnClickListener {

    /**
     * Also the extras key under which getIntent stores the EvJobIntentBean and getData reads it
     * back.
     */
    public static final String TAG = "EvSelectWorkerActivity";

    //用户ID
    public final static String USER_ID = "userId";
    //工单类型ID
    public final static String ORDER_TYPE_ID = "order_type_id";
    //服务商ID
    public final static String SUPPLIED_ID = "order_supplied_id";
    /**
     * 是否是从电梯过来
     */
    public final static String IS_LIFT = "isLift";

    //社区编码ID
    public final static String REGIONID = "regionId";

    private ImageView mImgSearch;
    private EditText mEditSearch;
    private ListView mListView;
    private SideBar mSideBar;
    private TextView mTextLetterDialog;
    private TextView mTextOk;

    /**
     * Null on the lift path unless a caller also put a bean under TAG; the non-lift branch of
     * getData dereferences it without a check.
     */
    private EvJobIntentBean mJobIntentBean;
    /**
     * The same instance the adapter was built with, so initResponse and itemClick change it in
     * place and then only notify the adapter.
     */
    private List<HandlerEntity.DataEntity.UserListEntity> mList;
    private EvSelectWorkerAdapter mAdapter;
    /**
     * Index into mList of the tapped row; starts at 0 and is read by every OK-button path.
     */
    private int mWorkerPosition;

    private boolean isLift;
    private String userId;
    private String regionId;
    private String supplierId;
    private long orderTypeId;
    /**
     * 获得意图
     *
     * @param context
     * @param jobIntentBean
     * @return
     */
    public static Intent getIntent(Context context, EvJobIntentBean jobIntentBean) {
        // Returns null when the bean is missing or any of order ID, select type or order type is
        // 0, or the region ID is null or empty, so callers must check for null before starting the
        // activity.
        if (jobIntentBean == null
                || jobIntentBean.orderId == 0
                || jobIntentBean.regionId == null
                || jobIntentBean.selectWorkerType == 0
                || jobIntentBean.orderTypeId == 0
                || TextUtils.isEmpty(jobIntentBean.regionId))
            return null;

        Intent intent = new Intent(context, EvSelectWorkerActivity.class);
        intent.putExtra(TAG, jobIntentBean);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {

        // Pans the window rather than resizing it when the keyboard opens for the search field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 输入法弹出时平移布局
        setContentView(R.layout.activity_ev_select_worker);

    }

    @Override
    protected void initView() {

        initTitleView("选择工人");
        mImgSearch = (ImageView) findViewById(R.id.search_evselectworker);
        mEditSearch = (EditText) findViewById(R.id.editSearch_evselectworker);
        mListView = (ListView) findViewById(R.id.listView);
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_evselectworker);
        mSideBar = (SideBar) findViewById(R.id.letters_evselectworker);
        mTextOk = (TextView) findViewById(R.id.ok_evselectworker);

        // Gives the side bar the text view it uses to show the touched letter.
        mSideBar.setTextView(mTextLetterDialog);

        mList = new ArrayList<>();
        mAdapter = new EvSelectWorkerAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));

        // Stays disabled until itemClick runs, so OK cannot act before a row has been tapped.
        mTextOk.setEnabled(false);
    }

    @Override
    protected void setListener() {

        mBtnBack.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        // Runs a search only on the keyboard's search action, but returns true for every action,
        // so all editor actions are consumed here.
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId,
                                          KeyEvent event) {
                //这是调用输入法的确认键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWorker();
                }
                return true;
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {

                // 该字母首次出现的位置
                int position = mAdapter.getPositionForSection(letter
                        .toUpperCase().charAt(0));
                // A result of -1 means no worker's letter matches the touched one, and the scroll
                // is skipped. Posting the setSelection call runs it on the list's message queue
                // after the current touch handling.
                if (position != -1 && !mList.isEmpty()) {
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                itemClick(position);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // Closes this screen whenever an EV_SELECT_WORKER action arrives on the event bus.
        switch (action.getType()) {
            case EV_SELECT_WORKER:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {

        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        isLift = getIntent().getBooleanExtra(IS_LIFT, false);
        userId = getIntent().getStringExtra(USER_ID);
        // On the lift path the query parameters come from separate extras. The order type is read
        // as an int and widened to long. Loading waits for loginElev to succeed.
        if (isLift) {
            regionId = getIntent().getStringExtra(REGIONID);
            supplierId = getIntent().getStringExtra(SUPPLIED_ID);
            orderTypeId = getIntent().getIntExtra(ORDER_TYPE_ID, 0);
            loginElev();
        } else {
            regionId = mJobIntentBean.regionId;
            supplierId = mJobIntentBean.supplierId;
            orderTypeId = mJobIntentBean.orderTypeId;
            getWorkData();
        }
    }

    /**
     * 登陆电梯app
     */
    private void loginElev() {
        EvLoginRequest evLoginRequest = new EvLoginRequest();
        evLoginRequest.login(userId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // If the response or its data is null, the method returns with no toast and no
                // worker query, and the list stays empty.
                EvLoginEntity response = JSON.parseObject(result, EvLoginEntity.class);
                if (response == null || response.data == null) {
                    return;
                }
                String json = JSON.toJSONString(response.data);
                // The login data is stored before getWorkData runs.
                ElevUserUtils.saveElevUserBean(json);
                getWorkData();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                ToastUtil.show(getBaseContext(), errorMsg);
            }

        });
    }


    /**
     * 查询工人
     */
    private void getWorkData() {

        // The loading dialog opens in onStartCallBack. On success, initResponse is responsible for
        // closing it on each of its return paths.
        EvSelectWorkerService.getInstance().getWorkerData(regionId, supplierId
                , orderTypeId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                dialogOff();
                showToast(error);
            }
        });
    }

    /**
     * 查询工人返回
     *
     * @param result
     */
    private void initResponse(String result) {
        HandlerEntity handlerEntity = JSON.parseObject(result, HandlerEntity.class);
        // A null body, a non-zero code or missing data counts as a failure and shows the generic
        // error.
        if (handlerEntity == null
                || handlerEntity.code != 0
                || handlerEntity.data == null)
        {
            dialogOff();
            showToast(R.string.http_failure);
            return;
        }

        // A null user list closes the dialog silently and leaves any earlier rows in mList.
        if (handlerEntity.data.userList == null) {
            dialogOff();
            return;
        }

        mList.clear();
        List<HandlerEntity.DataEntity.UserListEntity> userList = handlerEntity.data.userList;
        for (int i = 0; i < userList.size(); i++) {
            HandlerEntity.DataEntity.UserListEntity userItem = userList.get(i);
            // Rows that are null or have no name are dropped, so every stored row has a name for
            // the letter lookup and the search.
            if (userItem == null
                    || TextUtils.isEmpty(userItem.name))
            {
                continue;
            }

            // Only the first character of the name is passed to SpellUtils to get the letter used
            // for sorting and for the side bar sections.
            userItem.letter = SpellUtils.getFirstLetter(userItem.name.substring(0, 1));
            mList.add(userItem);
        }

        // Collections.sort is stable, so workers that share a letter keep the order the server
        // sent.
        Collections.sort(mList, new Comparator<HandlerEntity.DataEntity.UserListEntity>() {
            @Override
            public int compare(HandlerEntity.DataEntity.UserListEntity lhs, HandlerEntity.DataEntity.UserListEntity rhs) {
                return lhs.letter.compareTo(rhs.letter);
            }
        });

        dialogOff();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        // The back button, the search icon and the OK text all share this handler. ButtonUtils
        // ignores fast repeat taps on OK.
        if (view == mBtnBack) {
            finish();
        } else if (view == mImgSearch) {
            searchWorker();
        } else if (view == mTextOk) {
            if (ButtonUtils.isFastDoubleClick(R.id.ok_evselectworker)) {
                return;
            }
            //电梯选择工人
            if (isLift) {
                // The lift path posts the worker's ID and name as separate fields, while
                // callBackWorkerData posts the whole entity in data1.
                EventAction action = new EventAction(EventType.EV_SELECT_WORKER);
                HandlerEntity.DataEntity.UserListEntity userListEntity = mList.get(mWorkerPosition);
                action.data1 = userListEntity.userId;
                action.data2 = userListEntity.name;
                EventBusManager.getInstance().post(action);
            } else {
                // Type 1 first assigns the order on the server. Type 2 only reports the chosen
                // worker back.
                if (mJobIntentBean.selectWorkerType == 1) {//分派
                    assignmentWorker();
                } else if (mJobIntentBean.selectWorkerType == 2) {//工单管理分配工人
                    callBackWorkerData();
                }
            }
        }
    }

    /**
     * 查询工人
     */
    private void searchWorker() {

        // Matching is a case-insensitive substring test on the trimmed input. For example, "li"
        // matches both "Li Ming" and "Wang Lin".
        String key = mEditSearch.getText().toString().trim().toLowerCase();

        if (TextUtils.isEmpty(key)) {
            showToast("请输入搜索条件");
            return;
        }
        if (mList == null
                || mList.isEmpty()) {
            showToast("没有工人");
            return;
        }

        List<HandlerEntity.DataEntity.UserListEntity> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            String name = mList.get(i).name.toLowerCase();
            if (name.contains(key)) {
                list.add(mList.get(i));
            }
        }

        if (list.isEmpty()) {
            showToast("没有工人");
            return;
        }

        // Matches are handed over inside the job bean. Without a bean (possible on the lift path)
        // nothing is opened, even though matches were found.
        if (mJobIntentBean == null) {
            return;
        }
        mJobIntentBean.searchList = list;
        // EvSearchWorkerActivity.getIntent may return null, and in that case no screen is started.
        Intent intent = EvSearchWorkerActivity.getIntent(this, mJobIntentBean);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 列表每项点击事件
     *
     * @param position
     */
    private void itemClick(int position) {

        // Enables OK before the early return, so tapping the row that is already marked still
        // leaves OK enabled.
        mTextOk.setEnabled(true);
        boolean isSelect = mList.get(position).isSelect;
        if (isSelect) {
            return;
        }

        // Keeps exactly one row marked. For example, after row 0 is marked, a tap on row 2 clears
        // row 0, marks row 2 and sets mWorkerPosition to 2.
        mWorkerPosition = position;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = false;
            if (i == position)
                mList.get(i).isSelect = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 分配工人
     */
    private void assignmentWorker() {

        // Returns without a request when there are no workers or the stored index is past the end
        // of the list.
        if (mList == null
                || mList.isEmpty()
                || mList.size() <= mWorkerPosition)
            return;

        String handlerId = mList.get(mWorkerPosition).userId;
        String handlerName = mList.get(mWorkerPosition).name;

        AssignOrderEntity assignOrderEntity = new AssignOrderEntity();
        assignOrderEntity.handlerId = handlerId;
        assignOrderEntity.handlerName = handlerName;
        assignOrderEntity.phoneNumber = mJobIntentBean.phoneNumber;
        // Sends the order ID and the phone number from the job bean along with the chosen worker.
        assignOrderEntity.isApp = 2;
        assignOrderEntity.orderId = mJobIntentBean.orderId;

        EvSelectWorkerService.getInstance().fenPai(assignOrderEntity, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The dialog is closed after the response is handled, whether or not parsing
                // succeeds.
                initAssingmentResponse(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                dialogOff();
                showToast(error);
            }
        });
    }

    /**
     * 分配工人返回
     *
     * @param result
     */
    private void initAssingmentResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing "code" field throws JSONException and ends in the generic failure toast.
            int errCode = jsonObject.getInt("code");
            // Both code 0 and code 1 post the worker, so the caller hears about the selection even
            // when the server reports a failure message. Any other code posts nothing. If code 1
            // comes without a "message" field, the exception path runs and nothing is posted.
            if (errCode == 0) {//成功
                showToast("分派成功!");
                callBackWorkerData();
            } else if (errCode == 1) {//失败
                showToast(jsonObject.getString("message"));
                callBackWorkerData();
            } else {
                showToast(R.string.http_failure);
            }
        } catch (JSONException jException) {
            showToast(R.string.http_failure);
        }
    }

    /**
     * 回调工人信息
     */
    private void callBackWorkerData() {

        // Uses the same bounds check as assignmentWorker, because it is also reached from type-2
        // OK taps and from the assignment response.
        if (mList == null
                || mList.isEmpty()
                || mList.size() <= mWorkerPosition)
            return;

        EventAction action = new EventAction(EventType.EV_SELECT_WORKER);
        action.data1 = mList.get(mWorkerPosition);
        EventBusManager.getInstance().post(action);
    }
}
