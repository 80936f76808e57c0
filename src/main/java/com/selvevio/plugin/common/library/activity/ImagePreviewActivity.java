/*
 * Shows a list of image paths or URLs in a swipeable pager, with a "current/total" title, and lets
 * the user delete the shown image (also deleting its file) or open it in an edit screen. Callers
 * launch it through a static startActivity overload, which packs the list, the start index and
 * flags into the intent. initView reads them back, builds the adapter over the shared imageUrlList
 * and tracks a 1-based currentPosition. Deletes and edit results change imageUrlList and then
 * rebuild the adapter, and on destroy the final list is posted on the EventBus as a SEND_IMG
 * event.
 */
package com.selvevio.plugin.common.library.activity;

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
 * 相册查看图片
 *
 */
public class ImagePreviewActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_CAN_DELETE = "image_candelete";
    //加图片的地方显示编辑按钮
    public static final String EXTRA_IMAGE_EDITPHOTO = "isEditPhoto";
    public static final String EXTRA_IMAGE_TYPE = "image_type";//true 为客户报事报网
    /**
     * Intent key only; the int stored under it is read into mRequestCode and echoed back in data3
     * of the posted event.
     */
    private final static String REQUEST_CODE = "questCode";
    private BigPhotoViewPager mViewPager;
    private TextView indicatorText;
    private boolean showDeleteIcon;
    private boolean showEditPhotoIcon;
    /**
     * 1-based: the pager index plus one, used as-is for the title and, minus one, as the list
     * index for delete and edit.
     */
    private int currentPosition;
    /**
     * 保存图片路径
     */
    private List<String> imageUrlList = new ArrayList<>();
    private boolean type;
    private TextView mContent_title;
    private ImageView mBack_title;
    private ImageView Mmenu_title;
    private ImageButton mEditPhotoText;
    private RelativeLayout mLay_titile;
    /***是否是客户报事报网*/
    private boolean mTypeIsCustomerReport = false;
    /**
     * Stays 0 unless the caller used the requestCode overload.
     */
    private int mRequestCode;
    private TouchImageAdapter touchImageAdapter;
    /**
     * 浏览之前位置
     */
    private int pagerPosition;
    /**
     * Passed to the edit screen and matched in onActivityResult to recognise its result.
     */
    public static final int REQ_CODE_SELECT_IMAGE = 100;


    /**
     * The type argument only sets the delete-icon flag. None of the overloads sets
     * EXTRA_IMAGE_TYPE, so mTypeIsCustomerReport reads false when launched through them.
     */
    public static void startActivity(Context context, ArrayList<String> imageUrls, int index, boolean type) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, type);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ArrayList<String> imageUrls, int index, boolean type, boolean isEditPhoto) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE, type);
        intent.putExtra(EXTRA_IMAGE_EDITPHOTO, isEditPhoto);
        context.startActivity(intent);
    }

    /**
     * Sets neither the delete nor the edit flag, so both icons stay hidden; it only adds the
     * request code.
     */
    public static void startActivity(Context context, ArrayList<String> imageUrls, int index, int requestCode) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(REQUEST_CODE, requestCode);
        context.startActivity(intent);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pc_activity_viewpager_examples);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mTypeIsCustomerReport = intent.getBooleanExtra(EXTRA_IMAGE_TYPE, false);
        showDeleteIcon = intent.getBooleanExtra(EXTRA_IMAGE_CAN_DELETE, false);
        showEditPhotoIcon = intent.getBooleanExtra(EXTRA_IMAGE_EDITPHOTO, false);
        mBack_title = (ImageView) findViewById(R.id.back_title);
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        mRequestCode = intent.getIntExtra(REQUEST_CODE, 0);
        Mmenu_title = (ImageView) findViewById(R.id.menu_title);
        mContent_title = (TextView) findViewById(R.id.content_title);
        mLay_titile = (RelativeLayout) findViewById(R.id.lay_titile);
        mEditPhotoText = (ImageButton) findViewById(R.id.ib_camera_edit);
        //删除图的显示
        Mmenu_title.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
        //编辑图的显示
        mEditPhotoText.setVisibility(showEditPhotoIcon ? View.VISIBLE : View.GONE);
        Mmenu_title.setImageBitmap(ApplicationProxy.getSingleInstance().readBitmap(R.drawable.pc_img_deletes));
        // Cleared first so the list holds only what the intent carries; a null or empty extra
        // leaves it empty.
        imageUrlList.clear();
        ArrayList<String> listT = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (!CollectionUtils.isEmpty(listT)) {
            imageUrlList.addAll(listT);
        }
        mViewPager = (BigPhotoViewPager) findViewById(R.id.view_pager);
        indicatorText = (TextView) findViewById(R.id.indicator_text);

        touchImageAdapter = new TouchImageAdapter(imageUrlList);
        mViewPager.setAdapter(touchImageAdapter);
        mViewPager.setCurrentItem(pagerPosition);
        // Converts the 0-based start index to the 1-based counter, e.g. index 2 of 5 images gives
        // the title "3/5".
        currentPosition = pagerPosition + 1;
        mContent_title.setText(currentPosition + "/" + imageUrlList.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with swipes, so delete and edit act on the page
                // the user sees.
                currentPosition = position + 1;
                mContent_title.setText(currentPosition + "/" + imageUrlList.size());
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_title) {//删除按钮
            deleteImg();
        } else if (id == R.id.back_title) {//返回按钮
            finish();
        } else if (id == R.id.ib_camera_edit) {//编辑
            editPhoto();
        }
    }

    private void deleteImg() {
        // Nothing is removed unless the user confirms in the dialog.
        DialogUtil.showConfirm(mContext, "您确定要删除这张图片吗？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // Clears the old page views before the adapter is replaced below.
                mViewPager.removeAllViews();
                if (imageUrlList.isEmpty()) {
                    return;
                }
                // Removes the entry at currentPosition - 1 and deletes its file. With 3 images on
                // the third (currentPosition 3), index 2 goes, size becomes 2, and 3 == 2 + 1
                // moves currentPosition to 2, giving "2/2". Deleting the first leaves
                // currentPosition at 1, where the next image has shifted in.
                FileUtils.deleteFile(imageUrlList.remove(currentPosition - 1));
                if (currentPosition == imageUrlList.size() + 1) {
                    currentPosition = imageUrlList.size();
                }
                // finish() does not return from this method, so the remaining steps still run on
                // the empty list.
                if (imageUrlList.isEmpty()) {
                    finish();
                }
                mContent_title.setText(currentPosition + "/" + imageUrlList.size());
                // A fresh adapter over the same list replaces the old one, and setCurrentItem then
                // restores the selection.
                touchImageAdapter = new TouchImageAdapter(imageUrlList);
                mViewPager.setAdapter(touchImageAdapter);
                mViewPager.setCurrentItem(currentPosition - 1);
            }
        });
    }

    private void editPhoto() {
        // The index is sent as a string in params.position and comes back in the result's
        // "position" extra, telling onActivityResult which entry to replace.
        String originPath = imageUrlList.get(currentPosition - 1);
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = originPath;
        // The edit screen always starts with brush size 20.
        params.mPaintSize = 20;
        params.position = (currentPosition - 1) + "";
        PhotoRewriteEditActivity.startActivityForResult(this, params, REQ_CODE_SELECT_IMAGE);
    }

    @Override
    protected void onDestroy() {
        // Runs whenever the activity is destroyed, whether from the back button, a tap on an image
        // or a delete that empties the list, so the caller always gets the final list.
        callBackPhotos();
        super.onDestroy();
    }

    /**
     * 修改好图片返回给前一个页面
     */
    private void callBackPhotos() {
        EventAction eventAction = new EventAction(EventType.SEND_IMG);
        // Customer-report mode puts the list in data2 only; otherwise it goes in data1 together
        // with the request code in data3. The list object itself is posted.
        if (mTypeIsCustomerReport) {
            eventAction.data2 = imageUrlList;
        } else {
            eventAction.data1 = imageUrlList;
            eventAction.data3 = mRequestCode;
        }
        EventBus.getDefault().post(eventAction);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_SELECT_IMAGE) {
            // A result with no intent is ignored, whatever its result code.
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                String modifiedPath = data.getStringExtra("key_image_path");
                // Reads back the index string that editPhoto stored in GraffitiParams.position.
                int position = Integer.parseInt(data.getStringExtra("position"));
                // Remove-then-add at the same index swaps in the edited file path without changing
                // the order of the other images.
                imageUrlList.remove(position);
                imageUrlList.add(position, modifiedPath);
                touchImageAdapter = new TouchImageAdapter(imageUrlList);
                mViewPager.setAdapter(touchImageAdapter);
                // currentPosition is left alone because the selected index is unchanged.
                mViewPager.setCurrentItem(position);
            } else if (resultCode == RESULT_CANCELED) {
                // A canceled result that still carries data drops the image at that index and
                // deletes its file, with no confirmation dialog.
                int position = Integer.parseInt(data.getStringExtra("position"));
                mViewPager.removeAllViews();
                FileUtils.deleteFile(imageUrlList.remove(position));
                // Same clamp as in deleteImg: if the removed entry was last, the counter steps
                // back to the new last page.
                if (currentPosition == imageUrlList.size() + 1) {
                    currentPosition = imageUrlList.size();
                }
                if (imageUrlList.isEmpty()) {
                    finish();
                }
                mContent_title.setText(currentPosition + "/" + imageUrlList.size());
                touchImageAdapter = new TouchImageAdapter(imageUrlList);
                mViewPager.setAdapter(touchImageAdapter);
                // Selects the index reported by the edit screen, not currentPosition.
                mViewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Keeps a reference to the list it is given, which is imageUrlList, so getCount and the pages
     * reflect that shared list. The activity builds a new instance after every change.
     */
    private class TouchImageAdapter extends PagerAdapter {
        /**
         * This initial empty list is always replaced by the constructor argument.
         */
        private List<String> imageUrlLists = new ArrayList<>();

        public TouchImageAdapter(List<String> imageUrlLists) {
            this.imageUrlLists = imageUrlLists;
        }

        @Override
        public int getCount() {
            return imageUrlLists.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            String urlStr = imageUrlLists.get(position);
            // Only strings that StringUtils accepts as a path or URL are loaded; anything else
            // shows the error drawable.
            if (StringUtils.isPath(urlStr) || StringUtils.isUrl(urlStr)) {
                ImageManager.displayImageOnly(mContext, urlStr, imageView);
            } else {
                imageView.setImageResource(R.drawable.pc_common_load_image_error);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Tapping an image closes the preview with a fade, which leads to onDestroy and the
            // SEND_IMG event.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

    }
}
