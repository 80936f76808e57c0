/*
 * Submits one master-data entry to BasicDataServer, choosing the server call from the bean's type,
 * and reports the outcome to the user and to other components. Construct it with a context and the
 * filled bean, then call commit. While the request runs, progress is shown through the inherited
 * dialogOn and dialogOff. The result is broadcast on the default EventBus as a MASTER_DATA_SUCCESS
 * or MASTER_DATA_FAILD EventAction, alongside a toast.
 */
package com.calsalia.property.newfm.webrequest;

import android.content.Context;

import com.calsalia.property.business.basicdata.webrequest.BasicDataServer;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.property.framwork.service.QdBaseService;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.greenrobot.eventbus.EventBus;

/**
 * 离线主数据录入请求
 */

public class OffLineMasterEntryRequest extends QdBaseService {


    /**
     * The entry given to the constructor; commit reads its type and passes this same object to the
     * chosen server call.
     */
    private FmMasterDataEntryBean mParamsBean;
    private boolean mIsOffline;


    public OffLineMasterEntryRequest(Context mContext, FmMasterDataEntryBean bean, boolean isOffline) {
        super(mContext);
        this.mParamsBean = bean;
        this.mIsOffline = isOffline;
    }

    public void commit(){
        // Type 1 goes to createMasterData and type 2 goes to createMasterDataEquipment; any other
        // type sends nothing, shows no dialog and posts no event.
        if(mParamsBean.getType()==1){
            BasicDataServer.getInstance().createMasterData(mParamsBean, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    dialogOff();
                    ToastUtil.show(mContext,  "数据已提交");
                    EventAction<String > event = new EventAction<>(EventType.MASTER_DATA_SUCCESS);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    // The failure event is built from the event type alone and posted before the
                    // toast; the server's message goes only to the toast.
                    EventAction<String > event = new EventAction<>(EventType.MASTER_DATA_FAILD);
                    EventBus.getDefault().post(event);
                    ToastUtil.show(mContext,msg);
                }
            });

        }else if(mParamsBean.getType()==2){
            // The callback handling matches the type-1 branch; only the server call differs.
            BasicDataServer.getInstance().createMasterDataEquipment(mParamsBean, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    dialogOff();
                    ToastUtil.show(mContext, "数据已提交");
                    EventAction<String > event = new EventAction<>(EventType.MASTER_DATA_SUCCESS);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    EventAction<String > event = new EventAction<>(EventType.MASTER_DATA_FAILD);
                    EventBus.getDefault().post(event);
                    ToastUtil.show(mContext,msg);
                }
            });

        }

    }

}
