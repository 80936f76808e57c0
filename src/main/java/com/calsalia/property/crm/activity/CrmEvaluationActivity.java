/*
 * Collects a star rating, optional text of at most 200 characters, selected tags and photos for
 * one CRM order, then submits them. getData loads the organisation's evaluation rules: the rule
 * list maps a star count to a level and label, and the dictionary list fills the tag grid.
 * Submitting needs a nonzero level, copies the views into requestBean, uploads any pending photos
 * first and then posts the evaluation. On success it broadcasts refresh events and closes the
 * screen. Location updates run from onQdCreate to onDestroy and supply the address stamped on each
 * newly added photo.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.crm.adapter.CrmEvaluationTagsAdapter;
import com.calsalia.property.crm.adapter.CrmPhotoAdapterNew;
import com.calsalia.property.crm.bean.CrmEvaluationRequestBean;
import com.calsalia.property.crm.bean.CrmEvaluationRulerBean;
import com.calsalia.property.crm.service.CrmRequest;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity3;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.CustomStarBar;
import com.calsalia.property.framwork.widget.ScrollableEditText;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CrmEvaluationActivity extends QdBaseActivity implements LocationTools.OnLocationListener {
    /**
     * Cap on evaluation text length; afterTextChanged enforces it, and tag appending stops once
     * the text reaches it.
     */
    private static final int EVALUATION_NUMBER_MAX = 200;
    /**
     * Read from the "crmOrderId" extra and sent as the job id; stays null if the extra is absent.
     */
    private String orderId;

    private ScrollableEditText mEtValuation;
    private TextView mTvSubmit, mTvValuationCount;
    private CustomStarBar mRbStar;
    private TextView mTvStarStatus;
    private MyGridView mGridPhoto;
    private LinearLayout mTagLayout;
    private MyGridView mGridTag;
    private CrmPhotoAdapterNew mPhotoAdapter;
    private CrmEvaluationTagsAdapter tagAdapter;

    /**
     * Star-to-level rules; replaced as a whole by each server or cache response, so it may become
     * null.
     */
    private List<CrmEvaluationRulerBean.EvaluateDto> evaluateDtos;
    /**
     * Tag entries; at submit, those whose isSelected() is true become dictIdList.
     */
    private List<CrmEvaluationRulerBean.DictDto> dictDtos;
    /**
     * The same instance is handed to mPhotoAdapter, so it must be mutated in place and followed by
     * notifyDataSetChanged, never reassigned; new photos go in at index 0.
     */
    private ArrayList<AccessBean> locImgList; //存放图片的集合
    /**
     * Last non-empty address reported by location; null until the first such update.
     */
    private String mLocationdec;
    /**
     * Level from the matching rule; 0 means no usable rating and blocks submission.
     */
    private int level; //用于存储星级

    private LocationTools mLocationTools;

    /**
     * 最终传参的对象
     */
    private CrmEvaluationRequestBean requestBean;

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.activity_crm_evaluation);
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("crmOrderId");
        }
        // Created here, so checkSubmitConditions normally takes its filling branch.
        requestBean = new CrmEvaluationRequestBean();
        // Location starts before the views exist; its callback only writes mLocationdec, so that
        // is safe to do here.
        mLocationTools = new LocationTools(mContext, this);
        mLocationTools.start();
    }

    @Override
    protected void initView() {
        mRbStar = (CustomStarBar) findViewById(R.id.rb_star);
        mTvStarStatus = (TextView) findViewById(R.id.tv_star_status);
        mEtValuation = (ScrollableEditText) findViewById(R.id.et_valuation);
        mTvValuationCount = (TextView) findViewById(R.id.tv_valuation_count);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mGridPhoto = (MyGridView) findViewById(R.id.gv_evaluation);
        mTagLayout = (LinearLayout) findViewById(R.id.ll_tag);
        mGridTag = (MyGridView) findViewById(R.id.gv_tag);

        //标题
        initTitleView(getString(R.string.pc_evaluation));

        //初始化数据
        evaluateDtos = new ArrayList<>();
        dictDtos = new ArrayList<>();
        locImgList = new ArrayList<>();
        tagAdapter = new CrmEvaluationTagsAdapter(this);
        // Photo adapter shares locImgList and receives 3 as an argument, matching the gallery
        // limit of 3 minus the current count.
        mPhotoAdapter = new CrmPhotoAdapterNew(mContext, locImgList, 3, true);

        setView();
    }

    private void setView() {
        tagAdapter.setOnCheckChangeListener(new CrmEvaluationTagsAdapter.OnCheckChangeListener() {
            @Override
            public void onChange(boolean isChecked, String position) {
                // 选中标签时追加到评价内容末尾
                if (isChecked) {
                    String evaluation = mEtValuation.getText().toString();
                    // The check comes before appending, so text can overshoot: 198 characters plus
                    // a 3-character tag and its space gives 202, which afterTextChanged then cuts
                    // to 200 with a toast.
                    if (TextUtils.isEmpty(evaluation) || evaluation.length() < EVALUATION_NUMBER_MAX) {
                        mEtValuation.append(position + " ");
                    }
                }
            }
        });
        mGridTag.setAdapter(tagAdapter);
        mGridPhoto.setAdapter(mPhotoAdapter);

        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断是否要跳转到相册 或者相机
                whetherAddPhotos(position);
            }
        });
        mEtValuation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Every edit rewrites the counter and moves the cursor to the end of the text.
                if (TextUtils.isEmpty(text)) {
                    mTvValuationCount.setText("0/200");
                    mEtValuation.setSelection(0);
                } else if (text.length() > EVALUATION_NUMBER_MAX) {
                    // setText fires this watcher again with exactly 200 characters, which takes
                    // the else branch; the lines after it then set the same counter and cursor.
                    mEtValuation.setText(text.substring(0, EVALUATION_NUMBER_MAX));
                    showToast("评价内容最多为" + EVALUATION_NUMBER_MAX + "字");
                    mTvValuationCount.setText(EVALUATION_NUMBER_MAX + "/" + EVALUATION_NUMBER_MAX);
                    mEtValuation.setSelection(EVALUATION_NUMBER_MAX);
                } else {
                    mTvValuationCount.setText(text.length() + "/" + EVALUATION_NUMBER_MAX);
                    mEtValuation.setSelection(text.length());
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Star marks are taken as whole numbers, so the int cast below keeps the selected count
        // for rule lookup.
        mRbStar.setIntegerMark(true);
        mRbStar.setOnStarChangeListener(new CustomStarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float currentMark) {
                controlEvaluationTagAndResult((int) currentMark);
            }
        });
        // Submit is hidden while the soft keyboard is open and shown again when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mTvSubmit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mTvSubmit.setVisibility(View.VISIBLE);
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps on submit are ignored, so a second request is not started
                // while the first is in progress.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_submit))
                    return;
                checkSubmitConditions();
            }
        });
    }

    @Override
    protected void getData() {
        getEvaluationRuler();
    }

    private void checkSubmitConditions() {
        // Level, not the raw star count, gates submission; it stays 0 if no rule matched.
        if (level == 0) {
            ToastUtil.show(this, "您还没有进行星级评价！");
            return;
        }
        if (requestBean == null) {
            requestBean = new CrmEvaluationRequestBean();
        } else {
            requestBean.setEvaluate(level);
            requestBean.setEvalueateFlag((int) mRbStar.getStarMark());
            requestBean.setUserId(UserInfoUtils.getInstance().getId());
            requestBean.setOrganId(CrmUserUtils.getOrganId());
            requestBean.setJobId(orderId);
            String evaluateResult = mEtValuation.getText().toString();
            // Empty text is sent as null rather than as an empty string.
            requestBean.setEvalueateText(TextUtils.isEmpty(evaluateResult) ? null : evaluateResult);
            List<Long> dictIdList = new ArrayList<>();
            // dictIdList is set only when tag entries exist; otherwise the bean keeps whatever it
            // already held.
            if (!CollectionUtils.isEmpty(dictDtos)) {
                for (int j = 0; j < dictDtos.size(); j++) {
                    CrmEvaluationRulerBean.DictDto dictDto = dictDtos.get(j);
                    if (dictDto != null && dictDto.isSelected()) {
                        dictIdList.add(Long.valueOf(dictDto.getDictId()));
                    }
                }
                requestBean.setDictIdList(dictIdList);
            }
        }
        // The progress dialog opened here is closed by the upload or submit callbacks, on both
        // success and failure.
        dialogOn();
        List<String> submitPaths = UploadFileUtils.checkAccessBean(locImgList);
        // Without pending uploads, the evaluation is sent without calling setEvaluotherInfo.
        if (!CollectionUtils.isEmpty(submitPaths)) {
            uploadImages(submitPaths);
        } else {
            submitEvaluation(requestBean);
        }
    }


    /**
     * Zero stars clears the level and hides tags. Otherwise the first rule whose numList contains
     * the count sets the label and level, and tags show only for level 3. If no rule matches, the
     * previous label and level stay. For example, rating 4 before rules have loaded leaves level
     * 0, so submit still refuses.
     */
    private void controlEvaluationTagAndResult(int stars) {
        if (stars == 0) {
            level = 0;
            mTvStarStatus.setText("给个评价吧！");
            mTagLayout.setVisibility(View.GONE);
            return;
        }
        if (evaluateDtos != null) {
            for (int i = 0; i < evaluateDtos.size(); i++) {
                CrmEvaluationRulerBean.EvaluateDto evaluate = evaluateDtos.get(i);
                if (evaluate != null && evaluate.getNumList() != null) {
                    if (evaluate.getNumList().contains(Integer.valueOf(stars))) {
                        //找到满足条件的项
                        mTvStarStatus.setText(evaluate.getName());
                        level = evaluate.getLevel();
                        if (level == 3) {
                            mTagLayout.setVisibility(View.VISIBLE);
                        } else {
                            mTagLayout.setVisibility(View.GONE);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 判断是否要跳转到相册 或者相机
     *
     * @param position
     */
    private void whetherAddPhotos(int position) {
        // Positions inside the list are existing photos and open the preview; a tap past the end
        // opens the picker. For example, with 2 photos, position 2 opens the picker.
        if (!CollectionUtils.isEmpty(locImgList) && locImgList.size() > position) {
            ImagePreviewActivity3.startActivity(mContext, locImgList, position, true, true);
        } else {
            createCameraAndGalleryDialog();
        }
    }

    /**
     * 选择拍照或者相册的dialog
     */
    private void createCameraAndGalleryDialog() {
        // Sheet index 0 opens the gallery and index 1 the camera; the other button cancels.
        DialogUtil.showActionSheet(this,
                new String[]{
                        "图库",
                        "拍照"
                }, false, new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet sheet, int position) {
                        switch (position) {
                            case 0:
                                //图库
                                toGalleryActivity();
                                break;
                            case 1:
                                //相机
                                openCamera();
                                break;
                        }
                    }
                }, "取消", null);
    }

    /**
     * 跳转到相册
     */
    private void toGalleryActivity() {
        // Allowed selections are 3 minus the photos already held, so 1 photo allows 2 more.
        PhotoManager.getInstance().openGallery(mContext, 3 - locImgList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> localPathList, boolean isTakeAgain) {
                if (!CollectionUtils.isEmpty(localPathList)) {
                    // Each path is inserted at index 0, so a batch ends up in reverse order ahead
                    // of older photos; each gets type "2", the current time and the last known
                    // address.
                    for (String path : localPathList) {
                        AccessBean accessBean = new AccessBean();
                        accessBean.setLocationTime(TimeUtils.getTimeTamp());
                        accessBean.setLocation(mLocationdec);
                        accessBean.setType("2");
                        accessBean.setPath(path);
                        locImgList.add(0, accessBean);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int errorNo, String errorMsg) {

            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> localPathList, boolean isTakeAgain) {
                if (!CollectionUtils.isEmpty(localPathList)) {
                    AccessBean accessBean = new AccessBean();
                    accessBean.setLocationTime(TimeUtils.getTimeTamp());
                    accessBean.setLocation(mLocationdec);
                    accessBean.setType("2");
                    // Only the first returned path is kept from a camera result.
                    accessBean.setPath(localPathList.get(0));
                    locImgList.add(0, accessBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int errorNo, String errorMsg) {

            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case SEND_IMG_BEANS:
                // Replaces the photo list with the event's list through clear and addAll, keeping
                // the instance the adapter holds; a null payload leaves it empty.
                ArrayList<AccessBean> sendImgs = (ArrayList<AccessBean>) action.getData1();
                locImgList.clear();
                if (sendImgs != null) {
                    locImgList.addAll(sendImgs);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void uploadImages(List<String> submitImgList) {
        LFUploadManager.getInstance().upload300KImg(submitImgList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> urlList) {
                // After upload, locImgList is updated with the returned URLs and attached to the
                // request before submitting.
                UploadFileUtils.replaceAccessBeanWithLocation(locImgList, urlList);
                if (requestBean != null) {
                    requestBean.setEvaluotherInfo(locImgList);
                }
                submitEvaluation(requestBean);
            }

            @Override
            public void onFailureCallBack(String message) {
                // An upload failure closes the dialog and does not submit; a non-empty message is
                // shown as a toast.
                dialogOff();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(CrmEvaluationActivity.this, message);
                }
            }
        });
    }


    /**
     * 获取评价规则
     */
    private void getEvaluationRuler() {
        // Fresh and cached responses are parsed the same way. Each one replaces both lists and
        // gives the adapter the same dictDtos instance that submit later reads.
        CrmRequest.getEvaluationRuler(CrmUserUtils.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                super.onSuccessCallBack(json);
                dialogOff();
                CrmEvaluationRulerBean response = JSON.parseObject(json, CrmEvaluationRulerBean.class);
                if (response != null && response.getData() != null) {
                    CrmEvaluationRulerBean.RulerData rulerData = response.getData();
                    evaluateDtos = rulerData.getEvaluateDtos();
                    dictDtos = rulerData.getDictDtos();
                    tagAdapter.setList(dictDtos);
                }
            }

            @Override
            public void onCacheCallBack(String json) {
                super.onCacheCallBack(json);
                dialogOff();
                CrmEvaluationRulerBean response = JSON.parseObject(json, CrmEvaluationRulerBean.class);
                if (response != null && response.getData() != null) {
                    CrmEvaluationRulerBean.RulerData rulerData = response.getData();
                    evaluateDtos = rulerData.getEvaluateDtos();
                    dictDtos = rulerData.getDictDtos();
                    tagAdapter.setList(dictDtos);
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String json) {
                super.onFailureCallBack(e, json);
                dialogOff();
            }
        });
    }

    /**
     * 提交数据
     */
    private void submitEvaluation(CrmEvaluationRequestBean requestBean) {
        // Success sends CRM_REFRESH_LIST with data1 set to 1 on the default EventBus and
        // CRM_EVALUATE_JOB through EventBusManager, then finishes. On failure, a non-empty
        // response body is shown as a toast.
        CrmRequest.evaluateJobNew(requestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String json) {
                super.onSuccessCallBack(json);
                dialogOff();
                EventAction<Integer> jobListRefreshAction = new EventAction<>(EventType.CRM_REFRESH_LIST);
                jobListRefreshAction.data1 = 1;
                EventBus.getDefault().post(jobListRefreshAction);
                EventBusManager.getInstance().post(new EventAction<Integer>(EventType.CRM_EVALUATE_JOB));
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException e, String json) {
                super.onFailureCallBack(e, json);
                dialogOff();
                if (!TextUtils.isEmpty(json)) {
                    ToastUtil.show(CrmEvaluationActivity.this, json);
                }
            }
        });
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // The address is kept only when a location with an address arrives. Earlier photos keep
        // whatever value was current when they were added.
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress()))
            mLocationdec = aMapLocation.getAddress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
    }
}
