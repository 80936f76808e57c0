/*
 * Submits a focus-problem record, or stores it offline when asked to, when there is no network, or
 * when the upload or submit fails. submit picks the path. uploadImgs uploads pending images with
 * upload300KImg and swaps in the URLs, then problemRecord sends the record. Every path ends in
 * showDialog, which closes the progress dialog, shows a toast and posts an EventBus event. A
 * successful offline save counts as success, posting QUALITY_STANDARD_RECORD with the record id.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description:问题记录提交，失败时离线保存
 */
public class NewQualityFocusProblemOfflineUpload extends QdBaseService {

    /**
     * When true, submit skips the network entirely and goes straight to the offline store.
     */
    private boolean mIsOffline;
    private FocusProblemRequestBean mNewRequestBean;

    public NewQualityFocusProblemOfflineUpload(Context context, FocusProblemRequestBean requestBean, boolean isOffline) {
        super(context);
        mIsOffline = isOffline;
        mNewRequestBean = requestBean;
    }

    public void submit(){
        dialogOn();
        if(mIsOffline){
            saveOffline(false);
        }else{
            if(!NetWorkUtils.isNetOK(mContext)){
                saveOffline(true);
            }else{
                ArrayList<String> uploadList = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
                if(uploadList==null || uploadList.isEmpty()){
                    problemRecord();
                }else{
                    uploadImgs(uploadList);
                }
            }
        }
    }

    /**
     * The flag only picks the success message: true after no network or a failed submit, false in
     * offline mode or after a failed upload. A failed save always reports failure.
     */
    private void saveOffline(boolean isOnline){
        if(NewQualityOfflineManageDao.saveOffline(mNewRequestBean)){
            if(isOnline){
                showDialog(true, StringUtils.getString(R.string.pc_online_save_success));
            }else{
                showDialog(true, StringUtils.getString(R.string.pc_offline_save_success));
            }
        }else{
            showDialog(false,StringUtils.getString(R.string.pc_offline_save_failure));
        }
    }


    /**
     * It shows a toast, not a dialog, and then posts either the success event or the failure
     * event.
     */
    private void showDialog(boolean isSuccess,String msg){
        dialogOff();
        ToastUtil.show(mContext,msg);
        if(isSuccess){
            postSuccessEvent();
        }else{
            postFailureEvent();
        }
    }


    private void problemRecord(){
        NewQualityOfflineRequest.submitFocusRecord(mNewRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String callBackResult) {
                // Any offline copy of this record is removed once the server accepts it.
                NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
                showDialog(true, StringUtils.getString(R.string.pc_online_submit_success));
            }

            @Override
            public void onFailureCallBack(HttpException error, String failMsg) {
                // These codes report failure with the server message and skip the offline save.
                // Code 506 deletes the offline copy and counts as success. Any other error,
                // including a null one, falls back to an offline save.
                if(error!=null && ( error.getErrorCode() == 501 || error.getErrorCode() == 502 || error.getErrorCode() == 505 || error.getErrorCode() == 504 || error.getErrorCode() == 503)){
                    showDialog(false,error.getErrorMsg());
                } else if(error!=null && error.getErrorCode() == 506){
                    NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
                    showDialog(true,error.getErrorMsg());
                } else{
                    saveOffline(true);
                }
            }
        });
    }


    private void uploadImgs(ArrayList<String> imgPath) {
        LFUploadManager.getInstance().upload300KImg(imgPath, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> httpUrlList) {
                // The image entries in the attach list are replaced with the uploaded URLs before
                // the record is sent.
                UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(),httpUrlList);
                problemRecord();
            }

            @Override
            public void onFailureCallBack(String error) {
                saveOffline(false);
            }
        });
    }



    private void postSuccessEvent() {
        EventAction<Object> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD);
        // Subscribers get the record's id.
        eventAction.data1 = mNewRequestBean.getId();
        EventBus.getDefault().post(eventAction);
    }

    private void postFailureEvent() {
        // The failure event carries no data.
        EventAction<Object> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
        EventBus.getDefault().post(eventAction);
    }
}
