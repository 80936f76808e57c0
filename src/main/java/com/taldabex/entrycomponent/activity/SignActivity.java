/*
 * Lets the user draw a signature and upload it, returning the uploaded file's URL to the caller.
 * Confirm writes the SignView bitmap to a PNG in the app's external Downloads folder, then
 * uploadSignImg hands the file to upLoadImg, which uploads it through GJUploadManager. A
 * successful reply with at least one entry is passed back under SignResult with RESULT_OK, and the
 * activity finishes. Any failure shows a toast and leaves the page open for another try. The
 * isUploading flag and the loading dialog are shared across these steps and are reset together on
 * every failure path.
 */
package com.taldabex.entrycomponent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.entrycomponent.R;
import com.taldabex.guanjia.global.business.webview.GJUploadManager;
import com.taldabex.guanjia.global.business.webview.view.SignView;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SignActivity extends GJTitleAbsBaseActivity implements View.OnClickListener{

    private SignView signView;
    private LinearLayout actionLayout;
    private TextView resginBtn;//重签
    private TextView confirmBtn;//确定
    /**
     * Extra key of the result Intent; its value is the first string in the upload reply's data
     * list.
     */
    public static final String SignResult = "signResult";

    /**
     * Blocks a second upload while one is pending. It is reset in the upload callbacks or when
     * writing the file fails.
     */
    private boolean isUploading = false;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_sign;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected String getTitleText() {
        return "客户签名";
    }

    /**
     * setListener dereferences resginBtn and confirmBtn, so these lookups, run from initView, must
     * happen before it.
     */
    private void assignViews(){
        signView = (SignView)findViewById(R.id.sign_view);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        resginBtn = (TextView) findViewById(R.id.resign_btn);
        confirmBtn = (TextView)findViewById(R.id.confirm_btn);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        resginBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Re-sign only resets the drawing view; an upload already under way is left to finish.
        if (v.getId() == R.id.resign_btn){
            signView.clear();
            signView.requestFocus();
        }else if (v.getId() == R.id.confirm_btn){
            //开始上传签名
            uploadSignImg(signView.getCachebBitmap());
        }
    }

    /**
     * The isUploading check drops repeat taps on confirm. The flag stays true until an upload
     * callback runs or writing the file fails.
     */
    private void uploadSignImg(Bitmap bitmap){
        if(isUploading){
            return;
        }else {
            isUploading = true;
        }

        showLoading();

        // The name is the current time in milliseconds, so each confirm writes a new file.
        File bmpfile = new File(getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS),System.currentTimeMillis()+".png");

        // A file with the same name could exist only if it were made in the same millisecond; it
        // is removed so the new PNG replaces it.
        if(bmpfile.exists()){
            bmpfile.delete();
        }

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(bmpfile);

            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);

            fos.flush();

            // Closing before the upload means the whole PNG is on disk when it is sent. The close
            // in finally then runs on a stream that is already closed.
            fos.close();//关闭流

            upLoadImg(bmpfile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isUploading = false;
            clearDialogs();
        } catch (IOException e) {
            e.printStackTrace();
            isUploading = false;
            clearDialogs();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void upLoadImg(File file){

        // Sends one file, in a one-element array. Both callbacks reset isUploading and clear the
        // dialog before anything else.
        GJUploadManager.getInstance().UploadImagesFileTask(new File[]{file}, new QDHttpUpLoadFileCallback<List<String>>() {
            @Override
            public void onSuccess(QDResponse<List<String>> res) {
                isUploading = false;
                clearDialogs();
                List<String> data;
                try {
                    data = res.getData();
                    // Success needs a success flag and a non-empty list; only element 0 is
                    // returned. For example, with a list of two URLs the caller gets the first
                    // one.
                    if (res.isSuccess() && data != null && data.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra(SignResult, data.get(0));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showToast("上传失败，请再次提交!");
                    }
                } catch (Exception e) {
                    showToast("上传失败，请再次提交!");
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                isUploading = false;
                clearDialogs();
                showToast("上传失败，请再次提交!");
            }
        });
    }
}
