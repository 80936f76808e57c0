/*
 * Runs the charge-entry screen for one job, where the user picks a charge standard, enters a
 * quantity or a unit price, adds the priced item to a list and then moves on with the whole list.
 * A selected standard arrives through onEventBusListener as mPricelistEntity plus childPosition,
 * and initViewData turns it into the draft mJobChargeInfo. getNum prices the draft locally from
 * tiered conditions, or sends it to JobSelectChargeService and applies the answer in
 * refreshMoneyAndSumUI. Job_ChargeNum decides whether a keyboard hide recalculates from the
 * quantity or takes the entered price as the amount. Added items live in mPayList, are saved
 * through JobCostRecodeDao under mJobId and are totalled into mMoneyAll, which next() hands on
 * with insurance use and custom fields in mCrmJobIntentBean.
 */
package com.calsalia.property.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.adapter.JobChargeAdapter;
import com.calsalia.property.business.jobcharge.bean.CostEntity;
import com.calsalia.property.business.jobcharge.bean.CostOfCalcEntity;
import com.calsalia.property.business.jobcharge.bean.CostStanConditionListEntity;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge;
import com.calsalia.property.business.jobcharge.webrequest.JobSelectChargeService;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.cache.dao.JobCostRecodeDao;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.http.service.ApiTemplateService;
import com.calsalia.property.framwork.inputfilter.InputFilter10Million2Dec;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomManager;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 受理单-收费
 */
