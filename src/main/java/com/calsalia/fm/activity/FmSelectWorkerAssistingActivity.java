/*
 * Loads the workers for an order type and region, sorts them by first letter and shows them in a
 * list that can be narrowed by a typed keyword or scrolled with a letter side bar, then hands the
 * chosen worker or workers to other screens over the event bus. Intent extras set the mode flags
 * before the view is built. The server response fills mOriginalList, the full sorted set, and
 * mList, the part the adapter shows; every filter rebuilds mList from mOriginalList. Item clicks
 * change the beans' selected flags. On OK, isAssign and isFinished pick the action: assign on the
 * server, post one pick, or post every selected bean as a sticky event.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.calsalia.fm.adapter.FmSelectWorkerAssistingAdapter;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.IntentUtil;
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

public class FmSelectWorkerAssistingActivity extends QdBaseActivity implements View.OnClickListener {

    private ImageView mImgSearch;
    private EditText mEditSearch;
    private ListView mListView;
    private TextView mTextLetterDialog;
    private SideBar mSideBar;
    private TextView mTextOk;
    private FmSelectWorkerAssistingAdapter mAdapter;
    /**
     * The same instance is handed to the adapter, so it is changed in place with clear and addAll
     * and then notifyDataSetChanged; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<FmAssignerListBean.UserListBean> mList;
    /**
     * Holds the same bean objects as mList, so a selected flag set through one list is seen
     * through the other, including beans hidden by the current filter.
     */
    private List<FmAssignerListBean.UserListBean> mOriginalList;
    private String orderId;
    private int orderTypeId;
    private String regionId;
    /**
     * When true, OK first sends the assign request and posts the pick only if that request
     * succeeds; this check comes before isFinished in onClick.
     */
    private boolean isAssign;//true 表示分派
    /**
     * Set only by itemClick and null until then; assignmentWorker and callBackWorkerData refuse to
     * continue while it is null.
     */
    private FmAssignerListBean.UserListBean selectedBean;

    /**
     * Extra keys read by getIntentData and getData; a caller must put each value under the
     * matching constant's string for it to be read.
     */
    public static final String INTENT_ORDER_ID = "orderId";
    public static final String INTENT_ORDER_TYPE_ID = "orderTypeId";
    public static final String INTENT_REGION_ID = "supplierId";
    public static final String INTENT_IS_ASSIGN = "isAssign";
    public static final String INTENT_FROM_FINISHED = "fromFinished";//已完成页面回退到当前界面标志
    public static final String INTENT_CURRENTNAME = "currentName";
    public static final String INTENT_NAMELIST = "nameList";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_SINGLE_SELECT_PEOPLE = "isSingleSelectPeople";
    /**
     * When true, neither finished-mode OK path starts the proportional screen; the value is also
     * sent as data2 of their events.
     */
    public static final String IS_HAVE_SELECTED_PEPLE = "isHaveSelectedPeple";//某些工单是否已经选择过人员 如果是true  就直接进入回退  不跳转选人
    public boolean isHaveSelectedPeple;
    // 是否已完成页面进入  的标记位参数
    public boolean isFinished;
    // 已完成页面传递过来的人员名字
    public String currentName;
    public ArrayList<String> nameList;
    /**
     * Read from the extra keyed "mWorkerList"; when it has entries, OK in finished mode takes
     * isFinishedCallBack_mWorkerList, which copies each entry's radio onto the selected bean with
     * the same name.
     */
    private ArrayList<FmAssignerListBean.UserListBean> mWorkerList;
    /**
     * When true the OK button is hidden; in finished mode a single tap on a row posts that row and
     * closes the screen.
     */
    private boolean isSingleSelectPeople;
    //当前选中item索引值
    public  int selectPosition=-1;//已完成页面选择比例时需要用到该值

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {

        // Pan mode keeps the window size when the keyboard opens and moves the content so the
        // focused search field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_select_worker);
        // Read here, before the view is set up, because initView needs isSingleSelectPeople and
        // nameList to decide how the OK button behaves.
        getIntentData();
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_responsible_person));
        mImgSearch = (ImageView) findViewById(R.id.search_fm_selectWorker);
        mEditSearch = (EditText) findViewById(R.id.editSearch_fm_selectWorker);
        mListView = (ListView) findViewById(R.id.listView);
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_fm_selectWorker);
        mSideBar = (SideBar) findViewById(R.id.letters_fm_selectWorker);
        mTextOk = (TextView) findViewById(R.id.ok_fm_selectWorker);
        mSideBar.setTextView(mTextLetterDialog);
        mList = new ArrayList<>();
        mOriginalList = new ArrayList<>();
        Log.d("devsysnet", "111111");
        // Gets mList itself, so later in-place changes plus notifyDataSetChanged are enough to
        // redraw.
        mAdapter = new FmSelectWorkerAssistingAdapter(this, this, mList);
        mAdapter.setIsSingleSelectPeople(isSingleSelectPeople);
        if (isSingleSelectPeople) {
            mTextOk.setVisibility(View.GONE);
        } else {
            // In multi-select, OK starts enabled only when earlier names were passed in; otherwise
            // it stays disabled until an item click enables it.
            if (nameList != null && nameList.size() > 0) {
                mTextOk.setEnabled(true);
            } else {
                mTextOk.setEnabled(false);
            }
        }
        mListView.setAdapter(mAdapter);
        // Shown whenever mList is empty, e.g. before the response, after a fetch that returns
        // nobody, or when a filter matches no one.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mTextOk.setOnClickListener(this);

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live filter: a case-insensitive substring match over mOriginalList. For example,
                // "li" keeps "Li Lei" and "Ali" but drops "Wang". An empty keyword puts the whole
                // sorted list back. Unlike searchWorker, it shows no toast and leaves the keyboard
                // open.
                String keyword = mEditSearch.getText().toString().trim().toLowerCase();
                if(TextUtils.isEmpty(keyword)){
                    mList.clear();
                    mList.addAll(mOriginalList);
                    mAdapter.notifyDataSetChanged();
                }else {
                    List<FmAssignerListBean.UserListBean> workerList = new ArrayList<>();
                    for (int i = 0;i<mOriginalList.size();i++){
                        if(mOriginalList.get(i).getName().toLowerCase().contains(keyword)){
                            workerList.add(mOriginalList.get(i));
                        }
                    }
                    mList.clear();
                    mList.addAll(workerList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWorker();
                }
                // Returns true for every editor action, so each one is consumed; only the search
                // action runs searchWorker.
                return true;
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the upper-cased first character of the touched letter to a row,
                // and -1 means no row starts with it. The jump is posted so setSelection runs
                // after any layout the list has pending.
                final int position = mAdapter.getPositionForSection(s.toUpperCase().charAt(0));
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finished mode uses toggling and single-tap callbacks; the other modes keep one
                // selection that OK acts on.
                if (isFinished) {//已完成页面点击工人
                    itemClickUnlimited(position);
                } else {
                    itemClick(position);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            // callBackWorkerData posts this same type and does not call finish itself, so closing
            // after a single pick or a successful assignment depends on this handler.
            case FMJOB_WORKER_CALLBACK:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        // Reads the same extras as getIntentData, except mWorkerList, and then fetches the
        // workers.
        Intent intent = getIntent();
        if (intent != null) {
            isAssign = intent.getBooleanExtra(INTENT_IS_ASSIGN, false);
            orderTypeId = intent.getIntExtra(INTENT_ORDER_TYPE_ID, -1);
            regionId = intent.getStringExtra(INTENT_REGION_ID);
            orderId = intent.getStringExtra(INTENT_ORDER_ID);
            isFinished = intent.getBooleanExtra(INTENT_FROM_FINISHED, false);
            isHaveSelectedPeple = intent.getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
            currentName = intent.getStringExtra(INTENT_CURRENTNAME);
            nameList = intent.getStringArrayListExtra(INTENT_NAMELIST);
            isSingleSelectPeople = intent.getBooleanExtra(INTENT_SINGLE_SELECT_PEOPLE, false);
            Log.i(getString(R.string.fm_select_assisting_people), "===2==" + nameList);
            Log.d("devsysnet", "33333==isSingleSelectPeople==" + isSingleSelectPeople);
            selectPosition = intent.getIntExtra(INTENT_POSITION, -1);
        }
        // The fetch runs only with a real order type and a non-empty region; otherwise no request
        // is sent and the empty view stays.
        if (orderTypeId != -1 && !TextUtils.isEmpty(regionId)) {
            // Records a tracking point for the handler-list call before the request is sent.
            LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_HANDLER, "获取工单处理人", ReportBusinessType.NewFM.name());
            FmRequest.getFmAssigner(orderTypeId, regionId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String json) {
                    // initUrlResponse closes the dialog itself on each of its return paths.
                    initUrlResponse(json);
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    // On failure the lists keep whatever they held before, and the server message
                    // is shown.
                    dialogOff();
                    showToast(msg);
                }
            });
        }
    }


    private void getIntentData() {
        Intent intent = getIntent();
        isAssign = intent.getBooleanExtra(INTENT_IS_ASSIGN, false);
        orderTypeId = intent.getIntExtra(INTENT_ORDER_TYPE_ID, -1);
        regionId = intent.getStringExtra(INTENT_REGION_ID);
        orderId = intent.getStringExtra(INTENT_ORDER_ID);
        isFinished = intent.getBooleanExtra(INTENT_FROM_FINISHED, false);
        isHaveSelectedPeple = intent.getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
        currentName = intent.getStringExtra(INTENT_CURRENTNAME);
        nameList = intent.getStringArrayListExtra(INTENT_NAMELIST);
        isSingleSelectPeople = intent.getBooleanExtra(INTENT_SINGLE_SELECT_PEOPLE, false);
        Log.i(getString(R.string.fm_select_assisting_people), "===2==" + nameList);
        Log.d("devsysnet", "222222==isSingleSelectPeople==" + isSingleSelectPeople);
        selectPosition = intent.getIntExtra(INTENT_POSITION, -1);
        // Only this method reads the worker list; getData does not read it again.
        mWorkerList = intent.getParcelableArrayListExtra("mWorkerList");
    }

    private void initUrlResponse(String json) {
        // A null bean or an empty user list only closes the dialog, and the current lists stay as
        // they are.
        FmAssignerListBean bean = JSON.parseObject(json, FmAssignerListBean.class);
        if (bean == null || CollectionUtils.isEmpty(bean.getUserList())) {
            dialogOff();
            return;
        }
        // Both lists are cleared first, so a repeated response replaces the entries instead of
        // adding to them.
        mList.clear();
        mOriginalList.clear();
        List<FmAssignerListBean.UserListBean> userList = bean.getUserList();
        for (int i = 0; i < userList.size(); i++) {
            FmAssignerListBean.UserListBean UserListBean = userList.get(i);
            // Null entries and entries without a name are dropped, because the letter and the
            // search filters both read the name.
            if (UserListBean == null || TextUtils.isEmpty(UserListBean.getName())) {
                continue;
            }
            // The side-bar letter comes from the first character of the name only.
            UserListBean.setLetter(LetterUtils.getFirstLetter(UserListBean.getName().substring(0, 1)));
            if (isFinished) {// 已完成的更换人进来的标记
                if (isSingleSelectPeople) {
                    // 单选用户通过名字对比！
                    if (!TextUtils.isEmpty(currentName)) {
                        // Single-select preselection matches by exact name against the one name
                        // passed in.
                        if (currentName.equals(UserListBean.getName())) {
                            Log.d("devsysnet", "currentName:" + UserListBean.getName());
                            UserListBean.setSelected(true);
                        }
                    }
                } else {
                    // 多选
                    if (nameList != null && nameList.contains(UserListBean.getName())) {
                        Log.d("devsysnet", "nameList:" + UserListBean.getName());
                        // In multi-select, names already passed in are marked selected and also
                        // flagged hasChecked.
                        UserListBean.setSelected(true);// 选中
                        UserListBean.setHasChecked(true);// 不能编辑
                    }
                }
            }
            mList.add(UserListBean);
        }
        // Ordered by letter string. For example, letters "W", "L", "Z" become "L", "W", "Z".
        // Collections.sort is stable, so workers with the same letter keep the server's order.
        Collections.sort(mList, new Comparator<FmAssignerListBean.UserListBean>() {
            @Override
            public int compare(FmAssignerListBean.UserListBean o1, FmAssignerListBean.UserListBean o2) {
                return o1.getLetter().compareTo(o2.getLetter());
            }
        });
        // Copied after sorting, so clearing a filter restores the sorted order.
        mOriginalList.addAll(mList);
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
            // Only the OK button is guarded against rapid double taps; back and search are not.
            if(ButtonUtils.isFastDoubleClick()){
                return;
            }
            if (isAssign) {
                assignmentWorker();
            } else if (isFinished) {// 已完成分支
                // With a passed worker list the radio-copying path is used; otherwise the plain
                // finished callback runs.
                if(mWorkerList!=null&&mWorkerList.size()>0){
                    isFinishedCallBack_mWorkerList();
                }else {
                    isFinishedCallBack();
                }

            } else {
                callBackWorkerData();
            }
        }
    }

    /**
     * 搜索工人
     */
    private void searchWorker() {
        // The same matching as the live filter, but an empty keyword only shows a toast and keeps
        // the list. A match hides the keyboard. No match shows a toast and the list becomes empty.
        String keyword = mEditSearch.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索条件");
            return;
        }
        List<FmAssignerListBean.UserListBean> workerList = new ArrayList<>();
        for (int i = 0; i < mOriginalList.size(); i++) {
            if (mOriginalList.get(i).getName().toLowerCase().contains(keyword)) {
                workerList.add(mOriginalList.get(i));
            }
        }
        if (!CollectionUtils.isEmpty(workerList)) {//查询到匹配的工人则收起键盘
            KeyBoardUtil.hideKeyBoard(this, mEditSearch);
        } else {
            showToast("没有匹配工人");
        }
        mList.clear();
        mList.addAll(workerList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * item点击事件
     *
     * @param position
     */
    private void itemClick(int position) {
        // Enabled before the early return, so tapping a row that is already selected still enables
        // OK.
        mTextOk.setEnabled(true);//确定按钮可点击
        //false是未选状态,true是已选状态
        if (mList.get(position).isSelected()) {
            return;
        }
        // Items hidden by the filter are cleared too; selectedBean records the one pick that OK
        // will use.
        for (int i = 0; i < mOriginalList.size(); i++) {
            mOriginalList.get(i).setSelected(false);
        }
        // Because mList holds the same objects as mOriginalList, the flags cleared above also show
        // on the visible rows.
        mList.get(position).setSelected(true);
        selectedBean = mList.get(position);
        mAdapter.notifyDataSetChanged();
    }

    private void itemClickUnlimited(int position) {
        // Both branches below refuse the row whose user id equals the current FM order user's id.
        if (!isSingleSelectPeople) {
            String itemuserId = "";
            if (mList != null && mList.get(position) != null) {
                itemuserId = mList.get(position).getUserId();
            }
            String localUserId = "";
            if (FmUserUtils.getFmOrderUserBean() != null) {
                localUserId = FmUserUtils.getFmOrderUserBean().getUserId();
            }

            // An empty row id never matches, so a row without an id passes this check.
            if (!TextUtils.isEmpty(itemuserId) && itemuserId.equals(localUserId)) {
                showToast("辅助责任人不能为当前用户！");
                return;
            }

            mTextOk.setEnabled(true);//确定按钮可点击
            //false是未选状态,true是已选状态
            boolean isSelected = !mList.get(position).isSelected();
            Log.d("FmSelectWorkerAdapter", position + "=FmSelectWorkerAdapter=isSelected=1=:" + isSelected);
            mList.get(position).setSelected(isSelected);
            mAdapter.notifyDataSetChanged();
        } else {
            String itemuserId = "";
            if (mList != null && mList.get(position) != null) {
                itemuserId = mList.get(position).getUserId();
            }
            String localUserId = "";
            if (FmUserUtils.getFmOrderUserBean() != null) {
                localUserId = FmUserUtils.getFmOrderUserBean().getUserId();
            }

            if (!TextUtils.isEmpty(itemuserId) && itemuserId.equals(localUserId)) {
                showToast("辅助责任人不能为当前用户！");
                return;
            }
            // Single-select sends the tapped bean at once, with selectPosition, and closes without
            // waiting for OK.
            FmAssignerListBean.UserListBean userBean2 = mList.get(position);
            EventAction mEventAction = new EventAction<>(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_SINGLE);
            mEventAction.data1 = userBean2;
            mEventAction.data2 = selectPosition;// 用于比例设置界面的索引标记
            EventBusManager.getInstance().post(mEventAction);
            finish();
        }
    }

    /**
     * 指派给选定工人
     */
    private void assignmentWorker() {
        // Needs a loaded list and a picked bean; the request sends that bean's id, name and phone
        // with orderId.
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }
        if (selectedBean == null) {
            showToast("无法获取选中工人信息");
            return;
        }
        String childUserId = selectedBean.getUserId();
        String childUserName = selectedBean.getName();
        String mobilePhone = selectedBean.getTelphone();

        LuacUtils.ins().doBuryPointRequest(FmApi.URL_ASSIGN_FM_ORDER, "工单详情-分派", ReportBusinessType.NewFM.name());
        FmRequest.assignFmOrder(orderId, childUserId, childUserName, mobilePhone, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                dialogOff();
                showToast("分派成功!");
                // The pick is posted only after the server accepts the assignment; on failure the
                // screen stays open with the message shown.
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
     * 点击确定将选定的工人对象回调到前一页
     */
    private void callBackWorkerData() {
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }
        if (selectedBean == null) {
            showToast("无法获取选择工人信息");
            return;
        }
        EventAction mEventAction = new EventAction<>(EventType.FMJOB_WORKER_CALLBACK);
        mEventAction.data1 = selectedBean;
        // data2 is always 1 on this path.
        mEventAction.data2 = 1;
        EventBusManager.getInstance().post(mEventAction);
    }

    /**
     * 已完成页面接收的工人数据数据回调
     */
    private void isFinishedCallBack() {
        if (mOriginalList == null || mOriginalList.isEmpty())
            return;
        Log.d("selectWorkerAssiting", "selectWorkerAssiting==isFinishedCallBack:==" + isHaveSelectedPeple);
        // When no people were chosen before, the proportional screen is started first, and then
        // the selection is posted and this screen closes.
        if (!isHaveSelectedPeple) {
            // 启动 公摊比例界面 让 公摊界面 去加载数据并展示
            IntentUtil.startFmSelectWorkerActivityWithProportionalValue(this, orderId, orderTypeId, regionId, false, true, isHaveSelectedPeple);
        }
        //点击确定之后 将选中的人员的名单返回到前一页面
        List<FmAssignerListBean.UserListBean> selectedList = new ArrayList<>();
        // Collects from mOriginalList, so selected workers hidden by the current filter are still
        // sent.
        for (int i = 0; i < mOriginalList.size(); i++) {
            if (mOriginalList.get(i).isSelected()) {
                selectedList.add(mOriginalList.get(i));
            }
        }
        // 已完成页面点击 确定 发送事件
        EventAction mEventAction = new EventAction<>(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK);
        mEventAction.data1 = selectedList;
        mEventAction.data2 = isHaveSelectedPeple;
        // Sent sticky; data2 carries isHaveSelectedPeple.
        EventBusManager.getInstance().postSticky(mEventAction);
        finish();
    }
    private void isFinishedCallBack_mWorkerList() {
        if (mOriginalList == null || mOriginalList.isEmpty())
            return;
        Log.d("selectWorkerAssiting", "selectWorkerAssiting==isFinishedCallBack:==" + isHaveSelectedPeple);
        if (!isHaveSelectedPeple) {
            // 启动 公摊比例界面 让 公摊界面 去加载数据并展示
            IntentUtil.startFmSelectWorkerActivityWithProportionalValue(this, orderId, orderTypeId, regionId, false, true, isHaveSelectedPeple);
        }
        //点击确定之后 将选中的人员的名单返回到前一页面
        List<FmAssignerListBean.UserListBean> selectedList = new ArrayList<>();
        // Same collection as isFinishedCallBack, but each selected bean takes the radio of every
        // passed entry with an equal name, so with repeated names the last one wins. An empty
        // passed radio becomes "10"; for example, "" gives "10" and "30" gives "30". Selected
        // beans with no name match keep their own radio.
        for (int i = 0; i < mOriginalList.size(); i++) {
            FmAssignerListBean.UserListBean listBean = mOriginalList.get(i);
            if (listBean.isSelected()) {
                if(mWorkerList!=null){
                    for(FmAssignerListBean.UserListBean listBean2:mWorkerList){
                        if(listBean.getName().equals(listBean2.getName())){
                            Log.d("wwwww",listBean2.getRadio()+"== 张三===="+listBean.getName());
                            if(TextUtils.isEmpty(listBean2.getRadio())){
                                listBean.setRadio("10");
                            }else {
                                listBean.setRadio(listBean2.getRadio());
                            }
                        }

                    }
                }
                selectedList.add(listBean);
            }
        }
        // 已完成页面点击 确定 发送事件
        // 这里来定义 已完成 界面接受到的消息类型
        EventAction mEventAction = new EventAction<>(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1);
        mEventAction.data1 = selectedList;
        mEventAction.data2 = isHaveSelectedPeple;
        mEventAction.data3 = true;
        EventBusManager.getInstance().postSticky(mEventAction);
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
