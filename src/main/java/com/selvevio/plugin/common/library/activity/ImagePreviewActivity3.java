/*
 * Shows a list of AccessBean images full screen in a pager, with a "current/total" title and
 * optional delete and edit buttons. Callers launch it through the startActivity overloads, which
 * pack the list, start index and flags into Intent extras; initView reads them back into fields.
 * Deleting removes the bean and its file, then rebuilds the pager. Editing hands the current image
 * to PhotoRewriteEditActivity, and onActivityResult writes the returned path back into the list.
 * On destroy the resulting list, plus the group or child position when one was passed, is posted
 * on the default EventBus so the launching screen can take over the changes.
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
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.widget.BigPhotoViewPager;
import com.selvevio.plugin.common.library.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片查看器
 *
 */
public class ImagePreviewActivity3 extends QdBaseActivity implements View.OnClickListener {
    /**
     * 请求码
     */
    public static final int REQ_CODE_SELECT_IMAGE = 100;

    /**
     * Intent extra keys shared by the startActivity overloads and initView; a key that is absent
     * reads back as false or 0.
     */
    public static final String EXTRA_IMAGE_BEANS = "image_beans";
    public static final String EXTRA_IMAGE_CAN_DELETE = "image_candelete";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_EDITPHOTO = "isEditPhoto";
    public static final String EXTRA_GROUP_POSITION = "group_position";
    public static final String EXTRA_CHILD_POSITION = "child_position";
    public static final String EXTRA_ADAPTER = "is_adapter";
    public static final String EXTRA_ADAPTER_GROUP = "is_adapter_group";

    private ImageView Mmenu_title;
    private RelativeLayout mLay_titile;
    private ImageView mBack_title;
    private TextView mContent_title;
    private boolean showDeleteIcon;
    private boolean showEditPhotoIcon;
    private boolean mIsAdapter;
    private boolean mIsAdapterGroup;
    private BigPhotoViewPager mViewPager;
    private TextView indicatorText;
    private TouchImageAdapter touchImageAdapter;
    /**
     * Zero-based start page read from the Intent; it is only used to set up the pager and the
     * first title.
     */
    private int pagerPosition;
    private ImageButton mEditPhotoText;
    /**
     * One-based number of the page on screen, kept in step by the page listener; editPhoto and
     * deleteImg subtract 1 to get the list index.
     */
    private int currentPage;
    /**
     * Working list of images; each TouchImageAdapter keeps a reference to this same list, so
     * deletes and edits change what the pager reads.
     */
    private List<AccessBean> attachBeanList = new ArrayList<>();
    /**
     * Read from the Intent only when the group flag is set, and sent back unchanged as data2 in
     * callBackPhotos.
     */
    private int mGroupPosition;
    private int mChildPosition;

