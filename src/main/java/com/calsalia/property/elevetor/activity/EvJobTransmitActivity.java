/*
 * Forwards an elevator job order to another handler. The user picks one forward label, picks a
 * receiver in EvSelectWorkerActivity (the choice comes back as an event-bus event), and can add a
 * memo and photos tagged with the current address. Each choice is written into evTranSmitInfo,
 * which is the request body. On confirm, any photos are uploaded first. The handler's message 0
 * then sends the forward request. On success, the local offline copy of the job is removed, an
 * EV_TRANSMIT event is posted, and message 1 closes the screen.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.elevetor.adapter.EvJobTranTabAdapter;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.EvTranSmitInfo;
import com.calsalia.property.elevetor.bean.HandlerEntity;
import com.calsalia.property.elevetor.bean.TransmitLabelEntity;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.elevetor.webrequest.EvJobTranSmitRequest;
import com.calsalia.property.framwork.adapter.PhotoAttachBeanAdapter;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SafeHandler;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvJobTransmitActivity extends QdBaseActivity implements View.OnClickListener,
        SafeHandler.IHandlerHost, EvJobTranTabAdapter.OnSelectLableListener {
    private static final String TAG = "EvJobTransmitActivity";

    /**
     * mTextNum shows the memo length as "n/200" and is updated on every edit.
     */
    private TextView mTextTitle, mTextOk, mTextGz, mTextJsr, mTextNum;

    private ImageView mImageBack;

    private RelativeLayout mRelativeJsr;//选择接受人
    private EditText mEditBz;//备注

    private MyGridView mGridPhoto;

    /**
     * The order of these photos matters: UploadImage pairs the i-th uploaded URL with the i-th
     * entry here to copy its location and time.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();

    private PhotoAttachBeanAdapter mPhotoAdapter;

    private EvJobTranTabAdapter adapter;
    private MyListView mListView; //标签页布局

    /**
     * Each inner list is one row of labels. getData fills two rows: ids 1 and 2 in the first row
     * and id 3 in the second.
     */
    private List<List<TransmitLabelEntity>> mListTab = new ArrayList<>(); //标签列表


    /**
     * Holds the fields of the forward request: order id, label, receiver, memo and attachments. It
     * is filled in step by step before submission.
     */
    private EvTranSmitInfo evTranSmitInfo;

    private EvJobIntentBean mEvJobIntentBean;

    /**
     * Message 0 means the upload finished and the request should be sent; message 1 closes the
     * activity.
     */
    private SafeHandler handler = new SafeHandler(this);

    /**
     * This is the only request code onActivityResult acts on.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Holds the latest address from the location callback. It stays null until the first fix, so
     * photos taken before then carry a null location.
     */
    private String mLocationAddress;

    private LocationTools mLocationTools; //定位

    /**
     * Set to 2 once the worker picker is opened from this screen; EV_SELECT_WORKER events are
     * ignored until then.
     */
    private int selectPersomTab; //选择接收人 2

    /**
     * Returns null for a null bean, so callers must check. The bean is stored under the TAG key,
     * which onQdCreate reads back.
     */
    public static Intent getIntent(Context mContext, EvJobIntentBean entity) {
        if (entity == null) {
            return null;
        }
        Intent intent = new Intent(mContext, EvJobTransmitActivity.class);
        intent.putExtra(TAG, entity);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_job_transmit);
        evTranSmitInfo = new EvTranSmitInfo();
        // The bean is read without a null check; this relies on the activity being started through
        // getIntent.
        mEvJobIntentBean = getIntent().getParcelableExtra(TAG);
        evTranSmitInfo.orderId = mEvJobIntentBean.orderId;
    }

    @Override
    protected void initView() {
        mTextTitle = (TextView) findViewById(R.id.content_title);
        mTextTitle.setText("转发");

        mImageBack = (ImageView) findViewById(R.id.back_title);
        mListView = (MyListView) findViewById(R.id.job_transmit_MyListView);
        // The activity passes itself as the listener, so label taps arrive in onSelectLableClick.
        adapter = new EvJobTranTabAdapter(mContext, mListTab, this);
        mListView.setAdapter(adapter);

        mTextGz = (TextView) findViewById(R.id.fault_xianxiang_instance);
        mTextJsr = (TextView) findViewById(R.id.select_jieshouren_name);
        mTextNum = (TextView) findViewById(R.id.evjob_transmi_describe_num);
        mRelativeJsr = (RelativeLayout) findViewById(R.id.job_relative_jes);

        mEditBz = (EditText) findViewById(R.id.evjob_transmit_edit_text);

        mGridPhoto = (MyGridView) findViewById(R.id.add_photos_instance);
        mTextOk = (TextView) findViewById(R.id.btn_ok);

        mPhotoAdapter = new PhotoAttachBeanAdapter(mContext, mPhotoList, 3);
        mGridPhoto.setAdapter(mPhotoAdapter);

        // Shows the fault description as the order type name and the failure system name joined by
        // a space.
        mTextGz.setText("故障现象：" + mEvJobIntentBean.orderTypeName + " " + mEvJobIntentBean.failureSystemName);


    }

    @Override
    protected void setListener() {
        mImageBack.setOnClickListener(this);
        mRelativeJsr.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                initPhoto(position);
            }
        });

        mEditBz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str_len = mEditBz.getText().toString();
                mTextNum.setText(str_len.length() + "/200");
                if (str_len.length() > 200) {
                    showToast("你输入的字数有限");
                }
            }
        });


        // Location starts here, before the user can add photos, so an address is usually available
        // when pictures are stamped.
        setLocatonGps();

    }

    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Each new fix overwrites the address, so a photo gets whichever address arrived
                // last.
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }
    //照片弹出
    private void initPhoto(int position) {
        // Tapping an existing photo opens the preview with delete enabled. Tapping past the end
        // opens the camera. With 2 photos, position 1 previews and position 2 opens the camera.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);//预览，可删除
        } else {
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> photoUrls, boolean isBack) {
                    if (!CollectionUtils.isEmpty(photoUrls)) {
                        for (String url : photoUrls) {
                            AttachBean imgBean = new AttachBean();
                            // Every new photo is stamped with the current time and the latest
                            // known address, which are later copied into its attachment.
                            imgBean.setLocationTime(TimeUtils.getTimeTamp());
                            imgBean.setLocation(mLocationAddress);
                            imgBean.setUrl(url);
                            mPhotoList.add(imgBean);
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int currentFlag, String errorMsg) {
                    LogUtil.d("====onGalleryError===" + errorMsg);
                }
            });
        }

    }

    @Override
    protected void getData() {

        // Builds the fixed labels with ids 1 to 3. forwardLabel stays 0 until one is chosen, and
        // EvTranSubmit treats 0 as "none selected".
        TransmitLabelEntity lable_entity = new TransmitLabelEntity();
        lable_entity.lableId = 1;
        lable_entity.lableName = "抢错";

        TransmitLabelEntity lable_entity1 = new TransmitLabelEntity();
        lable_entity1.lableId = 2;
        lable_entity1.lableName = "维修公司错误";

        TransmitLabelEntity lable_entity2 = new TransmitLabelEntity();
        lable_entity2.lableId = 3;
        lable_entity2.lableName = "其他";

        List<TransmitLabelEntity> list = new ArrayList<>();
        list.add(lable_entity);
        list.add(lable_entity1);
        mListTab.add(list);
        List<TransmitLabelEntity> mLabelList = new ArrayList<>();
        mLabelList.add(lable_entity2);
        mListTab.add(mLabelList);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case EV_SELECT_WORKER:
                // Filters out worker selections that were not started from this screen's receiver
                // row.
                if(selectPersomTab==2){
                    HandlerEntity.DataEntity.UserListEntity entity = (HandlerEntity.DataEntity.UserListEntity) eventAction.getData1();
                    if (entity == null) {
                        return;
                    }
                    // A receiver is accepted only if both its id and its name are present;
                    // otherwise the previous receiver is kept.
                    if (TextUtils.isEmpty(entity.userId) || TextUtils.isEmpty(entity.name)) {
                        return;
                    }

                    String userIds = entity.userId;
                    String userNames = entity.name;

                    mTextJsr.setText(userNames);

                    evTranSmitInfo.handlerId = userIds;
                    evTranSmitInfo.handlerName = userNames;
                }
                break;

            // Replaces the whole photo list, for example after photos are deleted in the preview.
            // A null list leaves it empty.
            case SEND_IMG_BEANS:
                List<AttachBean> photoBeans = (List<AttachBean>) eventAction.data1;
                mPhotoList.clear();
                if (null != photoBeans) {
                    mPhotoList.addAll(photoBeans);
                }
                mPhotoAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.job_relative_jes) {//选择接受人
            mEvJobIntentBean.selectWorkerType = 2;
            Intent intent = EvSelectWorkerActivity.getIntent(mContext, mEvJobIntentBean);
            if (intent != null) {
                startActivity(intent);
                selectPersomTab = 2;
            }
        } else if (id == R.id.btn_ok) {//确定
            EvTranSubmit();
        }

    }

    private void EvTranSubmit() {
        // Checks run in order: a label is required, then the receiver must not be the logged-in
        // user. An empty receiver is not rejected here.
        if (evTranSmitInfo.forwardLabel == 0) {
            showToast("请选择标签");
            return;
        }
        if (!TextUtils.isEmpty(evTranSmitInfo.handlerId) && !TextUtils.isEmpty(UserInfoUtils.getInstance().getId())
                && evTranSmitInfo.handlerId.equals(UserInfoUtils.getInstance().getId())) {
            showToast("工单转发不能选择当前操作人!");
            return;
        }

        // An empty memo leaves any earlier orderReviewMemo unchanged.
        String reviewMem = mEditBz.getText().toString();
        if (!TextUtils.isEmpty(reviewMem)) {
            evTranSmitInfo.orderReviewMemo = reviewMem;
        }
        // With photos, the request is sent only after the upload succeeds, through handler message
        // 0; without photos it is sent at once.
        if (mPhotoList.size() > 0) {
            UploadImage();
        } else {
            getTranSubmitRequest();
        }
    }

    /**
     * Reads the user JSON stored under "fmUserInfo" and parses it with fastjson. Returns null when
     * nothing is stored or parsing gives null.
     */
    public FmOrderUserBean getFmOrderUserBean() {
        String user = DefaultSpUtils.getInstance().getString("fmUserInfo");
        if (TextUtils.isEmpty(user)) {
            return null;
        }

        FmOrderUserBean fmOrderUserBean = JSON.parseObject(user, FmOrderUserBean.class);
        if (null == fmOrderUserBean) {
            return null;
        }
        return fmOrderUserBean;
    }

    /**转发接口*/
    public void getTranSubmitRequest() {
        // The loading dialog opens at start, and every result path below closes it.
        EvJobTranSmitRequest.getInstance().getEvTranSmit(evTranSmitInfo, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                try {

                    JSONObject object = new JSONObject(result);
                    // Only a response code of 0 counts as success; any other code shows the
                    // generic failure text.
                    if (object.getInt("code") == 0) {
                        showToast("转发成功");
                        //清除本地工单
                        OfflineJobBean jobBean = new OfflineJobBean();
                        jobBean.setJobid(String.valueOf(mEvJobIntentBean.orderId));
                        jobBean.setTouserid(ElevUserUtils.getEvUserId());
                        OfflineJobService.getInstance().deleteEvOverJobData(jobBean);

                        // Tells other subscribers that the order was forwarded.
                        final EventAction action = new EventAction(EventType.EV_TRANSMIT);
                        EventBusManager.getInstance().post(action);

                        dialogOff();
                        // Closes the screen through the handler instead of calling finish inside
                        // the callback.
                        handler.sendEmptyMessage(1);

                    } else {
                        showToast(R.string.http_failure);
                        dialogOff();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogOff();
                    showToast(R.string.http_failure);
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                super.onFailureCallBack(e, strMsg);
                dialogOff();
                showToast(strMsg);
            }

            @Override
            public void onCacheCallBack(String result) {
                super.onCacheCallBack(result);
            }
        });
    }

    /**
     * 上传图片
     */
    private void UploadImage() {
        // Turns the photo list into the list of paths that are passed to the uploader.
        ArrayList<String> updateList = UploadFileUtils.checkAttach(mPhotoList);

        LFUploadManager.getInstance().upload1MImg(updateList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> urlList) {
                ArrayList<AttachEntity> attachList = new ArrayList<>();

                // Pairs urlList[i] with mPhotoList[i]. This assumes the uploader returns URLs in
                // the same order and no more URLs than there are photos.
                for (int i = 0; i < urlList.size(); i++) {
                    AttachEntity attachEntity = new AttachEntity();
                    attachEntity.adjunctUrl = urlList.get(i);
                    attachEntity.adjunctType = 4;
                    attachEntity.orderReviewId = mEvJobIntentBean.orderReviewId;
                    attachEntity.location = mPhotoList.get(i).getLocation();
                    attachEntity.locationTime = mPhotoList.get(i).getLocationTime();
                    attachList.add(attachEntity);
                }
                // The attachments are set before message 0 so the following request includes them.
                // The dialog stays open until that request ends.
                evTranSmitInfo.attachForwardList = attachList;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailureCallBack(String msg) {
                // On upload failure nothing is submitted, and evTranSmitInfo keeps its earlier
                // attachments.
                dialogOff();
                showToast("上传图片失败");

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with a non-empty "photos" list is used, and only for
        // REQUEST_CODE, where it replaces the current photos.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<AttachBean> photoList = data.getParcelableArrayListExtra("photos");
            if(CollectionUtils.isEmpty(photoList)){
                return;
            }

            if(requestCode==REQUEST_CODE){
                mPhotoList.clear();
                mPhotoList.addAll(photoList);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }



    @Override
    public void onSelectLableClick(int groupPos, int childPos) {
        // Clears the selection in every row so that only one label is selected across all rows.
        // Tapping row 1, item 0 sets forwardLabel to 3.
        for (int i = 0; i < mListTab.size(); i++) {
            for (int j = 0; j < mListTab.get(i).size(); j++) {
                mListTab.get(i).get(j).selected = false;
            }
        }
        mListTab.get(groupPos).get(childPos).selected = true;
        adapter.notifyDataSetChanged();
        evTranSmitInfo.forwardLabel = mListTab.get(groupPos).get(childPos).lableId;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        switch (msg.what) {
            case 0:
                //图片上传成功
                getTranSubmitRequest();
                break;
            case 1:
                finish();
                break;
        }


    }

    @Override
    protected void onDestroy() {
        // Stops location updates only if they were started, so the listener does not outlive the
        // activity.
        if(null!=mLocationTools && mLocationTools.isStarted()){
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
