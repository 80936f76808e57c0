package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubs.server.Reply.map;
import static stubs.server.Reply.page;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * Quality inspection under /gw/qdp-rosetta-app/api/json/...: plugin login by phone, templates,
 * region tree, calendar and task lists (type 1 undone, 2 finished, 3 all, 4 created by me, 5
 * handled by me), task detail, standards (items) and points with pass / fail / not-applicable,
 * problems, temporary tasks and sub-tasks, leave and task-close approvals. The user is the
 * gateway session's (or the body userPhone at login).
 */
final class QualityApi {

    private QualityApi() {
    }

    static final String P = "qdp-rosetta-app/api/json/";
    static final String ORGAN = "2018121117023765916";
    /** An organ that has not bought the CRM: its problems can only be fixed at once. */
    static final String ORGAN2 = "2018121117023765917";

    static void seed(Store s) {
        s.t("qmOrgans").insert("organId", ORGAN, "name", "华东品质中心", "crmFlag", true);
        s.t("qmOrgans").insert("organId", ORGAN2, "name", "宁波品质中心", "crmFlag", false);
        // who may enter quality, and in which organ
        s.t("qmStaff").insert("userId", "10001", "organId", ORGAN);
        s.t("qmStaff").insert("userId", "10002", "organId", ORGAN);
        s.t("qmStaff").insert("userId", "10003", "organId", ORGAN2);
        s.t("qmStaff").insert("userId", "10004", "organId", ORGAN); // disabled account: refused with 411
        s.t("qmCloseTags").insert("id", "1", "name", "任务重复", "closeTagName", "任务重复");
        s.t("qmCloseTags").insert("id", "2", "name", "不可抗力", "closeTagName", "不可抗力");
        s.t("qmTemplates").insert("rouTemplateId", "T3", "id", "T3", "name", "翠湖苑日常巡检", "rouTemplateName", "翠湖苑日常巡检", "taskTypeCode", "2",
                "taskTitle", "翠湖苑日常巡检", "routinePattern", 1, "status", 1, "organId", ORGAN2, "isUrgent", 0);
        s.t("qmTemplates").insert("rouTemplateId", "T1", "id", "T1", "name", "月度品质巡检", "rouTemplateName", "月度品质巡检", "taskTypeCode", "1",
                "taskTitle", "月度品质巡检", "routinePattern", 1, "status", 1, "organId", ORGAN, "isUrgent", 0);
        s.t("qmTemplates").insert("rouTemplateId", "T2", "id", "T2", "name", "安全专项检查", "rouTemplateName", "安全专项检查", "taskTypeCode", "2",
                "taskTitle", "安全专项检查", "routinePattern", 1, "status", 1, "organId", ORGAN, "isUrgent", 0);
        s.t("qmLabels").insert("problemLabelId", "L1", "id", "L1", "name", "环境卫生", "parentId", "0");
        s.t("qmLabels").insert("problemLabelId", "L2", "id", "L2", "name", "安全隐患", "parentId", "0");
        s.t("qmLabels").insert("problemLabelId", "L11", "id", "L11", "name", "垃圾未及时清运", "parentId", "L1");
        s.t("qmLabels").insert("problemLabelId", "L21", "id", "L21", "name", "消防通道堵塞", "parentId", "L2");
        long now = System.currentTimeMillis();
        Table tasks = s.t("qmTasks", "taskId", 300001);
        Table items = s.t("qmItems", "taskItemId", 310001);
        Table points = s.t("qmPoints", "taskPointId", 320001);
        // the fifth ended a second before the seed (overdue, yet today's list holds it; UploadTaskService closes it); the sixth is a
        // colleague's, with a close request waiting; the seventh is 王五's, in the organ without CRM; the eighth is in another project
        // (the filter leaves it out)
        String[][] defs = {{"1", "阳光花园月度品质巡检", "T1"}, {"2", "阳光花园消防专项检查", "T2"}, {"3", "清理地库杂物", ""}, {"4", "大门绿化补种", ""},
                {"3", "二号楼外墙巡查", ""}, {"2", "二期车库照明检查", ""}, {"2", "翠湖苑消防专项检查", "T3"}, {"3", "江畔名邸门岗整改", ""}};
        // standards: name, code, custom code, score, focus, label, regionFlag, btnProblem, isScan
        Object[][] standards = {{"公共区域地面整洁", "ZL-HJ-001", "", "10", 0, "L1", 1, false, 0},
                {"消防通道畅通", "ZL-XF-002", "XF-01", "20", 1, "L2", 1, false, 1},
                {"租户装修区域管理", "ZL-ZH-003", "", "10", 0, "L1", 0, true, 0}};
        for (int i = 0; i < defs.length; i++) {
            String exe = i == 5 ? "10002" : i == 6 ? "10003" : "10001";
            String exeName = i == 5 ? "李四" : i == 6 ? "王五" : "张三";
            String region = i == 6 ? "5002" : i == 7 ? "5003" : "5001";
            String regionName = i == 6 ? "翠湖苑" : i == 7 ? "江畔名邸" : "阳光花园";
            Map<String, Object> t = tasks.insert("taskCode", "QM" + (20260001 + i), "taskTitle", defs[i][1], "taskMemo", "请按标准完成检查",
                    "taskTypeCode", defs[i][0], "taskStatus", 1, "status", 1, "planStartTime", String.valueOf(now - Store.DAY),
                    "planEndTime", String.valueOf(i == 4 ? now - 1000 : now + 3 * Store.DAY), "regionId", region, "regionName", regionName,
                    "regionNames", regionName, "exeUserId", exe, "exeUserName", exeName, "defaultExeUserId", exe, "defaultExeUserName", exeName,
                    "createUserId", i == 6 ? "10003" : "10002", "createUserName", i == 6 ? "王五" : "李四", "createTime", Store.dateTime(now - 2 * Store.DAY),
                    "isUrgent", i == 2 ? 1 : 0, "totalScore", "100", "actualScore", "0", "rouTemplateId", defs[i][2],
                    "routinePatternName", defs[i][2].isEmpty() ? "临时任务" : "模板任务", "parentId", "", "address", "",
                    "organId", i == 6 ? ORGAN2 : ORGAN, "queryDate", Store.date(now));
            String tid = str(t.get("taskId"));
            if (i < 2 || i == 6) {
                for (int k = 0; k < standards.length; k++) {
                    Object[] d = standards[k];
                    Object iid = items.insert("taskId", tid, "qualityItemId", "Q" + i + (k + 1), "name", d[0], "code", d[1], "customCode", d[2], "itemScore", d[3],
                            "score", d[3], "deductScore", "0", "status", 0, "configFlag", 1, "proportion", d[3], "memo", "按标准检查", "focus", d[4],
                            "problemNum", 0, "problemLabelId", d[5], "regionFlag", d[6], "btnProblem", d[7], "isScan", d[8]).get("taskItemId");
                    // each standard checks the task's two places as points of its own (one code a place)
                    points.insert("taskId", tid, "taskItemId", str(iid), "qualityItemId", "Q" + i + (k + 1), "name", "1号楼大堂", "pointName", "1号楼大堂", "code", "P-" + tid + "-1", "status", 0);
                    points.insert("taskId", tid, "taskItemId", str(iid), "qualityItemId", "Q" + i + (k + 1), "name", "地下车库入口", "pointName", "地下车库入口", "code", "P-" + tid + "-2", "status", 0);
                }
            }
        }
        // a colleague's leaves waiting for approval (the approval centre lists others' waiting orders)
        for (int i = 0; i < 2; i++) {
            s.t("qmApprovals", "orderId", 330001).insert("orderCode", "AP2026000" + (i + 1), "createUserId", "10002", "createUserName", "李四",
                    "createTime", Store.dateTime(now - Store.DAY), "orderTypeCode", 1, "orderTypeFlag", 1, "orderMemo", "家中有事",
                    "orderStartTime", Store.date(now + Store.DAY) + " 09:00", "orderEndTime", Store.date(now + Store.DAY) + " 18:00",
                    "refTaskId", "", "imgUrlList", new ArrayList<String>(), "dayNum", "1", "status", 0, "statusName", "审批中");
        }
        s.t("qmApprovals").insert("orderCode", "AP20260003", "createUserId", "10002", "createUserName", "李四", "createTime", Store.dateTime(now),
                "orderTypeCode", 2, "orderTypeFlag", 2, "orderMemo", "与月度巡检重复", "closeTag", "1", "closeTagName", "任务重复", "refTaskId", "300006",
                "taskCode", "QM20260006", "taskTitle", "二期车库照明检查", "regionNames", "阳光花园", "imgUrlList", new ArrayList<String>(), "status", 0, "statusName", "审批中");
    }

