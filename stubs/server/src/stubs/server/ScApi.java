/*
 * Serves the patrol module from in-memory tables that seed fills with fixed staff, points, labels
 * and fifteen tasks. Handlers read and change these rows in place, and view builds each answer
 * from a copy that carries the point's current NFC and QR codes. A task moves from status 1 to 2
 * on grab, and to 3 or 4 as finishPoint signs its points. Grabbing, finishing points and recording
 * problems each add an entry to the task's review trail, kept in time order.
 */
package stubs.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.Reply.map;
import static stubs.server.Reply.page;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * Patrol (sc) module under /gw/taldabex-hk/agent/app/...: login by phone (GET), task list by
 * status (1 waiting, 2 accepted, 3 in progress, 4 finished), grab, detail with points, point
 * finish, problems, accompanying workers, point list and NFC binding.
 */
final class ScApi {

    private ScApi() {
    }

    static final String P = "taldabex-hk/agent/app/";
    static final String ORGAN = "2018121117023765916";
    /** A second organisation: its own points and labels, no CRM (no problem records). */
    static final String ORGAN2 = "2019030511000000001";

    static void seed(Store s) {
        // The organisation each patrol user belongs to, and whether it records problems (CRM).
        s.t("scStaff").insert("telephone", "13800000001", "organId", ORGAN);
        s.t("scStaff").insert("telephone", "13800000002", "organId", ORGAN2);
        s.t("scStaff").insert("telephone", "13800000003", "organId", ORGAN);
        s.t("scCrmConfig").insert("organId", ORGAN, "isCrmConfig", true);
        s.t("scCrmConfig").insert("organId", ORGAN2, "isCrmConfig", false);
        Table points = s.t("scPoints", "pointId", 600001);
        String[] names = {"1号楼大堂", "地下车库B1", "东门岗亭", "中心花园", "2号楼天台"};
        for (int i = 0; i < names.length; i++) {
            points.insert("pointName", names[i], "pointQrCode", "SCP" + (600001 + i), "nfcCode", "", "regionId", "5001",
                    "regionName", "阳光花园", "spell", "", "firstLetter", i < 2 ? "D" : "Z", "organId", ORGAN);
        }
        points.insert("pointName", "南门岗亭", "pointQrCode", "SCP600006", "nfcCode", "", "regionId", "5002",
                "regionName", "翠湖苑", "spell", "", "firstLetter", "N", "organId", ORGAN2);
        s.t("scLabels").insert("problemTypeId", "1", "problemTypeName", "安全隐患", "problemLabelList",
                java.util.Arrays.asList(map("problemLabelId", "11", "problemLabelName", "门禁损坏"), map("problemLabelId", "12", "problemLabelName", "消防器材缺失")), "organId", ORGAN);
        s.t("scLabels").insert("problemTypeId", "2", "problemTypeName", "环境卫生", "problemLabelList",
                java.util.Arrays.asList(map("problemLabelId", "21", "problemLabelName", "垃圾堆放")), "organId", ORGAN);
        s.t("scLabels").insert("problemTypeId", "3", "problemTypeName", "设施报修", "problemLabelList",
                java.util.Arrays.asList(map("problemLabelId", "31", "problemLabelName", "路灯不亮")), "organId", ORGAN2);
        long now = System.currentTimeMillis();
        Table tasks = s.t("scTasks", "taskId", 610001);
        // Three tasks (open, accepted, in progress) and more open ones, so the list has a second page.
        for (int i = 0; i < 14; i++) {
            boolean taken = i == 1 || i == 2;
            List<Map<String, Object>> tp = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                Map<String, Object> p = points.all().get((i + k) % names.length);
                tp.add(map("taskPointId", str(i * 10 + k + 1), "pointId", str(p.get("pointId")), "pointName", p.get("pointName"),
                        "pointQrCode", p.get("pointQrCode"), "nfcCode", p.get("nfcCode"), "pointStatus", 0, "signType", 0,
                        "arrivalTime", 0L, "description", "", "imgList", new ArrayList<>(), "qualityFocus", "检查照明与门禁", "qualityItemId", k == 1 ? "QI" + p.get("pointId") : ""));
            }
            Map<String, Object> task = tasks.insert("taskCode", "SC" + (20260001 + i), "routeName", i == 0 ? "夜间巡更路线A" : "日间巡更路线B", "taskTypeName", "巡更任务",
                    "regionId", "5001", "regionName", "阳光花园", "taskStatus", i < 3 ? i + 1 : 1, "planStartTime", now - 3600_000L,
                    "planEndTime", now + 6 * 3600_000L, "handleTime", taken ? now - 1800_000L : 0L, "finishTime", 0L,
                    "handlerUserId", taken ? "10001" : "", "handlerUserName", taken ? "张三" : "", "ifSequence", i == 2 ? 1 : 0,
                    "createUserId", "10002", "createUserName", "李四", "createUserPhone", "13800000002", "createTime", now - Store.DAY,
                    "taskDesc", "按路线依次签到", "auxiliaryUserList", new ArrayList<>(), "taskPointList", tp,
                    "taskReviewList", new ArrayList<Map<String, Object>>(), "organId", ORGAN);
            trail(task, s.users().get(10002L), "创建任务", now - Store.DAY);
            if (taken) {
                trail(task, s.users().get(10001L), "接单", num(task.get("handleTime")));
            }
        }
        // An open task of the second organisation, at its own point.
        Map<String, Object> south = points.by("pointQrCode", "SCP600006");
        Map<String, Object> southTask = tasks.insert("taskCode", "SC20269001", "routeName", "翠湖苑巡更路线", "taskTypeName", "巡更任务", "regionId", "5002",
                "regionName", "翠湖苑", "taskStatus", 1, "planStartTime", now - 3600_000L, "planEndTime", now + 6 * 3600_000L,
                "handleTime", 0L, "finishTime", 0L, "handlerUserId", "", "handlerUserName", "", "ifSequence", 0,
                "createUserId", "10002", "createUserName", "李四", "createUserPhone", "13800000002", "createTime", now - Store.DAY,
                "taskDesc", "按路线依次签到", "auxiliaryUserList", new ArrayList<>(), "taskPointList", new ArrayList<>(java.util.Arrays.asList(
                        map("taskPointId", "901", "pointId", str(south.get("pointId")), "pointName", south.get("pointName"), "pointQrCode",
                                south.get("pointQrCode"), "nfcCode", "", "pointStatus", 0, "signType", 0, "arrivalTime", 0L, "description", "",
                                "imgList", new ArrayList<>(), "qualityFocus", "检查门岗值守", "qualityItemId", ""))),
                "taskReviewList", new ArrayList<Map<String, Object>>(), "organId", ORGAN2);
        trail(southTask, s.users().get(10002L), "创建任务", now - Store.DAY);
    }

    /** The patrol organisation of a user (by phone), or "". */
    static String organOf(Store s, Map<String, Object> u) {
        Map<String, Object> staff = u == null ? null : s.t("scStaff").by("telephone", u.get("telephone"));
        return staff == null ? "" : str(staff.get("organId"));
    }

    /** One entry of the task's follow-up trail, "[name]…", which the tab shows with the name's phone. */
    static void trail(Map<String, Object> t, Map<String, Object> u, String what) {
        trail(t, u, what, System.currentTimeMillis());
    }

    /** An entry stamped with the time it was done (an offline finish is uploaded later), kept in the trail's time order. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> trail(Map<String, Object> t, Map<String, Object> u, String what, long time) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) t.get("taskReviewList");
        int at = list.size();
        // Example: with trail times 10, 20 and 30 and a new time of 25, at goes from 3 to 2 and
        // stops, so the entry lands just before 30.
        while (at > 0 && num(list.get(at - 1).get("createTime")) > time) {
            at--;
        }
        Map<String, Object> entry = map("taskReviewContent", "[" + Mod.name(u) + "]" + what,
                "createUserName", Mod.name(u), "createUserPhone", u == null ? "" : u.get("telephone"), "createTime", time);
        list.add(at, entry);
        return entry;
    }

    static void register(Routes r) {
        r.gwPrefix(P + "loginPatrol", ScApi::login);
        r.gw(P + "queryTaskPage", ScApi::taskPage);
        r.gw(P + "grabTask", ScApi::grab);
        r.gwPrefix(P + "getTaskDetail", ScApi::detail);
        r.gwPrefix(P + "getProblemLabelList", req -> answer(Reply.copy(req.store.t("scLabels").where(l -> lastSegment(req, 0).equals(l.get("organId"))))));
        r.gwPrefix(P + "getPointList", ScApi::pointList);
        r.gwPrefix(P + "getCrmConfig", ScApi::crmConfig);
        r.gw(P + "finishPoint", ScApi::finishPoint);
        r.gw(P + "createPointProblem", ScApi::problem);
        r.gw(P + "editPoint", ScApi::bindNfc);
        r.gw(P + "getAuxiliaryList", ScApi::auxiliary);
    }

    /** The patrol envelope: the beans read message, toast and data from the whole answer. */
    static Map<String, Object> answer(Object data) {
        Map<String, Object> m = Reply.gw(data);
        m.put("toast", "成功");
        return m;
    }

    static String lastSegment(Req r, int fromEnd) {
        String[] parts = r.path.split("/");
        return parts.length > fromEnd ? parts[parts.length - 1 - fromEnd] : "";
    }

    /**
     * Takes the phone from the last path segment and checks only that it belongs to a seeded user
     * who is also patrol staff; no password is read.
     */
    static Object login(Req r) {
        String phone = lastSegment(r, 0);
        Map<String, Object> u = r.store.users().by("telephone", phone);
        Map<String, Object> staff = r.store.t("scStaff").by("telephone", phone);
        if (u == null || staff == null) {
            return Mod.fail(401, "帐户不存在或已删除，用户鉴权失败");
        }
        return answer(map("loginId", phone, "name", u.get("name"), "organId", staff.get("organId"), "telphone", u.get("telephone"),
                "userId", str(u.get("id"))));
    }

    private static Table tasks(Store s) {
        return s.t("scTasks", "taskId", 610001);
    }

    static Object crmConfig(Req r) {
        Map<String, Object> c = r.store.t("scCrmConfig").by("organId", lastSegment(r, 0));
        boolean on = c != null && Boolean.TRUE.equals(c.get("isCrmConfig"));
        return answer(map("crmConfig", on, "isCrmConfig", on));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> view(Store s, Map<String, Object> t) {
        Map<String, Object> v = Table.copy(t);
        v.put("taskId", str(t.get("taskId")));
        List<Map<String, Object>> pts = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) t.get("taskPointList")) {
            Map<String, Object> c = Table.copy(p);
            // The point's card and code as they are now: a card bound later shows on existing tasks.
            Map<String, Object> point = s.t("scPoints", "pointId", 600001).get(str(p.get("pointId")));
            if (point != null) {
                c.put("nfcCode", point.get("nfcCode"));
                c.put("pointQrCode", point.get("pointQrCode"));
            }
            c.put("taskId", str(t.get("taskId")));
            c.put("taskCode", t.get("taskCode"));
            pts.add(c);
        }
        v.put("taskPointList", pts);
        v.put("currentTime", System.currentTimeMillis());
        return v;
    }

    static Object taskPage(Req r) {
        List<Long> statuses = new ArrayList<>();
        JsonElement e = r.json().get("taskStatusList");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                statuses.add(x.getAsLong());
            }
        }
        Map<String, Object> u = Mod.user(r);
        final String uid = r.p("handlerUserId", u == null ? "" : str(u.get("id")));
        String organ = r.p("organId", "");
        List<Map<String, Object>> hit = new ArrayList<>();
        for (Map<String, Object> t : tasks(r.store).where(x -> organ.equals(x.get("organId")))) {
            long st = num(t.get("taskStatus"));
            boolean open = st == 1;
            boolean mine = uid.equals(str(t.get("handlerUserId")));
            // A task is listed when it is open or handled by the asking user, and its status is in
            // taskStatusList; an empty list matches every status.
            if ((statuses.isEmpty() || statuses.contains(st)) && (open || mine)) {
                hit.add(view(r.store, t));
            }
        }
        List<Map<String, Object>> rows = page(hit, r.i("pageNum", 1), r.i("pageSize", 10));
        return answer(map("resultList", rows, "totalCount", hit.size(), "currentTime", System.currentTimeMillis()));
    }

    static Object grab(Req r) {
        Map<String, Object> u = Mod.user(r);
        Map<String, Object> t = tasks(r.store).get(r.p("taskId", ""));
        if (t == null) {
            return Mod.fail(500, "任务不存在");
        }
        String handler = r.p("handlerUserId", u == null ? "" : str(u.get("id")));
        Map<String, Object> hu = r.store.users().get(handler);
        // The task's organisation must match both the organId sent and the handler's own patrol
        // organisation.
        if (!t.get("organId").equals(r.p("organId", "")) || !t.get("organId").equals(organOf(r.store, hu == null ? u : hu))) {
            return Mod.fail(403, "不能领取其他组织的任务");
        }
        if (num(t.get("taskStatus")) != 1) {
            return Mod.fail(409, "任务已被接单");
        }
        t.put("taskStatus", 2);
        t.put("handlerUserId", handler);
        t.put("handlerUserName", hu == null ? Mod.name(u) : hu.get("name"));
        t.put("handleTime", System.currentTimeMillis());
        t.put("auxiliaryUserList", auxiliaries(r));
        trail(t, hu == null ? u : hu, "接单");
        return answer(view(r.store, t));
    }

    static Object detail(Req r) {
        Map<String, Object> t = tasks(r.store).get(lastSegment(r, 0));
        if (t == null) {
            return Mod.fail(500, "任务不存在");
        }
        return answer(view(r.store, t));
    }

    /** The organisation's points (path .../{userId}/{organId}) grouped by region (project). */
    static Object pointList(Req r) {
        if (r.store.users().get(lastSegment(r, 1)) == null) {
            return Mod.fail(401, "帐户不存在或已删除，用户鉴权失败");
        }
        Map<String, Map<String, Object>> regions = new java.util.LinkedHashMap<>();
        for (Map<String, Object> p : r.store.t("scPoints", "pointId", 600001).where(x -> lastSegment(r, 0).equals(x.get("organId")))) {
            Map<String, Object> region = regions.get(str(p.get("regionId")));
            if (region == null) {
                region = map("regionId", str(p.get("regionId")), "regionName", p.get("regionName"), "pointList", new ArrayList<Map<String, Object>>());
                regions.put(str(p.get("regionId")), region);
            }
            Map<String, Object> v = Table.copy(p);
            v.put("pointId", str(p.get("pointId")));
            VerifyApi.children(map("children", region.get("pointList"))).add(v);
        }
        return answer(new ArrayList<>(regions.values()));
    }

    /** auxiliaryUserList of a request (ids, or objects with an id) as {auxiliaryUserId, auxiliaryUserName}. */
    static List<Map<String, Object>> auxiliaries(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonElement e = r.json().get("auxiliaryUserList");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String id = x.isJsonPrimitive() ? x.getAsString() : Mod.s(x.getAsJsonObject(), "auxiliaryUserId");
                Map<String, Object> u = r.store.users().get(id);
                out.add(map("auxiliaryUserId", id, "auxiliaryUserName", u == null ? "" : u.get("name")));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> taskPoint(Map<String, Object> t, String taskPointId, String pointId) {
        for (Map<String, Object> p : (List<Map<String, Object>>) t.get("taskPointList")) {
            if (str(p.get("taskPointId")).equals(taskPointId) || str(p.get("pointId")).equals(pointId)) {
                return p;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Object finishPoint(Req r) {
        Map<String, Object> t = tasks(r.store).get(r.p("taskId", ""));
        if (t == null) {
            return Mod.fail(500, "任务不存在");
        }
        Map<String, Object> p = taskPoint(t, r.p("taskPointId", ""), r.p("pointId", ""));
        if (p == null) {
            return Mod.fail(500, "点位不存在");
        }
        if (num(p.get("pointStatus")) == 1) {
            return Mod.fail(415, "该点位已签到");
        }
        // A task past planEndTime refuses sign-ins; the seeded tasks end six hours after seeding
        // ran.
        if (System.currentTimeMillis() > num(t.get("planEndTime"))) {
            return Mod.fail(500, "任务已超时");
        }
        p.put("pointStatus", 1);
        p.put("arrivalTime", r.l("arrivalTime", System.currentTimeMillis()));
        p.put("signType", r.i("signType", 1));
        p.put("description", r.p("description", ""));
        p.put("imgList", Mod.plain(r.json().get("imgList")) == null ? new ArrayList<>() : Mod.plain(r.json().get("imgList")));
        if (r.has("auxiliaryUserList")) {
            t.put("auxiliaryUserList", auxiliaries(r));
        }
        boolean all = true;
        for (Map<String, Object> x : (List<Map<String, Object>>) t.get("taskPointList")) {
            if (num(x.get("pointStatus")) != 1) {
                all = false;
            }
        }
        // Status becomes 4 once every point is signed, and 3 while any point is still unsigned.
        t.put("taskStatus", all ? 4 : 3);
        Map<String, Object> u = r.store.users().get(r.p("updateUserId", ""));
        trail(t, u == null ? Mod.user(r) : u, "完成巡更点（" + p.get("pointName") + "）签到", r.l("finishTime", System.currentTimeMillis()));
        // Offline finishes come later and in any order: the task ends with its latest finish, which gets the mark.
        List<Map<String, Object>> reviews = (List<Map<String, Object>>) t.get("taskReviewList");
        // Walks the trail backwards to the latest sign-in entry, so with offline uploads arriving
        // out of order the completion mark and finishTime go to the entry with the latest time.
        for (int i = reviews.size() - 1; all && i >= 0; i--) {
            if (str(reviews.get(i).get("taskReviewContent")).contains("完成巡更点")) {
                reviews.get(i).put("taskReviewContent", reviews.get(i).get("taskReviewContent") + "，任务完成");
                t.put("finishTime", reviews.get(i).get("createTime"));
                break;
            }
        }
        return answer(map("taskStatus", t.get("taskStatus")));
    }

    /** A review in the form the follow-up tab reads: "[creator]…[recipient]", each name given its phone there. */
    @SuppressWarnings("unchecked")
    static Object problem(Req r) {
        Map<String, Object> u = r.store.users().get(r.p("createUserId", ""));
        if (u == null) {
            u = Mod.user(r);
        }
        Map<String, Object> t = tasks(r.store).get(r.p("taskId", ""));
        if (t == null) {
            return Mod.fail(500, "任务不存在");
        }
        if (!r.has("problemTypeId") && !r.has("description")) {
            return Mod.fail(400, "请选择问题类型");
        }
        Map<String, Object> type = r.store.t("scLabels").by("problemTypeId", r.p("problemTypeId", ""));
        // An offline problem is uploaded later: it is stamped with the time it was recorded, in the trail's time order.
        trail(t, u, "记录问题" + (type == null ? "" : "（" + type.get("problemTypeName") + "）") + "：" + r.p("description", "")
                        + "，已推送给[" + t.get("createUserName") + "]", r.l("problemCreateTime", System.currentTimeMillis())).putAll(map(
                "problemTypeId", r.p("problemTypeId", ""),
                "problemLabelIdList", Mod.plain(r.json().get("problemLabelIdList")) == null ? new ArrayList<>() : Mod.plain(r.json().get("problemLabelIdList")),
                "recipientName", t.get("createUserName"), "recipientPhone", t.get("createUserPhone"),
                "problemCreateTime", r.l("problemCreateTime", System.currentTimeMillis()), "imgList", Mod.plain(r.json().get("imgList"))));
        return answer(map("taskId", str(t.get("taskId"))));
    }

    static Object bindNfc(Req r) {
        Map<String, Object> p = r.store.t("scPoints", "pointId", 600001).get(r.p("pointId", ""));
        if (p == null) {
            return Mod.fail(500, "点位不存在");
        }
        String nfc = r.p("nfcCode", "");
        if (nfc.isEmpty()) {
            return Mod.fail(400, "NFC卡号为空");
        }
        Map<String, Object> other = r.store.t("scPoints", "pointId", 600001).by("nfcCode", nfc);
        // The same card may be bound again to the point that already holds it; another point
        // holding it is refused.
        if (other != null && other != p) {
            return Mod.fail(409, "该NFC卡已绑定其他点位");
        }
        p.put("nfcCode", nfc);
        p.put("pointQrCode", r.p("pointQrCode", str(p.get("pointQrCode"))));
        p.put("updateUserId", r.p("updateUserId", ""));
        return answer(map("pointId", str(p.get("pointId"))));
    }

    /** Accompanying workers per region: the active staff of the asking user's organisation, but him. */
    static Object auxiliary(Req r) {
        List<Map<String, Object>> people = new ArrayList<>();
        String organ = r.p("organId", "");
        for (Map<String, Object> u : r.store.users().where(x -> num(x.get("status")) == 1 && organ.equals(organOf(r.store, x))
                && !str(x.get("id")).equals(r.p("userId", "")))) {
            people.add(map("auxiliaryUserId", str(u.get("id")), "auxiliaryUserName", u.get("name"), "mobile", u.get("telephone")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> xm : r.store.t("orgs").where(o -> num(o.get("level")) == 4)) {
            out.add(map("regionId", str(xm.get("orgId")), "regionName", xm.get("orgnazationName"), "auxiliaryUserList", Reply.copy(people)));
        }
        return answer(out);
    }
}
