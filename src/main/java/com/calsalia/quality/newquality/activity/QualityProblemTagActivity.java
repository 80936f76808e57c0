/*
 * Shows a pick list of problem tags and returns the tapped tag to the caller as an activity
 * result. getData reads any earlier choice from the starting intent, then requests the tags from
 * the server. If the request fails, it falls back to cached "problemLabel" JSON. Both paths feed
 * processData, which refills the shared mList that the adapter was built on and marks the entry
 * whose id matches the earlier choice. The same extra key carries the earlier choice in and the
 * new choice out.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.QualityProblemTagAdapter;
import com.calsalia.quality.newquality.bean.ProblemLableBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityProblemTagBean;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题标签
 */

public class QualityProblemTagActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Extra key used both for the preselected tag read in getData and for the tag returned in the
     * result intent.
     */
    public static String INTENT_PROBLEM_TAG_DATA = "tag_data";

    private QualityProblemTagAdapter mAdapter;
    /**
     * Backing list given to the adapter. processData clears and refills this same instance instead
     * of replacing it, so the adapter keeps seeing the current rows.
     */
    private List<ProblemTagBean> mList = new ArrayList<>();
    private ListView myListView;
    private TextView mBtnOk;
    /**
     * Tag passed in by the caller. When it is null, processData marks no entry as selected.
     */
    private ProblemTagBean selectedTagBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_reason);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_problem_tag));
        myListView = (ListView) findViewById(R.id.listView);
        mBtnOk = (TextView) findViewById(R.id.ok_getSeason2);
        // The confirm button stays hidden because tapping a row returns the result at once.
        mBtnOk.setVisibility(View.GONE);
        initListView();
    }

    private void initListView() {
        mAdapter = new QualityProblemTagAdapter(mContext, mList);
        myListView.setAdapter(mAdapter);
        // The empty view stays visible until processData puts rows into mList. It remains if
        // neither the server nor the cache yields any tags.
        myListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A negative position is ignored, so nothing is returned and the screen stays
                // open.
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent();
                // The bean is cast so the Parcelable overload of putExtra is used. If the tapped
                // row is the preselected one, its selection flag is set to true when it is
                // returned.
                intent.putExtra(INTENT_PROBLEM_TAG_DATA, (Parcelable) mList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedTagBean = intent.getParcelableExtra(INTENT_PROBLEM_TAG_DATA);
        }
        // Records usage of this screen with the tag-query URL, the screen title and the NewQM
        // business type before the request starts.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_PROBLEM_TAG,
                StringUtils.getString(R.string.qm_new_problem_tag),
                ReportBusinessType.NewQM.name());
        QualityRequest.getProblemTag(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                dialogOff();
                // A null parse result is shown as an HTTP failure. Missing data or an empty list
                // returns silently, leaving the previous rows and the empty view as they were.
                QualityProblemTagBean tagBean = JSON.parseObject(json, QualityProblemTagBean.class);
                if (tagBean == null) {
                    showToast(R.string.qm_http_failure);
                    return;
                }
                if (tagBean.getData() == null ||
                        CollectionUtils.isEmpty(tagBean.getData().getList())) {
                    return;
                }
                processData(tagBean.getData().getList());
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                //使用本地缓存数据
                ProblemLableBean problemLableBean = JSONObject.parseObject(CacheManagerDao.getData("problemLabel"), ProblemLableBean.class);
                if (problemLableBean == null
                        || problemLableBean.getData() == null
                        || CollectionUtils.isEmpty(problemLableBean.getData().getList())) {
                    return;
                }
                List<ProblemLableBean.DataBean.ListBean> beans = problemLableBean.getData().getList();
                // Cached entries are a different type, so each is copied into a new ProblemTagBean
                // with only its id, parent id and name. Its selection flag is left unset until
                // processData checks it.
                List<ProblemTagBean> data = new ArrayList<>();
                for (ProblemLableBean.DataBean.ListBean b : beans) {
                    ProblemTagBean bean = new ProblemTagBean();
                    bean.setId(b.getId());
                    bean.setParentId(b.getParentId());
                    bean.setName(b.getName());
                    data.add(bean);
                }
                processData(data);
            }
        });
    }

    /**
     * Replaces the list contents and marks at most one entry: the first whose id equals the
     * preselected id. For example, a preselected id 7 against ids 3, 7, 7 marks only index 1,
     * because the loop breaks there.
     */
    private void processData(List<ProblemTagBean> list) {
        mList.clear();
        mList.addAll(list);
        if (selectedTagBean != null) {
            for (int i = 0; i < mList.size(); i++) {
                // Null rows are skipped. equals is called on the preselected tag's id, so that id
                // must not be null.
                if (mList.get(i) != null && ((selectedTagBean.getId()).equals(mList.get(i).getId()))) {
                    mList.get(i).setSelect(true);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so only it closes the screen
        // here.
        if (v.getId() == R.id.back_title) {
            finish();
        }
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
