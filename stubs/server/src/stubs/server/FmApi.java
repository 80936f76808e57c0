package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Reply.map;
import static stubs.server.Reply.page;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * FM (facility management) module under /gw/qdp-pyramid-api/api/json/...: silent login, base data
 * (regions, groups, equipment, order types, handlers, reasons), repair orders (category 13: status
 * 1 wait assign, 2 received, 3 processing, 4 finished, 5 evaluated) and plan orders (category 99),
 * with grab / assign / handle / reply / forward / finish / evaluate; master data and ledgers.
 */
final class FmApi {

    private FmApi() {
    }

    static final String P = "qdp-pyramid-api/api/json/";
    /** The readings a meter order's finish sends (an ordinary meter's two, a 尖峰谷平 meter's eight), kept on the order and its 完成 entry. */
    static final String[] READINGS = {"ordinaryNum", "newOrdinaryNum", "tipPeakNum", "peakNum", "valleyNum", "flatNum",
            "newTipPeakNum", "newPeakNum", "newValleyNum", "newFlatNum"};

    static void seed(Store s) {
        Table regions = s.t("fmRegions");
        Table groups = s.t("fmGroups");
        Table equip = s.t("fmEquipment", "equipmentId", 7001);
        Table facility = s.t("fmFacility", "facilityId", 7501);
        // the seeded data changed a minute ago: a sync the app stamps to the second right after a reset finds it unchanged
        String seeded = String.valueOf(System.currentTimeMillis() - 60000);
        for (Map<String, Object> p : s.t("orgs").where(o -> num(o.get("level")) == 4)) {
            String rid = str(p.get("orgId"));
            regions.insert("regionId", rid, "regionName", p.get("orgnazationName"), "updatatime", seeded, "meterUpdatatime", seeded, "regionType", 1);
            for (int g = 1; g <= 2; g++) {
                String gid = rid + "0" + g;
                String gname = g == 1 ? "地下车库" : "1号楼";
                groups.insert("groupId", gid, "groupName", gname, "regionId", rid);
                equip.insert("equipmentCode", "EQ" + gid, "equipmentName", g == 1 ? "排水泵" : "1号电梯", "equipmentCategoryId", g == 1 ? "301" : "302",
                        "equipmentCategoryName", g == 1 ? "给排水设备" : "电梯设备", "regionId", rid, "regionName", p.get("orgnazationName"), "groupId", gid, "groupName", gname,
                        "location", gname, "qrCodeRelation", "QR-EQ-" + gid, "fmBrandId", "1", "fmBrandName", "通用", "status", 1,
                        "managementGranularity", "1", "keyParameterName", "功率", "classificationLevel", 2, "superiorId", "0",
                        "enableTime", Store.date(System.currentTimeMillis() - 365 * Store.DAY));
                facility.insert("facilityCode", "FA" + gid, "facilityName", g == 1 ? "消防栓" : "单元门禁", "facilityCategoryId", "401",
                        "facilityCategoryName", "公共设施", "regionId", rid, "regionName", p.get("orgnazationName"), "groupId", gid, "groupName", gname, "location", gname,
                        "qrCodeRelation", "QR-FA-" + gid, "status", 1, "superiorId", "0", "managementGranularity", "2",
                        "enableTime", Store.date(System.currentTimeMillis() - 365 * Store.DAY));
            }
        }
        // a scrapped pump of 阳光花园 (status 3): its code stays bound to it
        equip.insert("equipmentCode", "EQ500199", "equipmentName", "旧水泵", "equipmentCategoryId", "301", "equipmentCategoryName", "给排水设备",
                "regionId", "5001", "regionName", "阳光花园", "groupId", "500102", "groupName", "1号楼", "location", "1号楼", "qrCodeRelation", "QR-EQ-500199",
                "fmBrandId", "1", "fmBrandName", "通用", "status", 3, "managementGranularity", "1", "keyParameterName", "功率", "classificationLevel", 2, "superiorId", "0");
        // per-user FM account (by host user id): the projects the user works in, whether orders may be created (2),
        // whether a finish records fault parts and causes (2) or only whether the repair is done (1), and whether work is
        // paid by the piece (integral 2: a finish gives its work hours and each helper's share) or not (0)
        Table accounts = s.t("fmAccounts");
        accounts.insert("userId", "10001", "regions", "5001,5002", "createFlag", 2, "partCause", 1, "integral", 0);
        accounts.insert("userId", "10002", "regions", "5001", "createFlag", 1, "partCause", 2, "integral", 2);
        // category trees (the root of each tree has superiorId "-1"), brands per category, parts and causes per category
        Table eqCat = s.t("fmEquipCategories");
        eqCat.insert("equipmentCategoryId", "300", "equipmentCategoryName", "设备", "superiorId", "-1", "classificationLevel", "-1", "keyParameterName", "");
        eqCat.insert("equipmentCategoryId", "301", "equipmentCategoryName", "给排水设备", "superiorId", "300", "classificationLevel", "1", "keyParameterName", "功率");
        eqCat.insert("equipmentCategoryId", "302", "equipmentCategoryName", "电梯设备", "superiorId", "300", "classificationLevel", "1", "keyParameterName", "载重");
        Table faCat = s.t("fmFacilityCategories");
        faCat.insert("factilityCategoryId", "400", "factilityCategoryName", "设施", "superiorId", "-1", "classificationLevel", "-1");
        faCat.insert("factilityCategoryId", "401", "factilityCategoryName", "公共设施", "superiorId", "400", "classificationLevel", "1");
        Table brands = s.t("fmBrands");
        brands.insert("fmBrandId", "1", "fmBrandName", "通用", "categoryId", "301");
        brands.insert("fmBrandId", "2", "fmBrandName", "格兰富", "categoryId", "301");
        brands.insert("fmBrandId", "3", "fmBrandName", "通力", "categoryId", "302");
        Table parts = s.t("fmParts");
        parts.insert("partId", 11L, "partName", "电机", "categoryId", "301");
        parts.insert("partId", 12L, "partName", "轴承", "categoryId", "301");
        parts.insert("partId", 21L, "partName", "曳引机", "categoryId", "302");
        Table causes = s.t("fmCauses");
        causes.insert("causeId", 1L, "causeName", "老化磨损");
        causes.insert("causeId", 2L, "causeName", "人为损坏");
        // meters of each project, for meter orders
        Table meters = s.t("fmMeters");
        meters.insert("equipmentCode", "DB-001", "equipmentName", "地库电表", "regionId", "5001", "groupId", "500101", "meterType", "1");
        meters.insert("equipmentCode", "SB-001", "equipmentName", "1号楼水表", "regionId", "5001", "groupId", "500102", "meterType", "2");
        meters.insert("equipmentCode", "DB-101", "equipmentName", "配电房电表", "regionId", "5002", "groupId", "500201", "meterType", "1");
        Table types = s.t("fmOrderTypes", "orderTypeId", 1);
        types.insert("orderTypeId", "1", "orderTypeName", "给排水", "superiorId", "-1", "hasChild", true);
        s.t("fmLabels").insert("orderTypeId", "111", "orderTypeName", "更换阀门", "superiorId", "11");
        s.t("fmLabels").insert("orderTypeId", "211", "orderTypeName", "更换灯具", "superiorId", "21");
        types.insert("orderTypeId", "2", "orderTypeName", "电气", "superiorId", "-1", "hasChild", true);
        types.insert("orderTypeId", "11", "orderTypeName", "水管漏水", "superiorId", "1", "hasChild", false);
        types.insert("orderTypeId", "12", "orderTypeName", "下水道堵塞", "superiorId", "1", "hasChild", false);
        types.insert("orderTypeId", "21", "orderTypeName", "照明故障", "superiorId", "2", "hasChild", false);
        Table notEquip = s.t("fmNotEquipReasons");
        notEquip.insert("fmLabelId", 501L, "causeTypeName", "非设备问题");
        notEquip.insert("fmLabelId", 502L, "causeTypeName", "业主自用设施");
        s.t("fmFixCompanies").insert("fixCompanyId", "FC1", "fixCompanyName", "杭州安居维保有限公司");
        s.t("fmFixCompanies").insert("fixCompanyId", "FC2", "fixCompanyName", "浙江联达机电工程公司");
        s.t("fmDict").insert("dictId", 1L, "dictName", "响应及时");
        s.t("fmDict").insert("dictId", 2L, "dictName", "处理专业");
        s.t("fmDict").insert("dictId", 3L, "dictName", "态度友好");

        long now = System.currentTimeMillis();
        Table orders = s.t("fmOrders", "orderId", 100001);
        String[] contents = {"地库排水泵异响", "1号楼走廊灯不亮", "消防栓水压不足", "单元门禁无法刷卡", "地库积水", "电梯按钮失灵"};
        for (int i = 0; i < contents.length; i++) {
            int status = i < 2 ? 1 : i < 3 ? 2 : i < 4 ? 3 : i < 5 ? 4 : 9;
            String rid = "5001";
            String gid = rid + "0" + (i % 2 + 1);
            Map<String, Object> eq = equip.by("groupId", gid);
            orders.insert("orderCode", "FM" + (20260001 + i), "orderContent", contents[i], "content", contents[i], "orderStatus", status,
                    "orderCategory", 13, "orderCategoryName", "报修工单", "orderTypeId", i % 2 == 0 ? 1 : 2, "orderTypeName", i % 2 == 0 ? "给排水" : "电气",
                    "orderTypeDetailId", i % 2 == 0 ? 11 : 21, "orderTypeDetailName", i % 2 == 0 ? "水管漏水" : "照明故障",
                    "regionId", rid, "regionName", "阳光花园", "groupId", num(gid), "groupName", eq.get("groupName"), "location", eq.get("location"),
                    "targetId", str(eq.get("equipmentId")), "targetType", 2, "targetCode", eq.get("equipmentCode"), "targetName", eq.get("equipmentName"),
                    "targetLocation", eq.get("location"), "targetCategoryId", eq.get("equipmentCategoryId"), "equipmentCode", eq.get("equipmentCode"),
                    "qrCodeRelation", eq.get("qrCodeRelation"), "createTime", String.valueOf(now - (6 - i) * 3600_000L), "createUserName", "李四",
                    "infromPhone", "13800000002", "orderSource", 1, "orderSourceName", "APP", "handlerId", status >= 2 ? "10001" : "",
                    "handlerName", status >= 2 ? "张三" : "", "handlerTime", status >= 2 ? String.valueOf(now - 3600_000L) : "",
                    "handleTime", status >= 2 ? String.valueOf(now - 3600_000L) : "", "finishTime", status >= 4 ? String.valueOf(now - 600_000L) : "",
                    "evaluate", status == 9, "scheduleGroupType", 1, "ifLift", 0, "ifHang", 0, "isScan", 0, "supplierId", "",
                    "planStartTime", "", "planEndTime", "", "reviews", reported("李四", contents[i], now - (6 - i) * 3600_000L));
        }
        // plan (inspection / maintenance) orders with check items
        for (int i = 0; i < 3; i++) {
            Map<String, Object> eq = equip.by("groupId", "5001" + "0" + (i % 2 + 1));
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(checkItem(i * 10 + 1, "C01", "运行声音", "运行无异响", 5, "正常,异常"));
            Map<String, Object> num = checkItem(i * 10 + 2, "C02", "运行电流(A)", "10~20A", 4, "");
            num.put("thresholdLower", 10);
            num.put("thresholdUpper", 20);
            num.put("lastNum", "15");
            num.put("numType", 1);
            num.put("unitName", "A");
            items.add(num);
            items.add(checkItem(i * 10 + 3, "C03", "现场照片", "拍摄设备全貌", 1, ""));
            String plan = i == 2 ? "月度保养计划" : "日常巡检计划";
            orders.insert("orderCode", "PL" + (20260101 + i), "orderContent", (i == 2 ? "月度保养：" : "日常巡检：") + eq.get("equipmentName"),
                    "content", "设备巡检", "name", plan, "orderStatus", i + 1, "orderCategory", 99, "planCategory", i == 2 ? 11 : 10,
                    "orderCategoryName", i == 2 ? "保养工单" : "巡检工单", "workType", i == 2 ? 2 : 1, "regionId", "5001", "regionName", "阳光花园",
                    "groupId", num(eq.get("groupId")), "groupName", eq.get("groupName"), "location", eq.get("location"),
                    "targetId", str(eq.get("equipmentId")), "targetType", 2, "targetCode", eq.get("equipmentCode"), "targetName", eq.get("equipmentName"),
                    "targetLocation", eq.get("location"), "managementGranularityName", "单台", "equipmentId", num(eq.get("equipmentId")),
                    "qrCodeRelation", eq.get("qrCodeRelation"), "planStartTime", String.valueOf(now), "planEndTime", String.valueOf(now + 3 * Store.DAY),
                    "remainDay", 3, "isScan", 2, "scheduleGroupType", 1, "createTime", String.valueOf(now - Store.DAY), "createUserName", "系统",
                    "handlerId", i >= 1 ? "10001" : "", "handlerName", i >= 1 ? "张三" : "", "handleTime", i >= 1 ? String.valueOf(now) : "",
                    "handlerTime", i >= 1 ? String.valueOf(now) : "", "finishTime", "", "orderSource", 3, "orderSourceName", "计划生成",
                    "items", items, "reviews", reported("系统", "计划生成", now - Store.DAY));
        }
        // a meter-change order (category 14) being processed by 张三
        Map<String, Object> meter = equip.by("groupId", "500101");
        orders.insert("orderCode", "MT20260001", "orderContent", "更换地库电表", "content", "更换地库电表", "orderStatus", 3, "orderCategory", 14,
                "orderCategoryName", "换表工单", "orderTypeId", 0, "orderTypeName", "换表", "orderTypeDetailId", 0, "orderTypeDetailName", "电表更换", "regionId", "5001", "regionName", "阳光花园",
                "groupId", num(meter.get("groupId")), "groupName", meter.get("groupName"), "location", meter.get("location"), "targetId", str(meter.get("equipmentId")),
                "targetType", 2, "targetCode", "DB-001", "targetName", "地库电表", "targetLocation", meter.get("location"), "meterType", "1", "meterCode", "DB-001",
                "meterNewCode", "DB-002", "createTime", String.valueOf(now - Store.DAY), "createUserName", "系统", "infromPhone", "0571-88886666", "orderSource", 3, "orderSourceName", "计划生成",
                "handlerId", "10001", "handlerName", "张三", "handlerTime", String.valueOf(now), "handleTime", String.valueOf(now), "finishTime", "",
                "evaluate", false, "scheduleGroupType", 1, "ifLift", 0, "ifHang", 0, "isScan", 0, "supplierId", "", "planStartTime", "", "planEndTime", "",
                "reviews", reported("系统", "更换地库电表", now - Store.DAY));
        // a meter-reading order (category 15) waiting to be taken
        orders.insert("orderCode", "MT20260002", "orderContent", "1号楼水表抄表", "content", "1号楼水表抄表", "orderStatus", 1, "orderCategory", 15,
                "orderCategoryName", "抄表工单", "orderTypeId", 0, "orderTypeName", "抄表", "orderTypeDetailId", 0, "orderTypeDetailName", "水表抄表", "regionId", "5001", "regionName", "阳光花园",
                "groupId", 500102, "groupName", "1号楼", "location", "1号楼", "targetId", "", "targetType", 2, "targetCode", "SB-001", "targetName", "1号楼水表",
                "targetLocation", "1号楼", "meterType", "2", "meterCode", "SB-001", "createTime", String.valueOf(now - Store.DAY), "createUserName", "系统", "infromPhone", "0571-88886666",
                "orderSource", 3, "orderSourceName", "计划生成", "handlerId", "", "handlerName", "", "handlerTime", "", "handleTime", "", "finishTime", "",
                "evaluate", false, "scheduleGroupType", 1, "ifLift", 0, "ifHang", 0, "isScan", 0, "supplierId", "", "planStartTime", "", "planEndTime", "",
                "reviews", reported("系统", "1号楼水表抄表", now - Store.DAY));
        // a repair order on a lift, taken by 张三: it may be forwarded to the elevator module, where its lift is 1号电梯 (7002)
        Map<String, Object> lift = equip.by("groupId", "500102");
        orders.insert("orderCode", "FM20260099", "orderContent", "1号电梯困人", "content", "1号电梯困人", "orderStatus", 2, "orderCategory", 13,
                "orderCategoryName", "报修工单", "orderTypeId", 2, "orderTypeName", "电气", "orderTypeDetailId", 21, "orderTypeDetailName", "照明故障",
                "regionId", "5001", "regionName", "阳光花园", "groupId", 500102, "groupName", lift.get("groupName"), "location", lift.get("location"),
                "targetId", str(lift.get("equipmentId")), "targetType", 2, "targetCode", lift.get("equipmentCode"), "targetName", lift.get("equipmentName"),
                "targetLocation", lift.get("location"), "targetCategoryId", lift.get("equipmentCategoryId"), "equipmentCode", lift.get("equipmentCode"),
                "qrCodeRelation", lift.get("qrCodeRelation"), "createTime", String.valueOf(now - 7200_000L), "createUserName", "李四",
                "infromPhone", "13800000002", "orderSource", 1, "orderSourceName", "APP", "handlerId", "10001", "handlerName", "张三",
                "handlerTime", String.valueOf(now - 3600_000L), "handleTime", String.valueOf(now - 3600_000L), "finishTime", "", "evaluate", false,
                "scheduleGroupType", 1, "ifLift", 1, "relateEquipmentLiftId", 7002, "ifHang", 0, "isScan", 0, "supplierId", "",
                "planStartTime", "", "planEndTime", "", "reviews", reported("李四", "1号电梯困人", now - 7200_000L));
    }

