/*
 * Builds and sends JSON POST requests for the quality-inspection module. Every request method
 * fills a map of fields and passes it to newQualityAssemblyBodyParam. That helper adds device
 * details and the user's organ id, then serializes the map to JSON. The JSON is stored under the
 * single key "body" in a params map. That map goes to doPostRequest on the QdHttpClientAPI
 * singleton, together with a URL constant from QmConstant.NewQuality and the caller's callback. No
 * state is kept between calls, and results reach the caller only through the callback.
 */
package com.calsalia.quality.newquality.request;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.framwork.http.QdHttpClientAPI;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des:新质量巡检标准请求类
 */
public class QualityRequest extends QDBaseWebRequest {

    /**
     * 打包body体参数
     *
     * @param map
     * @return
     */
    public static String newQualityAssemblyBodyParam(Map<String, Object> map) {
        // Android's device name for the hardware; it is sent as qdDevice so the server can tell
        // which handset made the call.
        String mqdDevice = Build.DEVICE;
        // The installed app's version name, read from the package of the running BaseApplication.
        String version = PackageUtil.getVersionName(BaseApplication.getApplication());
        // appDevice becomes a nested JSON object in every body; its platform value is fixed, so
        // only device and version differ between installs.
        Map<String, String> appDevice = new HashMap<String, String>();
        appDevice.put("qdDevice", mqdDevice);
        appDevice.put("qdPlatform", "android-guanjia");
        appDevice.put("qdVersion", version);
        // A null map is accepted: getUserAll passes null, and a fresh map is made so the body
        // still carries appDevice and organId. A non-null map is changed in place, so callers such
        // as createTempTask and createApprovalOrder get their own HashMap back with these extra
        // keys.
        if (null == map) {
            map = new HashMap<String, Object>();
        }
        // The current user's organ id is added only when non-empty. When it is present it
        // overwrites any organId the caller already put in the map; when it is empty the caller's
        // value, if any, is left alone.
        String organId = QmUserUtils.getOrganId();
        if (!TextUtils.isEmpty(organId)) {
            map.put("organId", organId);
        }
        // appDevice is always written last, so any caller entry under the same key is replaced.
        map.put("appDevice", appDevice);
        // fastjson turns the map into a JSON object: nested maps become objects, and lists, arrays
        // and beans become JSON arrays and objects.
        return JSON.toJSONString(map);
    }

