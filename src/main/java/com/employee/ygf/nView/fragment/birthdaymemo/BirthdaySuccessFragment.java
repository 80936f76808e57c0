/*
 * Confirms that birthday greetings were sent and shows how many owners received one, using the
 * count passed in the bundle. Closing, continuing or pressing back posts an event that closes the
 * earlier pages, then finishes this page; the other button opens the first screen.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class BirthdaySuccessFragment extends BaseFragment {
    public static final String SELECTCOUNT = "选中的业主总数";
    TextView tvTip;
    Unbinder unbinder;

    private int mSelectCount;
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_birthday_success, container, false);
        // The returned Unbinder is the generated view binding, which fills tvTip and wires the
        // click handlers; it is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        mSelectCount = bundle.getInt(SELECTCOUNT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A zero count, which is also the default when the key is absent, hides the tip but keeps
        // its space.
        if (mSelectCount > 0){
            tvTip.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            tvTip.setText(builder.append("本次共为").append(mSelectCount).append("位业主发送了生日祝福"));
        }else {
            tvTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
            // Close and continue share one path.
            case R.id.tv_goon:
                back();
                break;
            case R.id.tv_back:
                // Opens the first screen without finishing this page or posting the close event.
                EasyRouter.of(mActivity).target(FirstActivity.class).start();
                break;
        }
    }

    private void back() {
        EventBean eventBean = new EventBean();
        // Any page whose event handler matches this text as a substring finishes too, such as the
        // preview page.
        eventBean.shijian = "关闭当前页刷新当前页";
        EventBus.getDefault().post(eventBean);
        mActivity.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Returning true marks the back key as handled, so back() is the only exit path for
            // it.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
