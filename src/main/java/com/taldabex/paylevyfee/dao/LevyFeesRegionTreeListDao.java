/*
 * Requests the region tree on each getRegionTreeList call and passes a non-empty result to one
 * listener. The listener can be supplied only through the two-argument constructor; there is no
 * setter. Each failure and each success response that carries a list is written to the debug log
 * under the "LevyFee" tag before any callback runs.
 */
package com.taldabex.paylevyfee.dao;

import android.content.Context;
import android.util.Log;

import com.taldabex.paylevyfee.bean.LevyfeesRegionTreeBean;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.List;

/**
 * Unlike LevyFeesGetRoomListDao, this class never dismisses a dialog. Errors are logged and
 * passed to the listener's fail callback when a listener is set.
 */
public class LevyFeesRegionTreeListDao extends QdBaseService {
    private LevyFeesRegionTreeListener mListener;

    public LevyFeesRegionTreeListDao(Context context) {
        super(context);
    }

    public LevyFeesRegionTreeListDao(Context context,LevyFeesRegionTreeListener listener) {
        super(context);
        mListener =listener;
    }


    public void getRegionTreeList(){
        String url ="/taldabex-hk/task/oasBill/getRegionTreeList";
        EasyHttp.post(url).execute(new SimpleCallBack<LevyfeesRegionTreeBean>() {
            @Override
            public void onError(ApiException e) {
                Log.d("LevyFee","\"LevyFee\":"+e.getMessage());
                // Without a listener, a failure is only logged.
                if (mListener != null) {
                    mListener.LevyFeesRegionTreeListFail(e.getMessage());
                }
            }

            @Override
            public void onSuccess(LevyfeesRegionTreeBean response) {
                if (response !=null && response.getRegionTreeVoList()!=null ){
                    List<LevyfeesRegionTreeBean.RegionTreeVo> list =response.getRegionTreeVoList();
                    Log.d("LevyFee","\"LevyFee=getUserAllProject==="+list);
                    // An empty list triggers neither the success nor the fail callback, so the
                    // listener receives nothing in that case.
                    if(!CollectionUtils.isEmpty(list)){
                        mListener.LevyFeesRegionTreeListSuccess(list);
                    }

                }

            }
        });

    }



    /**
     * This interface is separate from the same-named nested interface in LevyFeesGetRoomListDao.
     * The two are different types, so one cannot stand in for the other.
     */
    public interface LevyFeesRegionTreeListener {
        void LevyFeesRegionTreeListSuccess(List<LevyfeesRegionTreeBean.RegionTreeVo> list);
        void LevyFeesRegionTreeListFail(String msg);
    }





}
