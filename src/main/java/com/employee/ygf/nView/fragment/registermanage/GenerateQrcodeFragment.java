/*
 * Shows a generated QR code card built from the fragment's arguments. A serialized
 * GenerateQrcodeBean supplies the title, content text and image URL, and a FlatAreaBean supplies
 * the area name. initViews inflates and binds the layout, then fills the bound views from those
 * arguments. The save action renders the flContent container into a bitmap and writes it to the
 * gallery. The bindings made in initViews are released in onDestroyView, so the view fields are
 * usable only between those two calls.
 */
package com.employee.ygf.nView.fragment.registermanage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.employee.ygf.R;
import com.employee.ygf.nView.bean.FlatAreaBean;
import com.employee.ygf.nView.bean.GenerateQrcodeBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.gyf.immersionbar.ImmersionBar;

public class GenerateQrcodeFragment extends BaseFragment {
    Unbinder unbinder;
    TextView titleMiddle;
    TextView tvTitle;
    FrameLayout flContent;
    TextView tvContent;
    ImageView ivQrcode;
    TextView tvAreaName;
    TextView tvSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled white with dark icons in onCreate, before the fragment's view
        // is created.
        ImmersionBar.with(mActivity)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generate_qrcode, container, false);
        // Binding must come before the argument handling below, because the view fields stay null
        // until ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {

            // These keys must match what the caller puts in the bundle;
            // QrcodeParameterSettingsFragment writes the bean with putSerializable and the area
            // with putParcelable under these same names.
            GenerateQrcodeBean mBean = (GenerateQrcodeBean) bundle.getSerializable("GenerateQrcodeBean");
            FlatAreaBean areaBean = bundle.getParcelable("FlatAreaBean");
            if (mBean != null) {
                tvContent.setText(mBean.picContent);
                Glide.with(mActivity).load(mBean.picUrl).into(ivQrcode);
                String title = mBean.picTitle;
                // Titles of up to 7 characters are shown at size 24 and longer ones at size 16. A
                // title over 10 characters is split after its tenth character; a 13-character
                // title becomes 10 characters, a line break, then the last 3.
                if (title.length() > 7) {
                    tvTitle.setTextSize(16);
                    if (title.length() > 10) {
                        title = title.substring(0, 10) + "\r\n" + title.substring(10);
                        tvTitle.setText(title);
                    } else {
                        tvTitle.setText(title);
                    }
                } else {
                    tvTitle.setTextSize(24);
                    tvTitle.setText(title);
                }
            }
            if (areaBean != null) {
                tvAreaName.setText(areaBean.areaName_xm);
            }
        }
        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    protected void initData() {
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.im_close:
                mActivity.finish();
                break;
            case R.id.tv_save:
                // Only the flContent container is captured, not the whole screen; if no bitmap is
                // produced, nothing is saved.
                Bitmap bmp = CommonUtils.createBitmapFromView(flContent);
                if (bmp != null) {
                    CommonUtils.saveBmp2Gallery(mActivity, bmp, "select_duigou");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields and removes the click listeners; it throws if it is called
        // a second time.
        unbinder.unbind();
    }
}
