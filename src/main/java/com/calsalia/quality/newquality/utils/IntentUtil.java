/*
 * Launches the quality module's screens: each static method builds an explicit Intent for one
 * activity class, copies its arguments into extras and starts it, so callers never handle extra
 * keys themselves. Methods taking a Context use startActivity, and those taking an Activity use
 * startActivityForResult, so the result reaches that activity's onActivityResult with the given
 * request code. The class keeps no state and the methods do not call one another. Keys are either
 * constants owned by the target activity or plain string literals, and the literals must match
 * whatever the target reads.
 */
package com.calsalia.quality.newquality.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calsalia.quality.newquality.activity.QualityAddSubTaskActivity;
import com.calsalia.quality.newquality.activity.QualityCommunityActivity;
import com.calsalia.quality.newquality.activity.QualityDraftInspectionActivity;
import com.calsalia.quality.newquality.activity.QualityDraftListActivity;
import com.calsalia.quality.newquality.activity.QualityDraftRoutineActivity;
import com.calsalia.quality.newquality.activity.QualityLeaveDetailActivity;
import com.calsalia.quality.newquality.activity.QualityLeaveRequestActivity;
import com.calsalia.quality.newquality.activity.QualityPhotoMoreActivity;
import com.calsalia.quality.newquality.activity.QualityPointListActivity;
import com.calsalia.quality.newquality.activity.QualityRemindTimeActivity;
import com.calsalia.quality.newquality.activity.QualitySelectFocusActivity;
import com.calsalia.quality.newquality.activity.QualitySelectStandardExpandActivity;
import com.calsalia.quality.newquality.activity.QualitySelectSubStandardActivity;
import com.calsalia.quality.newquality.activity.QualitySubTaskDetailActivity;
import com.calsalia.quality.newquality.activity.QualitySubTaskListActivity;
import com.calsalia.quality.newquality.activity.QualityTaskCloseRequestActivity;
import com.calsalia.quality.newquality.activity.QualityTaskCompleteActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionDetailActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionDetailActivity2;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionProblemListActivity;
import com.calsalia.quality.newquality.activity.QualityTaskPointDetailActivity;
import com.calsalia.quality.newquality.activity.QualityTaskPointPassActivity;
import com.calsalia.quality.newquality.activity.QualityTaskProblemRecordActivity;
import com.calsalia.quality.newquality.activity.QualityTaskRoutineDetailActivity;
import com.calsalia.quality.newquality.activity.QualityTaskSearchActivity;
import com.calsalia.quality.newquality.activity.QualityTaskStandardDetailActivity;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityLeaveOrderItem;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {

    /**
     * Opens the routine task detail screen with the task id and type code as two string extras; a
     * null context makes the call a silent no-op rather than a crash, so the caller gets no signal
     * that nothing was opened.
     */
    public static void startQualityTaskDetailActivity(Context context, String taskId, String taskTypeCode){
        if (context == null) return;
        Intent intent = new Intent(context,QualityTaskRoutineDetailActivity.class);
        intent.putExtra("taskId",taskId);
        intent.putExtra("taskTypeCode",taskTypeCode);
        context.startActivity(intent);
    }

    public static void startQualitySubTaskDetailActivity(Context context, String taskId){
        if (context == null) return;
        Intent intent = new Intent(context,QualitySubTaskDetailActivity.class);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }

    public static void startQualityTaskInspectionActivity(Context context, String taskId){
        if (context == null) return;
        Intent intent = new Intent(context,QualityTaskInspectionActivity.class);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }

    /**
     * Sends the same "taskId"/"taskTypeCode" extra pair as startQualityTaskDetailActivity but
     * targets the point detail screen.
     */
    public static void startQualityTaskPointDetailActivity(Context context, String taskId, String taskTypeCode){
        if (context == null) return;
        Intent intent = new Intent(context,QualityTaskPointDetailActivity.class);
        intent.putExtra("taskId",taskId);
        intent.putExtra("taskTypeCode",taskTypeCode);
        context.startActivity(intent);
    }

    /**
     * Passes a single IntentDetailBean under the target's own INTENT_DATA constant; putExtra
     * accepts it only because the bean is Parcelable or Serializable, and the next four launchers
     * repeat this pattern.
     */
    public static void startQualityTaskStandardDetailActivity(Context context, IntentDetailBean intentDetailBean){
        if (context == null) return;
        Intent intent = new Intent(context,QualityTaskStandardDetailActivity.class);
        intent.putExtra(QualityTaskStandardDetailActivity.INTENT_DATA,intentDetailBean);
        context.startActivity(intent);
    }

    public static void startQualityTaskInspectionDetailActivity(Context context, IntentDetailBean intentDetailBean){
        if (context == null) return;
        Intent intent = new Intent(context,QualityTaskInspectionDetailActivity.class);
        intent.putExtra(QualityTaskInspectionDetailActivity.INTENT_DATA,intentDetailBean);
        context.startActivity(intent);
    }

    /**
     * Same payload as startQualityTaskInspectionDetailActivity, but opens the second inspection
     * detail screen with that class's own INTENT_DATA key.
     */
    public static void startQualityTaskInspectionDetailActivity2(Context context, IntentDetailBean intentDetailBean){
        if (context == null) return;
        Intent intent = new Intent(context,QualityTaskInspectionDetailActivity2.class);
        intent.putExtra(QualityTaskInspectionDetailActivity2.INTENT_DATA,intentDetailBean);
        context.startActivity(intent);
    }

    public static void startQualityTaskProblemRecordActivity(Context context, IntentDetailBean intentDetailBean){
        if (context == null) return;
        Intent intent = new Intent(context,QualityTaskProblemRecordActivity.class);
        intent.putExtra(QualityTaskProblemRecordActivity.INTENT_DATA,intentDetailBean);
        context.startActivity(intent);
    }

    public static void startQualityTaskPointPassActivity(Context context, IntentDetailBean intentDetailBean){
        if (context == null) return;
        Intent intent = new Intent(context,QualityTaskPointPassActivity.class);
        intent.putExtra(QualityTaskPointPassActivity.INTENT_DATA,intentDetailBean);
        context.startActivity(intent);
    }

    /**
     * Region id and name travel as two separate string extras under the community screen's
     * constants; a null argument is stored as a null extra.
     */
    public static void startQualityCommunityActivity(Context context, String regionId, String regionName){
        if (context == null) return;
        Intent intent = new Intent(context, QualityCommunityActivity.class);
        intent.putExtra(QualityCommunityActivity.INTENT_REGION_ID, regionId);
        intent.putExtra(QualityCommunityActivity.INTENT_REGION_NAME, regionName);
        context.startActivity(intent);
    }

    /**
     * Sends the task id and the taskCanDelete flag under the list screen's two constants; the flag
     * is stored as a boolean extra, not a string.
     */
    public static void startQualitySubTaskListActivity(Context context, String taskId, boolean taskCanDelete){
        if (context == null) return;
        Intent intent = new Intent(context, QualitySubTaskListActivity.class);
        intent.putExtra(QualitySubTaskListActivity.INTENT_TASK_ID, taskId);
        intent.putExtra(QualitySubTaskListActivity.INTENT_TASK_CAN_DELETE, taskCanDelete);
        context.startActivity(intent);
    }

    public static void startQualityAddSubTaskActivity(Context context, String taskId){
        if (context == null) return;
        Intent intent = new Intent(context, QualityAddSubTaskActivity.class);
        intent.putExtra(QualityAddSubTaskActivity.INTENT_TASK_ID, taskId);
        context.startActivity(intent);
    }


    public static void startQualityTaskCompleteActivity(Context context, String taskId){
        if (context == null) return;
        Intent intent = new Intent(context, QualityTaskCompleteActivity.class);
        intent.putExtra(QualityTaskCompleteActivity.INTENT_TASK_ID, taskId);
        context.startActivity(intent);
    }

    /**
     * Starts the remind-time screen for a result: the current time string goes under INTENT_TIME,
     * and whatever the screen returns arrives in activity.onActivityResult tagged with
     * requestCode.
     */
    public static void setQualityRemindTimeActivity(Activity activity, String time, int requestCode){
        if (activity == null) return;
        Intent intent = new Intent(activity, QualityRemindTimeActivity.class);
        intent.putExtra(QualityRemindTimeActivity.INTENT_TIME, time);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the point list screen for a result with the task id, qualification flag, quality item
     * id and current points; the points go as a parcelable ArrayList, so TaskPointsBean must be
     * Parcelable, and the "taskQualityItmeId" key must be read with exactly this spelling.
     */
    public static void setQualityPointListActivity(Activity activity, String taskId, boolean isQualified, String taskQualityItmeId, ArrayList<TaskPointsBean> taskPointsList, int requestCode){
        if (activity == null) return;
        Intent intent = new Intent(activity, QualityPointListActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("isQualified", isQualified);
        intent.putExtra("taskQualityItmeId", taskQualityItmeId);
        intent.putParcelableArrayListExtra("taskPointsList", taskPointsList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Overload without filters: only the query date and the integer type are sent, so this call
     * passes no template or region lists.
     */
    public static void startQualityTaskSearchActivity(Context context, String queryDate,int type){
        if (context == null) return;
        Intent intent = new Intent(context, QualityTaskSearchActivity.class);
        intent.putExtra("queryDate",queryDate);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * Adds the template and region code lists under "rouTemplateIdList" and "regionIdList"; the
     * casts need the caller's lists to be ArrayList instances (a LinkedList or List.of result
     * throws ClassCastException), while a null list passes the cast and is stored as null.
     */
    public static void startQualityTaskSearchActivity(Context context, String queryDate,int type,List<String> templateCodeList,List<String> regionCodeList){
        if (context == null) return;
        Intent intent = new Intent(context, QualityTaskSearchActivity.class);
        intent.putExtra("queryDate",queryDate);
        intent.putExtra("type",type);
        intent.putStringArrayListExtra("rouTemplateIdList", (ArrayList<String>) templateCodeList);
        intent.putStringArrayListExtra("regionIdList", (ArrayList<String>) regionCodeList);
        context.startActivity(intent);
    }

    /**
     * Sends the draft record under "dataBean" plus the is_need_count_plus_one flag; the routine
     * and list draft launchers below reuse the "dataBean" key but send no flag.
     */
    public static void startQualityDraftInspectionActivity(Context context, DraftRecodeBean bean, boolean isNeedCountPlusOne){
        if (context == null) return;
        Intent intent = new Intent(context, QualityDraftInspectionActivity.class);
        intent.putExtra("dataBean",bean);
        intent.putExtra("is_need_count_plus_one",isNeedCountPlusOne);
        context.startActivity(intent);
    }

    public static void startQualityDraftRoutineActivity(Context context, DraftRecodeBean bean){
        if (context == null) return;
        Intent intent = new Intent(context, QualityDraftRoutineActivity.class);
        intent.putExtra("dataBean",bean);
        context.startActivity(intent);
    }

    public static void startQualityDraftListActivity(Context context, DraftRecodeBean bean){
        if (context == null) return;
        Intent intent = new Intent(context, QualityDraftListActivity.class);
        intent.putExtra("dataBean",bean);
        context.startActivity(intent);
    }

    /**
     *带结果启动图片查看页
     * @param activity
     * @param imgPathList
     * @param showCameraIcon
     * @param showDeleteIcon
     */
    public static void startQualityPhotoMoreActivityForResult(Activity activity, ArrayList<AttachBean> imgPathList, boolean showCameraIcon, boolean showDeleteIcon){
        // Unlike the launchers above, this one has no null guard, so activity must be non-null.
        // The request code is fixed at 1001, so the caller's onActivityResult must check for 1001
        // to pick up this screen's result; the two booleans are sent as given.
        Intent intent = new Intent(activity , QualityPhotoMoreActivity.class);
        intent.putParcelableArrayListExtra("imgPathList",imgPathList);
        intent.putExtra("showCameraIcon",showCameraIcon);
        intent.putExtra("showDeleteIcon",showDeleteIcon);
        activity.startActivityForResult(intent,1001);
    }

    /**
     *带结果启动图片笔编辑页
     * @param activity
     * @param position
     * @param imgPathList
     */
    public static void startPhotoEditActivityForResult(Activity activity, int position , String imgPathList){
        // Builds GraffitiParams instead of an Intent and hands it to PhotoEditActivity's own
        // starter with the fixed request code 1000; imgPathList is a single String and becomes the
        // image path.
        GraffitiParams mParams = new GraffitiParams();
        mParams.mImagePath = imgPathList;
        // Brush size is always 20 for this entry point; callers cannot choose it.
        mParams.mPaintSize = 20 ;
        // position is carried as text: for example, position 3 becomes "3" through string
        // concatenation.
        mParams.position = position+"";
        PhotoEditActivity.startActivityForResult(activity , mParams , 1000);
    }
    /**
     * 带结果启动选择标准页
     * @param activity
     * @param dataListBeans
     */
    public static void startSelectStandardActivity(Activity activity, String taskId , ArrayList<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> dataListBeans , int requestCode){
        // Sends the standard tree under "data" and the task id under "taskId"; the list must be an
        // ArrayList of parcelable beans, and the caller's requestCode identifies the returned
        // result.
        Intent intent = new Intent(activity , QualitySelectStandardExpandActivity.class);
        intent.putParcelableArrayListExtra("data",dataListBeans);
        intent.putExtra("taskId",taskId);
        activity.startActivityForResult(intent , requestCode);
    }
    /**
     * 带结果启动选择选次级标准标准页
     * @param activity
     * @param dataBean
     */
    public static void startSelectSubStandardActivity(Activity activity,QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean dataBean, int requestCode){
        // Sends one standard tree node under the same "data" key the other selection screens use;
        // its nested ChildListBean type is what startQualitySelectFocusActivity takes.
        Intent intent = new Intent(activity , QualitySelectSubStandardActivity.class);
        intent.putExtra("data",dataBean);
        activity.startActivityForResult(intent , requestCode);
    }

    /**
     * 带结果启动选择关注点页
     * @param activity
     * @param dataListBeans
     */
    public static void startQualitySelectFocusActivity(Activity activity,QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean dataListBeans, int requestCode){
        // Takes a ChildListBean, one level below the node passed to
        // startSelectSubStandardActivity, and the result comes back under the caller's
        // requestCode.
        Intent intent = new Intent(activity , QualitySelectFocusActivity.class);
        intent.putExtra("data",dataListBeans);
        activity.startActivityForResult(intent , requestCode);
    }
    /**
     * 启动巡检关注点详情页
      * @param context
     * @param detailBean
     * @param name
     * @param taskId
     */
    public static void startInspectionQuestionList(Context context, TaskItemFocusDtoList detailBean,String name,String taskId) {
        // Uses plain startActivity with no null check, so context must be non-null; sends the
        // focus item under "data" together with the name and task id.
        Intent intent = new Intent(context,QualityTaskInspectionProblemListActivity.class);
        intent.putExtra("data",detailBean);
        intent.putExtra("name",name);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }

    /**
     * 启动请假审批中心申请时间和原因的页面
     * @param context
     * @param itemDataBean
     */
    public static void startQualityLeaveRequestActivity(Context context, QualityLeaveOrderItem itemDataBean) {
        // Sends the leave order item under "data"; the close-request launcher below sends the same
        // bean type under the same key.
        Intent intent = new Intent(context, QualityLeaveRequestActivity.class);
        intent.putExtra("data", itemDataBean);
        context.startActivity(intent);
    }

    /**
     * 启动项目经理任务关闭审批
     * @param context
     * @param itemDataBean
     * @param intentBoolean
     */
    public static void startQualityTaskCloseRequestActivity(Context context, QualityLeaveOrderItem itemDataBean, boolean intentBoolean) {
        // Same "data" payload as the leave request screen, plus a boolean under "intentBoolean"
        // passed through unchanged.
        Intent intent = new Intent(context, QualityTaskCloseRequestActivity.class);
        intent.putExtra("data", itemDataBean);
        intent.putExtra("intentBoolean", intentBoolean);
        context.startActivity(intent);
    }


    /**
     * 启动请假审批中心图片上传时间和原因的页面
     * @param context
     * @param taskId
     * @param questionTag
     */
    public static void startQualityLeaveDetailActivity(Context context,String taskId,int questionTag) {
        // questionTag travels as an int extra alongside the task id; context is not null-checked
        // here either.
        Intent intent = new Intent(context, QualityLeaveDetailActivity.class);
        intent.putExtra("taskId",taskId);
        intent.putExtra("questionTag",questionTag);
        context.startActivity(intent);
    }

}