    static void register(Routes r) {
        gw(r, P + "userData/login", QualityApi::login);
        gw(r, P + "taskList/queryTaskRouTemplate", req -> Mod.ok(map("code", 0, "reportList", templates(req.store, organ(req)), "totalCount", templates(req.store, organ(req)).size())));
        gw(r, P + "compass/getRegionTree", req -> Mod.ok(map("code", 0, "data", regionTree(req.store))));
        gw(r, P + "calendar/queryCalendarDetail", QualityApi::calendar);
        gw(r, P + "taskList/queryTaskListWithPageV2", QualityApi::taskList);
        gw(r, P + "taskList/queryTaskList", QualityApi::taskList);
        gw(r, P + "taskList/queryTaskDetailById", QualityApi::taskDetail);
        gw(r, P + "taskList/queryLeadTypeEnum", req -> Mod.ok(map("leadTypes", leadTypes(), "reportList", leadTypes())));
        gw(r, P + "taskList/queryTaskListOverdue", QualityApi::overdue);
        gw(r, P + "taskList/taskCloseOrFinish", QualityApi::closeOrFinish);
        gw(r, P + "possCrm/queryCrmConfigByOrganId", QualityApi::crmConfig);
        gw(r, P + "problem/getLables", QualityApi::labelTree);
        gw(r, P + "problem/getFirstLabel", req -> Mod.ok(map("list", labels(req.store, "0"))));
        gw(r, P + "problem/getSecondLabel", req -> Mod.ok(map("list", labels(req.store, req.p("problemLabelId", "")))));
        gw(r, P + "problem/problem", QualityApi::problem);
        gw(r, P + "compass/getUserAll", QualityApi::userAll);
        gw(r, P + "compass/getUserPage", req -> Mod.ok(map("reportList", persons(req.store), "totalCount", persons(req.store).size())));
        gw(r, P + "compass/getRegionList", QualityApi::regionList);
        gw(r, P + "temporary/addTemporaryTask", QualityApi::addTask);
        gw(r, P + "temporary/deleteTemporaryTask", QualityApi::deleteTask);
        gw(r, P + "temporary/queryChildTaskList", QualityApi::children);
        gw(r, P + "temporary/addChildTask", QualityApi::addChild);
        gw(r, P + "temporary/deleteChildTasks", QualityApi::deleteChildren);
        gw(r, P + "temporary/finishTask", QualityApi::finishTask);
        gw(r, P + "item/queryQualityItemList", QualityApi::itemList);
        gw(r, P + "item/queryTaskItem", QualityApi::itemDetail);
        gw(r, P + "item/finishTaskItemOnly", QualityApi::finishItemOnly);
        gw(r, P + "item/itemNotApply", req -> itemStatus(req, 2));
        gw(r, P + "item/finishQualityItem", req -> itemStatus(req, 1));
        gw(r, P + "item/getItemFocusOrderList", QualityApi::focusOrders);
        gw(r, P + "item/getQualityItemTreeByTaskId", QualityApi::itemTree);
        gw(r, P + "item/finishTaskItemFocus", QualityApi::problem);
        gw(r, P + "point/getTaskPoint", QualityApi::pointList);
        gw(r, P + "point/pointQualify", QualityApi::pointQualify);
        gw(r, P + "approval/queryOrderPage", QualityApi::approvals);
        gw(r, P + "approval/createApprovalOrder", QualityApi::createApproval);
        gw(r, P + "approval/getOrderDetail", QualityApi::approvalDetail);
        gw(r, P + "approval/handleApproval", req -> approvalAct(req, "handle"));
        gw(r, P + "approval/rejectApproval", req -> approvalAct(req, "reject"));
        gw(r, P + "approval/revokeApproval", req -> approvalAct(req, "revoke"));
    }

