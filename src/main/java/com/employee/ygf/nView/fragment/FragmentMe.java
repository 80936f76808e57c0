/*
 * Shows a screen with a close button and an image. Once the activity is created, the image is
 * filled with an app-download QR code fetched from the server. The response is parsed as JSON, and
 * Glide loads the QR code URL as a bitmap into ivLogo only if the expected fields are present. Any
 * other response and any failure leave the image as the layout defines it.
 */
package com.employee.ygf.nView.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

public class FragmentMe extends BaseFragment {
    ImageView ivLogo;

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The close button finishes the hosting activity rather than popping just this fragment.
        view.findViewById(R.id.im_close).setOnClickListener((v) -> {
            mActivity.finish();
        });
        ivLogo = view.findViewById(R.id.iv_logo);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is made here, after initViews has set ivLogo, so the success callback has a
        // view to load into.
        requestData();
    }

    private void requestData() {
        OkhttpHelper.doRequest(RequestUrl.GETAPPDOWNLOADQRCODE, null, RequestUrl.GETAPPDOWNLOADQRCODE, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String url) {
                JSONObject json = JSONObject.parseObject(result);
                // Only a response with code 100 that carries a data key is used; any other
                // response is dropped silently.
                if (100 == (json.getIntValue("code")) && json.containsKey("data")) {
                    // The data value is read back as a string and parsed into its own object
                    // before the QR code key is checked.
                    JSONObject dataJson = JSONObject.parseObject(json.getString("data"));
                    if (dataJson.containsKey("appDownloadQrCode")) {
                        // Glide.with(mActivity) ties the image load to the activity's lifecycle.
                        Glide.with(mActivity).load(dataJson.getString("appDownloadQrCode")).asBitmap().into(ivLogo);
                    }
                }
            }

            @Override
            public void onFail(Exception ex, String url) {

            }
        });

    }
}