    /** An order's history starts with its report (the detail screens read the first entry's attachments). */
    static List<Map<String, Object>> reported(String who, String content, long time) {
        List<Map<String, Object>> reviews = new ArrayList<>();
        reviews.add(map("orderReviewId", time % 1000000, "orderReviewType", 0, "orderReviewTypeName", "报事", "orderReviewContent", content,
                "remark", content, "createUserName", who, "createTime", String.valueOf(time), "soundUrl", "", "soundLength", 0, "workHour", "",
                "attachDtoList", new ArrayList<>(), "fmOrderAuxiliaryDtoList", new ArrayList<>(),
                "reviewUserList", java.util.Collections.singletonList(map("reviewUserName", who, "reviewPhone", "")), "fmOrderTargetDtoList", new ArrayList<>()));
        return reviews;
    }

    static Map<String, Object> checkItem(int id, String code, String content, String description, int type, String options) {
        return map("id", id, "inspectionItemId", id, "instructorId", 1, "instructorType", 1, "targetType", 2, "itemCode", code,
                "itemContent", content, "itemDescription", description, "description", description, "itemType", type, "itemNum", "",
                "lastNum", "", "loopAlarm", 0, "numType", 0, "thresholdLower", 0, "thresholdUpper", 0, "optionCheck", options,
                "optionCheckOriginal", options, "number", "", "memo", "", "remark", "", "isPhoto", 0, "canPhoto", 1,
                "canRemark", 1, "amount", "", "unitName", "", "price", 0, "materielMemo", "", "materielPrice", 0, "attachUrls", new ArrayList<>(),
                "imageAttachList", new ArrayList<>());
    }

