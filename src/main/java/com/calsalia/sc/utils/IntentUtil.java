/*
 * Starts the task screens with the extras each one reads: point info under sc_point_info, task
 * data under taskInfo or taskDetail, chosen worker ids under selectedWorkerIds, and an arrival
 * time under arriveTime. Three screens (problem type, NFC point selection, NFC card binding) are
 * opened with startActivityForResult, so their result reaches the calling activity's
 * onActivityResult under the given requestCode. startSignActivity picks between the NFC and
 * QR-code sign-in screens. It decides from device NFC support, the task's ifSequence value and the
 * NFC codes of points with status 0.
 */
package com.calsalia.sc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import com.calsalia.sc.activity.ScNfcScanForWriteCardActivity;
import com.calsalia.sc.activity.ScNfcSelectPointActivity;
import com.calsalia.sc.activity.ScPointFinishActivity;
import com.calsalia.sc.activity.ScRecordProblemActivity;
import com.calsalia.sc.activity.ScSelectProblemTypeActivity;
import com.calsalia.sc.activity.ScSignInByNfcActivity;
import com.calsalia.sc.activity.ScSignInByQrCodeActivity;
import com.calsalia.sc.activity.ScStandardActivity;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.ScTaskListBean;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {

    /**
     * 打开开始巡店页面
     * @param context
     */
    public static void startStandardActivity(Context context, ScTaskListBean.DataBean.ResultListBean.TaskPointListBean mCrmPointInfoBean, List<String> selectedWorkerIds, ScTaskListBean.DataBean.ResultListBean mDetailData, long arriveTime) {
        Intent intent = new Intent(context, ScStandardActivity.class);
        intent.putExtra("sc_point_info", mCrmPointInfoBean);
        // The cast selects the Serializable overload of putExtra. The list must be an ArrayList or
        // null, or the cast throws ClassCastException.
        intent.putExtra("selectedWorkerIds", (ArrayList)selectedWorkerIds);
        intent.putExtra("taskInfo", mDetailData);
        intent.putExtra("arriveTime", arriveTime);
        context.startActivity(intent);
    }

    /**
     * 打开问题记录页面
     * @param context
     */
    public static void startRecordQuestionActivity(Context context, ScTaskListBean.DataBean.ResultListBean.TaskPointListBean mCrmPointInfoBean, List<String> selectedWorkerIds, ScTaskListBean.DataBean.ResultListBean mDetailData) {
        Intent intent = new Intent(context, ScRecordProblemActivity.class);
        // Uses the same keys as startStandardActivity, but passes no arriveTime.
        intent.putExtra("sc_point_info", mCrmPointInfoBean);
        intent.putExtra("taskInfo", mDetailData);
        intent.putExtra("selectedWorkerIds", (ArrayList)selectedWorkerIds);

        context.startActivity(intent);
    }


    /**
     * 打开完成巡店页面
     * @param context
     */
    public static void startFinishActivity(Context context, ScTaskListBean.DataBean.ResultListBean.TaskPointListBean mCrmPointInfoBean, List<String> selectedWorkerIds, ScTaskListBean.DataBean.ResultListBean mDetailData, long arriveTime) {
        // Passes the same four extras as startStandardActivity; only the target screen differs.
        Intent intent = new Intent(context, ScPointFinishActivity.class);
        intent.putExtra("sc_point_info", mCrmPointInfoBean);
        intent.putExtra("selectedWorkerIds", (ArrayList)selectedWorkerIds);
        intent.putExtra("taskInfo", mDetailData);
        intent.putExtra("arriveTime", arriveTime);
        context.startActivity(intent);
    }

    /**
     * 选择问题种类
     * @param activity
     */
    public static void startSelectProblemActivity(Activity activity, int requestCode) {
        Intent selectProblemActivity = new Intent(activity, ScSelectProblemTypeActivity.class);
        // Carries no extras; the chosen type comes back through onActivityResult with this
        // requestCode.
        activity.startActivityForResult(selectProblemActivity, requestCode);
    }

    private static final String TAG = "IntentUtil";

    /**
     * 打开NFC扫描签到页面
     * @param context
     */
    public static void startSignInByNFCActivity(Context context, ScTaskListBean.DataBean.ResultListBean taskDetail, List<String > selectedWorkerIds){
        Intent signByNFCActivity = new Intent(context, ScSignInByNfcActivity.class);
        // Sign-in screens get the task under the key taskDetail, not taskInfo as the point screens
        // do.
        signByNFCActivity.putExtra("taskDetail", taskDetail);
        signByNFCActivity.putExtra("selectedWorkerIds",(ArrayList)selectedWorkerIds);
        context.startActivity(signByNFCActivity);
    }

    /**
     * 打开二维码扫描签到页面
     * @param context
     */
    public static void startSignInByQrCodeActivity(Context context, ScTaskListBean.DataBean.ResultListBean taskDetail, List<String> selectedWorkerIds){
        Intent signByQrCodeActivity = new Intent(context, ScSignInByQrCodeActivity.class);
        signByQrCodeActivity.putExtra("taskDetail", taskDetail);
        signByQrCodeActivity.putExtra("selectedWorkerIds",(ArrayList)selectedWorkerIds);
        context.startActivity(signByQrCodeActivity);
    }

    /**
     * 打开NFC卡绑定置位点页面
     * @param signByNfcCodeActivity
     */
    public static void startNFCBindPointActivity(Activity signByNfcCodeActivity, PointBean pointBean, int requestCode){
        Intent nfcExchangeCardActivity = new Intent(signByNfcCodeActivity, ScNfcScanForWriteCardActivity.class);
        // Passes the PointBean under the same sc_point_info key the other screens use for a task
        // point.
        nfcExchangeCardActivity.putExtra("sc_point_info", pointBean);
        signByNfcCodeActivity.startActivityForResult(nfcExchangeCardActivity, requestCode);
    }

    /**
     * 打开NFC选择点位页面
     * @param selectNfcPoint
     */
    public static void startNFCSelectPointActivity(Activity selectNfcPoint, int requestCode){
        // Carries no extras; the picked point returns to the caller through onActivityResult.
        Intent nfcSelectPoint = new Intent(selectNfcPoint, ScNfcSelectPointActivity.class);
        selectNfcPoint.startActivityForResult(nfcSelectPoint, requestCode);
    }

    /**
     * 按规则判断打开签到页
     * @param context
     */
    public static void startSignActivity(Context context, ScTaskListBean.DataBean.ResultListBean taskDetail, List<String> selectedWorkerIds){
        ScTaskListBean.DataBean.ResultListBean mTaskDetail = taskDetail;
        // A null task or a null point list opens nothing, and the caller gets no signal either
        // way.
        if(null == mTaskDetail){
            return;
        }
        List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> pointList = mTaskDetail.getTaskPointList();
        if(null == pointList){
            return;
        }
        // getDefaultAdapter returns null on devices without NFC hardware. Those devices always go
        // to QR sign-in, whatever the points' codes.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if(null == nfcAdapter) {  //没有ｎｆｃ功能
            startSignInByQrCodeActivity(context, taskDetail, selectedWorkerIds);
            return;
        }
        // With ifSequence 1, only the first point with status 0 decides: no NFC code means QR,
        // otherwise NFC. If no point has status 0, nothing opens. Example: points (status 1, code
        // A), (0, empty), (0, B) open QR here.
        if(mTaskDetail.getIfSequence() == 1) {  //不需要按照顺序
            if(null != pointList) {
                for(ScTaskListBean.DataBean.ResultListBean.TaskPointListBean bean : pointList){
                    // A null entry is skipped rather than ending the search.
                    if(null != bean && bean.getPointStatus() == 0){    //找到一个未签到的点
                        if(TextUtils.isEmpty(bean.getNfcCode())) {  //无NFC编码
                            startSignInByQrCodeActivity(context, taskDetail, selectedWorkerIds);
                            return;
                        }else {  //有NFC编码
                            startSignInByNFCActivity(context, taskDetail, selectedWorkerIds);
                            return;
                        }
                    }
                }
            }
        }else if(mTaskDetail.getIfSequence() == 0){ //需要按照顺序签到
            // With ifSequence 0, any point with status 0 and an NFC code selects NFC; otherwise QR
            // opens, including when no point has status 0. The example above opens NFC here
            // because of point B. Values other than 0 and 1 open nothing.
            boolean haveNFC = false;
            for(ScTaskListBean.DataBean.ResultListBean.TaskPointListBean bean : pointList){
                if(null != bean && bean.getPointStatus() == 0 && !TextUtils.isEmpty(bean.getNfcCode())){
                    haveNFC = true;
                    break;
                }
            }
            if(haveNFC){  //找到一个未签到的有NFC编码的点
                startSignInByNFCActivity(context, taskDetail, selectedWorkerIds);
                return;
            }else {
                startSignInByQrCodeActivity(context, taskDetail, selectedWorkerIds);
                return;
            }
        }
    }
}
