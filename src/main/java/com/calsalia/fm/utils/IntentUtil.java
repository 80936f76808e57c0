/*
 * Static launchers that each build an explicit Intent for one facility-management screen, copy
 * their arguments into extras under fixed string keys, and call startActivity on the given
 * Context. The class keeps no state beyond two constants. The extra keys are the whole contract
 * with the receiving activities, and many methods store an argument under a key unlike its
 * parameter name, so trace any change by key rather than by parameter. Most methods return quietly
 * on a null context, but three do not. Only startCommonActionIntent builds an implicit intent from
 * an action name and adds FLAG_ACTIVITY_NEW_TASK; the rest set no flags, so they expect an
 * Activity context.
 */
package com.calsalia.fm.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calsalia.fm.activity.FmAddMaterialActivity;
import com.calsalia.fm.activity.FmBrandActivity;
import com.calsalia.fm.activity.FmCommunityActivity;
import com.calsalia.fm.activity.FmDeviceActivity;
import com.calsalia.fm.activity.FmDeviceClassifyActivity;
import com.calsalia.fm.activity.FmEvaluationActivity;
import com.calsalia.fm.activity.FmFacilityActivity;
import com.calsalia.fm.activity.FmFacilityClassifyActivity;
import com.calsalia.fm.activity.FmFixCompanyActivity;
import com.calsalia.fm.activity.FmGroupActivity;
import com.calsalia.fm.activity.FmInspectionInputActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmJobFinishedNewActivity;
import com.calsalia.fm.activity.FmJobOverMeterActivity;
import com.calsalia.fm.activity.FmJobTransActivity;
import com.calsalia.fm.activity.FmLedgerActivity;
import com.calsalia.fm.activity.FmMaintainDeviceActivity;
import com.calsalia.fm.activity.FmMasDataDeviceClassifyActivity;
import com.calsalia.fm.activity.FmMasDataFacilityClassifyActivity;
import com.calsalia.fm.activity.FmMasDeviceActivity;
import com.calsalia.fm.activity.FmMasFacilityActivity;
import com.calsalia.fm.activity.FmMasterDataEntryActivity;
import com.calsalia.fm.activity.FmMasterDataGroupActivity;
import com.calsalia.fm.activity.FmParamValueActivity;
import com.calsalia.fm.activity.FmProjectActivity;
import com.calsalia.fm.activity.FmReasonNotEquipActivity;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.calsalia.fm.activity.FmSelectAssistantActivity;
import com.calsalia.fm.activity.FmSelectDeviceBreakActivity;
import com.calsalia.fm.activity.FmSelectMainPartActivity;
import com.calsalia.fm.activity.FmSelectReasonActivity;
import com.calsalia.fm.activity.FmSelectWorkerActivity;
import com.calsalia.fm.activity.FmSelectWorkerAssistingActivity;
import com.calsalia.fm.activity.SelectAssistingPeopleActivity;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.bean.fmbean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.bean.FmOrderIntentBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.QdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:跳转工具类
 */
public class IntentUtil {
    /**
     * Log tag, read only by startCommonActionIntent.
     */
    private static final String TAG = "IntentUtil";
    /**
     * Key for the order bean passed to the job transfer, finish and over-meter screens;
     * startCommonActionIntent writes the same literal "data" key directly.
     */
    private static final String INTENT_DATA = "data";

