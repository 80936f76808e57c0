package stubs.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Reply.map;
import static stubs.server.Reply.page;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * Fee collection (paylevyfee) under /gw/taldabex-hk/task/oasBill/...: communities, buildings,
 * units/floors, rooms in arrears (from the host's rooms, owners and bills), a room's bills, the
 * urging SMS and the bill's H5 link.
 */
final class FeeApi {

    private FeeApi() {
    }

    static final String P = "taldabex-hk/task/oasBill/";

    static void seed(Store s) {
        s.t("feeSms");
    }

    static void register(Routes r) {
        r.gw(P + "getRegionTreeList", FeeApi::regions);
        r.gw(P + "getBuildingListByRegionId", FeeApi::buildings);
        r.gw(P + "getUnitAndFloorListByBuildingId", FeeApi::unitsAndFloors);
        r.gw(P + "queryRoomListBySearch", FeeApi::rooms);
        r.gw(P + "queryBillListByPersonIdAndRoomId", FeeApi::bills);
        r.gw(P + "getOasBillSMSSendMessage", FeeApi::smsText);
        r.gw(P + "oasBillSendSMS", FeeApi::sendSms);
        r.gw(P + "getBillH5Url", FeeApi::h5Url);
        r.gw("taldabex-hk/im/contacts/getTaskProjectList", FeeApi::regions);
    }

    static Object regions(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> xm : r.store.t("orgs").where(o -> num(o.get("level")) == 4)) {
            out.add(map("regionId", str(xm.get("orgId")), "regionTreeName", xm.get("orgnazationName")));
        }
        return Mod.ok(map("regionTreeVoList", out));
    }

    private static List<Map<String, Object>> roomsOf(Store s, final String regionId) {
        return s.t("rooms").where(x -> regionId.isEmpty() || regionId.equals(str(x.get("communityId"))));
    }

    static Object buildings(Req r) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> room : roomsOf(r.store, r.p("regionId", ""))) {
            String id = str(room.get("buildingId"));
            out.putIfAbsent(id, map("id", id, "buildingId", id, "name", room.get("buildingName"), "buildingName", room.get("buildingName")));
        }
        List<Map<String, Object>> list = new ArrayList<>(out.values());
        return Mod.ok(map("buildingList", list, "list", list));
    }

    static Object unitsAndFloors(Req r) {
        final String b = r.p("buildingId", "");
        Map<String, Map<String, Object>> units = new LinkedHashMap<>();
        Map<String, Map<String, Object>> floors = new LinkedHashMap<>();
        for (Map<String, Object> room : r.store.t("rooms").where(x -> b.equals(str(x.get("buildingId"))))) {
            units.putIfAbsent(str(room.get("unitName")), map("id", str(room.get("unitId")), "name", room.get("unitName")));
            String f = str(room.get("roomNum")).substring(0, 1);
            floors.putIfAbsent(f, map("id", f, "name", f + "层"));
        }
        return Mod.ok(map("unitList", new ArrayList<>(units.values()), "floorList", new ArrayList<>(floors.values()),
                "units", new ArrayList<>(units.values()), "floors", new ArrayList<>(floors.values())));
    }

    private static List<Map<String, Object>> unpaid(Store s, final Object roomId, boolean paid) {
        return s.t("bills").where(b -> str(b.get("roomId")).equals(str(roomId)) && (num(b.get("paid")) == 1) == paid);
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        } else if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
            for (String x : e.getAsString().split(",")) {
                out.add(x.trim());
            }
        }
        return out;
    }

    static Object rooms(Req r) {
        final String region = r.p("regionId", "");
        final int payStatus = r.i("payStatus", 0);
        final String building = r.p("buildingNum", "");
        final List<String> units = strings(r.json().get("units"));
        final List<String> floors = strings(r.json().get("floors"));
        final String cond = r.p("conditions", "");
        List<Map<String, Object>> hit = new ArrayList<>();
        for (Map<String, Object> room : roomsOf(r.store, region)) {
            Map<String, Object> o = r.store.t("owners").by("roomId", room.get("id"));
            double debt = 0;
            for (Map<String, Object> b : unpaid(r.store, room.get("id"), false)) {
                debt += Double.parseDouble(str(b.get("amountUncollected")));
            }
            int status = debt > 0 ? 1 : 2;
            if (payStatus != 0 && payStatus != status) {
                continue;
            }
            if (!building.isEmpty() && !building.equals(str(room.get("buildingId"))) && !building.equals(str(room.get("buildingName")))) {
                continue;
            }
            if (!units.isEmpty() && !units.contains(str(room.get("unitId"))) && !units.contains(str(room.get("unitName")))) {
                continue;
            }
            if (!floors.isEmpty() && !floors.contains(str(room.get("roomNum")).substring(0, 1))) {
                continue;
            }
            String person = o == null ? "" : str(o.get("ownerName"));
            String phone = o == null ? "" : str(o.get("telephone"));
            if (!cond.isEmpty() && !str(room.get("roomName")).contains(cond) && !person.contains(cond) && !phone.contains(cond)) {
                continue;
            }
            List<Map<String, Object>> people = new ArrayList<>();
            if (o != null) {
                people.add(map("personId", str(o.get("id")), "personName", person, "mobileNo", phone, "prestoreAmount", 0f,
                        "isBankPay", 0, "debtAmount", (float) debt, "linkTypeName", "业主"));
            }
            hit.add(map("roomId", str(room.get("id")), "roomSign", room.get("roomName"), "roomOwnerSign", person, "payStatus", status,
                    "personId", o == null ? "" : str(o.get("id")), "personName", person, "mobileNo", phone, "buildingName", room.get("buildingName"),
                    "unit", room.get("unitName"), "prestoreAmount", 0f, "isBankPay", 0, "debtAmount", (float) debt, "urgedPayPeople", people));
        }
        int pageNum = r.i("pageNum", 1);
        int pageSize = r.i("pageSize", 20);
        return Mod.ok(map("pageSize", pageSize, "currentPage", pageNum, "totalCount", hit.size(),
                "pageCount", (hit.size() + pageSize - 1) / Math.max(1, pageSize), "urgedPayRoomVos", page(hit, pageNum, pageSize)));
    }

    /** isCancel "1": unpaid bills; "0": paid ones (history); grouped by year and month. */
    static Object bills(Req r) {
        boolean paid = "0".equals(r.p("isCancel", "1"));
        Map<String, List<Map<String, Object>>> byMonth = new LinkedHashMap<>();
        for (Map<String, Object> b : unpaid(r.store, r.p("roomId", ""), paid)) {
            byMonth.computeIfAbsent(str(b.get("yearMonth")), k -> new ArrayList<>()).add(map("id", str(b.get("id")), "feeName", b.get("feeName"),
                    "name", b.get("feeName"), "beginDate", b.get("startDate"), "endDate", b.get("endDate"), "price", b.get("price"), "num", "1",
                    "debtAmount", b.get("amountUncollected"), "receAmount", b.get("amountReceivable"), "selected", false));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byMonth.entrySet()) {
            double sum = 0;
            for (Map<String, Object> b : e.getValue()) {
                sum += Double.parseDouble(str(b.get("receAmount")));
            }
            list.add(map("billYear", e.getKey().substring(0, 4), "billMonth", e.getKey().substring(5), "debtAmount", String.format("%.2f", sum),
                    "monthBillDto", e.getValue(), "selected", false));
        }
        return Mod.ok(map("billList", list, "list", list));
    }

    static Object smsText(Req r) {
        String text = "尊敬的" + r.p("personName", "业主") + "，您的房屋" + r.p("roomName", "") + "尚有物业费" + r.p("debtAmount", "")
                + "元未缴（" + r.p("feeName", "物业服务费") + "），请及时缴纳。";
        return Mod.ok(map("content", text, "smsContent", text, "msgContent", text));
    }

    static Object sendSms(Req r) {
        String phone = r.p("mobileNo", "");
        if (!phone.matches("1\\d{10}")) {
            return Mod.fail(400, "手机号码不正确");
        }
        r.store.t("feeSms").insert("mobileNo", phone, "message", r.p("message", ""), "roomId", r.p("roomId", ""), "time", System.currentTimeMillis());
        return Mod.ok(map("message", "短信已发送"));
    }

    static Object h5Url(Req r) {
        String url = r.store.baseUrl + "/ygapp/h5/notice.html?roomId=" + r.p("roomId", "");
        return Mod.ok(map("url", url, "h5Url", url, "title", "物业费缴费通知", "description", r.p("roomName", "")));
    }
}
