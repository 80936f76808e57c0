/*
 * Shows a selectable list of repair companies and sends the chosen one back over the event bus.
 * getData reads the caller's position and field from the Intent. It then fills the list from an
 * offline cache file whose name matches the user's organ id, or from a network request when no
 * such file gives content. Both paths end in initResponse, which parses the JSON and appends the
 * company list to the list the adapter shows. A tap posts an FM_MASTER_FIX_COMPANY event with
 * name, id, position and field, then closes the screen; getData relies on initView having created
 * the list and adapter first.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmFixCompanyAdapter;
import com.calsalia.fm.bean.fmbean.FmFixCompanyBean;
import com.calsalia.fm.dao.FmFixCompanyDao;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取维修公司选择列表
 */
public class FmFixCompanyActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the caller's position; its value is "POSITION", and the position read
     * with it is echoed back unchanged as data3 of the selection event.
     */
    public static final String POSITIONN = "POSITION";
    /**
     * Intent extra key for the field name; only the values "maintenanceCompany" and "fixCompanyId"
     * make a tap post an event.
     */
    public static final String FIELD = "field";

    private ListView mLv;
    private TextView mTvTitle;

    private FmFixCompanyAdapter mAdapter;

    private FmFixCompanyBean fmFixCompanyBean;
    /**
     * Backing list shared with the adapter; it is filled in place rather than replaced, so the
     * adapter keeps showing the same instance.
     */
    private List<FmFixCompanyBean.FmCompanyVoList> fmCompanyVoList;

    /**
     * Stays 0 when the Intent carries no position extra.
     */
    private int mPosition;
    private String field;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_fix_company);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_fix_company_select));

        // Placeholder until initResponse replaces it with the parsed bean.
        fmFixCompanyBean = new FmFixCompanyBean();
        fmCompanyVoList = new ArrayList<>();

        mLv = findViewById(R.id.listView);
        mTvTitle = findViewById(R.id.tv_title);
        mAdapter = new FmFixCompanyAdapter(this, fmCompanyVoList);
        mLv.setAdapter(mAdapter);
        // The empty view stays visible until a response adds rows.
        mLv.setEmptyView(findViewById(R.id.emptyView));

    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra(POSITIONN, 0);
            field = intent.getStringExtra(FIELD);
        }

        // With no cache names, no cache file is read and the list is requested from the network.
        List<String> stringList = FmFixCompanyDao.getCacheDataName();

        if (CollectionUtils.isEmpty(stringList)) {
            stringList = new ArrayList<>();
        }

        String readFile = null;

        for (int i = 0; i < stringList.size(); i++) {
            // Each cached name is compared with the current user's organ id, and only a matching
            // name is read as a file from the fm/fixcompany offline directory.
            if (FmUserUtils.getFmOrderUserBean().getOrganId().equals(stringList.get(i))) {
                readFile = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/fixcompany")}, stringList.get(i));
            }
            // The loop stops at the first read that yields non-empty content; a match that reads
            // as empty lets the search continue to later names.
            if (!TextUtils.isEmpty(readFile)) {
                break;
            }
        }

        // Null or empty content, meaning no match or an empty file, falls back to the network
        // request made with FmUserUtils.getOrganId().
        if (TextUtils.isEmpty(readFile)) {
            FmRequest.getFixCompany(FmUserUtils.getOrganId(), new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    // The rows are added before the progress dialog shown in onStartCallBack is
                    // dismissed.
                    initResponse(result);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String result) {
                    dialogOff();
                    // The failure text from the callback is shown as a toast and the list keeps
                    // whatever it already held.
                    showToast(result);
                }
            });
        } else {
            initResponse(readFile);
        }
    }

    private void initResponse(String result) {

        fmFixCompanyBean = JSON.parseObject(result, FmFixCompanyBean.class);

        // Parsed companies are appended to the existing list, then the adapter is told to redraw.
        fmCompanyVoList.addAll(fmFixCompanyBean.getFmCompanyVoList());

        mAdapter.notifyDataSetChanged();

    }


    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while the list holds no rows.
                if (CollectionUtils.isEmpty(fmCompanyVoList)) {
                    return;
                }
                FmFixCompanyBean.FmCompanyVoList fmCompanyVoList1 = fmCompanyVoList.get(position);
                if (fmCompanyVoList1 != null) {
                    // Both cases build the same event; any other field value leaves the screen
                    // open and posts nothing.
                    switch (field) {
                        case "maintenanceCompany":
                            EventAction eventAction1 = new EventAction<>(EventType.FM_MASTER_FIX_COMPANY);
                            eventAction1.data1 = fmCompanyVoList1.getFixCompanyName();
                            eventAction1.data2 = fmCompanyVoList1.getFixCompanyId();
                            // data3 and data4 echo the position and field received in the Intent,
                            // so the event carries back what the caller sent.
                            eventAction1.data3 = mPosition;
                            eventAction1.data4 = field;
                            EventBusManager.getInstance().post(eventAction1);
                            // Closing right after posting returns control to the calling screen.
                            finish();
                            break;
                        case "fixCompanyId":
                            EventAction eventAction = new EventAction<>(EventType.FM_MASTER_FIX_COMPANY);
                            eventAction.data1 = fmCompanyVoList1.getFixCompanyName();
                            eventAction.data2 = fmCompanyVoList1.getFixCompanyId();
                            eventAction.data3 = mPosition;
                            eventAction.data4 = field;
                            EventBusManager.getInstance().post(eventAction);
                            finish();
                            break;
                    }
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Only the title's back button is handled here; it closes the screen without posting any
        // event.
        if (view.getId() == R.id.back_title) {
            finish();
        }
    }
}