    /**
     * 显示图片
     *
     * @param imageBeans 图片路径列表
     * @param index      从0开始
     */
    public static void startActivity(Context context, ArrayList<AccessBean> imageBeans, int index, boolean iscandelete) {
        // Only the list, index and delete flag are set here, so initView reads the edit and
        // adapter flags as false.
        Intent intent = new Intent(context, ImagePreviewActivity3.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_BEANS, imageBeans);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, iscandelete);
        context.startActivity(intent);
    }

    /**
     * 显示图片
     *
     * @param imageBeans    图片路径列表
     * @param index         从0开始
     * @param iscandelete   是否能删除
     * @param isEditPhoto   是否能编辑
     */
    public static void startActivity(Context context, ArrayList<AccessBean> imageBeans, int index, boolean iscandelete, boolean isEditPhoto) {
        Intent intent = new Intent(context, ImagePreviewActivity3.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_BEANS, imageBeans);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, iscandelete);
        intent.putExtra(EXTRA_IMAGE_EDITPHOTO, isEditPhoto);
        context.startActivity(intent);
    }
    /**
     * 显示图片
     *
     * @param imageBeans    图片路径列表
     * @param index         从0开始
     * @param iscandelete   是否能删除
     * @param isEditPhoto   是否能编辑
     */
    public static void startActivity(Context context, ArrayList<AccessBean> imageBeans, int index, boolean iscandelete, boolean isEditPhoto, boolean isAdapter, int childPosition) {
        // childPosition is written only when isAdapter is true; callBackPhotos then returns it as
        // data2 of the event.
        Intent intent = new Intent(context, ImagePreviewActivity3.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_BEANS, imageBeans);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, iscandelete);
        intent.putExtra(EXTRA_IMAGE_EDITPHOTO, isEditPhoto);
        intent.putExtra(EXTRA_ADAPTER, isAdapter);
        if (isAdapter) {
            intent.putExtra(EXTRA_CHILD_POSITION, childPosition);
        }
        context.startActivity(intent);
    }
    /**
     * 显示图片
     *
     * @param imageBeans    图片路径列表
     * @param index         从0开始
     * @param iscandelete   是否能删除
     * @param isEditPhoto   是否能编辑
     */
    public static void startActivity(Context context, ArrayList<AccessBean> imageBeans, int index, boolean iscandelete, boolean isEditPhoto, boolean isAdapterGroup, int groupPosition, int childPosition) {
        // Group variant: when isAdapterGroup is true both positions are stored and later returned
        // as data2 and data3.
        Intent intent = new Intent(context, ImagePreviewActivity3.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_BEANS, imageBeans);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, iscandelete);
        intent.putExtra(EXTRA_IMAGE_EDITPHOTO, isEditPhoto);
        intent.putExtra(EXTRA_ADAPTER_GROUP, isAdapterGroup);
        if (isAdapterGroup) {
            intent.putExtra(EXTRA_GROUP_POSITION, groupPosition);
            intent.putExtra(EXTRA_CHILD_POSITION, childPosition);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pc_activity_viewpager_examples);
    }

    @Override
    protected void initView() {
        Intent extras = getIntent();
        // Each flag defaults to false when its extra is missing.
        showDeleteIcon = extras.getBooleanExtra(EXTRA_IMAGE_CAN_DELETE, false);
        showEditPhotoIcon = extras.getBooleanExtra(EXTRA_IMAGE_EDITPHOTO, false);
        mIsAdapterGroup = extras.getBooleanExtra(EXTRA_ADAPTER_GROUP, false);
        mIsAdapter = extras.getBooleanExtra(EXTRA_ADAPTER, false);
        if (mIsAdapterGroup) {
            mGroupPosition = extras.getIntExtra(EXTRA_GROUP_POSITION, 0);
            mChildPosition = extras.getIntExtra(EXTRA_CHILD_POSITION, 0);
        }
        if (mIsAdapter) {
            mChildPosition = extras.getIntExtra(EXTRA_CHILD_POSITION, 0);
        }
        mBack_title = (ImageView) findViewById(R.id.back_title);
        // Reads the same key as EXTRA_IMAGE_INDEX; defaults to page 0.
        pagerPosition = getIntent().getIntExtra("image_index", 0);
        Mmenu_title = (ImageView) findViewById(R.id.menu_title);
        mContent_title = (TextView) findViewById(R.id.content_title);
        mLay_titile = (RelativeLayout) findViewById(R.id.lay_titile);
        mEditPhotoText = (ImageButton) findViewById(R.id.ib_camera_edit);

        mEditPhotoText.setVisibility(View.VISIBLE);
        // The delete button shows only when the caller allowed deleting; the edit button then
        // follows its own flag.
        Mmenu_title.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
        mEditPhotoText.setVisibility(showEditPhotoIcon ? View.VISIBLE : View.GONE);
        Mmenu_title.setImageBitmap(ApplicationProxy.getSingleInstance().readBitmap(R.drawable.pc_img_deletes));

        // The list is cleared before the extras are copied in; a null or empty extra leaves it
        // empty and the pager has no pages.
        attachBeanList.clear();
        ArrayList<AccessBean> imageUrlList = extras
                .getParcelableArrayListExtra(EXTRA_IMAGE_BEANS);

        if (!CollectionUtils.isEmpty(imageUrlList)) {
            attachBeanList.addAll(imageUrlList);
        }


        mViewPager = (BigPhotoViewPager) findViewById(R.id.view_pager);
        indicatorText = (TextView) findViewById(R.id.indicator_text);
        touchImageAdapter = new TouchImageAdapter(attachBeanList);
        mViewPager.setAdapter(touchImageAdapter);
        mViewPager.setCurrentItem(pagerPosition);
        // Example: index 2 in a list of 5 gives currentPage 3 and the title "3/5".
        currentPage = pagerPosition + 1;
        mContent_title.setText(currentPage + "/" + attachBeanList.size());
        mViewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps currentPage one-based so the title and the edit and delete actions
                        // stay on the visible image.
                        currentPage = (position + 1);
                        mContent_title.setText(currentPage + "/" + attachBeanList.size());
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
    protected void getData() {
    }

    @Override
    protected void setListener() {
        Mmenu_title.setOnClickListener(this);
        mBack_title.setOnClickListener(this);
        mEditPhotoText.setOnClickListener(this);
    }

    /**
     * Builds one zoomable PhotoView per page from the shared list; a tap on any image closes the
     * screen with a fade.
     */
    private class TouchImageAdapter extends PagerAdapter {
        private List<AccessBean> attachList = new ArrayList<>();

        public TouchImageAdapter(List<AccessBean> attachList) {
            this.attachList = attachList;
        }

        @Override
        public int getCount() {
            return attachList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            AccessBean accessBean = attachList.get(position);
            // Only a value that passes the path or URL check is loaded; anything else shows the
            // error drawable.
            if (StringUtils.isPath(accessBean.getPath()) || StringUtils.isUrl(accessBean.getPath())) {
                ImageManager.displayImageOnly(mContext, accessBean.getPath(), photoView);
            } else {
                photoView.setImageResource(R.drawable.pc_common_load_image_error);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, since instantiateItem returns the PhotoView it
            // added.
            return arg0 == arg1;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.menu_title) {
            deleteImg();
        } else if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.ib_camera_edit) {
            editPhoto();
        }
    }

    private void editPhoto() {
        // Example: on page 3 the image at index 2 is edited.
        AccessBean accessBeanSelected = attachBeanList.get(currentPage - 1);

        GraffitiParams graffitiParams = new GraffitiParams();
        graffitiParams.mImagePath = accessBeanSelected.getPath();//涂鸦的底图路径
        graffitiParams.mPaintSize = 20;//涂鸦笔尺寸
        // The index travels as a string through GraffitiParams and comes back in the result's
        // "position" extra, where onActivityResult parses it.
        graffitiParams.position = currentPage - 1 + "";
        PhotoRewriteEditActivity.startActivityForResult(this, graffitiParams,
                REQ_CODE_SELECT_IMAGE);
    }

    // 删除图片
    private void deleteImg() {
        // The removal runs only after the user confirms in the dialog.
        DialogUtil.showConfirm(mContext, "您确定要删除这张图片吗？", new ColorDialog.OnPositiveListener() {

            @Override
            public void onClick(ColorDialog dialog) {
                // Old page views are cleared before the adapter is replaced below.
                mViewPager.removeAllViews();
                if (attachBeanList.isEmpty()) {
                    return;
                }
                AccessBean accessBeanSelected = attachBeanList
                        .remove(currentPage - 1);
                FileUtils.deleteFile(accessBeanSelected.getPath());
                // Steps back when the last page was removed: with 5 images on page 5, the list
                // drops to 4, 5 equals 4 + 1, so currentPage becomes 4. On any other page
                // currentPage stays and now shows the image that followed.
                if (currentPage == (attachBeanList.size() + 1)) {
                    currentPage = attachBeanList.size();
                }
                if (attachBeanList.isEmpty()) {
                    finish();
                }

                mContent_title.setText(currentPage + "/" + attachBeanList.size());
                // A new adapter forces every page to be rebuilt from the shortened list; with the
                // default getItemPosition, notifyDataSetChanged alone would keep the old pages.
                touchImageAdapter = new TouchImageAdapter(attachBeanList);
                mViewPager.setAdapter(touchImageAdapter);
                mViewPager.setCurrentItem(currentPage - 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The list is posted before the base class tears down, so listeners get the final state on
        // every exit path.
        callBackPhotos();
        super.onDestroy();
    }

    private void callBackPhotos() {
        EventAction<ArrayList<AccessBean>> eventSendImgBeans = new EventAction<>(EventType.SEND_IMG_BEANS);
        // The cast holds because attachBeanList is created as an ArrayList and never reassigned.
        eventSendImgBeans.data1 = (ArrayList<AccessBean>) attachBeanList;
        // The group flag wins when both flags are set; without either, only the list is sent.
        if (mIsAdapterGroup) {
            eventSendImgBeans.data2 = mGroupPosition;
            eventSendImgBeans.data3 = mChildPosition;
        } else if (mIsAdapter) {
            eventSendImgBeans.data2 = mChildPosition;
        }
        EventBus.getDefault().post(eventSendImgBeans);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CODE_SELECT_IMAGE:
                // The editor's cancel button finishes without setResult, so that case arrives with
                // null data and leaves the list untouched.
                if (data == null) {
                    break;
                }
                if (resultCode == Activity.RESULT_OK) {
                    //涂鸦的保存路径
                    String path = data.getStringExtra(PhotoRewriteEditActivity.KEY_IMAGE_PATH);
                    // The position string is the one editPhoto put into GraffitiParams, echoed
                    // back by the editor.
                    int position = Integer.parseInt(data
                            .getStringExtra("position"));
                    AccessBean accessBean = attachBeanList.get(position);
                    // The bean's path now names the newly saved file; the editor has already
                    // deleted the old one.
                    accessBean.setPath(path);
                    attachBeanList.remove(position);
                    attachBeanList.add(position, accessBean);
                    touchImageAdapter = new TouchImageAdapter(attachBeanList);
                    mViewPager.setAdapter(touchImageAdapter);
                    mViewPager.setCurrentItem(position);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    int position = Integer.parseInt(data
                            .getStringExtra("position"));
                    mViewPager.removeAllViews();
                    // Same removal, file deletion and step-back as in deleteImg, but at the index
                    // from the result.
                    AccessBean accessBeanSelected = attachBeanList
                            .remove(position);
                    FileUtils.deleteFile(accessBeanSelected.getPath());
                    if (currentPage == (attachBeanList.size() + 1)) {
                        currentPage = attachBeanList.size();
                    }
                    if (attachBeanList.isEmpty()) {
                        finish();
                    }
                    mContent_title.setText(currentPage + "/" + attachBeanList.size());
                    touchImageAdapter = new TouchImageAdapter(attachBeanList);
                    mViewPager.setAdapter(touchImageAdapter);
                    mViewPager.setCurrentItem(position);
                }
                break;
            default:
                break;
        }
    }
}
