package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.HostApi.me;
import static stubs.server.HostApi.tokenInvalid;
import static stubs.server.Reply.fail;
import static stubs.server.Reply.map;
import static stubs.server.Reply.ok;
import static stubs.server.Reply.page;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/** New-customer verification (VerificationUrl, host API): pending/checked lists, pass, refuse, details, rooms. */
final class VerifyApi {

    private VerifyApi() {
    }

    static final String P = "/manager/employee/";

    static void register(Routes r) {
        r.host(P + "unCheckManage.json", req -> list(req, true));
        r.host(P + "getCheckManage.json", req -> list(req, false));
        r.host(P + "getOneManage.json", VerifyApi::one);
        r.host(P + "getCommunityList.json", VerifyApi::communities);
        r.host(P + "checkManage.json", VerifyApi::pass);
        r.host(P + "checkOwer.json", VerifyApi::pass);
        r.host(P + "checkNoPassManage.json", VerifyApi::refuse);
        r.host(P + "getDetailManage.json", VerifyApi::detail);
        r.host(P + "getAllRoomInfoByCommunity.json", VerifyApi::rooms);
    }

    private static Map<String, Object> info(Map<String, Object> v) {
        return map("id", v.get("id"), "name", v.get("name"), "phone", v.get("phone"), "room", v.get("room"), "zuName", v.get("zuName"),
                "recordName", v.get("recordName"), "recordTime", num(v.get("recordTime")), "checkTime", num(v.get("checkTime")),
                "dataCome", 1, "passType", v.get("passType"), "workCome", v.get("workCome"), "remark", v.get("remark"),
                "appVersion", 1, "bizType", 1, "editName", v.get("editName"));
    }

