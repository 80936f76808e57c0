/*
 * Lists the groups of one region and returns the chosen group through the event bus. getData takes
 * a region id and a type from the Intent, then reads the group list from an offline cache file
 * named after the region. When that file gives no content it falls back to a network request, and
 * both paths feed initResponse, which parses the JSON and appends the groups to the adapter's
 * list. A tap posts the group name, id and type under the event type from getSelectEventType,
 * which subclasses can override. The screen also closes when a facility or device job callback
 * event arrives.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmGroupAdapter;
import com.calsalia.fm.bean.fmbean.FmGroupBean;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组选择列表
 */
public class FmGroupActivity extends QdBaseActivity {

    /**
     * Intent key for the region id; without a region id no data is loaded and taps are ignored.
     */
    public final static String INTENT_ID = "regionId";
    /**
     * Intent key for a type value that is passed back unchanged as data3 of the selection event.
     */
    public final static String INTENT_TYPE = "type";

    private ListView mListView;
    private List<FmGroupBean.GrouplistBean> mList;
    private FmGroupAdapter mAdapter;
    private String regionId;
    /**
     * Stays 1 unless the Intent supplies another type.
     */
    private int mType = 1;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_group);

    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_group));
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new FmGroupAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FmGroupBean.GrouplistBean fmGroup = mList.get(position);
                // An empty region id means nothing was loaded, so the tap does nothing.
                if (TextUtils.isEmpty(regionId)) {
                    return;
                }
                if (fmGroup != null) {
                    EventAction eventAction = new EventAction<>(getSelectEventType());
                    eventAction.data1 = fmGroup.getGroupName();
                    eventAction.data2 = fmGroup.getGroupId();
                    // data3 echoes the type received in the Intent.
                    eventAction.data3 = mType;
                    EventBusManager.getInstance().post(eventAction);
                    finish();
                }
            }
        });
    }

    /**
     * 选中分组后发出的事件类型
     */
    protected EventType getSelectEventType() {
        // Subclasses can return a different type to reuse this list while posting a different
        // selection event.
        return EventType.FM_GROUP_INFO;
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction == null) {
            return;
        }
        switch (eventAction.getType()) {
            // Either job callback event closes this screen; all other events are ignored.
            case FMJOB_FACILITY_CALLBACK:
                finish();
                break;
            case FMJOB_DEVICE_CALLBACK:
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
            regionId = intent.getStringExtra(INTENT_ID);
            mType = intent.getIntExtra(INTENT_TYPE, 1);
        }
        // Without a region id there is neither a cache file name nor a request parameter, so the
        // list stays empty.
        if (TextUtils.isEmpty(regionId)) {
            return;
        }
        // The region id doubles as the cache file name inside the fm/offline/group offline
        // directory.
        String readFile = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/group")}, regionId);
        if (TextUtils.isEmpty(readFile)) {
            // Only the network path calls doBuryPointRequest, passing the group-list URL, a label
            // and the NewFM business type.
            LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_GROUPLIST, "获取分组数据", ReportBusinessType.NewFM.name());
            FmRequest.getGroupList(regionId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    initResponse(result);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException error, String message) {
                    dialogOff();
                    // The failure message is shown as a toast and the list stays as it was.
                    showToast(message);
                }
            });
        } else {
            initResponse(readFile);
        }
    }

    private void initResponse(String result) {
        FmGroupBean fmGroupBean;
        // Malformed JSON is caught and treated like a null parse result, so both show the generic
        // http_failure toast instead of throwing.
        try {
            fmGroupBean = JSON.parseObject(result, FmGroupBean.class);
        } catch (JSONException e) {
            fmGroupBean = null;
        }
        if (fmGroupBean == null) {
            showToast(R.string.http_failure);
            return;
        }
        // Groups are appended to the list the adapter already holds, then the adapter is told to
        // redraw.
        mList.addAll(fmGroupBean.getGrouplist());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Both lifecycle overrides only defer to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
