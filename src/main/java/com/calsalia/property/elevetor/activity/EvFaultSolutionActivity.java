/*
 * Fetches the list of fault solutions and lets the user mark exactly one. The same parser handles
 * both a cached reply and a network reply. Tapping a row clears every isSelected flag, sets the
 * flag on that row, records its position and reveals the confirm button. Confirming posts an
 * EV_SELECT_FAULT_SOLUTION EventAction carrying the chosen entity on the event bus, then closes
 * the screen. The screen does not return a result through the Intent.
 */
package com.calsalia.property.elevetor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvFaultSolutionAdapter;
import com.calsalia.property.elevetor.bean.SolutionEntity;
import com.calsalia.property.elevetor.webrequest.EvFaultSolutionService;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EvFaultSolutionActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "EvSelectSolutonActivity";

    private ListView mListView;
    private TextView mTextOk;
    private EvFaultSolutionAdapter mAdapter;
    private List<SolutionEntity.DataEntity.SolutionVoListEntity> mList;

    /**
     * Defaults to 0, but callBackData is reached only through mTextOk, which stays hidden until
     * itemClick sets this index.
     */
    private int mSelectPosition;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_soluton);
    }

    @Override
    protected void initView() {
        initTitleView("故障解决方案");

        mListView = findViewById(R.id.listView);
        mTextOk = findViewById(R.id.ok_evsolution);
        // The confirm button is hidden until a row is picked, so nothing is posted without a
        // selection.
        mTextOk.setVisibility(View.GONE);

        mList = new ArrayList<>();
        mAdapter = new EvFaultSolutionAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextOk.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });
    }

    @Override
    protected void getData() {

        // A doBuryPointRequest call is made with the solution URL, a label and the ELEV business
        // type before the fetch starts.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_SOLUTION,
                "电梯解决方案", ReportBusinessType.ELEV.name());

        EvFaultSolutionService.getInstance().getFaultSolutionData(
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        initFaultSolutionResponse(result);
                        dialogOff();
                    }

                    @Override
                    public void onCacheCallBack(String result) {
                        // A cached reply fills the list first, and a later network reply replaces
                        // it through the same clear-then-add path.
                        initFaultSolutionResponse(result);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String strMsg) {
                        dialogOff();
                        showToast(strMsg);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mTextOk) {
            callBackData();
        }
    }

    private void initFaultSolutionResponse(String result) {
        SolutionEntity entity = JSON.parseObject(result, SolutionEntity.class);
        if (entity != null && entity.code == 0 && entity.data != null && entity.data.solutionVoList != null) {
            // Clearing first keeps a cache-then-network sequence from duplicating rows.
            mList.clear();
            // The confirm button is hidden again on each reload, so the user must pick from the
            // newly loaded rows before confirming.
            mTextOk.setVisibility(View.GONE);
            mList.addAll(entity.data.solutionVoList);
            mAdapter.notifyDataSetChanged();
        } else {
            showToast(R.string.http_failure);
        }
    }

    private void callBackData() { 
        // The bounds check guards against mSelectPosition pointing past a list that was replaced
        // after the pick.
        if (mList != null && !mList.isEmpty() && mList.size() > mSelectPosition) {
            EventAction action = new EventAction(EventType.EV_SELECT_FAULT_SOLUTION);
            // The selected entity object itself is placed in data1 for subscribers to
            // EV_SELECT_FAULT_SOLUTION.
            action.data1 = mList.get(mSelectPosition);
            EventBusManager.getInstance().post(action);
            finish();
        }
    }
    
    private void itemClick(int position) {
        if (mList != null && !mList.isEmpty() && mList.size() > position) {
            // Tapping the row that is already selected does nothing, which avoids a redundant
            // adapter refresh.
            if (mList.get(position).isSelected) {
                return;
            }
            mSelectPosition = position;
            mTextOk.setVisibility(View.VISIBLE);

            // Every flag is reset before the new row is set, so at most one entity has isSelected
            // true.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).isSelected = false;
            }
            
            SolutionEntity.DataEntity.SolutionVoListEntity solutionVoListEntity = mList.get(position);
            solutionVoListEntity.isSelected = true;
            mAdapter.notifyDataSetChanged();
        }
    }
    
}
