package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubs.server.Reply.map;
import static stubs.server.Reply.page;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * Property plugin: CRM work orders under /gw/qdp-common-app/api/json/... (login, order list by
 * tab, detail, grab, execute, dispatch, transmit, reply, finish, evaluate, reasons, workers,
 * communities, reports) and the elevator orders under /gw/qdp-pyramid-api/api/json/... (login,
 * order list, detail, grab, handle, reply, forward, finish, base data). Answers carry code 0.
 * CRM jobState: 1 wait assign, 2 received, 3 processing, 4 finished (to evaluate), 5 evaluated.
 */
final class PropertyApi {

    private PropertyApi() {
    }

    static final String C = "qdp-common-app/api/json/";
    static final String E = "qdp-pyramid-api/api/json/";
    static final String ORGAN = "2018121117023765916";
    static final String SOUTH = "2019030511000000001";

    @SuppressWarnings("unchecked")
    static void seed(Store s) {
        s.t("crmMeta").insert("key", "reasonsChanged", "value", System.currentTimeMillis() - Store.DAY);
        s.t("crmMeta").insert("key", "communityChanged", "value", System.currentTimeMillis() - Store.DAY);
        // 王五 works for two property companies: the CRM login asks him to choose one
        s.t("crmOrgans").insert("telephone", "13800000003", "organId", ORGAN, "organName", "华东物业");
        s.t("crmOrgans").insert("telephone", "13800000003", "organId", SOUTH, "organName", "华南物业");
        // each community's public area: a 公区 building whose places (no owner, no bills) are kept apart from the rooms, flagged public;
        // 江畔名邸's is its lobby alone, so the 报事 form offers it without a pick (getOnlyPublicRoom)
        for (Map<String, Object> xm : s.t("orgs").where(o -> num(o.get("level")) == 4)) {
            for (String place : num(xm.get("orgId")) == 5003 ? new String[]{"大堂"} : new String[]{"大堂", "地下车库"}) {
                s.t("crmPublicRooms", "id", 89001).insert("communityId", xm.get("orgId"), "communityName", xm.get("orgnazationName"),
                        "buildingId", num(xm.get("orgId")) * 100 + 99, "buildingName", "公区", "unitName", "", "roomNum", place, "roomName", "公区" + place,
                        "roomCode", "公区" + place, "buildingIsPublic", 1, "roomIsPublic", 1);
            }
        }
        Table reasons = s.t("crmReasons", "woTypeId", 1);
        reasons.insert("woTypeId", "1", "woTypeName", "报修", "parentId", "", "isLeaf", 0, "procMode", "1");
        reasons.insert("woTypeId", "2", "woTypeName", "投诉", "parentId", "", "isLeaf", 0, "procMode", "1");
        reasons.insert("woTypeId", "11", "woTypeName", "公区报修", "parentId", "1", "isLeaf", 0, "procMode", "1");
        reasons.insert("woTypeId", "12", "woTypeName", "户内报修", "parentId", "1", "isLeaf", 0, "procMode", "1");
        // an elevator fault belongs to the elevator cloud: finishing under it offers a forward there (forwardCode 7)
        reasons.insert("woTypeId", "13", "woTypeName", "电梯故障", "parentId", "1", "isLeaf", 0, "procMode", "1", "forwardCode", 7);
        reasons.insert("woTypeId", "21", "woTypeName", "服务态度", "parentId", "2", "isLeaf", 0, "procMode", "1", "noHelper", 1);
        // labels (isLeaf 1) under every level-2 reason; finishing an order picks one
        String[][] labels = {{"111", "灯具", "11"}, {"112", "门禁", "11"}, {"113", "管道", "11"}, {"121", "水电", "12"}, {"122", "门窗", "12"},
                {"211", "服务不及时", "21"}, {"212", "沟通不当", "21"}, {"131", "井道", "13"}};
        for (String[] l : labels) {
            reasons.insert("woTypeId", l[0], "woTypeName", l[1], "parentId", l[2], "isLeaf", 1, "procMode", "1");
        }
        Table stock = s.t("crmMaterials", "materialId", 1);
        stock.insert("materialNo", "WL0001", "materialName", "LED灯管", "materialUnit", "根", "materialCurrentAmount", 20, "orgId", "5001", "wareHouseId", "W1");
        stock.insert("materialNo", "WL0002", "materialName", "水龙头", "materialUnit", "个", "materialCurrentAmount", 8, "orgId", "5001", "wareHouseId", "W1");
        long now = System.currentTimeMillis();
        Table jobs = s.t("crmJobs", "jobId", 500001);
        // the fifth order is worked in two steps: its handler hands it to the next step (isNext 1) instead of finishing it
        // the later ones are older: an order waiting for dispatch, one in hand to forward, one the staff reported, finished, and one
        // whose reason belongs to the elevator cloud; the last two are 华南物业's, every other one 华东物业's
        Object[][] defs = {{"楼道灯不亮", 1, "11"}, {"电梯按键失灵", 2, "11"}, {"厨房水管漏水", 3, "12"}, {"保安态度差", 4, "21"}, {"消防栓漏水", 3, "11"},
                {"车库积水", 1, "11"}, {"外墙渗水", 3, "12"}, {"公共卫生间堵塞", 4, "11"}, {"电梯井渗水", 3, "13"},
                {"绿化喷头损坏", 1, "11"}, {"地下室漏水", 1, "12"}};
        for (int i = 0; i < defs.length; i++) {
            int st = (Integer) defs[i][1];
            List<Map<String, Object>> history = new ArrayList<>();
            if (st >= 2) {
                // 李四 dispatched it: his entry carries his IM code, so the follow tab offers a chat with him
                history.add(map("doTime", now - 2 * 3600_000L, "doUserId", "10002", "userName", "李四", "phoneNumber", "13800000002", "jobState", "2",
                        "memo", "派单给 张三", "imreCode", imCode("10002"), "customContent", new ArrayList<>(), "reBackDetail", new ArrayList<>(),
                        "reviewUsers", new ArrayList<>(), "action", "assign", "fromState", "1"));
            }
            Map<String, Object> reason = reasons.get(defs[i][2]);
            Map<String, Object> room = s.t("rooms").get(80001 + i);
            // the reporter is the owner of the order's room
            Map<String, Object> owner = s.t("owners").by("roomId", room.get("id"));
            jobs.insert("organId", i < 9 ? ORGAN : SOUTH, "jobCode", "GD" + (20260001 + i), "memo", defs[i][0], "jobState", st, "reason1Id", reason.get("parentId"),
                    "reason1Name", "1".equals(reason.get("parentId")) ? "报修" : "投诉", "reason2Id", reason.get("woTypeId"), "reason2Name", reason.get("woTypeName"),
                    "communityName", "阳光花园", "beCommunityId", "5001", "roomName", room.get("roomName"), "roomCode", "R" + (80001 + i),
                    "beRoomName", room.get("roomName"), "beRoomCode", "R" + (80001 + i), "roomId", str(80001 + i), "buildId", "500101",
                    "reportName", owner.get("ownerName"), "phoneNumber", owner.get("telephone"), "reportType", i == 7 ? "2" : "1", "reportPId", str(owner.get("id")),
                    "beginTime", now - 3 * 3600_000L, "planBeginTime", now - 3 * 3600_000L, "planEndTime", now + 24 * 3600_000L,
                    "orderCreateTime", now - (i < 4 ? 3 : i + 1) * 3600_000L, "reportTime", now - 3 * 3600_000L, "informTime", now - 3 * 3600_000L,
                    "assignUserId", st >= 2 ? "10001" : "", "toUserId", st >= 2 ? "10001" : "", "doUserName", st >= 2 ? "张三" : "",
                    "creatorId", "10002", "assignerId", st >= 2 ? "10002" : "",
                    "endTime", st >= 4 ? String.valueOf(now - 600_000L) : "", "history", history,
                    "doRoles", "R1,R2", "assignToRoles", "R1", "isNext", i == 4 ? 1 : 0, "procMode", i == 2 ? 7 : 1, "nextRoleIds", i == 4 ? "R2" : "", "ifRework", "0");
        }
        s.t("crmRoles").insert("roleId", "R1", "roleName", "物业管家");
        s.t("crmRoles").insert("roleId", "R2", "roleName", "维修工程师");
        // the 外呼 quick replies of each first-level reason
        s.t("crmOutCallStr").insert("woTypeId", "1", "destr", Arrays.asList("已上门维修，业主满意", "业主不在家，已约时间"));
        s.t("crmOutCallStr").insert("woTypeId", "2", "destr", Arrays.asList("已致歉，业主接受", "业主仍不满意"));
        // custom fields of the report (templateType 1), reply (2), forward (4) and finish (6) forms
        s.t("crmTemplates").insert("templateType", "1", "templateId", "T1", "templateBase", Arrays.asList(
                map("customizeId", "C11", "customizeName", "报事渠道", "customizeType", 1, "required", 0, "isBuiltIn", 0, "customizeValue", new ArrayList<>())));
        s.t("crmTemplates").insert("templateType", "2", "templateId", "T2", "templateBase", Arrays.asList(
                map("customizeId", "C21", "customizeName", "回访结果", "customizeType", 1, "required", 0, "isBuiltIn", 0, "customizeValue", new ArrayList<>())));
        s.t("crmTemplates").insert("templateType", "4", "templateId", "T4", "templateBase", Arrays.asList(
                map("customizeId", "C41", "customizeName", "转发说明", "customizeType", 1, "required", 0, "isBuiltIn", 0, "customizeValue", new ArrayList<>())));
        s.t("crmTemplates").insert("templateType", "6", "templateId", "T6", "templateBase", Arrays.asList(
                map("customizeId", "C61", "customizeName", "维修结果", "customizeType", 1, "required", 0, "isBuiltIn", 0, "customizeValue", new ArrayList<>())));
        // the organisation's star rules (the stars each level covers) and the tags a middling level offers
        s.t("crmEvaluateRules").insert("name", "不满意", "level", 1, "numList", Arrays.asList(1, 2));
        s.t("crmEvaluateRules").insert("name", "一般", "level", 3, "numList", Arrays.asList(3));
        s.t("crmEvaluateRules").insert("name", "满意", "level", 5, "numList", Arrays.asList(4, 5));
        s.t("crmEvaluateTags").insert("dictId", "1", "name", "响应慢");
        s.t("crmEvaluateTags").insert("dictId", "2", "name", "态度一般");
        s.t("crmOwnerMarks").insert("markId", "1", "markName", "配合度高");
        s.t("crmOwnerMarks").insert("markId", "2", "markName", "沟通困难");
        // the elevators of 阳光花园 (maintenanceCompany is the maintainer's supplier id), one building each
        Table lifts = s.t("evLifts", "equipmentId", 7002);
        for (int i = 1; i <= 2; i++) {
            lifts.insert("equipmentName", i + "号电梯", "equipmentCode", "EL-500" + i, "regionId", "5001", "regionName", "阳光花园",
                    "buildingId", "50010" + i, "buildingName", i + "号楼", "location", i + "号楼", "brandName", "通力", "productCode", "P-500" + i,
                    "maintenanceCompany", "S1", "updated", now - Store.DAY);
        }
        // elevator orders (orderCategory 4 repair, 5 maintain; orderStatus 1 wait assign, 2 received, 3 processing, 6 finished and
        // waiting to be closed, 7 closed; isStuck 2 marks a 困人 order, as 700001); 700002 was reported in the elevator system itself,
        // the others come from CRM (orderSource 1)
        Table ev = s.t("evOrders", "orderId", 700001);
        // 700004 is a maintenance whose checklist comes in groups
        String[] contents = {"1号电梯困人", "2号电梯异响", "1号电梯月度保养", "2号电梯季度保养"};
        for (int i = 0; i < contents.length; i++) {
            Map<String, Object> lift = lifts.get(7002 + i % 2);
            ev.insert("orderCode", "DT" + (20260001 + i), "orderContent", contents[i], "orderStatus", Math.min(i + 1, 3), "orderState", Math.min(i + 1, 3),
                    "orderCategory", i >= 2 ? 5 : 4, "orderCategoryName", i >= 2 ? "保养工单" : "维修工单", "isStuck", i == 0 ? 2 : 0,
                    "equipmentId", lift.get("equipmentId"), "equipmentName", lift.get("equipmentName"), "equipmentCode", lift.get("equipmentCode"),
                    "productCode", lift.get("productCode"), "brandName", lift.get("brandName"),
                    "regionId", "5001", "regionName", "阳光花园", "location", lift.get("location"), "createTime", now - (3 - i) * 3600_000L,
                    "createUserName", "李四", "createUserId", "10002", "phoneNumber", "13800000002", "handleTime", i >= 1 ? now - 1800_000L : 0L,
                    "finishTime", 0L, "planBeginTime", now - 3600_000L, "planEndTime", now + 8 * 3600_000L, "handlerId", i >= 1 ? "10001" : "",
                    "handlerName", i >= 1 ? "张三" : "", "orderSource", i == 1 ? 8 : 1, "orderSourceName", i == 1 ? "APP" : "CRM", "supplierId", "S1", "orderTypeId", 1L,
                    "orderTypeName", "电梯故障", "failureSystemName", "曳引系统", "reviews", new ArrayList<Map<String, Object>>(Arrays.asList(creation(contents[i],
                    i >= 2 ? "保养" : "报修", now - (3 - i) * 3600_000L, s.users().get("10002")))));
        }
        // the maintenances take 20 minutes by their standard (they were started 30 minutes ago)
        ev.get(700003).put("standardTime", 20);
        ev.get(700004).put("standardTime", 20);
        // 李四 replied to 700002 by voice
        s.files.put("ev-700002-reply.mp3", new Req.Part("file", "ev-700002-reply.mp3", "audio/mpeg", new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0}));
        Map<String, Object> voice = creation("", "回复", now - 1200_000L, s.users().get("10002"));
        voice.put("orderReviewType", 1);
        voice.put("soundUrl", "@BASE@" + Routes.UPLOAD + "/files/ev-700002-reply.mp3");
        voice.put("soundLength", 5);
        voice.put("qdImCode", "13800000002");
        ((List<Map<String, Object>>) ev.get(700002).get("reviews")).add(voice);
        // the maintenance order's checklist (itemType 2 text, 5 正常/异常; canPhoto/canRemark 2 = required)
        ev.get(700003).put("inspectionItems", new ArrayList<>(Arrays.asList(
                map("itemCode", "EV01", "itemDescription", "曳引机运行有无异响", "itemType", 2, "itemContent", "", "canPhoto", 1, "canRemark", 1),
                map("itemCode", "EV02", "itemDescription", "轿厢照明及通风", "itemType", 2, "itemContent", "", "canPhoto", 1, "canRemark", 1),
                map("itemCode", "EV03", "itemDescription", "层门门锁", "itemType", 5, "itemContent", "", "canPhoto", 1, "canRemark", 1))));
        ev.get(700004).put("inspectionGroups", Arrays.asList(
                map("groupCount", "机房检查", "status", 2, "orderLiftInspectionItemVoList", Arrays.asList(
                        map("itemCode", "EV11", "itemDescription", "曳引机制动器", "itemType", 5, "itemContent", "", "canPhoto", 1, "canRemark", 1))),
                map("groupCount", "轿厢检查", "status", 2, "orderLiftInspectionItemVoList", Arrays.asList(
                        map("itemCode", "EV21", "itemDescription", "轿厢应急照明", "itemType", 5, "itemContent", "", "canPhoto", 1, "canRemark", 1)))));
    }

    /** The first review record of an elevator order, by its creator (the screen shows the order through its records; 6 is a creation). */
    static Map<String, Object> creation(String content, String typeName, long time, Map<String, Object> u) {
        return map("orderReviewType", 6, "orderReviewTypeName", typeName, "orderReviewContent", content, "createTime", time,
                "createUserName", Mod.name(u), "createUserId", u == null ? "" : str(u.get("id")), "createUserPhone", u == null ? "" : u.get("telephone"),
                "orderLiftReviewAttachVoList", new ArrayList<>(),
                "soundUrl", "", "soundLength", 0, "qdImCode", "");
    }

    static void register(Routes r) {
        // CRM
        gw(r, C + "wainUser/login", PropertyApi::crmLogin);
        gw(r, C + "wain/getjoblist", PropertyApi::jobList);
        gw(r, C + "wain/getjobdetail", PropertyApi::jobDetail);
        gw(r, C + "wain/setjobdo", req -> jobAct(req, "grab"));
        gw(r, C + "wain/jobdo", req -> jobAct(req, "execute"));
        gw(r, C + "wain/setjobtodo", req -> jobAct(req, "assign"));
        gw(r, C + "wain/jobnext", req -> jobAct(req, "next"));
        gw(r, C + "wain/transmitjob", req -> jobAct(req, "transmit"));
        gw(r, C + "wain/setjobbackcall", req -> jobAct(req, "reply"));
        gw(r, C + "wain/jobdofinish", req -> jobAct(req, "finish"));
        gw(r, C + "wain/evaluatejob", req -> jobAct(req, "evaluate"));
        gw(r, C + "wain/evalueatejob", req -> jobAct(req, "evaluate"));
        gw(r, C + "wain/modifyjobdetailreson", req -> jobAct(req, "reason"));
        gw(r, C + "wain/jobmasterevaluate", req -> jobAct(req, "rateOwner"));
        gw(r, C + "wain/finishOrderIsForward", PropertyApi::finishIsForward);
        gw(r, C + "wain/showHelper", PropertyApi::showHelper);
        gw(r, C + "wain/template", PropertyApi::template);
        gw(r, C + "wain/remindlist", PropertyApi::remindList);
        gw(r, C + "wain/getoutbackcallstr", req -> Mod.ok(map("desGroup", Reply.copy(req.store.t("crmOutCallStr").all()))));
        gw(r, C + "wain/reportcommit", PropertyApi::report);
        gw(r, C + "wain/addjob", PropertyApi::report);
        gw(r, C + "wain/getRelationjoblist", PropertyApi::relationJobs);
        gw(r, C + "wain/searchMaterial", PropertyApi::searchMaterial);
        gw(r, C + "wain/materialStockInfo", PropertyApi::applyMaterial);
        gw(r, C + "wainType/getallreasonone", PropertyApi::reasons);
        gw(r, C + "wainType/getConfigureInfo", req -> Mod.ok(map("isFinishPicture", 0, "ifRework", "0", "ifCharge", 0)));
        gw(r, C + "wainType/getCheckUpdate", PropertyApi::checkUpdate);
        gw(r, C + "wainUser/getworker", PropertyApi::workers);
        gw(r, C + "wainUser/getReworkPerson", PropertyApi::workers);
        gw(r, C + "wainUser/getworkerdetail", PropertyApi::workerDetail);
        gw(r, C + "wainNotify/getnotiystime", req -> Mod.ok(map("isNotChoiceForComplain", 0, "dicList", Arrays.asList(
                map("dicValue", "1", "dicName", "非本岗位职责", "select", false), map("dicValue", "2", "dicName", "需其他部门协助", "select", false)))));
        gw(r, C + "dict/getDict", req -> Mod.ok(map("evaluateDtos", Reply.copy(req.store.t("crmEvaluateRules").all()),
                "dictDtos", Reply.copy(req.store.t("crmEvaluateTags").all()))));
        gw(r, C + "skyline/mastermark", req -> Mod.ok(map("list", Reply.copy(req.store.t("crmOwnerMarks").all()))));
        gw(r, C + "skyline/getOnlyPublicRoom", PropertyApi::onlyPublicRoom);
        gw(r, C + "skyline/syncdatabycommunity", PropertyApi::communityData);
        gw(r, C + "region/selectcommunity", PropertyApi::selectCommunity);
        gw(r, C + "skyline/issynca", PropertyApi::issynca);
        gw(r, C + "compass/getRoles", req -> Mod.ok(map("roleDtos", Arrays.asList(map("roleId", "R1", "roleName", "物业管家", "letter", "W"),
                map("roleId", "R2", "roleName", "维修工程师", "letter", "W")), "userResps", new ArrayList<>())));
        gw(r, C + "compass/getComplaintor", PropertyApi::respondents);
        gw(r, C + "repairCost/repairCostTree", PropertyApi::costTree);
        gw(r, C + "repairCost/repairCostList", req -> Mod.ok(map("dataList", costItems(req.p("repairTypeDetailName", "")))));
        gw(r, C + "repairFeeApi/generateRepairFee", PropertyApi::generateFee);
        gw(r, C + "repairFeeApi/getRepairFeeInfo", PropertyApi::feeInfo);
        gw(r, C + "repairFeeApi/generateBillsQrOrUrl", PropertyApi::billQrOrUrl);
        gw(r, C + "repairFeeApi/deleteRepairFee", PropertyApi::deleteFee);
        gw(r, C + "wainCost/getjoblistprice", req -> Mod.ok(map("list", new ArrayList<>())));
        gw(r, C + "wainCost/costOfCalc", req -> Mod.ok(map("totalCost", "0.00")));
        // elevator
        gw(r, E + "user/login", PropertyApi::evLogin);
        gw(r, E + "orderLift/getOrderLiftList", PropertyApi::evList);
        gw(r, E + "orderLift/getOrderDetail", PropertyApi::evDetail);
        gw(r, E + "orderLift/getOrderDetailList", PropertyApi::evDetailList);
        gw(r, E + "orderLift/grabOrder", req -> evAct(req, "grab"));
        gw(r, E + "orderLift/assignOrder", req -> evAct(req, "assign"));
        gw(r, E + "orderLift/handleOrder", req -> evAct(req, "handle"));
        gw(r, E + "orderLift/replyOrder", req -> evAct(req, "reply"));
        gw(r, E + "orderLift/forwardOrder", req -> evAct(req, "forward"));
        gw(r, E + "orderLift/finishOrder", req -> evAct(req, "finish"));
        gw(r, E + "orderLift/overOrder", req -> evAct(req, "over"));
        gw(r, E + "orderLift/updateLiftInspection", req -> evAct(req, "inspection"));
        gw(r, E + "orderLift/createLiftFixOrder", PropertyApi::evCreate);
        gw(r, E + "orderType/getHandler", PropertyApi::evHandlers);
        gw(r, E + "orderType/getSubSystemAndFailureCause", req -> Mod.ok(map("liftSubSystemDtoList", Arrays.asList(
                map("orderTypeId", 1, "orderTypeName", "曳引系统", "failures", Arrays.asList(
                        map("orderTypeId", 11, "orderTypeName", "钢丝绳磨损", "parentId", 1, "parentTypeName", "曳引系统"),
                        map("orderTypeId", 12, "orderTypeName", "曳引机异响", "parentId", 1, "parentTypeName", "曳引系统"))),
                map("orderTypeId", 2, "orderTypeName", "门系统", "failures", Arrays.asList(
                        map("orderTypeId", 21, "orderTypeName", "门无法关闭", "parentId", 2, "parentTypeName", "门系统")))))));
        gw(r, E + "baseData/getRegionTree", req -> Mod.ok(map("regionList", evRegions(req.store))));
        gw(r, E + "lift/getEquipmentUpdateList", PropertyApi::evUpdates);
        gw(r, E + "lift/getFacilityList", PropertyApi::evFacilities);
        // fault reasons belong to a secondary part (the picker filters them by secondaryPartId)
        gw(r, E + "lift/getFailureCauseList", req -> Mod.ok(map("list", Arrays.asList(
                map("failureCauseId", 1, "failureCauseName", "门锁触点磨损", "secondaryPartId", "11"),
                map("failureCauseId", 2, "failureCauseName", "门机皮带断裂", "secondaryPartId", "12"),
                map("failureCauseId", 3, "failureCauseName", "按钮卡死", "secondaryPartId", "21")))));
        gw(r, E + "lift/getLiftPartList", req -> Mod.ok(map("mainPartList", Arrays.asList(
                map("mainPartId", 1, "mainPartName", "门系统", "secondaryPartList", Arrays.asList(
                        map("mainPartId", 1, "secondaryPartId", 11, "secondaryPartName", "门锁"),
                        map("mainPartId", 1, "secondaryPartId", 12, "secondaryPartName", "门机"))),
                map("mainPartId", 2, "mainPartName", "电气", "secondaryPartList", Arrays.asList(
                        map("mainPartId", 2, "secondaryPartId", 21, "secondaryPartName", "按钮")))))));
        gw(r, E + "lift/getMaintainOrderList", PropertyApi::evHistory);
        gw(r, E + "dict/getSolution", req -> Mod.ok(map("solutionVoList", Arrays.asList(map("solutionId", 1, "solutionName", EV_SOLUTIONS[1]),
                map("solutionId", 2, "solutionName", EV_SOLUTIONS[2])))));
        gw(r, E + "dict/getNoneLiftLabelList", req -> Mod.ok(map("list", Arrays.asList(map("labelId", 1, "labelName", "非电梯故障"),
                map("labelId", 2, "labelName", "土建问题")))));
    }

    /**
     * CRM and elevator callers test code == 0 themselves. A gateway session that is sent but no longer current is
     * answered with data.qdpCode 411 (a later login of the same user replaced it) or 410 (unknown or logged out).
     */
    @SuppressWarnings("unchecked")
    private static void gw(Routes r, String path, Routes.Handler h) {
        r.gw(path, req -> {
            Object out = h.handle(req);
            if (out instanceof Map && Integer.valueOf(200).equals(((Map<String, Object>) out).get("code"))) {
                ((Map<String, Object>) out).put("code", 0);
            }
            String session = req.header("saas_sessionId_online");
            if (session != null && !session.isEmpty() && GatewayApi.me(req) == null && out instanceof Map
                    && ((Map<String, Object>) out).get("data") instanceof Map) {
                Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) out).get("data");
                boolean elsewhere = req.store.users().by("replacedSessionIdOnline", session) != null;
                data.put("qdpCode", elsewhere ? 411 : 410);
                data.put("message", elsewhere ? "您的账号已在其他设备登录" : "登录已失效，请重新登录");
            }
            return out;
        });
    }

    // ------------------------------------------------------------------ CRM

    /** The module logins send the host user's mobile as userId: only that user may log in. */
    static Map<String, Object> byMobile(Req r) {
        return r.store.users().by("telephone", r.p("userId", ""));
    }

    static Object crmLogin(Req r) {
        Map<String, Object> u = byMobile(r);
        if (u == null) {
            return Mod.fail(410, "用户不存在");
        }
        Map<String, Object> saas = map("organId", ORGAN, "organName", "华东物业", "saasid", ORGAN, "saasname", "华东物业", "isGuanJia", 1,
                "isPianZhang", 0, "eleReasonId", "11", "projectReasonId", "11", "eletransroles", "", "supplierlist", new ArrayList<>());
        List<Map<String, Object>> organs = new ArrayList<>();
        for (Map<String, Object> o : r.store.t("crmOrgans").where(x -> str(u.get("telephone")).equals(str(x.get("telephone"))))) {
            Map<String, Object> each = new java.util.HashMap<>(saas);
            each.putAll(map("organId", o.get("organId"), "organName", o.get("organName"), "saasid", o.get("organId"), "saasname", o.get("organName")));
            organs.add(each);
        }
        return Mod.ok(map("lFUserId", str(u.get("id")), "lFUserName", u.get("name"), "lFUserPhone1", u.get("telephone"), "lFUserPhone2", "",
                "lFToken", Store.newToken(), "lFUserRoles", u.get("postNames"), "lFOAUserId", str(u.get("id")), "lFPassWord", "", "lFUserIMCode", imCode(str(u.get("id"))),
                "imNo", imCode(str(u.get("id"))), "qdPersonId", str(u.get("id")), "qdUserId", str(u.get("id")), "organList", organs.isEmpty() ? Arrays.asList(saas) : organs, "saasBean", saas,
                "concealTel", 0, "concealName", 0, "exeUserConf", 0, "payFlag", 1, "payOnline", 1, "summaryFlag", 0));
    }

    private static Table jobs(Store s) {
        return s.t("crmJobs", "jobId", 500001);
    }

    /** The order with this id, if it is one of the request's company. */
    private static Map<String, Object> job(Req r) {
        Map<String, Object> j = jobs(r.store).get(r.p("jobId", r.p("orderId", "")));
        return j != null && r.p("organId", "").equals(str(j.get("organId"))) ? j : null;
    }

    private static Map<String, Object> jobEntity(Map<String, Object> j, String uid) {
        Map<String, Object> v = Table.copy(j);
        v.remove("history");
        v.remove("reportDetail");
        v.put("jobId", str(j.get("jobId")));
        int st = (int) num(j.get("jobState"));
        boolean mine = uid.equals(str(j.get("toUserId")));
        v.put("nowTime", System.currentTimeMillis());
        v.put("btnTaking", st == 1);
        v.put("btnAssign", st == 1 || st == 2);
        v.put("btnExe", st == 2 && mine);
        v.put("btnForward", (st == 2 || st == 3) && mine);
        v.put("btnReply", st >= 2 && st <= 3);
        boolean twoSteps = num(j.get("isNext")) == 1;
        v.put("btnFinish", st == 3 && mine && !twoSteps);
        v.put("btnNext", st == 3 && mine && twoSteps);
        v.put("btnAssess", st == 4);
        v.put("btnMaster", st == 4);
        v.put("btnUrge", false);
        // a finished order is charged through a repair bill; materials are applied for while it is worked on
        boolean billed = num(j.get("chargeFlag")) == 1;
        v.put("btnCharged", billed);
        v.put("btnDoPay", st >= 4 && !billed);
        v.put("btnWl", (st == 2 || st == 3) && mine);
        v.put("btnCopyCreate", true);
        v.put("versionNum", 1);
        v.put("isFinishPicture", 0);
        // finish photos by camera only (as the list answers), and the room's sign, which a copied report shows as its place
        v.put("finishPhoto", 0);
        v.put("roomSign", j.get("roomCode"));
        v.put("beRoomSign", j.get("roomCode"));
        v.put("procMode", j.get("procMode") == null ? 1 : num(j.get("procMode")));
        v.put("sourceSystem", 1);
        return v;
    }

    private static boolean inTab(Map<String, Object> j, int typeIndex) {
        int st = (int) num(j.get("jobState"));
        switch (typeIndex) {
            case 2:
                return st == 1;
            case 3:
                return st < 4 && num(j.get("planEndTime")) < System.currentTimeMillis();
            case 4:
                return st == 2;
            case 5:
                return st == 3;
            case 6:
                return st >= 4;
            case 7:
                return st == 4;
            default:
                return true;
        }
    }

    private static boolean inList(String csv, Object value) {
        return csv.isEmpty() || Arrays.asList(csv.split(",")).contains(str(value));
    }

    /** Whether an order passes one list request's company, keyword, "my orders" and place / reason filters (q reads a request field). */
    static boolean passes(Map<String, Object> j, String uid, java.util.function.Function<String, String> q) {
        if (!q.apply("organId").equals(str(j.get("organId")))) {
            return false;
        }
        String kw = q.apply("searchBox");
        int mine = q.apply("myJobState").isEmpty() ? 1 : (int) Double.parseDouble(q.apply("myJobState"));
        if (!kw.isEmpty() && !str(j.get("memo")).contains(kw) && !str(j.get("jobCode")).contains(kw)
                && !str(j.get("roomName")).contains(kw) && !str(j.get("reportName")).contains(kw)) {
            return false;
        }
        if ((mine == 2 && !uid.equals(str(j.get("creatorId")))) || (mine == 3 && !uid.equals(str(j.get("toUserId"))))
                || (mine == 4 && !uid.equals(str(j.get("assignerId"))))) {
            return false;
        }
        return inList(q.apply("communityId"), j.get("beCommunityId")) && inList(q.apply("buildId"), j.get("buildId"))
                && inList(q.apply("roomId"), j.get("roomId")) && inList(q.apply("reason1Id"), j.get("reason1Id"));
    }

    static Object jobList(Req r) {
        Map<String, Object> u = Mod.user(r);
        String uid = u == null ? "" : str(u.get("id"));
        int type = r.i("typeIndex", 1);
        List<Map<String, Object>> matched = new ArrayList<>();
        int[] counts = new int[8];
        for (Map<String, Object> j : jobs(r.store).all()) {
            if (!passes(j, uid, k -> r.p(k, ""))) {
                continue;
            }
            for (int k = 1; k <= 7; k++) {
                if (inTab(j, k)) {
                    counts[k]++;
                }
            }
            if (inTab(j, type)) {
                matched.add(j);
            }
        }
        final boolean oldestFirst = r.i("orderByRule", 1) == 2;
        matched.sort((a, b) -> oldestFirst ? Long.compare(num(a.get("orderCreateTime")), num(b.get("orderCreateTime")))
                : Long.compare(num(b.get("orderCreateTime")), num(a.get("orderCreateTime"))));
        List<Map<String, Object>> hit = new ArrayList<>();
        for (Map<String, Object> j : page(matched, r.i("pageNo", 1), r.i("pageSize", 10))) {
            Object detail = j.get("reportDetail") != null ? j.get("reportDetail") : Arrays.asList(map("path", j.get("memo"), "type", 1, "radioTime", 0));
            hit.add(map("jobEntity", jobEntity(j, uid), "reportDetail", detail));
        }
        // each saved filter (a tab of its own) is counted by its own request, under its tab name
        List<Map<String, Object>> custom = new ArrayList<>();
        for (JsonObject q : Mod.arr(r.json(), "jobRequest")) {
            int n = 0;
            for (Map<String, Object> j : jobs(r.store).all()) {
                if (passes(j, uid, k -> firstNonEmpty(Mod.s(q, k), "")) && inTab(j, (int) Double.parseDouble(firstNonEmpty(Mod.s(q, "typeIndex"), "1")))) {
                    n++;
                }
            }
            custom.add(map("customName", Mod.s(q, "tabName"), "customCount", n));
        }
        Map<String, Object> count = map("allCount", counts[1], "pendingssignMentCount", counts[2], "timeOutCount", counts[3],
                "orderReceivedCount", counts[4], "processingCount", counts[5], "finishCount", counts[6], "commentCount", counts[7],
                "customList", custom);
        return Mod.ok(map("jobList", hit, "totalCount", matched.size(), "finishPhoto", 0,
                "powerMsg", "", "powerCode", 0, "jobStatusCount", count, "jobStatusCountDto", count));
    }

    @SuppressWarnings("unchecked")
    static Object jobDetail(Req r) {
        Map<String, Object> u = Mod.user(r);
        Map<String, Object> j = job(r);
        if (j == null) {
            return Mod.fail(500, "工单不存在");
        }
        Map<String, Object> detail = jobEntity(j, u == null ? "" : str(u.get("id")));
        detail.putIfAbsent("customContent", new ArrayList<>());
        detail.put("reportDetail", j.get("reportDetail") != null ? j.get("reportDetail") : Arrays.asList(map("path", j.get("memo"), "type", "1", "radioTime", "0")));
        return Mod.ok(map("reportDetail", detail, "jobDetail", Reply.copy((List<Map<String, Object>>) j.get("history"))));
    }

    @SuppressWarnings("unchecked")
    static Object jobAct(Req r, String what) {
        Map<String, Object> u = Mod.user(r);
        String uid = u == null ? "" : str(u.get("id"));
        Map<String, Object> j = job(r);
        if (j == null) {
            return Mod.fail(500, "工单不存在");
        }
        int st = (int) num(j.get("jobState"));
        String memo = r.p("memo", r.p("content", r.p("evalueateText", "")));
        String state = str(st);
        List<Map<String, Object>> attach = new ArrayList<>();
        List<Map<String, Object>> reviewUsers = new ArrayList<>();
        // the text (type 1) of the transmit / finish details, their photos (2) and voice (3) kept as attachments
        StringBuilder detailText = new StringBuilder();
        for (JsonObject d : Mod.arr(r.json(), "jobDetail")) {
            if ("1".equals(Mod.s(d, "type"))) {
                detailText.append(Mod.s(d, "path"));
            } else {
                attach.add(map("path", Mod.s(d, "path"), "type", Mod.s(d, "type"), "radioTime", Mod.s(d, "radioTime")));
            }
        }
        if (detailText.length() > 0) {
            memo = detailText.toString();
        }
        switch (what) {
            case "grab":
                if (st != 1) {
                    return Mod.fail(511, "工单已被抢");
                }
                j.put("jobState", 2);
                j.put("toUserId", uid);
                j.put("doUserName", Mod.name(u));
                memo = "抢单";
                break;
            case "assign":
            case "next":
            case "transmit":
                if (st >= 4) {
                    return Mod.fail(511, "工单已完成");
                }
                String to = r.p("assignto", r.p("transmitPId", r.p("nextUserId", r.p("toUserId", r.p("personId", "")))));
                Map<String, Object> worker = r.store.users().get(to);
                if ("transmit".equals(what)) {
                    // the forward's tag and the reason it names become the order's
                    j.put("transmitTag", r.p("dicName", ""));
                    j.put("transmitTagCode", r.p("dicCode", ""));
                    Map<String, Object> r2 = r.store.t("crmReasons", "woTypeId", 1).get(r.p("reason2Id", ""));
                    if (r2 != null) {
                        j.put("reason1Id", r2.get("parentId"));
                        j.put("reason1Name", reasonName(r.store, r2.get("parentId"), ""));
                        j.put("reason2Id", r2.get("woTypeId"));
                        j.put("reason2Name", r2.get("woTypeName"));
                    }
                }
                if (to.isEmpty() && !"assign".equals(what)) {
                    // handed on with nobody named: back to the pool, waiting for dispatch
                    j.put("jobState", 1);
                    j.put("toUserId", "");
                    j.put("doUserName", "");
                    memo = ("next".equals(what) ? "转下一环节" : "转发" + (r.p("dicName", "").isEmpty() ? "" : "（" + r.p("dicName", "") + "）"))
                            + (memo.isEmpty() ? "" : "：" + memo);
                    break;
                }
                if (to.isEmpty()) {
                    return Mod.fail(500, "请选择处理人");
                }
                j.put("jobState", 2);
                j.put("toUserId", to);
                j.put("assignerId", uid);
                j.put("doUserName", worker == null ? r.p("assigntoName", r.p("transmitPName", r.p("nextUserName", r.p("personName", "")))) : worker.get("name"));
                if ("next".equals(what)) {
                    j.put("isNext", 0);
                }
                memo = ("transmit".equals(what) ? "转单给 " : "next".equals(what) ? "转下一环节 " : "派单给 ") + j.get("doUserName")
                        + ("transmit".equals(what) && !r.p("dicName", "").isEmpty() ? "（" + r.p("dicName", "") + "）" : "") + (memo.isEmpty() ? "" : "：" + memo);
                break;
            case "execute":
                if (st != 2) {
                    return Mod.fail(511, "当前状态不能执行");
                }
                j.put("jobState", 3);
                memo = "开始处理";
                break;
            case "reply":
                // backcall: the reply's text (type 1), photos (2) and voice (3)
                StringBuilder said = new StringBuilder();
                for (JsonObject d : Mod.arr(r.json(), "backcall")) {
                    if ("1".equals(Mod.s(d, "type"))) {
                        said.append(Mod.s(d, "path"));
                    } else {
                        attach.add(map("path", Mod.s(d, "path"), "type", Mod.s(d, "type"), "radioTime", Mod.s(d, "radioTime")));
                    }
                }
                memo = said.length() > 0 ? said.toString() : memo;
                if (memo.isEmpty()) {
                    return Mod.fail(500, "请输入回复内容");
                }
                // the people (or roles) to remind
                JsonObject remind = Mod.obj(r, "procUserList");
                for (String k : new String[]{"userIds", "roleIds"}) {
                    if (remind.has(k) && remind.get(k).isJsonArray()) {
                        for (com.google.gson.JsonElement id : remind.getAsJsonArray(k)) {
                            Map<String, Object> who = "userIds".equals(k) ? r.store.users().get(id.getAsString())
                                    : r.store.t("crmRoles").by("roleId", id.getAsString());
                            if (who != null) {
                                reviewUsers.add(map("name", who.get("userIds".equals(k) ? "name" : "roleName"), "phone", str(who.get("telephone"))));
                            }
                        }
                    }
                }
                break;
            case "finish":
                if (st >= 4) {
                    return Mod.fail(201203, "工单已完成");
                }
                j.put("jobState", 4);
                j.put("endTime", String.valueOf(System.currentTimeMillis()));
                // the finish type, the label, the hours and the assistants with their shares, as sent
                j.put("closeType", r.i("closeType", 0));
                j.put("reasonTagId", r.p("reasonTagId", ""));
                j.put("workTimes", r.p("workTimes", ""));
                j.put("assistingPeople", Mod.plain(r.json().get("assistingPeople")) == null ? new ArrayList<>() : Mod.plain(r.json().get("assistingPeople")));
                j.put("signalUrl", r.p("signalUrl", ""));
                memo = "完成：" + memo;
                break;
            case "evaluate":
                if (st != 4) {
                    return Mod.fail(500, "工单未完成");
                }
                j.put("jobState", 5);
                j.put("evalueateFlag", r.i("evalueateFlag", 0));
                j.put("dictIdList", Mod.plain(r.json().get("dictIdList")) == null ? new ArrayList<>() : Mod.plain(r.json().get("dictIdList")));
                memo = "评价：" + memo;
                break;
            case "reason":
                Map<String, Object> reason = r.store.t("crmReasons", "woTypeId", 1).get(r.p("reason2Id", r.p("reasonId", "")));
                if (reason == null) {
                    return Mod.fail(500, "原因不存在");
                }
                j.put("reason2Id", reason.get("woTypeId"));
                j.put("reason2Name", reason.get("woTypeName"));
                memo = "修改原因为 " + reason.get("woTypeName");
                break;
            case "rateOwner":
                // the marks chosen for the owner, as "id,id"
                StringBuilder marks = new StringBuilder();
                for (String id : r.p("evaluateId", "").split(",")) {
                    Map<String, Object> m = r.store.t("crmOwnerMarks").by("markId", id);
                    if (m != null) {
                        marks.append(marks.length() == 0 ? "" : "、").append(m.get("markName"));
                    }
                }
                if (marks.length() == 0) {
                    return Mod.fail(500, "请选择业主标签");
                }
                j.put("masterMarks", marks.toString());
                memo = "评价业主：" + marks;
                break;
            default:
                break;
        }
        Object custom = Mod.plain(r.json().get("customize"));
        ((List<Map<String, Object>>) j.get("history")).add(map("doTime", System.currentTimeMillis(), "doUserId", uid, "userName", Mod.name(u),
                "phoneNumber", u == null ? "" : u.get("telephone"), "jobState", str(j.get("jobState")), "memo", memo, "imreCode", imCode(uid),
                "customContent", custom == null ? new ArrayList<>() : custom, "reBackDetail", attach, "reviewUsers", reviewUsers, "action", what, "fromState", state,
                "signUrl", r.p("signUrl", "")));
        return Mod.ok(map("code", 1, "jobId", str(j.get("jobId"))));
    }

    /** A CRM user's IM code (the login answers it as imNo; history entries carry the doer's). */
    static String imCode(String uid) {
        return uid.isEmpty() ? "" : "im" + uid;
    }

    /** Assistants and work hours are asked for on finishing, except under a reason marked noHelper (code 1 hides them). */
    static Object showHelper(Req r) {
        Map<String, Object> reason = r.store.t("crmReasons", "woTypeId", 1).get(r.p("orderTypeDetailId", ""));
        if (reason == null || num(reason.get("noHelper")) == 1) {
            return Mod.fail(1, "该原因无需协助人及工时");
        }
        return Mod.ok(map("showHelper", 1));
    }

    /** A finish under a reason that belongs to another system (forwardCode 7 the elevator cloud, else facilities) is offered a forward. */
    static Object finishIsForward(Req r) {
        Map<String, Object> reason = r.store.t("crmReasons", "woTypeId", 1).get(r.p("orderTypeDetailId", ""));
        Object code = reason == null ? null : reason.get("forwardCode");
        return Mod.ok(map("forwardIs", code == null ? "false" : "true", "forwardCode", code == null ? "" : str(code)));
    }

    static Object template(Req r) {
        Map<String, Object> t = r.store.t("crmTemplates").by("templateType", r.p("templateType", ""));
        if (t == null) {
            return Mod.ok(map("templateBase", new ArrayList<>(), "templateId", "", "templateType", r.p("templateType", "")));
        }
        return Mod.ok(map("templateBase", Reply.copy((List<Map<String, Object>>) t.get("templateBase")), "templateId", t.get("templateId"),
                "templateType", t.get("templateType")));
    }

    /** The people (person true) and roles (person false) a reply may remind. */
    static Object remindList(Req r) {
        List<Map<String, Object>> persons = new ArrayList<>();
        for (Map<String, Object> u : r.store.users().where(x -> num(x.get("status")) == 1)) {
            persons.add(map("id", str(u.get("id")), "name", u.get("name"), "person", true, "select", false, "departName", u.get("postNames")));
        }
        List<Map<String, Object>> roles = new ArrayList<>();
        for (Map<String, Object> x : r.store.t("crmRoles").all()) {
            roles.add(map("id", x.get("roleId"), "name", x.get("roleName"), "person", false, "select", false, "departName", ""));
        }
        return Mod.ok(map("persons", persons, "roles", roles));
    }

    /** isUpdate: the reason tree changed after the client's last download ("date"). */
    static Object checkUpdate(Req r) {
        String date = r.p("date", "");
        String changed = Store.dateTime(num(r.store.t("crmMeta").by("key", "reasonsChanged").get("value")));
        return Mod.ok(map("isUpdate", date.isEmpty() || date.compareTo(changed) < 0));
    }

    static Object reasons(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : r.store.t("crmReasons", "woTypeId", 1).all()) {
            Map<String, Object> v = Table.copy(x);
            final Object id = x.get("woTypeId");
            v.put("isHaveLeaf", !r.store.t("crmReasons", "woTypeId", 1).where(c -> str(id).equals(str(c.get("parentId")))).isEmpty());
            v.put("isSelect", false);
            v.put("isFinishPicture", 0);
            v.put("ifRework", "0");
            v.put("ifCharge", 0);
            v.put("assignRoleIds", Arrays.asList("R1"));
            v.put("exeRoleIds", Arrays.asList("R1", "R2"));
            out.add(v);
        }
        return Mod.ok(map("reasonList", out, "qdpCode", 0));
    }

    static Object workers(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : r.store.users().where(x -> num(x.get("status")) == 1)) {
            out.add(map("personId", str(u.get("id")), "personName", u.get("name"), "userId", str(u.get("id")), "userName", u.get("name"),
                    "letter", FmApi.letter(str(u.get("name"))), "radio", "0", "phone", u.get("telephone")));
        }
        return Mod.ok(map("list", out));
    }

    static Object workerDetail(Req r) {
        Map<String, Object> u = r.store.users().get(r.p("userId", ""));
        if (u == null) {
            u = r.store.users().by("telephone", r.p("userId", ""));
        }
        if (u == null) {
            return Mod.fail(500, "人员不存在");
        }
        List<Map<String, Object>> regions = new ArrayList<>();
        if (u.get("communityName") != null) {
            regions.add(map("regionName", u.get("communityName")));
        }
        return Mod.ok(map("workerDetail", map("userName", u.get("name"), "phone", u.get("telephone"), "organName", "华东物业",
                "roleName", u.get("postNames"), "regions", regions)));
    }

    static Object respondents(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : r.store.users().where(x -> num(x.get("status")) == 1)) {
            out.add(map("userId", str(u.get("id")), "userName", u.get("name"), "roleId", "R1", "roleName", u.get("postNames"),
                    "letter", FmApi.letter(str(u.get("name")))));
        }
        return Mod.ok(map("userResps", out, "roleDtos", new ArrayList<>()));
    }

    /**
     * A report (reportInfo: who / where / reason; reportDetail: text, image and voice items) becomes a new
     * work order waiting for dispatch, and a reporting red dot for the reporter.
     */
    static Object report(Req r) {
        Map<String, Object> u = Mod.user(r);
        JsonObject b = r.json();
        JsonObject info = Mod.obj(r, "reportInfo");
        StringBuilder text = new StringBuilder();
        List<Map<String, Object>> detail = new ArrayList<>();
        for (JsonObject d : Mod.arr(b, "reportDetail")) {
            detail.add(map("path", Mod.s(d, "path"), "type", Mod.s(d, "type"), "radioTime", Mod.s(d, "radioTime")));
            if ("1".equals(Mod.s(d, "type")) && Mod.s(d, "path") != null) {
                text.append(Mod.s(d, "path"));
            }
        }
        String memo = text.length() > 0 ? text.toString() : r.p("memo", r.p("description", r.p("content", "")));
        if (memo.isEmpty() && detail.isEmpty()) {
            return Mod.fail(501, "描述内容不能为空");
        }
        String roomId = firstNonEmpty(Mod.s(info, "beReportRoomId"), Mod.s(info, "reportRoomId"), r.p("beReportRoomId", r.p("roomId", "")));
        Map<String, Object> room = r.store.t("rooms").get(roomId) != null ? r.store.t("rooms").get(roomId) : r.store.t("crmPublicRooms").get(roomId);
        String reasonId = firstNonEmpty(Mod.s(info, "reason2Id"), r.p("reason2Id", r.p("reason1Id", "11")));
        Map<String, Object> reason = r.store.t("crmReasons", "woTypeId", 1).get(reasonId);
        long now = System.currentTimeMillis();
        Map<String, Object> j = jobs(r.store).insert("organId", r.p("organId", ""), "jobCode", "GD" + now % 100000000, "memo", memo, "jobState", 1,
                "creatorId", u == null ? "" : str(u.get("id")),
                "reason1Id", reason == null ? firstNonEmpty(Mod.s(info, "reason1Id"), "") : reason.get("parentId"),
                "reason1Name", reasonName(r.store, reason == null ? null : reason.get("parentId"), firstNonEmpty(Mod.s(info, "reason1Name"), "")),
                "reason2Id", reason == null ? "" : reason.get("woTypeId"),
                "reason2Name", reason == null ? firstNonEmpty(Mod.s(info, "reason2Name"), "") : reason.get("woTypeName"),
                "communityName", room == null ? r.p("communityName", "") : room.get("communityName"),
                "beCommunityId", room == null ? firstNonEmpty(Mod.s(info, "beCommunityId"), Mod.s(info, "communityId"), "") : str(room.get("communityId")),
                "buildId", room == null ? firstNonEmpty(Mod.s(info, "beBuildId"), Mod.s(info, "buildId"), "") : str(room.get("buildingId")),
                "roomName", room == null ? "" : room.get("roomName"), "roomId", roomId, "roomCode", room == null ? "" : room.get("roomCode"),
                "roomIsPublic", room == null ? 0 : num(room.get("roomIsPublic")),
                "reportName", firstNonEmpty(Mod.s(info, "reportUserName"), Mod.s(info, "beReportUserName"), Mod.name(u)),
                "reportPId", firstNonEmpty(Mod.s(info, "reportUserId"), Mod.s(info, "beReportUserId"), ""),
                "phoneNumber", firstNonEmpty(Mod.s(info, "phone"), u == null ? "" : str(u.get("telephone"))),
                "reportType", r.p("reportType", "2"), "beginTime", now, "planBeginTime", now, "planEndTime", now + Store.DAY,
                "orderCreateTime", now, "reportTime", now, "informTime", now, "orderTime", r.p("orderTime", ""),
                "assignUserId", "", "toUserId", "", "doUserName", "", "endTime", "", "doRoles", "R1,R2", "assignToRoles", "R1", "isNext", 0, "ifRework", "0",
                "reportDetail", detail, "history", new ArrayList<Map<String, Object>>(), "customContent", Mod.plain(b.get("customize")));
        r.store.t("crmReports").insert("jobId", j.get("jobId"), "reportPhone", u == null ? "" : u.get("telephone"), "read", 0);
        return Mod.ok(map("jobId", str(j.get("jobId")), "jobCode", j.get("jobCode"), "message", "提交成功"));
    }

    static String reasonName(Store s, Object id, String def) {
        Map<String, Object> x = id == null ? null : s.t("crmReasons", "woTypeId", 1).get(id);
        return x == null ? def : str(x.get("woTypeName"));
    }

    static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty() && !"null".equals(v)) {
                return v;
            }
        }
        return "";
    }

    /** The public place of the requester's current project when it has just one; otherwise data without a roomId. */
    static Object onlyPublicRoom(Req r) {
        Map<String, Object> u = Mod.user(r);
        String cid = u == null ? null : str(u.get("communityId"));
        List<Map<String, Object>> places = r.store.t("crmPublicRooms").where(x -> str(x.get("communityId")).equals(cid));
        if (places.size() != 1) {
            return Mod.ok(map("isOnly", 0));
        }
        Map<String, Object> p = places.get(0);
        return Mod.ok(map("isOnly", 1, "roomId", str(p.get("id")), "roomSign", p.get("roomName"), "regionId", cid,
                "buildingId", str(p.get("buildingId")), "roomName", p.get("roomName")));
    }

    static Object relationJobs(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String room = r.p("roomId", "");
        for (Map<String, Object> j : jobs(r.store).where(x -> room.isEmpty() || room.equals(str(x.get("roomId"))))) {
            out.add(map("jobEntity", jobEntity(j, ""), "reportDetail", new ArrayList<>()));
        }
        return Mod.ok(map("jobList", out, "totalCount", out.size()));
    }

    static Object communityData(Req r) {
        final String cid = r.p("communityId", "");
        List<Map<String, Object>> communitys = new ArrayList<>();
        for (Map<String, Object> xm : r.store.t("orgs").where(o -> num(o.get("level")) == 4 && (cid.isEmpty() || cid.equals(str(o.get("orgId")))))) {
            final String id = str(xm.get("orgId"));
            java.util.LinkedHashMap<String, Map<String, Object>> builds = new java.util.LinkedHashMap<>();
            List<Map<String, Object>> rows = r.store.t("rooms").where(x -> id.equals(str(x.get("communityId"))));
            rows.addAll(r.store.t("crmPublicRooms").where(x -> id.equals(str(x.get("communityId")))));
            for (Map<String, Object> room : rows) {
                String bid = str(room.get("buildingId"));
                Map<String, Object> bn = builds.get(bid);
                if (bn == null) {
                    bn = map("buildId", bid, "buildName", room.get("buildingName"), "buildingIsPublic", num(room.get("buildingIsPublic")), "communityId", id,
                            "communityName", xm.get("orgnazationName"), "roomList", new ArrayList<Map<String, Object>>());
                    builds.put(bid, bn);
                }
                Map<String, Object> o = r.store.t("owners").by("roomId", room.get("id"));
                List<Map<String, Object>> masters = new ArrayList<>();
                if (o != null) {
                    masters.add(map("masterId", str(o.get("id")), "masterName", o.get("ownerName"), "linkType", "业主", "phone", o.get("telephone")));
                }
                VerifyApi.children(map("children", bn.get("roomList"))).add(map("roomId", str(room.get("id")), "roomSign", room.get("roomCode"),
                        "roomName", room.get("unitName") + "" + room.get("roomNum"), "buildId", bid, "buildName", room.get("buildingName"),
                        "communityId", id, "communityName", xm.get("orgnazationName"), "roomIsPublic", num(room.get("roomIsPublic")), "masterList", masters));
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : r.store.users().where(x -> num(x.get("status")) == 1)) {
                users.add(map("userId", str(u.get("id")), "userName", u.get("name"), "roleIds", Arrays.asList("R1")));
            }
            communitys.add(map("communityId", id, "communityName", xm.get("orgnazationName"), "userList", users, "buildList", new ArrayList<>(builds.values())));
        }
        return Mod.ok(map("communitys", communitys, "list", new ArrayList<>(), "communityList", new ArrayList<>(),
                "updateTime", Store.dateTime(num(r.store.t("crmMeta").by("key", "communityChanged").get("value")))));
    }

    static Object issynca(Req r) {
        long since = r.l("updateTime", 0);
        long changed = num(r.store.t("crmMeta").by("key", "communityChanged").get("value"));
        String only = r.p("communityId", "");
        // each community's last download, in ms or as "yyyy-MM-dd HH:mm:ss" (the second the download answered)
        Map<String, Long> seen = new java.util.HashMap<>();
        for (JsonObject c : Mod.arr(r.json(), "communityList")) {
            String cid = firstNonEmpty(Mod.s(c, "communityId"), Mod.s(c, "communityid"));
            only = only.isEmpty() ? cid : only + "," + cid;
            String t = firstNonEmpty(Mod.s(c, "updateTime"), Mod.s(c, "updatatime"));
            try {
                seen.put(cid, t.matches("\\d+") ? Long.parseLong(t) : t.isEmpty() ? 0L
                        : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(t).getTime());
            } catch (java.text.ParseException e) {
                seen.put(cid, 0L);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> xm : r.store.t("orgs").where(o -> num(o.get("level")) == 4)) {
            String id = str(xm.get("orgId"));
            if (only.isEmpty() || Arrays.asList(only.split(",")).contains(id)) {
                long at = Math.max(since, seen.containsKey(id) ? seen.get(id) : 0L);
                out.add(map("communityId", id, "isUpData", at / 1000 < changed / 1000 ? "true" : "false", "isVipData", "0"));
            }
        }
        return Mod.ok(map("communityList", out));
    }

    static Object selectCommunity(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> xm : r.store.t("orgs").where(o -> num(o.get("level")) == 4)) {
            out.add(map("communityId", str(xm.get("orgId")), "communityName", xm.get("orgnazationName"), "communityid", str(xm.get("orgId")),
                    "communityname", xm.get("orgnazationName"), "regiontype", 1,
                    "updatatime", str(r.store.t("crmMeta").by("key", "communityChanged").get("value")), "isupdata", "0", "isVipData", "0",
                    "userList", crmUsers(r.store)));
        }
        return Mod.ok(map("regionList", out));
    }

    static List<Map<String, Object>> crmUsers(Store s) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> u : s.users().where(x -> num(x.get("status")) == 1)) {
            users.add(map("userId", str(u.get("id")), "userName", u.get("name"), "letter", FmApi.letter(str(u.get("name"))), "roleIds", Arrays.asList("R1")));
        }
        return users;
    }

    /** The stock of the order's community whose name holds the typed words. */
    static Object searchMaterial(Req r) {
        String name = r.p("materialName", "");
        String region = r.p("regionId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : r.store.t("crmMaterials", "materialId", 1).where(x -> str(x.get("materialName")).contains(name)
                && (region.isEmpty() || region.equals(str(x.get("orgId")))))) {
            Map<String, Object> v = Table.copy(m);
            v.put("materialId", str(m.get("materialId")));
            v.put("deliveryAmount", 0);
            out.add(v);
        }
        return Mod.ok(map("materialResponsesList", out));
    }

    /** Applying for materials for an order takes them out of stock and notes them on the order. */
    @SuppressWarnings("unchecked")
    static Object applyMaterial(Req r) {
        Map<String, Object> j = jobs(r.store).get(r.p("jobId", ""));
        if (j == null) {
            return Mod.fail(500, "工单不存在");
        }
        Table stock = r.store.t("crmMaterials", "materialId", 1);
        List<JsonObject> list = Mod.arr(r.json(), "list");
        for (JsonObject x : list) {
            Map<String, Object> m = stock.get(Mod.s(x, "materialId"));
            int want = Integer.parseInt(firstNonEmpty(Mod.s(x, "deliveryAmount"), "0"));
            if (m == null || want > num(m.get("materialCurrentAmount"))) {
                return Mod.fail(500, (m == null ? "物料" : m.get("materialName")) + "库存不足");
            }
        }
        StringBuilder memo = new StringBuilder("申请物料：");
        for (JsonObject x : list) {
            Map<String, Object> m = stock.get(Mod.s(x, "materialId"));
            int want = Integer.parseInt(Mod.s(x, "deliveryAmount"));
            m.put("materialCurrentAmount", num(m.get("materialCurrentAmount")) - want);
            memo.append(m.get("materialName")).append(want).append(m.get("materialUnit")).append(" ");
        }
        Map<String, Object> u = Mod.user(r);
        ((List<Map<String, Object>>) j.get("history")).add(map("doTime", System.currentTimeMillis(), "doUserId", u == null ? "" : str(u.get("id")),
                "userName", Mod.name(u), "jobState", str(j.get("jobState")), "memo", memo.toString().trim(), "imreCode", imCode(u == null ? "" : str(u.get("id"))),
                "customContent", new ArrayList<>(), "reBackDetail", new ArrayList<>(), "reviewUsers", new ArrayList<>(), "action", "material"));
        return Mod.ok(map("toast", "领料申请已提交"));
    }

    /** The repair service items (repairMode 1: the worker enters a price in the range; else the fixed price) whose name holds name. */
    static List<Map<String, Object>> costItems(String name) {
        String[][] items = {{"1", "水电维修", "101", "更换灯管", "根", "2", "20.00", "20.00"}, {"1", "水电维修", "102", "疏通下水", "次", "2", "50.00", "50.00"},
                {"2", "门窗维修", "201", "更换门锁", "把", "1", "80.00", "200.00"}};
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] i : items) {
            if (i[3].contains(name)) {
                out.add(map("repairTypeId", i[0], "repairTypeName", i[1], "repairTypeDetailId", i[2], "repairTypeDetailName", i[3],
                        "repairUnitName", i[4], "repairMode", Integer.parseInt(i[5]), "minPriceStr", i[6], "maxPriceStr", i[7]));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object costTree(Req r) {
        java.util.LinkedHashMap<Object, Map<String, Object>> tree = new java.util.LinkedHashMap<>();
        for (Map<String, Object> i : costItems("")) {
            Map<String, Object> type = tree.computeIfAbsent(i.get("repairTypeName"), k -> map("typeName", k, "typeList", new ArrayList<Map<String, Object>>()));
            ((List<Map<String, Object>>) type.get("typeList")).add(i);
        }
        return Mod.ok(map("dataTree", new ArrayList<>(tree.values())));
    }

    static Table fees(Store s) {
        return s.t("crmFees", "feeId", 510001);
    }

    /** A repair bill for a finished order: service rows (price × count) plus the material total; one open bill an order. */
    static Object generateFee(Req r) {
        Map<String, Object> j = jobs(r.store).by("jobCode", r.p("orderCode", ""));
        if (j == null) {
            return Mod.fail(500, "工单不存在");
        }
        if (fees(r.store).by("orderCode", j.get("jobCode")) != null) {
            return Mod.fail(500, "该工单已生成收费单");
        }
        double total = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject a : Mod.arr(r.json(), "repairOrderArtificialFeeDtos")) {
            int n = Integer.parseInt(firstNonEmpty(Mod.s(a, "artificialNum"), "0"));
            total += Double.parseDouble(firstNonEmpty(Mod.s(a, "artificialAmount"), "0")) * n;
            rows.add(map("repairTypeDetailName", Mod.s(a, "repairTypeDetailName"), "artificialAmount", Mod.s(a, "artificialAmount"), "artificialNum", n));
        }
        JsonObject material = Mod.obj(r, "repairOrderMaterialFeeDto");
        Map<String, Object> materialDto = null;
        if (material.has("materialTotalAmount")) {
            total += Double.parseDouble(Mod.s(material, "materialTotalAmount"));
            materialDto = map("describe", Mod.s(material, "describe"), "materialTotalAmount", Mod.s(material, "materialTotalAmount"));
        }
        if (rows.isEmpty() && materialDto == null) {
            return Mod.fail(500, "请选择收费项目");
        }
        Map<String, Object> u = Mod.user(r);
        String amount = String.format("%.2f", total);
        Map<String, Object> fee = fees(r.store).insert("orderCode", j.get("jobCode"), "jobId", str(j.get("jobId")), "repairOrderArtificialFeeDtos", rows,
                "repairOrderMaterialFeeDto", materialDto, "createUserName", firstNonEmpty(r.p("createUserName", ""), Mod.name(u)),
                "createTime", Mod.now(), "paymentAmount", amount, "arrearsAmount", amount, "paymentState", "0");
        j.put("chargeFlag", 1);
        return Mod.ok(map("repairFeeId", str(fee.get("feeId"))));
    }

    /** repairOrderFeeDto is absent while the order has no bill. */
    static Object feeInfo(Req r) {
        Map<String, Object> fee = fees(r.store).by("orderCode", r.p("orderCode", ""));
        return Mod.ok(fee == null ? map() : map("repairOrderFeeDto", Table.copy(fee)));
    }

    /** Revokes the order's unpaid bill (nothing to revoke is fine), so a new one can be made. */
    static Object deleteFee(Req r) {
        Map<String, Object> fee = fees(r.store).by("orderCode", r.p("orderCode", ""));
        if (fee != null && "2".equals(str(fee.get("paymentState")))) {
            return Mod.fail(500, "账单已缴费，不能撤销");
        }
        if (fee != null) {
            fees(r.store).remove(fee.get("feeId"));
        }
        Map<String, Object> j = jobs(r.store).by("jobCode", r.p("orderCode", ""));
        if (j != null) {
            j.put("chargeFlag", 0);
        }
        return Mod.ok();
    }

    /** urgePaymentType 0: the QR image of the H5 settlement page; 1: the card of the payment mini program. */
    static Object billQrOrUrl(Req r) {
        Map<String, Object> fee = fees(r.store).by("orderCode", r.p("orderCode", ""));
        if (fee == null) {
            return Mod.fail(500, "暂无收费单");
        }
        String img = r.store.baseUrl + Routes.HOST + "/h5/img/repair-fee-" + fee.get("orderCode") + ".png";
        Map<String, Object> result = "1".equals(r.p("urgePaymentType", "0"))
                ? map("title", "维修费账单 ¥" + fee.get("arrearsAmount"), "imageUrl", img, "userName", "gh_repairpay",
                "content", "工单" + fee.get("orderCode") + "的维修费", "path", "pages/repair/pay?orderCode=" + fee.get("orderCode"))
                : map("h5Url", img);
        return Mod.ok(map("resultMap", result));
    }

    // ------------------------------------------------------------------ elevator

    static Object evLogin(Req r) {
        Map<String, Object> u = byMobile(r);
        if (u == null) {
            return Mod.fail(410, "您不是电梯系统的用户");
        }
        List<String> regions = new ArrayList<>();
        for (Map<String, Object> xm : r.store.t("orgs").where(o -> num(o.get("level")) == 4)) {
            regions.add(str(xm.get("orgId")));
        }
        return Mod.ok(map("userId", str(u.get("id")), "phone", u.get("telephone"), "name", u.get("name"), "token", Store.newToken(),
                "organId", ORGAN, "regionIdList", regions, "roleIdList", Arrays.asList("1"), "supplierIdList", Arrays.asList("S1")));
    }

    /** The elevator client sends the order's reporter as phoneNumber; the acting user is its userId. */
    static Map<String, Object> evUser(Req r) {
        Map<String, Object> u = r.store.users().get(r.p("userId", ""));
        return u != null ? u : Mod.user(r);
    }

    private static Table ev(Store s) {
        return s.t("evOrders", "orderId", 700001);
    }

    static Object evList(Req r) {
        int status = r.i("orderStatus", 0);
        int category = r.i("orderCategory", 0);
        List<Map<String, Object>> hit = new ArrayList<>();
        long[] c = new long[8];
        for (Map<String, Object> o : ev(r.store).all()) {
            if (category != 0 && num(o.get("orderCategory")) != category) {
                continue;
            }
            c[(int) num(o.get("orderStatus"))]++;
            long st = num(o.get("orderStatus"));
            if (status == 0 || st == status) {
                hit.add(map("orderId", str(o.get("orderId")), "orderCode", o.get("orderCode"), "orderStatus", o.get("orderStatus"),
                        "orderStatusName", statusName((int) num(o.get("orderStatus"))), "orderCategory", o.get("orderCategory"), "isStuck", o.get("isStuck"),
                        "viewList", Arrays.asList(map("key", "工单内容", "value", o.get("orderContent"), "status", "0"),
                                map("key", "电梯", "value", o.get("equipmentName"), "status", "0"),
                                map("key", "项目", "value", o.get("regionName"), "status", "0"))));
            }
        }
        return Mod.ok(map("totalCount", hit.size(), "waitAssignCount", c[1], "receivedCount", c[2], "processingCount", c[3],
                "finishedCount", c[4], "over", c[7], "waitingOver", c[6], "allCount", c[1] + c[2] + c[3] + c[4] + c[6] + c[7],
                "orderLiftVoList", page(hit, r.i("pageNum", 1), r.i("pageSize", 10))));
    }

    static String statusName(int s) {
        switch (s) {
            case 1:
                return "待分派";
            case 2:
                return "已接单";
            case 3:
                return "处理中";
            case 4:
                return "已完成";
            case 6:
                return "待完结";
            default:
                return "已完结";
        }
    }

    static Object evDetail(Req r) {
        Map<String, Object> o = ev(r.store).get(r.p("orderId", ""));
        if (o == null) {
            return Mod.fail(500, "工单不存在");
        }
        return Mod.ok(evDetailData(o, evUser(r), r.store.baseUrl));
    }

    /** getOrderDetail for several orders at once (offline sync). */
    static Object evDetailList(Req r) {
        Map<String, Object> u = Mod.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        com.google.gson.JsonElement ids = r.json().get("orderIds");
        if (ids != null && ids.isJsonArray()) {
            for (com.google.gson.JsonElement id : ids.getAsJsonArray()) {
                Map<String, Object> o = ev(r.store).get(id.isJsonPrimitive() ? id.getAsString() : "");
                if (o != null) {
                    out.add(evDetailData(o, u, r.store.baseUrl));
                }
            }
        }
        return Mod.ok(map("fmOrderDetailRespDataList", out));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> evDetailData(Map<String, Object> o, Map<String, Object> u, String base) {
        Map<String, Object> d = Table.copy(o);
        d.remove("reviews");
        d.remove("inspectionItems");
        d.remove("inspected");
        d.remove("fix");
        d.put("orderStatusName", statusName((int) num(o.get("orderStatus"))));
        int st = (int) num(o.get("orderStatus"));
        boolean mine = u != null && str(u.get("id")).equals(str(o.get("handlerId")));
        d.put("orderId", num(o.get("orderId")));
        List<Map<String, Object>> reviews = Reply.copy((List<Map<String, Object>>) o.get("reviews"));
        for (Map<String, Object> review : reviews) {
            review.put("soundUrl", str(review.get("soundUrl")).replace("@BASE@", base));
        }
        return map("orderDetail", d, "buttonPowerVo", map("assign", st == 1, "grab", st == 1, "handle", st == 2 && mine,
                        "forward", (st == 2 || st == 3) && mine, "finish", st == 3 && mine, "over", st == 6),
                "orderLiftFixVo", o.get("fix") == null ? map() : o.get("fix"), "inspectionItemsIsSubmit", Boolean.TRUE.equals(o.get("inspected")),
                "orderLiftInspectionItemVoList", o.get("inspectionItems") == null ? new ArrayList<>() : Reply.copy((List<Map<String, Object>>) o.get("inspectionItems")),
                "orderLiftInspectionItemGroupList", o.get("inspectionGroups") == null ? new ArrayList<>() : o.get("inspectionGroups"), "orderLiftReviewVoList", reviews);
    }

    @SuppressWarnings("unchecked")
    static Object evAct(Req r, String what) {
        Map<String, Object> u = evUser(r);
        Map<String, Object> o = ev(r.store).get(r.p("orderId", ""));
        if (o == null) {
            return Mod.fail(500, "工单不存在");
        }
        int st = (int) num(o.get("orderStatus"));
        String memo = r.p("orderReviewMemo", r.p("memo", ""));
        switch (what) {
            case "grab":
                if (st != 1) {
                    return Mod.fail(500, "工单已被接单");
                }
                o.put("orderStatus", 2);
                o.put("handlerId", u == null ? "" : str(u.get("id")));
                o.put("handlerName", Mod.name(u));
                o.put("handleTime", System.currentTimeMillis());
                break;
            case "assign":
            case "forward":
                if (st >= 4) {
                    return Mod.fail(500, "工单已完成");
                }
                // forwarded to nobody, it waits for dispatch again (as an FM order forwarded to the elevators without a handler does)
                o.put("orderStatus", "forward".equals(what) && r.p("handlerId", "").isEmpty() ? 1 : 2);
                o.put("handlerId", r.p("handlerId", ""));
                o.put("handlerName", r.p("handlerName", ""));
                break;
            case "handle":
                if (st != 2) {
                    return Mod.fail(500, "当前状态不能处理");
                }
                o.put("orderStatus", 3);
                break;
            case "finish":
                if (st != 3 && st != 2) {
                    return Mod.fail(500, "当前状态不能完成");
                }
                o.put("orderStatus", 6);
                o.put("finishTime", System.currentTimeMillis());
                // a repair is finished with its fault parts and a solution
                int solution = r.i("solution", 0);
                o.put("fix", map("orderLiftFixChangeVoList", Mod.plain(r.json().get("orderLiftFixChangeVoList")), "solution", solution,
                        "solutionName", solution > 0 && solution < EV_SOLUTIONS.length ? EV_SOLUTIONS[solution] : "", "totalFee", r.p("totalFee", "0")));
                // needFee 2: a fee is charged, which the close then asks the owner to agree to
                o.put("needFee", r.i("needFee", 0));
                break;
            case "inspection":
                // the checklist as filled in; the detail then offers finishing
                Object items = Mod.plain(r.json().get("orderLiftInspectionItemVoList"));
                if (!(items instanceof List) || ((List<?>) items).isEmpty()) {
                    return Mod.fail(500, "请填写检查项");
                }
                o.put("inspectionItems", items);
                o.put("inspected", true);
                break;
            case "over":
                if (st != 6) {
                    return Mod.fail(500, "工单未完成");
                }
                o.put("orderStatus", 7);
                // the close confirms whether people were trapped (isValidFailure 3 困人, 2 非困人)
                o.put("isValidFailure", r.i("isValidFailure", 0));
                // and, for a fee, whether it was agreed (ifAgree 2 同意, 1 不同意)
                o.put("ifAgree", r.i("ifAgree", 0));
                break;
            default:
                break;
        }
        o.put("orderState", o.get("orderStatus"));
        // the review types the detail reads: 1 reply, 6 creation, 7 assign, 9 start, 10 finish, 13 forward
        String[] names = {"reply", "回复", "1", "assign", "派单", "7", "grab", "抢单", "8", "handle", "处理", "9", "finish", "完成", "10",
                "over", "完结", "11", "inspection", "保养检查", "12", "forward", "转单", "13"};
        String typeName = what;
        int typeNo = 0;
        for (int k = 0; k < names.length; k += 3) {
            if (names[k].equals(what)) {
                typeName = names[k + 1];
                typeNo = Integer.parseInt(names[k + 2]);
            }
        }
        List<Map<String, Object>> attach = new ArrayList<>();
        for (String key : new String[]{"attachList", "orderLiftReviewAttachVoList", "attachReplyList", "attachHandleList", "attachFinishList", "attachForwardList"}) {
            for (JsonObject a : Mod.arr(r.json(), key)) {
                attach.add(map("adjunctUrl", Mod.s(a, "adjunctUrl"), "adjunctType", Mod.s(a, "adjunctType"), "adjunctTypeName", Mod.s(a, "adjunctTypeName")));
            }
        }
        ((List<Map<String, Object>>) o.get("reviews")).add(map("orderReviewType", typeNo, "orderReviewTypeName", typeName, "orderReviewContent", memo,
                "createTime", System.currentTimeMillis(), "createUserName", Mod.name(u), "createUserId", u == null ? "" : str(u.get("id")),
                "createUserPhone", u == null ? "" : u.get("telephone"), "orderLiftReviewAttachVoList", attach, "soundUrl", r.p("soundUrl", ""),
                "soundLength", r.i("soundLength", 0), "qdImCode", ""));
        return Mod.ok(map("orderId", str(o.get("orderId"))));
    }

    static final String[] EV_SOLUTIONS = {"", "调整", "更换部件"};

    /** The orders of one elevator, newest first, with the parts and reasons they were finished with. */
    @SuppressWarnings("unchecked")
    static Object evHistory(Req r) {
        long equipment = r.l("equipmentId", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : ev(r.store).where(x -> num(x.get("equipmentId")) == equipment)) {
            List<String> parts = new ArrayList<>();
            List<String> causes = new ArrayList<>();
            Object fixed = o.get("fix") == null ? null : ((Map<String, Object>) o.get("fix")).get("orderLiftFixChangeVoList");
            for (Object p : fixed instanceof List ? (List<Object>) fixed : new ArrayList<>()) {
                parts.add(str(((Map<String, Object>) p).get("secondaryPartName")));
                causes.add(str(((Map<String, Object>) p).get("failureCauseName")));
            }
            out.add(map("orderId", str(o.get("orderId")), "orderCode", o.get("orderCode"), "orderStatus", o.get("orderStatus"), "createTime", o.get("createTime"),
                    "secondaryPartName", String.join("、", parts), "failureCauseName", String.join("、", causes)));
        }
        out.sort((a, b) -> Long.compare(num(b.get("createTime")), num(a.get("createTime"))));
        return Mod.ok(map("totalCount", out.size(), "orderList", page(out, r.i("pageNum", 1), r.i("pageSize", 8))));
    }

    static Object evCreate(Req r) {
        Map<String, Object> u = Mod.user(r);
        String content = r.p("orderContent", r.p("content", ""));
        if (content.isEmpty()) {
            return Mod.fail(500, "请填写故障描述");
        }
        // the app sends the elevator as targetId/targetName (one of lift/getFacilityList's)
        long target = r.l("targetId", r.l("equipmentId", 0));
        Map<String, Object> lift = r.store.t("evLifts").get(target);
        String rid = r.p("regionId", "");
        Map<String, Object> region = r.store.t("orgs").by("orgId", rid);
        // an order sent with its handler (FM's forward) is assigned to him
        String handler = r.p("handlerId", "");
        int st = handler.isEmpty() ? 1 : 2;
        // the photos sent with the order (attachCreateList, uploaded first) are on its first record
        List<Map<String, Object>> attach = new ArrayList<>();
        for (JsonObject a : Mod.arr(r.json(), "attachCreateList")) {
            attach.add(map("adjunctUrl", Mod.s(a, "adjunctUrl"), "adjunctType", Mod.s(a, "adjunctType"), "adjunctTypeName", Mod.s(a, "adjunctTypeName")));
        }
        Map<String, Object> first = creation(content, "报修", System.currentTimeMillis(), u);
        first.put("orderLiftReviewAttachVoList", attach);
        Map<String, Object> o = ev(r.store).insert("orderCode", "DT" + System.currentTimeMillis() % 100000000, "orderContent", content, "orderStatus", st,
                "orderState", st, "orderCategory", 4, "orderCategoryName", "维修工单", "isStuck", r.i("isStuck", 0), "equipmentId", target,
                "equipmentName", r.p("targetName", r.p("equipmentName", "")), "equipmentCode", lift == null ? "" : lift.get("equipmentCode"),
                "productCode", lift == null ? "" : lift.get("productCode"), "brandName", lift == null ? "" : lift.get("brandName"),
                "location", lift == null ? "" : lift.get("location"), "phoneNumber", r.p("phoneNumber", u == null ? "" : str(u.get("telephone"))),
                "regionId", rid, "regionName", r.p("regionName", region == null ? "" : str(region.get("orgnazationName"))),
                "orderTypeId", r.l("orderTypeId", 0), "orderTypeName", r.p("failuredesName", ""), "failureSystemName", r.p("susSysName", ""),
                "createTime", System.currentTimeMillis(), "createUserName", Mod.name(u), "createUserId", u == null ? "" : str(u.get("id")),
                "handleTime", 0L, "finishTime", 0L, "handlerId", handler, "handlerName", r.p("handlerName", ""), "orderSource", r.i("orderSource", 8),
                "orderSourceName", "APP", "fmOrderId", r.p("fmOrderId", ""),
                "reviews", new ArrayList<Map<String, Object>>(Arrays.asList(first)));
        return Mod.ok(map("orderId", str(o.get("orderId")), "orderCode", o.get("orderCode")));
    }

    static Object evHandlers(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : r.store.users().where(x -> num(x.get("status")) == 1)) {
            out.add(map("userId", str(u.get("id")), "loginId", u.get("telephone"), "name", u.get("name"), "companyId", "S1",
                    "companyName", "杭州安居维保有限公司", "letter", FmApi.letter(str(u.get("name")))));
        }
        return Mod.ok(map("userList", out));
    }

    static List<Map<String, Object>> evRegions(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> xm : s.t("orgs").where(o -> num(o.get("level")) == 4)) {
            out.add(map("id", str(xm.get("orgId")), "name", xm.get("orgnazationName"), "regionId", str(xm.get("orgId")), "regionName", xm.get("orgnazationName")));
        }
        return out;
    }

    /** The region's elevators by building (RegionBuildBean: data.list of buildings, each with its equipmentList). */
    @SuppressWarnings("unchecked")
    static Object evFacilities(Req r) {
        String rid = r.p("regionId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Map<String, Object>> buildings = new java.util.LinkedHashMap<>();
        for (Map<String, Object> lift : r.store.t("evLifts").where(x -> rid.equals(str(x.get("regionId"))))) {
            Map<String, Object> e = Table.copy(lift);
            e.remove("updated");
            out.add(e);
            buildings.computeIfAbsent(str(lift.get("buildingId")), id -> map("regionId", rid, "regionName", lift.get("regionName"), "buildingId", id,
                    "buildingName", lift.get("buildingName"), "facilityName", lift.get("buildingName"), "equipmentList", new ArrayList<Map<String, Object>>()));
            ((List<Map<String, Object>>) buildings.get(str(lift.get("buildingId"))).get("equipmentList")).add(e);
        }
        return Mod.ok(map("facilityList", out, "list", new ArrayList<>(buildings.values()), "updateTime", str(System.currentTimeMillis())));
    }

    /** For each region asked (regionId, updatetime: the updateTime of its last download), whether its elevators changed since. */
    static Object evUpdates(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject q : Mod.arr(r.json(), "list")) {
            String rid = Mod.s(q, "regionId");
            long since;
            try {
                since = Long.parseLong(Mod.s(q, "updatetime"));
            } catch (NumberFormatException e) {
                since = 0;
            }
            long after = since;
            out.add(map("regionId", rid, "update", !r.store.t("evLifts").where(x -> rid.equals(str(x.get("regionId"))) && num(x.get("updated")) > after).isEmpty()));
        }
        return Mod.ok(map("list", out));
    }
}
