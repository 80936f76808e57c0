/*
 * Presenter for a demo list. getData sends a request through RecycleviewModle with this object as
 * the callback. Whichever callback fires, the view receives recycleviewModle.loadData called with
 * 40, not the response body.
 */
package com.employee.ygf.mPresenter;

import com.employee.ygf.nModle.RecycleviewModle;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nView.bean.DemoModel;
import com.employee.ygf.nView.view.IRecycleviewDemoV;

import java.util.List;

public class RecycleViewP implements HttpCallbackResult {
    IRecycleviewDemoV iRecycleviewDemoV;
    private final RecycleviewModle recycleviewModle;

    @Override
    public void onSuccess(String response, String tag) {
        // The response is never read, and onFail below does the same thing, so success and failure
        // look identical to the view.
        List<DemoModel> demoModels = recycleviewModle.loadData(AppUtil.getApplication(), 40);
        iRecycleviewDemoV.loadDataSuccess(demoModels);
    }

    @Override
    public void onFail(Exception e, String tag) {
        List<DemoModel> demoModels = recycleviewModle.loadData(AppUtil.getApplication(), 40);
        iRecycleviewDemoV.loadDataSuccess(demoModels);
    }

    public RecycleViewP(IRecycleviewDemoV iRecycleviewDemoV) {
        this.iRecycleviewDemoV = iRecycleviewDemoV;
        recycleviewModle = new RecycleviewModle();
    }
    /**
     * Delegates to the model, which holds the request state this presenter does not keep.
     */
    public void cancelTag( ) {
        recycleviewModle.cancelTag();
    }
    public void getData( ) {
        // All arguments are fixed strings, so each call repeats the same request.
        recycleviewModle.getData1("20", "2000", this, "111");
    }


}
