/*
 * Lets the user pick a point for a task quality item and returns the choice to the caller. Points
 * are fetched by task id, quality item id and keyword. The first load uses an empty keyword, and
 * the keyboard search action sends later ones. If the request fails, the point list passed in the
 * intent is shown instead. Tapping a point that does not count as already qualified returns its
 * id, its name and type RESULT_INTENT_POINT_TYPE_CHOISE with RESULT_OK, then closes.
 */
package com.calsalia.quality.newquality.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.QualityPointListAdapter;
import com.calsalia.quality.newquality.bean.QualityPointBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：点位列表页面
 */
public class QualityPointListActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * The value sent under RESULT_INTENT_POINT_TYPE when a point is picked from this list.
     */
    public static final int RESULT_INTENT_POINT_TYPE_CHOISE = 0;
    public static final String INTENT_TASK_ID = "taskId";
    public static final String INTENT_TASK_QUALITY_ITEM_ID = "taskQualityItmeId";
    public static final String INTENT_TASK_IS_QUALIFIED = "isQualified";
    public static final String RESULT_INTENT_POINT_ID = "pointId";
    public static final String RESULT_INTENT_POINT_NAME = "pointName";
    public static final String RESULT_INTENT_POINT_TYPE = "scanCode";
    public static final String INTENT_TASK_POINTS_LIST = "taskPointsList";
    private TextView mContentTitle;
    private EditText mSearchEditTitle;
    private ImageView mIvClear;
    private String mTaskId,mTaskQualityItemId;
    private boolean mIsQualified;
    private RefreshableListView mListView;
    private ImageView mBackTitle;
    private QualityPointListAdapter mAdapter;
    /**
     * The shown rows; the adapter holds this same list, and processData refills it in place.
     */
    private List<TaskPointsBean> mListData;
    /**
     * Fallback points from the intent, shown only when the server request fails.
     */
    private ArrayList<TaskPointsBean> mPointsList;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_select_point);
    }

    @Override
    protected void initView() {
        mBackTitle = (ImageView) findViewById(R.id.back_title);
        mContentTitle = (TextView) findViewById(R.id.content_title);
        mSearchEditTitle = (EditText) findViewById(R.id.et_search);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mListView = (RefreshableListView) findViewById(R.id.lv_quality_tasklist);

        mContentTitle.setText(StringUtils.getString(R.string.qm_new_select_point_title));

        mListData = new ArrayList<>();
        mAdapter = new QualityPointListAdapter(mContext,mListData);
        mListView.setEmptyView(findViewById(R.id.emptyView));
        // Pull-to-refresh is disabled, because each search replaces the whole list in one request.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mBackTitle.setOnClickListener(this);
        mIvClear.setOnClickListener(this);

        mSearchEditTitle.requestFocus();
        mSearchEditTitle.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the search field has text.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        mSearchEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a query, using the trimmed text. Returning true
                // consumes every editor action, including non-search ones.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.hideKeyBoard(mContext, mSearchEditTitle);
                    String keyword = mSearchEditTitle.getText().toString().trim();
                    mAdapter.setKeyword(keyword);
                    getPointItemList(keyword);
                }
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The view position is one ahead of the list index; e.g. position 1 selects
                // mListData[0].
                int itemPosition = position - 1;
                final TaskPointsBean pointItem = mListData.get(itemPosition);
                if(pointItem != null){
                    //当前合规，或之前合规
                    boolean currExist = (1 == pointItem.getIsQualified());
                    // A point counts as taken when its isQualified is 1, or when it is 2 and this
                    // task was opened with mIsQualified true; e.g. value 2 with mIsQualified false
                    // stays selectable. Taps on taken points do nothing.
                    boolean isExist = currExist || (mIsQualified
                            && 2 == pointItem.getIsQualified());
                    if (!isExist) {
                        //回传选择的点位
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_INTENT_POINT_ID, pointItem.getTaskPointId());
                        intent.putExtra(RESULT_INTENT_POINT_NAME, pointItem.getName());
                        intent.putExtra(RESULT_INTENT_POINT_TYPE, RESULT_INTENT_POINT_TYPE_CHOISE);
                        QualityPointListActivity.this.setResult(Activity.RESULT_OK, intent);
                        // Finishing right after setResult delivers the chosen point to the caller.
                        QualityPointListActivity.this.finish();
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTaskId = intent.getStringExtra(INTENT_TASK_ID);
            mIsQualified = intent.getBooleanExtra(INTENT_TASK_IS_QUALIFIED, false);
            mTaskQualityItemId = intent.getStringExtra(INTENT_TASK_QUALITY_ITEM_ID);
            // Must be an ArrayList extra, because processData takes an ArrayList for this
            // fallback.
            mPointsList = intent.getParcelableArrayListExtra(INTENT_TASK_POINTS_LIST);

            //设置合规判断条件
            mAdapter.setIsQualified(mIsQualified);
        }
        // This runs after the intent is read, so mTaskId is set for the first query; with no
        // intent, the task id stays empty and nothing is requested.
        getPointItemList("");
    }

    /**
     * Description : 获取点位列表
     * @param keyword
     */
    private void getPointItemList(String keyword){
        // With an empty task id, no request is made and the list stays as it was.
        if(!TextUtils.isEmpty(mTaskId)){

            // Each query first sends a tracking report carrying the query URL, this screen's title
            // and the business type.
            LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_TASK_POINT, StringUtils.getString(
                    R.string.qm_new_select_point_title), ReportBusinessType.NewQM.name());

            QualityRequest.queryTaskPoint(mTaskId,mTaskQualityItemId, keyword, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    dialogOff();
                    QualityPointBean pointBean = JSON.parseObject(result,QualityPointBean.class);
                    // A response with no data or no lists leaves the current rows unchanged.
                    if(pointBean != null && pointBean.getData() != null && pointBean.getData().getLists() != null){
                        processData(pointBean.getData().getLists());
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    // On failure the intent's points are shown, whatever the keyword was; if none
                    // were passed, the current rows stay.
                    if(!CollectionUtils.isEmpty(mPointsList)){
                        processData(mPointsList);
                    }
                }
            });
        }
    }

    private void processData(ArrayList<TaskPointsBean> pointsList){
        // Refills the same list object the adapter holds instead of swapping in a new one, so
        // notifyDataSetChanged is enough.
        if(!mListData.isEmpty()){
            mListData.clear();
        }
        mListData.addAll(pointsList);
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.back_title == id) {
            finish();
        } else if (R.id.iv_clear == id) {
            // Clearing resets the adapter's keyword but sends no new query, so the last search
            // results stay until the next search.
            if(!TextUtils.isEmpty(mSearchEditTitle.getText())){
                mSearchEditTitle.getText().clear();
                mAdapter.setKeyword("");
            }
        }
    }

    @Override
    public void onResume() {
        // Only delegates to the base class.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