    static void register(Routes r) {
        r.gw(P + "user/loginFm", FmApi::login);
        r.gw(P + "user/loginNewFm", FmApi::login);
        r.gw(P + "user/loginFmMasterData", FmApi::login);
        r.gw(P + "fmBaseData/getRegionList", FmApi::regions);
        r.gw(P + "fmBaseData/getGroupList", req -> Mod.ok(map("grouplist", Reply.copy(req.store.t("fmGroups").where(g -> str(g.get("regionId")).equals(req.p("regionId", "")))))));
        r.gw(P + "fmBaseData/getEquipFacility", FmApi::equipFacility);
        r.gw(P + "fmBaseData/getMeterEquipmentList", FmApi::meters);
        r.gw(P + "fmBaseData/getFMEquipmentUpdate", req -> updates(req, "updatatime"));
        r.gw(P + "fmBaseData/getMeterEquipmentUpdate", req -> updates(req, "meterUpdatatime"));
        r.gw(P + "fmOrderType/getFixOrderType", FmApi::orderTypes);
        r.gw(P + "fmOrderType/getMeterOrderType", FmApi::orderTypes);
        r.gw(P + "fmOrderType/getHandler", FmApi::handlers);
        r.gw(P + "fmBaseData/queryNotFMTypeList", req -> Mod.ok(map("notFmShowDtoList", Reply.copy(req.store.t("fmNotEquipReasons").all()))));
        r.gw(P + "fmBaseData/getPartCauseList", FmApi::partCauses);
        r.gw(P + "fmOrder/getOrderList", req -> orderList(req, 13, false));
        r.gw(P + "fmOrder/getOrderListCache", req -> orderList(req, 13, false));
        r.gw(P + "fmOrder/getFmOrderPlanList", req -> orderList(req, 99, true));
        r.gw(P + "fmOrder/getFmOrderPlanOfflineList", req -> orderList(req, 99, true));
        r.gw(P + "fmOrder/getOrderListByQrCode", FmApi::byQrCode);
        r.gw(P + "fmOrder/getOrderDetail", FmApi::detail);
        r.gw(P + "fmOrder/findForScan", FmApi::findForScan);
        r.gw(P + "fmOrder/createFMEquipOrder", FmApi::create);
        r.gw(P + "fmOrder/getMeterOrderData", FmApi::meterReadings);
        r.gw(P + "fmOrder/confirmOver", req -> Mod.ok());
        r.gw(P + "fmBaseOrder/grabFmOrder", req -> act(req, "grab"));
        r.gw(P + "fmBaseOrder/assignFmOrder", req -> act(req, "assign"));
        r.gw(P + "fmBaseOrder/handleFmOrder", req -> act(req, "handle"));
        r.gw(P + "fmBaseOrder/replyFmOrder", req -> act(req, "reply"));
        r.gw(P + "fmBaseOrder/forwardFmOrder", req -> act(req, "forward"));
        r.gw(P + "fmBaseOrder/finishFmOrder", req -> act(req, "finish"));
        r.gw(P + "fmBaseOrder/finishFmPlanOrder", req -> act(req, "finishPlan"));
        r.gw(P + "fmBaseOrder/changeOrderTypeDetailId", req -> act(req, "changeType"));
        r.gw(P + "fmBaseOrder/evaluateFmOrder", req -> act(req, "evaluate"));
        r.gw(P + "fmBaseData/getDictList", req -> Mod.ok(map("dictList", Reply.copy(req.store.t("fmDict").all()))));
        r.gw(P + "fmBaseData/getFixCompany", req -> Mod.ok(map("fmCompanyVoList", Reply.copy(req.store.t("fmFixCompanies").all()))));
        r.gw(P + "fmBaseData/editFmFacility", req -> editMaster(req, false));
        r.gw(P + "fmBaseData/editFmEquipment", req -> editMaster(req, true));
        r.gw(P + "fmBaseData/updateStatus", FmApi::updateStatus);
        r.gw(P + "fmBaseData/queryPrecutDetailList", FmApi::precut);
        r.gw(P + "fmDataConfigure/queryDataConfigureList", FmApi::dataConfigure);
        r.gw(P + "standingBook/getFmFixRecordPage", FmApi::fixRecords);
        r.gw(P + "standingBook/getFmMaterielPage", FmApi::materiels);
        r.gw(P + "standingBook/getFmInspectionRecord", FmApi::inspectionRecords);
        r.gw(P + "standingBook/getInstructorItemPage", FmApi::itemResults);
    }

    /** The user's projects (the app keeps FM base data, meters and printed codes for each). */
    static Object regions(Req r) {
        Map<String, Object> u = Mod.user(r);
        Map<String, Object> account = u == null ? null : r.store.t("fmAccounts").by("userId", str(u.get("id")));
        List<String> mine = account == null ? new ArrayList<>() : java.util.Arrays.asList(str(account.get("regions")).split(","));
        return Mod.ok(map("regionlist", Reply.copy(r.store.t("fmRegions").where(rg -> mine.contains(str(rg.get("regionId")))))));
    }