    /** Quality answers carry code 0 (some of its beans test getCode() == 0). */
    @SuppressWarnings("unchecked")
    private static void gw(Routes r, String path, Routes.Handler h) {
        r.gw(path, req -> {
            Object out = h.handle(req);
            if (out instanceof Map && Integer.valueOf(200).equals(((Map<String, Object>) out).get("code"))) {
                ((Map<String, Object>) out).put("code", 0);
            }
            return out;
        });
    }

    static Object login(Req r) {
        Map<String, Object> u = r.store.users().by("telephone", r.p("userPhone", ""));
        Map<String, Object> staff = u == null ? null : r.store.t("qmStaff").by("userId", u.get("id"));
        if (staff == null) {
            return Mod.fail(410, "您没有品质管理权限");
        }
        if (num(u.get("status")) != 1) {
            return Mod.fail(411, "账号已停用");
        }
        // the client keeps this as its organId and compares it with executors' ids: the staff member's own id
        String organ = str(staff.get("organId"));
        return Mod.ok(map("organId", str(u.get("id")), "roleNames", u.get("postNames"), "userId", str(u.get("id")), "userName", u.get("name"),
                "mobile", u.get("telephone"), "reportList", templates(r.store, organ), "regionTree", regionTree(r.store),
                "sysConfigDtoList", Reply.copy(r.store.t("qmCloseTags").all())));
    }

    /** The organ of the staff member whose id the app sends as organId with every request (the one login gave). */
    static String organ(Req r) {
        Map<String, Object> staff = r.store.t("qmStaff").by("userId", r.p("organId", ""));
        return staff == null ? "" : str(staff.get("organId"));
    }

    static List<Map<String, Object>> templates(Store s, String organ) {
        return Reply.copy(s.t("qmTemplates").where(t -> organ.equals(str(t.get("organId")))));
    }

    static Object crmConfig(Req r) {
        Map<String, Object> o = r.store.t("qmOrgans").by("organId", organ(r));
        if (o == null) {
            return Mod.fail(500, "机构不存在");
        }
        return Mod.ok(map("flag", o.get("crmFlag"), "organId", r.p("organId", "")));
    }

