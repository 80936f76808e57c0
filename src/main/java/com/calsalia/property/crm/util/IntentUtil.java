/*
 * Static helpers that open CRM screens. The screen helpers build an explicit Intent for one
 * activity, put their arguments in as extras under fixed key strings and start it. The chat
 * helpers instead send a broadcast on a plugin action, limited to this app's own package. Most
 * helpers do nothing on a null context, and several that take a CrmJobIntentBean also open nothing
 * when required bean fields are null. The extra keys are what the opened screens read, so a key
 * changed here has to change where it is read as well.
 */
package com.calsalia.property.crm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.activity.CreateReportActivity;
import com.calsalia.property.business.getworker.activity.GetWorkerActivity;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.calsalia.property.business.jobtransmit.activity.JobTranSmitActivity;
import com.calsalia.property.business.overjob.activity.OverJobActivity;
import com.calsalia.property.business.remindpeple.activity.CrmRemindPepleActivity;
import com.calsalia.property.business.reply.activity.CrmReplyActivity;
import com.calsalia.property.crm.activity.CrmConfirmApplyForMaterialActivity;
import com.calsalia.property.crm.activity.CrmEvaluationActivity;
import com.calsalia.property.crm.activity.CrmFinishTypeActivity;
import com.calsalia.property.crm.activity.CrmJobDetailActivity;
import com.calsalia.property.crm.activity.CrmSearchMaterialActivity;
import com.calsalia.property.crm.activity.CrmSelectAssistantActivity;
import com.calsalia.property.crm.activity.CrmSelectAssistingPeopleActivity;
import com.calsalia.property.crm.activity.JobChargeNewActivity;
import com.calsalia.property.crm.activity.OutCallbackActivity;
import com.calsalia.property.crm.bean.CopyAndCreateReportBean;
import com.calsalia.property.crm.bean.CrmAssignerListBean;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.framwork.utils.UpgradeCheckUtil;
import com.calsalia.property.global.qrcode.QrCodeActivity;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {
    private static final String TAG = "IntentUtil";

	/**
	 * Opens the same detail screen as the by-list variant below, which differs only by the added
	 * flag extra.
	 */
	public static void startCrmJobDetailActivity(Context mContext, String orderId){
		if(mContext == null){
			return;
		}
		Intent intent = new Intent(mContext, CrmJobDetailActivity.class);
		intent.putExtra("orderId",orderId);
		mContext.startActivity(intent);
	}

	public static void startCrmJobDetailByListActivity(Context mContext, String flag, String orderId) {
		if (mContext == null) {
			return;
		}
		Intent intent = new Intent(mContext, CrmJobDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("flag", flag);
		mContext.startActivity(intent);
	}

	/**
	 * 打开转发工单界面
	 * @param mContext
	 * @param crmJobIntentBean
     */
	public static void startJobTranSmitActivity(Context mContext , CrmJobIntentBean crmJobIntentBean ){
		if(mContext == null){
			return;
		}
		// Opens the forward screen only when the bean, the job id and the first-level reason id
		// and name are all non-null; otherwise nothing happens and the caller gets no signal.
		if(crmJobIntentBean!=null&&crmJobIntentBean.getJobId()!=null&&crmJobIntentBean.getReason1Id()
				!=null&&crmJobIntentBean.getReason1Name()!=null) {
			Intent intent = new Intent(mContext, JobTranSmitActivity.class);
			// The bean travels as a single extra under "data", the same key the reply screen uses.
			intent.putExtra("data", crmJobIntentBean);
			mContext.startActivity(intent);
		}
	}
	/**
	 * 进入评价界面
	 */
	public static void startEvaluateActivity(Context mContext,String crmOrderId){
		if(mContext == null){
			return;
		}
		Intent intent = new Intent(mContext,CrmEvaluationActivity.class);
		intent.putExtra("crmOrderId", crmOrderId);
		mContext.startActivity(intent);
	}

	/**
	 * 进入回复界面
	 */
	public static void startCrmReplyActivity(Context mContext,CrmJobIntentBean crmJobIntentBean ){
		if(mContext == null){
			return;
		}
		Intent intent = new Intent(mContext, CrmReplyActivity.class);
		intent.putExtra("data", crmJobIntentBean);
		mContext.startActivity(intent);
	}


	/**
	 * 进入征询结果界面
	 */
	public static void startOutCallBackActivity(Context mContext,String jobId, String parentReason){
		if(mContext == null){
			return;
		}
		// Unlike most screens here, this one gets the job id and parent reason as two plain string
		// extras under lowercase keys rather than as a bean.
		Intent intent = new Intent(mContext, OutCallbackActivity.class);
		intent.putExtra("jobid",jobId);
		intent.putExtra("parentreason",parentReason);
		mContext.startActivity(intent);
	}
	/**
	 *工单超时界面
	 */
	public static void startOverJobActivity(Context mContext,CrmJobIntentBean crmJobIntentBean ){
		if(mContext==null){
			return;
		}
		// Besides the fields the forward screen checks, the timeout screen also needs the job code
		// and the community id.
		if(crmJobIntentBean!=null&&crmJobIntentBean.getJobId()!=null
				&&crmJobIntentBean.getReason1Id()!=null&&crmJobIntentBean.getJobCode()!=null
				&&crmJobIntentBean.getReason1Name()!=null&&crmJobIntentBean.getBeCommunityId()!=null){
			Intent intent = new Intent(mContext, OverJobActivity.class);
			intent.putExtra("overjobdata", crmJobIntentBean);
			mContext.startActivity(intent);
		}
	}


	/**
	 * 收费项
	 */
	public static void startJobChargeActivity(Context mContext,CrmJobIntentBean crmJobIntentBean ){
		// Needs the same five bean fields as the timeout screen; if any is null nothing opens.
		if(crmJobIntentBean!=null&&crmJobIntentBean.getJobId()!=null
				&&crmJobIntentBean.getReason1Id()!=null&&crmJobIntentBean.getJobCode()!=null
				&&crmJobIntentBean.getReason1Name()!=null&&crmJobIntentBean.getBeCommunityId()!=null) {
			Intent intent = new Intent(mContext, JobChargeNewActivity.class);
			intent.putExtra("jobchargedata", crmJobIntentBean);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 征询结果界面收费项跳转
	 */
	public static void startJobChargeActivityToJobCharge(Context mContext,CrmJobIntentBean crmJobIntentBean ){
		if(crmJobIntentBean!=null&&crmJobIntentBean.getJobId()!=null
				&&crmJobIntentBean.getReason1Id()!=null&&crmJobIntentBean.getJobCode()!=null
				&&crmJobIntentBean.getReason1Name()!=null&&crmJobIntentBean.getBeCommunityId()!=null){
		Intent intent = new Intent(mContext, JobChargeNewActivity.class);
			// Same screen and guard as startJobChargeActivity; the only difference is the
			// isFromOverJobPage flag, set to true.
			intent.putExtra("isFromOverJobPage",true);
		intent.putExtra("jobchargedata", crmJobIntentBean);
		mContext.startActivity(intent);
		}
	}

	/**
	 * 指派
	 */
	public static void startGetWorkerActivity(Context mContext,CrmJobIntentBean crmJobIntentBean,boolean isfromdetail){
		// Assignment needs the job id, reason id, community id and role list to be non-null and a
		// type other than 0; the job code and reason name are not checked here.
		if(crmJobIntentBean!=null&&crmJobIntentBean.getJobId()!=null
                &&crmJobIntentBean.getReason1Id()!=null&&crmJobIntentBean.getBeCommunityId()!=null
				&&crmJobIntentBean.getType()!=0&&crmJobIntentBean.getDoRoles()!=null) {
			Intent intent = new Intent(mContext, GetWorkerActivity.class);
			intent.putExtra("getworkerdata", crmJobIntentBean);
			intent.putExtra("isfromdetail",isfromdetail);
			mContext.startActivity(intent);
		}
	}


	/**
	 *催单
	 */
	public static void startRemindPeopleActivity(Context mContext,String remindregionid ){
		// A null region id is treated like a null context: nothing opens.
		if(mContext==null||remindregionid==null){
			return;
		}
		Intent intent=new Intent(mContext,CrmRemindPepleActivity.class);
		intent.putExtra("remindregionid",remindregionid);
		mContext.startActivity(intent);
	}

	/**
	 * 填写完成类别
	 */
	public static void startFinishTypeActivity(Context mContext){
		if(mContext == null){
			return;
		}
		// No extras are added, so the finish-type screen starts with nothing from the caller.
		Intent intent = new Intent(mContext,CrmFinishTypeActivity.class);
		mContext.startActivity(intent);
	}


	/**
	 * 打开单聊
	 */
	public static void startToIM(Context mContext,String memberName,String memberId){
		Intent intent =new Intent();
		// IM screens are reached through a broadcast on this action. The "action" extra selects
		// the operation, and only this app's receiver registered for the action gets it.
		intent.setAction("com.taldabex.guanjia.PluginAction");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("action", "imPrivate");
		intent.putExtra("title",memberName);
		intent.putExtra("targetId",memberId);
		mContext.sendBroadcast(intent);
	}

	/**
	 * 打开工单单聊
	 */
	public static void startToOrderIM(Context mContext,MessageOrderBean messageOrderBean){
		// Uses the same action and package as startToIM, but the action extra selects the order
		// chat and the payload is the serialized bean.
		Intent intent =new Intent();
		intent.setAction("com.taldabex.guanjia.PluginAction");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("action", "imOrderPrivate");
		// The bean goes as fastjson text rather than as a Serializable or Parcelable extra, so the
		// receiver has to parse it back from JSON.
		intent.putExtra("messageOrderBeanJson", JSON.toJSONString(messageOrderBean));
		mContext.sendBroadcast(intent);
	}



	/**
	 * 点击群聊
	 */
	public static void startToDiscussion(Context mContext,MessageOrderBean messageOrderBean){
		// When checkChatEnable is false the user sees a version toast and no broadcast is sent.
		if(!UpgradeCheckUtil.checkChatEnable()){
			ToastUtil.show(mContext,Util.getString(R.string.crm_chat_app_version_lower_toast));
			return;
		}

		Intent intent =new Intent();
		intent.setAction("com.taldabex.guanjia.PluginAction");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("action", "imDiscussion");
		intent.putExtra("messageOrderBeanJson", JSON.toJSONString(messageOrderBean));
		mContext.sendBroadcast(intent);
	}

	public static void startToSearchMaterial(Context mContext, String regionId, String orderId) {
		if(mContext == null){
			return;
		}
		Intent intent = new Intent(mContext, CrmSearchMaterialActivity.class);
		// The region and order ids go under crmRegionId and crmOrderId; the order key matches the
		// one the evaluation and material-confirm screens use.
		intent.putExtra("crmRegionId",regionId);
		intent.putExtra("crmOrderId",orderId);
		mContext.startActivity(intent);
	}

	public static void startToConfirmApplyForMaterial(Activity mActivity, List<CrmMaterialBean> list, String order_id, int reqCode) {
		if(mActivity == null){
			return;
		}
		Intent intent = new Intent(mActivity, CrmConfirmApplyForMaterialActivity.class);
		// The cast needs the list to be an ArrayList at runtime, otherwise it throws
		// ClassCastException; the raw ArrayList goes through the Serializable overload of
		// putExtra.
		intent.putExtra("crmData", (ArrayList) list);
		intent.putExtra("crmOrderId", order_id);
		// Started for a result, so the outcome comes back to mActivity's onActivityResult with
		// reqCode.
		mActivity.startActivityForResult(intent, reqCode);
	}

	/**
	 * 填写完成详情
	 * @param mContext
	 * @param crmJobIntentBean
	 */
	public static void startFmSelectWorkerActivityWithProportionalValue(Context mContext, CrmJobIntentBean crmJobIntentBean
			,boolean fromFinished,boolean isHaveSelectedPeple) {
		if (mContext == null){
			return;
		}
		Intent intent = new Intent(mContext, CrmSelectAssistingPeopleActivity.class);
		// Uses the getworkerdata key, as the assignment screen does, together with the
		// fromFinished and isHaveSelectedPeple flags.
		intent.putExtra("getworkerdata", crmJobIntentBean);
		intent.putExtra("fromFinished",fromFinished);
		intent.putExtra("isHaveSelectedPeple",isHaveSelectedPeple);
        mContext.startActivity(intent);
	}

	/**
	 * 填写完成详情-转发
	 * @param mContext
	 * @param crmJobIntentBean
	 */
	public static void startCrmSelectWorkerActivityHaveSelectedPeple(Context mContext, CrmJobIntentBean crmJobIntentBean,boolean isFromDetail
			,boolean isHaveSelectedPeple, List<CrmGetWorkerBean.DataEntity.ListEntity> mWorkerList) {
		if (mContext == null){
			return;
		}
		Intent intent = new Intent(mContext, CrmSelectAssistingPeopleActivity.class);
		intent.putExtra("getworkerdata", crmJobIntentBean);
		intent.putExtra("isfromdetail",isFromDetail);
		intent.putExtra("isHaveSelectedPeple",isHaveSelectedPeple);
		// The cast is checked only against ArrayList at runtime; each element must also be
		// Parcelable for the extras to be written.
		intent.putParcelableArrayListExtra("mWorkerList",(ArrayList<? extends Parcelable>)mWorkerList);
		mContext.startActivity(intent);
	}

	/**
	 * 选择已有协同人员
	 * @param mContext
	 * @param crmJobIntentBean
	 * @param isFromDetail
	 * @param isHaveSelectedPeple
	 */
	public static void startCrmSelectWorkerActivityNoHaveSelectedPeple(Context mContext, CrmJobIntentBean crmJobIntentBean,boolean isFromDetail
			,boolean isHaveSelectedPeple) {
		if (mContext == null){
			return;
		}
		// This variant and the next open the assistant screen rather than the assisting-people
		// screen; this one always marks the call as coming from the finish page.
		Intent intent = new Intent(mContext, CrmSelectAssistantActivity.class);
		intent.putExtra("getworkerdata", crmJobIntentBean);
		intent.putExtra("isfromdetail",isFromDetail);
		intent.putExtra("isFromFinishPage",true);
		intent.putExtra("isHaveSelectedPeple",isHaveSelectedPeple);
		mContext.startActivity(intent);
	}

	/**
	 * 已添加协同人员
	 * @param mContext
	 * @param crmJobIntentBean
	 * @param mWorkerList
	 */
	public static void startCrmSelectWorkerActivityWithOutProportionalValue(Context mContext, CrmJobIntentBean crmJobIntentBean,boolean isFromSelectAssiting
			, List<CrmGetWorkerBean.DataEntity.ListEntity> mWorkerList,ArrayList<String> userIdList) {
		if (mContext == null){
			return;
		}
		Intent intent = new Intent(mContext, CrmSelectAssistantActivity.class);
		intent.putExtra("getworkerdata", crmJobIntentBean);
		// The user ids go as a string list, and the workers go as a Parcelable list under
		// mWorkerList, the same key the assisting-people variant uses.
		intent.putStringArrayListExtra("userIdList", userIdList);
		intent.putExtra("isFromSelectAssiting",true);
		intent.putParcelableArrayListExtra("mWorkerList",(ArrayList<? extends Parcelable>)mWorkerList);
		mContext.startActivity(intent);
	}


	public static void startFmSelectWorkerActivityWithProportionalValue(Context mContext, String regionId,
																		int taskType, String jobId, boolean
																				fromFinished, boolean isFromDetail, boolean isHaveSelectedPeple,
																		List<CrmAssignerListBean.UserListBean> assignerList) {

	}

	/**
	 * 创建报事单副本
	 * @param mContext
	 * @param copyAndCreateReportBean
	 */
	public static void startCrmCreateReportCopy(Context mContext, CopyAndCreateReportBean copyAndCreateReportBean) {
		if(mContext == null){
			return;
		}
		Intent intent = new Intent(mContext, CreateReportActivity.class);
		// The copy data travels under intent_create_copy_data into the regular create-report
		// screen.
		intent.putExtra("intent_create_copy_data", copyAndCreateReportBean);
		mContext.startActivity(intent);
	}
	public static void startQrCodeActivity(Context mContext, boolean isFromAuthority) {
		if(mContext == null){
			return;
		}
		Intent intent = new Intent(mContext, QrCodeActivity.class);
		// The caller's flag is stored under the generic key paramBoolean.
		intent.putExtra("paramBoolean",isFromAuthority);
		mContext.startActivity(intent);
	}

}
