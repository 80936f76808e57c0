/*
 * Listener type for IMCallBackManager whose single method receives an IM_Goods value.
 */
package com.pelrovo.im.sdk.eim.manager.calllback;

import com.pelrovo.im.sdk.eim.manager.IMCallBackManager;
import com.pelrovo.im.sdk.eim.model.IM_Goods;

public interface  IMGoodsCallBack extends IMCallBackManager.Listener {
    void call(IM_Goods goods);
}