    static Object list(Req r, boolean pending) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        final String cid = str(u.get("communityId"));
        List<Map<String, Object>> all = r.store.t("verifications").where(v -> cid.equals(str(v.get("communityId")))
                && (pending != Boolean.TRUE.equals(v.get("checked"))));
        List<Map<String, Object>> out = new ArrayList<>();
        int pageNo = r.i("pageIndex", 1);
        int size = r.i("pageSize", 20);
        for (Map<String, Object> v : page(all, pageNo, size)) {
            out.add(info(v));
        }
        return ok(map("pageIndex", pageNo, "pageSize", size, "totalcount", all.size(), "list", out));
    }

    static Object one(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> v = r.store.t("verifications").get(r.p("id"));
        if (v == null) {
            return fail(101, "记录不存在");
        }
        return ok(map("status", Boolean.TRUE.equals(v.get("checked")) ? 1 : 0, "list", map("id", v.get("id"), "name", v.get("name"),
                "room", v.get("room"), "isOwner", v.get("isOwner"), "communityId", v.get("communityId"), "orgId", v.get("orgId"),
                "zuName", v.get("zuName"), "idcard", v.get("idcard"), "sex", v.get("sex"), "phone", v.get("phone"), "roomId", v.get("roomId"),
                "cusType", v.get("cusType"), "recordName", v.get("recordName"), "remark", v.get("remark"), "dataCome", v.get("dataCome"))));
    }

    /** The org tree of the picker: company → district → area → project (code = orgId; a project's code is its community id). */
    static Object communities(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Table org = r.store.t("orgs");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> root : org.where(o -> num(o.get("level")) == 1)) {
            out.add(orgNode(org, root));
        }
        return ok(out);
    }

    private static Map<String, Object> orgNode(Table org, Map<String, Object> o) {
        Map<String, Object> n = map("id", o.get("id"), "name", o.get("orgnazationName"), "pid", o.get("pid"), "code", o.get("orgId"),
                "codeIdentification", o.get("codeIdentification"));
        if (num(o.get("level")) < 4) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> c : org.where(x -> num(x.get("pid")) == num(o.get("id")))) {
                children.add(orgNode(org, c));
            }
            n.put("children", children);
        }
        return n;
    }

    static Object pass(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> v = r.store.t("verifications").get(r.p("id"));
        if (v == null || Boolean.TRUE.equals(v.get("checked"))) {
            return fail(101, "该记录已处理");
        }
        if (!r.has("name")) {
            return fail(101, "请输入姓名");
        }
        for (String k : new String[]{"name", "idcard", "cusType", "remark", "zuName", "room", "orgId", "communityId", "roomId", "recordName"}) {
            if (r.has(k)) {
                v.put(k, r.p(k));
            }
        }
        if (r.has("sex")) {
            v.put("sex", String.valueOf(r.i("sex", 3)));
        }
        v.put("isOwner", r.p("isOwner", "0"));
        v.put("checked", true);
        v.put("passType", 1);
        v.put("checkTime", System.currentTimeMillis());
        v.put("editName", u.get("name"));
        v.put("manageId", u.get("id"));
        return ok(null);
    }

    static Object refuse(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> v = r.store.t("verifications").get(r.p("id"));
        if (v == null || Boolean.TRUE.equals(v.get("checked"))) {
            return fail(101, "该记录已处理");
        }
        if (!r.has("reason")) {
            return fail(101, "请输入不通过原因");
        }
        v.put("checked", true);
        v.put("passType", 2);
        v.put("passReason", r.p("reason"));
        v.put("checkTime", System.currentTimeMillis());
        v.put("editName", u.get("name"));
        v.put("manageId", u.get("id"));
        return ok(null);
    }

    static Object detail(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> v = r.store.t("verifications").get(r.p("id"));
        if (v == null) {
            return fail(101, "记录不存在");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> original = (Map<String, Object>) v.get("original");
        Map<String, Object> before = original == null ? Table.copy(v) : new LinkedHashMap<>(original);
        before.remove("original");
        Map<String, Object> after = Table.copy(v);
        after.remove("original");
        for (Map<String, Object> c : java.util.Arrays.asList(before, after)) {
            c.put("checkTime", num(v.get("checkTime")));
            c.put("manageId", num(v.get("manageId")));
        }
        List<Map<String, Object>> pair = new ArrayList<>();
        pair.add(before);
        pair.add(after);
        return ok(pair);
    }

    /** building (code = building id) → unit → floor (the room number's first digit) → room (code = room id). */
    static Object rooms(Req r) {
        final long cid = r.l("communityId", -1);
        Map<Long, Map<String, Object>> nodes = new LinkedHashMap<>();
        List<Map<String, Object>> buildings = new ArrayList<>();
        for (Map<String, Object> room : r.store.t("rooms").where(x -> num(x.get("communityId")) == cid)) {
            long b = num(room.get("buildingId"));
            long u = num(room.get("unitId"));
            String floor = str(room.get("roomNum")).substring(0, 1);
            long f = u * 10 + Long.parseLong(floor);
            Map<String, Object> bn = nodes.get(b);
            if (bn == null) {
                bn = map("name", room.get("buildingName"), "code", b, "pid", cid, "children", new ArrayList<>());
                nodes.put(b, bn);
                buildings.add(bn);
            }
            Map<String, Object> un = nodes.get(u);
            if (un == null) {
                un = map("name", room.get("unitName"), "code", u, "pid", b, "children", new ArrayList<>());
                nodes.put(u, un);
                children(bn).add(un);
            }
            Map<String, Object> fn = nodes.get(f);
            if (fn == null) {
                fn = map("name", floor + "层", "code", f, "pid", u, "children", new ArrayList<>());
                nodes.put(f, fn);
                children(un).add(fn);
            }
            children(fn).add(map("name", room.get("roomNum"), "code", room.get("id"), "pid", f, "parentId", f));
        }
        return ok(map("list", buildings));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> children(Map<String, Object> n) {
        return (List<Map<String, Object>>) n.get("children");
    }
}
