/*
 * Shows a swipeable preview of birthday greeting cards for one owner and lets the user share the
 * current page as an image and record it. The bundle supplies the owner, the template and the
 * image list; page 0 is a built-in picture chosen by the owner's sex, and each later page is a
 * downloaded image. Every page shows the template text with its placeholders filled. Each page
 * view carries a Boolean tag saying whether its picture has loaded, and the confirm button follows
 * that tag for the page in view. Sharing renders the current page to a bitmap, and a completed
 * share uploads it with a record before opening the success page.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.BirthDayImageListBean;
import com.employee.ygf.nView.bean.BirthTemplateBean;
import com.employee.ygf.nView.bean.BirthdayBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.lxj.xpopup.XPopup;
import com.garteza.baselibrary.share.MobPlatformActionListener;
import com.garteza.baselibrary.share.ShareBottomPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BirthdayPreviewFragment extends BaseFragment {
    /**
     * Bundle keys used by initVariables; the caller must store the owner and template as
     * Parcelables and the images as a Parcelable ArrayList under these exact strings.
     */
    public static final String PREVIEWUSERDATA = "用户数据";
    public static final String PREVIEWTEMPLATE = "模板内容";
    public static final String PREVIEWIMAGELIST = "图片列表";
    private ViewPager mViewPager;
    private TextView mTvSure;

    private BirthdayBean.DataBean mBirthData;
    private LoginSucessBean mLoginSucessBean;
    private BirthTemplateBean mTemplateBean;
    private BirthdayPreviewAdapter mAdapter;
    private List<BirthDayImageListBean.ImageBean> mUrlList; //图片文件名称列表
    /**
     * Last image rendered by onSure; it is kept so saveBitmap can upload it after sharing, and it
     * is recycled in onDestroyView.
     */
    private Bitmap mBitmap;
    // Views and click handler named by BirthdayPreviewFragment_ViewBinding.
    FrameLayout flBg;
    ImageView ivBg;
    TextView tvContent;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_birthday_preview, container, false);
        view.findViewById(R.id.im_close).setOnClickListener(v->mActivity.finish());
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(v->onSure());
        mViewPager = view.findViewById(R.id.viewpager);
        //获取登录数据
        mLoginSucessBean = CommonUtils.getLoginSuccessBean();
        return view;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // These fields are read before onActivityCreated, which needs the owner and template to be
        // non-null.
        mBirthData = bundle.getParcelable(PREVIEWUSERDATA);

        mTemplateBean = bundle.getParcelable(PREVIEWTEMPLATE);
        mUrlList = bundle.getParcelableArrayList(PREVIEWIMAGELIST);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without the owner or the template, no adapter is set, so the pager stays empty.
        if (mBirthData == null || mTemplateBean == null){
            return;
        }
        mAdapter = new BirthdayPreviewAdapter(mActivity, mUrlList, mBirthData.sex, dealWithContent());
        mViewPager.setAdapter(mAdapter);
        // Page 0 is the built-in picture and is always marked loaded, so the button starts
        // enabled.
        setTvSureState(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mAdapter != null){
                    List<View> mViewList = mAdapter.getViewList();
                    // The tag is set in instantiateItem: true once the picture is shown, false
                    // while it loads or after it fails; a page without a Boolean tag leaves the
                    // button unchanged.
                    Object tag = mViewList.get(position).getTag();
                    if(tag instanceof Boolean){
                        if((Boolean) tag){
                            setTvSureState(true);
                        }else {
                            setTvSureState(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Handles the same two ids as the listeners set in initViews.
     */
    void onViewClicked(View view) {
        if (view.getId() == R.id.im_close) {
            mActivity.finish();
        } else if (view.getId() == R.id.tv_sure) {
            onSure();
        }
    }

    /**
     * The disabled colour uses the same blue with alpha 0x88 instead of 0xFF, so the button looks
     * faded.
     */
    private void setTvSureState(boolean canSure){
        if (mTvSure != null){
            if (canSure){
                mTvSure.setEnabled(true);
                mTvSure.setBackgroundColor(Color.parseColor("#FF004DA1"));
            }else {
                mTvSure.setEnabled(false);
                mTvSure.setBackgroundColor(Color.parseColor("#88004DA1"));
            }
        }
    }

    /**
     * Fills four placeholder kinds in the template text; returns an empty string when the login
     * data or its checkTree is missing, and then the pages show no text.
     */
    private String dealWithContent(){
        if (mLoginSucessBean == null
                || mLoginSucessBean.userInfo == null
                || mLoginSucessBean.userInfo.checkTree == null){
            return "";
        }
        String content = mTemplateBean.getContent();
        BirthdayBean.DataBean birthData = this.mBirthData;
        // Each placeholder is matched in three bracket styles, and only the first style present is
        // replaced; ASCII brackets are escaped because replaceAll takes a regex.
        if (content.contains("[姓名]")){
            content = content.replaceAll("\\[姓名\\]", birthData.ownerName);
        }else if (content.contains("【姓名】")){
            content = content.replaceAll("【姓名】", birthData.ownerName);

        }else if (content.contains("［姓名］")){
            content = content.replaceAll("［姓名］", birthData.ownerName);
        }
        String sexStr = "";
        // Sex 1 and 2 give the two honorifics; 0 or any other value leaves the placeholder
        // replaced by an empty string.
        switch (birthData.sex){
            case 0:
                break;
            case 1:
                sexStr ="先生";
                break;
            case 2:
                sexStr = "女士";
                break;
        }
        if (content.contains("[性别]")){
            content = content.replaceAll("\\[性别\\]", sexStr);
        }else if (content.contains("【性别】")){
            content = content.replaceAll("【性别】", sexStr);
        }else if (content.contains("［性别］")){
            content = content.replaceAll("［性别］", sexStr);
        }

        // The community name comes from the logged-in user's checkTree, and the sender from the
        // user's own name.
        if (content.contains("[小区名称]")){
            content = content.replaceAll("\\[小区名称\\]", mLoginSucessBean.userInfo.checkTree.xmName);
        }else if (content.contains("【小区名称】")){
            content = content.replaceAll("【小区名称】", mLoginSucessBean.userInfo.checkTree.xmName);
        }else if (content.contains("［小区名称］")){
            content = content.replaceAll("［小区名称］", mLoginSucessBean.userInfo.checkTree.xmName);
        }

        if (content.contains("[当前系统用户]")){
            content = content.replaceAll("\\[当前系统用户\\]", mLoginSucessBean.userInfo.name);
        }else if (content.contains("【当前系统用户】")){
            content = content.replaceAll("【当前系统用户】", mLoginSucessBean.userInfo.name);
        }else if (content.contains("［当前系统用户］")){
            content = content.replaceAll("［当前系统用户］", mLoginSucessBean.userInfo.name);
        }
        return content;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHandleEvent(EventBean eventBean) {
        // Matches by substring, so the success page's close event, whose text begins with this
        // marker, also closes this page.
        if (eventBean.shijian.toString().contains("关闭当前页")){
            mActivity.finish();
        }
    }

    /**
     * Pager with getCount() pages: page 0 is the built-in picture and page n shows image n-1 of
     * the list.
     */
    private class BirthdayPreviewAdapter extends PagerAdapter{
        private final Context mContext;
        private final List<BirthDayImageListBean.ImageBean> mData;
        private final int mSex;
        private final String mStrContent;
        private final LayoutInflater mInflater;

        /**
         * Pages are placed at their own index and padded with nulls, so
         * getViewList().get(position) works even when pages are instantiated out of order.
         */
        private final List<View> mViewList;

        public BirthdayPreviewAdapter(Context context, List<BirthDayImageListBean.ImageBean> data, int sex, String content){
            this.mContext = context;
            this.mData = data;
            this.mSex = sex;
            this.mStrContent = content;
            mViewList = new ArrayList<>();
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Views are stored at the index of their page position.
         */
        public List<View> getViewList() {
            return mViewList;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.item_birthday_preview, container, false);
            final ImageView ivBg = view.findViewById(R.id.iv_bg);
            final TextView mTvContent = view.findViewById(R.id.tv_content);
            // The text view's params are mutated in place and reapplied once the image has a
            // measured height.
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvContent.getLayoutParams();
            //第一张综合图，走默认一张
            if (position == 0){
                //设置成已加载完成
                view.setTag(true);
                if (0 == mSex){
                    // post defers the work until after layout, when getMeasuredHeight is no longer
                    // 0; for example, a height of 960 gives a top margin of 960 * 212 / 480 = 424.
                    ivBg.post(()->{
                        lp.topMargin = ivBg.getMeasuredHeight() * 212 / 480;
                        mTvContent.setLayoutParams(lp);
                        if (StringUtils.isNotEmpty(mStrContent)){
                            mTvContent.setText(mStrContent);
                        }
                    });
                    ivBg.setImageResource(R.drawable.tongyong_pic_normal);
                    mTvContent.setTextColor(Color.parseColor("#FF383532"));
                }else if (1 == mSex){
                    ivBg.post(()->{
                        lp.topMargin = ivBg.getMeasuredHeight() * 165 / 480;
                        mTvContent.setLayoutParams(lp);
                        if (StringUtils.isNotEmpty(mStrContent)){
                            mTvContent.setText(mStrContent);
                        }
                    });
                    ivBg.setImageResource(R.drawable.nanshi_pic_normal);
                    mTvContent.setTextColor(Color.parseColor("#FFFFFFFF"));
                }else if (2 == mSex){
                    ivBg.post(()->{
                        lp.topMargin = ivBg.getMeasuredHeight() * 170 / 480;
                        mTvContent.setLayoutParams(lp);
                        if (StringUtils.isNotEmpty(mStrContent)){
                            mTvContent.setText(mStrContent);
                        }
                    });
                    ivBg.setImageResource(R.drawable.nvshi_pic_normal);
                    mTvContent.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
            }
            else {
                // Page 1 maps to list index 0, matching the extra page counted in getCount.
                BirthDayImageListBean.ImageBean imageBean = mData.get(position - 1);
                // Glide reports load start, success and failure through the callbacks, which keep
                // the page's Boolean tag current.
                Glide.with(mContext)
                        .load(imageBean.imageUrl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                //设置成未加载完成
                                view.setTag(false);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource,
                                                        GlideAnimation<? super Bitmap> glideAnimation) {
                                // Re-enables the button only if the user is still on this page; a
                                // page swiped away gets its state from onPageSelected instead.
                                ivBg.setImageBitmap(resource);
                                view.setTag(true);
                                if (mViewPager.getCurrentItem() == position){
                                    setTvSureState(true);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);

                                // A failed page stays marked not loaded, so the button stays
                                // disabled while it is in view.
                                view.setTag(false);
                            }
                        });
                // Downloaded pages all use one margin ratio, whatever the owner's sex.
                ivBg.post(()->{
                    lp.topMargin = ivBg.getMeasuredHeight() * 165 / 480;
                    mTvContent.setLayoutParams(lp);
                    if (StringUtils.isNotEmpty(mStrContent)){
                        mTvContent.setText(mStrContent);
                    }
                });
                // An empty or malformed fontColor makes parseColor throw, so the text falls back
                // to the dark default colour.
                int parseColor = 0;
                try {
                    parseColor = Color.parseColor(imageBean.fontColor);
                } catch (Exception e) {
                    e.printStackTrace();
                    parseColor = Color.parseColor("#FF383532");
                }
                mTvContent.setTextColor(parseColor);
            }
            container.addView(view);
            // Grows the list with nulls up to this index; for example, with size 1 and position 3,
            // it adds three nulls, then sets index 3.
            while (mViewList.size() <= position){
                mViewList.add(null);
            }
            mViewList.set(position, view);
            return view;
        }

        /**
         * Only removes the view from the container; its entry in mViewList stays.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null image list gives 0 pages, so even page 0 is not shown.
            return mData == null ? 0 : mData.size() + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    //确定发送
    private void onSure() {
        // The current item has been instantiated by the pager, so its entry in the view list is
        // present; the whole page, picture and text together, is rendered.
        mBitmap = CommonUtils.createBitmapFromView(mAdapter.getViewList().get(mViewPager.getCurrentItem()));
        if (mBitmap != null){
            ShareBottomPopup share = new ShareBottomPopup(mActivity)
                    .setShareImageBitmap(mBitmap)
                    .setMobPlatformActionListener(new MobPlatformActionListener() {
                        @Override
                        public void onComplete() {
                            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
                            // The record is saved only when sharing completes, not on error or
                            // cancel.
                            saveBitmap();
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(mActivity, "分享取消", Toast.LENGTH_SHORT).show();

                        }
                    })
                    .shareImage();
            // The share sheet is configured first and then displayed as a custom popup.
            new XPopup.Builder(mActivity).asCustom(share).show();
        }
    }

    private void saveBitmap() {
        // Writes the rendered card to a file for upload.
        File bitImgFile = CommonUtils.bitmap2file(mActivity, mBitmap);

        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        // The record lists a single owner, so the success page always receives a count of 1.
        object.put("roomId",mBirthData.roomId);
        object.put("ownerId",mBirthData.ownerId);
        jsonArray.add(object);

        InterfaceBirthday.saveSMSOrCardRecord(
                GsonUtils.toJson(jsonArray),
                1,
                mTemplateBean.getContent(),
                bitImgFile,
                new HttpCallbackResult(){
                    @Override
                    public void onSuccess(String code, String response) {
                        // Only a response code of 100 opens the success page, with the number of owners greeted.
                        if (100 == FromJsonUtils.fromJson(code, null).code){
                            Bundle bundle = new Bundle();
                            bundle.putInt(BirthdaySuccessFragment.SELECTCOUNT, jsonArray.size());
                            ActivityBindFragment.getInstance(mActivity, BirthdaySuccessFragment.class, bundle);
                        }
                    }

                    @Override
                    public void onFail(Exception e, String message) {
                        Toast.makeText(mActivity, "保存记录失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against recycling twice or recycling when nothing was rendered.
        if (mBitmap != null && !mBitmap.isRecycled()){
            mBitmap.recycle();
        }
    }
}
