/*
 * Collects a completion description and photos for one task point, then records the point as
 * finished either by posting to the server or by saving an offline record. initView reads the
 * arrival time, the point and the task from Intent extras into fields that createOffline and
 * onlineSubmit read later. setListener wires the two buttons, the photo grid and the 200-character
 * description limit. Both buttons are refused once server time passes the task's planned end time.
 * The online path uploads photos first when there are any and falls back to an offline save when
 * there is no network; a successful post broadcasts SC_POINT_FINISH and drops any offline record
 * for the point.
 */
package com.calsalia.sc.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.CommonPhotoAdapter;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.ScTimeUtils;
import com.calsalia.sc.utils.ScUserUtils;
import com.calsalia.sc.widget.ScrollableEditText;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.request.PostRequest;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for both submit buttons; onClick tells them apart by view id.
 */
public class ScPointFinishActivity extends QdBaseActivity implements View.OnClickListener
{

    private ScrollableEditText mEtDescription;
    private TextView           mTvDescriptionCount;
    private MyGridView         mGvPhotos;
    private CommonPhotoAdapter mPhotoAdapter;
    /**
     * Assigned only in initPhotoView and otherwise changed in place, so the adapter, the gallery
     * callback, the SEND_IMG handler and both submit paths all share one list. It holds local
     * paths; URLs returned by an upload are passed on to onlineSubmit without being written back
     * here.
     */
    private List<String>       mPhotoList;
    private TextView           mTvCreateOffline;
    private TextView           mTvOnlineFinish;

    /**
     * Falls back to the current server time when the caller passes no arrival time.
     */
    private long                                             arriveTime; //到点时间
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean scanResultPoint;
    private String                                           taskId; //途经点任务Id
    private String                                           taskPointId;  //途经点Id
    private int                                              signType; //签到类型
    private List<String>                                     auxiliaryIds; //协助人员列表