    /** Companies (relationType 1) → areas (2) → projects (3), as the filter screens walk it. */
    static List<Map<String, Object>> regionTree(Store s) {
        Table org = s.t("orgs");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> gs : org.where(o -> num(o.get("level")) == 1)) {
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Map<String, Object> pq : org.where(o -> num(o.get("level")) == 3 && num(org.get(o.get("pid")).get("pid")) == num(gs.get("id")))) {
                List<Map<String, Object>> projects = new ArrayList<>();
                for (Map<String, Object> xm : org.where(o -> num(o.get("pid")) == num(pq.get("id")))) {
                    projects.add(node(xm, pq, 3, new ArrayList<>()));
                }
                areas.add(node(pq, gs, 2, projects));
            }
            out.add(node(gs, null, 1, areas));
        }
        return out;
    }

    private static Map<String, Object> node(Map<String, Object> o, Map<String, Object> parent, int type, List<Map<String, Object>> kids) {
        return map("id", str(o.get("orgId")), "regionId", str(o.get("orgId")), "name", o.get("orgnazationName"), "regionName", o.get("orgnazationName"),
                "parentId", parent == null ? "0" : str(parent.get("orgId")), "relationType", type, "childList", kids);
    }

    static List<Map<String, Object>> leadTypes() {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(map("type", "1", "name", "提前30分钟"));
        out.add(map("type", "2", "name", "提前1小时"));
        out.add(map("type", "3", "name", "提前1天"));
        return out;
    }

    static List<Map<String, Object>> labels(Store s, String parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : s.t("qmLabels").all()) {
            if (parent == null || parent.equals(str(l.get("parentId")))) {
                out.add(Table.copy(l));
            }
        }
        return out;
    }

    static Object userAll(Req r) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> xm : r.store.t("orgs").where(o -> num(o.get("level")) == 4)) {
            String rid = str(xm.get("orgId"));
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> p : persons(r.store)) {
                Map<String, Object> c = Table.copy(p);
                c.put("regionId", rid);
                people.add(c);
            }
            groups.add(map("regionId", rid, "reportList", people));
        }
        return Mod.ok(map("compassUserListDatas", groups));
    }

    static Object labelTree(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : labels(r.store, "0")) {
            Map<String, Object> c = Table.copy(l);
            c.put("problemLabelDataList", labels(r.store, str(l.get("id"))));
            out.add(c);
        }
        return Mod.ok(map("list", out));
    }

    static List<Map<String, Object>> persons(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : s.users().where(x -> num(x.get("status")) == 1)) {
            String letter = FmApi.letter(str(u.get("name")));
            out.add(map("id", str(u.get("id")), "userId", str(u.get("id")), "name", u.get("name"), "roleNames", u.get("postNames"),
                    "regionId", "5001", "phone", u.get("telephone"), "phoneticize", letter.toLowerCase(), "letter", letter, "modifyDate", Mod.now()));
        }
        return out;
    }

    private static Table tasks(Store s) {
        return s.t("qmTasks", "taskId", 300001);
    }

    private static Map<String, Object> view(Store s, Map<String, Object> t) {
        Map<String, Object> v = Table.copy(t);
        v.put("taskId", str(t.get("taskId")));
        v.put("id", str(t.get("taskId")));
        long now = System.currentTimeMillis();
        v.put("currentTime", String.valueOf(now));
        v.put("taskResponsiblePerson", t.get("exeUserName"));
        final String tid = str(t.get("taskId"));
        Map<String, Object> close = s.t("qmApprovals", "orderId", 330001).first(a -> num(a.get("orderTypeCode")) == 2 && tid.equals(str(a.get("refTaskId")))
                && num(a.get("status")) != 3);
        v.put("approvalFlag", close == null ? 1 : num(close.get("status")) == 0 ? 2 : num(close.get("status")) == 2 ? 3 : 1);
        v.put("orderId", close == null ? "" : str(close.get("orderId")));
        v.put("configFlag", 1);
        v.put("photograph", false);
        v.put("score", num(t.get("totalScore")));
        v.put("actualScore", num(t.get("actualScore")));
        v.put("position", t.get("address"));
        List<Map<String, Object>> standards = new ArrayList<>();
        for (Map<String, Object> it : s.t("qmItems", "taskItemId", 310001).where(x -> tid.equals(str(x.get("taskId"))))) {
            standards.add(itemView(s, it));
        }
        v.put("qualityRespDtoList", standards);
        v.put("itemClsRespDtoList", categories(standards));
        int st = (int) num(t.get("taskStatus"));
        if (st < 3 && num(t.get("planEndTime")) < now) {
            v.put("taskStatus", 3);
            v.put("status", 3);
        }
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> c : tasks(s).where(x -> tid.equals(str(x.get("parentId"))))) {
            Map<String, Object> cv = Table.copy(c);
            cv.put("taskId", str(c.get("taskId")));
            kids.add(cv);
        }
        v.put("childList", kids);
        int problems = s.t("qmProblems").where(p -> tid.equals(str(p.get("taskId")))).size();
        v.put("problemNum", problems);
        if (!v.containsKey("attachList")) {
            v.put("attachList", new ArrayList<>());
        }
        return v;
    }

    private static boolean ofType(Map<String, Object> t, int type, String uid) {
        int st = (int) num(t.get("taskStatus"));
        switch (type) {
            case 1:
                return st < 4;
            case 2:
                return st >= 4;
            case 4:
                return uid.equals(str(t.get("createUserId")));
            case 5:
                return uid.equals(str(t.get("exeUserId")));
            default:
                return true;
        }
    }

    private static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        }
        return out;
    }

    static Object taskList(Req r) {
        Map<String, Object> u = Mod.user(r);
        final String uid = u == null ? "" : str(u.get("id"));
        final int type = r.i("type", 3);
        final String kw = r.p("regionOrTaskName", "");
        final List<String> regions = list(r.json(), "regionIdList");
        final List<String> templates = list(r.json(), "rouTemplateIdList");
        final String organ = organ(r);
        // the calendar's day (yyyy-MM-dd): the tasks whose planned window covers it; a keyword search looks at every day
        final long day = kw.isEmpty() ? PunchApi.dayMs(r.p("queryDate", ""), -1) : -1;
        List<Map<String, Object>> base = tasks(r.store).where(t -> "".equals(str(t.get("parentId"))) && organ.equals(str(t.get("organId")))
                && (kw.isEmpty() || str(t.get("taskTitle")).contains(kw) || str(t.get("regionName")).contains(kw))
                && (day < 0 || num(t.get("planStartTime")) < day + Store.DAY && num(t.get("planEndTime")) >= day)
                && (regions.isEmpty() || regions.contains(str(t.get("regionId"))))
                && (templates.isEmpty() || "".equals(str(t.get("rouTemplateId"))) || templates.contains(str(t.get("rouTemplateId")))));
        List<Map<String, Object>> hit = new ArrayList<>();
        int[] c = new int[6];
        for (Map<String, Object> t : base) {
            for (int k = 1; k <= 5; k++) {
                if (ofType(t, k, uid)) {
                    c[k]++;
                }
            }
            if (ofType(t, type, uid)) {
                hit.add(view(r.store, t));
            }
        }
        List<Map<String, Object>> rows = page(hit, r.i("pageNo", 1), r.i("pageSize", 5));
        return Mod.ok(map("code", 0, "reportList", rows, "totalCount", hit.size(), "taskStatusCountDto",
                map("unHandlerCount", c[1], "finishCount", c[2], "allCount", c[3], "createCount", c[4], "handleCount", c[5])));
    }

    /** The days of the month queryDate ("yyyy-MM") on which the user has tasks to do or has set, as ms at the day's start. */
    static Object calendar(Req r) {
        Map<String, Object> u = Mod.user(r);
        final String uid = u == null ? "" : str(u.get("id"));
        final String organ = organ(r);
        final String month = r.p("queryDate", "");
        final List<String> regions = list(r.json(), "regionIdList");
        final List<String> templates = list(r.json(), "rouTemplateIdList");
        List<String> days = new ArrayList<>();
        for (Map<String, Object> t : tasks(r.store).where(x -> organ.equals(str(x.get("organId")))
                && (uid.equals(str(x.get("exeUserId"))) || uid.equals(str(x.get("createUserId"))))
                && (regions.isEmpty() || regions.contains(str(x.get("regionId"))))
                && (templates.isEmpty() || "".equals(str(x.get("rouTemplateId"))) || templates.contains(str(x.get("rouTemplateId")))))) {
            for (long d = num(t.get("planStartTime")); d <= num(t.get("planEndTime")); d += Store.DAY) {
                String day = String.valueOf(PunchApi.dayMs(Store.date(d), 0));
                if (Store.date(d).startsWith(month) && !days.contains(day)) {
                    days.add(day);
                }
            }
        }
        Collections.sort(days);
        return Mod.ok(map("dateList", days));
    }

    static Object taskDetail(Req r) {
        Map<String, Object> t = tasks(r.store).get(r.p("taskid", r.p("taskId", "")));
        if (t == null) {
            return Mod.fail(500, "任务不存在");
        }
        Map<String, Object> out = Reply.gw(view(r.store, t));
        return out;
    }

    static Object overdue(Req r) {
        Map<String, Object> u = Mod.user(r);
        final String uid = u == null ? "" : str(u.get("id"));
        final long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : tasks(r.store).where(x -> num(x.get("taskStatus")) < 4 && uid.equals(str(x.get("exeUserId")))
                && num(x.get("planEndTime")) < now)) {
            out.add(map("taskId", str(t.get("taskId")), "taskCode", t.get("taskCode")));
        }
        return Mod.ok(map("taskList", out, "reportList", out));
    }

    static Object closeOrFinish(Req r) {
        for (String id : list(r.json(), "taskIdList")) {
            Map<String, Object> t = tasks(r.store).get(id);
            if (t != null && num(t.get("taskStatus")) < 4) {
                t.put("taskStatus", 4);
                t.put("status", 4);
            }
        }
        return Mod.ok();
    }

    /**
     * A problem (problem/problem) or a focus item's problem (item/finishTaskItemFocus), stored as sent. The standard keeps
     * its status (it stays open for its other points) and counts the problem; a point with a problem is unqualified (2).
     */
    @SuppressWarnings("unchecked")
    static Object problem(Req r) {
        Map<String, Object> u = Mod.user(r);
        Map<String, Object> p = (Map<String, Object>) Mod.plain(r.json());
        // a focus problem names its focus item ("F" + the standard's id) in id, and the focus state in status
        String focus = r.p("id", "");
        if (p.containsKey("id")) {
            p.put("focusId", p.remove("id"));
            p.put("focusStatus", p.remove("status"));
        }
        Map<String, Object> item = items(r.store).get(r.p("taskItemId", focus.startsWith("F") ? focus.substring(1) : ""));
        // a draft names its standard by the task's code and the standard's quality item
        Map<String, Object> task = tasks(r.store).by("taskCode", r.p("taskCode", ""));
        if (item == null && task != null) {
            item = items(r.store).first(x -> str(task.get("taskId")).equals(str(x.get("taskId"))) && r.p("qualityItemId", "").equals(str(x.get("qualityItemId"))));
        }
        String taskId = r.p("taskId", item == null ? "" : str(item.get("taskId")));
        p.put("taskId", taskId);
        p.put("taskItemId", item == null ? "" : str(item.get("taskItemId")));
        p.put("createUserName", Mod.name(u));
        p.put("createTime", Mod.now());
        p.put("status", 0);
        r.store.t("qmProblems", "id", 340001).add(p);
        if (item != null) {
            item.put("problemNum", num(item.get("problemNum")) + 1);
        }
        Map<String, Object> point = points(r.store).get(r.p("taskPointId", ""));
        if (point != null) {
            point.put("status", 2);
        }
        Map<String, Object> t = tasks(r.store).get(taskId);
        if (t != null && num(t.get("taskStatus")) == 1) {
            t.put("taskStatus", 2);
            t.put("status", 2);
        }
        return Mod.ok(map("id", str(p.get("id")), "orderCode", "ZG" + p.get("id"), "message", "提交成功"));
    }

    static Object regionList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> xm : r.store.t("orgs").where(o -> num(o.get("level")) == 4)) {
            out.add(map("regionId", str(xm.get("orgId")), "id", str(xm.get("orgId")), "regionName", xm.get("orgnazationName"), "name", xm.get("orgnazationName")));
        }
        return Mod.ok(map("lists", out));
    }

    static Object addTask(Req r) {
        Map<String, Object> u = Mod.user(r);
        JsonObject b = r.json();
        if (!r.has("taskTitle")) {
            return Mod.fail(500, "请输入任务标题");
        }
        Map<String, Object> region = r.store.t("orgs").first(o -> num(o.get("level")) == 4 && str(o.get("orgId")).equals(r.p("regionId", "")));
        Map<String, Object> t = tasks(r.store).insert("taskCode", "QM" + System.currentTimeMillis() % 100000000, "taskTitle", r.p("taskTitle"),
                "taskMemo", r.p("taskMemo", ""), "taskTypeCode", "3", "taskStatus", 1, "status", 1, "planStartTime", ms(r.p("planStartTime", "")),
                "planEndTime", ms(r.p("planEndTime", "")), "regionId", r.p("regionId", ""), "regionName", region == null ? "" : region.get("orgnazationName"),
                "exeUserId", r.p("exeUserId", ""), "exeUserName", r.p("exeUserName", ""), "createUserId", u == null ? "" : str(u.get("id")),
                "createUserName", Mod.name(u), "createTime", Mod.now(), "isUrgent", r.i("isUrgent", 0), "leadTime", r.p("leadTime", ""),
                "address", r.p("position", ""), "totalScore", "0", "actualScore", "0", "rouTemplateId", "", "routinePatternName", "临时任务",
                "parentId", "", "attachList", Mod.plain(b.get("attachDtos")), "organId", organ(r));
        return Mod.ok(map("taskId", str(t.get("taskId")), "message", "创建成功"));
    }

    /** "yyyy-MM-dd HH:mm:ss" (or ms) as a ms string. */
    static String ms(String v) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(v.trim()).getTime());
        } catch (Exception e) {
            return v.matches("\\d+") ? v : String.valueOf(System.currentTimeMillis());
        }
    }

    static Object deleteTask(Req r) {
        Map<String, Object> u = Mod.user(r);
        Map<String, Object> t = tasks(r.store).get(r.p("taskId", ""));
        if (t == null) {
            return Mod.fail(500, "任务不存在");
        }
        if (u == null || !str(u.get("id")).equals(str(t.get("createUserId")))) {
            return Mod.fail(500, "只能删除自己创建的任务");
        }
        tasks(r.store).remove(t.get("taskId"));
        return Mod.ok();
    }

    static Object children(Req r) {
        final String pid = r.p("parentId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : tasks(r.store).where(x -> pid.equals(str(x.get("parentId"))))) {
            out.add(view(r.store, c));
        }
        return Mod.ok(map("reportList", out, "totalCount", out.size()));
    }

    static Object addChild(Req r) {
        Map<String, Object> u = Mod.user(r);
        Map<String, Object> parent = tasks(r.store).get(r.p("parentTaskId", ""));
        if (parent == null) {
            return Mod.fail(500, "任务不存在");
        }
        Map<String, Object> c = tasks(r.store).insert("taskCode", parent.get("taskCode") + "-" + System.currentTimeMillis() % 1000, "taskTitle", parent.get("taskTitle"),
                "taskMemo", r.p("taskMemo", ""), "taskTypeCode", "4", "taskStatus", 1, "status", 1, "address", r.p("position", ""),
                "planStartTime", parent.get("planStartTime"), "planEndTime", parent.get("planEndTime"), "regionId", parent.get("regionId"),
                "regionName", parent.get("regionName"), "exeUserId", parent.get("exeUserId"), "exeUserName", parent.get("exeUserName"),
                "createUserId", u == null ? "" : str(u.get("id")), "createUserName", Mod.name(u), "createTime", Mod.now(),
                "parentId", str(parent.get("taskId")), "isUrgent", 0, "totalScore", "0", "actualScore", "0", "rouTemplateId", "");
        return Mod.ok(map("taskId", str(c.get("taskId"))));
    }

    static Object deleteChildren(Req r) {
        for (String id : list(r.json(), "taskIds")) {
            tasks(r.store).remove(id);
        }
        return Mod.ok();
    }

    static Object finishTask(Req r) {
        Map<String, Object> t = tasks(r.store).get(r.p("taskId", ""));
        if (t == null) {
            return Mod.fail(500, "任务不存在");
        }
        if (num(t.get("taskStatus")) >= 4) {
            return Mod.fail(500, "任务已完成");
        }
        t.put("taskStatus", 4);
        t.put("status", 4);
        t.put("resultMemo", r.p("resultMemo", ""));
        t.put("finishPosition", r.p("finishPosition", ""));
        t.put("finishAttach", Mod.plain(r.json().get("attachDtos")));
        return Mod.ok();
    }

    private static Table items(Store s) {
        return s.t("qmItems", "taskItemId", 310001);
    }

    private static Map<String, Object> itemView(Store s, Map<String, Object> it) {
        Map<String, Object> v = Table.copy(it);
        final String tid = str(it.get("taskId"));
        Map<String, Object> task = tasks(s).get(tid);
        List<Map<String, Object>> pts = new ArrayList<>();
        int checked = 0;
        for (Map<String, Object> p : points(s).where(x -> str(it.get("taskItemId")).equals(str(x.get("taskItemId"))))) {
            pts.add(map("taskPointId", str(p.get("taskPointId")), "taskId", tid, "code", p.get("code"), "name", p.get("name"),
                    "position", p.get("name"), "isQualified", num(p.get("status")), "qualityItemId", it.get("qualityItemId"),
                    "resultMemo", p.get("resultMemo")));
            if (num(p.get("status")) != 0) {
                checked++;
            }
        }
        v.put("taskPoints", pts);
        v.put("pointNum", pts.size());
        v.put("checkPointNum", checked);
        v.put("surplusPointNum", pts.size() - checked);
        v.put("taskCode", task == null ? "" : task.get("taskCode"));
        // the client greys a button out when its flag is true
        v.put("btnItem", num(it.get("status")) != 0);
        v.put("btnPoint", pts.isEmpty() || num(it.get("status")) != 0);
        v.put("btnItemDisPlay", 1);
        Map<String, Object> label = s.t("qmLabels").get(it.get("problemLabelId"));
        v.put("problemLabelNameList", label == null ? new ArrayList<>() : Collections.singletonList(label.get("name")));
        v.put("orderTypeFlag", 1);
        v.put("taskMemo", task == null ? "" : task.get("taskMemo"));
        v.put("regionId", task == null ? "" : task.get("regionId"));
        v.put("totalScore", 100);
        v.put("actualScore", num(it.get("status")) != 1 ? 0d : Double.parseDouble(str(it.containsKey("actualScore") ? it.get("actualScore") : it.get("itemScore"))));
        v.put("taskItemId", str(it.get("taskItemId")));
        v.put("id", str(it.get("taskItemId")));
        v.put("isQualified", num(it.get("problemNum")) > 0 ? 0 : num(it.get("status")) == 1 ? 1 : -1);
        final String iid = str(it.get("taskItemId"));
        v.put("taskItemFocusDtoList", num(it.get("focus")) == 1 ? Collections.singletonList(map("focusId", "F" + iid, "id", "F" + iid,
                "focus", "重点关注：" + it.get("name"), "status", it.get("status"), "taskItemId", iid, "qualityItemId", it.get("qualityItemId"),
                "itemScore", it.get("itemScore"), "problemNum", s.t("qmProblems", "id", 340001).where(p -> ("F" + iid).equals(str(p.get("focusId")))).size()))
                : new ArrayList<>());
        return v;
    }

    static Object itemList(Req r) {
        final String tid = r.p("taskId", "");
        final String name = r.p("name", "");
        if (r.i("type", 1) == 2) {
            return pointList(r);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> it : items(r.store).where(x -> tid.equals(str(x.get("taskId"))) && (name.isEmpty() || str(x.get("name")).contains(name)))) {
            out.add(itemView(r.store, it));
        }
        return Mod.ok(map("reportList", out, "qualityRespDtoList", out, "totalCount", out.size(), "itemClsRespDtoList", categories(out)));
    }

    /** The standards of a task grouped into one category, with its score. */
    static List<Map<String, Object>> categories(List<Map<String, Object>> standards) {
        if (standards.isEmpty()) {
            return new ArrayList<>();
        }
        double score = 0;
        double actual = 0;
        boolean done = true;
        for (Map<String, Object> st : standards) {
            score += Double.parseDouble(str(st.get("itemScore")));
            actual += num(st.get("status")) == 1 ? Double.parseDouble(str(st.get("itemScore"))) : 0;
            done &= num(st.get("status")) != 0;
        }
        return java.util.Collections.singletonList(map("name", "品质标准", "code", "C1", "score", score, "actualScore", actual,
                "proportion", 100, "clsStatus", done, "qualityRespDtoList", standards));
    }

    static Object itemDetail(Req r) {
        Map<String, Object> it = items(r.store).get(r.p("taskItemId", ""));
        if (it == null) {
            return Mod.fail(500, "标准不存在");
        }
        Map<String, Object> v = itemView(r.store, it);
        final String id = str(it.get("taskItemId"));
        List<Map<String, Object>> probs = Reply.copy(r.store.t("qmProblems", "id", 340001).where(p -> id.equals(str(p.get("taskItemId")))));
        v.put("taskItemFocusOrderDtoList", probs);
        return Mod.ok(v);
    }

    private static void touchTask(Store s, Object taskId) {
        Map<String, Object> t = tasks(s).get(taskId);
        if (t == null) {
            return;
        }
        final String tid = str(taskId);
        List<Map<String, Object>> all = items(s).where(x -> tid.equals(str(x.get("taskId"))));
        boolean done = !all.isEmpty();
        double score = 0;
        for (Map<String, Object> it : all) {
            if (num(it.get("status")) == 0) {
                done = false;
            } else if (num(it.get("status")) == 1) {
                score += Double.parseDouble(str(it.get("itemScore")));
            }
        }
        t.put("actualScore", String.valueOf((int) score));
        t.put("taskStatus", done ? 4 : 2);
        t.put("status", done ? 4 : 2);
    }

    static Object finishItemOnly(Req r) {
        List<String> ids = list(r.json(), "taskItemIds");
        if (ids.isEmpty() && r.has("taskItemId")) {
            ids.add(r.p("taskItemId"));
        }
        if (ids.isEmpty()) {
            return Mod.fail(500, "请选择标准");
        }
        for (String id : ids) {
            Map<String, Object> it = items(r.store).get(id);
            if (it != null && num(it.get("status")) == 0) {
                it.put("status", 1);
                it.put("configFlag", r.i("configFlag", 1));
                touchTask(r.store, it.get("taskId"));
            }
        }
        return Mod.ok();
    }

    static Object itemStatus(Req r, int status) {
        Map<String, Object> it = items(r.store).get(r.p("taskItemId", ""));
        if (it == null) {
            return Mod.fail(500, "标准不存在");
        }
        it.put("status", status);
        for (String k : new String[]{"actualScore", "resultMemo", "finishPosition", "finishTime", "exeUserId", "exeUserName"}) {
            if (r.has(k)) {
                it.put(k, r.p(k));
            }
        }
        it.put("attachDtos", Mod.plain(r.json().get("attachDtos")));
        touchTask(r.store, it.get("taskId"));
        return Mod.ok();
    }

    @SuppressWarnings("unchecked")
    static Object focusOrders(Req r) {
        final String id = r.p("id", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : r.store.t("qmProblems", "id", 340001).where(x -> id.equals(str(x.get("focusId"))))) {
            List<String> imgs = new ArrayList<>();
            Object att = p.get("attachDtos");
            if (att instanceof List) {
                for (Object a : (List<?>) att) {
                    if (a instanceof Map) {
                        Object url = ((Map<String, Object>) a).get("attachUrl");
                        imgs.add(str(url == null ? ((Map<String, Object>) a).get("url") : url));
                    }
                }
            }
            out.add(map("id", str(p.get("id")), "createTime", p.get("createTime"), "memo", p.get("memo"), "status", num(p.get("focusStatus")),
                    "deductionScore", p.containsKey("deductionScore") ? p.get("deductionScore") : 0, "refPersonOrRoleName", p.get("exeUserName"), "imgList", imgs));
        }
        return Mod.ok(map("taskItemFocusOrderRespDataList", out));
    }

    static Object itemTree(Req r) {
        final String tid = r.p("taskId", "");
        List<Map<String, Object>> kids = new ArrayList<>();
        for (Map<String, Object> it : items(r.store).where(x -> tid.equals(str(x.get("taskId"))))) {
            // a chosen standard's quality item is read from its parentId (QualityDraftInspectionActivity)
            Map<String, Object> v = itemView(r.store, it);
            v.put("parentId", str(it.get("qualityItemId")));
            kids.add(v);
        }
        List<Map<String, Object>> tree = Collections.singletonList(map("id", "C1", "name", "品质标准", "parentId", "0", "childList", kids));
        return Mod.ok(map("qualityItemTreeVoList", tree, "reportList", tree));
    }

    private static Table points(Store s) {
        return s.t("qmPoints", "taskPointId", 320001);
    }

    static Object pointList(Req r) {
        final String tid = r.p("taskId", "");
        final String name = r.p("pointName", r.p("name", ""));
        final String item = r.p("qualityId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : points(r.store).where(x -> tid.equals(str(x.get("taskId"))) && (name.isEmpty() || str(x.get("name")).contains(name))
                && (item.isEmpty() || item.equals(str(x.get("qualityItemId"))) || item.equals(str(x.get("taskItemId")))))) {
            out.add(map("taskPointId", str(p.get("taskPointId")), "name", p.get("name"), "code", p.get("code"), "position", p.get("name"),
                    "isQualified", num(p.get("status")), "qualityItemId", "", "taskId", tid, "resultMemo", p.get("resultMemo")));
        }
        return Mod.ok(map("lists", out, "totalCount", out.size()));
    }

    static Object pointQualify(Req r) {
        Map<String, Object> p = points(r.store).get(r.p("taskPointId", ""));
        if (p == null) {
            return Mod.fail(500, "点位不存在");
        }
        p.put("status", 1);
        p.put("resultMemo", r.p("resultMemo", ""));
        return Mod.ok();
    }

    // ---- approvals: orderTypeCode 1 leave, 2 task close; status 0 waiting, 1 approved, 2 rejected, 3 revoked

    private static Table approvals(Store s) {
        return s.t("qmApprovals", "orderId", 330001);
    }

    static Object approvals(Req r) {
        Map<String, Object> u = Mod.user(r);
        final String uid = u == null ? "" : str(u.get("id"));
        final int type = r.i("orderTypeCode", 1);
        final boolean mine = r.i("oneselfFlag", 1) == 1;
        List<Map<String, Object>> all = approvals(r.store).where(a -> num(a.get("orderTypeCode")) == type
                && (mine ? uid.equals(str(a.get("createUserId"))) : !uid.equals(str(a.get("createUserId"))) && num(a.get("status")) == 0));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : page(all, r.i("pageNum", 1), r.i("pageSize", 10))) {
            Map<String, Object> v = Table.copy(a);
            v.put("orderId", str(a.get("orderId")));
            v.put("oneselfFlag", mine ? 1 : 0);
            v.remove("attachList");
            out.add(v);
        }
        return Mod.ok(map("orderRespDataList", out, "totalCount", all.size()));
    }

    static Object createApproval(Req r) {
        Map<String, Object> u = Mod.user(r);
        JsonObject b = r.json();
        int type = r.i("orderTypeCode", 1);
        if (type == 1 && (!r.has("orderStartTime") || !r.has("orderEndTime"))) {
            return Mod.fail(500, "请选择请假时间");
        }
        Map<String, Object> a = r.i("editFlag", 0) == 1 ? approvals(r.store).get(r.p("orderId", "")) : null;
        if (a == null) {
            a = approvals(r.store).insert("orderCode", "AP" + System.currentTimeMillis() % 100000000, "createUserId", u == null ? "" : str(u.get("id")),
                    "createUserName", Mod.name(u), "createTime", Mod.now());
        }
        a.put("orderTypeCode", type);
        a.put("orderTypeFlag", type);
        a.put("orderMemo", r.p("orderMemo", ""));
        a.put("orderStartTime", r.p("orderStartTime", ""));
        a.put("orderEndTime", r.p("orderEndTime", ""));
        a.put("closeTag", r.p("closeTag", ""));
        Map<String, Object> tag = r.store.t("qmCloseTags").by("id", r.p("closeTag", ""));
        a.put("closeTagName", tag == null ? "" : tag.get("name"));
        a.put("refTaskId", r.p("refTaskId", ""));
        a.put("attachList", Mod.plain(b.get("attachDtoList")));
        List<String> imgs = new ArrayList<>();
        for (JsonObject x : Mod.arr(b, "attachDtoList")) {
            String url = Mod.s(x, "attachUrl") != null ? Mod.s(x, "attachUrl") : Mod.s(x, "url");
            if (url != null) {
                imgs.add(url);
            }
        }
        a.put("imgUrlList", imgs);
        Map<String, Object> ref = tasks(r.store).get(a.get("refTaskId"));
        a.put("taskTitle", ref == null ? "" : ref.get("taskTitle"));
        a.put("taskCode", ref == null ? "" : ref.get("taskCode"));
        a.put("regionNames", ref == null ? "" : ref.get("regionName"));
        a.put("dayNum", days(str(a.get("orderStartTime")), str(a.get("orderEndTime"))));
        a.put("status", 0);
        a.put("statusName", "审批中");
        return Mod.ok(map("orderId", str(a.get("orderId"))));
    }

    /** Leave length in days (dates "yyyy-MM-dd…"), at least 1. */
    static String days(String from, String to) {
        long a = PunchApi.dayMs(from.length() >= 10 ? from.substring(0, 10) : from, 0);
        long b = PunchApi.dayMs(to.length() >= 10 ? to.substring(0, 10) : to, 0);
        return String.valueOf(Math.max(1, (b - a) / Store.DAY + 1));
    }

    static Object approvalDetail(Req r) {
        Map<String, Object> a = approvals(r.store).get(r.p("orderId", ""));
        if (a == null) {
            return Mod.fail(500, "审批单不存在");
        }
        Map<String, Object> v = Table.copy(a);
        v.put("orderId", str(a.get("orderId")));
        Map<String, Object> u = Mod.user(r);
        boolean mine = u != null && str(u.get("id")).equals(str(a.get("createUserId")));
        v.put("canHandle", !mine && num(a.get("status")) == 0);
        v.put("canRevoke", mine && num(a.get("status")) == 0);
        return Mod.ok(v);
    }

    static Object approvalAct(Req r, String what) {
        Map<String, Object> u = Mod.user(r);
        Map<String, Object> a = approvals(r.store).get(r.p("orderId", ""));
        if (a == null || num(a.get("status")) != 0) {
            return Mod.fail(500, "审批单已处理");
        }
        boolean mine = u != null && str(u.get("id")).equals(str(a.get("createUserId")));
        if ("revoke".equals(what)) {
            if (!mine) {
                return Mod.fail(500, "只能撤回自己的申请");
            }
            a.put("status", 3);
            a.put("statusName", "已撤回");
        } else {
            if (mine) {
                return Mod.fail(500, "不能审批自己的申请");
            }
            if ("reject".equals(what)) {
                a.put("status", 2);
                a.put("statusName", "已驳回");
                a.put("rejectedMemo", r.p("rejectedMemo", ""));
            } else {
                a.put("status", 1);
                a.put("statusName", "已通过");
                if (num(a.get("orderTypeCode")) == 2) {
                    Map<String, Object> t = tasks(r.store).get(a.get("refTaskId"));
                    if (t != null) {
                        t.put("taskStatus", 5);
                        t.put("status", 5);
                    }
                }
            }
            a.put("approvalUserName", Mod.name(u));
            a.put("approvalUserId", u == null ? "" : str(u.get("id")));
            a.put("approvalTime", Mod.now());
        }
        return Mod.ok();
    }
}
