/*
 * Entry screen for registration management with three click actions. The QR code card opens
 * SwitchAreaActivity with isSave set to false. The scan card opens ScanFragment with a
 * receive_title argument. Close finishes the host activity. No views are bound to fields, only
 * click handlers.
 */
package com.employee.ygf.nView.fragment.registermanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.switcharea.SwitchAreaActivity;
import com.employee.ygf.nView.fragment.BaseFragment;

public class RegistrationManageFragment extends BaseFragment {
    Unbinder unbinder;


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_manage, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    protected void initData() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cd_qr_code:
                // The isSave extra is passed as false to SwitchAreaActivity through EasyRouter.
                EasyRouter.of(getActivity()).with("isSave", false).target(SwitchAreaActivity.class).start();
                break;
            case R.id.cd_scan:
                Bundle bundle = new Bundle();
                // ScanFragment receives its heading through the receive_title key.
                bundle.putString("receive_title", "登记信息核验");
                ActivityBindFragment.getInstance(mActivity, ScanFragment.class, bundle);
                break;
            case R.id.im_close:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps onDestroyView from failing if initViews never ran and no binding
        // exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
