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
        r.host("/h5/bill.html", FeeApi::billPage);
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
        List<String> units = new ArrayList<>();
        List<String> floors = new ArrayList<>();
        for (Map<String, Object> room : r.store.t("rooms").where(x -> b.equals(str(x.get("buildingId"))))) {
            String u = str(room.get("unitName")).replace("单元", "");
            String f = str(room.get("roomNum")).substring(0, 1);
            if (!units.contains(u)) {
                units.add(u);
            }
            if (!floors.contains(f)) {
                floors.add(f);
            }
        }
        return Mod.ok(map("unitList", units, "floorList", floors));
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
            if (!units.isEmpty() && !units.contains(str(room.get("unitId"))) && !units.contains(str(room.get("unitName")))
                    && !units.contains(str(room.get("unitName")).replace("单元", ""))) {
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

    /** isCancel "1": unpaid bills; "0": paid ones (history); by year, then month. */
    static Object bills(Req r) {
        boolean paid = "0".equals(r.p("isCancel", "1"));
        Map<String, Map<String, List<Map<String, Object>>>> byYear = new LinkedHashMap<>();
        for (Map<String, Object> b : unpaid(r.store, r.p("roomId", ""), paid)) {
            String ym = str(b.get("yearMonth"));
            byYear.computeIfAbsent(ym.substring(0, 4), k -> new LinkedHashMap<>()).computeIfAbsent(String.valueOf(Integer.parseInt(ym.substring(5))),
                    k -> new ArrayList<>()).add(b);
        }
        List<Map<String, Object>> years = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<Map<String, Object>>>> y : byYear.entrySet()) {
            List<Map<String, Object>> months = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> m : y.getValue().entrySet()) {
                double total = 0;
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> b : m.getValue()) {
                    double receive = Double.parseDouble(str(b.get("amountReceivable")));
                    double debt = Double.parseDouble(str(b.get("amountUncollected")));
                    total += paid ? receive : debt;
                    items.add(map("billId", str(b.get("id")), "feeName", b.get("feeName"), "beginDate", PunchApi.dayMs(str(b.get("startDate")), 0),
                            "endDate", PunchApi.dayMs(str(b.get("endDate")), 0), "num", 1, "price", Double.parseDouble(str(b.get("price"))),
                            "receAmount", receive, "debtAmount", debt));
                }
                months.add(map("billYear", y.getKey(), "billMonth", m.getKey(), "selected", false,
                        "monthBillDto", map("monthTotalAmount", total, "receBillList", items)));
            }
            years.add(map("billYear", y.getKey(), "billMonthList", months));
        }
        return Mod.ok(map("sendUrgedPaySMSFlag", true, "receBillOasYearVoList", years));
    }

    static Object smsText(Req r) {
        String text = "尊敬的" + r.p("personName", "业主") + "，您的房屋" + r.p("roomName", "") + "尚有物业费" + r.p("debtAmount", "")
                + "元未缴（" + r.p("feeName", "物业服务费") + "），请及时缴纳。";
        return Mod.ok(map("sendSMSMessage", text));
    }

    static Object sendSms(Req r) {
        String phone = r.p("mobileNo", "");
        if (!phone.matches("1\\d{10}")) {
            return Mod.fail(400, "手机号码不正确");
        }
        r.store.t("feeSms").insert("mobileNo", phone, "message", r.p("message", ""), "roomId", r.p("roomId", ""), "time", System.currentTimeMillis());
        return Mod.ok(map("sendUrgedPaySMSFlag", true, "toast", "短信已发送", "message", "短信已发送"));
    }

    /** A link to a page of the bills asked about, kept with their room and payer. */
    static Object h5Url(Req r) {
        List<String> ids = strings(r.json().get("billIds"));
        if (ids.isEmpty()) {
            return Mod.fail(400, "请选择账单");
        }
        Map<String, Object> link = r.store.t("billLinks").insert("roomId", r.p("roomId", ""), "roomName", r.p("roomName", ""),
                "personName", r.p("personName", ""), "billIds", String.join(",", ids));
        return Mod.ok(map("billH5Url", r.store.baseUrl + Routes.HOST + "/h5/bill.html?link=" + link.get("id")));
    }

    /** The payer's page of a bill link: each bill still due, and the total. */
    static Object billPage(Req r) {
        Map<String, Object> link = r.store.t("billLinks").get(r.p("link", ""));
        StringBuilder body = new StringBuilder(link == null ? "<p>账单不存在</p>"
                : "<h3>" + link.get("roomName") + " " + link.get("personName") + "</h3><ul>");
        double total = 0;
        for (String id : link == null ? new String[0] : str(link.get("billIds")).split(",")) {
            Map<String, Object> b = r.store.t("bills").get(id);
            if (b != null) {
                double due = Double.parseDouble(str(b.get("amountUncollected")));
                total += due;
                body.append("<li>").append(b.get("yearMonth")).append(" ").append(b.get("feeName")).append(" ")
                        .append(String.format("%.2f", due)).append("元</li>");
            }
        }
        if (link != null) {
            body.append("</ul><p>合计 ").append(String.format("%.2f", total)).append(" 元</p>");
        }
        return new Reply(200, "text/html;charset=UTF-8", ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