    /**
     * 新质量逻辑 ： 任务列表
     *
     * @param regionOrTaskName
     * @param queryDate
     * @param type
     * @param pageNo
     * @param rouTemplateIdList
     * @param regionIdList
     */
    public static void queryTaskListWithPage(String regionOrTaskName, String queryDate, int type, int pageNo,
                                             List<String> rouTemplateIdList, List<String> regionIdList, HttpRequestCallBack callback) {
        // Page size is fixed at 5 in this overload, so pageNo 3 asks for the third block of 5
        // tasks; use the other overload to choose the size.
        Map<String, Object> map = new HashMap<>();
        // A null or empty search text is sent as an empty string, so the key always carries a
        // string value rather than null.
        map.put("regionOrTaskName", TextUtils.isEmpty(regionOrTaskName) ? "" : regionOrTaskName);
        map.put("queryDate", queryDate);
        map.put("type", type);
        map.put("pageSize", 5);
        map.put("pageNo", pageNo);
        // A filter list is added only when it has at least one entry, so a null or empty list
        // drops that filter from the body entirely instead of sending an empty array.
        if (!CollectionUtils.isEmpty(rouTemplateIdList)) {
            map.put("rouTemplateIdList", rouTemplateIdList);
        }
        if (!CollectionUtils.isEmpty(regionIdList)) {
            map.put("regionIdList", regionIdList);
        }

        // The server receives the whole JSON as the single entry "body"; every method in this
        // class packs its params the same way.
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_TASK_LIST, params, callback);
    }

    /**
     * 新质量逻辑 ： 任务列表
     *
     * @param regionOrTaskName
     * @param queryDate
     * @param type
     * @param pageSize
     * @param pageNo
     * @param rouTemplateIdList
     * @param regionIdList
     */
    public static void queryTaskListWithPage(String regionOrTaskName, String queryDate, int type, int pageSize, int pageNo,
                                             List<String> rouTemplateIdList, List<String> regionIdList, HttpRequestCallBack callback) {
        // Same body as the five-per-page overload except that pageSize comes from the caller, so,
        // for example, pageSize 20 with pageNo 2 covers items 21 to 40.
        Map<String, Object> map = new HashMap<>();
        map.put("regionOrTaskName", TextUtils.isEmpty(regionOrTaskName) ? "" : regionOrTaskName);
        map.put("queryDate", queryDate);
        map.put("type", type);
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        // Same rule as the other overload: empty or null lists leave the filter out.
        if (!CollectionUtils.isEmpty(rouTemplateIdList)) {
            map.put("rouTemplateIdList", rouTemplateIdList);
        }
        if (!CollectionUtils.isEmpty(regionIdList)) {
            map.put("regionIdList", regionIdList);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_TASK_LIST, params, callback);
    }

    /**
     * 新质量逻辑 ：日程 => 查询检查日程列表
     *
     * @param queryDate String Y 日期
     */
    public static void queryAllQualityTaskList(String queryDate, HttpRequestCallBack callback) {
        // The body holds only queryDate plus the device and organ fields added by the helper.
        Map<String, Object> map = new HashMap<>();
        map.put("queryDate", queryDate);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_ALL_QUALITY_TASK_LIST, params, callback);
    }

    /**
     * 新质量逻辑 ： 日历查询
     *
     * @param queryDate
     * @param rouTemplateIdList
     * @param regionIdList
     */
    public static void queryCalendarDetail(String queryDate,
                                           List<String> rouTemplateIdList, List<String> regionIdList, HttpRequestCallBack callback) {
        // Calendar queries take the same optional template and region filters as the task list,
        // and skip them when empty.
        Map<String, Object> map = new HashMap<>();
        map.put("queryDate", queryDate);
        if (!CollectionUtils.isEmpty(rouTemplateIdList)) {
            map.put("rouTemplateIdList", rouTemplateIdList);
        }
        if (!CollectionUtils.isEmpty(regionIdList)) {
            map.put("regionIdList", regionIdList);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_CALENDAR_TASK, params, callback);
    }

    /**
     * 新质量逻辑 ： 任务详情->限排
     *
     * @param taskId
     */
    public static void queryTaskDetail(String taskId, HttpRequestCallBack callback) {
        // The task id is sent under the key "taskid", as written here.
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_TASK_DETAIL, params, callback);
    }

    /**
     * 新质量逻辑 ： 拿取巡点项(原)
     * 新质量逻辑 ：任务详情->taskStatistics：统计查询条件的问题，任务项的状态
     *
     * @param taskId id
     * @param type   0=任务项（查询集合），1=巡检点（查询集合），2=巡检项（查询对象）
     * @param name   查询巡检点时，选取巡检项的id
     */
    public static void queryQualityItemList(String taskId, int type, String name,
                                            HttpRequestCallBack callback) {
        // All three values are put in as given, so a null name is passed through to the serializer
        // like any other value.
        Map<String, Object> map = new HashMap<>();

        map.put("taskId", taskId);
        // Per the doc comment, type 0 and 1 ask for lists and 2 for a single item, so the
        // callback's expected response shape depends on this value.
        map.put("type", type);
        map.put("name", name);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_POINT_ITEM, params, callback);
    }

    /**
     * 新质量逻辑 ： 查询标准详情
     * 含任务类型参数taskTypeCode
     *
     * @param taskId
     * @param taskItemId
     * @param rouTemplateId
     * @param qualityItemId
     * @param taskTypeCode
     */
    public static void queryStandardDetail(String taskId, String taskItemId, String rouTemplateId, String qualityItemId, String taskTypeCode, HttpRequestCallBack callback) {
        // All five identifiers are sent as given; none is checked for null or emptiness here.
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("taskItemId", taskItemId);
        map.put("rouTemplateId", rouTemplateId);
        map.put("qualityItemId", qualityItemId);
        map.put("taskTypeCode", taskTypeCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_STANDARD_DETAIL, params, callback);
    }

    /**
     * 新质量逻辑 ： 问题标签查询
     */
    public static void getProblemTag(HttpRequestCallBack callback) {
        // The map is empty, so the body carries only the organ id and appDevice fields.
        HashMap<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));

        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_PROBLEM_TAG, params, callback);
    }

    /**
     * 新质量逻辑 ： 问题二级标签查询
     */
    public static void getProblemSecondTag(String labelId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();

        // The first-level label id travels under problemLabelId to fetch that label's second-level
        // tags.
        map.put("problemLabelId", labelId);
        params.put("body", newQualityAssemblyBodyParam(map));

        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_PROBLEM_SECOND_TAG, params, callback);
    }

    /**
     * 新质量逻辑：查询问题一级标签列表
     */
    public static void getProblemLables(HttpRequestCallBack callback) {
        // No filters: the body holds only the fields common to every request.
        HashMap<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();

        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_PROBLEM_LABELS, params, callback);
    }

    /**
     * 新质量逻辑 ： 指派责任人
     */
    public static void getResponsiblePerson(String regionId, String labelId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();

        // Region and problem label together select whom a problem can be assigned to.
        map.put("regionId", regionId);
        map.put("problemLabelId", labelId);

        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_RESPONSIBLE_PERSON, params, callback);
    }

    /**
     * 新质量逻辑 ： 查询该项目下所有的人员
     */
    public static void getUserAll(HttpRequestCallBack callback) {
        Map<String, String> params = new HashMap<String, String>();

        // null is passed on purpose; the helper creates the map, so this body holds only organ id
        // and appDevice.
        params.put("body", newQualityAssemblyBodyParam(null));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_USER_ALL, params, callback);
    }

    /**
     * 新质量逻辑 ：添加临时任务
     * 外壳任务返回 ：
     * {
     * "code": "1",
     * "msg": "创建任务成功，包含任务id: 20,主楼临时巡检任务",
     * "resultValue": {
     * "successResultList": [
     * {
     * "regionId": "3",
     * "taskId": 20
     * }
     * ]
     * }
     */
    public static void createTempTask(HashMap<String, Object> map, HttpRequestCallBack callback) {
        // The caller builds the whole task map, and it is sent unchanged except for the helper's
        // added keys, which also end up in the caller's map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_ADD_TEMPORARY_TASK, params, callback);
    }

    /**
     * 新质量逻辑 ：查询当前项目下所有区域以及层级关系
     */
    public static void queryRegionList(HttpRequestCallBack callback) {
        // Empty map, so only the shared fields are sent.
        HashMap<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));

        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_REGION_LIST, params, callback);
    }

    /**
     * 新质量逻辑 ：中途任务：查询子任务列表
     */
    public static void querySubtaskList(String parentTaskId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        // The parent task id is sent under the key "parentId".
        map.put("parentId", parentTaskId);
        params.put("body", newQualityAssemblyBodyParam(map));

        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_SUB_TASK_LIST, params, callback);
    }

    /**
     * 新质量逻辑 ：中途任务：添加子任务
     */
    public static void addSubTask(String parentTaskId, String position, String taskMemo, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // Parent id, position and memo are sent as given; no field is checked here.
        map.put("parentTaskId", parentTaskId);
        map.put("position", position);
        map.put("taskMemo", taskMemo);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_ADD_SUB_TASK, params, callback);
    }


    /**
     * 新质量逻辑 :中途任务：删除子任务
     * taskIds : 任务id列表
     */
    public static void deleteSubTask(ArrayList<String> taskIds, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // The id list is serialized as a JSON array, so several subtasks can be deleted in one
        // request.
        map.put("taskIds", taskIds);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_DELETE_SUB_TASK, params, callback);
    }

    /**
     * 新质量逻辑 ： 中途任务：删除任务
     * taskId : 任务id
     */
    public static void deleteTask(String taskId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // A single id is sent here, unlike deleteSubTask, which takes a list.
        map.put("taskId", taskId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_DELETE_TASK, params, callback);
    }

    /**
     * 新质量逻辑 ： 任务项下的巡点
     */
    public static void queryTaskPoint(String taskId, String qualityId,
                                      String pointId, HttpRequestCallBack callback) {
        // The pointId argument is sent under the key "pointName".
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("qualityId", qualityId);
        map.put("pointName", pointId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_TASK_POINT, params, callback);
    }

    /**
     * 新质量逻辑 ： task item not applicable
     */
    public static void sumitNotApply(String taskItemId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // Only the task item id is needed to mark that item as not applicable.
        map.put("taskItemId", taskItemId);

        Map<String, String> params = new HashMap<String, String>();
        // The body is built before the bury point so the request is ready once the tracking call
        // has been issued.
        params.put("body", newQualityAssemblyBodyParam(map));
        //埋点验证
        LuacUtils.ins().doBuryPointRequest(
                QmConstant.NewQuality.URL_STANDARD_NOT_APPLY,
                "标准不适用",
                ReportBusinessType.NewQM.name());

        // The post is issued after the bury point, so the tracking call is made whether or not
        // this request later succeeds.
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_STANDARD_NOT_APPLY, params, callback);
    }

    /**
     * 新质量逻辑 ： 任务完成或暂不检查
     * "taskId": 118,//任务 ID
     * "resultMemo": "",//暂不检查原因
     * "finishPosition": "36.033406,103.924487",//
     * "attachDtos": [//附件集合
     * {
     * "originalUrlSign": "123",
     * "sortNo": "0"
     * },
     * {
     * "originalUrlSign": "123",
     * "sortNo": "0"
     * }
     * ]
     */
    public static void completeTask(String taskId, String resultMemo, String finishPosition, ArrayList<AttachBean> attachDtos, HttpRequestCallBack callback) {
        // taskId, resultMemo and finishPosition are sent as given; finishPosition is a string,
        // with a coordinate pair as the example in the doc comment.
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("resultMemo", resultMemo);
        map.put("finishPosition", finishPosition);
        // The AttachBean list is serialized by fastjson into a JSON array of objects; a null list
        // is handed to the serializer as null.
        map.put("attachDtos", attachDtos);


        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_TASK_COMPLETE, params, callback);
    }

    /**
     * 新质量 ：巡点完成
     *
     * @param taskPointId
     * @param resultMemo
     * @param position
     * @param attachDtos
     * @param callback
     */
    public static void pointQualify(String taskPointId, String resultMemo, String position, ArrayList<AttachBean> attachDtos, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // Completes a single inspection point rather than a whole task; the attachment list is
        // serialized the same way as in completeTask.
        map.put("taskPointId", taskPointId);
        map.put("resultMemo", resultMemo);
        map.put("position", position);
        map.put("attachDtos", attachDtos);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_TASK_POINT_QUALIFY, params, callback);
    }

    /**
     * 新质量 ：标准完成
     *
     * @param taskId
     * @param taskItemId
     * @param resultMemo
     * @param itemScore  分数
     * @param finishPosition
     * @param attachDtos
     * @param callback
     */
    public static void standardComplete(String taskId, String taskItemId, String resultMemo, String itemScore, String finishPosition, ArrayList<AttachBean> attachDtos, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("taskItemId", taskItemId);
        map.put("resultMemo", resultMemo);
        // The score is passed as a string and is not parsed or range-checked before sending.
        map.put("itemScore", itemScore);
        map.put("finishPosition", finishPosition);
        map.put("attachDtos", attachDtos);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_TASK_STANDARD_COMPLETE, params, callback);
    }

    /**
     * 新质量逻辑 ： 查询提醒时间
     */
    public static void queryRemindTime(HttpRequestCallBack callback) {
        // No arguments, so only the shared fields are sent.
        HashMap<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));

        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_REMIND_TIME, params, callback);
    }

    /**
     * 新质量逻辑 ：登入
     */
    public static void newQualityLogin(String userPhone, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", userPhone);
        // iconVersion is always 1 for every login request.
        map.put("iconVersion", 1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_LOGIN_NEW_QUALITY, params, callback);
    }

    /**
     * 新质量逻辑 ： 查询crm配置
     */
    public static void queryCrmConfig(String organId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // The organId argument is later overwritten by the current user's organ id in the helper
        // whenever that id is non-empty, so the argument only takes effect when the user has none.
        map.put("organId", organId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(QmConstant.NewQuality.URL_QUERY_CRM_CONFIG,
                params, callback);
    }

    /**
     * 新质量逻辑 ： 指定任务下有标准的项列表
     * 查询指定任务下标准列表
     *
     * @param taskId
     */
    public static void getStandardList(String taskId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // The body holds only the task id plus the shared fields.
        map.put("taskId", taskId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(QmConstant.NewQuality.URL_QUERY_STANDARD_LIST,
                params, callback);
    }

    /**
     * 直接完成 --单个质量项
     *
     * @param taskItemId 质量项id
     * @param configFlag (1-暂不检查 2-已合格 3-待处理)
     * @param callback
     */
    public static void finishTaskItemOnly(String taskItemId, int configFlag, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // Per the doc comment, configFlag is 1, 2 or 3; the value is sent unchecked.
        map.put("taskItemId", taskItemId);
        map.put("configFlag", configFlag);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(QmConstant.NewQuality.URL_FINISH_TASK_ITEM_ONLY,
                params, callback);
    }

    /**
     * 直接完成 --多个质量项
     *
     * @param taskItemIds 质量项id数组
     * @param configFlag  (1-暂不检查 2-已合格 3-待处理)
     * @param callback
     */
    public static void finishTaskItemOnly(String[] taskItemIds, int configFlag, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // This overload posts to the same URL as the single-item one but puts the ids under the
        // plural key "taskItemIds" as a JSON array.
        map.put("taskItemIds", taskItemIds);
        map.put("configFlag", configFlag);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(QmConstant.NewQuality.URL_FINISH_TASK_ITEM_ONLY,
                params, callback);
    }

    /**
     * 获取整改单关注人
     *
     * @param id
     * @param callback
     */
    public static void getItemFocusOrderList(String id, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // The id is sent under the plain key "id".
        map.put("id", id);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(QmConstant.NewQuality.URL_QUERY_GET_ITEM_FOCUS_ORDER_LIST,
                params, callback);
    }


    /**
     * 新质量逻辑 ： 聚合接口计算检查和质量逾期数量
     */
    public static void queryTaskOverdue(HttpRequestCallBack callback) {
        // Empty map, so the server works out the overdue counts from the organ and device fields
        // alone.
        HashMap<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));

        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_TASKLIST_OVERDUE, params, callback);
    }

    /**
     * 任务关闭或完成（过程量化）
     */
    public static void taskCloseOrFinish(ArrayList<String> taskIdList, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // The list is sent as a JSON array under taskIdList, so several tasks can be closed or
        // finished in one request.
        map.put("taskIdList", taskIdList);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_TASK_CLOSE_OR_FINISH, params, callback);
    }

    /**
     * 请假 --我的申请
     * 我的审批
     * oneselfFlag 查询类型 0：自己的 1：别人的13	是	Integer
     * orderTypeCode 区分不同的类型 1夜查2请假3贪腐12	否	Integer
     *
     * @param orderTypeCode
     * @param oneselfFlag
     * @param callback
     */
    public static void queryOrderPage(int orderTypeCode, int oneselfFlag, int pageNum, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderTypeCode", orderTypeCode);
        map.put("oneselfFlag", oneselfFlag);
        // Page size is fixed at 10 and the page index goes under "pageNum", unlike the task list,
        // which uses pageNo.
        map.put("pageSize", 10);
        map.put("pageNum", pageNum);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_ORDER_PAGE, params, callback);
    }

    /**
     * 请假 --我的申请
     * 创建工单
     * orderTypeCode 区分不同的类型 1夜查2请假3贪腐5合格签收12	否	int
     * personId 申请人id 是	int
     * 请假人id14	是	int
     * idCard 身份证号码
     * 当且仅当orderTypeCode=贪腐时必须填12	是	String
     * rejectedMemo 拒绝原因 如果请求时传了值，你重新提交时需要把以前退回的值填进来12		String
     * attachDto[originalUrl] 是	String
     * attachDto[originalUrlSign]	String
     * formDTO[modelCode] 表单中型号的code，查询模板详情时返回12	是	String
     * formDTO[fillInUserId] 填写人id12	是	int
     * formDTO[fillInTime] 填写时间，参照时间格式12	否	String
     * formDTO[fieldDTOList][maxIndex] 注意，表单参与者让APP传值，不需要此参数。只是供给接口后台保存时使用.fieldDTOList中的元素个数 由于为数组，所以需要传入
     * formDTO[fieldDTOList][fieldName]range 填入range数据，表单参与者固定为"参与者"
     * {"userId":1,"userName","小明","sex":1,"permite":2,"organId":10}
     * "permite": 0 - 只读 1 - 可见 2 - 可编辑
     * 注意：这里的permite表示字数上限，不能为null，orderTypeCode 贪腐默认传200，其他类型传100
     * {"userId":1,"userName","小明"}12	是	String
     */
    public static void createApprovalOrder(HashMap<String, Object> map, HttpRequestCallBack callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The caller must build the whole order map described in the doc comment; this method only
        // wraps it, adding the helper's fields to that same map.
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_CREATE_APPROVAL_ORDER, params, callback);
    }

    /**
     * 请假 --我的申请
     * 工单详情
     */
    public static void getOrderDetail(String orderId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // Only the order id is sent to load the order's details.
        map.put("orderId", orderId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_LEAVE_ORDER_DETAIL, params, callback);
    }

    /**
     * 请假 --待我审批
     * 待我审批
     */
    public static void handleApproval(String orderId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // The approval is identified by order id alone.
        map.put("orderId", orderId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_HANDLE_APPROVAL, params, callback);
    }

    /**
     * 请假 --待我审批
     * 拒绝审批
     */
    public static void rejectApproval(String orderId, String rejectedMemo, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The rejection reason is sent as given with the order id.
        map.put("rejectedMemo", rejectedMemo);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_REJECT_APPROVAL, params, callback);
    }

    /**
     * 请假 --我的申请
     * 撤回审批
     */
    public static void revokeApproval(String orderId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // Withdrawing needs only the order id.
        map.put("orderId", orderId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_REVOKE_APPROVAL, params, callback);
    }

    /**
     * 新质量逻辑 ： 筛选-期数
     * <p>
     * pageNo  1
     * pageSize    1000
     * type    1- 日常巡检
     * 2- 夜间巡检
     * 10- 设备定检
     * 12  否   Integer
     */
    public static void queryTaskRouTemplate(String type, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // Always asks for the first page with a size of 1000, so the whole template list is
        // expected in one response.
        map.put("pageNo", 1);
        map.put("pageSize", 1000);
        // type is passed as a string here, though the doc comment lists numeric codes.
        map.put("type", type);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_QUERY_TASK_ROUTEMPLATE, params, callback);
    }

    /**
     * 新质量逻辑 ： 区域列表树
     */
    public static void getRegionTree(HttpRequestCallBack callback) {
        // No filters: the region tree is chosen by the organ id the helper adds.
        HashMap<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", newQualityAssemblyBodyParam(map));

        QdHttpClientAPI.getInstance().doPostRequest(
                QmConstant.NewQuality.URL_REGION_TREE, params, callback);
    }
}
