package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Reply.fail;
import static stubs.server.Reply.map;
import static stubs.server.Reply.ok;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * Host API (/ygapp): the shell's login, home menu, projects, messages, update check, and the host
 * features (reward tasks, owner search, staff info, app config).
 */
final class HostApi {

    private HostApi() {
    }

    static final int TOKEN_INVALID = 102;

    // ------------------------------------------------------------------ seed

    static void seed(Store s) {
        // organisation tree: company (1) → district (2) → area (3) → project (4); a project is a community
        Table org = s.t("orgs");
        org.insert("id", 1L, "orgId", 1L, "pid", 0L, "level", 1, "orgnazationName", "华东区域公司", "codeIdentification", "ZGS01");
        org.insert("id", 11L, "orgId", 11L, "pid", 1L, "level", 2, "orgnazationName", "杭州大区", "codeIdentification", "DQ11");
        org.insert("id", 12L, "orgId", 12L, "pid", 1L, "level", 2, "orgnazationName", "宁波大区", "codeIdentification", "DQ12");
        org.insert("id", 111L, "orgId", 111L, "pid", 11L, "level", 3, "orgnazationName", "西湖片区", "codeIdentification", "PQ111");
        org.insert("id", 112L, "orgId", 112L, "pid", 11L, "level", 3, "orgnazationName", "滨江片区", "codeIdentification", "PQ112");
        org.insert("id", 121L, "orgId", 121L, "pid", 12L, "level", 3, "orgnazationName", "鄞州片区", "codeIdentification", "PQ121");
        org.insert("id", 1111L, "orgId", 5001L, "pid", 111L, "level", 4, "orgnazationName", "阳光花园", "codeIdentification", "XM5001");
        org.insert("id", 1112L, "orgId", 5002L, "pid", 111L, "level", 4, "orgnazationName", "翠湖苑", "codeIdentification", "XM5002");
        org.insert("id", 1121L, "orgId", 5003L, "pid", 112L, "level", 4, "orgnazationName", "江畔名邸", "codeIdentification", "XM5003");
        org.insert("id", 1211L, "orgId", 5004L, "pid", 121L, "level", 4, "orgnazationName", "金色家园", "codeIdentification", "XM5004");

        // rooms of each community: building / unit / room
        Table rooms = s.t("rooms", "id", 80001);
        for (Map<String, Object> p : org.where(r -> num(r.get("level")) == 4)) {
            for (int b = 1; b <= 2; b++) {
                for (int u = 1; u <= 2; u++) {
                    for (int f = 1; f <= 3; f++) {
                        for (int n = 1; n <= 2; n++) {
                            String room = f + "0" + n;
                            rooms.insert("communityId", p.get("orgId"), "communityName", p.get("orgnazationName"),
                                    "buildingName", b + "栋", "unitName", u + "单元", "roomNum", room,
                                    "roomName", b + "栋" + u + "单元" + room, "area", 89.5 + f * 10);
                        }
                    }
                }
            }
        }

        // owners (one per room for the first rooms of each community)
        Table owners = s.t("owners", "id", 60001);
        String[] names = {"陈明", "林芳", "黄伟", "周静", "吴刚", "徐丽", "孙强", "马琳"};
        int k = 0;
        for (Map<String, Object> room : rooms.all()) {
            if (k >= 32) {
                break;
            }
            String name = names[k % names.length];
            owners.insert("roomId", room.get("id"), "communityId", room.get("communityId"), "roomName", room.get("roomName"),
                    "name", name, "ownerName", name, "telephone", "1390000" + String.format("%04d", k + 1),
                    "sex", k % 2, "customerType", k % 3 == 0 ? 2 : 1, "idCard", "33010119800101" + String.format("%04d", k));
            k++;
        }

        // users: phone / password
        Table users = s.users();
        users.add(user(10001L, "13800000001", "123456", "张三", 0, "物业管家", 1));
        users.add(user(10002L, "13800000002", "123456", "李四", 1, "客服专员", 1));
        users.add(user(10003L, "13800000003", "123456", "王五", 0, "维修工程师", 1));
        users.add(user(10004L, "13800000004", "123456", "赵六", 1, "保洁主管", 0));
        selectProject(s, users.get(10001L), 5001L);
        selectProject(s, users.get(10003L), 5002L);
        selectProject(s, users.get(10004L), 5001L);
        // 13800000003 is logged in on another device: a login from here answers code 7 first
        Map<String, Object> elsewhere = users.get(10003L);
        elsewhere.put("accessToken", Store.newToken());
        elsewhere.put("deviceCode", "another-device");

        // home menu (moduleCode dispatch in HomeFragment)
        Table menus = s.t("menus");
        menus.insert("moduleCode", "wdrw", "title", "我的任务", "icon", "", "url", "", "isH5", 0, "sort", 1);
        menus.insert("moduleCode", "gdrwc", "title", "工单任务池", "icon", "", "url", "", "isH5", 0, "sort", 2);
        menus.insert("moduleCode", "yzcx", "title", "业主查询", "icon", "", "url", "", "isH5", 0, "sort", 3);
        menus.insert("moduleCode", "rba", "title", "日报", "icon", "", "url", "@BASE@/ygapp/h5/notice.html", "isH5", 1, "sort", 4);
        menus.insert("moduleCode", "xkhhy", "title", "新客户核验", "icon", "", "url", "", "isH5", 0, "sort", 5);
        menus.insert("moduleCode", "djgl", "title", "登记管理", "icon", "", "url", "", "isH5", 0, "sort", 6);
        menus.insert("moduleCode", "wyf", "title", "物业费", "icon", "", "url", "", "isH5", 0, "sort", 7);
        menus.insert("moduleCode", "srbwl", "title", "生日备忘录", "icon", "", "url", "", "isH5", 0, "sort", 8);

        // IM menu (owner messages tab)
        s.t("imMenus").insert("moduleCode", "yzxx", "title", "业主消息", "icon", "", "url", "");

        // splash ads
        long now = System.currentTimeMillis();
        s.t("ads").insert("taskName", "社区服务月", "taskType", 1, "adverImg", "@BASE@/ygapp/h5/img/ad.png", "adverImgId", 1,
                "adverImgUrl", "@BASE@/ygapp/h5/notice.html",
                "loadTime", 2, "startTimeYMD", Store.date(now - 30 * Store.DAY), "endTimeYMD", Store.date(now + 30 * Store.DAY),
                "startTimeHMS", "00:00", "endTimeHMS", "23:59", "jumpType", 0, "ifOpen", 1, "status", 1, "isDelete", 0,
                "orderNum", 1, "createTime", now, "version", 1);

        // app versions (update check); the release's APK sits in the upload store
        s.t("appVersions").insert("appCode", 1, "appVersion", "1.0.0", "deviceType", 1, "deviceName", "android",
                "downLoadUrl", "@BASE@" + Routes.UPLOAD + "/files/ygf-1.0.0.apk",
                "remark", "首个版本", "status", 1, "upgradeTime", Store.dateTime(now - Store.DAY),
                "upgradeType", 0, "createTime", now, "updateTime", now, "isDelete", 0, "orderNum", 1, "version", 1);
        s.files.put("ygf-1.0.0.apk", new Req.Part("file", "ygf-1.0.0.apk", "application/vnd.android.package-archive",
                "PK\u0005\u0006\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000".getBytes()));

        // app configuration per user
        s.t("appConfig");

        // messages: category 1 = work-order tab, 2 = system tab; msgType picks the icon and what a tap opens
        Table msgs = s.t("messages", "id", 30001);
        String crmJob = "{\"entity\":{\"skno\":10000,\"pluginAction\":\"com.calsalia.property.plugin.action_longfor\","
                + "\"pluginParam\":\"{\\\"toaction\\\":\\\"com.calsalia.property.plugin.action_jobdetail\\\",\\\"woid\\\":\\\"500001\\\"}\"}}";
        msgs.insert("userId", 10001L, "category", 1, "msgType", 88001, "title", "清欠任务", "content", "阳光花园1栋1单元101 有新的清欠任务。",
                "hasDetail", 1, "detailCode", "{\"roomCode\":\"R80001\"}", "createTime", now - 1800_000L);
        msgs.insert("userId", 10001L, "category", 1, "msgType", 88003, "title", "任务池", "content", "工单任务池有新的任务。",
                "hasDetail", 1, "detailCode", "", "createTime", now - 3600_000L);
        msgs.insert("userId", 10001L, "category", 1, "msgType", 1, "title", "工单提醒", "content", "您有一条新的报修工单待处理：楼道灯不亮。",
                "hasDetail", 1, "detailCode", crmJob, "createTime", now - 7200_000L);
        msgs.insert("userId", 10001L, "category", 2, "msgType", 2, "title", "系统通知", "content", "欢迎使用员工端，本周六 22:00 系统维护。",
                "hasDetail", 0, "detailCode", "", "createTime", now - 600_000L);
        msgs.insert("userId", 10001L, "category", 2, "msgType", 10, "title", "访客登记", "content", "刘洋 已完成来访登记。",
                "hasDetail", 1, "detailCode", "{\"registerId\":\"1\"}", "createTime", now - 5400_000L);
        msgs.insert("userId", 10001L, "category", 2, "msgType", 11, "title", "业主生日", "content", "今天有业主过生日，送上祝福吧。",
                "hasDetail", 1, "detailCode", "{\"communityId\":\"5001\",\"pushDate\":\"" + Store.date(now) + "\"}", "createTime", now - 9000_000L);
        msgs.insert("userId", 10001L, "category", 2, "msgType", 4, "title", "新客户核验", "content", "有新客户等待核验。",
                "hasDetail", 1, "detailCode", "", "createTime", now - 10800_000L);
        msgs.insert("userId", 10002L, "category", 2, "msgType", 2, "title", "系统通知", "content", "请先选择您管理的项目。",
                "hasDetail", 0, "detailCode", "", "createTime", now - 3600_000L);

        HostFeatures.seed(s);
    }

