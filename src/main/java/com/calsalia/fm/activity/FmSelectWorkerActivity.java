/*
 * Shows the workers who can take a work order and lets the user pick one or several, then reports
 * the choice over the event bus. getData reads the launch extras and fetches the worker list.
 * initUrlResponse sorts that list by first letter into mOriginalList, the full set, and mList, the
 * rows the adapter shows. Search text, the keyboard search key and the letter side bar all work on
 * mList, while the selection flags live on the bean objects both lists share. The OK button sends
 * an assign request, posts several workers, or posts the single chosen worker, depending on the
 * isAssign and isFinished extras.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmSelectWorkerAdapter;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.LetterUtils;
import com.calsalia.property.framwork.widget.SideBar;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FmSelectWorkerActivity extends QdBaseActivity implements View.OnClickListener {
    private ImageView mImgSearch;
    private EditText mEditSearch;
    private ListView mListView;
    private TextView mTextLetterDialog;
    private SideBar mSideBar;
    private TextView mTextOk;
    private FmSelectWorkerAdapter mAdapter;
    private boolean isAssign;
    private int orderTypeId;
    private String regionId;
    private String orderId;
    /**
     * Set from the INTENT_FROM_FINISHED extra. When true, row taps toggle freely and OK posts
     * every selected worker instead of one.
     */
    public boolean isFinished;

    /**
     * Rows currently displayed. The list is passed to the adapter at creation and afterwards only
     * cleared and refilled, never reassigned, before each notifyDataSetChanged.
     */
    private List<FmAssignerListBean.UserListBean> mList;
    /**
     * Full sorted list from the last non-empty response. Every filter is rebuilt from it, and the
     * multi-choice result is read from it, so selections hidden by a filter still count.
     */
    private List<FmAssignerListBean.UserListBean> mOriginalList;

    /**
     * Worker picked in single-choice mode. It is null until a row is tapped, and a reload points
     * it at the matching new bean.
     */
    private FmAssignerListBean.UserListBean selectedBean;

    //是否为来自指派的启动
    public static final String INTENT_IS_ASSIGN = "isAssign";
    //工单类型id
    public static final String INTENT_ORDER_TYPE_ID = "orderTypeId";
    //供应商id
    public static final String INTENT_REGION_ID = "supplierId";
    //当前工单号
    public static final String INTENT_ORDER_ID = "orderId";
    //是否来自已完成的选择执行人
    public static final String INTENT_FROM_FINISHED = "fromFinished";


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Panning the window keeps the focused search field visible above the keyboard without
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_select_worker);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_responsible_person));

        mImgSearch = findViewById(R.id.search_fm_selectWorker);
        mEditSearch = findViewById(R.id.editSearch_fm_selectWorker);
        mListView = findViewById(R.id.listView);
        mTextLetterDialog = findViewById(R.id.letterDialog_fm_selectWorker);
        mSideBar = findViewById(R.id.letters_fm_selectWorker);
        mTextOk = findViewById(R.id.ok_fm_selectWorker);


        mSideBar.setTextView(mTextLetterDialog);

        mList = new ArrayList<>();
        mOriginalList = new ArrayList<>();

        mAdapter = new FmSelectWorkerAdapter(this, this, mList);

        mListView.setAdapter(mAdapter);

        mListView.setEmptyView(findViewById(R.id.emptyView));

        // OK stays disabled until a row is tapped; both itemClick and itemClickUnlimited enable
        // it.
        mTextOk.setEnabled(false);

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs on every edit. Clearing the field restores the full list; there
                // is no toast here, unlike searchWorker.
                String str = mEditSearch.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(str)) {
                    mList.clear();
                    mList.addAll(mOriginalList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<FmAssignerListBean.UserListBean> listSearch = new ArrayList<>();
                    for (int i = 0; i < mOriginalList.size(); i++) {
                        // Case-insensitive substring match on the name. For example, typing " Li"
                        // trims to "li" and keeps both "Lily" and "Ali".
                        if (mOriginalList.get(i).getName().toLowerCase().contains(str)) {
                            listSearch.add(mOriginalList.get(i));
                        }
                    }
                    mList.clear();
                    mList.addAll(listSearch);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        //监听键盘搜索键
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, not only the search key, so the
                // keyboard's default handling of other actions does not run either.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWorker();
                }
                return true;
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter is passed upper-cased to the adapter. A result of -1 means no
                // row starts with it, so the list does not move.
                int position = mAdapter.getPositionForSection(s.toUpperCase().charAt(0));
                if (position != -1 && !mList.isEmpty()) {
                    // Posting defers the jump to the list view's message queue, so the selection
                    // is applied after any pending layout.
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
                // The mode is fixed by the launch extra. Multi-choice rows toggle, while
                // single-choice rows clear all the others.
                if (isFinished) {
                    //无限制
                    itemClickUnlimited(position);
                } else {
                    //单选
                    itemClick(position);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case FMJOB_WORKER_CALLBACK:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to false, -1 and null. An orderTypeId of -1 or an empty
            // regionId skips the request, so the list stays empty.
            isAssign = intent.getBooleanExtra(INTENT_IS_ASSIGN, false);
            orderTypeId = intent.getIntExtra(INTENT_ORDER_TYPE_ID, -1);
            regionId = intent.getStringExtra(INTENT_REGION_ID);
            orderId = intent.getStringExtra(INTENT_ORDER_ID);
            isFinished = intent.getBooleanExtra(INTENT_FROM_FINISHED, false);
        }
        if (orderTypeId == -1 || TextUtils.isEmpty(regionId)) {
            //没有传值时不请求
            return;
        }
        // A tracking event for the handler lookup is recorded before the request is sent.
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_HANDLER, "获取工单处理人", ReportBusinessType.NewFM.name());
        FmRequest.getFmAssigner(orderTypeId, regionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // Both the success and cache callbacks go through initUrlResponse, which dismisses
                // the loading dialog on every path.
                initUrlResponse(response);
            }

            @Override
            public void onCacheCallBack(String response) {
                // Cached data fills the list at once. A later success response rebuilds it, keeping
                // the search text and the selected workers.
                initUrlResponse(response);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                // A failure leaves in place any rows already filled from the cache callback.
                dialogOff();
                showToast(msg);
            }
        });
    }

    private void initUrlResponse(String response) {
        // A null or empty reply returns early, keeping the current lists and selections untouched.
        FmAssignerListBean fmAssignerListBean = JSON.parseObject(response, FmAssignerListBean.class);
        if (fmAssignerListBean == null || CollectionUtils.isEmpty(fmAssignerListBean.getUserList())) {
            dialogOff();
            return;
        }
        // Selected ids are collected from the old beans before the lists are cleared, because the
        // reply is parsed into new bean objects.
        List<String> selectedIds = new ArrayList<>();
        for (int i = 0; i < mOriginalList.size(); i++) {
            if (mOriginalList.get(i).isSelected() && !TextUtils.isEmpty(mOriginalList.get(i).getUserId())) {
                selectedIds.add(mOriginalList.get(i).getUserId());
            }
        }
        String selectedId = selectedBean == null ? null : selectedBean.getUserId();
        mList.clear();
        mOriginalList.clear();

        List<FmAssignerListBean.UserListBean> tempList = fmAssignerListBean.getUserList();
        for (int i = 0; i < tempList.size(); i++) {
            FmAssignerListBean.UserListBean bean = tempList.get(i);
            // Rows with a null or empty name are dropped. This keeps the name-based letter, sort
            // and search from meeting a missing name.
            if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                // The index letter comes from the name's first character only, through
                // LetterUtils.
                bean.setLetter(LetterUtils.getFirstLetter(bean.getName().substring(0, 1)));
                mList.add(bean);
            }
        }
        // Collections.sort is stable, so workers sharing a letter keep the server's order. For
        // example, "Bo", then "Ann", then "Bea" sorts to Ann, Bo, Bea.
        Collections.sort(mList, new Comparator<FmAssignerListBean.UserListBean>() {
            @Override
            public int compare(FmAssignerListBean.UserListBean o1, FmAssignerListBean.UserListBean o2) {
                return o1.getLetter().compareTo(o2.getLetter());
            }
        });
        for (int i = 0; i < mList.size(); i++) {
            FmAssignerListBean.UserListBean bean = mList.get(i);
            // Flags are restored by userId. selectedBean is re-pointed to the new object, so the
            // single-choice result reflects the latest data.
            if (selectedIds.contains(bean.getUserId())) {
                bean.setSelected(true);
                if (selectedId != null && selectedId.equals(bean.getUserId())) {
                    selectedBean = bean;
                }
            }
        }
        // The sorted list becomes the new full set, then the current search text is reapplied to
        // mList so the visible rows match the field.
        mOriginalList.addAll(mList);
        String str = mEditSearch.getText().toString().trim().toLowerCase();
        if (!TextUtils.isEmpty(str)) {
            mList.clear();
            for (int i = 0; i < mOriginalList.size(); i++) {
                if (mOriginalList.get(i).getName().toLowerCase().contains(str)) {
                    mList.add(mOriginalList.get(i));
                }
            }
        }
        dialogOff();
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mImgSearch) {
            searchWorker();
        } else if (v == mTextOk) {
            // Rapid repeated taps on OK are ignored, so an assign request or event is not sent
            // twice.
            if (!ButtonUtils.isFastDoubleClick()) {
                // isAssign is checked first, so an assign launch sends the request even if
                // isFinished is also set.
                if (isAssign) {
                    //用于指派选中的执行人
                    assignmentWorker();
                } else if (isFinished) {
                    //用于已完成的工单，可多选
                    isFinishedCallBack();
                } else {
                    //背回当前选择的执行人
                    callBackWorkerData();
                }
            }
        }
    }

    private void searchWorker() {
        String searchTx = mEditSearch.getText().toString().trim().toLowerCase();
        // An explicit search needs text; an empty field only shows a toast and leaves the list as
        // it is.
        if (TextUtils.isEmpty(searchTx)) {
            showToast("请输入搜索条件");
            return;
        }
        List<FmAssignerListBean.UserListBean> listSearch = new ArrayList<>();
        for (int i = 0; i < mOriginalList.size(); i++) {
            if (mOriginalList.get(i).getName().toLowerCase().contains(searchTx)) {
                listSearch.add(mOriginalList.get(i));
            }
        }
        // The keyboard is hidden only when something matched. In both cases mList is replaced, so
        // no match shows the empty view.
        if (!CollectionUtils.isEmpty(listSearch)) {
            KeyBoardUtil.hideKeyBoard(FmSelectWorkerActivity.this, mEditSearch);
        } else {
            showToast("没有匹配工人");
        }
        mList.clear();
        mList.addAll(listSearch);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 单项选择
     */
    private void itemClick(int position) {
        mTextOk.setEnabled(true);

        // Tapping the already-selected row changes nothing, although OK has just been enabled.
        if (mList.get(position).isSelected()) {
            // 如果是再次点击 之前已经选中的，直接return
            return;
        }

        // Single choice: every row, hidden or visible, is cleared and only the tapped one is set.
        // The position indexes mList, the filtered list, not mOriginalList.
        FmAssignerListBean.UserListBean tapped = mList.get(position);
        // The loop compares object identity against mOriginalList. This works because mList holds
        // the same bean objects.
        for (int i = 0; i < mOriginalList.size(); i++) {
            mOriginalList.get(i).setSelected(false);
            if (mOriginalList.get(i) == tapped) {
                mOriginalList.get(i).setSelected(true);
                selectedBean = mOriginalList.get(i);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 多项选择
     */
    private void itemClickUnlimited(int position) {
        String tempId = "", localId = "";
        // tempId stays "" if the row is null, and localId stays "" when there is no current user,
        // so the check below is skipped.
        if (mList != null && mList.get(position) != null) {
            tempId = mList.get(position).getUserId();
        }
        // The signed-in user cannot be picked as an assistant; tapping their row shows a toast and
        // leaves it unchanged.
        if (FmUserUtils.getFmOrderUserBean() != null) {
            localId = FmUserUtils.getFmOrderUserBean().getUserId();
        }
        if (!TextUtils.isEmpty(tempId) && tempId.equals(localId)) {
            showToast("辅助责任人不能为当前用户！");
            return;
        }
        mTextOk.setEnabled(true);
        // The flag is toggled on the shared bean, so it survives filter changes and is read later
        // from mOriginalList.
        mList.get(position).setSelected(!mList.get(position).isSelected());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 执行人指派请求
     */
    private void assignmentWorker() {
        // With no loaded workers, OK does nothing at all.
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }
        if (selectedBean == null) {
            showToast("无法获取选中工人信息");
            return;
        }
        // Id, name and phone of the single chosen worker are sent with the order id in the assign
        // request.
        String userId = selectedBean.getUserId();
        String userName = selectedBean.getName();
        String userMobile = selectedBean.getTelphone();
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_ASSIGN_FM_ORDER, "工单详情-分派", ReportBusinessType.NewFM.name());
        FmRequest.assignFmOrder(orderId, userId, userName, userMobile, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(final String response) {
                // After a successful assignment, the chosen worker is also posted through
                // callBackWorkerData, the same path as a plain selection.
                dialogOff();
                showToast("分派成功!");
                callBackWorkerData();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(msg);
            }
        });
    }

    /**
     * 背回当前选择的执行人,单选
     */
    private void callBackWorkerData() {
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }
        if(selectedBean==null){
            showToast("无法获取选择工人信息");
            return;
        }

        // The event carries the chosen bean and data2 set to 1. This method does not call finish;
        // onEventBusListener closes the screen when an FMJOB_WORKER_CALLBACK event reaches it.
        EventAction<FmAssignerListBean.UserListBean> eventAction = new EventAction<>(EventType.FMJOB_WORKER_CALLBACK);
        eventAction.data1 = selectedBean;
        eventAction.data2 = 1;
        EventBusManager.getInstance().post(eventAction);
    }

    /**
     * 背回当前选择的执行人,多选
     */
    private void isFinishedCallBack() {
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }
        // Selections are taken from the full list, so workers hidden by the search filter are
        // included. An empty selection still posts an empty list.
        List<FmAssignerListBean.UserListBean> list = new ArrayList<>();
        for (int i = 0; i < mOriginalList.size(); i++) {
            if (mOriginalList.get(i).isSelected()) {
                list.add(mOriginalList.get(i));
            }
        }

        EventAction<List<FmAssignerListBean.UserListBean>> eventAction = new EventAction<>(EventType.FMJOB_ISFINISHED_WORKER_CALLBACK);
        eventAction.data1 = list;
        EventBusManager.getInstance().post(eventAction);
        // The screen closes right after posting, unlike the single-choice path.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
