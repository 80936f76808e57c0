/*
 * Submits a point-qualified record through the shared submit flow, taking attachments, the local
 * save and the request from the one PointQualifyRequestBean given at construction. Success posts
 * QUALITY_STANDARD_OVER with the task point id, and failure posts QUALITY_STANDARD_OVER_OFFLINE
 * with no data. onKept is not overridden, so nothing is cleared after the record is saved or sent.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * description:点位合格提交，失败时离线保存
 */
public class NewQualityPointQualifyOfflineUpload extends NewQualityItemOfflineUpload {

    private final PointQualifyRequestBean mNewRequestBean;

    public NewQualityPointQualifyOfflineUpload(Context context, PointQualifyRequestBean requestBean, boolean isOffline, String planEndTime, String taskName) {
        super(context, isOffline, planEndTime, taskName);
        mNewRequestBean = requestBean;
    }

    @Override
    protected List<AttachBean> getAttachDtos() {
        return mNewRequestBean.getAttachDtos();
    }

    @Override
    protected boolean saveToOfflineTask() {
        // The boolean result decides between the save-success and save-failure message in the base
        // flow.
        return NewQualityOfflineManageDao.saveOffline(mNewRequestBean);
    }

    @Override
    protected void send(HttpRequestAbstractCallBack callBack) {
        NewQualityOfflineRequest.pointQualify(mNewRequestBean, callBack);
    }

    @Override
    protected void postSuccessEvent() {
        EventAction<Object> action = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
        // data1 carries the task point id so listeners can match the event to its point.
        action.data1 = mNewRequestBean.getTaskPointId();
        EventBus.getDefault().post(action);
    }

    @Override
    protected void postFailureEvent() {
        EventBus.getDefault().post(new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE));
    }
}
