/*
 * Title bar fragment that inflates its layout once, tints its background from an int extra on the
 * host activity's intent, and forwards taps on its two views to the host. The inflated view is
 * cached across onCreateView calls, and on every click the host activity is cast to
 * GalleryActivity.
 */
package com.selvevio.image.gallery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevio.image.gallery.activity.GalleryActivity;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.sdk.R;

public class TitleFragment extends Fragment implements View.OnClickListener{

    private View rootView;

    private TextView checkedView;

    private ImageView backView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView lives for the fragment's lifetime, so initView and findViews run only on the
        // first call and later calls reuse the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_gallery_title, container ,false);
            initView();
            findViews();
        } else {
            // A reused view can still be attached to its previous container, and Android throws
            // when a view that already has a parent is added elsewhere, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            // The extra holds a color resource id, not a color value, and getColor resolves it to
            // a color; when the extra is absent the default resource id is used.
            int intExtra = getActivity().getIntent().getIntExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), R.color.c_fe5f36);
            rootView.setBackgroundColor(getResources().getColor(intExtra));
        }
    }

    private void findViews() {
        checkedView = rootView.findViewById(R.id.gallery_checked);
        checkedView.setOnClickListener(this);
        backView = rootView.findViewById(R.id.gallery_back);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checked view finishes the host with the selection result, and the back view finishes
        // it without one.
        int id = v.getId();
        if (id == R.id.gallery_checked) {
            ((GalleryActivity)getActivity()).onFinishForResult();
        } else if (id == R.id.gallery_back) {
            ((GalleryActivity)getActivity()).onFinishForNocheck();
        }

    }

    /**
     * Returns null until onCreateView has run once.
     */
    public TextView getCheckedView() {
        return checkedView;
    }
}