    static Map<String, Object> user(long id, String phone, String pwd, String name, int sex, String post, int status) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("telephone", phone);
        u.put("passWord", pwd);
        u.put("name", name);
        u.put("sex", sex);
        u.put("birthday", "1990-05-1" + (id % 10));
        u.put("headAddress", "");
        u.put("postNames", post);
        u.put("isMaintenance", "0");
        u.put("status", status);
        u.put("codeIdentification", "");
        return u;
    }

    /** Sets the user's project (community = project orgId) and the checkTree above it. */
    static boolean selectProject(Store s, Map<String, Object> u, long communityId) {
        Table org = s.t("orgs");
        Map<String, Object> xm = org.first(r -> num(r.get("level")) == 4 && num(r.get("orgId")) == communityId);
        if (xm == null) {
            return false;
        }
        Map<String, Object> pq = org.get(xm.get("pid"));
        Map<String, Object> dq = org.get(pq.get("pid"));
        Map<String, Object> zgs = org.get(dq.get("pid"));
        u.put("communityId", communityId);
        u.put("communityName", xm.get("orgnazationName"));
        u.put("codeIdentification", xm.get("codeIdentification"));
        u.put("checkTree", map("zgsId", str(zgs.get("id")), "zgsName", zgs.get("orgnazationName"),
                "dqId", str(dq.get("id")), "dqName", dq.get("orgnazationName"),
                "pqId", str(pq.get("id")), "pqName", pq.get("orgnazationName"),
                "xmId", str(xm.get("id")), "xmName", xm.get("orgnazationName")));
        return true;
    }

    /** The user as LoginSucessBean.UserInfon. */
    static Map<String, Object> userInfo(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "codeIdentification", "communityId", "communityName", "birthday", "headAddress",
                "isMaintenance", "postNames", "sex", "name", "accessToken", "passWord", "telephone", "checkTree"}) {
            if (u.get(k) != null) {
                m.put(k, u.get(k));
            }
        }
        return m;
    }

    /** The logged-in user of a host request (accessToken header), or null. */
    static Map<String, Object> me(Req r) {
        return r.store.userByToken(r.header("accessToken"));
    }

    static Map<String, Object> tokenInvalid() {
        return fail(TOKEN_INVALID, "登录已失效，请重新登录");
    }

    // ------------------------------------------------------------------ routes

    static void register(Routes r) {
        r.host("/adverConfig/adver/getAdverConfigList.json", HostApi::ads);
        r.host("/homePage/employee/login.json", HostApi::login);
        r.host("/homePage/employee/logout.json", HostApi::logout);
        r.host("/homePage/employee/refreshUserInfo.json", HostApi::refreshUserInfo);
        r.host("/personal/employee/checkVersionUpdate.json", HostApi::checkVersion);
        r.host("/homePage/msg/saveUserDevice.json", HostApi::saveDevice);
        r.host("/homePage/employee/getIMMenuByUseId.json", HostApi::imMenu);
        r.host("/homePage/employee/getAllMenuByUseId.json", HostApi::menus);
        r.host("/baseDataInfo/base/getRedDotList.json", HostApi::redDots);
        r.host("/baseDataInfo/base/getAppConfig.json", HostApi::getAppConfig);
        r.host("/baseDataInfo/base/saveAppConfig.json", HostApi::saveAppConfig);
        r.host("/homePage/employee/getCommunityInfoByUserId.json", HostApi::communities);
        r.host("/homePage/employee/saveUserCommunity.json", HostApi::saveUserCommunity);
        r.host("/payment/payment/getBUFListByComId.json", HostApi::roomsOfCommunity);
        r.prefix(Routes.HOST + "/h5/img/", req -> Reply.png(req.path.substring(req.path.lastIndexOf('/') + 1)));
        HostFeatures.register(r);
    }

    static Object ads(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : r.store.t("ads").all()) {
            if (num(a.get("status")) == 1 && num(a.get("isDelete")) == 0) {
                Map<String, Object> c = Table.copy(a);
                c.put("adverImg", str(a.get("adverImg")).replace("@BASE@", r.store.baseUrl));
                c.put("adverImgUrl", str(a.get("adverImgUrl")).replace("@BASE@", r.store.baseUrl));
                list.add(c);
            }
        }
        return ok(list);
    }

    static Object login(Req r) {
        String phone = r.p("userName", "");
        String pwd = r.p("passWord", "");
        int loginStatus = r.i("loginStatus", 0);
        String device = r.p("devicecode", r.header("devicecode") == null ? "" : r.header("devicecode"));
        Map<String, Object> u = r.store.users().by("telephone", phone);
        if (u == null) {
            return ok(map("code", 1));
        }
        if (!pwd.equals(u.get("passWord"))) {
            return ok(map("code", 2));
        }
        if (num(u.get("status")) != 1) {
            return ok(map("code", 6));
        }
        Object oldDevice = u.get("deviceCode");
        if (u.get("accessToken") != null && oldDevice != null && !oldDevice.equals(device) && loginStatus != 1) {
            return ok(map("code", 7));
        }
        u.put("accessToken", Store.newToken());
        u.put("deviceCode", device);
        u.put("lastLogin", System.currentTimeMillis());
        return ok(map("code", 0, "userInfo", userInfo(u)));
    }

    static Object logout(Req r) {
        Map<String, Object> u = me(r);
        if (u != null) {
            u.remove("accessToken");
            u.remove("deviceCode");
        }
        return ok(null);
    }

    static Object refreshUserInfo(Req r) {
        Map<String, Object> u = me(r);
        return u == null ? tokenInvalid() : ok(userInfo(u));
    }

    static Object checkVersion(Req r) {
        return ok(latestVersion(r.store));
    }

    /** The newest released version, its download link on this server. */
    static Map<String, Object> latestVersion(Store s) {
        Map<String, Object> latest = null;
        for (Map<String, Object> v : s.t("appVersions").all()) {
            if (num(v.get("status")) == 1 && (latest == null || num(v.get("appCode")) > num(latest.get("appCode")))) {
                latest = v;
            }
        }
        Map<String, Object> out = Table.copy(latest);
        out.put("downLoadUrl", str(out.get("downLoadUrl")).replace("@BASE@", s.baseUrl));
        return out;
    }

    static Object saveDevice(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", u.get("id"));
        for (Map.Entry<String, List<String>> e : r.params().entrySet()) {
            row.put(e.getKey(), e.getValue().get(0));
        }
        row.put("devicecode", r.header("devicecode"));
        row.put("devicemodel", r.header("devicemodel"));
        row.put("time", System.currentTimeMillis());
        Table devices = r.store.t("devices");
        Map<String, Object> old = devices.by("userId", u.get("id"));
        if (old != null) {
            old.putAll(row);
        } else {
            devices.add(row);
        }
        return ok(null);
    }

    static Object imMenu(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        // the owner-message menu comes with a selected project only
        if (u.get("communityId") == null) {
            return ok(new ArrayList<>());
        }
        return ok(Reply.copy(r.store.t("imMenus").all()));
    }

    static Object menus(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (u.get("communityId") == null) {
            return ok(out);
        }
        List<String> dots = redDotCodes(r.store, u);
        for (Map<String, Object> m : r.store.t("menus").all()) {
            Map<String, Object> c = Table.copy(m);
            c.put("redDot", dots.contains(str(m.get("moduleCode"))) ? "1" : "0");
            c.put("url", str(m.get("url")).replace("@BASE@", r.store.baseUrl));
            c.put("icon", r.store.baseUrl + "/ygapp/h5/img/menu_" + m.get("moduleCode") + ".png");
            out.add(c);
        }
        return ok(out);
    }

    static Object redDots(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String code : redDotCodes(r.store, u)) {
            out.add(map("moduleCode", code));
        }
        return ok(out);
    }

    /** Modules that have something waiting for the user. */
    static List<String> redDotCodes(Store s, Map<String, Object> u) {
        List<String> out = new ArrayList<>();
        final Object uid = u.get("id");
        final Object cid = u.get("communityId");
        if (!s.t("rewardTasks").where(t -> num(t.get("status")) == 1 && str(t.get("communityId")).equals(str(cid))).isEmpty()) {
            out.add("gdrwc");
        }
        // my tasks: someone is waiting for approval on a task I own
        for (Map<String, Object> t : s.t("rewardTasks").where(t -> str(uid).equals(str(t.get("taskOwnerId"))))) {
            final Object w = t.get("workerOrderId");
            if (!s.t("taskJoins").where(j -> str(w).equals(str(j.get("workerOrderId"))) && num(j.get("status")) == 1).isEmpty()) {
                out.add("wdrw");
                break;
            }
        }
        if (!s.t("registers").where(g -> num(g.get("status")) == 0 && str(g.get("communityId")).equals(str(cid))).isEmpty()) {
            out.add("djgl");
        }
        return out;
    }

    static Object getAppConfig(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> c = r.store.t("appConfig").by("userId", u.get("id"));
        if (c == null) {
            c = r.store.t("appConfig").insert("userId", u.get("id"), "registerVoice", 0);
        }
        return ok(Table.copy(c));
    }

    static Object saveAppConfig(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> c = r.store.t("appConfig").by("userId", u.get("id"));
        if (c == null) {
            c = r.store.t("appConfig").insert("userId", u.get("id"), "registerVoice", 0);
        }
        for (Map.Entry<String, List<String>> e : r.params().entrySet()) {
            if (!"userId".equals(e.getKey()) && !e.getKey().isEmpty()) {
                String v = e.getValue().get(0);
                c.put(e.getKey(), v.matches("-?\\d+") ? (Object) Long.parseLong(v) : v);
            }
        }
        return ok(Table.copy(c));
    }

    /** The org tree down to the projects whose name contains communityName. */
    static Object communities(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        String q = r.p("communityName", "");
        Table org = r.store.t("orgs");
        List<Map<String, Object>> roots = new ArrayList<>();
        for (Map<String, Object> root : org.where(o -> num(o.get("level")) == 1)) {
            Map<String, Object> n = node(org, root, q);
            if (n != null) {
                roots.add(n);
            }
        }
        return ok(roots);
    }

    private static Map<String, Object> node(Table org, Map<String, Object> o, String q) {
        Map<String, Object> n = new LinkedHashMap<>();
        for (String k : new String[]{"id", "orgId", "pid", "orgnazationName", "codeIdentification"}) {
            n.put(k, o.get(k));
        }
        n.put("communitName", o.get("orgnazationName"));
        final Object id = o.get("id");
        if (num(o.get("level")) == 4) {
            return q.isEmpty() || str(o.get("orgnazationName")).contains(q) ? n : null;
        }
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> c : org.where(x -> num(x.get("pid")) == num(id))) {
            Map<String, Object> cn = node(org, c, q);
            if (cn != null) {
                children.add(cn);
            }
        }
        if (children.isEmpty() && !q.isEmpty()) {
            return null;
        }
        n.put("children", children);
        return n;
    }

    static Object saveUserCommunity(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        long cid = r.l("communityId", -1);
        if (!selectProject(r.store, u, cid)) {
            return fail(101, "项目不存在");
        }
        return ok(map("id", str(cid), "val", u.get("communityName"), "status", 1, "ismain", 1, "info", "切换成功"));
    }

    /** Building (type 1) → unit (type 2) → room (type 3) tree of a community. */
    static Object roomsOfCommunity(Req r) {
        final long cid = r.l("communityId", -1);
        Map<Long, Map<String, Object>> buildings = new LinkedHashMap<>();
        Map<Long, Map<String, Object>> units = new LinkedHashMap<>();
        for (Map<String, Object> room : r.store.t("rooms").where(x -> num(x.get("communityId")) == cid)) {
            long b = num(room.get("buildingId"));
            long u = num(room.get("unitId"));
            Map<String, Object> bn = buildings.get(b);
            if (bn == null) {
                bn = map("id", b, "pid", cid, "name", room.get("buildingName"), "type", 1, "children", new ArrayList<>());
                buildings.put(b, bn);
            }
            Map<String, Object> un = units.get(u);
            if (un == null) {
                un = map("id", u, "pid", b, "name", room.get("unitName"), "type", 2, "children", new ArrayList<>());
                units.put(u, un);
                VerifyApi.children(bn).add(un);
            }
            VerifyApi.children(un).add(map("id", room.get("id"), "pid", u, "parentId", u, "name", room.get("roomNum"), "type", 3));
        }
        return ok(new ArrayList<>(buildings.values()));
    }
}
