/*
 * Shows a month calendar of punching check records and, below it, the records of the selected day.
 * getData sets up the list and its adapter and requests the current month. A month change, whether
 * from the arrow buttons or the calendar's own onMonthChange, requests the month the calendar now
 * selects. Each response replaces recodeBeanData, marks record days on the calendar and fills
 * checkRecordList for the selected day. Date clicks refill that list from the cached month without
 * a new request. checkRecordList is the single list instance held by the adapter, so it is only
 * ever changed in place.
 */
package com.calsalia.punching.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.punching.R;
import com.calsalia.punching.adapter.PunchRecordAdapter;
import com.calsalia.punching.bean.PunchRecodeBean;
import com.calsalia.punching.calendar.DateUtils;
import com.calsalia.punching.calendar.MonthDateView;
import com.calsalia.punching.request.PunchRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 电子稽查记录界面
 */

public class PunchingRecordActivity extends QdBaseActivity implements View.OnClickListener {

    private MonthDateView mMonthDateView;

    private LinearLayout mLlPreMonth;
    private LinearLayout mLlNextMonth;
    private TextView mTvYearMonth;
    private ListView mLvRecord;
    /**
     * Records of the last loaded month, one entry per date; this is null until the first response,
     * and date clicks do nothing until then.
     */
    private List<PunchRecodeBean.DataBean> recodeBeanData;
    /**
     * Created once in getData and handed to the adapter; doSelectDate clears and refills this same
     * instance, so assigning a new list would leave the adapter showing the old one.
     */
    private List<PunchRecodeBean.DataBean.CheckSubListMsgsBean> checkRecordList;
    private PunchRecordAdapter mAdapter;
    private TextView mTvRecordNo;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_punching_record);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.punch_record_title));
        mLlPreMonth = (LinearLayout) findViewById(R.id.ll_pre_month);
        mTvYearMonth = (TextView) findViewById(R.id.tv_year_month);
        mLlNextMonth = (LinearLayout) findViewById(R.id.ll_next_month);
        mMonthDateView = (MonthDateView) findViewById(R.id.monthDateView);
        mLvRecord = (ListView) findViewById(R.id.lv_record);
        mTvRecordNo = (TextView) findViewById(R.id.tv_record_no);
        // Empty date strings from the calendar are ignored; a month change reported by the
        // calendar reloads from the server for the year and month the calendar now selects.
        mMonthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickDate(String selectDate) {
                if(!TextUtils.isEmpty(selectDate)){
                    doSelectDate(selectDate);
                }
            }

            @Override
            public void onMonthChange(boolean isLeft) {

                getPunchRecord(mMonthDateView.getSelectedYear(),mMonthDateView.getSelectedMonth());

            }
        });
        mMonthDateView.setYearMonthTextView(mTvYearMonth);
    }

    @Override
    protected void initTitleView(String title) {
        mBtnBack = (ImageView) findViewById(R.id.punch_back_title);
        mTextTitle = (TextView) findViewById(R.id.punch_content_title);
        if (mTextTitle != null && title != null) {
            mTextTitle.setText(title);
        }

        mLayoutSearch = (LinearLayout) findViewById(R.id.punch_container_search);
        mBtnSearch = (ImageView) findViewById(R.id.punch_search_btn_title);
        mEditSearch = (EditText) findViewById(R.id.punch_search_edit_title);
        mImageMenu = (ImageView) findViewById(R.id.punch_menu_title);
        mTextMenu = (TextView) findViewById(R.id.punch_menu_text_title);

    }

    private void doSelectDate(String selectDate) {

        // Does nothing until both the cached month and the list exist. Dates are matched by exact
        // string equality, so selectDate must use the same format as the server's dates; the
        // sub-records of every matching entry are appended.
        if(recodeBeanData != null && checkRecordList != null) {
            checkRecordList.clear();
            for (PunchRecodeBean.DataBean dataBean : recodeBeanData) {
                if(!selectDate.equals(dataBean.getDate())){
                    continue;
                }
                checkRecordList.addAll(dataBean.getCheckSubListMsgs());

            }
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.punch_back_title){
            finish();
        }else if(v.getId() == R.id.ll_pre_month){
            // The calendar moves its selection first, so the request below loads the new month.
            mMonthDateView.onLeftClick();
            getPunchRecord(mMonthDateView.getSelectedYear(),mMonthDateView.getSelectedMonth());
        }else if(v.getId() == R.id.ll_next_month){
            mMonthDateView.onRightClick();
            getPunchRecord(mMonthDateView.getSelectedYear(),mMonthDateView.getSelectedMonth());

        }
    }

    @Override
    protected void setListener() {

        mBtnBack.setOnClickListener(this);
        mLlPreMonth.setOnClickListener(this);
        mLlNextMonth.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0); the header adds 1 for display, while
        // getPunchRecord receives the zero-based value and adds 1 itself.
        int month = calendar.get(Calendar.MONTH);
        mTvYearMonth.setText(year+"年"+MonthDateView.addZero(month+1)+"月");
        checkRecordList = new ArrayList<>();
        mAdapter = new PunchRecordAdapter(this, checkRecordList);
        mLvRecord.setAdapter(mAdapter);
        // The list shows tv_record_no instead whenever checkRecordList is empty.
        mLvRecord.setEmptyView(mTvRecordNo);

        getPunchRecord(year,month);
    }

    private void getPunchRecord(int year, int month) {
        // The range covers the whole month, from day 01 up to the day count DateUtils.getMonthDays
        // returns for the zero-based month.
        String startDate = year+"-"+MonthDateView.addZero(month+1)+"-01";
        String endDate = year+"-"+MonthDateView.addZero(month+1)+"-"+ DateUtils.getMonthDays(year,month);
        PunchRequest.getPunchRecord(startDate,endDate, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                processResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // On failure only a toast is shown; recodeBeanData, the calendar marks and the
                // list keep the previously loaded data.
                ToastUtil.show(mContext,msg);
            }
        });
    }

    private void processResponse(String result) {
        PunchRecodeBean bean = JSON.parseObject(result, PunchRecodeBean.class);
        // On a null bean or empty data the month has no records: recodeBeanData, the calendar marks
        // and the list are emptied.
        if(bean == null || CollectionUtils.isEmpty(bean.getData())){
            recodeBeanData = new ArrayList<>();
            mMonthDateView.setDaysHasThingList(recodeBeanData);
            mMonthDateView.invalidate();
            doSelectDate("");
        }else{
            recodeBeanData = bean.getData();
            mMonthDateView.setDaysHasThingList(recodeBeanData);
            mMonthDateView.invalidate();
            // Built from the calendar's selection in year-month-day order, with 1 added to the
            // zero-based month, so that it can be compared with each record's date in
            // doSelectDate.
            String selectDate = mMonthDateView.getSelectedYear()+"-"+MonthDateView.addZero(mMonthDateView.getSelectedMonth()+1)+"-"+MonthDateView.addZero(mMonthDateView.getSelectedDay());

            doSelectDate(selectDate);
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
