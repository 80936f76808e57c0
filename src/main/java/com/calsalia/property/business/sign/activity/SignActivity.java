/*
 * Signature capture screen: a SignView is drawn inside a container, and on confirm its bitmap is
 * saved as a JPEG, uploaded when required, and the result posted on EventBus. The FROM_WHERE extra
 * picks both the route and the event type: "overjob" skips the upload and posts only the local
 * path, while other values upload first. The watermark, file path and countAll extras are handed
 * to SignView, and countAll is sent back as data3 on the event. Receiving any of the three sign
 * event types closes the screen.
 */
package com.calsalia.property.business.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.widget.SignView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 电子签名页面
 */
public class SignActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String WATER_MARK = "water_mark"; // 水印信息
    public static final String SIGNED_FILE_PATH = "signed_file_path"; // 已拍摄文件的保存路径

    public static final String COUNTALL = "countAll"; //图片数组
    public static final String FROM_WHERE = "fromwhere"; // 判断电子签名来自工单详情还是待回复   overjob 或者 reply

    private SignView mSignView;
    private FrameLayout fl_sign_container;
    private TextView mBtnCancle; // 取消按钮
    private TextView mBtnOk; // 完成按钮

    /**
     * Holds the bitmap from saveBitmap. uploadSignImg recycles it after writing, so it cannot be
     * drawn again afterwards.
     */
    private Bitmap mSignBitmap; // 电子签名图片


    private String mSignedFilePath; // 保存签名图片的路径
    private String mWatermark; // 拍照水印信息
    /**
     * Passed to SignView along with the watermark, and returned unchanged as data3 of the posted
     * event.
     */
    private String mCountAll;

    public static final String TAG = SignActivity.class.getSimpleName();

    /**
     * 需要传给此页面的参数：waterMark（拍照上的水印信息）
     *
     * @param context
     * @param filePath   已拍摄文件的保存路径
     * @param watermark  拍照上的水印信息
     * @param countAll   拍照的图片地址数组
     * @param fromWhere  来自工单详情还是待回复   overjob 或者 reply
     * @return 启动SignActivity对应的Intent，水印为空时返回null
     */
    public static Intent getIntent(Context context, String filePath, String watermark, String countAll, String fromWhere) {
        // Callers must handle null, because a null or empty watermark produces no Intent.
        if (TextUtils.isEmpty(watermark)) {
            return null;
        }
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra(WATER_MARK, watermark);
        intent.putExtra(SIGNED_FILE_PATH, filePath);
        intent.putExtra(FROM_WHERE, fromWhere);
        intent.putExtra(COUNTALL, countAll);
        return intent;


    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.crm_activity_sign);

    }


    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // All three sign events close the screen when delivered here, including the one postEvent
        // sends, so posting a result also ends this activity.
        switch (eventAction.getType()) {
            case GET_SIGN:
                finish();
                break;
            //获取电子签名成功
            case GET_SIGN_REPLY:
                finish();
                break;
            case GET_SIGN_OVERJOB:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        initTitleView("客户签字");

        mBtnOk = (TextView) findViewById(R.id.btn_sign_confirm);
        mBtnCancle = (TextView) findViewById(R.id.btn_sign_cancel);

        fl_sign_container = (FrameLayout) findViewById(R.id.fl_sign_container);
        // Any earlier child is removed so that the container holds exactly one SignView.
        if (fl_sign_container.getChildCount() > 0) {
            fl_sign_container.removeAllViews();
        }
        mSignView = new SignView(SignActivity.this);
        fl_sign_container.addView(mSignView);
        mSignView.requestFocus();

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);

    }

    @Override
    protected void getData() {

        // 获取水印信息
        mWatermark = getIntent().getStringExtra(WATER_MARK);
        Log.d(TAG, "Watermark " + mWatermark);
        // 获取拍照文件路径信息
        mSignedFilePath = getIntent().getStringExtra(SIGNED_FILE_PATH);
        // 获取拍照图片地址数组
        mCountAll = getIntent().getStringExtra(COUNTALL);
        // Depends on initView having already created mSignView; running this before initView would
        // fail on a null view.
        mSignView.setSignedFilePath(mSignedFilePath);
        mSignView.setMask(mWatermark, mCountAll);

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnOk) {
            // When the pad was not touched, nothing is saved and the event is posted with empty
            // URL and path values.
            if (mSignView.isTouched) {
                mSignBitmap = mSignView.saveBitmap();
                uploadSignImg(mSignBitmap);

            } else {
                postEvent("", "");
            }

        } else if (v == mBtnCancle) {
            mSignView.clear();
            mSignView.requestFocus();
        }
    }

    private void uploadSignImg(Bitmap sign) {
        if (sign == null) {
            return;
        }
        // The file name is TimeUtils.getTimeTamp() plus ".jpg", in the app-specific Downloads
        // directory. Any existing file with that name is deleted first.
        String temppath = TimeUtils.getTimeTamp() + ".jpg";
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), temppath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            Log.e(TAG, "开始保存");
            out = new FileOutputStream(file);
            sign.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片保存失败请重试");
            // If writing fails, the method returns after the finally block runs, so no event is
            // posted and no upload starts.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            Log.e(TAG, "保存完");

            // Recycling runs in finally on both the success and failure paths, after compress has
            // finished with the bitmap.
            if (sign != null && !sign.isRecycled()) {
                sign.recycle();
            }

        }


        // Only the exact value "overjob" skips the upload. For example, "reply", or any other
        // value, goes to upLoadImg.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(FROM_WHERE)) && getIntent().getStringExtra(FROM_WHERE).equals("overjob")) {
            postEvent("", file.getAbsolutePath());
        } else {
            upLoadImg(file);
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImg(final File file) {
        List<String> src = new ArrayList<>();
        src.add(file.getAbsolutePath());
        // The callbacks drive the progress dialog, which is shown on start and hidden on success
        // or failure.
        LFUploadManager.getInstance().upload1MImg(src, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> newUrlPathList) {
                dialogOff();
                // Only the first returned URL is used. An empty list closes the dialog but posts
                // nothing, so the screen stays open.
                if (!CollectionUtils.isEmpty(newUrlPathList)) {
                    postEvent(newUrlPathList.get(0), file.getAbsolutePath());

                }

            }

            @Override
            public void onFailureCallBack(String code) {
                dialogOff();
                showToast("签名图片上传失败");
            }
        });
    }

    /**
     * 通知提交数据到eventbus
     *
     * @param bitmapPath
     * @param localPath
     */
    private void postEvent(String bitmapPath, String localPath) {
        EventAction event;
        // "reply" gives GET_SIGN_REPLY, any other non-empty value such as "overjob" gives
        // GET_SIGN_OVERJOB, and a null or empty value gives GET_SIGN.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(FROM_WHERE))) {
            if (getIntent().getStringExtra(FROM_WHERE).equals("reply")) {
                event = new EventAction<>(EventType.GET_SIGN_REPLY);
            } else {
                event = new EventAction<>(EventType.GET_SIGN_OVERJOB);
            }
        } else {
            event = new EventAction<>(EventType.GET_SIGN);
        }

        Log.d("bitmap", "path的值===" + localPath);
        // data1 is the uploaded URL, which is empty on the overjob and untouched paths. data2 is
        // the local file path, which is empty when the pad was untouched. data3 is the countAll
        // extra.
        event.data1 = bitmapPath;
        event.data2 = localPath;
        event.data3 = mCountAll;
        EventBus.getDefault().post(event);

    }

}