@Deprecated
public class JobChargeNewActivity1 extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "JobChargeNewActivity";
    /**
     * Extra key for the CrmJobIntentBean that onQdCreate reads; job id, community id and the
     * insurance fields all come from it.
     */
    public static final String INTENT_DATA = "jobchargedata";

    private TextView mTextSmallReason;
    private TextView mTextMoneyAndNum;
    private EditText mEtNum;
    private TextView mTextMoney;
    private EditText mEtSinglePrice;
    private TextView mTextDetail;
    private TextView mTextAllMoney;
    private MyListView mListView;
    private LinearLayout mLayoutApiCustomView;
    private TextView mTextAdd;
    private RelativeLayout mLayoutDone;
    private TextView mTextDone;
    private Button mBtnNext;
    private LinearLayout mRelativeChargeProject;
    /**
     * mIsCondition and mIsStanRange are parsed from the selected standard in initViewData. When
     * both are 1, getNum takes the cumulative tier path. When both are 0, the flat price overrides
     * the tier result. Any other mix uses the single-tier path.
     */
    private int mIsCondition = 0;
    private int mIsStanRange = 0;
    /**
     * Set only by the single-tier path in getNum: 0 again before each run, then the matched tier's
     * isFix.
     */
    private int mIsfix = 0;//阶梯价格属性：0不相加，1相加（取固定值）
    private TextView mTextSymbolPrice;
    private TextView mTextSymbolMoney;
    private LayoutInflater inflater;
    private CrmJobIntentBean mCrmJobIntentBean;
    private String mCommunityId;
    private String mJobId;
    private JobSelectCharge.DataEntity.PriceListEntity mPricelistEntity;
    /**
     * Index into mPricelistEntity.getCostList() for the chosen standard; every read of the
     * standard's fields goes through it.
     */
    private int childPosition = 0;
    /**
     * Quantity used by getNum and passed to refreshMoneyAndSumUI; it is only overwritten after it
     * passes the greater-than-zero checks in doCountNumber or initViewData.
     */
    private double mChargeNum;
    /**
     * Unit price of the tier matched in the single-tier path; it is reset to 0 before the search,
     * so a quantity in no tier gives a charge of 0.
     */
    private double mCharge;
    /**
     * Price of the last tier parsed before the single-tier loop stopped; on a match whose isFix is
     * 1 this price becomes the whole charge.
     */
    private double stanConditionPrices;
    /**
     * Total of all added items with two decimals, or null until initAllMoney first runs; next()
     * requires it unless the first insurance option is checked.
     */
    private String mMoneyAll;
    private JobChargeAdapter mChargeAdapter;
    /**
     * Items already added; it backs mChargeAdapter and is saved for mJobId after every add and
     * delete, so it survives leaving the screen.
     */
    private ArrayList<JobChargeInfo> mPayList = new ArrayList<>();
    /**
     * Draft item for the standard currently selected; clearAllData sets it to null, which is why
     * the done and add handlers check it first.
     */
    private JobChargeInfo mJobChargeInfo = null;
    /**
     * True while the quantity field is editable and false while the price field is; keyBoardHide
     * uses it to choose doCountNumber or doCountSinglePrice.
     */
    private boolean Job_ChargeNum = true;
    /**
     * The standard's amount formatted with df, shown in the price field for formulas 1, 2, 3 and
     * 6.
     */
    private String singlePrice;
    /**
     * Taken from the event's third data item; sent in the cost calculation request and passed on
     * to the next screen.
     */
    private int mChargeType;
    /**
     * Set when the keyboard opens while either input has focus, so the hide handler still
     * recalculates when focus has already moved away.
     */
    private boolean isCountFocused = false;

    private View view_alert_red;
    /**
     * Pattern "######0.00" with US symbols always gives two decimals and a dot separator; for
     * example 3.456 becomes "3.46" and 12 becomes "12.00". The output can therefore be read back
     * by Double.parseDouble, as initViewData does.
     */
    private DecimalFormat df;
    private RadioButton rbt_first;
    private RadioButton rbt_second;
    private TextView tv_insurance_down;
    private TextView tv_insurance_up;
    private TextView tv_use_num;
    private RadioGroup rg_choose_insurance;
    private LinearLayout ll_isInsurance;
    private LinearLayout ll_insurance_num;
    /**
     * isInsurance and insurance_num come from the intent; use_insurance_num is the count the user
     * applies. It is 0 until the first radio is chosen, and the up and down buttons then keep it
     * between 1 and insurance_num.
     */
    private int isInsurance;
    private int insurance_num;
    private int use_insurance_num = 0;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens, so no recalculation starts before
        // a standard is chosen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_job_charge_new);
        inflater = LayoutInflater.from(this);
        mCrmJobIntentBean = getIntent().getParcelableExtra(INTENT_DATA);
        mJobId = mCrmJobIntentBean.getJobId();
        mCommunityId = mCrmJobIntentBean.getBeCommunityId();
        isInsurance = mCrmJobIntentBean.getIsInsurance();
        insurance_num = mCrmJobIntentBean.getInsuranceNum();
        // df is created here rather than in a field initializer; it is used by initAllMoney,
        // initViewData, getNum and refreshMoneyAndSumUI.
        df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_charge_title));
        mTextSmallReason = (TextView) findViewById(R.id.activity_job_charge_small_reason);
        mTextMoneyAndNum = (TextView) findViewById(R.id.activity_job_charge_money_number);
        mEtNum = (EditText) findViewById(R.id.et_job_charge_num);
        mTextMoney = (TextView) findViewById(R.id.activity_job_charge_money);
        mEtSinglePrice = (EditText) findViewById(R.id.et_charge_new_singlePrice);
        mTextDetail = (TextView) findViewById(R.id.activity_job_charge_money_detail);
        // The price field cannot take touch focus until initViewData finds a formula that allows
        // price entry.
        mEtSinglePrice.setFocusableInTouchMode(false);
        mTextAllMoney = (TextView) findViewById(R.id.activity_job_charge_all_money);
        mRelativeChargeProject = (LinearLayout) findViewById(R.id.activity_job_charge_list_one);
        mListView = (MyListView) findViewById(R.id.activity_job_charge_listview);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.crmJobCharge_apiCustomView);

        mTextAdd = (TextView) findViewById(R.id.tv_charge_new_add);
        mLayoutDone = (RelativeLayout) findViewById(R.id.rl_charge_new_done_rl);
        mTextDone = (TextView) findViewById(R.id.tv_charge_new_done_tv);

        mBtnNext = (Button) findViewById(R.id.btn_charge_new_next);

        mTextSymbolPrice = (TextView) findViewById(R.id.tv_charge_new_symbol_price);
        mTextSymbolMoney = (TextView) findViewById(R.id.tv_charge_new_symbol_money);
        view_alert_red = findViewById(R.id.view_alert_red);

        ll_isInsurance = findViewById(R.id.ll_isInsurance);
        ll_insurance_num = findViewById(R.id.ll_insurance_num);
        // The insurance section appears only when the job allows insurance and has uses left;
        // next() checks the same condition before it insists on a radio choice.
        if (isInsurance == 1 && insurance_num > 0) {
            ll_isInsurance.setVisibility(View.VISIBLE);
        } else {
            ll_isInsurance.setVisibility(View.GONE);
        }
        rg_choose_insurance = findViewById(R.id.rg_choose_insurance);
        rbt_first = (RadioButton) findViewById(R.id.rbt_first);
        rbt_second = (RadioButton) findViewById(R.id.rbt_second);
        tv_insurance_down = findViewById(R.id.tv_insurance_down);
        tv_insurance_up = findViewById(R.id.tv_insurance_up);
        tv_use_num = findViewById(R.id.tv_use_num);
        tv_use_num.setText(use_insurance_num + "");

        // The delete callback removes the row, refreshes the list, saves what remains for the job
        // and recomputes the total, in that order, so the saved list and the total match the list
        // on screen.
        mChargeAdapter = new JobChargeAdapter(this, mPayList, new JobChargeAdapter.onCallBack() {
            @Override
            public void listPositionDelect(int position) {//删除选项
                mPayList.remove(position);
                mChargeAdapter.notifyDataSetChanged();
                new JobCostRecodeDao().save(mJobId, mPayList);
                initAllMoney();
            }
        });
        mListView.setAdapter(mChargeAdapter);

    }

    /**
     * Sums the amount string of each item, which add and calculation store already formatted. For
     * example "12.50" and "3.00" give "15.50". An empty list gives "0.00", not an empty string.
     */
    private void initAllMoney() {
        double allMoney = 0;
        for (int i = 0; i < mPayList.size(); i++) {
            allMoney += Double.parseDouble(mPayList.get(i).getCount());
        }
        mMoneyAll = df.format(allMoney);
        mTextAllMoney.setText(getString(R.string.yuan) + mMoneyAll);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mRelativeChargeProject.setOnClickListener(this);

        mTextDone.setOnClickListener(this);

        // Both inputs share the same InputFilter10Million2Dec filter, so both get the same input
        // limits.
        mEtSinglePrice.setFilters(new InputFilter[]{new InputFilter10Million2Dec()});
        mEtNum.setFilters(new InputFilter[]{new InputFilter10Million2Dec()});

        // Switches the price field's style only when it changes between empty and non-empty: the
        // currency symbol, a text size of 20 or 15 and the typing hint. The visibility checks keep
        // repeated edits from resetting the layout.
        mEtSinglePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("change", "我textChangel ======" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("change", "我aftertextChangel ======" + s);
                if (s.length() > 0) {
                    if (mTextSymbolPrice.getVisibility() == View.GONE) {
                        mTextSymbolPrice.setVisibility(View.VISIBLE);
                        mEtSinglePrice.setTextSize(20);
                        mEtSinglePrice.setHint("");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtSinglePrice.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtSinglePrice.setLayoutParams(layoutParams);
                    }
                } else {
                    if (mTextSymbolPrice.getVisibility() == View.VISIBLE) {
                        mTextSymbolPrice.setVisibility(View.GONE);
                        mEtSinglePrice.setTextSize(15);
                        mEtSinglePrice.setHint(getString(R.string.crm_charge_typing_price));
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtSinglePrice.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtSinglePrice.setLayoutParams(layoutParams);
                    }
                }


            }
        });
        // The quantity field has no symbol view, so an empty hint is used as the sign that the
        // field is in its filled style.
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(mEtNum.getHint())) {
                        mEtNum.setTextSize(20);
                        mEtNum.setHint("");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtNum.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtNum.setLayoutParams(layoutParams);
                    }
                } else {
                    if (TextUtils.isEmpty(mEtNum.getHint())) {
                        mEtNum.setTextSize(15);
                        mEtNum.setHint(getString(R.string.crm_charge_typing_num));
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtNum.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtNum.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        // Shows the currency symbol beside the amount only while the amount text is non-empty,
        // whether the text comes from the user or from a calculation.
        mTextMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (mTextSymbolMoney.getVisibility() == View.GONE) {
                        mTextSymbolMoney.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mTextSymbolMoney.getVisibility() == View.VISIBLE) {
                        mTextSymbolMoney.setVisibility(View.GONE);
                    }
                }
            }
        });
        // While the keyboard is up, Next is hidden and the done bar appears if an input has focus.
        // When the keyboard hides, focus is cleared and the amount is recalculated in the current
        // entry mode.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mBtnNext.setVisibility(View.GONE);
                if (mEtNum.isFocused() || mEtSinglePrice.isFocused()) {
                    isCountFocused = true;
                    mLayoutDone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                mBtnNext.setVisibility(View.VISIBLE);
                mLayoutDone.setVisibility(View.GONE);
                Log.d("focused", "数量有焦点啊吗======= " + mEtNum.isFocused() + "====单价有焦点吗==" + mEtSinglePrice.isFocused());
                if (isCountFocused || mEtNum.isFocused() || mEtSinglePrice.isFocused()) {
                    mEtNum.clearFocus();
                    mEtSinglePrice.clearFocus();
                    if (Job_ChargeNum) {
                        doCountNumber();
                    } else {
                        doCountSinglePrice();
                    }
                }
            }
        });
        // The first option shows the count row, starts the count at 1 and hides the red marker.
        // The second option hides the row, sets the count to 0 and shows the marker.
        rg_choose_insurance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbt_first) {
                    ll_insurance_num.setVisibility(View.VISIBLE);
                    view_alert_red.setVisibility(View.INVISIBLE);
                    use_insurance_num = 1;
                    tv_use_num.setText(use_insurance_num + "");
                } else if (checkedId == R.id.rbt_second) {
                    ll_insurance_num.setVisibility(View.GONE);
                    use_insurance_num = 0;
                    tv_use_num.setText(use_insurance_num + "");
                    view_alert_red.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_insurance_down.setOnClickListener(this);
        tv_insurance_up.setOnClickListener(this);
        rbt_first.setOnClickListener(this);
    }

    /**
     * 做数量
     */
    private void doCountNumber() {
        // Reads the quantity field. Empty text, non-positive text and text that cannot be parsed,
        // which leaves num at 0, all clear the amount. Otherwise the value is stored and priced by
        // getNum; for example "2.5" sets mChargeNum to 2.5.
        double num = 0.00;
        String numString = mEtNum.getText().toString();
        if (TextUtils.isEmpty(numString)) {
            mTextMoney.setText("");
            return;
        }

        try {
            num = Double.parseDouble(numString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (num <= 0.00) {
            mTextMoney.setText("");
            return;
        }

        mChargeNum = num;
        getNum();
    }

    /**
     * 做单价
     */
    private void doCountSinglePrice() {
        // In price-entry mode the typed price is itself the item amount. For example "7.5" is
        // written back as "7.50" to the price field, to the draft's count and to the amount text.
        // It expects the draft that initViewData created.
        double price = 0.00;
        String countPrice = mEtSinglePrice.getText().toString();
        if (TextUtils.isEmpty(countPrice)) {
            mTextMoney.setText("");
            return;
        }

        try {
            price = Double.parseDouble(countPrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (price <= 0.00) {
            mTextMoney.setText("");
            return;
        }

        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
        String prices = df.format(price);
        mEtSinglePrice.setText(prices);
        mJobChargeInfo.setCount(prices);
        Log.d("priceTest", "我进入设置textMoney了-934=====" + prices);
        mTextMoney.setText(prices);
    }

    @Override
    protected void getData() {
        // Records a tracking point, fills mLayoutApiCustomView with the custom-field template and
        // then restores any items already saved for this job.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_TEMPLATE, getString(R.string.crm_charge_title), ReportBusinessType.CRM.name());
        new ApiTemplateService().getTemplate(mContext, mLayoutApiCustomView, null, 5, null);
        getJobChargeRecordDate();
    }

    /**
     * 获取选择收费记录
     */
    private void getJobChargeRecordDate() {
        // The list is cleared first so restored records never double up; any exception is
        // swallowed, which leaves the list empty and the total unchanged.
        mPayList.clear();
        try {
            List<JobChargeInfo> returnList = new JobCostRecodeDao().getRecordList(mJobId);
            if (returnList != null && !returnList.isEmpty()) {
                mPayList.addAll(returnList);
                mChargeAdapter.notifyDataSetChanged();
                initAllMoney();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Sends each click to its action by view id; clicks from views with ids not listed below
        // do nothing.
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.tv_charge_new_add) {
            addPriceListEntity();
        } else if (id == R.id.btn_charge_new_next) {
            next();
        } else if (id == R.id.activity_job_charge_list_one) {
            // Opens standard selection and passes the cost and standard ids of items that have a
            // standard id, as two lists matched by index. The current draft's pair is passed
            // separately.
            Intent intent = new Intent(JobChargeNewActivity1.this, JobSelectChargeProjectNewActivity.class);
            if (!CollectionUtils.isEmpty(mPayList)) {
                ArrayList<String> parentList = new ArrayList<>();
                ArrayList<String> sonList = new ArrayList<>();
                for (int i = 0; i < mPayList.size(); i++) {
                    if (!TextUtils.isEmpty(mPayList.get(i).getStanID())) {
                        parentList.add(mPayList.get(i).getCostId());
                        sonList.add(mPayList.get(i).getStanID());
                    }
                }
                intent.putStringArrayListExtra("parentList", parentList);
                intent.putStringArrayListExtra("sonList", sonList);
            }


            if (mJobChargeInfo != null && !TextUtils.isEmpty(mJobChargeInfo.getStanID())) {
                intent.putExtra("parentId", mJobChargeInfo.getCostId());
                intent.putExtra("sonId", mJobChargeInfo.getStanID());
            }
            intent.putExtra("communityid", mCommunityId);
            startActivity(intent);
        } else if (id == R.id.tv_charge_new_done_tv) {
            // The done button only checks that a standard is chosen and the quantity is positive;
            // hiding the keyboard then lets the keyBoardHide callback do the recalculation.
            if (mJobChargeInfo == null || TextUtils.isEmpty(mJobChargeInfo.getCount())) {
                showToast(getString(R.string.crm_charge_select_proj));
                return;
            }

            String count = mEtNum.getText().toString();
            if (TextUtils.isEmpty(count)) {
                showToast(getString(R.string.crm_charge_count_pls));
                return;
            }

            double countnum = 0.00;
            try {
                countnum = Double.parseDouble(count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (countnum <= 0.00) {
                showToast(getString(R.string.crm_charge_count_pls));
                return;
            }
            KeyBoardUtil.hideKeyBoard(this, mTextDone);
        } else if (id == R.id.tv_insurance_down) {
            // Down stops at 1 and up stops at insurance_num; for example, with 3 uses left the
            // count goes 1, 2, 3 and a further tap only shows a toast.
            if (use_insurance_num == 1) {
                showToast("保险次数不能小于1");
            } else {
                use_insurance_num = use_insurance_num - 1;
                tv_use_num.setText(use_insurance_num + "");
            }
        } else if (id == R.id.tv_insurance_up) {
            if (use_insurance_num == insurance_num) {
                showToast("剩余保险次数不足");
            } else {
                use_insurance_num = use_insurance_num + 1;
                tv_use_num.setText(use_insurance_num + "");
            }
        }
    }

    /**
     * 下一步
     */
    private void next() {
        //如果没有选择保险减免费用，收费项和总价不能为空
        if(!rbt_first.isChecked()){
            // Items and a total are required only when the first insurance option is not checked.
            if (CollectionUtils.isEmpty(mPayList) || TextUtils.isEmpty(mMoneyAll)) {
                showToast(getString(R.string.crm_charge_accord_unempty));
                return;
            }
        }

        // Any added item whose amount reads "0", "0.0" or "0.00" blocks moving on.
        for (int j = 0; j < mPayList.size(); j++) {
            String cou = String.valueOf(mPayList.get(j).getCount());
            if ("0".equals(cou) || "0.0".equals(cou) || "0.00".equals(cou)) {
                showToast(getString(R.string.crm_charge_type_again));
                return;
            }

        }

        // When the insurance section is shown, one of the two options must be chosen.
        if (isInsurance == 1 && insurance_num > 0) {
            if (!rbt_first.isChecked() && !rbt_second.isChecked()) {
                showToast(R.string.crm_choose_isinsurence);
                return;
            }
        }

        // Required custom fields must have at least one value; the toast names the first one that
        // is missing.
        List<ApiCustomParamBean> customParams = ApiCustomManager.getParams(mLayoutApiCustomView);
        for (int i = 0; i < customParams.size(); i++) {
            int required = customParams.get(i).getRequired();
            List<String> value = customParams.get(i).getCustomizeValue();
            String name = customParams.get(i).getCustomizeName();
            if (required == 1 && (value == null || value.isEmpty())) {
                showToast(getString(R.string.crm_transmit_typing) + name);
                return;
            }
        }

        // Copies the list, total, charge type, custom values and insurance flag into the bean
        // before opening the next screen.
        mCrmJobIntentBean.setPayList(mPayList);
        mCrmJobIntentBean.setCountAll(mMoneyAll);
        mCrmJobIntentBean.setChargeType(mChargeType);
        mCrmJobIntentBean.setCustomize(customParams);
        mCrmJobIntentBean.setIsInsurance(isInsurance);
        // The used-insurance count is written only when above 0, so choosing the second option
        // leaves the bean's existing value as it is.
        if (use_insurance_num > 0) {
            mCrmJobIntentBean.setFinishInsuranceNum(use_insurance_num);
        }
        IntentUtil.startOverJobActivity(this, mCrmJobIntentBean);
    }


    /**
     * Checks the draft, a positive quantity and a non-zero amount, then adds the draft unless its
     * cost and standard pair is already listed. After an add it clears the inputs, saves the list
     * and recomputes the total.
     */
    private void addPriceListEntity() {
        //验证
        if (!rbt_first.isChecked()) {
            if (mJobChargeInfo == null || TextUtils.isEmpty(mJobChargeInfo.getCount()) || TextUtils.isEmpty(mJobChargeInfo.getStanID())) {
                showToast(getString(R.string.crm_charge_proj_unempty));
                return;
            }
        }
        if (TextUtils.isEmpty(mEtNum.getText().toString())) {
            showToast(getString(R.string.crm_charge_count_pls));
            return;
        }

        double num = 0;
        try {
            num = Double.parseDouble(mEtNum.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (num <= 0) {
            showToast(getString(R.string.crm_charge_num_type_again));
            return;
        }
        if (TextUtils.isEmpty(mTextMoney.getText().toString())) {
            showToast(getString(R.string.crm_charge_price_pls));
            return;
        }

        String dou = mTextMoney.getText().toString();
        if ("0".equals(dou) || "0.0".equals(dou) || "0.00".equals(dou)) {
            showToast(getString(R.string.crm_charge_type_again));
            return;
        }
        // In quantity mode getNum or refreshMoneyAndSumUI has already set the count; in price mode
        // the amount text is copied in here.
        if (!Job_ChargeNum) {
            mJobChargeInfo.setCount(mTextMoney.getText().toString());
        }

        // A pair that matches on both standard id and cost id counts as a duplicate; the draft is
        // discarded and the user has to choose again.
        if (!CollectionUtils.isEmpty(mPayList)) {
            for (int i = 0; i < mPayList.size(); i++) {
                if (mPayList.get(i).getStanID().equals(mJobChargeInfo.getStanID()) && mPayList.get(i).getCostId().equals(mJobChargeInfo.getCostId())) {
                    showToast(getString(R.string.crm_charge_add_proj_again));
                    clearAllData();
                    return;
                }
            }
        }
        // The draft object itself goes into the list; clearAllData only sets the field to null, so
        // the listed item is kept.
        mPayList.add(mJobChargeInfo);
        mChargeAdapter.notifyDataSetChanged();
        clearAllData();
        new JobCostRecodeDao().save(mJobId, mPayList);
        initAllMoney();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // GET_JOB_CHARGE_DETAILS brings the standard's index, its price-list entity and the charge
        // type. singlePrice is derived from the amount; for example "12" becomes "12.00". Add is
        // enabled and initViewData(true) builds and prices the draft. Both end-job events close
        // the screen.
        switch (action.getType()) {
            case GET_JOB_CHARGE_DETAILS: //收费项获取数据
                childPosition = (int) action.getData1();
                mPricelistEntity = (JobSelectCharge.DataEntity.PriceListEntity) action.getData2();
                mChargeType = (int) action.getData3();
                LogUtil.d("childPos===" + childPosition + "===priceList==" + mPricelistEntity + "==mCahrgeType==" + mChargeType);
                LogUtil.d("priceEntity===" + JSON.toJSONString(mPricelistEntity));

                Log.d("formula", "系统类型的只====" + mPricelistEntity.getCostList().get(childPosition).getStanFormula());
                singlePrice = df.format(Double.parseDouble(mPricelistEntity.getCostList().get(childPosition).getStanAmount()));

                Log.d("formula", "单价的只=====" + singlePrice);
                mTextAdd.setEnabled(true);
                initViewData(true);
                break;
            case CRM_OVER_JOB: //结束 订单
            case OVER_JOB: //结束 订单
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 初始化数据
     *
     * @param isAfterChooseCharge 是否在选择收费大类之后、处于选择收费项的过程中
     */
    private void initViewData(boolean isAfterChooseCharge) {

        // Builds a new draft from the selected standard with quantity "1" and count equal to the
        // standard amount. If the flag numbers cannot be parsed, mIsCondition and mIsStanRange
        // keep their earlier values.
        double countx = 0.00;

        mJobChargeInfo = new JobChargeInfo();
        mJobChargeInfo.setCommunityId(mCommunityId);
        mJobChargeInfo.setCostId(mPricelistEntity.getCostId());
        mJobChargeInfo.setCostName(mPricelistEntity.getCostName());
        mJobChargeInfo.setStanID(mPricelistEntity.getCostList().get(childPosition).getStanID());
        mJobChargeInfo.setStanPrice(mPricelistEntity.getCostList().get(childPosition).getStanAmount());
        mJobChargeInfo.setCountX("1");
        mJobChargeInfo.setCount(mPricelistEntity.getCostList().get(childPosition).getStanAmount());
        mJobChargeInfo.setStanFormula(mPricelistEntity.getCostList().get(childPosition).getStanFormula());
        mJobChargeInfo.setMemo(mPricelistEntity.getCostList().get(childPosition).getMemo());


        mJobChargeInfo.setStanFormulaMemo(mPricelistEntity.getCostList().get(childPosition).getStanFormulaMemo());

        mJobChargeInfo.setStanName(mPricelistEntity.getCostList().get(childPosition).getStanName());
        try {
            mIsCondition = Integer.parseInt(mPricelistEntity.getCostList().get(childPosition).getIsCondition());
            mIsStanRange = Integer.parseInt(mPricelistEntity.getCostList().get(childPosition).getIsStanRange());
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
        }


        mTextSmallReason.setText(mPricelistEntity.getCostName() + "  "
                + mPricelistEntity.getCostList().get(childPosition).getStanName());
        mTextMoneyAndNum.setText(mPricelistEntity.getCostList().get(childPosition).getStanFormulaMemo());
        if (!TextUtils.isEmpty(mPricelistEntity.getCostList().get(childPosition).getStanExplain())) {
            mTextDetail.setText(mPricelistEntity.getCostList().get(childPosition).getStanExplain());
            mTextDetail.setVisibility(View.VISIBLE);
        } else {
            mTextDetail.setVisibility(View.GONE);
        }
        int formula;
        try {
            formula = Integer.parseInt(mPricelistEntity.getCostList().get(childPosition).getStanFormula());
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
            formula = -1;
        }

        // Formulas 1, 2, 3 and 6 allow quantity entry; 4 and 8 allow price entry. Any other value,
        // including -1 for an unreadable formula, makes the quantity editable and leaves the price
        // field and Job_ChargeNum as they were.
        switch (formula) {
            case 6:
            case 1:
            case 2:
            case 3:
                Job_ChargeNum = true;
                mEtSinglePrice.setFocusable(false);
                mEtSinglePrice.setFocusableInTouchMode(false);

                mEtNum.setFocusable(true);
                mEtNum.setFocusableInTouchMode(true);
                Log.d("count", "599stanAmount的值====" + mPricelistEntity.getCostList().get(childPosition).getStanAmount() + "====countx的值==" + mJobChargeInfo.getCountX());
                String stanAmount = mPricelistEntity.getCostList().get(childPosition).getStanAmount();
                mJobChargeInfo.setCount(stanAmount);
                mEtSinglePrice.setText(singlePrice);
                mEtNum.setText(mJobChargeInfo.getCountX());
                // The amount is rounded through df and then turned back into text with
                // String.valueOf, so "12.5" becomes "12.50", then 12.5, then "12.5".
                double temp = Double.parseDouble(mJobChargeInfo.getCount());
                double finaltemp = Double.parseDouble(df.format(temp));
                mJobChargeInfo.setCount(String.valueOf(finaltemp));
                if (finaltemp > 0) {
                    Log.d("priceTest", "我进入设置textMoney了-=====609");
                    mTextMoney.setText(mJobChargeInfo.getCount());
                }
                break;
            case 8:
            case 4:
                // Clearing the standard amount on the shared entity makes getNum return before
                // pricing, so in this mode the amount comes only from doCountSinglePrice.
                mPricelistEntity.getCostList().get(childPosition).setStanAmount("");
                mTextMoney.setText("");
                Job_ChargeNum = false;
                mEtSinglePrice.setFocusable(true);
                mEtSinglePrice.setFocusableInTouchMode(true);

                mEtNum.setFocusable(false);
                mEtNum.setFocusableInTouchMode(false);
                mEtSinglePrice.setText("");
                mEtSinglePrice.setHint(getString(R.string.crm_charge_typing_price));
                mEtSinglePrice.setHintTextColor(getResources().getColor(R.color.c5));
                Log.d("count", "620stanAmount的值====" + mPricelistEntity.getCostList().get(childPosition).getStanAmount() + "====countx的值==" + mJobChargeInfo.getCountX());
                String num = mJobChargeInfo.getCountX();
                mEtNum.setText(num);
                break;
            default:
                Log.d("count", "623stanAmount的值====" + mPricelistEntity.getCostList().get(childPosition).getStanAmount() + "====countx的值==" + mJobChargeInfo.getCountX());
                String num2 = mJobChargeInfo.getCountX();
                mEtNum.setText(num2);
                mEtNum.setFocusable(true);
                mEtNum.setFocusableInTouchMode(true);
                break;
        }

        // Only the first call prices the default quantity. getNum calls initViewData(false), and
        // that false flag ends the recursion.
        if (isAfterChooseCharge) {
            try {
                String countxstr = mJobChargeInfo.getCountX();
                if (!TextUtils.isEmpty(countxstr)) {
                    countx = Double.valueOf(mJobChargeInfo.getCountX());
                    mChargeNum = countx;
                    getNum();//计算
                } else {
                    Log.e(TAG, "countx is " + countxstr);
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * 按数量计算收费金额
     */
    public void getNum() {

        // Needs a draft with a count and a positive quantity. The quantity is written back with
        // two decimals, for example 3 becomes "3.00", before any pricing.
        if (mJobChargeInfo == null || TextUtils.isEmpty(mJobChargeInfo.getCount())) {
            showToast(getString(R.string.crm_charge_select_proj));
            return;
        }

        if (mChargeNum > 0) {

            Log.d("formula", "num的只=====" + mChargeNum);

            mEtNum.setText(df.format(mChargeNum));
            mJobChargeInfo.setCountX(df.format(mChargeNum));
            // An empty standard amount marks the price-entry formulas, so no quantity-based price
            // is worked out for them.
            if ("".equals(mPricelistEntity.getCostList().get(childPosition).getStanAmount())) {
                return;
            }
            int stanformulaNum = Integer.parseInt(mPricelistEntity.getCostList().get(childPosition).getStanFormula());
            JobSelectCharge.DataEntity.PriceListEntity.CostListEntity costListEntity = mPricelistEntity.getCostList().get(childPosition);
            String stanid = costListEntity.getStanID();
            String price = costListEntity.getStanAmount();
            final List<CostStanConditionListEntity> costStanConditionList;
            double chargePrice;//算出的最终价格
            switch (stanformulaNum) {
                //调用云计算
                case 1:
                case 2:
                case 3:
                    // Formulas 1, 2 and 3 are priced remotely from a copy of the tier list, and
                    // the method returns at once; the amount is filled in later by the calculation
                    // callback.
                    CostEntity entity = new CostEntity();
                    entity.stanFormula = stanformulaNum;
                    entity.stanID = stanid;
                    entity.countX = mChargeNum;
                    entity.price = price;
                    entity.chargeType = mChargeType;
                    entity.costStanConditionList = new ArrayList<>();
                    entity.costStanConditionList.addAll(costListEntity.getCostStanConditionList());
                    calc(entity);
                    return;
                default:
                    costStanConditionList = costListEntity.getCostStanConditionList();
                    //从小到大排序
                    Collections.sort(costStanConditionList, new Comparator<CostStanConditionListEntity>() {
                        @Override
                        public int compare(CostStanConditionListEntity o1, CostStanConditionListEntity o2) {
                            return o1.stanConditionBegin.compareTo(o2.stanConditionBegin);
                        }
                    });

                    chargePrice = 0.00;//算出的最终价格
                    double beginDou;//阶梯起始
                    double endDou;//阶梯结束
                    double condictionPriceDou;//阶梯价格
                    // Single-tier path: the first tier with begin ≤ quantity < end sets the price,
                    // and tiers with empty bounds are skipped. For tiers [0,10) at 2 and [10,100)
                    // at 1.5, a quantity of 12 gives 12 × 1.5 = 18. If that tier's isFix is 1, the
                    // charge is 1.5 whatever the quantity.
                    if (!(mIsCondition == 1 && mIsStanRange == 1)) {
                        mIsfix = 0;
                        mCharge = 0.00;
                        for (int i = 0; i < costStanConditionList.size(); i++) {
                            if ("".equals(costStanConditionList.get(i).stanConditionBegin) || "".equals(costStanConditionList.get(i).stanConditionEnd)) {
                                continue;
                            }
                            beginDou = Double.parseDouble(costStanConditionList.get(i).stanConditionBegin);
                            endDou = Double.parseDouble(costStanConditionList.get(i).stanConditionEnd);
                            stanConditionPrices = Double.parseDouble(costStanConditionList.get(i).stanConditionprice);
                            //selectnum >= 起  and selectnum < 止
                            if (mChargeNum >= beginDou && mChargeNum < endDou) {
                                mIsfix = Integer.parseInt(costStanConditionList.get(i).isFix);
                                mCharge = stanConditionPrices;
                                break;
                            }
                        }
                        if (mIsfix == 1) {
                            chargePrice = stanConditionPrices;
                        } else {
                            double stanAmount = mChargeNum * mCharge;
                            chargePrice = stanAmount;
                        }
                    } else {
                        // Cumulative path: every tier whose begin ≤ quantity adds to the charge. A
                        // tier the quantity passes adds (end − begin) × price, and the tier the
                        // quantity falls in adds (quantity − begin) × price; tiers with isFix 1
                        // add their price once. For tiers [0,10) at 2 and [10,20) at 1.5, a
                        // quantity of 15 gives 20 + 7.5 = 27.5.
                        for (int i = 0; i < costStanConditionList.size(); i++) {
                            if ("".equals(costStanConditionList.get(i).stanConditionBegin) || "".equals(costStanConditionList.get(i).stanConditionEnd)) {
                                continue;
                            }
                            beginDou = Double.parseDouble(costStanConditionList.get(i).stanConditionBegin);
                            endDou = Double.parseDouble(costStanConditionList.get(i).stanConditionEnd);
                            condictionPriceDou = Double.parseDouble(costStanConditionList.get(i).stanConditionprice);
                            int isFix = Integer.parseInt(costStanConditionList.get(i).isFix);
                            //selectnum >= 起  and selectnum < 止
                            if (mChargeNum > beginDou || mChargeNum == beginDou) {
                                if (mChargeNum < endDou) {
                                    if (isFix != 1) {
                                        chargePrice += (mChargeNum - beginDou) * condictionPriceDou;
                                    } else {
                                        chargePrice += condictionPriceDou;
                                    }
                                } else {
                                    if (isFix != 1) {
                                        chargePrice += (endDou - beginDou) * condictionPriceDou;
                                    } else {
                                        chargePrice += condictionPriceDou;
                                    }
                                }
                            }
                        }
                    }
                    // With both flags 0 the tier result is replaced by the flat price: for example
                    // 12.00 × 3 = 36.00.
                    if (mIsCondition == 0 && mIsStanRange == 0) {
                        //普通
                        price = mPricelistEntity.getCostList().get(childPosition).getStanAmount();
                        chargePrice = Double.parseDouble(price) * mChargeNum;
                    }
                    // Rebuilding the draft resets its quantity to "1", so the computed quantity
                    // and amount must be written into the new draft after this call.
                    initViewData(false);

                    mEtNum.setText(df.format(mChargeNum));
                    Log.d("formula", "最终chargeNum=====" + mChargeNum);
                    // A charge of 0, such as a quantity in no tier, leaves the earlier amount text
                    // in place, but the draft's count still becomes "0.00".
                    if (chargePrice > 0) {
                        Log.d("priceTest", "我进入设置textMoney了-=====" + chargePrice);
                        mTextMoney.setText(df.format(chargePrice) + "");
                    }
                    mJobChargeInfo.setCountX(df.format(mChargeNum));
                    mJobChargeInfo.setCount(df.format(chargePrice) + "");

                    break;
            }
        }
    }

    private double calc(CostEntity entity) {
        // getNum ignores the return value; the result reaches the screen only through
        // refreshMoneyAndSumUI inside the asynchronous callback.
        final double[] chargePrice = {0.0};

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_COST_CALC, "收费-计费云计算", ReportBusinessType.CRM.name());
        JobSelectChargeService.getInstance().calculateCost(entity, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn("正在计算...");
            }

            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                dialogOff();

                CostOfCalcEntity entity1 = JSON.parseObject(response, CostOfCalcEntity.class);
                // A code of 0 with a non-empty count updates the draft; any other code only shows
                // a failure toast, and a count that cannot be parsed is logged.
                if (entity1.code == 0) {
                    String count = entity1.data.count;
                    try {
                        if (!TextUtils.isEmpty(count))
                            refreshMoneyAndSumUI(count, mChargeNum);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.toString());
                    }
                } else {
                    showToast("计算失败！");
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String returnString) {
                super.onFailureCallBack(e, returnString);
                dialogOff();
                showToast(getString(R.string.crm_charge_connect_fail));
            }
        });

        return chargePrice[0];
    }


    /**
     * 刷新  收费项金额、收费总数
     *
     * @param chargeStr 收费项金额
     * @param sumNum    收费数量
     */
    private void refreshMoneyAndSumUI(String chargeStr, double sumNum) {
        // Rebuilds the draft first, because initViewData(false) resets the quantity and count that
        // are written below.
        initViewData(false);

        double chargePrice = Double.valueOf(chargeStr);

        mEtNum.setText(df.format(sumNum));
        if (chargePrice > 0) {
            Log.d("priceTest", "我进入设置textMoney了-856=====" + chargePrice);
            mTextMoney.setText(df.format(chargePrice) + "");
        }
        // Here the quantity is stored with String.valueOf, so 2.0 becomes "2.0", unlike the "2.00"
        // that getNum stores.
        mJobChargeInfo.setCountX(String.valueOf(sumNum));
        mJobChargeInfo.setCount(df.format(chargePrice) + "");
    }

    /**
     * 清除所有收费数据
     */
    private void clearAllData() {
        // Returns the screen to its state before a standard is chosen: Add is disabled, the draft
        // is dropped and both inputs are emptied and locked.
        mTextAdd.setEnabled(false);
        mJobChargeInfo = null;
        mTextMoney.setText("");
        mTextSmallReason.setText("");
        mTextMoneyAndNum.setText("");
        mEtNum.setText("");
        mEtSinglePrice.setText("");
        mEtNum.setFocusableInTouchMode(false);
        mEtNum.setFocusable(false);
        mEtSinglePrice.setFocusableInTouchMode(false);
        mEtSinglePrice.setFocusable(false);
        // These hint clears must come after the setText("") calls above, because the empty-text
        // watchers put the typing hints back when the fields are emptied.
        mEtSinglePrice.setHint("");
        mEtNum.setHint("");
        mTextDetail.setText("");
        mTextDetail.setVisibility(View.GONE);
    }
}