    /**
     * Per project asked (regionList [{regionId, updatatime}], "0" if never synced): whether its data of this kind changed after
     * that sync (updatatime: equipment, facilities and their codes; meterUpdatatime: its meters).
     */
    static Object updates(Req r, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject rg : Mod.arr(r.json(), "regionList")) {
            Map<String, Object> region = r.store.t("fmRegions").by("regionId", Mod.s(rg, "regionId"));
            long since;
            try {
                since = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(Mod.s(rg, "updatatime")).getTime();
            } catch (Exception e) {
                since = 0;
            }
            out.add(map("regionId", Mod.s(rg, "regionId"), "updata", region != null && num(region.get(kind)) > since));
        }
        return Mod.ok(map("equipmentUpdateVOList", out));
    }

    /** The project's equipment, facilities or their codes changed now (its meters keep their own time). */
    static void changed(Req r, Object regionId) {
        Map<String, Object> region = r.store.t("fmRegions").by("regionId", regionId);
        if (region != null) {
            region.put("updatatime", nowMs());
        }
    }

    /** FM times are epoch milliseconds as text. */
    static String nowMs() {
        return String.valueOf(System.currentTimeMillis());
    }

    static Object login(Req r) {
        Map<String, Object> u = Mod.user(r);
        if (u == null) {
            return Mod.fail(410, "您不是设备管理系统的用户，请联系管理员");
        }
        if (num(u.get("status")) != 1) {
            return Mod.fail(411, "账号已停用");
        }
        Map<String, Object> account = r.store.t("fmAccounts").by("userId", str(u.get("id")));
        List<String> regions = new ArrayList<>();
        if (account != null) {
            regions.addAll(java.util.Arrays.asList(str(account.get("regions")).split(",")));
        }
        List<String> roles = new ArrayList<>();
        roles.add("1");
        return Mod.ok(map("userId", str(u.get("id")), "name", u.get("name"), "phone", u.get("telephone"), "organId", r.p("organId", "2018121117023765916"),
                "qdUserId", str(u.get("id")), "qdPersonId", str(u.get("id")), "qdImCode", "", "password", "",
                "partCause", account == null ? 1 : account.get("partCause"), "ifApp", 0, "isNewFm", "1", "ifNewIcon", 1,
                "createFlag", account == null ? 1 : account.get("createFlag"), "integral", account == null ? 0 : account.get("integral"),
                "regionIdList", regions, "roleIdList", roles, "supplierIdList", new ArrayList<>()));
    }

    static Object equipFacility(Req r) {
        final String rid = r.p("regionId", "");
        List<Map<String, Object>> eq = Reply.copy(r.store.t("fmEquipment", "equipmentId", 7001).where(e -> rid.isEmpty() || rid.equals(str(e.get("regionId"))) || rid.equals(str(e.get("groupId")))));
        List<Map<String, Object>> fa = Reply.copy(r.store.t("fmFacility", "facilityId", 7501).where(e -> rid.isEmpty() || rid.equals(str(e.get("regionId"))) || rid.equals(str(e.get("groupId")))));
        for (Map<String, Object> e : eq) {
            e.put("equipmentId", str(e.get("equipmentId")));
        }
        for (Map<String, Object> f : fa) {
            f.put("facilityId", str(f.get("facilityId")));
        }
        // the brands of the categories this project's equipment is in
        List<Map<String, Object>> eqCat = new ArrayList<>();
        List<Map<String, Object>> brandList = new ArrayList<>();
        for (Map<String, Object> c : Reply.copy(r.store.t("fmEquipCategories").all())) {
            final String cid = str(c.get("equipmentCategoryId"));
            List<Map<String, Object>> brands = Reply.copy(r.store.t("fmBrands").where(b -> cid.equals(str(b.get("categoryId")))));
            c.put("managementGranularity", "1");
            c.put("fmBrandVoList", brands);
            eqCat.add(c);
            for (Map<String, Object> e : eq) {
                if (cid.equals(str(e.get("equipmentCategoryId")))) {
                    brandList.addAll(brands);
                    break;
                }
            }
        }
        List<Map<String, Object>> faCat = Reply.copy(r.store.t("fmFacilityCategories").all());
        for (Map<String, Object> c : faCat) {
            c.put("managementGranularity", "2");
        }
        return Mod.ok(map("regionId", rid, "equipmentList", eq, "equipmentCategoryList", eqCat, "facilityList", fa, "facilityCategoryList", faCat,
                "brandList", brandList));
    }

    static Object orderTypes(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : r.store.t("fmOrderTypes", "orderTypeId", 1).all()) {
            Map<String, Object> c = Table.copy(t);
            c.put("labelList", new ArrayList<>());
            out.add(c);
        }
        return Mod.ok(map("orderTypeInfo", map("orderTypeList", out, "labelList", Reply.copy(r.store.t("fmLabels").all()))));
    }

    static Object handlers(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : r.store.users().where(x -> num(x.get("status")) == 1)) {
            out.add(map("userId", str(u.get("id")), "name", u.get("name"), "telphone", u.get("telephone"), "letter", letter(str(u.get("name")))));
        }
        return Mod.ok(map("userList", out));
    }

    static String letter(String name) {
        String[][] py = {{"张", "Z"}, {"李", "L"}, {"王", "W"}, {"赵", "Z"}, {"陈", "C"}, {"林", "L"}, {"黄", "H"}, {"周", "Z"}};
        for (String[] p : py) {
            if (name.startsWith(p[0])) {
                return p[1];
            }
        }
        return "#";
    }

    /** The part tree of the categories the requested project's equipment is in (or of the requested category). */
    static Object partCauses(Req r) {
        final String rid = r.p("regionId", "");
        final String only = r.p("categoryId", "");
        List<Map<String, Object>> tree = new ArrayList<>();
        for (Map<String, Object> c : r.store.t("fmEquipCategories").all()) {
            final String cid = str(c.get("equipmentCategoryId"));
            boolean used = !r.store.t("fmEquipment", "equipmentId", 7001).where(e -> cid.equals(str(e.get("equipmentCategoryId")))
                    && (rid.isEmpty() || rid.equals(str(e.get("regionId"))))).isEmpty();
            if (!used || (!only.isEmpty() && !only.equals(cid))) {
                continue;
            }
            List<Map<String, Object>> parts = new ArrayList<>();
            for (Map<String, Object> p : r.store.t("fmParts").where(x -> cid.equals(str(x.get("categoryId"))))) {
                List<Map<String, Object>> causes = Reply.copy(r.store.t("fmCauses").all());
                for (Map<String, Object> k : causes) {
                    k.put("selected", false);
                }
                parts.add(map("partId", p.get("partId"), "partName", p.get("partName"), "causeVoList", causes));
            }
            tree.add(map("categoryId", num(cid), "categoryName", c.get("equipmentCategoryName"), "type", 1, "partDtoList", parts));
        }
        return Mod.ok(map("partTreeDtos", tree));
    }

    /** Meters of the requested project (regionId) or projects (regionList[].regionId). */
    static Object meters(Req r) {
        final List<String> rids = new ArrayList<>();
        if (r.has("regionId")) {
            rids.add(r.p("regionId"));
        }
        for (JsonObject rg : Mod.arr(r.json(), "regionList")) {
            rids.add(Mod.s(rg, "regionId"));
        }
        List<Map<String, Object>> out = Reply.copy(r.store.t("fmMeters").where(m -> rids.contains(str(m.get("regionId")))));
        return Mod.ok(map("meterEquipmentList", out, "totalCount", out.size()));
    }

    /** The readings an order's history holds (its finish's old and new readings), a page of them. */
    @SuppressWarnings("unchecked")
    static Object meterReadings(Req r) {
        Map<String, Object> o = orders(r.store).get(r.p("orderId"));
        if (o == null) {
            return Mod.fail(500, "工单不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rev : (List<Map<String, Object>>) o.get("reviews")) {
            if (rev.get("ordinaryNum") != null) {
                out.add(Table.copy(rev));
            }
        }
        return Mod.ok(map("orderDataList", page(out, r.i("pageNum", 1), r.i("pageSize", 10)), "total", out.size()));
    }

    /** Past results of one check item on the equipment with this code, from finished plan orders. */
    @SuppressWarnings("unchecked")
    static Object itemResults(Req r) {
        final String qr = r.p("qrCodeRelation", "");
        final String code = r.p("itemCode", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders(r.store).where(x -> num(x.get("orderCategory")) == 99 && num(x.get("orderStatus")) >= 4
                && qr.equals(str(x.get("qrCodeRelation"))))) {
            for (Map<String, Object> item : (List<Map<String, Object>>) o.get("items")) {
                if (code.isEmpty() || code.equals(str(item.get("itemCode")))) {
                    Object value = item.get("itemContent") != null ? item.get("itemContent") : item.get("itemNum");
                    out.add(map("itemContent", value == null ? "" : str(value), "itemType", item.get("itemType"), "handlerName", o.get("handlerName"),
                            "handleTime", o.get("handleTime"), "finishTime", o.get("finishTime"), "attachUrls", item.get("attachUrls")));
                }
            }
        }
        return Mod.ok(map("totalCount", out.size(), "orderInspections", page(out, r.i("pageNum", 1), r.i("pageSize", 10))));
    }

    private static Table orders(Store s) {
        return s.t("fmOrders", "orderId", 100001);
    }

    /** What this user may do with the order now. */
    static Map<String, Object> power(Map<String, Object> o, Map<String, Object> u) {
        int st = (int) num(o.get("orderStatus"));
        boolean mine = u != null && str(u.get("id")).equals(str(o.get("handlerId")));
        boolean repair = num(o.get("orderCategory")) == 13;
        boolean finish = mine && (st == 3 || (!repair && st == 2));
        return map("assign", st == 1, "grab", st == 1, "handle", st == 2 && mine, "forward", (st == 2 || st == 3) && mine,
                "finish", finish, "evaluate", repair && st == 4);
    }

    /** The detail object (detailDto) of an order. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> detailDto(Map<String, Object> o) {
        Map<String, Object> d = Table.copy(o);
        d.remove("items");
        d.remove("reviews");
        d.remove("planResult");
        d.put("orderId", num(o.get("orderId")));
        d.put("orderCategory", num(o.get("orderCategory")) == 99 ? num(o.get("planCategory")) : num(o.get("orderCategory")));
        d.put("orderSource", num(o.get("orderSource")));
        d.put("orderTypeId", num(o.get("orderTypeId")));
        d.put("orderTypeDetailId", num(o.get("orderTypeDetailId")));
        d.put("groupId", num(o.get("groupId")));
        d.put("ifHang", 0);
        d.put("ifLift", o.get("ifLift") == null ? 0 : num(o.get("ifLift")));
        d.put("relateEquipmentLiftId", o.get("relateEquipmentLiftId") == null ? 0 : num(o.get("relateEquipmentLiftId")));
        d.put("rbaType", false);
        List<Map<String, Object>> reviews = new ArrayList<>(Reply.copy((List<Map<String, Object>>) o.get("reviews")));
        java.util.Collections.reverse(reviews);
        d.put("orderReviewDtoList", reviews);
        List<Map<String, Object>> items = new ArrayList<>();
        Object raw = o.get("items");
        if (raw instanceof List) {
            List<Map<String, Object>> checks = new ArrayList<>();
            for (Object it : (List<?>) raw) {
                Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) it);
                c.put("fmPlanOrderId", num(o.get("orderId")));
                c.put("fmPlanOrderItemId", num(o.get("orderId")) * 10 + 1);
                checks.add(c);
            }
            items.add(map("id", (int) (num(o.get("orderId")) * 10 + 1), "orderId", num(o.get("orderId")), "orderCategory", d.get("orderCategory"),
                    "code", o.get("targetCode"), "name", o.get("targetName"), "qrCodeRelation", o.get("qrCodeRelation"), "location", o.get("location"),
                    "equipmentId", num(o.get("equipmentId")), "elevetorId", "", "instructorId", 1, "instructorType", 1, "targetType", o.get("targetType"),
                    "meterCode", "", "meterObject", "", "meterType", "", "materielMemo", "", "materielPrice", 0, "price", 0,
                    "inspectionItemDtoList", checks));
        }
        d.put("itemDtoList", items);
        return d;
    }

    /** A list row: the order's own fields plus its detail and buttons (for the offline copy). */
    static Map<String, Object> row(Map<String, Object> o, Map<String, Object> u) {
        Map<String, Object> d = detailDto(o);
        Map<String, Object> p = power(o, u);
        Map<String, Object> v = Table.copy(d);
        v.remove("orderReviewDtoList");
        v.remove("itemDtoList");
        v.put("evaluate", p.get("evaluate"));
        v.put("fmOrderDetailDto", d);
        v.put("fmButtonPowerDto", p);
        v.put("detailDto", d);
        v.put("fmButtonPowerVo", p);
        v.put("qrCodeRelationList", java.util.Collections.singletonList(o.get("qrCodeRelation")));
        return v;
    }

    /** Orders this user sees: the pool (1) and finished ones of the user's regions, and the user's own 2/3. */
    static boolean visible(Map<String, Object> o, Map<String, Object> u) {
        int st = (int) num(o.get("orderStatus"));
        return st == 1 || st >= 4 || (u != null && str(u.get("id")).equals(str(o.get("handlerId"))));
    }

    static Map<String, Object> counts(List<Map<String, Object>> mine) {
        int[] c = new int[10];
        for (Map<String, Object> o : mine) {
            c[(int) num(o.get("orderStatus"))]++;
        }
        return map("allCount", mine.size(), "waitAssignCount", c[1], "receivedCount", c[2], "processingCount", c[3],
                "finishedCount", c[4], "evaluateCount", c[9]);
    }

    /** Plan orders grouped by plan (PlanAndInstructorDto). */
    static List<Map<String, Object>> groups(List<Map<String, Object>> rows) {
        Map<String, List<Map<String, Object>>> byPlan = new LinkedHashMap<>();
        for (Map<String, Object> v : rows) {
            byPlan.computeIfAbsent(str(v.get("name")), k -> new ArrayList<>()).add(v);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byPlan.entrySet()) {
            Map<String, Object> first = e.getValue().get(0);
            out.add(map("name", e.getKey(), "workType", first.get("workType"), "remainDay", first.get("remainDay"), "totalCount", e.getValue().size(),
                    "fmOrderDtoList", e.getValue(), "detailDto", first.get("detailDto"), "fmButtonPowerVo", first.get("fmButtonPowerVo"),
                    "planOrderDto", first));
        }
        return out;
    }

    static Object orderList(Req r, int category, boolean plan) {
        Map<String, Object> u = Mod.user(r);
        final int status = r.i("status", 0);
        // the repair list holds repair (13) and meter orders (14 change, 15 reading)
        List<Map<String, Object>> mine = orders(r.store).where(o -> (plan ? num(o.get("orderCategory")) == 99 : num(o.get("orderCategory")) != 99) && visible(o, u));
        List<Map<String, Object>> hit = new ArrayList<>();
        for (Map<String, Object> o : mine) {
            if (status == 0 || num(o.get("orderStatus")) == status) {
                hit.add(0, row(o, u)); // newest first
            }
        }
        Map<String, Object> data = counts(mine);
        data.put("totalCount", hit.size());
        List<Map<String, Object>> pageRows = page(hit, r.i("pageNum", 1), r.i("pageSize", 10));
        if (plan) {
            data.put("planAndInstructorVoList", groups(pageRows));
            data.put("planAndInstructorOfflineVoMap", map("waiting_assign", groups(filter(hit, 1)), "received", groups(filter(hit, 2)),
                    "processing", groups(filter(hit, 3))));
        } else {
            data.put("orderList", pageRows);
        }
        return Mod.ok(data);
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            if (num(m.get("orderStatus")) == status) {
                out.add(m);
            }
        }
        return out;
    }

    static Object byQrCode(Req r) {
        Map<String, Object> u = Mod.user(r);
        final String qr = r.p("qrCodeRelation", "");
        final int status = r.i("status", 0);
        List<Map<String, Object>> all = orders(r.store).where(x -> qr.equals(str(x.get("qrCodeRelation"))) && num(x.get("orderCategory")) == 99
                && visible(x, u));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : all) {
            if (status == 0 || num(o.get("orderStatus")) == status) {
                Map<String, Object> v = row(o, u);
                v.put("orderCategory", num(o.get("planCategory")) == 10 ? 1 : 2); // the scan list reads 1 巡检, 2 保养
                out.add(v);
            }
        }
        Map<String, Object> data = counts(all);
        data.put("totalCount", out.size());
        data.put("fmOrderDtoList", page(out, r.i("pageNum", 1), r.i("pageSize", 10)));
        return Mod.ok(data);
    }

    static Object detail(Req r) {
        Map<String, Object> o = orders(r.store).get(r.p("orderId"));
        if (o == null) {
            return Mod.fail(500, "工单不存在");
        }
        return Mod.ok(map("detailDto", detailDto(o), "fmButtonPowerVo", power(o, Mod.user(r))));
    }

    @SuppressWarnings("unchecked")
    static Object findForScan(Req r) {
        Map<String, Object> u = Mod.user(r);
        final String qr = r.p("qrCodeRelation", "");
        final String uid = u == null ? "" : str(u.get("id"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> o : orders(r.store).where(x -> qr.equals(str(x.get("qrCodeRelation"))) && num(x.get("orderCategory")) == 99
                && num(x.get("orderStatus")) < 4 && (num(x.get("orderStatus")) == 1 || uid.equals(str(x.get("handlerId")))))) {
            items.addAll((List<Map<String, Object>>) detailDto(o).get("itemDtoList"));
        }
        return Mod.ok(map("orderItemDtoList", page(items, r.i("pageNum", 1), r.i("pageSize", 10)), "totalCount", items.size()));
    }

    @SuppressWarnings("unchecked")
    static Object create(Req r) {
        Map<String, Object> u = Mod.user(r);
        JsonObject b = r.json();
        String content = r.p("orderContent", r.p("content", ""));
        if (content.isEmpty()) {
            return Mod.fail(500, "请填写工单描述");
        }
        // the reason sent is a detail reason (under a type) or a type; the target is the equipment (2) or facility (1) with the code sent
        Map<String, Object> reason = r.store.t("fmOrderTypes", "orderTypeId", 1).get(r.p("orderTypeId", ""));
        if (reason == null) {
            return Mod.fail(500, "请选择报修原因");
        }
        Map<String, Object> type = "-1".equals(str(reason.get("superiorId"))) ? reason : r.store.t("fmOrderTypes", "orderTypeId", 1).get(reason.get("superiorId"));
        boolean facility = r.i("equipmentType", 2) == 1;
        Map<String, Object> target = facility ? r.store.t("fmFacility", "facilityId", 7501).by("facilityCode", r.p("equipmentCode", ""))
                : r.store.t("fmEquipment", "equipmentId", 7001).by("equipmentCode", r.p("equipmentCode", ""));
        if (target == null) {
            return Mod.fail(500, "请选择设备设施");
        }
        Map<String, Object> o = orders(r.store).insert("orderCode", "FM" + System.currentTimeMillis() % 100000000, "orderContent", content, "content", content,
                "orderStatus", 1, "orderCategory", 13, "orderCategoryName", "报修工单", "orderTypeId", num(type.get("orderTypeId")), "orderTypeName", type.get("orderTypeName"),
                "orderTypeDetailId", reason == type ? 0 : num(reason.get("orderTypeId")), "orderTypeDetailName", reason == type ? "" : reason.get("orderTypeName"),
                "regionId", target.get("regionId"), "regionName", target.get("regionName"), "groupId", num(target.get("groupId")), "groupName", target.get("groupName"),
                "location", target.get("location"), "targetId", str(target.get(facility ? "facilityId" : "equipmentId")), "targetType", facility ? 1 : 2,
                "targetCode", target.get(facility ? "facilityCode" : "equipmentCode"), "targetName", target.get(facility ? "facilityName" : "equipmentName"),
                "targetLocation", target.get("location"), "targetCategoryId", target.get(facility ? "facilityCategoryId" : "equipmentCategoryId"),
                "equipmentCode", target.get(facility ? "facilityCode" : "equipmentCode"), "qrCodeRelation", target.get("qrCodeRelation"),
                "createTime", nowMs(), "createUserName", Mod.name(u), "infromPhone", u == null ? "" : u.get("telephone"),
                "orderSource", 1, "orderSourceName", "APP", "handlerId", "", "handlerName", "", "handleTime", "", "finishTime", "", "evaluate", false,
                "scheduleGroupType", 1, "ifLift", 0, "ifHang", 0, "isScan", 0, "reviews", new ArrayList<>(),
                "attachUrls", Mod.plain(b.get(b.has("attachCreateList") ? "attachCreateList" : "attachList")));
        List<Map<String, Object>> pics = new ArrayList<>();
        for (JsonObject a : Mod.arr(b, b.has("attachCreateList") ? "attachCreateList" : "attachList")) {
            pics.add(map("adjunctType", Mod.s(a, "adjunctType"), "adjunctUrl", Mod.s(a, "adjunctUrl")));
        }
        ((List<Map<String, Object>>) o.get("reviews")).add(map("orderReviewId", System.nanoTime() % 1000000, "orderReviewType", 0,
                "orderReviewTypeName", "报修", "orderReviewContent", content, "remark", content, "createUserName", Mod.name(u),
                "createTime", nowMs(), "soundUrl", "", "soundLength", 0, "workHour", "", "attachDtoList", pics,
                "fmOrderAuxiliaryDtoList", new ArrayList<>(), "fmOrderTargetDtoList", new ArrayList<>(),
                "reviewUserList", java.util.Collections.singletonList(map("reviewUserName", Mod.name(u), "reviewPhone", u == null ? "" : u.get("telephone")))));
        return Mod.ok(map("orderId", str(o.get("orderId")), "orderCode", o.get("orderCode"), "message", "创建成功"));
    }

    @SuppressWarnings("unchecked")
    static Object act(Req r, String what) {
        Map<String, Object> u = Mod.user(r);
        Map<String, Object> o = orders(r.store).get(r.p("orderId"));
        if (o == null) {
            return Mod.fail(500, "工单不存在");
        }
        int st = (int) num(o.get("orderStatus"));
        String uid = u == null ? "" : str(u.get("id"));
        String memo = r.p("orderReviewMemo", "");
        switch (what) {
            case "grab":
                if (st != 1) {
                    return Mod.fail(500, "工单已被接单");
                }
                o.put("orderStatus", 2);
                o.put("handlerId", uid);
                o.put("handlerName", Mod.name(u));
                o.put("handleTime", nowMs());
                o.put("handlerTime", nowMs());
                break;
            case "assign":
                if (st != 1 && st != 2) {
                    return Mod.fail(500, "当前状态不能分派");
                }
                o.put("orderStatus", 2);
                o.put("handlerId", r.p("handlerId", ""));
                o.put("handlerName", r.p("handlerName", ""));
                o.put("handleTime", nowMs());
                o.put("handlerTime", nowMs());
                memo = "分派给 " + r.p("handlerName", "");
                break;
            case "handle":
                if (st != 2 && st != 1) {
                    return Mod.fail(500, "当前状态不能处理");
                }
                if (r.l("fmLabelId", 0) > 0 || r.i("isFm", 1) == 0) {
                    Map<String, Object> label = r.store.t("fmNotEquipReasons").by("fmLabelId", r.p("fmLabelId", ""));
                    o.put("orderStatus", 4);
                    o.put("finishTime", nowMs());
                    memo = "非设备问题：" + (label == null ? r.p("reason1Name", "") : str(label.get("causeTypeName"))) + (memo.isEmpty() ? "" : " " + memo);
                } else {
                    o.put("orderStatus", 3);
                }
                if (o.get("handlerId") == null || "".equals(o.get("handlerId"))) {
                    o.put("handlerId", uid);
                    o.put("handlerName", Mod.name(u));
                }
                break;
            case "reply":
                if (memo.isEmpty() && !r.has("soundUrl") && Mod.arr(r.json(), "attachReplyList").isEmpty()) {
                    return Mod.fail(500, "请输入回复内容");
                }
                break;
            case "forward":
                if (st != 2 && st != 3) {
                    return Mod.fail(500, "当前状态不能转单");
                }
                o.put("orderStatus", 2);
                o.put("handlerId", r.p("handlerId", ""));
                o.put("handlerName", r.p("handlerName", ""));
                memo = "转单给 " + r.p("handlerName", "") + "：" + memo;
                break;
            case "finish":
                if (st != 3 && st != 2) {
                    return Mod.fail(500, "当前状态不能完成");
                }
                o.put("orderStatus", 4);
                o.put("finishTime", nowMs());
                // a meter order's closing readings
                for (String k : READINGS) {
                    if (r.has(k)) {
                        o.put(k, r.p(k));
                    }
                }
                // a meter change (14) puts the new meter in the old one's place: the project's meters changed now
                if (num(o.get("orderCategory")) == 14) {
                    Map<String, Object> old = r.store.t("fmMeters").by("equipmentCode", r.p("meterCode", str(o.get("meterCode"))));
                    if (old != null) {
                        old.put("equipmentCode", r.p("newMeterCode", str(o.get("meterNewCode"))));
                    }
                    r.store.t("fmRegions").by("regionId", o.get("regionId")).put("meterUpdatatime", nowMs());
                }
                break;
            case "finishPlan":
                if (st >= 4) {
                    return Mod.fail(500, "工单已完成");
                }
                o.put("orderStatus", 4);
                o.put("finishTime", nowMs());
                // results go back onto the check items (the detail shows them)
                for (JsonObject group : Mod.arr(r.json(), "fmPlanOrderItemReqDtoList")) {
                    for (JsonObject res : Mod.arr(group, "fmInspectionItemReqDtoList")) {
                        for (Object it : (List<?>) o.get("items")) {
                            Map<String, Object> item = (Map<String, Object>) it;
                            if (str(item.get("inspectionItemId")).equals(Mod.s(res, "inspectionItemId"))) {
                                for (String k : new String[]{"itemNum", "itemContent", "optionCheck", "memo", "remark", "isPhoto", "materielMemo", "materielPrice"}) {
                                    if (Mod.s(res, k) != null) {
                                        item.put(k, Mod.s(res, k));
                                    }
                                }
                                List<String> urls = new ArrayList<>();
                                for (JsonObject a : Mod.arr(res, "inspectionItemAttachDtoList")) {
                                    urls.add(Mod.s(a, "adjunctUrl"));
                                }
                                item.put("attachUrls", urls);
                            }
                        }
                    }
                }
                break;
            case "changeType":
                Map<String, Object> t = r.store.t("fmOrderTypes", "orderTypeId", 1).get(r.p("orderTypeDetailId"));
                if (t == null) {
                    return Mod.fail(500, "原因不存在");
                }
                o.put("orderTypeDetailId", t.get("orderTypeId"));
                o.put("orderTypeDetailName", t.get("orderTypeName"));
                memo = "修改原因为 " + t.get("orderTypeName");
                break;
            case "evaluate":
                if (st != 4) {
                    return Mod.fail(500, "工单未完成");
                }
                o.put("orderStatus", 9);
                o.put("evaluate", true);
                o.put("evaluateLevel", r.p("evaluate", ""));
                o.put("dictIdList", Mod.plain(r.json().get("dictIdList")));
                // the history splits an evaluation on "/n": its summary (the chosen tags), its rating and its remark
                List<String> tags = new ArrayList<>();
                if (o.get("dictIdList") instanceof List) {
                    for (Object d : (List<?>) o.get("dictIdList")) {
                        Map<String, Object> dict = r.store.t("fmDict").by("dictId", d);
                        if (dict != null) {
                            tags.add(str(dict.get("dictName")));
                        }
                    }
                }
                memo = (tags.isEmpty() ? "已评价" : String.join("，", tags)) + "/n评分：" + r.p("evaluate", "") + "星/n备注：" + memo;
                break;
            default:
                break;
        }
        List<Map<String, Object>> attach = new ArrayList<>();
        for (String key : new String[]{"attachReplyList", "attachHandleList", "attachForwardList", "attachFinishList"}) {
            for (JsonObject a : Mod.arr(r.json(), key)) {
                attach.add(map("adjunctType", Mod.s(a, "adjunctType"), "adjunctUrl", Mod.s(a, "adjunctUrl")));
            }
        }
        com.google.gson.JsonElement ev = r.json().get("attachEvaluateList");
        if (ev != null && ev.isJsonArray()) {
            for (com.google.gson.JsonElement a : ev.getAsJsonArray()) {
                attach.add(map("adjunctType", "1", "adjunctUrl", a.isJsonPrimitive() ? a.getAsString() : Mod.s(a.getAsJsonObject(), "adjunctUrl")));
            }
        }
        List<Map<String, Object>> assistants = new ArrayList<>();
        for (JsonObject a : Mod.arr(r.json(), "fmOrderAuxiliaryDtoList")) {
            assistants.add(map("auxiliaryPersonName", Mod.s(a, "auxiliaryPersonName"), "proportion", Mod.s(a, "proportion")));
        }
        List<Map<String, Object>> targets = new ArrayList<>();
        for (JsonObject t : Mod.arr(r.json(), "fmOrderTargetDtoList")) {
            // type 1 a facility, else a piece of equipment
            boolean facility = "1".equals(Mod.s(t, "type"));
            Map<String, Object> target = facility ? r.store.t("fmFacility", "facilityId", 7501).get(Mod.s(t, "targetId"))
                    : r.store.t("fmEquipment", "equipmentId", 7001).get(Mod.s(t, "targetId"));
            List<Map<String, Object>> partList = new ArrayList<>();
            for (JsonObject part : Mod.arr(t, "fmOrderPartDtoList")) {
                Map<String, Object> known = r.store.t("fmParts").by("partId", Mod.s(part, "partId"));
                List<Map<String, Object>> causeList = new ArrayList<>();
                for (JsonObject cause : Mod.arr(part, "fmOrderCauseDtoList")) {
                    Map<String, Object> kc = r.store.t("fmCauses").by("causeId", Mod.s(cause, "causeId"));
                    causeList.add(map("causeId", Mod.s(cause, "causeId"), "causeName", kc == null ? "" : kc.get("causeName")));
                }
                partList.add(map("partId", Mod.s(part, "partId"), "partName", known == null ? "" : known.get("partName"), "fmOrderCauseDtoList", causeList));
            }
            // the materials used on this target (each names its target by targetType and targetId)
            List<Object> materials = new ArrayList<>();
            for (JsonObject m : Mod.arr(r.json(), "fmOrderMaterielDtoList")) {
                if (java.util.Objects.equals(Mod.s(t, "type"), Mod.s(m, "targetType")) && java.util.Objects.equals(Mod.s(t, "targetId"), Mod.s(m, "targetId"))) {
                    materials.add(Mod.plain(m));
                }
            }
            targets.add(map("type", Mod.s(t, "type"), "targetId", Mod.s(t, "targetId"), "categoryId", Mod.s(t, "categoryId"),
                    "targetName", target == null ? "" : target.get(facility ? "facilityName" : "equipmentName"),
                    "targetCode", target == null ? "" : target.get(facility ? "facilityCode" : "equipmentCode"),
                    "fmOrderPartDtoList", partList, "fmOrderMaterielDtoList", materials));
        }
        // the review types the history reads: 1 reply (its voice), 2 evaluation (summary/n评分/n备注), 9 execution (the target's place), 10 finish (targets, parts, helpers)
        String[] names = {"grab", "抢单", "8", "assign", "分派", "7", "handle", "处理", "9", "reply", "回复", "1", "forward", "转单", "13",
                "finish", "完成", "10", "finishPlan", "完成", "10", "changeType", "修改原因", "14", "evaluate", "评价", "2"};
        String typeName = what;
        int typeNo = 0;
        for (int k = 0; k < names.length; k += 3) {
            if (names[k].equals(what)) {
                typeName = names[k + 1];
                typeNo = Integer.parseInt(names[k + 2]);
            }
        }
        Map<String, Object> review = map("orderReviewId", System.nanoTime() % 1000000, "orderReviewType", typeNo,
                "orderReviewTypeName", typeName, "orderReviewContent", memo, "remark", memo, "createUserName", Mod.name(u),
                "createTime", nowMs(), "soundUrl", r.p("soundUrl", ""), "soundLength", r.i("soundLength", 0), "workHour", r.p("workHour", ""),
                "attachDtoList", attach, "fmOrderAuxiliaryDtoList", assistants,
                "reviewUserList", java.util.Collections.singletonList(map("reviewUserName", Mod.name(u), "reviewPhone", u == null ? "" : u.get("telephone"))),
                "fmOrderTargetDtoList", targets);
        for (String k : READINGS) {
            review.put(k, r.has(k) ? r.p(k) : null);
        }
        ((List<Map<String, Object>>) o.get("reviews")).add(review);
        if ("finish".equals(what) || "finishPlan".equals(what)) {
            return Mod.ok(map("code", 200, "toast", "提交成功", "orderId", str(o.get("orderId"))));
        }
        return Mod.ok(map("code", 0, "orderId", str(o.get("orderId")), "message", "操作成功"));
    }

    static Object editMaster(Req r, boolean equipment) {
        JsonObject b = r.json();
        String qr = r.p("qrCodeRelation", "");
        Table t = equipment ? r.store.t("fmEquipment", "equipmentId", 7001) : r.store.t("fmFacility", "facilityId", 7501);
        String nameKey = equipment ? "equipmentName" : "facilityName";
        Map<String, Object> row = qr.isEmpty() ? null : t.by("qrCodeRelation", qr);
        if (row == null) {
            if (!r.has(nameKey)) {
                return Mod.fail(500, equipment ? "请填写设备名称" : "请填写设施名称");
            }
            row = t.insert("qrCodeRelation", qr, "status", 1, "enableTime", Store.date(System.currentTimeMillis()));
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : b.entrySet()) {
            if (!"appDevice".equals(e.getKey()) && e.getValue().isJsonPrimitive()) {
                row.put(e.getKey(), e.getValue().getAsString());
            }
        }
        changed(r, row.get("regionId"));
        return Mod.ok(map("message", "保存成功", equipment ? "equipmentId" : "facilityId", str(row.get(equipment ? "equipmentId" : "facilityId"))));
    }

    static Object updateStatus(Req r) {
        String qr = r.p("qrCodeRelation", "");
        Map<String, Object> row = r.store.t("fmEquipment", "equipmentId", 7001).by("qrCodeRelation", qr);
        if (row == null) {
            row = r.store.t("fmFacility", "facilityId", 7501).by("qrCodeRelation", qr);
        }
        if (row == null) {
            return Mod.fail(500, "资产不存在");
        }
        row.put("status", r.i("targetStatus", 1));
        changed(r, row.get("regionId"));
        return Mod.ok(map("message", r.i("targetStatus", 1) == 1 ? "已启用" : "已报废"));
    }

    static Object precut(Req r) {
        final String rid = r.p("regionId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        // a stored asset's code is in use (ifUse 2) whether the asset runs or is scrapped: its form holds its status
        for (Map<String, Object> e : r.store.t("fmEquipment", "equipmentId", 7001).where(x -> rid.isEmpty() || rid.equals(str(x.get("regionId"))))) {
            out.add(map("code", e.get("qrCodeRelation"), "ifUse", "2", "targetType", "2", "targetId", str(e.get("equipmentId")),
                    "typename", e.get("equipmentCategoryName"), "managementGranularity", e.get("managementGranularity"), "dataConfigureDtoList", config(e, true)));
        }
        for (Map<String, Object> f : r.store.t("fmFacility", "facilityId", 7501).where(x -> rid.isEmpty() || rid.equals(str(x.get("regionId"))))) {
            out.add(map("code", f.get("qrCodeRelation"), "ifUse", "2", "targetType", "1", "targetId", str(f.get("facilityId")),
                    "typename", f.get("facilityCategoryName"), "managementGranularity", f.get("managementGranularity"), "dataConfigureDtoList", config(f, false)));
        }
        // unused printed codes, ready to be entered (targetType: 1 facility, 2 equipment)
        String unused = "QR-NEW-" + (rid.isEmpty() ? "5001" : rid);
        if (r.store.t("fmEquipment", "equipmentId", 7001).by("qrCodeRelation", unused) == null
                && r.store.t("fmFacility", "facilityId", 7501).by("qrCodeRelation", unused) == null) {
            out.add(map("code", unused, "ifUse", "1", "targetType", "2", "targetId", "", "typename", "",
                    "managementGranularity", "1", "dataConfigureDtoList", new ArrayList<>()));
        }
        return Mod.ok(map("regionId", rid, "pageNum", r.i("pageNum", 1), "totalCount", out.size(), "precutDetailVoList", out));
    }

    private static List<Map<String, Object>> config(Map<String, Object> row, boolean equipment) {
        List<Map<String, Object>> out = new ArrayList<>();
        String nameKey = equipment ? "equipmentName" : "facilityName";
        // the form rows (dataType 1: one line of text; required 2: must be filled; ifApp 1: not a row)
        out.add(map("field", nameKey, "name", equipment ? "设备名称" : "设施名称", "value", row.get(nameKey), "valueName", row.get(nameKey),
                "dataType", 1, "readonly", 0, "required", 2, "ifApp", 0, "managementGranularity", row.get("managementGranularity")));
        out.add(map("field", "location", "name", "位置", "value", row.get("location"), "valueName", row.get("location"),
                "dataType", 1, "readonly", 0, "required", 0, "ifApp", 0, "managementGranularity", row.get("managementGranularity")));
        // a stored asset's status: a choice row (dataType 3, its labels in checkMap), changed by 报废 / 启用 only
        Object status = row.get("status");
        if (status != null) {
            String[] labels = {"", "运行", "停用", "报废"};
            out.add(map("field", equipment ? "equipmentStatus" : "facilityStatus", "name", "状态", "value", str(status), "valueName", labels[(int) num(status)],
                    "dataType", 3, "checkMap", "{\"1\":\"运行\",\"2\":\"停用\",\"3\":\"报废\"}", "readonly", 1, "required", 2, "ifApp", 0,
                    "managementGranularity", row.get("managementGranularity")));
        }
        // the header fields (project, group, category), locked once stored
        String category = equipment ? "equipmentCategory" : "facilityCategory";
        for (String[] f : new String[][]{{"regionId", "项目", "regionName"}, {"groupId", "分组", "groupName"}, {category + "Id", "分类", category + "Name"}}) {
            Object value = row.get(f[0]);
            out.add(map("field", f[0], "name", f[1], "value", value == null ? "" : str(value), "valueName", str(row.get(f[2]) == null ? value : row.get(f[2])),
                    "readonly", value == null ? 0 : 1, "required", 2, "ifApp", 1, "managementGranularity", row.get("managementGranularity")));
        }
        return out;
    }

    static Object dataConfigure(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        // type as the entry form numbers it: 2 equipment, 1 facility (granularity as their categories)
        list.add(map("type", 2, "managementGranularity", "1", "dataConfigureDtoList", config(map("managementGranularity", "1"), true)));
        list.add(map("type", 1, "managementGranularity", "2", "dataConfigureDtoList", config(map("managementGranularity", "2"), false)));
        return Mod.ok(map("data", list, "dataConfigureVoList", list));
    }

    /** The targets that an order's finishes recorded and that are the asset with this code (every target when no code is asked). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> finishTargets(Store s, Map<String, Object> o, String qr) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rev : (List<Map<String, Object>>) o.get("reviews")) {
            for (Map<String, Object> t : (List<Map<String, Object>>) rev.get("fmOrderTargetDtoList")) {
                Map<String, Object> asset = "1".equals(str(t.get("type"))) ? s.t("fmFacility", "facilityId", 7501).get(t.get("targetId"))
                        : s.t("fmEquipment", "equipmentId", 7001).get(t.get("targetId"));
                if (qr.isEmpty() || (asset != null && qr.equals(str(asset.get("qrCodeRelation"))))) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object fixRecords(Req r) {
        final String qr = r.p("qrCodeRelation", "");
        List<Map<String, Object>> done = orders(r.store).where(x -> num(x.get("orderCategory")) == 13 && num(x.get("orderStatus")) >= 4
                && !finishTargets(r.store, x, qr).isEmpty());
        List<Map<String, Object>> out = new ArrayList<>();
        long fixMs = 0;
        for (Map<String, Object> o : done) {
            // the fault parts (with their causes) that the order's finishes recorded on this asset
            List<Object> parts = new ArrayList<>();
            for (Map<String, Object> t : finishTargets(r.store, o, qr)) {
                parts.addAll((List<Object>) t.get("fmOrderPartDtoList"));
            }
            out.add(map("orderContent", o.get("orderContent"), "handlerName", o.get("handlerName"), "createTime", o.get("createTime"),
                    "handleTime", o.get("handleTime"), "finishTime", o.get("finishTime"), "fmOrderPartDtoList", parts));
            fixMs += Math.max(0, num(o.get("finishTime")) - num(o.get("handleTime")));
        }
        // the summed repair time (handling to finish of each repair) and the days in use since the asset was enabled
        Map<String, Object> asset = qr.isEmpty() ? null : r.store.t("fmEquipment", "equipmentId", 7001).by("qrCodeRelation", qr);
        if (asset == null && !qr.isEmpty()) {
            asset = r.store.t("fmFacility", "facilityId", 7501).by("qrCodeRelation", qr);
        }
        String useTime = "";
        try {
            long since = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(str(asset.get("enableTime"))).getTime();
            useTime = (System.currentTimeMillis() - since) / Store.DAY + "天";
        } catch (Exception e) {
            // no asset asked, or it has no enable date
        }
        return Mod.ok(map("totalCount", out.size(), "fixRecordDto", map("fixTime", fixMs / 3600_000L + "小时" + fixMs / 60_000L % 60 + "分钟",
                "count", out.size(), "useTime", useTime), "fixDetailDto", page(out, r.i("pageNum", 1), r.i("pageSize", 10))));
    }

    @SuppressWarnings("unchecked")
    static Object materiels(Req r) {
        final String qr = r.p("qrCodeRelation", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> o : orders(r.store).all()) {
            for (Map<String, Object> t : finishTargets(r.store, o, qr)) {
                Object m = t.get("fmOrderMaterielDtoList");
                if (m instanceof List) {
                    for (Object x : (List<?>) m) {
                        Map<String, Object> mm = (Map<String, Object>) x;
                        double price = Double.parseDouble(Store.str(mm.get("materielPrice") == null ? "0" : mm.get("materielPrice")));
                        total += price;
                        rows.add(map("materielMemo", mm.get("materielMemo"), "materielPrice", price, "finishTime", o.get("finishTime")));
                    }
                }
            }
        }
        return Mod.ok(map("fixOrderMaterielDto", map("totalCount", rows.size(), "totalPrice", total,
                "orderMaterielDtos", page(rows, r.i("pageNum", 1), r.i("pageSize", 10)))));
    }

    @SuppressWarnings("unchecked")
    static Object inspectionRecords(Req r) {
        final String qr = r.p("qrCodeRelation", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders(r.store).where(x -> num(x.get("orderCategory")) == 99 && num(x.get("orderStatus")) >= 4
                && (qr.isEmpty() || qr.equals(str(x.get("qrCodeRelation")))))) {
            out.add(map("name", o.get("name"), "orderCount", 1, "instructorItemDtoList", Reply.copy((List<Map<String, Object>>) o.get("items"))));
        }
        return Mod.ok(map("totalCount", out.size(), "instructorDtos", page(out, r.i("pageNum", 1), r.i("pageSize", 10))));
    }
}
