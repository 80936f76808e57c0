/*
 * Collects an evaluation of a finished work order: a star rating, tags loaded from the server,
 * free text and photos. On submit a star is required. Offline, the whole request is stored with
 * its local photo paths. Online, local photos are uploaded first and their paths replaced in order
 * by the returned URLs, then the request is sent, FM_EVALUATION_FINISH and
 * FMJOB_DETAIL_REFRESH_LIST are posted, and the screen closes. The adapters and buildRequest share
 * mTagList and mPhotoList, so what is shown is what gets sent.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmJobFinishedTagAdapter;
import com.calsalia.fm.adapter.PhotoAdapterNew;
import com.calsalia.fm.bean.FmEvaluationRequestBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.business.offline.FmEvaluationOfflineDao;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.utils.FmUserUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.CustomStarBar;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价已完成的维修工单：星级（必填）、评价标签、评价内容、照片；无网络时保存到离线评价
 */
public class FmEvaluationActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Indexed by whole star count: index 0, no star, shows nothing, and 1 to 5 map to the five
     * ratings.
     */
    private static final String[] STAR_TEXT = {"", "非常差", "差", "一般", "满意", "非常满意"};

    private CustomStarBar mStarBar;
    private TextView mTextStarStatus;
    private TagFlowLayout mTagFlowLayout;
    private EditText mEditContent;
    private MyGridView mGridPhoto;
    private TextView mTextSubmit;

    private String orderId;
    /**
     * Tag beans reuse the label type: the id field holds dictId, the name holds dictName, and the
     * selection is toggled on the bean itself.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> mTagList = new ArrayList<>();
    private FmJobFinishedTagAdapter mTagAdapter;
    /**
     * Each entry holds a local path until upload replaces it with a URL.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();
    private PhotoAdapterNew mPhotoAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_evaluation);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_evaluation_title));
        orderId = getIntent().getStringExtra("orderId");
        mStarBar = (CustomStarBar) findViewById(R.id.rb_fm_evaluation_star);
        mTextStarStatus = (TextView) findViewById(R.id.tv_fm_evaluation_star_status);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_fm_evaluation_tag);
        mEditContent = (EditText) findViewById(R.id.et_fm_evaluation_content);
        mGridPhoto = (MyGridView) findViewById(R.id.gv_fm_evaluation_photo);
        mTextSubmit = (TextView) findViewById(R.id.tv_fm_evaluation_submit);

        // Whole-star marks are set here, yet later code still truncates the mark with an int cast.
        mStarBar.setIntegerMark(true);
        mTagAdapter = new FmJobFinishedTagAdapter(mTagList);
        mTagFlowLayout.setAdapter(mTagAdapter);
        mPhotoAdapter = new PhotoAdapterNew(this, mPhotoList, 3, true);
        mGridPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mTextSubmit.setOnClickListener(this);
        mStarBar.setOnStarChangeListener(new CustomStarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                int star = (int) mark;
                // A mark of 4.0 gives index 4, the fourth label. Any mark outside 0 to 5 shows
                // empty text instead of throwing.
                mTextStarStatus.setText(star >= 0 && star < STAR_TEXT.length ? STAR_TEXT[star] : "");
            }
        });
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                FmSelectReasonBean.OrderTypeInfoBean.LabelListBean tag = mTagList.get(position);
                // The flag is flipped on the shared bean, and buildRequest later collects every
                // selected tag's id.
                tag.setSelected(!tag.isSelected());
                mTagAdapter.notifyDataChanged();
                return true;
            }
        });
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the photo count preview existing photos. Any position at or past
                // the count opens the camera.
                if (mPhotoList.size() > position) {
                    ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);
                } else {
                    PhotoManager.getInstance().openCamera(FmEvaluationActivity.this, new PhotoManager.IGalleryCallBack() {
                        @Override
                        public void onGalleryPhotos(List<String> arrPhotos, boolean isCompress) {
                            // Only the first returned path is kept, stamped with the current time
                            // and attach type 1.
                            if (!CollectionUtils.isEmpty(arrPhotos)) {
                                AttachBean attachBean = new AttachBean();
                                attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                attachBean.setAttachType(1);
                                attachBean.setUrl(arrPhotos.get(0));
                                mPhotoList.add(attachBean);
                                mPhotoAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onGalleryError(int requestCode, String message) {
                            showToast(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * 评价标签：getDictList 的 dictList [{dictId, dictName}]
     */
    @Override
    protected void getData() {
        FmOrderUserBean userBean = FmUserUtils.getFmOrderUserBean();
        // Without a logged-in user the request still goes out with an empty organ id.
        FmRequest.getEvaluationRuler(userBean == null ? "" : userBean.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                showTags(response);
            }

            @Override
            public void onCacheCallBack(String response) {
                showTags(response);
            }

            @Override
            public void onFailureCallBack(HttpException error, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Both the cached and the network response land here, and each clears mTagList first. A later
     * response therefore drops any tags selected in between.
     */
    private void showTags(String response) {
        JSONObject data = JSON.parseObject(response);
        // A missing body or a missing dictList leaves the tag list empty.
        JSONArray dictList = data == null ? null : data.getJSONArray("dictList");
        mTagList.clear();
        if (dictList != null) {
            for (int i = 0; i < dictList.size(); i++) {
                JSONObject dict = dictList.getJSONObject(i);
                FmSelectReasonBean.OrderTypeInfoBean.LabelListBean tag = new FmSelectReasonBean.OrderTypeInfoBean.LabelListBean();
                tag.setOrderTypeId(dict.getString("dictId"));
                tag.setOrderTypeName(dict.getString("dictName"));
                mTagList.add(tag);
            }
        }
        mTagAdapter.notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mTextSubmit) {
            // The mark is truncated, so anything below one whole star counts as none.
            if ((int) mStarBar.getStarMark() <= 0) {
                showToast(getString(R.string.fm_evaluation_no_star));
                return;
            }
            // The returned list decides between sending at once and uploading first.
            List<String> localPaths = UploadFileUtils.checkAttach(mPhotoList);
            if (!NetWorkUtils.isNetOK(this)) {
                // 无网络：连同本地照片路径保存，联网后上传
                if (FmEvaluationOfflineDao.saveEvaluationOffline(buildRequest())) {
                    showToast(getString(R.string.fm_evaluation_offline_saved));
                    finish();
                }
                return;
            }
            if (CollectionUtils.isEmpty(localPaths)) {
                submit();
            } else {
                LFUploadManager.getInstance().upload1MImg(localPaths, new LFUploadManager.LFUploadImgCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(List<String> absolutePath) {
                        dialogOff();
                        // 本地路径按顺序换成上传后的地址
                        int index = 0;
                        for (AttachBean attachBean : mPhotoList) {
                            // Relies on the upload results coming back in the same order as
                            // localPaths. Example: [URL, local a, local b] with results [u1, u2]
                            // gives a to u1 and b to u2, and the URL entry is untouched. If fewer
                            // results return, the leftover entries keep their local paths.
                            if (!attachBean.getUrl().startsWith("http") && index < absolutePath.size()) {
                                attachBean.setUrl(absolutePath.get(index++));
                            }
                        }
                        submit();
                    }

                    @Override
                    public void onFailureCallBack(String errorMsg) {
                        dialogOff();
                        showToast(errorMsg);
                    }
                });
            }
        }
    }

    private FmEvaluationRequestBean buildRequest() {
        // Rebuilt on each call, so the offline copy and the online request both reflect the screen
        // as it is now. User fields stay unset when no user is found.
        FmEvaluationRequestBean bean = new FmEvaluationRequestBean();
        FmOrderUserBean userBean = FmUserUtils.getFmOrderUserBean();
        if (userBean != null) {
            bean.setUserId(userBean.getUserId());
            bean.setUserName(userBean.getName());
            bean.setOrganId(userBean.getOrganId());
            bean.setPhoneNumber(userBean.getPhone());
        }
        bean.setOrderId(orderId);
        bean.setIsApp(1);
        // The star count is sent as the truncated integer mark.
        bean.setEvaluate((int) mStarBar.getStarMark());
        bean.setOrderReviewMemo(mEditContent.getText().toString().trim());
        List<String> urls = new ArrayList<>();
        for (AttachBean attachBean : mPhotoList) {
            // Every photo goes in, in display order; offline these may still be local paths.
            urls.add(attachBean.getUrl());
        }
        bean.setAttachEvaluateList(urls);
        List<String> dictIds = new ArrayList<>();
        for (FmSelectReasonBean.OrderTypeInfoBean.LabelListBean tag : mTagList) {
            if (tag.isSelected()) {
                dictIds.add(tag.getOrderTypeId());
            }
        }
        bean.setDictIdList(dictIds);
        return bean;
    }

    private void submit() {
        FmRequest.submitEvaluation(buildRequest(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                showToast(getString(R.string.fm_evaluation_success));
                // Both events are posted before finish, so listeners hear of the evaluation before
                // this screen closes.
                EventBusManager.getInstance().post(new EventAction(EventType.FM_EVALUATION_FINISH));
                EventBusManager.getInstance().post(new EventAction(EventType.FMJOB_DETAIL_REFRESH_LIST));
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException error, String message) {
                dialogOff();
                showToast(message);
            }
        });
    }
}
