/*
 * Lets a user fill in the inspection items of one plan-order item and keeps the answers in a local
 * offline cache. getData reads the item bean from the intent. It then restores a cached copy by
 * the item id or resets the answers, and builds one row per inspection item according to its type:
 * photo grid, short or long text, number field, or single or multiple option picker. Each row's
 * listeners write straight back into the shared item bean, as do the memo and amount fields.
 * saveData serializes that bean to the cache under the same key that compareCacheData reads,
 * either from the save button or when leaving by the back button.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.PhotoAdapterNew;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmInspectionOptionCheckBean;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.utils.InputFilter10Million2Dec;
import com.calsalia.fm.widget.FmPlanOrderInspectionCheckWindow;
import com.calsalia.fm.widget.ScrollableEditText;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

//巡检结构化维度录入
public class FmInspectionInputActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Anchor view for the option-picker popup shown by showOptionCheckPW.
     */
    private RelativeLayout mRlLayoutContainer;
    /**
     * Receives one inflated row per inspection item, in list order.
     */
    private LinearLayout mLlInspectionContainer;
    private EditText mEtMaterielMemo;
    private EditText mEtMaterielPrice;//物料金额
    private TextView mSaveBtn;//保存
    /**
     * Held so onDestroy can dismiss the popup if it is still open.
     */
    private FmPlanOrderInspectionCheckWindow fmPlanOrderInspectionCheckWindow;
    /**
     * Shared by every number row built in addInspectionItem; its callback shows the decimal-limit
     * message when the filter reports a rejected input.
     */
    private MyInputFilter inputFilter;
    private Intent mIntent;
    /**
     * The item being edited; every text watcher and the option callback write into it, and
     * saveData serializes it, so it is where the saved answers come from. Null until getData reads
     * it from the intent.
     */
    FmDetailDtoBean.ItemDtoListBean itemDtoListBean;
    private LocationTools mLocationTools;
    private String mLocationAddress;
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_newfm_inspection_input);
    }

    /**
     * Must run before getData, because compareCacheData and the row builders use the views and the
     * filter assigned here.
     */
    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_plan_order_inspection_title));
        mRlLayoutContainer = (RelativeLayout) findViewById(R.id.rl_layout_container);
        mLlInspectionContainer = (LinearLayout) findViewById(R.id.ll_inspection_container);
        mEtMaterielMemo = (EditText) findViewById(R.id.et_materiel_memo);
        mEtMaterielPrice = (EditText) findViewById(R.id.et_materiel_price);
        mSaveBtn = (TextView) findViewById(R.id.tv_list_inspection_save);
        inputFilter = new MyInputFilter(Integer.MAX_VALUE, 2);
        inputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                ToastUtil.show(mContext, Util.getString(R.string.fm_plan_order_inspection_et_number_decimal_limit));
            }
        });
        mEtMaterielMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String materielMemo = s.toString().trim();
                if (itemDtoListBean != null) {
                    itemDtoListBean.setMaterielMemo(materielMemo);
                }
            }
        });
        mEtMaterielPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is stored as 0.0; text that does not parse is logged and leaves
                // the previous amount in the bean.
                try {
                    double materielPrice = !TextUtils.isEmpty(s.toString().trim()) ? Double.parseDouble(s.toString().trim()) : 0.00d;
                    if (itemDtoListBean != null) {
                        itemDtoListBean.setMaterielPrice(materielPrice);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogUtil.d("===物料金额解析出错===" + s.toString().trim());
                }
            }
        });

        // setFilters replaces any filters from the layout, so the amount field is limited by this
        // one filter.
        mEtMaterielPrice.setFilters(new InputFilter[]{new InputFilter10Million2Dec()});//金额限制
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
    }

    /**
     * Returns early, building no rows, when there is no intent, no item bean or an empty
     * inspection list. The cache comparison runs before the loop so the rows are built from the
     * restored or reset answers.
     */
    @Override
    protected void getData() {
        mIntent = getIntent();
        if (null == mIntent) {
            return;
        }
        itemDtoListBean = mIntent.getParcelableExtra("planOrderItem");
        if (null == itemDtoListBean || CollectionUtils.isEmpty(itemDtoListBean.getInspectionItemDtoList())) {
            return;
        }
        compareCacheData(itemDtoListBean);
        for (final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean item : itemDtoListBean.getInspectionItemDtoList()) {
            if (null == item) {
                continue;
            }
            int type = item.getItemType();
            //巡检项: 1获取照片、2 文字、 3 文本输入框4 计数器、5 下拉单选- 》 选项名称，6 下拉多选选项名称用；,拼接、
            addInspectionItem(type, item);
        }
    }

    /**
     * 对比缓存数据
     */
    private void compareCacheData(FmDetailDtoBean.ItemDtoListBean itemDtoListBean) {
        // Key is the item id under the fixed offline plan-order category, the same pair saveData
        // writes.
        String itemData = DaoUtils.getCacheData("fm/offline/planorder", String.valueOf(itemDtoListBean.getId()));
        if (!TextUtils.isEmpty(itemData)) {
            FmDetailDtoBean.ItemDtoListBean cacheItemDtoListBean = JSONObject.parseObject(itemData, FmDetailDtoBean.ItemDtoListBean.class);
            if (null != cacheItemDtoListBean) {
                // These setText calls fire the watchers from initView, which copy the restored
                // memo and amount back into the bean. The amount is appended to an empty string,
                // so a cached 12.5 shows as "12.5".
                mEtMaterielMemo.setText(cacheItemDtoListBean.getMaterielMemo());
                mEtMaterielPrice.setText(cacheItemDtoListBean.getMaterielPrice() + "");
                // The whole cached inspection list replaces the one from the intent, so the rows
                // built afterwards show the cached answers.
                itemDtoListBean.setInspectionItemDtoList(cacheItemDtoListBean.getInspectionItemDtoList());
            }
        } else {
            mEtMaterielMemo.setText("");
            mEtMaterielPrice.setText("");
            // With no cache every answer is cleared; the incoming option string is first kept in
            // optionCheckOriginal and then blanked, so the multi-choice row starts empty.
            for (FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean item : itemDtoListBean.getInspectionItemDtoList()) {
                if (null != item) {
                    item.setItemContent("");
                    item.setOptionCheckOriginal(item.getOptionCheck());
                    item.setOptionCheck("");
                }
            }
        }
    }

    /**
     * Builds and adds one row; types other than 1 to 6 add nothing. The listeners capture item, so
     * each row keeps editing its own element of the bean's list.
     */
    private void addInspectionItem(final int type, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean item) {

        if (4 == type) {
            final View view = View.inflate(mContext, R.layout.fm_new_table_with_text, null);
            final EditText et = (EditText) view.findViewById(R.id.label_et);
            final TextView tv_label = (TextView) view.findViewById(R.id.title_tv);
            final TextView tv_content_count = (TextView) view.findViewById(R.id.tv_content_count);
            tv_content_count.setVisibility(View.GONE);
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et.setFilters(new InputFilter[]{inputFilter});
            mLlInspectionContainer.addView(view);
            // Zero counts as no value, so a stored 0 leaves the field empty; 3.5 would show as
            // "3.5".
            if (0.00d != item.getItemNum()) {
                et.setText(item.getItemNum() + "");
            }
            tv_label.setText(String.format(Util.getString(R.string.fm_plan_order_inspection_item_step_tip), item.getItemCode()) + item.getItemDescription());
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            double num = Double.parseDouble(s.toString());
                            if (num > item.getThresholdUpper()) {
                                ToastUtil.show(mContext, String.format(StringUtils.getString(R.string.fm_plan_order_edit_meter_number_over_thresholdupper), item.getThresholdUpper()));
                            } else if (num < item.getThresholdLower()) {
                                ToastUtil.show(mContext, String.format(StringUtils.getString(R.string.fm_plan_order_edit_meter_number_below_thresholdLower), item.getThresholdLower()));
                            } else {
                                item.setItemNum(num);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (5 == type || 6 == type) {
            final View view = View.inflate(mContext, R.layout.fm_plan_order_inspection_option_check_layout, null);
            final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            final TextView mTvOptionCheck = (TextView) view.findViewById(R.id.tv_option_check);
            tv_title.setText(String.format(Util.getString(R.string.fm_plan_order_inspection_item_step_tip), item.getItemCode()) + item.getItemDescription());
            // Single choice shows the chosen name held in itemContent, while multiple choice shows
            // the joined names held in optionCheck; showOptionCheckPW writes the same fields.
            if (5 == type && !TextUtils.isEmpty(item.getItemContent())) {
                mTvOptionCheck.setText(item.getItemContent());
            }
            if (6 == type && !TextUtils.isEmpty(item.getOptionCheck())) {
                mTvOptionCheck.setText(item.getOptionCheck());
            }
            mTvOptionCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row type decides the picker mode: type 5 is single choice, type 6
                    // multiple.
                    showOptionCheckPW(mTvOptionCheck, 5 == type, item);
                }
            });
            mLlInspectionContainer.addView(view);
        } else if (1 == type) {
            final View view = View.inflate(mContext, R.layout.fm_new_table_with_photo, null);
            final TextView tv_label = (TextView) view.findViewById(R.id.title_tv);
            final MyGridView mgv_photo = (MyGridView) view.findViewById(R.id.mgv_photo);
            mLlInspectionContainer.addView(view);
            if (null != item) {
                tv_label.setText(String.format(Util.getString(R.string.fm_plan_order_inspection_item_step_tip), item.getItemCode()) + item.getItemDescription());

                // The adapter is given the item's own attachment list, and the camera callback
                // appends to that list before calling notifyDataSetChanged.
                final PhotoAdapterNew photoAdapter = new PhotoAdapterNew(mContext, item.imageAttachList, 3, true);
                mgv_photo.setAdapter(photoAdapter);
                mgv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A position inside the list opens the preview at that photo with every
                        // photo URL; any other position, such as position 2 with two photos, opens
                        // the camera instead.
                        if (!CollectionUtils.isEmpty(item.imageAttachList) && item.imageAttachList.size() > position) {
                            ArrayList<String> paths = new ArrayList<>();
                            for (AttachBean attachBean : item.imageAttachList) {
                                paths.add(attachBean.getUrl());
                            }
                            ImagePreviewActivity.startActivity(mContext, paths, position, false, true);
                        } else {
                            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                                @Override
                                public void onGalleryPhotos(List<String> photoPathArr, boolean isOriginalImage) {
                                    ArrayList<AttachBean> imageAttachList = new ArrayList<>();
                                    if (!CollectionUtils.isEmpty(photoPathArr)) {
                                        AttachBean attachBean = new AttachBean();
                                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                        //照片
                                        attachBean.setAttachType(1);
                                        attachBean.setUrl(photoPathArr.get(0));
                                        imageAttachList.add(attachBean);
                                        item.imageAttachList.addAll(imageAttachList);
                                        photoAdapter.notifyDataSetChanged();
                                    }

                                }

                                @Override
                                public void onGalleryError(int errorCode, String errorMsg) {
                                    LogUtil.d("====onGalleryError===" + errorMsg);
                                }
                            });
                        }
                    }
                });
            }
        } else if (2 == type || 3 == type) {
            final View view = View.inflate(mContext, R.layout.fm_new_table_with_text, null);
            final ScrollableEditText et = (ScrollableEditText) view.findViewById(R.id.label_et);
            final TextView tv_label = (TextView) view.findViewById(R.id.title_tv);
            final TextView tv_content_count = (TextView) view.findViewById(R.id.tv_content_count);
            tv_content_count.setVisibility(View.VISIBLE);
            mLlInspectionContainer.addView(view);
            et.setText(item.getItemContent());
            tv_label.setText(String.format(Util.getString(R.string.fm_plan_order_inspection_item_step_tip), item.getItemCode()) + item.getItemDescription());
            // Type 2 allows 20 characters in two lines, type 3 allows 150 in four top-aligned
            // lines; the length filter is the hard limit and the counter only reports.
            if (2 == type) {
                et.setLines(2);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tv_content_count.setText(item.getItemContent().length() + "/20");
            } else {
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                et.setSingleLine(false);
                et.setMinLines(4);
                et.setMaxLines(4);
                tv_content_count.setText(item.getItemContent().length() + "/150");
                et.setGravity(Gravity.TOP);
            }
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The bean keeps the untrimmed text, but the counter shows the trimmed length,
                    // so "ab " is stored as three characters while the counter reads 2/20.
                    if (TextUtils.isEmpty(s)) {
                        item.setItemContent("");
                    } else {
                        item.setItemContent(s.toString());
                    }
                    String trimmed = s.toString().trim();
                    if (2 == type) {
                        tv_content_count.setText(trimmed.length() + "/20");
                        // Reaching the limit, not passing it, shows the toast, so typing the
                        // twentieth character of a type 2 row already warns.
                        if (trimmed.length() >= 20) {
                            ToastUtil.show(mContext, StringUtils.getString(R.string.fm_et_content_over_limit));
                        }
                    } else {
                        tv_content_count.setText(trimmed.length() + "/150");
                        if (trimmed.length() >= 150) {
                            ToastUtil.show(mContext, StringUtils.getString(R.string.fm_et_content_over_limit));
                        }
                    }
                }
            });
        }
    }

    private void showOptionCheckPW(final TextView tv, final boolean singleChoice, final FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean item) {
        // The keyboard is hidden first so it does not cover the popup.
        KeyBoardUtil.hideKeyBoard(mContext, mContext.getCurrentFocus());
        fmPlanOrderInspectionCheckWindow = new FmPlanOrderInspectionCheckWindow(mContext, tv, singleChoice, item,
                new FmPlanOrderInspectionCheckWindow.SelectCallbackListener() {
                    @Override
                    public void onCallBack(TextView tv, boolean singleChoice, ArrayList<FmInspectionOptionCheckBean> optionCheckList) {
                        // An empty selection leaves the current answer and label untouched.
                        if (CollectionUtils.isEmpty(optionCheckList)) {
                            return;
                        }
                        LogUtil.d(singleChoice + "====singleChoice===optionCheckList========" + optionCheckList.toString());
                        if (singleChoice) {
                            // Single choice takes only the first option.
                            item.setItemContent(optionCheckList.get(0).getOptionName());
                            tv.setText(optionCheckList.get(0).getOptionName());
                        } else {
                            StringBuilder sb = new StringBuilder();
                            for (FmInspectionOptionCheckBean optionCheck : optionCheckList) {
                                sb.append(optionCheck.getOptionName());
                                sb.append(";");
                            }
                            // Drops the trailing separator; e.g. options A and B build "A;B;" and
                            // end as "A;B". The list is non-empty here, so there is always a
                            // character to remove.
                            sb.deleteCharAt(sb.length() - 1);
                            item.setOptionCheck(sb.toString());
                            tv.setText(sb.toString());
                        }
                    }
                });
        fmPlanOrderInspectionCheckWindow.show(mRlLayoutContainer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Leaving by the back button saves first, so edits are kept without pressing save.
        if (id == R.id.back_title) {
            saveData();
            finish();
        } else if (id == R.id.tv_list_inspection_save) {
            saveData();
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Nothing is saved before getData has found an item bean.
        if (null == itemDtoListBean) {
            return;
        }
        String itemData = JSON.toJSONString(itemDtoListBean);
        // The success toast only appears when the cache write reports success; a failed write
        // shows nothing.
        boolean ret = DaoUtils.saveCacheData("fm/offline/planorder", itemDtoListBean.getId() + "",
                itemData);
        if (ret) {
            showToast(StringUtils.getString(R.string.fm_plan_order_cache_save_success));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open popup from outliving the activity.
        if (null != fmPlanOrderInspectionCheckWindow) {
            if (fmPlanOrderInspectionCheckWindow.isShowing()) {
                fmPlanOrderInspectionCheckWindow.dismiss();
            }
        }
    }

    /**
     * Only delegates; nothing is saved on pause, so edits reach the cache only through saveData.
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