    /**
     * 启动社区
     *
     * @param context
     */
    public static void startFmCommunityActivity(Context context, String regionId) {
        // A null context returns without starting anything; most launchers below open with this
        // same guard.
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmCommunityActivity.class);
        intent.putExtra("regionId", regionId);
        context.startActivity(intent);
    }

    /**
     * 启动组团
     *
     * @param context
     */
    public static void startFmGroupActivity(Context context, int type, String regionId) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmGroupActivity.class);
        // type is written as an int extra, so the receiver must read it with an int getter, or it
        // gets that getter's default instead.
        intent.putExtra("type", type);
        intent.putExtra("regionId", regionId);
        context.startActivity(intent);
    }

    /**
     * 启动设施分类
     *
     * @param context
     */
    public static void startFmFacilityClassifyActivity(Context context, String regionId, String groupId, String superiorId) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmFacilityClassifyActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("superiorId", superiorId);
        context.startActivity(intent);
    }

    /**
     * 启动设施
     *
     * @param context
     */
    public static void startFmFacilityActivity(Context context, String hasNext, String regionId, String facilityCategoryId, String field) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmFacilityActivity.class);
        // Each argument lands one key away from its name: hasNext is sent as regionId, regionId as
        // facilityCategoryId, facilityCategoryId as groupId, and field as searchKey.
        intent.putExtra("regionId", hasNext);
        intent.putExtra("facilityCategoryId", regionId);
        intent.putExtra("groupId", facilityCategoryId);
        intent.putExtra("searchKey", field);
        context.startActivity(intent);
    }

    /**
     * 启动设备分类
     *
     * @param context
     */
    public static void startFmDeviceClassifyActivity(Context context, String projectId, String buildingId, String superiorFacilityCategoryId) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmDeviceClassifyActivity.class);
        // projectId travels as regionId, buildingId as groupId and superiorFacilityCategoryId as
        // superiorId, the same three keys the facility classify launcher uses.
        intent.putExtra("regionId", projectId);
        intent.putExtra("groupId", buildingId);
        intent.putExtra("superiorId", superiorFacilityCategoryId);
        context.startActivity(intent);
    }

    /**
     * 启动设备
     *
     * @param context
     */
    public static void startFmDeviceActivity(Context context, String hasNext, String regionId, String facilityCategoryId, String field) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmDeviceActivity.class);
        // Same shifted mapping as startFmFacilityActivity, except that the second argument goes
        // under equipmentCategoryId.
        intent.putExtra("regionId", hasNext);
        intent.putExtra("equipmentCategoryId", regionId);
        intent.putExtra("groupId", facilityCategoryId);
        intent.putExtra("searchKey", field);
        context.startActivity(intent);
    }


    /**
     * 启动设施
     *
     * @param context
     */
    public static void startFmMasFacilityActivity(Context context, String hasNext, String regionId, String facilityCategoryId, String field, int position) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmMasFacilityActivity.class);
        // Same key mapping as startFmFacilityActivity, with position sent where that method sends
        // searchKey.
        intent.putExtra("regionId", hasNext);
        intent.putExtra("facilityCategoryId", regionId);
        intent.putExtra("groupId", facilityCategoryId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * 启动设备
     *
     * @param context
     */
    public static void startFmMasDeviceActivity(Context context, String hasNext, String regionId, String facilityCategoryId, String field, int position) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmMasDeviceActivity.class);
        // Same mapping as startFmDeviceActivity, written in a different order, plus an int
        // position.
        intent.putExtra("regionId", hasNext);
        intent.putExtra("groupId", facilityCategoryId);
        intent.putExtra("equipmentCategoryId", regionId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    /**
     * 启动原因
     *
     * @param context
     */
    public static void startFmSelectReasonActivity(Context context, String regionId) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmSelectReasonActivity.class);
        // The argument named regionId is sent under superiorId.
        intent.putExtra("superiorId", regionId);
        context.startActivity(intent);
    }

    /**
     * 启动原因不在所选设施
     *
     * @param context
     */
    public static void startFmReasonNotEquipActivity(Context context) {
        if (null == context) {
            return;
        }
        // Starts the screen with no extras.
        Intent intent = new Intent(context, FmReasonNotEquipActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动新的工单详情
     *
     * @param context
     */
    public static void startNewFmJobDetailsActivity(Context context, String superiorFacilityCategoryId) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmJobDetailNewActivity.class);
        // The argument is the order id and is sent as orderId; the three-argument overload below
        // adds a qrcode extra for the same screen.
        intent.putExtra("orderId", superiorFacilityCategoryId);
        context.startActivity(intent);
    }

    /**
     * 启动评价
     *
     * @param context
     */
    public static void startFmEvaluationActivity(Context context, String orderId) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmEvaluationActivity.class);
        // Uses the same orderId key as the job detail launchers.
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 启动新的工单详情
     *
     * @param context
     */
    public static void startNewFmJobDetailsActivity(Context context, String superiorFacilityCategoryId, String qrCodeNumber) {
        if (null == context) {
            return;
        }
        // Same screen and orderId key as the two-argument overload; a null qrCodeNumber leaves the
        // qrcode extra null.
        Intent intent = new Intent(context, FmJobDetailNewActivity.class);
        intent.putExtra("orderId", superiorFacilityCategoryId);
        intent.putExtra("qrcode", qrCodeNumber);
        context.startActivity(intent);
    }

    /**
     * 启动选择执行人或协助人
     *
     * @param context
     */
    public static void startFmSelectWorkerActivity(Context context, String oderId, int workTypeId, String agentId, boolean isLift, boolean isAssist) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmSelectWorkerActivity.class);
        // Keys differ from parameter names: isLift becomes isAssign, isAssist becomes fromFinished
        // and agentId becomes supplierId; the other selection launchers keep this mapping.
        intent.putExtra("orderId", oderId);
        intent.putExtra("isAssign", isLift);
        intent.putExtra("orderTypeId", workTypeId);
        intent.putExtra("supplierId", agentId);
        intent.putExtra("fromFinished", isAssist);
        context.startActivity(intent);
    }

    /**
     * 启动选择执行人或协助人
     *
     * @param context
     */
    public static void startFmSelectWorkerActivityWithOutProportionalValue(Context context, String oderId, int workTypeId, String agentId,
                                                                           boolean isLift, boolean isAssist, boolean isHaveSelectedPeople, boolean isSingleSelectPeople) {
        if (null == context) {
            return;
        }
        // Targets FmSelectWorkerAssistingActivity rather than FmSelectWorkerActivity and adds the
        // two selection flags; the key string isHaveSelectedPeple must match the receiver's lookup
        // character for character.
        Intent intent = new Intent(context, FmSelectWorkerAssistingActivity.class);
        intent.putExtra("orderId", oderId);
        intent.putExtra("isAssign", isLift);
        intent.putExtra("orderTypeId", workTypeId);
        intent.putExtra("supplierId", agentId);
        intent.putExtra("fromFinished", isAssist);
        intent.putExtra("isSingleSelectPeople", isSingleSelectPeople);
        intent.putExtra("isHaveSelectedPeple", isHaveSelectedPeople);
        context.startActivity(intent);
    }

    /**
     * 启动选择协助人页面
     *
     * @param context
     */
    public static void startFmSelectWorkerActivityWithOutProportionalValue(Context context, int workTypeId, String agentId,
                                                                           boolean isLift, List<FmAssignerListBean.UserListBean> mWorkerList, ArrayList<String> nameList) {
        if (null == context) {
            return;
        }
        // Opens FmSelectAssistantActivity with no order id; nameList is sent under userIdList, and
        // isFromSelectAssiting is always true.
        Intent intent = new Intent(context, FmSelectAssistantActivity.class);
        intent.putExtra("orderTypeId", workTypeId);
        intent.putExtra("supplierId", agentId);
        intent.putStringArrayListExtra("userIdList", nameList);
        intent.putExtra("isFromSelectAssiting", true);
        // The cast requires mWorkerList to be an ArrayList at runtime, or null, which passes
        // through as a null extra; any other List implementation throws ClassCastException here.
        intent.putParcelableArrayListExtra("mWorkerList", (ArrayList<? extends Parcelable>) mWorkerList);
        context.startActivity(intent);
    }

    /**
     * 启动选择执行人或协助人，带当前位置和已选名称
     *
     * @param context
     */
    public static void startFmSelectWorkerActivityWithOutProportionalValuePostion(Context context, String oderId, int workTypeId, String agentId, boolean isLift, boolean isAssist, boolean isHaveSelectedPeople, boolean isSingleSelectPeople, int position, String name) {
        if (null == context) {
            return;
        }
        // Same extras as the eight-argument overload, plus position and currentName.
        Intent intent = new Intent(context, FmSelectWorkerAssistingActivity.class);
        intent.putExtra("orderId", oderId);
        intent.putExtra("isAssign", isLift);
        intent.putExtra("orderTypeId", workTypeId);
        intent.putExtra("supplierId", agentId);
        intent.putExtra("fromFinished", isAssist);
        intent.putExtra("isSingleSelectPeople", isSingleSelectPeople);
        intent.putExtra("isHaveSelectedPeple", isHaveSelectedPeople);
        intent.putExtra("position", position);
        intent.putExtra("currentName", name);
        context.startActivity(intent);
    }

    /**
     * 以单选形式启动选择协助人，带当前位置、已选名称和名称列表
     *
     * @param context
     */
    public static void startFmSelectWorkerActivityWithOutProportionalValuePostion(Context context, String oderId, int workTypeId, String agentId, boolean isLift, boolean isAssist, boolean isHaveSelectedPeople, boolean isSingleSelectPeople, int position, String name, ArrayList<String> nameList) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmSelectWorkerAssistingActivity.class);
        intent.putExtra("orderId", oderId);
        intent.putExtra("isAssign", isLift);
        intent.putExtra("orderTypeId", workTypeId);
        intent.putExtra("supplierId", agentId);
        intent.putExtra("fromFinished", isAssist);
        // Single selection is always sent as true here, whatever isSingleSelectPeople holds;
        // nameList is the extra that sets this overload apart from the previous one.
        intent.putExtra("isSingleSelectPeople", true);
        intent.putExtra("isHaveSelectedPeple", isHaveSelectedPeople);
        intent.putExtra("position", position);
        intent.putExtra("currentName", name);
        intent.putStringArrayListExtra("nameList", nameList);
        context.startActivity(intent);
    }

    /**
     * 启动选择执行人或协助人页面
     *
     * @param context
     */
    public static void startFmSelectWorkerActivityWithProportionalValue(Context context, String oderId, int workTypeId, String agentId, boolean isLift,
                                                                        boolean isAssist, boolean isHaveSelectedPeople, List<FmAssignerListBean.UserListBean> mWorkerList) {
        if (null == context) {
            return;
        }
        // Opens SelectAssistingPeopleActivity; unlike the WithOut variants, it sends no
        // isSingleSelectPeople flag.
        Intent intent = new Intent(context, SelectAssistingPeopleActivity.class);
        intent.putExtra("orderId", oderId);
        intent.putExtra("isAssign", isLift);
        intent.putExtra("orderTypeId", workTypeId);
        intent.putExtra("supplierId", agentId);
        intent.putExtra("fromFinished", isAssist);
        intent.putExtra("isHaveSelectedPeple", isHaveSelectedPeople);
        // Same cast rule as the assistant launcher: mWorkerList must be an ArrayList or null.
        intent.putParcelableArrayListExtra("mWorkerList", (ArrayList<? extends Parcelable>) mWorkerList);
        context.startActivity(intent);
    }

    /**
     * 启动选择执行人或协助人页面
     *
     * @param context
     */
    public static void startFmSelectWorkerActivityWithProportionalValue(Context context, String oderId, int workTypeId, String agentId, boolean isLift,
                                                                        boolean isAssist, boolean isHaveSelectedPeople) {
        if (null == context) {
            return;
        }
        // Same extras as the overload above without the worker list, so the receiver finds no
        // mWorkerList extra.
        Intent intent = new Intent(context, SelectAssistingPeopleActivity.class);
        intent.putExtra("orderId", oderId);
        intent.putExtra("isAssign", isLift);
        intent.putExtra("orderTypeId", workTypeId);
        intent.putExtra("supplierId", agentId);
        intent.putExtra("fromFinished", isAssist);
        intent.putExtra("isHaveSelectedPeple", isHaveSelectedPeople);
        context.startActivity(intent);
    }

    /**
     * 启动结束转单
     *
     * @param context
     * @param bean
     */
    public static void startFmJobTransActivity(Context context, FmOrderIntentBean bean, boolean isLift, String Supplied_id) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmJobTransActivity.class);
        // The order bean goes under INTENT_DATA, while isLift and Supplied_id are sent under their
        // own names.
        intent.putExtra(INTENT_DATA, bean);
        intent.putExtra("isLift", isLift);
        intent.putExtra("Supplied_id", Supplied_id);
        context.startActivity(intent);
    }

    /**
     * 启动结束工单
     *
     * @param context
     * @param bean
     */
    public static void startFmJobFinishedActivity(Context context, FmOrderIntentBean bean) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmJobFinishedNewActivity.class);
        // Only the bean is passed; the finish screen has to read it from the INTENT_DATA key.
        intent.putExtra(INTENT_DATA, bean);
        context.startActivity(intent);
    }

    /**
     * 启动结束超表
     *
     * @param context
     * @param bean
     */
    public static void startFmJobOverMeterActivity(Context context, FmOrderIntentBean bean) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmJobOverMeterActivity.class);
        // Same single-bean contract as the finish launcher, for the over-meter screen.
        intent.putExtra(INTENT_DATA, bean);
        context.startActivity(intent);
    }

    /**
     * 点位巡检
     *
     * @param context
     * @param bean
     */
    public static void startFmInspectionInputActivity(Context context, FmDetailDtoBean.ItemDtoListBean bean) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmInspectionInputActivity.class);
        // The inspection item goes under planOrderItem, not under INTENT_DATA.
        intent.putExtra("planOrderItem", bean);
        context.startActivity(intent);
    }

    /**
     * 启动原生通用广功能
     *
     * @param context
     * @param mAction     Action 名称
     * @param mActionData Action 对应的data 数据
     */
    public static void startCommonActionIntent(Context context, String mAction, String mActionData) {
        // A null or empty action also returns, because an intent without an action or a component
        // would match no activity.
        if (context == null || TextUtils.isEmpty(mAction)) {
            return;
        }
        QdLog.d(TAG, "mAction is  " + mAction + "   mActionData: " + mActionData);
        // Implicit intent: the system picks the activity by action name, so if nothing handles
        // that action, startActivity throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent(mAction);
        // NEW_TASK lets this launch work from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", mActionData);
        context.startActivity(intent);
    }

    /**
     * 启动主数据录入
     *
     * @param context
     * @param scanCode   扫码结果
     * @param regionId   项目 id
     * @param ifUse      是否启用
     * @param targetType 目标类型
     */
    public static void startFmMasterDataEntryActivity(Context context, String scanCode, String regionId, String ifUse, String targetType) {
        // No null guard here: the caller must pass a non-null context. All four values, including
        // ifUse, are sent as strings.
        Intent intent = new Intent(context, FmMasterDataEntryActivity.class);
        intent.putExtra("scancode", scanCode);
        intent.putExtra("regionId", regionId);
        intent.putExtra("ifUse", ifUse);
        intent.putExtra("targetType", targetType);
        context.startActivity(intent);
    }

    /**
     * 启动台账
     *
     * @param context
     * @param precutDetailVolistBean 预置明细
     * @param scanCode               扫码结果
     * @param regionId               项目 id
     * @param ifUse                  是否启用
     * @param targetType             目标类型
     */
    public static void startFmLedgerActivity(Context context, FmMasterDataQrBean.PrecutDetailVoList precutDetailVolistBean, String scanCode, String regionId, String ifUse, String targetType) {
        // Also has no null guard; the preset detail bean is added alongside the same four strings
        // the master data entry launcher sends.
        Intent intent = new Intent(context, FmLedgerActivity.class);
        intent.putExtra("scancode", scanCode);
        intent.putExtra("precutDetailVolistBean", precutDetailVolistBean);
        intent.putExtra("regionId", regionId);
        intent.putExtra("ifUse", ifUse);
        intent.putExtra("targetType", targetType);
        context.startActivity(intent);
    }

    /**
     * 启动组团
     *
     * @param context
     */
    public static void startMasFmGroupActivity(Context context, int type, String regionId) {
        if (null == context) {
            return;
        }
        // Same extras and keys as startFmGroupActivity, but it opens the master-data group screen.
        Intent intent = new Intent(context, FmMasterDataGroupActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("regionId", regionId);
        context.startActivity(intent);
    }

    /**
     * 启动主数据设备分类
     *
     * @param context
     */
    public static void startMsDataFmDeviceClassifyActivity(Context context, String regionId, String facilityCategoryId, String groupId, boolean isSelect, int position) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmMasDataDeviceClassifyActivity.class);
        // facilityCategoryId travels as superiorId, and isSelect as isDevice.
        intent.putExtra("regionId", regionId);
        intent.putExtra("superiorId", facilityCategoryId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isDevice", isSelect);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * 启动主数据设施分类
     *
     * @param context
     */
    public static void startMasDataFmFacilityClassifyActivity(Context context, String projectId, String buildingId, String superiorFacilityCategoryId, boolean isSelect, int position) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmMasDataFacilityClassifyActivity.class);
        // Mirrors the device classify launcher above, but isSelect goes under isSelectFacility, so
        // each receiver reads its own flag name.
        intent.putExtra("regionId", projectId);
        intent.putExtra("groupId", buildingId);
        intent.putExtra("superiorId", superiorFacilityCategoryId);
        intent.putExtra("isSelectFacility", isSelect);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * 启动主数据品牌界面
     *
     * @param context
     */
    public static void startMasDataFmBrandActivity(Context context, String isSelectFacility, String regionId, int position) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmBrandActivity.class);
        // isSelectFacility is sent as brandRegionId and regionId as brandFacilityCategoryId;
        // position uses the upper-case key POSITION, unlike the lower-case position key used
        // elsewhere.
        intent.putExtra("brandRegionId", isSelectFacility);
        intent.putExtra("brandFacilityCategoryId", regionId);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    /**
     * 启动主数据维修厂
     *
     * @param context
     */
    public static void startMasDataFmFixCompanyActivity(Context context, String field, int position) {
        if (null == context) {
            return;
        }
        // Uses upper-case POSITION like the brand launcher, and sends field under its own name.
        Intent intent = new Intent(context, FmFixCompanyActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("field", field);
        context.startActivity(intent);
    }


    /**
     * 启动参数管理
     *
     * @param context
     */
    public static void startFmParamValueActivity(Context context, String regionId, String facilityCategoryId
            , String field, int position) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmParamValueActivity.class);
        // regionId reuses the brandRegionId key of the brand launcher, and field goes under
        // upper-case FIELD.
        intent.putExtra("brandRegionId", regionId);
        intent.putExtra("FmParamValueFacilityCategoryId", facilityCategoryId);
        intent.putExtra("FIELD", field);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);

    }

    public static void startFmProjectActivity(Context context, int type, String regionId) {
        // No null guard here either; the argument named regionId is sent under code.
        Intent intent = new Intent(context, FmProjectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("code", regionId);
        context.startActivity(intent);
    }

    /**
     * 启动损坏设施界面
     */
    public static void startFmSelectDeviceBreakActivity(Context context, String facilityCategoryId, String code) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmSelectDeviceBreakActivity.class);
        // facilityCategoryId becomes categoryId and code becomes deviceId; the material and
        // maintain launchers below use the same two keys.
        intent.putExtra("categoryId", facilityCategoryId);
        intent.putExtra("deviceId", code);
        context.startActivity(intent);
    }

    /**
     * 启动选择设施部位界面
     */
    public static void startFmSelectMainPartActivity(Context context, String facilityCategoryId) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmSelectMainPartActivity.class);
        intent.putExtra("categoryId", facilityCategoryId);
        context.startActivity(intent);
    }

    /**
     * 启动新增物料界面
     */
    public static void startMaterialActivity(Context context, String facilityCategoryId, String code, List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialEntityList) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmAddMaterialActivity.class);
        intent.putExtra("categoryId", facilityCategoryId);
        intent.putExtra("deviceId", code);
        // The copy is always an ArrayList, so the caller's List needs no cast, and the extra is
        // never null even when nothing is added; for example, an empty materialEntityList yields
        // an extra holding zero items.
        ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialDtos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(materialEntityList)) {
            materialDtos.addAll(materialEntityList);
        }
        intent.putParcelableArrayListExtra("materiallist",
                materialDtos);
        context.startActivity(intent);
    }

    /**
     * 启动新增设施故障部位界面
     */
    public static void startMaintainDeviceActivity(Context context, String facilityCategoryId, String code, List<FmMainPartBean.MainPartCategory.PartCategoryItem> mainPartEntityList, List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialEntityList) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmMaintainDeviceActivity.class);
        intent.putExtra("categoryId", facilityCategoryId);
        intent.putExtra("deviceId", code);
        // Both lists are copied the same way as in startMaterialActivity, so each extra is a
        // non-null ArrayList.
        ArrayList<FmMainPartBean.MainPartCategory.PartCategoryItem> mainPartDtos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mainPartEntityList)) {
            mainPartDtos.addAll(mainPartEntityList);
        }
        ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialDtos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(materialEntityList)) {
            materialDtos.addAll(materialEntityList);
        }
        // materiallist is the same key startMaterialActivity uses, so both screens can read the
        // material list the same way.
        intent.putParcelableArrayListExtra("mainpartlist",
                mainPartDtos);
        intent.putParcelableArrayListExtra("materiallist",
                materialDtos);
        context.startActivity(intent);
    }

    /**
     * 启动扫码计划工单列表界面
     */
    public static void startScanPlanOrderListActivity(Context context, String qrcode) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FmScanPlanOrderListActivity.class);
        // The scanned code goes under qrcode, the same key the three-argument job detail launcher
        // uses.
        intent.putExtra("qrcode", qrcode);
        context.startActivity(intent);
    }
}
