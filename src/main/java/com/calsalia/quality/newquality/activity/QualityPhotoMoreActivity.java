/*
 * Shows a grid of photo attachments, in either a view-only mode or an editable mode with a camera
 * tile at the first position. Location updates start in initView and stop in onDestroy; the last
 * address received is stamped, with a timestamp, on each new camera photo. Results from the
 * preview screen can swap or remove a photo, and a SEND_IMG_BEANS event replaces the whole list.
 * In camera mode, the back button and the back key both return the edited list to the caller under
 * "imgPathList".
 */
package com.calsalia.quality.newquality.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualityPhotoMoreAdapter2;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：多拍照片页面
 */
public class QualityPhotoMoreActivity extends QdBaseActivity implements LocationTools.OnLocationListener {

    private GridView mGvAddPhoto;
    private ArrayList<AttachBean> mPhotoList;
    private QualityPhotoMoreAdapter2 mPhotoAdapter;
    /**
     * When true, grid position 0 is the camera tile, so photo index = position - 1; only in this
     * mode is a result set on leaving.
     */
    private boolean showCameraIcon;
    private LocationTools mLocationTools;// GPS定位工具
    /**
     * The last non-empty address from location updates; it stays null until the first fix that
     * carries an address, so photos taken before that get a null location.
     */
    private String mTasklocationdec;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_photo_more);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.pc_task_detail_photo));
        mGvAddPhoto = (GridView) findViewById(R.id.gv_add_photo);
        // Location is started when the view is built, so that an address may already be known by
        // the time the first photo is taken.
        startGps();
    }

    @Override
    protected void setListener() {
        // The result is set before finish so the caller receives the edited list.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackResult();
                finish();
            }
        });

        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCameraIcon) {
                    if (position == 0) { //拍照上传
                        // Caps the grid at 30 photos before the camera is opened.
                        if (mPhotoList.size() >= 30) {
                            ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
                            return;
                        }
                        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> list, boolean b) {
                                // Only the first returned path is used. The new photo is inserted
                                // at index 0, so the newest appears right after the camera tile.
                                if (!CollectionUtils.isEmpty(list)) {
                                    ArrayList<AttachBean> listPhotoBeans = new ArrayList<>();
                                    AttachBean bean = new AttachBean();
                                    bean.setLocationTime(TimeUtils.getTimeTamp());
                                    bean.setLocation(mTasklocationdec);
                                    bean.setAttachType(1);
                                    bean.setUrl(list.get(0));
                                    listPhotoBeans.add(bean);
                                    mPhotoList.addAll(0,listPhotoBeans);
                                    mPhotoAdapter.notifyDataSetChanged();
                                }
                            }

                            // Camera errors are ignored, and the list stays unchanged.
                            @Override
                            public void onGalleryError(int i, String s) {

                            }
                        });
                    } else {
                        //图片预览
                        ImagePreviewActivity2.startActivity(mContext, mPhotoList, position - 1, true, true);
                    }
                } else {
                    // With no camera tile, the grid position indexes mPhotoList directly.
                    ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, false, false);
                }
            }
        });
    }

    private void setBackResult(){
        // Outside camera mode no result is set, so the caller receives the default result. The
        // adapter's list is preferred when an adapter exists.
        if (showCameraIcon) {
            Intent intent = new Intent();
            if (mPhotoAdapter != null) {
                intent.putParcelableArrayListExtra("imgPathList", mPhotoAdapter.getList());
            } else {
                intent.putParcelableArrayListExtra("imgPathList", mPhotoList);
            }
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // The list is always created, but the adapter is built only when an intent is present.
        mPhotoList = new ArrayList<>();

        if (intent != null) {
            boolean showDeleteIcon = intent.getBooleanExtra("showDeleteIcon", false);
            showCameraIcon = intent.getBooleanExtra("showCameraIcon", false);
            ArrayList<AttachBean> imgList = intent.getParcelableArrayListExtra("imgPathList");

            if (!CollectionUtils.isEmpty(imgList)) {
                // Incoming attachments are added into this activity's own list, which the adapter,
                // preview and result all share.
                mPhotoList.addAll(imgList);
            }

            mPhotoAdapter = new QualityPhotoMoreAdapter2(QualityPhotoMoreActivity.this,
                    mPhotoList, showCameraIcon, showDeleteIcon);
            mGvAddPhoto.setAdapter(mPhotoAdapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also sets the result; super still runs, so default back handling
        // proceeds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles preview results with request code 1000; a null intent changes nothing.
        if (requestCode == 1000) {
            if(data == null){
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("key_image_path");
                // The index arrives as a string extra and is parsed; e.g. OK with "2" sets a new
                // path on the third photo, keeping its location and time.
                int position = Integer.parseInt(data.getStringExtra("position"));
                AttachBean attachBean = mPhotoList.get(position);
                attachBean.setUrl(path);
                mPhotoList.remove(position);
                // The same bean is put back at the same index, so the order of photos is
                // unchanged.
                mPhotoList.add(position,attachBean);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancel from the preview removes the photo at the given index.
                int position = Integer.parseInt(data.getStringExtra("position"));

                mPhotoList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();

            }
        }
    }
    /**
     * Description : 使用GPS定位当前位置
     */
    private void startGps() {
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    /**
     * Description : 结束GPS定位
     */
    private void endGps() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        // Cleared after stopping so the tool is not reused after destroy.
        mLocationTools = null;
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Ignore fixes without an address and keep the last known address.
        if (aMapLocation == null || TextUtils.isEmpty(aMapLocation.getAddress())) {
            // Null or address-less fixes are skipped so a previously known address is not
            // overwritten with nothing.
            return;
        }

        mTasklocationdec = aMapLocation.getAddress();
    }

    @Override
    public void onDestroy() {
        // Location is stopped before the base class tears down the activity.
        endGps();
        super.onDestroy();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case SEND_IMG_BEANS:
                // Replaces the whole grid with the event's list; a null list leaves the grid
                // empty.
                List<AttachBean> datas = (List<AttachBean>) event.data1;
                mPhotoList.clear();
                if(datas != null){
                    mPhotoList.addAll(datas);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
        }
    }

}
