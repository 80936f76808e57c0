/*
 * Collects the fee lines for a job and hands them on. A fee item chosen in another screen arrives
 * over the event bus, and initViewData and getNum turn it into mJobChargeInfo. Its amount is
 * worked out here from condition bands, as unit price times count, or through a cost-calculation
 * request, and after each edit the keyboard-hide handler recalculates it. addPriceListEntity
 * validates the item, appends it to mPayList, saves the whole list under the job id and refreshes
 * the totals, then clearAllData resets the editor. When the user's summary flag
 * isLeaseholderRongQiao is 1, each line also carries a separately typed real amount that is
 * checked and totalled with it. next() checks the lines, the insurance choice and the required
 * custom fields, writes them into the CrmJobIntentBean, and then either posts it back or opens the
 * over-job screen.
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
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge.DataEntity.PriceListEntity;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge.DataEntity.PriceListEntity.CostListEntity;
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
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Setup is split across the QdBaseActivity hooks onQdCreate, initView, setListener and getData,
 * and onEventBusListener receives item selections. All editing state lives in fields:
 * mJobChargeInfo is the item being edited, mPayList holds the added lines, and the formula mode,
 * tier flags and count are overwritten each time a new item is selected.
 */
@Deprecated
public class JobChargeNewActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String TAG = "JobChargeNewActivity";
    /**
     * Extra key for the CrmJobIntentBean parcelable that onQdCreate reads and dereferences at
     * once, so any caller starting this screen must supply it.
     */
    public static final String INTENT_DATA = "jobchargedata";
    /**
     * Boolean extra, false when absent; when true, next() posts the filled bean on the event bus
     * and closes this screen instead of opening the over-job screen.
     */
    public static final String INTENT_FROM_OVERJOB = "isFromOverJobPage";

    private TextView mTextSmallReason, mTextMoneyAndNum, mTextMoney;
    private TextView mTextDetail, mTextAllMoneyTab;
    private TextView mTextAllMoney, mTextAdd, mTextDone , mTextSymbolPrice , mTextSymbolMoney;
    private TextView tv_insurance_down , tv_insurance_up , tv_use_num;
    private EditText mEtNum;
    /** 收费栏真实实收金额 **/
    private EditText mEtChargeRealMoney;
    /**
     * 输入的收费栏单价
     **/
    private EditText mEtSinglePrice;
    /**
     * Done bar shown by the keyboard listener while the count, price or real-amount field has the
     * keyboard up, and hidden again when the keyboard closes.
     */
    private RelativeLayout mLayoutDone;
    private LinearLayout mLayoutApiCustomView , ll_isInsurance;
    private MyListView mListView;
    private LinearLayout mRelativeChargeProject;
    /**
     * Hidden while the soft keyboard is up, so next() cannot run in the middle of an edit that has
     * not been recalculated yet.
     */
    private Button mBtnNext;
    /**
     * 第三替身symbol布局
     **/
    private RelativeLayout mChargeNewSymbolMoneyLayout;
    /**
     * 第三个替身
     **/
    private RelativeLayout mChargeNewSymbolRealMoneyLayout;
    /***
     * 真实实收金额
     ***/
    private TextView mTextSymbolRealMoney;

    /** 收费项目列表 */
    private ArrayList<JobChargeInfo> mPayList = new ArrayList<>();

    /**
     * Wraps mPayList. getJobChargeRecordDate notifies it after loading, so it must be created in
     * initView before the cached lines are loaded.
     */
    private JobChargeAdapter mChargeAdapter;

    /** 收费明细项存储栏对象 */
    private JobChargeInfo mJobChargeInfo = null;
    /** 对象传递 **/
    private CrmJobIntentBean mCrmJobIntentBean;

    /** 是否从OverJob页面进入 **/
    private boolean mIsFromOverJobPage;
    /** 收费栏金额总计 **/
    private String mMoneyAll;
    /** 收费栏真实实收总计 **/
    private String mMoneyRealChargeAll;
    /**
     * 判断收费类型（次数/走字）
     **/
    private int mChargeType;

    /**
     * mChargeNum is the count the current item is priced for, set by doCountNumber or by
     * initViewData on first selection. mCharge is the unit price of the band matched in getNum's
     * non-cumulative search; it is reset to 0 before each search.
     */
    private double mChargeNum, mCharge = 0;
    /**
     * True when the item is priced by count (formulas 1, 2, 3 and 6) and the count field is
     * editable; false for formulas 4 and 8, where the unit price is typed instead. Other formulas
     * leave it unchanged. The keyboard-hide handler uses it to pick doCountNumber or
     * doCountSinglePrice.
     */
    private boolean Job_ChargeNum = true;
    private LayoutInflater inflater;
    /**是否是合同汇总状态,1表示是**/
    private int isLeaseholderRongQiao;
    /**
     * Community id copied from the intent bean. It is stamped on every JobChargeInfo built in
     * initViewData and passed to the item picker.
     */
    private String mCommunityId;
    /**
     * Fee group from the last GET_JOB_CHARGE_DETAILS event; its cost-list entry at childPosition
     * is the item being edited. initViewData blanks that entry's stanAmount for formulas 4 and 8,
     * and getNum reads the blank as a mark of a typed-price item.
     */
    private PriceListEntity mPricelistEntity;

    /**
     * Set from the entry's isCondition and isStanRange. Both 1 selects cumulative tier pricing in
     * getNum, both 0 selects unit price times count, and any other pair selects the single
     * matching band. If parsing fails in initViewData, the previous item's values remain.
     */
    private int mIsCondition = 0;
    private int mIsStanRange = 0;
    /**
     * mIsfix is 1 when the band matched in the non-cumulative search has a fixed price.
     * childPosition indexes the chosen entry in mPricelistEntity's cost list.
     */
    private int mIsfix = 0, childPosition = 0;
    /**
     * Price of the last band the search loop parsed; because the loop breaks on a match, it holds
     * the matched band's price whenever one was found.
     */
    private double stanConditionPrices;
    /**
     * Built in onQdCreate. US symbols keep a dot as the decimal separator on any device locale, so
     * the formatted text parses back with Double.parseDouble. It prints at least one integer digit
     * and exactly two decimals with half-even rounding: 3 becomes "3.00" and 0.125 becomes "0.12".
     */
    private DecimalFormat df;
    /**
     * Unit price of the selected entry formatted with df when the selection event arrives, for
     * example "12.5" becomes "12.50". It is shown in the read-only price field for count-priced
     * formulas.
     */
    private String singlePrice;
    /** 判断是否有有焦点 **/
    private boolean isCountFocused = false;
    /**
     * Key under which JobCostRecodeDao stores and loads this job's fee lines.
     */
    private String mJobId;
    /** 保险次数布局 **/
    private LinearLayout ll_insurance_num;
    /** 提醒红点 **/
    private View view_alert_red;
    /** 保险类型选择RG **/
    private RadioGroup rg_choose_insurance;
    /**
     * rbt_first means insurance is used. While it is checked, next() and addPriceListEntity skip
     * their checks on the selected item and on the list total.
     */
    private RadioButton rbt_first , rbt_second;
    /** 0 没有保险  1 有保险 **/
    private int isInsurance;
    /** 剩余保险次数 **/
    private int insurance_num;
    /** 使用保险次数 **/
    private int use_insurance_num = 0;
    private boolean mSoftKeyBoardShowing = false;
    private boolean mIsClickChargeNewAdd = false;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_job_charge_new);

        inflater = LayoutInflater.from(this);

        // The bean and the values copied from it are needed by initView and the pricing code,
        // which read them only from fields.
        mCrmJobIntentBean = getIntent().getParcelableExtra(INTENT_DATA);
        mIsFromOverJobPage = getIntent().getBooleanExtra(INTENT_FROM_OVERJOB, false);
        mJobId = mCrmJobIntentBean.getJobId();
        mCommunityId = mCrmJobIntentBean.getBeCommunityId();
        isInsurance = mCrmJobIntentBean.getIsInsurance();
        insurance_num = mCrmJobIntentBean.getInsuranceNum();

        // 保留两位小数
        df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));

    }

    /**
     * Binds the views and applies two layouts that depend on the job and the user: the insurance
     * block and the real-amount row. It reads isInsurance and insurance_num, so it relies on
     * onQdCreate having filled them.
     */
    @Override
    protected void initView() {

        initTitleView(getString(R.string.crm_charge_title));

        mTextSmallReason = (TextView) findViewById(R.id.activity_job_charge_small_reason);

        mTextMoneyAndNum = (TextView) findViewById(R.id.activity_job_charge_money_number);

        mEtNum = (EditText) findViewById(R.id.et_job_charge_num);
        //收费栏的金额
        mTextMoney = (TextView) findViewById(R.id.activity_job_charge_money);
        //输入收费栏的单价
        mEtSinglePrice = (EditText) findViewById(R.id.et_charge_new_singlePrice);

        mTextDetail = (TextView) findViewById(R.id.activity_job_charge_money_detail);
        // The price field starts out not editable; initViewData unlocks it only for formulas 4 and
        // 8.
        mEtSinglePrice.setFocusableInTouchMode(false);

        mTextAllMoney = (TextView) findViewById(R.id.activity_job_charge_all_money);
        mTextAllMoneyTab = (TextView) findViewById(R.id.activity_job_charge_all_money_tab);

        mRelativeChargeProject =
                (LinearLayout) findViewById(R.id.activity_job_charge_list_one);

        mListView = (MyListView) findViewById(R.id.activity_job_charge_listview);

        mLayoutApiCustomView = ( LinearLayout ) findViewById(R.id.crmJobCharge_apiCustomView);

        mTextAdd = (TextView)findViewById(R.id.tv_charge_new_add);

        mLayoutDone = (RelativeLayout) findViewById(R.id.rl_charge_new_done_rl);

        mTextDone = (TextView) findViewById(R.id.tv_charge_new_done_tv);

        mBtnNext = (Button) findViewById(R.id.btn_charge_new_next);

        mTextSymbolPrice = (TextView) findViewById(R.id.tv_charge_new_symbol_price);

        mTextSymbolMoney = (TextView) findViewById(R.id.tv_charge_new_symbol_money);

        view_alert_red = findViewById(R.id.view_alert_red);

        ll_isInsurance = (LinearLayout) findViewById(R.id.ll_isInsurance);
        ll_insurance_num = (LinearLayout) findViewById(R.id.ll_insurance_num);

        // The insurance controls appear only for an insured job that still has uses left. For
        // example, isInsurance 1 with insurance_num 0 hides them, and next() skips the
        // insurance-choice check under the same condition.
        if (isInsurance == 1 && insurance_num > 0) {
            ll_isInsurance.setVisibility(View.VISIBLE);
        } else {
            ll_isInsurance.setVisibility(View.GONE);
        }

        rg_choose_insurance = (RadioGroup) findViewById(R.id.rg_choose_insurance);
        rbt_first = (RadioButton) findViewById(R.id.rbt_first);
        rbt_second = (RadioButton) findViewById(R.id.rbt_second);

        tv_insurance_down = (TextView) findViewById(R.id.tv_insurance_down);
        tv_insurance_up = (TextView) findViewById(R.id.tv_insurance_up);
        tv_use_num = (TextView) findViewById(R.id.tv_use_num);
        // Shows 0 uses until one of the radio buttons is chosen.
        tv_use_num.setText(use_insurance_num + "");

        mChargeNewSymbolMoneyLayout = (RelativeLayout) findViewById(R.id.tv_charge_new_symbol_money_layout);

        // 第三个替身显示与否
        mChargeNewSymbolRealMoneyLayout = (RelativeLayout) findViewById(R.id.tv_crm_charge_real_money_layout);
        //替身的输入编辑框
        mEtChargeRealMoney = (EditText) findViewById(R.id.tv_crm_charge_real_money);
        //第三个替身的金额
        mTextSymbolRealMoney = (TextView) findViewById(R.id.tv_crm_charge_real_money_symbol);

        // Summary flag of the signed-in user. A value of 1 adds a real-amount field to each line
        // and makes the bottom total show the real sum instead of the computed one.
        isLeaseholderRongQiao = UserUtils.getInstance().getCrmUserBean().getSummaryFlag();

        if (isLeaseholderRongQiao == 1) {
            // When the real-amount row is shown below it, the money row drops its bottom margin;
            // otherwise it keeps a 16dp gap.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mChargeNewSymbolMoneyLayout.getLayoutParams();
            linearParams.bottomMargin = 0;
            mChargeNewSymbolMoneyLayout.setLayoutParams(linearParams);
            mTextAllMoneyTab.setText(getString(R.string.crm_charge_all_real_money));
            mChargeNewSymbolRealMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mChargeNewSymbolMoneyLayout.getLayoutParams();
            linearParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_16dp);
            mChargeNewSymbolMoneyLayout.setLayoutParams(linearParams);
            mTextAllMoneyTab.setText(getString(R.string.crm_charge_price_detail));
            mChargeNewSymbolRealMoneyLayout.setVisibility(View.GONE);
        }

        // Delete callback. It removes the line, refreshes the list, rewrites the whole cached list
        // for this job and recomputes the totals, so the cache and the screen agree after every
        // removal.
        mChargeAdapter = new JobChargeAdapter(this, mPayList, new JobChargeAdapter.onCallBack() {
            @Override
            public void listPositionDelect(int position) {

                mPayList.remove(position);
                mChargeAdapter.notifyDataSetChanged();

                new JobCostRecodeDao().save(mJobId, mPayList);
                initAllMoney();
            }
        });

        mListView.setAdapter(mChargeAdapter);
    }

    /**
     * 更新收费list之后，计算总在收费的成本统计
     */
    private void initAllMoney() {
        // Sums each line's count, and its realCount when the summary flag is 1, into two-decimal
        // strings in mMoneyAll and mMoneyRealChargeAll, then shows the one that matches the flag.
        // For example, counts "12.5" and "7.50" give "20.00". An empty list gives "0.00", not an
        // empty string. Every stored amount must be numeric, or parseDouble throws.
        double money = 0;
        double mRealCharge = 0;
        for (int i = 0; i < mPayList.size(); i++) {
            money = money + Double.parseDouble(mPayList.get(i).getCount());

            /** 只有合同汇总人才需要 第三替身 **/
            if (isLeaseholderRongQiao == 1) {
                mRealCharge = mRealCharge + Double.parseDouble(mPayList.get(i).getRealCount());
            }
        }

        mMoneyAll = df.format(money);

        //刷新收费栏总金额
        if (isLeaseholderRongQiao == 1) {
            mMoneyRealChargeAll = df.format(mRealCharge);
            mTextAllMoney.setText(getString(R.string.yuan) + mMoneyRealChargeAll);
        } else {
            mTextAllMoney.setText(getString(R.string.yuan) + mMoneyAll);
        }
    }

    /**
     * Registers the click targets and the input limits, the watchers that swap the hint and the
     * currency symbol, the keyboard listener that triggers recalculation, and the insurance
     * selector.
     */
    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mRelativeChargeProject.setOnClickListener(this);
        mTextDone.setOnClickListener(this);

        /** 设置EditText最大输入7位数字。保留两位小数 **/
        InputFilter[] filters = new InputFilter[]{new InputFilter10Million2Dec()};

        // One filter array is shared by the price, count and real-amount fields, so all three
        // accept the same number format.
        mEtSinglePrice.setFilters(filters);
        mEtNum.setFilters(filters);
        mEtChargeRealMoney.setFilters(filters);


        //单价输入框的监听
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

                //检测到输入框输入了内容
                // 则预定义的文字颜色，字体大小隐藏，显示为小号￥的替身
                if (s.length() > 0) {
                    // Visibility is checked first, so the size, hint and layout changes run only
                    // when the field goes from empty to filled or back, not on every keystroke.
                    if (mTextSymbolPrice.getVisibility() == View.GONE) {
                        mTextSymbolPrice.setVisibility(View.VISIBLE);
                        mEtSinglePrice.setTextSize(20);
                        mEtSinglePrice.setHint("");
                        RelativeLayout.LayoutParams moneyParams = (RelativeLayout.LayoutParams) mEtSinglePrice.getLayoutParams();
                        moneyParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtSinglePrice.setLayoutParams(moneyParams);
                    }
                } else {
                    if (mTextSymbolPrice.getVisibility() == View.VISIBLE) {
                        mTextSymbolPrice.setVisibility(View.GONE);

                        mEtSinglePrice.setTextSize(15);
                        mEtSinglePrice.setHint(getString(R.string.crm_charge_typing_price));
                        RelativeLayout.LayoutParams moneyParams = (RelativeLayout.LayoutParams) mEtSinglePrice.getLayoutParams();
                        moneyParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtSinglePrice.setLayoutParams(moneyParams);
                    }
                }
            }
        });

        mEtChargeRealMoney.addTextChangedListener(new TextWatcher() {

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

                //检测到输入框输入了内容
                // 则预定义的文字颜色，字体大小隐藏，显示为小号￥的替身
                if (TextUtils.isEmpty(s.toString()) && s.length() <= 0) {
                    if (mTextSymbolRealMoney.getVisibility() == View.VISIBLE) {
                        mTextSymbolRealMoney.setVisibility(View.GONE);
                        mEtChargeRealMoney.setTextSize(15);
                        mEtChargeRealMoney.setHint(getString(R.string.crm_charge_real_typing_price));
                    }
                } else {
                    if (mTextSymbolRealMoney.getVisibility() == View.GONE) {
                        mTextSymbolRealMoney.setVisibility(View.VISIBLE);
                        mEtChargeRealMoney.setTextSize(20);
                        mEtChargeRealMoney.setHint("");
                    }
                }
            }
        });


        //收费项目次数监听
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
                    // Unlike the price field, this watcher uses the hint itself as its state
                    // marker: a non-empty hint means the field still looks empty.
                    if (!TextUtils.isEmpty(mEtNum.getHint())) {
                        mEtNum.setTextSize(20);
                        mEtNum.setHint("");
                        RelativeLayout.LayoutParams moneyParams = (RelativeLayout.LayoutParams) mEtNum.getLayoutParams();
                        moneyParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtNum.setLayoutParams(moneyParams);
                    }
                } else {
                    if (TextUtils.isEmpty(mEtNum.getHint())) {
                        mEtNum.setTextSize(15);
                        mEtNum.setHint(getString(R.string.crm_charge_typing_num));
                        RelativeLayout.LayoutParams moneyParams = (RelativeLayout.LayoutParams) mEtNum.getLayoutParams();
                        moneyParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtNum.setLayoutParams(moneyParams);
                    }
                }
            }
        });

        mTextMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The symbol beside the computed amount shows whenever that text is non-empty, as
                // after getNum, refreshMoneyAndSumUI or doCountSinglePrice set it, and hides when
                // clearAllData or the typed-price path empties it.
                if (s.length() > 0) {
                    if (mTextSymbolMoney.getVisibility() == View.GONE)
                        mTextSymbolMoney.setVisibility(View.VISIBLE);

                } else {
                    if (mTextSymbolMoney.getVisibility() == View.VISIBLE)
                        mTextSymbolMoney.setVisibility(View.GONE);
                }
            }
        });



        // Keyboard visibility drives editing. While the keyboard is up, adding is disabled and
        // next is hidden; when it hides, focus is cleared and the current item is recalculated.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mSoftKeyBoardShowing = true;
                mTextAdd.setEnabled(false);
                mBtnNext.setVisibility(View.GONE);

                //次数/回数输入框获得焦点
                if (mEtNum.isFocused() || mEtSinglePrice.isFocused()) {
                    isCountFocused = true;
                    mLayoutDone.setVisibility(View.VISIBLE);
                }
                //合同汇总人的第三替身输入框获得焦点
                if (isLeaseholderRongQiao == 1 && mEtChargeRealMoney.isFocused()) {
                    isCountFocused = false;
                    mLayoutDone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                mBtnNext.setVisibility(View.VISIBLE);
                mLayoutDone.setVisibility(View.GONE);
                mTextAdd.setEnabled(true);
                mSoftKeyBoardShowing = false;

                //处理第三替身
                //第三替身前两个没获得焦点
                if (!mEtNum.isFocused() && !mEtSinglePrice.isFocused()) {
                    //第三替身还获得焦点
                    if (mEtChargeRealMoney.isFocused()) {
                        mEtChargeRealMoney.clearFocus();
                        isCountFocused = false;

                        //校验第三替身
                        doChargeRealMoney();
                        //校验收费栏次数
                        if (Job_ChargeNum) {
                            doCountNumber();
                        }

                    }
                }


                // 次数或单价输入框有焦点时才去计算
                if (!isCountFocused && !mEtNum.isFocused() && !mEtSinglePrice.isFocused()) {
                } else {
                    mEtNum.clearFocus();
                    mEtSinglePrice.clearFocus();

                    // Count-priced items are repriced from the count; typed-price items (formulas
                    // 4 and 8) take the typed price as the line amount.
                    if (Job_ChargeNum) {
                        doCountNumber();
                    } else {
                        doCountSinglePrice();
                    }
                }
            }
        });


        // Choosing insurance sets one use by default and shows the counter. Declining sets zero
        // uses, hides the counter and shows the red alert view.
        rg_choose_insurance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rbt_first) {
                    /** 有保险  选择使用保险显示次数 **/
                    ll_insurance_num.setVisibility(View.VISIBLE);
                    view_alert_red.setVisibility(View.INVISIBLE);
                    /** 默认保险一次 **/
                    use_insurance_num = 1;
                    tv_use_num.setText(use_insurance_num + "");

                } else if (checkedId == R.id.rbt_second) {
                    /** 有保险 选择不使用保险 不显示次数 **/
                    ll_insurance_num.setVisibility(View.GONE);
                    /** 不使用保险 **/
                    use_insurance_num = 0;
                    tv_use_num.setText(use_insurance_num + "");
                    view_alert_red.setVisibility(View.VISIBLE);

                }
            }
        });

        // In onClick, down and up keep use_insurance_num between 1 and insurance_num.
        tv_insurance_down.setOnClickListener(this);
        tv_insurance_up.setOnClickListener(this);
        rbt_first.setOnClickListener(this);

    }

    /**
     * Reports a usage point, then has ApiTemplateService build the custom-field views into
     * mLayoutApiCustomView, which next() reads back through ApiCustomManager. It then loads the
     * cached lines for this job.
     */
    @Override
    protected void getData() {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_TEMPLATE,
                getString(R.string.crm_charge_title), ReportBusinessType.CRM.name());

        //初始化apiCuistomView
        ApiTemplateService apiService = new ApiTemplateService();
        //初始化自定义收费项Api的view
        apiService.getTemplate(mContext, mLayoutApiCustomView, null, 5, null);
        //取本地缓存列表数据
        getJobChargeRecordDate();
    }

    /**
     * Replaces mPayList with the cached lines for mJobId. Any exception while loading is swallowed
     * and leaves the list empty, and the adapter and totals are refreshed only when something was
     * loaded.
     */
    private void getJobChargeRecordDate() {
        mPayList.clear();

        try {
            List<JobChargeInfo> list = new JobCostRecodeDao().getRecordList(mJobId);
            if (list != null && !list.isEmpty()) {
                mPayList.addAll(list);
                mChargeAdapter.notifyDataSetChanged();
                initAllMoney();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (null == v)
            return;

        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.tv_charge_new_add) {
            addPriceListEntity();
        } else if (id == R.id.btn_charge_new_next) {
            next();
        } else if (id == R.id.activity_job_charge_list_one) {
            // Opens the item picker with the lines already added as two index-aligned lists:
            // costId in parentList and stanID in sonList at the same index. Lines without a stanID
            // are left out of both lists so the pairs stay aligned. The current selection is sent
            // as parentId and sonId.
            Intent intent = new Intent(this, JobSelectChargeProjectNewActivity.class);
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
            //验证收费计费项目不能为空
            if (mJobChargeInfo == null || TextUtils.isEmpty(mJobChargeInfo.getCount())) {
                showToast(getString(R.string.crm_charge_select_proj));
                return;
            }
            //验证计费项目不能为空
            String countString = mEtNum.getText().toString();
            if (TextUtils.isEmpty(countString)) {
                showToast(getString(R.string.crm_charge_count_pls));
                return;
            }

            // A count that does not parse stays 0 and is rejected below just like an empty one.
            double countNum=0;
            try {
                countNum = Double.parseDouble(countString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (countNum <= 0) {
                showToast(getString(R.string.crm_charge_count_pls));
                return;
            }

            // Done only closes the keyboard once the item and count are valid; the keyboard-hide
            // handler then does the recalculation.
            KeyBoardUtil.hideKeyBoard(JobChargeNewActivity.this ,  mTextDone);
        } else if (id == R.id.tv_insurance_down) {
            // The lower bound is one use while insurance is chosen, and the upper bound below is
            // the remaining insurance_num. With 3 uses left, the counter moves between 1 and 3 and
            // shows a toast at either end.
            if (use_insurance_num == 1) {
                showToast("保险次数不能小于1");
            } else {
                use_insurance_num--;
                tv_use_num.setText(use_insurance_num + "");
            }
        } else if (id == R.id.tv_insurance_up) {
            if (use_insurance_num == insurance_num) {
                showToast("剩余保险次数不足");
            } else {
                use_insurance_num++;
                tv_use_num.setText(use_insurance_num + "");
            }
        }
    }

    private void next() {

        // These checks run only when insurance is not chosen; with insurance chosen an empty list
        // can pass, and mMoneyAll keeps whatever initAllMoney last stored.
        if (!rbt_first.isChecked()) {
            if (CollectionUtils.isEmpty(mPayList) || TextUtils.isEmpty(mMoneyAll)) {
                showToast(getString(R.string.crm_charge_accord_unempty));
                return;
            }
            if (isLeaseholderRongQiao == 1) {
                if (CollectionUtils.isEmpty(mPayList) || TextUtils.isEmpty(mMoneyRealChargeAll)) {
                    showToast(getString(R.string.crm_charge_accord_unempty));
                    return;
                }
            }
        }

        // A zero amount is found by comparing the text with "0", "0.0" and "0.00", which match the
        // zero forms that String.valueOf and df produce in this screen.
        for (int i = 0; i < mPayList.size(); i++) {
            String money = String.valueOf(mPayList.get(i).getCount());
            if ("0".equals(money) || "0.0".equals(money) || "0.00".equals(money)) {
                showToast(getString(R.string.crm_charge_type_again));
                return;
            }

            /** ************合同汇总人第三替身*********************/
            if (isLeaseholderRongQiao == 1) {

                String realCount = String.valueOf(mPayList.get(i).getRealCount());
                if ("0".equals(realCount) || "0.0".equals(realCount) || "0.00".equals(realCount)) {
                    showToast(getString(R.string.crm_charge_real_type_again));
                    return;
                }
            }

        }

        // An insured job with uses left needs an explicit yes or no; initView uses the same
        // condition to show the choice.
        if (isInsurance == 1 && insurance_num > 0) {
            if (!rbt_first.isChecked() && !rbt_second.isChecked()) {
                showToast(R.string.crm_choose_isinsurence);
                return ;
            }
        }

        //初始化ApiCustomView收费项数据
        List<ApiCustomParamBean> customizeData = ApiCustomManager.getParams(mLayoutApiCustomView);
        //判断输入的结果是否符合条件
        for (int i = 0; i < customizeData.size(); i++) {
            // The first custom field marked required == 1 with no values stops the flow with a
            // toast that names the field.
            int required = customizeData.get(i).getRequired();
            List<String> customizeValue = customizeData.get(i).getCustomizeValue();
            String customizeName = customizeData.get(i).getCustomizeName();
            if (required == 1 && (customizeValue == null || customizeValue.isEmpty())) {
                showToast(getString(R.string.crm_transmit_typing) + customizeName);
                return;
            }
        }

        //保存数据
        mCrmJobIntentBean.setPayList(mPayList);
        // The computed total is always stored; the real total is added only for summary users.
        mCrmJobIntentBean.setCountAll(mMoneyAll);
        //设置真实实收栏金额
        if (isLeaseholderRongQiao == 1) {
            mCrmJobIntentBean.setRealCountAll(mMoneyRealChargeAll);
        }
        //收费类型（次数/走字）
        mCrmJobIntentBean.setChargeType(mChargeType);
        mCrmJobIntentBean.setCustomize(customizeData);

        /** 记录有无保险  以及 使用保险次数 **/
        mCrmJobIntentBean.setIsInsurance(isInsurance);

        // finishInsuranceNum is written only when insurance is used; declining leaves the bean's
        // existing value as it was.
        if (use_insurance_num > 0) {
            mCrmJobIntentBean.setFinishInsuranceNum(use_insurance_num);
        }
        //是否从OverJob页面进入的收费页
        if (mIsFromOverJobPage) {
            // The screen that opened this one receives the updated bean in this event instead of a
            // new over-job screen being started.
            EventAction eventAction = new EventAction(EventType.CRM_JOB_CHARGE_FINISHED);
            eventAction.data1 = mCrmJobIntentBean;
            EventBus.getDefault().post(eventAction);
            finish();
        } else {
            //到再次核对界面
            IntentUtil.startOverJobActivity(this, mCrmJobIntentBean);
        }

    }

    /** 添加PriceList子项Bean **/
    private void addPriceListEntity() {

        // As in next(), the item checks are skipped while insurance is chosen.
        if (!rbt_first.isChecked()) {
            if (mJobChargeInfo == null || TextUtils.isEmpty(mJobChargeInfo.getCount()) ||
                    TextUtils.isEmpty(mJobChargeInfo.getStanID())) {
                showToast(getString(R.string.crm_charge_proj_unempty));
                return;
            }
        }


        if (TextUtils.isEmpty(mEtNum.getText().toString())) {
            showToast(getString(R.string.crm_charge_count_pls));
            return;
        } else {
            double num = 0;

            try {
                num = Double.parseDouble(mEtNum.getText().toString());
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // A count of zero or below is rejected before the amount is checked.
            if (num <= 0) {
                showToast(getString(R.string.crm_charge_num_type_again));
                return;
            }
        }

        if (TextUtils.isEmpty(mTextMoney.getText().toString())) {
            showToast(getString(R.string.crm_charge_price_pls));
            return;
        } else {

            String totalPrice = mTextMoney.getText().toString();
            // The displayed line amount must not be a zero form.
            if ("0".equals(totalPrice) || "0.0".equals(totalPrice) || "0.00".equals(totalPrice)) {
                showToast(getString(R.string.crm_charge_type_again));
                return;
            }

            // 单价可输入时，以输入的金额为准
            if (!Job_ChargeNum) {
                // For typed-price items the line amount is whatever the money field shows, which
                // doCountSinglePrice set from the typed price.
                mJobChargeInfo.setCount(mTextMoney.getText().toString());
            }

            // Summary users must enter a non-zero real amount. It is always taken from the field
            // at this point and stored on the item.
            if (isLeaseholderRongQiao == 1) {
                String realCount = mEtChargeRealMoney.getText().toString();
                if (TextUtils.isEmpty(realCount)) {
                    showToast(getString(R.string.crm_charge_real_price));
                    return;
                } else {
                    if ("0".equals(realCount) || "0.0".equals(realCount) || "0.00".equals(realCount)) {
                        showToast(getString(R.string.crm_charge_real_type_again));
                        return;
                    }
                }
                mJobChargeInfo.setRealCount(realCount);
            }
        }

        // A line is identified by its pair of stanID and costId. Adding a pair already in the list
        // shows a toast and discards the current selection through clearAllData. Stored lines are
        // expected to have a non-null stanID and costId.
        if (!CollectionUtils.isEmpty(mPayList)) {
            for (int i = 0; i < mPayList.size(); i++) {
                if (mPayList.get(i).getStanID().equals(mJobChargeInfo.getStanID())
                        && mPayList.get(i).getCostId().equals(mJobChargeInfo.getCostId())) {
                    showToast(getString(R.string.crm_charge_add_proj_again));
                    // 清空数据
                    clearAllData();
                    return;
                }
            }
        }

        // The list keeps this object, and clearAllData then drops the activity's own reference, so
        // later editing builds a new item and leaves the stored line untouched.
        mPayList.add(mJobChargeInfo);
        mChargeAdapter.notifyDataSetChanged();

        //清空数据
        clearAllData();

        //保存收费计划数据
        new JobCostRecodeDao().save(mJobId, mPayList);
        //重新计算总计
        initAllMoney();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // GET_JOB_CHARGE_DETAILS carries the child index, the fee group and the charge type in
        // data1 to data3; it selects that item and prices it as a first selection. The over-job
        // events close this screen.
        switch (eventAction.getType()) {
            case GET_JOB_CHARGE_DETAILS:
                childPosition = (int) eventAction.getData1();
                mPricelistEntity = (PriceListEntity) eventAction.getData2();
                mChargeType = (int) eventAction.getData3();
                LogUtil.d("childPos===" + childPosition + "===priceList==" + mPricelistEntity + "==mCahrgeType==" + mChargeType);
                LogUtil.d("priceEntity===" + JSON.toJSONString(mPricelistEntity));
                Log.d("formula", "系统类型的只====" + mPricelistEntity.getCostList().get(childPosition).getStanFormula());
                //单价处理成两位小数
                singlePrice = df.format(Double.parseDouble(mPricelistEntity.getCostList().get(childPosition).getStanAmount()));
                Log.d("formula", "单价的只=====" + singlePrice);
                // Re-enables adding, which clearAllData turned off.
                mTextAdd.setEnabled(true);
                initViewData(true);
                break;
            case CRM_OVER_JOB:
            case OVER_JOB:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds mJobChargeInfo from the selected entry with a count of 1 and an amount equal to the
     * unit price, fills the labels, and unlocks fields according to the formula. Each call creates
     * a new object, so getNum and refreshMoneyAndSumUI write their computed values after calling
     * it with isFirst false. With isFirst false it never calls getNum, which keeps the two from
     * recursing.
     */
    private void initViewData(boolean isFirst) {
        CostListEntity costListEntity = mPricelistEntity.getCostList().get(childPosition);

        mJobChargeInfo = new JobChargeInfo();
        mJobChargeInfo.setCommunityId(mCommunityId);
        mJobChargeInfo.setCostId(mPricelistEntity.getCostId());
        mJobChargeInfo.setCostName(mPricelistEntity.getCostName());
        mJobChargeInfo.setStanID(costListEntity.getStanID());
        mJobChargeInfo.setStanPrice(costListEntity.getStanAmount());
        //默认一次
        mJobChargeInfo.setCountX("1");
        //默认设置它的值为单价
        mJobChargeInfo.setCount(costListEntity.getStanAmount());

        mJobChargeInfo.setStanFormula(costListEntity.getStanFormula());
        mJobChargeInfo.setMemo(costListEntity.getMemo());
        mJobChargeInfo.setStanFormulaMemo(costListEntity.getStanFormulaMemo());
        mJobChargeInfo.setStanName(costListEntity.getStanName());

        //初始化是否有选择阶梯条件的数据
        try {
            // Both values are parsed in one try block: if the first fails, the second is not
            // parsed either, and both keep the previous item's values.
            mIsCondition = Integer.parseInt(costListEntity.getIsCondition());
            mIsStanRange = Integer.parseInt(costListEntity.getIsStanRange());
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
        }

        //设置界面显示
        mTextSmallReason.setText(mPricelistEntity.getCostName() + "  " + mPricelistEntity.getCostList().get(childPosition).getStanName());
        mTextMoneyAndNum.setText(mPricelistEntity.getCostList().get(childPosition).getStanFormulaMemo());
        if (!TextUtils.isEmpty(mPricelistEntity.getCostList().get(childPosition).getStanExplain())) {
            mTextDetail.setText(mPricelistEntity.getCostList().get(childPosition).getStanExplain());
            mTextDetail.setVisibility(View.VISIBLE);
        } else {
            mTextDetail.setVisibility(View.GONE);
        }
        // Stays -1 when the formula text is not an integer, which falls to the default branch.
        int intFormula = -1;
        //配置是通用类型/次数类型
        try {
            intFormula = Integer.parseInt(mPricelistEntity.getCostList().get(childPosition).getStanFormula());
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
        }

        switch (intFormula) {
            case 1:
            case 2:
            case 3:
            case 6:
                //到这里如果计费公式等于1,说明是按照收费栏的次数乘以单价来的，是能输入的
                Job_ChargeNum = true;
                // Count-priced: the unit price is display only, and the count is the editable
                // input.
                mEtSinglePrice.setFocusable(false);
                mEtSinglePrice.setFocusableInTouchMode(false);

                mEtNum.setFocusable(true);
                mEtNum.setFocusableInTouchMode(true);

                Log.d("count", "599stanAmount的值====" + costListEntity.getStanAmount() + "====countx的值==" + mJobChargeInfo.getCountX());
                mJobChargeInfo.setCount(costListEntity.getStanAmount());
                mEtSinglePrice.setText(singlePrice);
                mEtNum.setText(mJobChargeInfo.getCountX());
                // Rounds the unit price to two decimals and stores it back with String.valueOf,
                // which drops trailing zeros: "12.5" becomes "12.50", then 12.5, then "12.5", so
                // the money field shows "12.5". A price of zero or below leaves the money field as
                // it was.
                double count1 = Double.parseDouble(mJobChargeInfo.getCount());
                count1 = Double.parseDouble(df.format(count1));
                mJobChargeInfo.setCount(String.valueOf(count1));
                if (count1 > 0) {
                    Log.d("priceTest", "我进入设置textMoney了-=====609");
                    mTextMoney.setText(mJobChargeInfo.getCount());
                }
                //如果是第一次进这个选项，直接将实收和金额输入框填值
                if (isFirst && isLeaseholderRongQiao == 1) {
                    // The real amount is prefilled from the computed amount only on first
                    // selection; later recalculations leave the user's entry in the field.
                    mJobChargeInfo.setRealCount(String.valueOf(count1));

                    mEtChargeRealMoney.setFocusable(true);
                    mEtChargeRealMoney.setFocusableInTouchMode(true);
                    mEtChargeRealMoney.setText(mJobChargeInfo.getRealCount());
                }
                break;
            case 8:
            case 4:
                //可以输入单价
                mPricelistEntity.getCostList().get(childPosition).setStanAmount("");
                // Typed-price: the entry's stanAmount was just blanked in the shared fee group, so
                // getNum returns right after updating the count, and the amount comes only from
                // doCountSinglePrice.
                mTextMoney.setText("");
                Job_ChargeNum = false;
                mEtSinglePrice.setFocusable(true);
                mEtSinglePrice.setFocusableInTouchMode(true);

                mEtNum.setFocusable(false);
                mEtNum.setFocusableInTouchMode(false);
                //清空单价输入框
                mEtSinglePrice.setText("");
                mEtSinglePrice.setHint(getString(R.string.crm_charge_typing_price));
                mEtSinglePrice.setHintTextColor(getResources().getColor(R.color.c5));

                Log.d("count", "620stanAmount的值====" + costListEntity.getStanAmount() + "====countx的值==" + mJobChargeInfo.getCountX());
                mEtNum.setText(mJobChargeInfo.getCountX());
                break;

            // Other formulas make the count editable but leave Job_ChargeNum and the price field's
            // focus state as they were.
            default:
                //能输入次数
                Log.d("count", "623stanAmount的值====" + costListEntity.getStanAmount() + "====countx的值==" + mJobChargeInfo.getCountX());
                mEtNum.setText(mJobChargeInfo.getCountX());
                mEtNum.setFocusable(true);
                mEtNum.setFocusableInTouchMode(true);
                break;

        }

        // First selection prices the default count of 1 through getNum, then copies the money
        // field into the real amount. For formulas 1 to 3 the server result arrives later, and
        // refreshMoneyAndSumUI overwrites this prefill.
        if (isFirst) {

            try {
                String cntString = mJobChargeInfo.getCountX();
                if (!TextUtils.isEmpty(cntString)) {
                    mChargeNum = Double.valueOf(mJobChargeInfo.getCountX());
                    getNum(isFirst);
                } else {
                    Log.e(TAG, "countx is " + cntString);
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }

            /** 设置默认第三栏金额*/
            if (isLeaseholderRongQiao == 1) {
                mEtChargeRealMoney.setFocusable(true);
                mEtChargeRealMoney.setFocusableInTouchMode(true);
                mEtChargeRealMoney.setText(mTextMoney.getText().toString());
            }
        }
    }

    /**
     * Prices the current item for mChargeNum. Formulas 1 to 3 go to calc; other formulas with a
     * non-blank stanAmount are priced here from the condition bands or as unit price times count.
     * With no item selected it shows a toast, and a count of zero or below does nothing.
     */
    public void getNum(boolean isFirst) {
        if (mJobChargeInfo == null || TextUtils.isEmpty(mJobChargeInfo.getCount())) {
            showToast(getString(R.string.crm_charge_select_proj));
            return;
        }

        if (mChargeNum > 0) {
            Log.d("formula", "num的只=====" + mChargeNum);
            // Writes the count back in df form, for example 3 becomes "3.00", to both the field
            // and the item.
            mEtNum.setText(df.format(mChargeNum));
            mJobChargeInfo.setCountX(df.format(mChargeNum));
            // A blank stanAmount marks a typed-price item, so only the count is updated.
            if ("".equals(mPricelistEntity.getCostList().get(childPosition).getStanAmount())) {
                return;
            } else {

                //根据计费公式选择不同的计算方式
                CostListEntity costListEntity = mPricelistEntity.getCostList().get(childPosition);
                // The formula text must be an integer here; unlike in initViewData, a parse
                // failure throws.
                int formula = Integer.parseInt(costListEntity.getStanFormula());
                //单价列表的Id
                String id = costListEntity.getStanID();
                //单价
                String price = costListEntity.getStanAmount();
                //公式1/2/3交给接口计算
                if (formula == 1 || formula == 2 || formula == 3) {
                    CostEntity costEntity = new CostEntity();
                    costEntity.stanFormula = formula;
                    //设置id
                    costEntity.stanID = id;
                    //次数
                    costEntity.countX = mChargeNum;
                    //设置单价
                    costEntity.price = price;
                    //设置收费类型
                    costEntity.chargeType = mChargeType;

                    List<CostStanConditionListEntity> oldList = costListEntity.getCostStanConditionList();
                    // The request gets its own list holding the same band objects, so reordering
                    // the entry's list later does not change the request.
                    List<CostStanConditionListEntity> newList = new ArrayList<>();
                    newList.addAll(oldList);

                    costEntity.costStanConditionList = newList;

                    // The result comes back asynchronously through refreshMoneyAndSumUI; nothing
                    // after this call in getNum uses the return value.
                    calc(costEntity, isFirst);

                } else {
                    List<CostStanConditionListEntity> oldList = costListEntity.getCostStanConditionList();
                    // Sorts the entry's own band list in place by begin value, compared as text,
                    // so the new order stays on the fee group.
                    Collections.sort(oldList, new Comparator<CostStanConditionListEntity>() {
                        @Override
                        public int compare(CostStanConditionListEntity o1, CostStanConditionListEntity o2) {
                            return o1.stanConditionBegin.compareTo(o2.stanConditionBegin);
                        }
                    });

                    double totalPrice = 0;
                    // Cumulative tiers: each band the count reaches adds its share. With [0,10) at
                    // 2 and [10,20) at 3 and a count of 15, the first band adds (10-0)*2=20 and
                    // the second adds (15-10)*3=15, for a total of 35.
                    if (mIsCondition == 1 && mIsStanRange == 1) {
                        //按阶梯累计各区间的金额
                        for (int i = 0; i < oldList.size(); i++) {
                            // Bands with a blank begin or end are skipped.
                            if ("".equals(oldList.get(i).stanConditionBegin) || "".equals(oldList.get(i).stanConditionEnd)) {
                                continue;
                            } else {
                                double stanConditionBegin = Double.parseDouble(oldList.get(i).stanConditionBegin);
                                double stanConditionEnd = Double.parseDouble(oldList.get(i).stanConditionEnd);
                                double stanConditionprice = Double.parseDouble(oldList.get(i).stanConditionprice);
                                int isFix = Integer.parseInt(oldList.get(i).isFix);
                                //最大值大于填入的就是最大值，价格变范围变成了最终金额
                                if (mChargeNum > stanConditionBegin || mChargeNum == stanConditionBegin) {
                                    if (mChargeNum < stanConditionEnd) {
                                        if (isFix == 1) {
                                            totalPrice = totalPrice + stanConditionprice;
                                        } else {
                                            totalPrice = totalPrice + (mChargeNum - stanConditionBegin) * stanConditionprice;
                                        }
                                    } else {
                                        if (isFix == 1) {
                                            totalPrice = totalPrice + stanConditionprice;
                                        } else {
                                            totalPrice = totalPrice + (stanConditionEnd - stanConditionBegin) * stanConditionprice;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        //取次数所在区间的价格
                        mIsfix = 0;
                        // Non-cumulative: the first band with begin <= count < end sets the price.
                        // A count of 5 in [0,10) at 4 gives 20, or 4 if the band is fixed. With no
                        // match, mCharge stays 0 and the total is 0.
                        mCharge = 0;
                        for (int i = 0; i < oldList.size(); i++) {
                            if ("".equals(oldList.get(i).stanConditionBegin) || "".equals(oldList.get(i).stanConditionEnd)) {
                                continue;
                            }
                            double stanConditionBegin = Double.parseDouble(oldList.get(i).stanConditionBegin);
                            double stanConditionEnd = Double.parseDouble(oldList.get(i).stanConditionEnd);
                            stanConditionPrices = Double.parseDouble(oldList.get(i).stanConditionprice);
                            if (mChargeNum >= stanConditionBegin && mChargeNum < stanConditionEnd) {
                                mIsfix = Integer.parseInt(oldList.get(i).isFix);
                                mCharge = stanConditionPrices;
                                break;
                            }
                        }
                        //固定价格直接取区间价格，否则按次数乘以区间单价
                        if (mIsfix == 1) {
                            totalPrice = stanConditionPrices;
                        } else {
                            totalPrice = mChargeNum * mCharge;
                        }
                    }
                    //没有阶梯条件时直接按单价乘以次数
                    if (mIsCondition == 0 && mIsStanRange == 0) {
                        // Without conditions the total is stanAmount times count, for example 12.5
                        // × 3 = 37.5, shown as "37.50". This replaces any band result.
                        double inputStanAmount = Double.parseDouble(mPricelistEntity.getCostList().get(childPosition).getStanAmount());
                        totalPrice = inputStanAmount * mChargeNum;
                    }
                    //算好之后直接刷新
                    initViewData(false);
                    // initViewData(false) has just reset the fields and built a new item with a
                    // count of 1, so the count, the amount and, on first selection, the real
                    // amount are written again here.
                    mEtNum.setText(df.format(mChargeNum));
                    Log.d("formula", "最终chargeNum=====" + mChargeNum);
                    // A total of zero leaves the money field as initViewData set it, but the
                    // item's count still becomes "0.00", a form next() rejects.
                    if (totalPrice > 0) {
                        Log.d("priceTest", "我进入设置textMoney了-=====" + totalPrice);
                        mTextMoney.setText(String.valueOf(df.format(totalPrice)));
                    }

                    mJobChargeInfo.setCountX(df.format(mChargeNum));
                    mJobChargeInfo.setCount(String.valueOf(df.format(totalPrice)));

                    if (isFirst && isLeaseholderRongQiao == 1) {
                        mJobChargeInfo.setRealCount(String.valueOf(df.format(totalPrice)));

                        /** 设置默认第三栏金额*/
                        mEtChargeRealMoney.setFocusable(true);
                        mEtChargeRealMoney.setFocusableInTouchMode(true);
                        mEtChargeRealMoney.setText(mJobChargeInfo.getRealCount());
                    }
                }
            }
        }
    }

    /**
     * 调用计费接口计算金额
     *
     * @param costEntity：计算价格的实体类
     * @param isFirst                  :第一次进入
     */
    private double calc(CostEntity costEntity, final boolean isFirst) {
        // Returns its initial 0 at once. The computed amount arrives in onSuccessCallBack and is
        // applied through refreshMoneyAndSumUI.
        final double[] result = {0};

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_COST_CALC,"收费-计费云计算", ReportBusinessType.CRM.name());
        JobSelectChargeService.getInstance().calculateCost(costEntity, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // The progress dialog opens when the request starts and is closed on both success
                // and failure.
                dialogOn("正在计算...");
            }

            @Override
            public void onSuccessCallBack(String resultTxt) {
                super.onSuccessCallBack(resultTxt);
                dialogOff();

                CostOfCalcEntity costModel = JSON.parseObject(resultTxt, CostOfCalcEntity.class);
                // Code 0 means success. A non-empty data.count is applied with mChargeNum as it
                // stands when the response arrives, not when the request was sent.
                if (costModel.code == 0) {
                    //接口计算出的收费栏金额
                    String countX = costModel.data.count;
                    try {
                        if (!TextUtils.isEmpty(countX)) {
                            refreshMoneyAndSumUI(countX, mChargeNum, isFirst);
                        }
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.toString());
                    }
                } else {
                    showToast("计算失败！");
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                super.onFailureCallBack(e, errorMsg);
                dialogOff();
                showToast(getString(R.string.crm_charge_connect_fail));
            }
        });

        return result[0];
    }

    /**
     * 刷新收费栏金额和底部收费栏总计UI
     *
     * @param resultCount :结果
     * @param stanCount:次数
     * @param isFirst                   :是不是第一次进入
     */
    private void refreshMoneyAndSumUI(String resultCount, double stanCount, boolean isFirst) {
        // Rebuilds the item through initViewData(false), then writes the server amount. countX is
        // stored with String.valueOf, for example "2.0", while the count field uses df, for
        // example "2.00". A non-numeric amount throws NumberFormatException, which calc's callback
        // catches and logs.
        initViewData(false);
        double amount = Double.valueOf(resultCount);
        mEtNum.setText(df.format(stanCount));
        //设置收费栏金额
        if (amount > 0) {
            Log.d("priceTest", "我进入设置textMoney了-856=====" + amount);
            mTextMoney.setText(String.valueOf(df.format(amount)));
            if (isFirst) {
                if (isLeaseholderRongQiao == 1) {
                    mEtChargeRealMoney.setFocusable(true);
                    mEtChargeRealMoney.setFocusableInTouchMode(true);
                    mEtChargeRealMoney.setText(String.valueOf(df.format(amount)));
                    mJobChargeInfo.setRealCount(String.valueOf(df.format(amount)));
                }
            }
        }
        mJobChargeInfo.setCountX(String.valueOf(stanCount));
        mJobChargeInfo.setCount(String.valueOf(df.format(amount)));
    }

    //清空数据
    private void clearAllData() {
        // Resets the editor after an add or a duplicate. Adding stays disabled until the next item
        // event, mJobChargeInfo becomes null, and every input becomes non-focusable. Job_ChargeNum
        // and mPricelistEntity keep their values.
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

        // Hints are cleared after the texts because the watchers on these fields put the typing
        // hint back when their text becomes empty.
        mEtSinglePrice.setHint("");
        mEtNum.setHint("");

        mTextDetail.setText("");
        mTextDetail.setVisibility(View.GONE);

        mEtChargeRealMoney.setText("");
        mEtChargeRealMoney.setHint("");
        mEtChargeRealMoney.setFocusableInTouchMode(false);
        mEtChargeRealMoney.setFocusable(false);
    }

    /**
     * 处理次数校验
     */
    private void doCountNumber() {
        // Reads the count field. Empty or unparseable text counts as 0, and any count of zero or
        // below is replaced by 1 and written back as "1.0". It then stores the count in mChargeNum
        // and reprices through getNum(false).
        String countNumber = mEtNum.getText().toString();

        double countNumNumber = 0;

        if (TextUtils.isEmpty(countNumber)) {
            countNumber = "0.0";
        }

        try {
            countNumNumber = Double.parseDouble(countNumber);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //次数为空或不大于0时默认为1
        if (countNumNumber <= 0) {
            countNumNumber = 1;
            mEtNum.setText(1.0 + "");
        }

        mChargeNum = countNumNumber;

        getNum(false);
    }

    /**
     * 处理能输入的单价的金额
     */
    private void doCountSinglePrice() {
        // Typed-price path: the line amount equals the typed unit price in df form, for example
        // "12.5" becomes "12.50", and the count plays no part. Empty input or a value of zero or
        // below only clears the money field. A selected item must exist.
        String singlePrice = mEtSinglePrice.getText().toString();

        if (TextUtils.isEmpty(singlePrice)) {
            mTextMoney.setText("");
            return;
        }

        double countSinglePrice = 0;

        try {
            countSinglePrice = Double.parseDouble(singlePrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (countSinglePrice <= 0) {
            mTextMoney.setText("");
            return;
        }

        //保留两位小数
        String priceStr = df.format(countSinglePrice);
        // Writing the formatted price back fires the price watcher, which changes only the field's
        // look.
        mEtSinglePrice.setText(priceStr);
        mJobChargeInfo.setCount(priceStr);
        Log.d("priceTest", "我进入设置textMoney了-934=====" + priceStr);
        mTextMoney.setText(priceStr);

        if (isLeaseholderRongQiao == 1) {
            mJobChargeInfo.setRealCount(priceStr);
            mEtChargeRealMoney.setText(priceStr);
        }
    }

    /**
     * 检测输入的第三替身是否合适
     */
    private void doChargeRealMoney() {
        // When the summary flag is 1, copies the typed real amount into mJobChargeInfo exactly as
        // entered; a selected item must exist.
        if (isLeaseholderRongQiao == 1) {
            String result = mEtChargeRealMoney.getText().toString();
            mJobChargeInfo.setRealCount(result);
            mEtChargeRealMoney.setText(result);
        }
    }
}
