/*
 * Shows a list of AttachBean images as swipeable full-screen pages, with a "current/total" counter
 * in the title bar. The static startActivity overloads pack the list, start index and option flags
 * into the Intent, and initView reads them back and builds a TouchImageAdapter over
 * attachBeanList. The delete button and the edit result from PhotoRewriteEditActivity both change
 * attachBeanList and then install a fresh adapter. When the activity is destroyed, callBackPhotos
 * posts the final list, plus any group/child positions, on EventBus so the caller can refresh the
 * matching row.
 */
package com.selvevio.plugin.common.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.widget.BigPhotoViewPager;
import com.selvevio.plugin.common.library.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImagePreviewActivity2 extends QdBaseActivity  implements View.OnClickListener{
    public static final int REQ_CODE_SELECT_IMAGE = 100;
    public static final String EXTRA_IMAGE_BEANS = "image_beans";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_CAN_DELETE = "image_candelete";
    public static final String EXTRA_IMAGE_EDITPHOTO = "isEditPhoto";
    public static final String  EXTRA_ADAPTER = "is_adapter";     // 单个adapter
    public static final String EXTRA_CHILD_POSITION = "child_position";
    public  static final String EXTRA_ADAPTER_GROUP = "is_adapter_group";   //adapter中有group
    public  static final String EXTRA_GROUP_POSITION = "group_position";
    private boolean showDeleteIcon;
    private boolean showEditPhotoIcon;
    private TextView indicatorText;
    private ImageView Mmenu_title;
    private TextView mContent_title;
    private ImageView mBack_title;
    private RelativeLayout mLay_titile;
    /**
     * Zero-based start page read from EXTRA_IMAGE_INDEX, defaulting to 0.
     */
    private int pagerPosition;
    /**
     * One-based, always pager index + 1, so the bean on screen is
     * attachBeanList.get(currentPosition - 1).
     */
    private int currentPosition;//current pager position
    private BigPhotoViewPager mViewPager;
    private ImageButton mEditPhotoText;
    private TouchImageAdapter touchImageAdapter;
    private List<AttachBean> attachBeanList = new ArrayList<>();
    /**
     * These adapter flags and positions are only echoed back as data2/data3 in callBackPhotos;
     * they never affect what is displayed.
     */
    private boolean mIsAdapterGroup;
    private int mGroupPosition;
    private int mChildPosition;
    private boolean mIsAdapter;

    public ImagePreviewActivity2() {
    }

    /**
     * Omits EXTRA_IMAGE_EDITPHOTO, so initView reads false and the edit button stays hidden.
     */
    public static void startActivity(Context mCon, ArrayList<AttachBean> list, int indexPager, boolean showDeleteIcon) {
        Intent intent = new Intent(mCon, ImagePreviewActivity2.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_BEANS, list);
        intent.putExtra(EXTRA_IMAGE_INDEX, indexPager);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, showDeleteIcon);
        mCon.startActivity(intent);
    }
    public static void startActivity(Context mCon, ArrayList<AttachBean> list, int indexPager, boolean showDeleteIcon, boolean showRewriteIcon) {
        Intent intent = new Intent(mCon, ImagePreviewActivity2.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_BEANS, list);
        intent.putExtra(EXTRA_IMAGE_INDEX, indexPager);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, showDeleteIcon);
        intent.putExtra(EXTRA_IMAGE_EDITPHOTO, showRewriteIcon);
        mCon.startActivity(intent);
    }
    // 增加 position 当是adapter的时候 回传数据更新时 使用
    public static void startActivity(Context mCon, ArrayList<AttachBean> list, int indexPager, boolean showDeleteIcon, boolean showRewriteIcon,boolean isAdapter,int position) {
        Intent intent = new Intent(mCon, ImagePreviewActivity2.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_BEANS, list);
        intent.putExtra(EXTRA_IMAGE_INDEX, indexPager);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, showDeleteIcon);
        intent.putExtra(EXTRA_IMAGE_EDITPHOTO, showRewriteIcon);
        intent.putExtra(EXTRA_ADAPTER,isAdapter);
        if(isAdapter){
            intent.putExtra(EXTRA_CHILD_POSITION,position);
        }
        mCon.startActivity(intent);
    }

    // 增加 groupPosition和position 当是adaptergroup的时候 回传数据更新时 使用
    public static void startActivity(Context mCon, ArrayList<AttachBean> list, int indexPager, boolean showDeleteIcon, boolean showRewriteIcon,boolean isAdapterGroup,int groupPosition,int position) {
        Intent intent = new Intent(mCon, ImagePreviewActivity2.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_BEANS, list);
        intent.putExtra(EXTRA_IMAGE_INDEX, indexPager);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, showDeleteIcon);
        intent.putExtra(EXTRA_IMAGE_EDITPHOTO, showRewriteIcon);
        intent.putExtra(EXTRA_ADAPTER_GROUP,isAdapterGroup);
        if(isAdapterGroup){
            intent.putExtra(EXTRA_GROUP_POSITION,groupPosition);
            intent.putExtra(EXTRA_CHILD_POSITION,position);
        }
        mCon.startActivity(intent);
    }
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pc_activity_viewpager_examples);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        showDeleteIcon = intent.getBooleanExtra(EXTRA_IMAGE_CAN_DELETE, false);
        showEditPhotoIcon = intent.getBooleanExtra(ImagePreviewActivity2.EXTRA_IMAGE_EDITPHOTO, false);
        mIsAdapterGroup = intent.getBooleanExtra(EXTRA_ADAPTER_GROUP,false);
        mIsAdapter = intent.getBooleanExtra(EXTRA_ADAPTER,false);
        // If both flags were set, the second block reads the same EXTRA_CHILD_POSITION key again,
        // so the outcome is the same.
        if(mIsAdapterGroup){
            mGroupPosition = intent.getIntExtra(EXTRA_GROUP_POSITION,0);
            mChildPosition = intent.getIntExtra(EXTRA_CHILD_POSITION,0);
        }
        if(mIsAdapter){
            mChildPosition = intent.getIntExtra(EXTRA_CHILD_POSITION,0);
        }
        mBack_title = (ImageView) findViewById(R.id.back_title);
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        Mmenu_title = (ImageView) findViewById(R.id.menu_title);
        mContent_title = (TextView) findViewById(R.id.content_title);
        mLay_titile = (RelativeLayout) findViewById(R.id.lay_titile);
        mEditPhotoText = (ImageButton) findViewById(R.id.ib_camera_edit);
        mEditPhotoText.setVisibility(View.VISIBLE);
        Mmenu_title.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
        mEditPhotoText.setVisibility(showEditPhotoIcon ? View.VISIBLE : View.GONE);
        Mmenu_title.setImageBitmap(ApplicationProxy.getSingleInstance()
                .readBitmap(R.drawable.pc_img_deletes));
        // When the extra holds nothing, the list stays empty, no pages are shown and the title
        // reads "1/0", because pagerPosition defaults to 0.
        attachBeanList.clear();
        ArrayList<AttachBean> imageBeans = intent.getParcelableArrayListExtra(EXTRA_IMAGE_BEANS);
        if (!CollectionUtils.isEmpty(imageBeans))
            attachBeanList.addAll(imageBeans);
        mViewPager = (BigPhotoViewPager) findViewById(R.id.view_pager);
        indicatorText = (TextView) findViewById(R.id.indicator_text);
        // The adapter keeps a reference to attachBeanList itself, so later removals in this
        // activity change what it reports once a new adapter is set.
        touchImageAdapter = new TouchImageAdapter(attachBeanList);
        mViewPager.setAdapter(touchImageAdapter);
        mViewPager.setCurrentItem(pagerPosition);
        // Example: pagerPosition 2 with 5 beans gives currentPosition 3 and the title "3/5".
        currentPosition = pagerPosition + 1;
        mContent_title.setText(currentPosition + "/" + attachBeanList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition matched to the visible page so delete and edit act on the
                // image being shown.
                currentPosition = position + 1;
                mContent_title.setText(currentPosition + "/" + attachBeanList.size());

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    protected void setListener() {
        Mmenu_title.setOnClickListener(this);
        mBack_title.setOnClickListener(this);
        mEditPhotoText.setOnClickListener(this);
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onClick(View v) {
        // Routes the three title-bar buttons by view id; other views are ignored.
        int id = v.getId();
        if (id == R.id.menu_title) {
            deleteImg();
        } else if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.ib_camera_edit) {
            editPhoto();
        }
    }

    private void editPhoto() {
        // The zero-based index travels to the editor as a string in params.position and comes back
        // as the "position" extra that onActivityResult parses.
        AttachBean imgBean = attachBeanList.get(currentPosition - 1);
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = imgBean.getUrl();
        params.mPaintSize = 20;
        params.position = "" + (currentPosition - 1);
        PhotoRewriteEditActivity.startActivityForResult(ImagePreviewActivity2.this, params, REQ_CODE_SELECT_IMAGE);

    }

    /**
     * 删除图片
     */
    private void deleteImg() {
        // Nothing changes until the user confirms the dialog.
        DialogUtil.showConfirm(mContext, "您确定要删除这张图片吗？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                // Clears the existing page views before the list and adapter are replaced.
                mViewPager.removeAllViews();
                if (attachBeanList.isEmpty()) {
                    return;
                }
                // Removes the visible bean and deletes its file at the bean's URL.
                AttachBean attachBean = attachBeanList.remove(currentPosition - 1);
                FileUtils.deleteFile(attachBean.getUrl());
                // Deleting the last page steps back one: with 3 images on page 3, the size becomes
                // 2 and 3 == 2 + 1, so currentPosition drops to 2 and the title shows "2/2".
                if (currentPosition == attachBeanList.size() + 1)
                    --currentPosition;
                // finish() does not return, so the remaining lines still run on the empty list
                // before the activity closes.
                if (attachBeanList.isEmpty())
                    finish();
                mContent_title.setText(currentPosition + "/" + attachBeanList.size());
                // A new adapter instance makes the pager rebuild every page from the changed list
                // instead of reusing cached views.
                touchImageAdapter = new TouchImageAdapter(attachBeanList);
                mViewPager.setAdapter(touchImageAdapter);
                mViewPager.setCurrentItem(currentPosition - 1);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Runs on every exit path (back button, tap on an image, or finish after the last delete),
        // so the caller always receives the final list.
        callBackPhotos();
        super.onDestroy();
    }

    /**
     * 回传处理后的图片集合
     */
    private void callBackPhotos() {
        // data1 is always the list. data2 holds the group position, or the child position in the
        // single-adapter case, and data3 holds the child position only for groups.
        EventAction action = new EventAction(EventType.SEND_IMG_BEANS);
        action.data1 = attachBeanList;
        if(mIsAdapterGroup){
            action.data2 = mGroupPosition;
            action.data3 = mChildPosition;
        }else if(mIsAdapter){
            action.data2 = mChildPosition;
        }
        EventBus.getDefault().post(action);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the editor's result is handled, and a null Intent is ignored whatever the result
        // code.
        if(requestCode == REQ_CODE_SELECT_IMAGE){
            if(data == null){
                return;
            }
            if(resultCode == Activity.RESULT_OK){
                String url = data.getStringExtra("key_image_path");
                // Integer.parseInt throws NumberFormatException if "position" is missing or not
                // numeric.
                int position = Integer.parseInt(data.getStringExtra("position"));

                // The remove and re-add at the same index leave the order unchanged; the same bean
                // object now carries the edited path.
                AttachBean attachBean = attachBeanList.get(position);
                attachBean.setUrl(url);
                attachBeanList.remove(position);
                attachBeanList.add(position,attachBean);
                touchImageAdapter = new TouchImageAdapter(attachBeanList);
                mViewPager.setAdapter(touchImageAdapter);
                // The pager returns to the edited page because the new adapter would otherwise
                // start at page 0.
                mViewPager.setCurrentItem(position);
            }else if(resultCode == Activity.RESULT_CANCELED){
                // On cancel, the image at the returned position is removed and its file deleted,
                // using the same last-page step-back on currentPosition as deleteImg.
                int position = Integer.parseInt(data.getStringExtra("position"));
                mViewPager.removeAllViews();
                AttachBean attachBean = attachBeanList.remove(position);
                FileUtils.deleteFile(attachBean.getUrl());
                if (currentPosition == attachBeanList.size() + 1)
                    --currentPosition;
                if (attachBeanList.isEmpty())
                    finish();
                mContent_title.setText(currentPosition + "/" + attachBeanList.size());
                touchImageAdapter = new TouchImageAdapter(attachBeanList);
                mViewPager.setAdapter(touchImageAdapter);
                mViewPager.setCurrentItem(position);
            }
        }

    }


    /**
     * 图片预览适配器，点击图片关闭页面
     */
    private class TouchImageAdapter extends PagerAdapter {
        /**
         * This initial list is replaced by the constructor argument, so the adapter works on the
         * caller's list.
         */
        private List<AttachBean> attachList = new ArrayList<>();

        public TouchImageAdapter(List<AttachBean> attachList) {
            this.attachList = attachList;
        }

        @Override
        public int getCount() {
            return attachList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            PhotoView img = new PhotoView(container.getContext());
            AttachBean attachBean = attachList.get(position);
            // Only strings accepted by StringUtils.isPath or isUrl are loaded through
            // ImageManager; anything else shows the error drawable.
            if (StringUtils.isPath(attachBean.getUrl()) || StringUtils.isUrl(attachBean.getUrl())) {
                ImageManager.displayImageOnly(mContext, attachBean.getUrl(), img);
            } else {
                img.setImageResource(R.drawable.pc_common_load_image_error);
            }
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Tapping any page closes the preview with a fade, which also triggers callBackPhotos
            // through onDestroy.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            return img;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the view itself as the page key, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check, matching instantiateItem returning the PhotoView as its own key.
            return arg0 == arg1;
        }
    }

}
