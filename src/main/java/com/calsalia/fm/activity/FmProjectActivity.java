/*
 * Shows the regions a scanned code can belong to and, when one is tapped, checks in the background
 * whether that region's locally stored master data contains the scanned code. The region list
 * comes from the server; if the request fails with no exception object, it comes from the offline
 * cache instead. The background task writes regionId, regionName and isHasCode onto the activity,
 * then sends message 0 to MyHandler, which reads those fields on the main thread. MyHandler then
 * offers the basic-data screen, warns that the code is missing, or posts
 * FM_MASTER_PREJECT_CALLBACK and closes the activity. mList and mAdapter are created in initView,
 * so that must run before getData delivers any result.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmCommunityAdapter;
import com.calsalia.fm.bean.fmbean.FmMasterDataQrBean;
import com.calsalia.fm.bean.fmbean.NewFmCommunityBean;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.dao.FmMasterDataDao;
import com.calsalia.fm.request.FmRequest;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.taldabex.route.CommonIntentUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.thread.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/****
 * 扫描过后 选择项目选取
 */
public class FmProjectActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "FmCommunityActivity";

    /**
     * Scanned QR value from the intent; each precut detail entry's code in the region data is
     * compared against it with equals.
     */
    private String code;
    public static final String INTENT_ID = "regionId";
    public static final String INTENT_TYPE = "type";

    public static final String INTENT_CODE = "code";

    private List<NewFmCommunityBean.RegionlistBean> mList;
    private FmCommunityAdapter mAdapter;
    private ListView mListView;
    /**
     * Passed through unchanged as data3 of the callback event; it is read from the intent with a
     * default of 1.
     */
    private int mType;
    /**
     * Carries the worker thread's result back to the main thread, where dialogs and finish() are
     * called.
     */
    private MyHandler handler;
    private FmMasterDataQrBean fmMasterDataQrBean;
    /**
     * Set by the worker only when the parsed data's regionId equals the clicked region's; an empty
     * value tells MyHandler that no project data was found.
     */
    private String regionId;
    private String regionName;
    private boolean isHasCode; //当前项目下是否存在该二维码code

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_project);
        // The handler must exist before any item click, because the worker thread sends its
        // message through it.
        handler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_project_select));
        if (getIntent() != null) {
            // When the extra is absent, mType stays 1 and code stays null.
            mType = getIntent().getIntExtra(INTENT_TYPE, 1);
            code = getIntent().getStringExtra(INTENT_CODE);
        }
        mListView = (ListView) findViewById(R.id.listView);

        mList = new ArrayList<>();
        mAdapter = new FmCommunityAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        // The empty view stays visible until initCommunityResponse adds regions.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on an empty list are ignored, so mList.get cannot be reached with no rows.
                if (CollectionUtils.isEmpty(mList)) {
                    return;
                }
                itemClick(position);
            }
        });
    }

    /**
     * 某个园区下是否存在当前扫描位置记录
     * 点击判断当前位置二维码是否存在当前园区（根据二维码中值code判断）
     * 在后台线程中异步进行判断
     *
     * @param position
     */
    private void itemClick(final int position) {
        // The bean is read on the main thread and captured as final, so the worker uses the region
        // that was tapped.
        final NewFmCommunityBean.RegionlistBean regionlistBean = mList.get(position);
        ThreadHelper.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                Log.i("tag", "run()-->" + Thread.currentThread().getName() + "开始");
                //选择项目在本地数据中读取
                FmMasterDataDao fmMasterDataDao = new FmMasterDataDao();
                // These fields are reset at the start of each run, so a previous tap's result
                // cannot be reported for this one.
                regionId = null;
                regionName = null;
                isHasCode = false;
                // Despite the variable name, the returned text is parsed as JSON below. An empty
                // result skips parsing, and the handler then decides from regionId and isHasCode
                // as cleared above.
                String filePath = fmMasterDataDao.readFileMasterDataRegion(code, regionlistBean.getRegionId());
                if (TextUtils.isEmpty(filePath)) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                fmMasterDataQrBean = JSON.parseObject(filePath, FmMasterDataQrBean.class);
                if (fmMasterDataQrBean != null) {
                    // Fields are set only when the parsed data belongs to the clicked region.
                    // Otherwise regionId and regionName stay cleared.
                    if (regionlistBean.getRegionId().equals(fmMasterDataQrBean.getRegionId())) {
                        regionId = regionlistBean.getRegionId();
                        regionName = regionlistBean.getRegionName();
                        List<FmMasterDataQrBean.PrecutDetailVoList> masterVoLists = fmMasterDataQrBean.getPrecutDetailVoList();
                        //在数据中，循环遍历，判断是否存在code
                        for (int i = 0; i < masterVoLists.size(); i++) {
                            // The loop stops at the first equal entry. For example, with code "A"
                            // and entries "B" and "A", isHasCode becomes true on the second pass.
                            if (masterVoLists.get(i).code.equals(code)) {
                                isHasCode = true;
                                break;
                            }
                        }
                    }
                }
                Log.i("tag", "stop()-->" + "结束遍历");
                //真正的点击事件，对应到Itemclick事件
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        if (action == null) {
            return;
        }
        // The screen closes on either classify event; any other event type is ignored.
        switch (action.getType()) {
            case FM_MASTER_FACILITY_CLASSIFY:
                finish();
                break;
            case FM_MASTER_DEVICE_CLASSIFY:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        FmRequest.getCommunityList(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                FmProjectActivity.this.dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                FmProjectActivity.this.initCommunityResponse(result);
                FmProjectActivity.this.dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                FmProjectActivity.this.dialogOff();
                // A failure with no exception object falls back to the cached region list. A
                // failure with an exception only shows msg, and the list stays empty.
                if (error == null) {
                    String cacheData = DaoUtils.getCacheData("fm/offline/region", "community");
                    FmProjectActivity.this.initCommunityResponse(cacheData);
                } else {
                    FmProjectActivity.this.showToast(msg);
                }
            }
        });
    }

    /**
     * Appends rather than replaces, so each call adds its regions after any already in mList. A
     * null parse result leaves the list untouched.
     */
    private void initCommunityResponse(String result) {
        NewFmCommunityBean newFmCommunityBean = JSON.parseObject(result, NewFmCommunityBean.class);
        if (newFmCommunityBean == null) {
            return;
        }
        mList.addAll(newFmCommunityBean.getRegionlist());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; row taps go through the item click listener.
        if (v == mBtnBack) {
            finish();
        }
    }

    /**
     * 静态内部类  避免内存泄露
     */
    static class MyHandler extends Handler {
        WeakReference<FmProjectActivity> mWeakReference;

        MyHandler(FmProjectActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                final FmProjectActivity activity = mWeakReference.get();
                switch (msg.what) {
                    case 0:
                        Log.i("tag", "开始进入handler==============" + activity.regionId + "=======" + activity.regionName);
                        // The checks run in order. If no region matched, it offers the basic-data
                        // module. If the region matched but the code was absent (regionId set,
                        // isHasCode false), it shows the no-code alert. Only when both pass is the
                        // selection posted.
                        if (TextUtils.isEmpty(activity.regionId)) {
                            //未找到项目数据，进入基础数据模块
                            DialogUtil.showConfirm(activity.mContext, StringUtils.getString(R.string.fm_scan_master_data_project_msg), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    CommonIntentUtil.startBasicDataActivity(activity.mContext);
                                }
                            });
                            return;
                        }
                        if (!activity.isHasCode) {
                            DialogUtil.showAlert(activity.mContext, StringUtils.getString(R.string.fm_scan_master_data_project_nocode_msg), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    activity.dialogOff();
                                    colorDialog.dismiss();
                                }
                            });
                            return;
                        }
                        // The listener receives data1 as the region name, data2 as the region id
                        // and data3 as the type taken from the intent.
                        EventAction eventAction = new EventAction(EventType.FM_MASTER_PREJECT_CALLBACK);
                        eventAction.data1 = activity.regionName;
                        eventAction.data2 = activity.regionId;
                        eventAction.data3 = activity.mType;
                        //通知选中的项目
                        Log.i("tag", "发送eventbus==============" + activity.regionId + "=======" + activity.regionName);
                        EventBusManager.getInstance().post(eventAction);
                        // The activity closes right after posting, so the event carries the only
                        // record of the choice.
                        activity.finish();
                        break;
                }
            }
        }
    }
}