    private String                                           taskDesc; //线路名称
    private String                                           taskCode; //线路Code
    /**
     * Stays 0 without a taskInfo extra, and then every submit click is refused as overdue, since
     * any positive server time exceeds it.
     */
    private long                                             planEndTime; //结束时间
    private ScTaskListBean.DataBean.ResultListBean           mDetailBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.sc_activity_finish);
    }

    @Override
    protected void getData()
    {

    }

    @Override
    protected void initView()
    {
        initTitleView(getString(R.string.sc_title_finish));
        mEtDescription = (ScrollableEditText) findViewById(R.id.et_description);
        mTvDescriptionCount = (TextView) findViewById(R.id.tv_description_count);
        mGvPhotos = (MyGridView) findViewById(R.id.gv_photos);
        mTvCreateOffline = (TextView) findViewById(R.id.tv_create_offline);
        mTvOnlineFinish = (TextView) findViewById(R.id.tv_online_finish);

        if (getIntent() != null)
        {
            arriveTime = getIntent().getLongExtra("arriveTime", ScTimeUtils.getInstance().getServerTime());
            // May stay null when the extra is absent; null is then stored offline and posted as
            // auxiliaryUserList.
            auxiliaryIds = (List<String>) getIntent().getSerializableExtra("selectedWorkerIds");
            scanResultPoint = (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean) getIntent().getSerializableExtra
                    ("sc_point_info");
            // Without a point extra, taskId and taskPointId stay null and signType stays 0, and
            // these defaults are what gets submitted.
            if (scanResultPoint != null)
            {
                taskId = scanResultPoint.getTaskId();
                taskPointId = scanResultPoint.getTaskPointId();
                signType = scanResultPoint.getSignType();
            }
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskInfo");
            if (mDetailBean != null)
            {
                taskCode = mDetailBean.getTaskCode();
                taskDesc = mDetailBean.getRouteName();
                planEndTime = mDetailBean.getPlanEndTime();
            }
        }

        // Runs after the extras are read; setListener depends on the views found above.
        initPhotoView();
    }

    @Override
    protected void setListener()
    {
        mTvCreateOffline.setOnClickListener(this);
        mTvOnlineFinish.setOnClickListener(this);
        mGvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                whetherAddPhotos(position);
            }
        });

        // Long press switches the adapter into delete mode; returning true consumes the event so
        // the item click does not also fire.
        mGvPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mPhotoAdapter != null)
                {
                    mPhotoAdapter.setShowDeleteIcon(true);
                }
                return true;
            }
        });

        mEtDescription.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Reads the whole text from the view, so the count and the limit check always use
                // the current content.
                final String contentText = mEtDescription.getText().toString();
                if (TextUtils.isEmpty(contentText))
                {
                    mTvDescriptionCount.setText("0/200");
                }
                else
                {
                    // Example: pasting so the text reaches 230 characters keeps the first 200.
                    // setText fires this watcher again, which then sees exactly 200 and takes the
                    // else branch. The cursor is moved to position 200 because setText would
                    // otherwise place it at the start.
                    if (contentText.length() > 200)
                    {
                        mEtDescription.setText(contentText.substring(0, 200));
                        showToast(getString(R.string.sc_toast_input_extra));
                        mTvDescriptionCount.setText("200/200");
                        mEtDescription.setSelection(200);
                    }
                    else
                    {
                        mTvDescriptionCount.setText(contentText.length() + "/200");
                    }
                }
            }
        });
    }

    private void initPhotoView()
    {
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new CommonPhotoAdapter(ScPointFinishActivity.this, mPhotoList, 3);
        mGvPhotos.setAdapter(mPhotoAdapter);

    }

    /**
     * 判断是否加号
     */
    private void whetherAddPhotos(int position)
    {
        // Any position below the photo count is a photo and any position at or past it is treated
        // as the add cell. With 2 photos, positions 0 and 1 open the preview and position 2 opens
        // the camera.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position)
        {//已添加图片且点击的是图片
            // The cast holds because initPhotoView creates mPhotoList as an ArrayList.
            ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) mPhotoList, position, true);
        }
        else
        {//点击加号
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack()
            {
                @Override
                public void onGalleryPhotos(List<String> photos, boolean isCrop)
                {
                    // An empty or null result leaves the list untouched, and gallery errors are
                    // ignored.
                    if (!CollectionUtils.isEmpty(photos))
                    {
                        mPhotoList.addAll(photos);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int errorCode, String message)
                {

                }
            });
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction)
    {
        switch (eventAction.getType())
        {
            case SEND_IMG:
                // Replaces the whole photo list with the event's list rather than appending; a
                // null list clears every photo.
                List<String> imgUrlList = (List<String>) eventAction.data1;
                mPhotoList.clear();
                if (imgUrlList != null)
                {
                    mPhotoList.addAll(imgUrlList);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        if (viewId == R.id.tv_create_offline)
        {
            // The overdue check runs before the double-click guard, so every overdue click shows
            // the toast.
            if (ScTimeUtils.getInstance().getServerTime() > planEndTime)
            {
                showToast(getString(R.string.sc_tip_overdue_offline));
                return;
            }
            // Only the first of two rapid clicks submits, which stops a duplicate offline record
            // or duplicate request.
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_create_offline))
            {
                submit(false);
            }
        }
        else if (viewId == R.id.tv_online_finish)
        {
            if (ScTimeUtils.getInstance().getServerTime() > planEndTime)
            {
                showToast(getString(R.string.sc_tip_overdue_online));
                return;
            }
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_online_finish))
            {
                submit(true);
            }
        }
    }

    /**
     * 提交
     */
    private void submit(boolean isOnline)
    {
        // Online always tries the network first; offline always writes a local record and finishes
        // the screen only after the dialog is confirmed.
        if (isOnline)
        {//在线签到
            if (NetworkUtil.isNetworkAvaliable(this))
            {//有网络
                if (CollectionUtils.isEmpty(mPhotoList))
                {//直接提交
                    // With no photos the upload step is skipped and the empty list is sent as
                    // imgList.
                    onlineSubmit(mPhotoList);

                }
                else
                {
                    //上传图片
                    uploadImages(mPhotoList);
                }
            }
            else
            {//无网络
                // With no network the online request becomes an offline record, and the dialog
                // explains this before closing the screen.
                if (createOffline())
                {
                    DialogUtil.showAlert(ScPointFinishActivity.this,
                                         getString(R.string.sc_toast_online_no_network),
                                         new ColorDialog.OnPositiveListener()
                                         {
                                             @Override
                                             public void onClick(ColorDialog dialog)
                                             {
                                                 finish();
                                             }
                                         });

                }
                else
                {
                    showToast(getString(R.string.sc_toast_create_offline_failure));
                }
            }
        }
        else
        {
            if (createOffline())
            {
                DialogUtil.showAlert(ScPointFinishActivity.this,
                                     getString(R.string.sc_tip_offline_success),
                                     new ColorDialog.OnPositiveListener()
                                     {
                                         @Override
                                         public void onClick(ColorDialog dialog)
                                         {
                                             finish();
                                         }
                                     });
            }
            else
            {
                showToast(getString(R.string.sc_toast_create_offline_failure));
            }

        }
    }

    /**
     * 建立离线
     */
    private boolean createOffline()
    {
        // Builds the local record from the same fields as the online request, and also sets
        // finishTime, taskCode and taskDesc, which the online request does not send. It receives
        // mPhotoList itself, so the record holds local photo paths, not uploaded URLs.
        PointRequestBean offlineSignBean = new PointRequestBean();
        offlineSignBean.setArrivalTime(arriveTime);
        offlineSignBean.setTaskId(taskId);
        offlineSignBean.setTaskPointId(taskPointId);
        offlineSignBean.setUpdateUserId(ScUserUtils.getInstance().getUserId());
        offlineSignBean.setSignType(signType);
        offlineSignBean.setFinishTime(ScTimeUtils.getInstance().getServerTime());
        offlineSignBean.setDescription(mEtDescription.getText().toString());
        offlineSignBean.setImgList(mPhotoList);

        offlineSignBean.setAuxiliaryUserList(auxiliaryIds);
        offlineSignBean.setTaskCode(taskCode);
        offlineSignBean.setTaskDesc(taskDesc);
        // The boolean decides between the success dialog and the failure toast in submit.
        return ScOfflineDao.saveOffline(offlineSignBean);
    }

    /**
     * 上传图片
     */
    private void uploadImages(List<String> strings)
    {
        // The progress dialog opened at start stays up on success until onlineSubmit's request
        // closes it in onError or onCompleted; on upload failure it is closed here and nothing is
        // posted.
        LFUploadManager.getInstance().upload300KImg(strings, new LFUploadManager.LFUploadImgCallBack()
        {
            @Override
            public void onStartCallBack()
            {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> imgUrlList)
            {
                onlineSubmit(imgUrlList);

            }

            @Override
            public void onFailureCallBack(String errorMes)
            {
                if (!TextUtils.isEmpty(errorMes))
                {
                    ToastUtil.show(ScPointFinishActivity.this, errorMes);
                }
                dialogOff();
            }
        });
    }

    /**
     * 在线签到
     *
     * @param photoList 图片地址集合
     */
    private void onlineSubmit(List<String> photoList)
    {
        // The keys mirror the offline record's fields, with photoList here being the uploaded URLs
        // or an empty list.
        Map<String, Object> typeMaps = new HashMap<>();
        typeMaps.put("arrivalTime", arriveTime);
        typeMaps.put("auxiliaryUserList", auxiliaryIds);
        typeMaps.put("description", mEtDescription.getText().toString());
        typeMaps.put("imgList", photoList);
        typeMaps.put("signType", signType);
        typeMaps.put("taskId", taskId);
        typeMaps.put("taskPointId", taskPointId);
        typeMaps.put("updateUserId", ScUserUtils.getInstance().getUserId());
        Map<String, Object> bodyMaps = new HashMap<>();
        // The point fields are wrapped twice: first into myParam alongside sourceSystem, then the
        // whole map becomes the single "body" parameter of the POST.
        bodyMaps.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(typeMaps));
        bodyMaps.put("sourceSystem", "1");
        PostRequest pointSignPostRequest = EasyHttp.post(ScApi.URL_POINT_FINISH)
                                                                 .params("body",
                                                                         CommonParamsWrapper.assembleBodyRequestParams
                                                                                 (bodyMaps));

        pointSignPostRequest.execute(new SimpleCallBack<String>()
        {
            @Override
            public void onError(ApiException e)
            {
                // Shows the error message and closes the dialog; the screen stays open, so the
                // user can submit again or save offline.
                showToast(e.getMessage());
                dialogOff();
            }

            @Override
            public void onSuccess(String response)
            {
                showToast(getString(R.string.sc_toast_point_sign_success));
                // Other screens listening for SC_POINT_FINISH are told that this point is
                // finished.
                EventAction eventAction1 = new EventAction(EventType.SC_POINT_FINISH);
                EventBus.getDefault().post(eventAction1);
                // Removes any offline record saved earlier for this point, so it is not kept after
                // the server has accepted the completion.
                ScOfflineDao.removeOfflinePointFinish(taskPointId);
                finish();
            }

            @Override
            public void onCompleted()
            {
                super.onCompleted();
                // Closes the progress dialog after the request ends, whether the photos were
                // uploaded first or not.
                dialogOff();
            }
        });
    }
}
