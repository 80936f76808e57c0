/*
 * Lets the user photograph or pick one bill image for a house and upload it. Once the activity is
 * created, houseId is read from the arguments and the server is asked for an existing bill image;
 * if there is one, it replaces the placeholder views. Tapping the take-photo area adds a bottom
 * popup straight to the window's decor view, offering camera or gallery through ImageSelector, and
 * the result is handled in onActivityResult under request code 258. path holds the current pick
 * and lastPath the previous one, so a cancelled choice restores the old pick. Submit posts houseId
 * together with the first path entry.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.EmptyCallbackResult;
import com.employee.ygf.nModle.okhttp.callback.ModelCallbackResult;
import com.employee.ygf.nModle.projectUtils.ImageSelectorConfig;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.yancy.imageselector.ImageSelectorFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectionRecordsTaskPhotoFragment extends BaseFragment {
    /**
     * Bound views are package-private because the binding class in this package writes them
     * directly.
     */
    RelativeLayout rlTakePhoto;
    private Unbinder unbinder;

    TextView tvPhotoSubmit;

    TextView tv_take_photo;

    ImageView ivShow;

    TextView tv_task_phone_tip;

    ImageView iv_default;

    LinearLayout llPhotoSumbit;

    /**
     * Read from the arguments under the key "houseId" that start writes; sent with both the fetch
     * and the submit request.
     */
    private String houseId;
    /**
     * Only the first entry is previewed or uploaded; takePhoto hands this list to
     * ImageSelectorConfig for the selector.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * The pick shown before the chooser last opened, put back when no new photo is chosen.
     */
    private final ArrayList<String> lastPath = new ArrayList<>();
    /**
     * Shared layout for the popup's content container: full width, as tall as its content, pinned
     * to the bottom of the outer view.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_records_task_photo, container, false);

        // The returned Unbinder is released in onDestroyView, which therefore depends on this
        // having run.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on arguments set by start; without them getArguments() returns null and this line
        // throws.
        houseId = getArguments().getString("houseId");
        initData();
    }

    /**
     * Opens this fragment through ActivityBindFragment, with houseId packed in a Bundle that
     * onActivityCreated reads back.
     */
    public static void start(Context context, String houseId) {
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        ActivityBindFragment.getInstance(context, CollectionRecordsTaskPhotoFragment.class, bundle);
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);

        OkhttpHelper.doRequest(RequestUrl.getBillRecord, params, new ModelCallbackResult<BillUrl>(BillUrl.class) {
            @Override
            public void onSuccessData(BillUrl t, String msg) {
                // The request may finish after the user has left; returning here keeps the bound
                // views from being touched on a missing or closing activity.
                if (getActivity() == null) {
                    return;
                }

                if (getActivity().isFinishing()) {
                    return;
                }

                // An empty billUrl leaves the take-photo placeholders visible; a non-empty one
                // hides them and shows ivShow and llPhotoSumbit with the loaded image.
                if (StringUtils.isNotEmpty(t.billUrl)) {
                    ViewTools.GONE(tv_take_photo, iv_default, tv_task_phone_tip, tvPhotoSubmit);
                    ViewTools.VISIBLE(ivShow, llPhotoSumbit);

                    Glide.with(CollectionRecordsTaskPhotoFragment.this).load(t.billUrl).into(ivShow);
                }

                dismissLoading();
            }

            @Override
            public void onFail(Exception e, String msg) {
                dismissLoading();
            }
        });
    }

    /**
     * Receives clicks forwarded by the binding class and branches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                mActivity.finish();
                break;

            case R.id.rl_take_photo:
            case R.id.tv_take_photo_again:
                takePhoto();
                break;

            case R.id.tv_take_photo_sumbit:
                showLoading();

                Map<String, Object> params = new HashMap<>();
                params.put("houseId", houseId);

                // With no pick, the request carries only houseId and no file part.
                if (!path.isEmpty()) {
                    params.put("file", new File(path.get(0)));
                }

                OkhttpHelper.doRequest(RequestUrl.saveBillRecord, params, new EmptyCallbackResult() {
                    @Override
                    public void onSuccessData(String msg) {
                        ToastUtils.get().shortToast("提交成功");

                        dismissLoading();
                        // The activity may be gone by the time the upload finishes, so finish is
                        // called only while it is still attached.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFail(Exception e, String msg) {
                        dismissLoading();
                    }
                });
                break;
        }
    }

    /**
     * Before the chooser opens, the current pick is saved in lastPath and path is emptied. For
     * example, a previous pick [a.jpg] becomes lastPath [a.jpg] with path []; Cancel or an empty
     * result then puts a.jpg back.
     */
    private void takePhoto() {
        lastPath.clear();
        if (path == null) {
            path = new ArrayList<>();
        } else {
            lastPath.addAll(path);
            path.clear();
        }

        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        //外部容器
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        //最外部的容器
        ViewGroup outerView = (ViewGroup) mInflater.inflate(R.layout.zyf_layout_basepickerview, decorView, false);
        // The bottom margin keeps the popup above the navigation bar.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (ImmersionBar.hasNavigationBar(mActivity)) {
            mLayoutParams.bottomMargin = ImmersionBar.getNavigationBarHeight(mActivity);
        }
        outerView.setLayoutParams(mLayoutParams);
        //内容容器
        ViewGroup contentView = (ViewGroup) outerView.findViewById(R.id.content_container);
        contentView.setLayoutParams(params);
        //得到头部
        View headerView = mInflater.inflate(R.layout.dialog_common, contentView);

        // Skips adding a second popup while one is already under the decor view.
        if (isShowing(decorView)) return;
        decorView.addView(outerView);

        headerView.setOnTouchListener(null);

        TextView tv1 = (TextView) headerView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) headerView.findViewById(R.id.tv2);
        TextView tv_cancel = (TextView) headerView.findViewById(R.id.tv_cancel);

        tv1.setText("拍照");
        tv2.setText("从手机相册选择");

        tv1.setOnClickListener(v -> {
            // 258 is the request code that onActivityResult matches; the popup is removed right
            // after the selector opens.
            ImageConfig weixingConfig = ImageSelectorConfig.ImageConfigSetting(mActivity, path, 258, false);
            weixingConfig.setPhotoType(ImageSelectorFragment.PhotoType.TakePhoto);
            ImageSelector.open(CollectionRecordsTaskPhotoFragment.this, weixingConfig);
            decorView.removeView(outerView);
        });
        tv2.setOnClickListener(v -> {
            ImageConfig weixingConfig = ImageSelectorConfig.ImageConfigSetting(mActivity, path, 258, false);
            weixingConfig.setPhotoType(ImageSelectorFragment.PhotoType.SelectPhoto);
            ImageSelector.open(CollectionRecordsTaskPhotoFragment.this, weixingConfig);
            decorView.removeView(outerView);
        });
        // Cancel restores the earlier pick that takePhoto moved into lastPath.
        tv_cancel.setOnClickListener(v -> {
            path.addAll(lastPath);
            decorView.removeView(outerView);
        });
    }

    /**
     * Returns true while any view with id outmost_container is attached under decorView.
     */
    public boolean isShowing(ViewGroup decorView) {
        return decorView.findViewById(R.id.outmost_container) != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 拍照返回
            case 258:
                // Shows the first pick only when the selector returned OK and path is non-empty.
                // On any other result with an empty path, lastPath is copied back so the earlier
                // pick stays the one previewed and uploaded.
                if (resultCode == Activity.RESULT_OK && path != null && path.size() > 0) {
                    ViewTools.GONE(tv_take_photo, iv_default, tv_task_phone_tip, tvPhotoSubmit);
                    ViewTools.VISIBLE(ivShow, llPhotoSumbit);

                    Glide.with(CollectionRecordsTaskPhotoFragment.this).load(new File(path.get(0))).into(ivShow);
                } else if (path != null && path.isEmpty()) {
                    path.addAll(lastPath);
                }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initViews; the binding throws if unbind runs twice.
        unbinder.unbind();
    }

    /**
     * Response body of getBillRecord; only billUrl is read.
     */
    public static class BillUrl {
        public String billUrl;
    }
}
