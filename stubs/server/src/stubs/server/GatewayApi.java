/*
 * Serves in-memory gateway endpoints: seed fills a services table whose skipModel JSON holds an
 * @BASE@ placeholder, which services replaces with the store's base URL on each request, and
 * register binds each path to its handler. loginSdk issues a new session token and stores it on
 * the user row, and me later finds that row by the saas_sessionId_online header. services,
 * permission, both red-dot handlers and bindPushToken answer 401 without that session. Red-dot
 * counts are live table counts minus the per-key count saved by clearRedDot, clamped at zero.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.Reply.gw;
import static stubs.server.Reply.gwFail;
import static stubs.server.Reply.map;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * Plugin gateway (/gw) of the entry layer: the SDK login (/home/login_sdk), the workbench service
 * list that routes into the plugin modules, permissions, red dots, push-token binding, logout and
 * the region lookup. Envelope {code:200,message,data}.
 */
final class GatewayApi {

    private GatewayApi() {
    }

    static final String P = "taldabex-hk";

    static void seed(Store s) {
        Table sv = s.t("services");
        plugin(sv, "100011", "工单中心", 1, "com.calsalia.property.plugin.action_longfor", "com.calsalia.property.plugin.action_joblist");
        plugin(sv, "100012", "报事", 2, "com.calsalia.property.plugin.action_longfor", "com.calsalia.property.plugin.action_creatreport");
        plugin(sv, "100013", "离线数据", 3, "com.calsalia.property.plugin.action_longfor", "com.calsalia.property.plugin.action_offlinejob");
        plugin(sv, "100014", "基础数据", 4, "com.calsalia.property.plugin.action_longfor", "com.calsalia.property.plugin.action_updata");
        plugin(sv, "100016", "电梯工单", 5, "com.calsalia.property.plugin.action_longfor", "com.calsalia.property.plugin.action_elevetor");
        plugin(sv, "100039", "设备管理", 6, "com.calsalia.fm.plugin.action_longfor", "com.calsalia.fm.plugin.action_fm_new");
        plugin(sv, "100040", "主数据录入", 7, "com.calsalia.fm.plugin.action_longfor", "com.calsalia.fm.plugin.action_fm_master_data");
        plugin(sv, "100035", "品质检查", 8, "com.calsalia.quality.plugin.action_longfor", "com.calsalia.quality.plugin.action_new_quality");
        plugin(sv, "100036", "考勤打卡", 9, "com.calsalia.punching.plugin.action_longfor", "com.calsalia.punching.plugin.action_punching");
        plugin(sv, "100037", "巡更任务", 10, "com.calsalia.sc.plugin.action_longfor", "com.calsalia.sc.plugin.action_sc_mainlist");
        plugin(sv, "100038", "巡更点绑定", 11, "com.calsalia.sc.plugin.action_longfor", "com.calsalia.sc.plugin.action_nfc_bind");
        plugin(sv, "100041", "收费管理", 13, "com.calsalia.ppc.plugin.action_longfor", "");
        sv.insert("serviceId", "100050", "serviceName", "社区公告", "icon", "", "sort", "12",
                "entity", map("type", "1", "paramValue", "", "content", "",
                        "skipModel", "{\"entity\":{\"skno\":7000,\"url\":\"" + "@BASE@/ygapp/h5/notice.html\"}}"));
    }

    private static void plugin(Table sv, String id, String name, int sort, String content, String action) {
        String param = "{\"action\":\"" + action + "\",\"data\":\"\"}";
        sv.insert("serviceId", id, "serviceName", name, "icon", "", "sort", String.valueOf(sort),
                "entity", map("type", "3", "paramValue", param, "content", content,
                        "skipModel", "{\"entity\":{\"skno\":10000,\"pluginAction\":\"" + content + "\",\"pluginParam\":"
                                + Reply.GSON.toJson(param) + "}}"));
    }

