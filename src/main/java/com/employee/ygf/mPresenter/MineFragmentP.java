/*
 * Presenter for the mine screen. isGengXin asks MineFragmentModle to send the IS_GENGXIN request
 * with this object as the callback. onSuccess parses the reply into a CheckUpAppBean and passes it
 * to the view when the code is 100; otherwise it shows the server's msg in a long toast.
 */
package com.employee.ygf.mPresenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.employee.ygf.nModle.MineFragmentModle;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.CheckUpAppBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.view.MineFragmentV;

public class MineFragmentP implements HttpCallbackResult {
    MineFragmentV iRecycleviewDemoV;
    private final MineFragmentModle recycleviewModle;

    @Override
    public void onSuccess(String response, String tag) {
        // The tag is compared by its ending against the URI path of IS_GENGXIN, so replies
        // carrying any other tag are ignored.
        if (tag.endsWith(CommonUtils.getUriPath(RequestUrl.IS_GENGXIN))) {
            // An empty response produces neither a view call nor a toast.
            if (!TextUtils.isEmpty(response)) {
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(response, CheckUpAppBean.class);
                if (baseDataBean.code == 100) {
                    iRecycleviewDemoV.isGengXin((CheckUpAppBean) baseDataBean.data);
                } else {
                    Toast.makeText(AppUtil.getApplication(),baseDataBean.msg, Toast.LENGTH_LONG).show();                }
            }
        }
    }

    public MineFragmentP(MineFragmentV v) {
        this.iRecycleviewDemoV = v;
        recycleviewModle = new MineFragmentModle();
    }
    public void isGengXin() {
        recycleviewModle.isGengXin( this);
    }


    /**
     * Failures are swallowed, so the view gets no call when the request fails.
     */
    @Override
    public void onFail(Exception e, String tag) {

    }
}