    static void register(Routes r) {
        r.gw("/home/login_sdk", GatewayApi::loginSdk);
        r.gw(P + "/task/services", GatewayApi::services);
        r.gw(P + "/user/permission", GatewayApi::permission);
        r.gw(P + "/user/reddot/getUserRedDot", GatewayApi::redDot);
        r.gw(P + "/user/reddot/updateUserRedDot", GatewayApi::clearRedDot);
        r.gw(P + "/user/bindNotifyToken", GatewayApi::bindPushToken);
        r.gw(P + "/user/loginout", GatewayApi::logout);
        r.gw("/qdp-common-app/api/json/region/getRegionByThirdRegionId", GatewayApi::region);
        r.host("/h5/notice.html", req -> new Reply(200, "text/html;charset=UTF-8",
                "<html><body><h3>社区公告</h3><p>本周六上午进行消防演练，请各项目做好准备。</p></body></html>"
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** The gateway user of a request (saas_sessionId_online header), or null. */
    static Map<String, Object> me(Req r) {
        String s = r.header("saas_sessionId_online");
        return s == null || s.isEmpty() ? null : r.store.users().by("saasSessionIdOnline", s);
    }

    static Object loginSdk(Req r) {
        String thirdUserId = r.p("thirdUserId", "");
        String mobile = r.p("mobile", "");
        Map<String, Object> u = r.store.users().get(thirdUserId);
        if (u == null || !mobile.equals(u.get("telephone"))) {
            return gwFail(401, "用户不存在");
        }
        if (num(u.get("status")) != 1) {
            return gwFail(403, "账号未启用");
        }
        String session = Store.newToken();
        u.put("replacedSessionIdOnline", u.get("saasSessionIdOnline"));
        u.put("saasSessionIdOnline", session);
        u.put("qdAccessId", r.p("qdAccessId", ""));
        return gw(map("id", str(u.get("id")), "mobile", u.get("telephone"), "realName", u.get("name"),
                "saasSessionIdOnline", session));
    }

    static Object services(Req r) {
        if (me(r) == null) {
            return gwFail(401, "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : r.store.t("services").all()) {
            Map<String, Object> c = Table.copy(s);
            @SuppressWarnings("unchecked")
            Map<String, Object> e = new java.util.LinkedHashMap<>((Map<String, Object>) s.get("entity"));
            e.put("skipModel", str(e.get("skipModel")).replace("@BASE@", r.store.baseUrl));
            c.put("icon", r.store.baseUrl + "/ygapp/h5/img/service_" + s.get("serviceId") + ".png");
            c.put("entity", e);
            list.add(c);
        }
        list.sort(Comparator.comparingLong(m -> num(m.get("sort"))));
        return gw(map("serviceVoList", list));
    }

    static Object permission(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return gwFail(401, "请先登录");
        }
        return gw(map("permisson", map("createReportCRM", u.get("communityId") == null ? "0" : "1")));
    }

    /** Counters of waiting work per module, from the modules' own tables. */
    static Map<String, Integer> counters(Store s, Map<String, Object> u) {
        final String phone = str(u.get("telephone"));
        Map<String, Integer> c = new java.util.LinkedHashMap<>();
        c.put("reportingNum", s.t("crmReports").where(x -> phone.equals(str(x.get("reportPhone"))) && num(x.get("read")) == 0).size());
        c.put("equipmentNum", s.t("fmOrders", "orderId", 100001).where(x -> num(x.get("orderStatus")) == 1).size());
        c.put("qualityNum", s.t("qmTasks", "taskId", 300001).where(x -> num(x.get("taskStatus")) == 1).size());
        c.put("elevatorNum", s.t("evOrders", "orderId", 700001).where(x -> num(x.get("orderStatus")) == 1).size());
        return c;
    }

    /** Each counter counts what came after the user last opened that module (updateUserRedDot). */
    static Object redDot(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return gwFail(401, "请先登录");
        }
        Map<String, Object> dots = map();
        for (Map.Entry<String, Integer> e : counters(r.store, u).entrySet()) {
            long seen = num(u.get("redDotSeen_" + e.getKey()));
            dots.put(e.getKey(), (int) Math.max(0, e.getValue() - seen));
        }
        return gw(map("msgRedDot", dots));
    }

    static Object clearRedDot(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return gwFail(401, "请先登录");
        }
        String key = r.p("redDotKey", "");
        Integer now = counters(r.store, u).get(key);
        if (now == null) {
            return gwFail(400, "未知的红点类型");
        }
        u.put("redDotSeen_" + key, now);
        return gw(map("code", 200, "message", "成功"));
    }

    static Object bindPushToken(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return gwFail(401, "请先登录");
        }
        u.put("pushToken", r.p("deviceUniqueToken", ""));
        return gw(map("code", 200, "message", "绑定成功"));
    }

    static Object logout(Req r) {
        Map<String, Object> u = me(r);
        if (u != null) {
            u.remove("saasSessionIdOnline");
            u.remove("pushToken");
        }
        return gw(map("code", 200, "message", "退出成功"));
    }

    /** The community of a project code (the user's codeIdentification). */
    static Object region(Req r) {
        String code = r.p("regionId", "");
        Map<String, Object> xm = r.store.t("orgs").by("codeIdentification", code);
        if (xm == null || num(xm.get("level")) != 4) {
            return gwFail(404, "未找到对应园区");
        }
        Map<String, Object> pq = r.store.t("orgs").get(xm.get("pid"));
        return gw(map("communityId", str(xm.get("orgId")), "communityName", xm.get("orgnazationName"),
                "regionId", str(pq.get("orgId")), "regionName", pq.get("orgnazationName"),
                "organId", r.p("organId", "")));
    }
}
