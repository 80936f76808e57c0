/*
 * Keeps an in-memory imitation of the host back end for the app's staff features, from messages
 * and owner search to reward tasks, arrears bills, payments, birthday memos and visitor
 * registration. `seed` fills the shared `Store` tables with sample rows; it must run first,
 * because it derives each room's building id, unit id, `roomCode` and `fullRoomName` before the
 * bill, receipt and task rows that copy them are written. `register` maps each path to a handler.
 * Most handlers take a `Req`, check the login through `me`, read or change `Store` tables in
 * place, and answer with `ok`/`fail` maps, HTML or a PNG from `qrPng`. Some flows span several
 * calls: `generateBills` makes a pending collection record keyed by `onlyCode`,
 * `payPage`/`payQrImage` show it, and `payByOwner` marks its bills paid and writes the receipt
 * that `receSnList`/`receSnDetail` read. In the same way, `applyJoin` adds a waiting join row and
 * an owner message, which `dealAudit` then approves or removes.
 */
package stubs.server;

import com.ibm.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.HostApi.me;
import static stubs.server.HostApi.tokenInvalid;
import static stubs.server.Reply.fail;
import static stubs.server.Reply.map;
import static stubs.server.Reply.ok;
import static stubs.server.Reply.page;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * Host API features of the shell and the host feature folders: messages, owner chat list, owner
 * search, reward (arrears-collection) tasks, staff data, arrears bills and collection records,
 * payment records, birthday memo, registrations, new-customer verification.
 */
final class HostFeatures {

    private HostFeatures() {
    }

    // ------------------------------------------------------------------ seed

    static void seed(Store s) {
        long now = System.currentTimeMillis();
        // buildings and units are derived from rooms: building id = cid*100+b, unit id = building*10+u
        for (Map<String, Object> room : s.t("rooms").all()) {
            long cid = num(room.get("communityId"));
            int b = Integer.parseInt(str(room.get("buildingName")).replace("栋", ""));
            int u = Integer.parseInt(str(room.get("unitName")).replace("单元", ""));
            room.put("buildingId", cid * 100 + b);
            room.put("unitId", (cid * 100 + b) * 10 + u);
            room.put("roomCode", "R" + room.get("id"));
            room.put("fullRoomName", room.get("communityName") + str(room.get("roomName")));
        }
        // arrears bills for the owned rooms
        Table bills = s.t("bills", "id", 90001);
        String[] fees = {"物业服务费", "公共能耗费", "垃圾清运费"};
        for (Map<String, Object> o : s.t("owners").all()) {
            if (num(o.get("id")) % 2 == 1) {
                for (int m = 1; m <= 3; m++) {
                    String ym = "2026-0" + m;
                    for (int f = 0; f < 2; f++) {
                        double amount = f == 0 ? 256.5 : 32.0;
                        bills.insert("roomId", o.get("roomId"), "ownerId", o.get("id"), "communityId", o.get("communityId"),
                                "paymentObj", fees[f], "feeName", fees[f], "yearMonth", ym, "startDate", ym + "-01", "endDate", ym + "-28",
                                "collectionEndDate", ym + "-28", "price", String.valueOf(amount), "amountReceivable", String.valueOf(amount),
                                "amountUncollected", String.valueOf(amount), "thisyl", "1", "remark", "", "paid", 0);
                    }
                }
            }
        }
        // paid bills and their receipts for the other owners' rooms
        for (Map<String, Object> o : s.t("owners").all()) {
            if (num(o.get("id")) % 2 == 0) {
                Map<String, Object> room = s.t("rooms").get(o.get("roomId"));
                Map<String, Object> b = bills.insert("roomId", o.get("roomId"), "ownerId", o.get("id"), "communityId", o.get("communityId"),
                        "paymentObj", fees[0], "feeName", fees[0], "yearMonth", "2026-01", "startDate", "2026-01-01", "endDate", "2026-01-31",
                        "collectionEndDate", "2026-01-31", "price", "256.5", "amountReceivable", "256.5", "amountUncollected", "0", "thisyl", "1",
                        "remark", "", "paid", 1);
                long t = now - 20 * Store.DAY;
                s.t("receipts", "id", 97001).insert("roomId", o.get("roomId"), "roomCode", room.get("roomCode"), "roomName", room.get("fullRoomName"),
                        "ownerName", o.get("ownerName"), "ownerTel", o.get("telephone"), "amount", "256.50", "payTotalSum", "256.50",
                        "payTime", Store.dateTime(t), "channelName", "物业前台", "channelType", String.valueOf(num(o.get("id")) % 3 + 1),
                        "payType", "1", "payTypeName", "现金", "sn", "SN" + (t + num(o.get("id"))), "batchCode", "B" + o.get("id"),
                        "billIds", str(b.get("id")), "communityId", o.get("communityId"));
            }
        }

        // reward (arrears collection) tasks: one per room in arrears
        Table tasks = s.t("rewardTasks", "workerOrderId", 40001);
        for (Map<String, Object> o : s.t("owners").all()) {
            if (num(o.get("id")) % 2 == 1) {
                final Object rid = o.get("roomId");
                Map<String, Object> room = s.t("rooms").get(rid);
                tasks.insert("houseId", rid, "houseThridId", room.get("roomCode"), "taskName", room.get("fullRoomName"),
                        "communityId", room.get("communityId"), "orgThirdId", "C" + room.get("communityId"), "orgName", room.get("communityName"),
                        "ownerName", o.get("ownerName"), "ownerTel", o.get("telephone"),
                        "taskAward", "50", "allTaskAward", "200", "taskType", "1",
                        "startBillDate", "2026-01-01", "overTimeAt", now + 10 * Store.DAY, "overTimeShow", "10天",
                        "status", 1, "isPublic", "2", "maxJoin", 3, "taskOwnerId", "");
            }
        }
        // user 10001 owns the first task; user 10003 is waiting for approval on it
        Map<String, Object> first = tasks.all().get(0);
        first.put("taskOwnerId", "10001");
        Table joins = s.t("taskJoins");
        joins.insert("workerOrderId", first.get("workerOrderId"), "userId", 10001L, "userName", "张三", "isOwner", "1", "status", 2, "createTime", now - Store.DAY);
        joins.insert("workerOrderId", first.get("workerOrderId"), "userId", 10003L, "userName", "王五", "isOwner", "0", "status", 1, "createTime", now - 3600_000L);
        joinRequested(s, first, "王五", now - 3600_000L);
        s.t("taskRecords").insert("houseId", first.get("houseId"), "content", "已电话联系业主，承诺月底缴费。", "userName", "张三",
                "operationUserName", "张三", "createTime", Store.dateTime(now - Store.DAY));
        // dunning (collection) records of 张三: one pending, one paid, one revoked
        Table pay = s.t("payRecords", "id", 95001);
        String[] months = {"2026-01", "2026-02", "2026-03"};
        for (int k = 0; k < 3; k++) {
            final String ym = months[k];
            Map<String, Object> o = s.t("owners").get(60003L);
            Map<String, Object> room = s.t("rooms").get(o.get("roomId"));
            List<Map<String, Object>> monthBills = bills.where(b -> str(b.get("roomId")).equals(str(room.get("id"))) && ym.equals(b.get("yearMonth")));
            StringBuilder ids = new StringBuilder();
            double sum = 0;
            for (Map<String, Object> b : monthBills) {
                ids.append(ids.length() == 0 ? "" : ",").append(b.get("id"));
                sum += Double.parseDouble(str(b.get("amountReceivable")));
                if (k == 1) {
                    b.put("paid", 1);
                    b.put("amountUncollected", "0");
                }
            }
            long t = now - (k + 1) * Store.DAY;
            Map<String, Object> rec = pay.insert("roomCode", room.get("roomCode"), "roomName", room.get("fullRoomName"), "roomId", room.get("id"),
                    "communityId", room.get("communityId"), "ownerId", str(o.get("id")), "ownerTel", o.get("telephone"), "ownerName", o.get("ownerName"),
                    "ownerSign", "业主", "payTotalSum", String.format("%.2f", sum), "billIds", ids.toString(), "urgePaymentType", String.valueOf(k % 2),
                    "urgePaymentUserId", "10001", "urgePaymentUserName", "张三", "urgePaymentTime", String.valueOf(t), "recordState", String.valueOf(k),
                    "createTime", String.valueOf(t), "communityCode", "C" + room.get("communityId"), "communityName", room.get("communityName"),
                    "cityName", "杭州市", "onlyCode", "seed" + k, "isDel", "0", "channel", "app", "payChannel", "");
            if (k == 1) {
                rec.put("payTime", String.valueOf(t + 3600_000L));
                rec.put("payState", "0");
                rec.put("payTypeName", "微信支付");
                rec.put("mallOrderNo", "M" + t);
                s.t("receipts", "id", 97001).insert("roomId", room.get("id"), "roomCode", room.get("roomCode"), "roomName", room.get("fullRoomName"),
                        "ownerName", o.get("ownerName"), "ownerTel", o.get("telephone"), "amount", rec.get("payTotalSum"), "payTotalSum", rec.get("payTotalSum"),
                        "payTime", Store.dateTime(t + 3600_000L), "channelName", "微信", "channelType", "1", "payType", "2", "payTypeName", "微信支付",
                        "sn", "SN" + t, "batchCode", "B" + t, "billIds", ids.toString(), "communityId", room.get("communityId"),
                        "mallOrderNo", rec.get("mallOrderNo"));
            } else if (k == 2) {
                rec.put("invalidTime", String.valueOf(t + 7200_000L));
            }
        }

        // earnings records of brokers (reward-task payouts); Mine shows their sum
        Table profits = s.t("profits");
        profits.insert("mobilephone", "13800000001", "taskName", "3栋1单元欠费催缴", "amount", "80.00", "time", Store.dateTime(now - 9 * Store.DAY));
        profits.insert("mobilephone", "13800000001", "taskName", "5栋2单元欠费催缴", "amount", "50.00", "time", Store.dateTime(now - 4 * Store.DAY));
        profits.insert("mobilephone", "13800000001", "taskName", "新客户推荐", "amount", "20.00", "time", Store.dateTime(now - Store.DAY));
        profits.insert("mobilephone", "13800000002", "taskName", "新客户推荐", "amount", "20.00", "time", Store.dateTime(now - 2 * Store.DAY));

        // owner chat sessions (agent = staff user)
        s.t("chats").insert("agentUserId", "wy_10001", "userId", "yj_60001", "showName", "陈明", "avatarUrl", "", "landOwnerId", "60001",
                "appId", "ygf", "lastReceiveMsg", "你好，我家水管漏水了", "LastReceiveTime", now - 600_000L, "msgType", 0, "unreadCnt", 2,
                "landOwnerAndPhone", "陈明 13900000001");

        // chat history between staff 10001 and owner 60001 (IM_ChatMsg)
        Map<String, Object> staff = map("userId", "wy_10001", "userName", "张三", "showName", "张三", "avatarUrl", "", "sex", 0);
        Map<String, Object> owner = map("userId", "yj_60001", "userName", "陈明", "showName", "陈明", "avatarUrl", "", "sex", 0, "certStatus", 1);
        s.t("chatMsgs").insert("messageId", "m1", "appId", "ygf", "orgi", "18xIkB", "messageContent", "你好，我家水管漏水了", "msgType", 0,
                "showTime", Store.dateTime(now - 660_000L) + ".000", "createTime", now - 660_000L, "chatType", 0, "fromUser", owner, "toUser", staff);
        s.t("chatMsgs").insert("messageId", "m2", "appId", "ygf", "orgi", "18xIkB", "messageContent", "您好，维修师傅马上过去", "msgType", 0,
                "showTime", Store.dateTime(now - 600_000L) + ".000", "createTime", now - 600_000L, "chatType", 0, "fromUser", staff, "toUser", owner);

        // birthday SMS templates and send records
        Table tpl = s.t("birthTemplates");
        tpl.insert("templateType", 0, "content", "尊敬的业主，祝您生日快乐，阖家幸福！", "communityId", null, "createName", "系统");
        tpl.insert("templateType", 1, "content", "生日快乐！阳光花园物业中心祝您万事如意。", "communityId", 5001L, "createName", "张三", "createUserId", 10001L);
        s.t("birthImages").insert("imageId", 1, "image", "card1.png", "fontColor", "#FFFFFF", "orderNum", 1, "imageType", 1, "status", 1);
        s.t("birthImages").insert("imageId", 2, "image", "card2.png", "fontColor", "#333333", "orderNum", 2, "imageType", 1, "status", 1);

        // registrations (visitor/resident) and QR codes
        Table reg = s.t("registers");
        reg.insert("jyjiaId", 90001L, "registerQrId", 1L, "communityId", 5001L, "communityName", "阳光花园", "registerName", "刘洋", "registerTel", "13711112222", "registerCard", "330101199001011234",
                "roomId", 80001L, "roomName", "1栋1单元101", "status", 0, "trafficType", 1, "ifOwner", 0, "ifFieldreturn", 0, "quarantineType", 0,
                "comeTime", Store.date(now), "createTime", Store.dateTime(now - 3600_000L), "registerTime", Store.dateTime(now - 3600_000L),
                "effectiveTime", Store.date(now + 7 * Store.DAY), "leaveProvinceName", "浙江省", "leaveCityName", "杭州市", "leaveAreaName", "西湖区",
                "orgId", 5001L, "orgName", "阳光花园", "isDelete", 0, "version", 1, "updateTime", now);

        // new-customer verification requests (sex 1 男 / 2 女, cusType 0 业主 / 1 租户 / 2 亲友)
        Table ver = s.t("verifications");
        ver.insert("communityId", 5001L, "orgId", 5001L, "orgName", "阳光花园", "communityName", "阳光花园", "name", "何佳", "phone", "13622223333",
                "sex", "2", "idcard", "330101199205052345", "isOwner", "1", "room", "1栋1单元102", "roomId", 80002L, "cusType", "0",
                "recordName", "", "remark", "", "dataCome", 1, "zuName", "", "workCome", "", "companyName", "", "passType", 0, "checked", false,
                "checkTime", 0L, "recordTime", now - 3600_000L);
        ver.insert("communityId", 5001L, "orgId", 5001L, "orgName", "阳光花园", "communityName", "阳光花园", "name", "吴磊", "phone", "13644445555",
                "sex", "1", "idcard", "330101198811113456", "isOwner", "0", "room", "2栋/1单元/2层/201", "roomId", 80015L, "cusType", "1",
                "recordName", "", "remark", "", "dataCome", 1, "zuName", "西湖片区/阳光花园", "workCome", "", "companyName", "", "passType", 0, "checked", false,
                "checkTime", 0L, "recordTime", now - 7200_000L);
        ver.insert("communityId", 5001L, "orgId", 5001L, "orgName", "阳光花园", "communityName", "阳光花园", "name", "郑洁", "phone", "13655556666",
                "sex", "2", "idcard", "", "isOwner", "0", "room", "", "roomId", 0L, "cusType", "0",
                "recordName", "", "remark", "", "dataCome", 1, "zuName", "", "workCome", "", "companyName", "", "passType", 0, "checked", false,
                "checkTime", 0L, "recordTime", now - 10800_000L);
        for (Map<String, Object> submitted : ver.all()) {
            submitted.put("original", Table.copy(submitted));
        }
    }

    // ------------------------------------------------------------------ routes

    static void register(Routes r) {
        // messages
        r.host("/homePage/employee/getMyMessage.json", HostFeatures::messages);
        r.host("/manager/employee/ifHaveCheck.json", HostFeatures::ifHaveCheck);
        r.host("/im/agent/getChatList.json", HostFeatures::chatList);
        r.kefu("/im/agent/updatecUnreadCnt.json", HostFeatures::updateUnread);
        r.kefu("/im/agent/getChatHistoryMsg.json", HostFeatures::chatHistory);
        r.kefu("/im/chat/getChatHistoryMsg.json", HostFeatures::chatHistory);
        // owners
        r.host("/ownerInfo/select/getOwnerInfoListByParams.json", HostFeatures::ownerList);
        r.host("/ownerInfo/select/getOwnerInfoByParams.json", HostFeatures::ownerDetail);
        r.host("/ownerInfo/select/getYiJiaOwnerInfo.json", HostFeatures::yijiaOwner);
        // reward tasks
        r.host("/workOrder/award/getWorkerOrderList.json", HostFeatures::taskList);
        r.host("/workOrder/award/workerOrderDetails.json", HostFeatures::taskDetail);
        r.host("/workOrder/award/applyJoinTask.json", HostFeatures::applyJoin);
        r.host("/workOrder/award/setWorkerOderPublic.json", HostFeatures::setPublic);
        r.host("/workOrder/award/getHouseUserMobile.json", HostFeatures::houseUserMobile);
        r.host("/workOrder/collection/getRecordList.json", HostFeatures::recordList);
        r.host("/workOrder/collection/saveRecord.json", HostFeatures::saveRecord);
        r.host("/workerOrder/award/findMyBrokerProfitInfo.json", HostFeatures::profit);
        r.host("/h5/profit.html", HostFeatures::profitPage);
        r.host("/workOrder/award/myAwardTask.json", HostFeatures::myAwardTask);
        r.host("/workOrder/award/getJoinUserList.json", HostFeatures::joinUsers);
        r.host("/workOrder/award/dealAuditUser.json", HostFeatures::dealAudit);
        r.host("/workOrder/collection/getBillRecord.json", HostFeatures::billRecord);
        r.host("/workOrder/collection/saveBillRecord.json", HostFeatures::saveBillRecord);
        // staff
        r.host("/homePage/employee/saveStaffInfo.json", HostFeatures::saveStaffInfo);
        r.host("/homePage/employee/updatePassword.json", HostFeatures::updatePassword);
        r.host("/baseDataInfo/base/getAppDownloadQRcode.json", HostFeatures::appQrCode);
        r.host("/h5/appDownloadQr.png", req -> qrPng(str(req.store.t("appVersions").by("appVersion", req.p("version")).get("downLoadUrl")).replace("@BASE@", req.store.baseUrl)));
        // bills and collection
        r.host("/onlinePay/payment/getArrearsBillList.json", HostFeatures::arrearsList);
        r.host("/onlinePay/payment/getArrearsBillInfo.json", HostFeatures::arrearsInfo);
        r.host("/onlinePay/payment/generateBills.json", HostFeatures::generateBills);
        r.host("/onlinePay/payment/getCollectionRecordList.json", HostFeatures::collectionList);
        r.host("/onlinePay/payment/getCollectionRecordInfo.json", HostFeatures::collectionInfo);
        r.host("/onlinePay/payment/revokeCollectionRecordInfo.json", HostFeatures::revoke);
        r.host("/onlinePay/payment/getRoomListByIdAndType.json", HostFeatures::paymentRooms);
        r.host("/payment/payment/getReceSnList.json", HostFeatures::receSnList);
        r.host("/payment/payment/getReceSnDetail.json", HostFeatures::receSnDetail);
        r.host("/h5/pay.html", HostFeatures::payPage);
        r.host("/h5/payQr.png", HostFeatures::payQrImage);
        r.host("/h5/pay.json", HostFeatures::payByOwner);
        // birthday memo
        r.host("/birthdayMemo/birthday/getBirthdayList.json", HostFeatures::birthdays);
        r.host("/birthdayMemo/birthday/getBirthdayImageList.json", HostFeatures::birthdayImages);
        r.host("/birthdayMemo/birthSmsTempl/getBirthSmsTemplList.json", HostFeatures::templates);
        r.host("/birthdayMemo/birthSmsTempl/saveBirthSmsTempl.json", HostFeatures::saveTemplate);
        r.host("/birthdayMemo/birthSmsTempl/editBirthSmsTempl.json", HostFeatures::editTemplate);
        r.host("/birthdayMemo/birthSmsTempl/deleteBirthSmsTempl.json", HostFeatures::deleteTemplate);
        r.host("/birthdayMemo/record/saveSendRecord.json", HostFeatures::saveSendRecord);
        // registrations
        r.host("/register/register/getRegisterInfoById.json", HostFeatures::registerInfo);
        r.host("/register/register/saveGenerateQrCodeByComid.json", HostFeatures::saveQrCode);
        r.host("/register/register/getIfRegister.json", HostFeatures::ifRegister);
        r.host("/h5/register.json", HostFeatures::visitorRegister);
        r.host("/h5/register.html", HostFeatures::registerPage);
        r.host("/h5/registerQr.png", HostFeatures::registerQrImage);
        r.host("/scan/signIn.json", HostFeatures::scanSignIn);
        VerifyApi.register(r);
    }

    // ------------------------------------------------------------------ messages

    static Object messages(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        final String uid = str(u.get("id"));
        final int category = r.i("msgType", 2);
        List<Map<String, Object>> all = r.store.t("messages").where(m -> uid.equals(str(m.get("userId"))) && num(m.get("category")) == category);
        all.sort(Comparator.comparingLong((Map<String, Object> m) -> num(m.get("createTime"))).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : page(all, r.i("pageIndex", 1), r.i("pageSize", 20))) {
            Map<String, Object> c = Table.copy(m);
            c.put("createTime", Store.dateTime(num(m.get("createTime"))));
            c.put("msgContent", m.get("content"));
            c.put("processInstanceId", num(m.get("msgType")) == 1 ? 500001 : 0);
            m.put("isRead", 1);
            out.add(c);
        }
        return ok(out);
    }

    static Object ifHaveCheck(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        final Object cid = u.get("communityId");
        boolean pending = !r.store.t("verifications").where(v -> str(v.get("communityId")).equals(str(cid)) && !Boolean.TRUE.equals(v.get("checked"))).isEmpty();
        return pending ? ok(map("status", 1)) : fail(101, "暂无待核验客户");
    }

    static Object chatList(Req r) {
        final String agent = r.p("agentUserId", "");
        return ok(Reply.copy(r.store.t("chats").where(c -> agent.equals(str(c.get("agentUserId"))))));
    }

    static Object updateUnread(Req r) {
        Map<String, Object> c = r.store.t("chats").first(x -> str(x.get("agentUserId")).equals(r.p("agentUserId", ""))
                && str(x.get("userId")).equals(r.p("userId", "")));
        if (c == null) {
            return fail(101, "会话不存在");
        }
        c.put("unreadCnt", 0);
        return ok(null);
    }

    /** Messages between the two users, newest page first (IMBaseDataBean envelope). */
    @SuppressWarnings("unchecked")
    static Object chatHistory(Req r) {
        final String a = r.p("userId", "");
        final String b = r.p("agentUserId", "");
        List<Map<String, Object>> all = r.store.t("chatMsgs").where(m -> {
            String f = str(((Map<String, Object>) m.get("fromUser")).get("userId"));
            String t = str(((Map<String, Object>) m.get("toUser")).get("userId"));
            return (f.equals(a) && t.equals(b)) || (f.equals(b) && t.equals(a));
        });
        all.sort(Comparator.comparingLong((Map<String, Object> m) -> num(m.get("createTime"))).reversed());
        Map<String, Object> out = ok(Reply.copy(page(all, r.i("pageIndex", 0) + 1, r.i("pageSize", 10))));
        out.put("opercode", 0);
        return out;
    }

    /**
     * Target of a scanned action code ("action=get|post$url=&lt;server&gt;/ygapp/scan/signIn.json$ext=meetingId=1"):
     * signs the scanning user in once per meeting.
     */
    static Object scanSignIn(Req r) {
        final String uid = r.p("app_userId", "");
        final String meeting = r.p("meetingId", "");
        if (uid.isEmpty() || r.store.users().get(uid) == null) {
            return fail(101, "用户不存在");
        }
        if (meeting.isEmpty()) {
            return fail(101, "无效的签到码");
        }
        if (r.store.t("signIns").first(x -> uid.equals(str(x.get("userId"))) && meeting.equals(str(x.get("meetingId")))) != null) {
            return fail(101, "您已签到");
        }
        r.store.t("signIns").insert("userId", uid, "meetingId", meeting, "telephone", r.p("telephone", ""),
                "communityId", r.p("app_communityId", ""), "time", System.currentTimeMillis());
        Map<String, Object> out = ok(null);
        out.put("msg", "签到成功");
        return out;
    }

    // ------------------------------------------------------------------ owners

    static Object ownerList(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        final String cid = r.p("communityId", str(u.get("communityId")));
        final String q = r.p("searchValue", "");
        final String condition = r.p("condition", "");
        List<Map<String, Object>> all = r.store.t("owners").where(o -> {
            if (!cid.equals(str(o.get("communityId")))) {
                return false;
            }
            if (q.isEmpty()) {
                return true;
            }
            String room = str(o.get("roomName"));
            // condition: the app's search tab + 1 (房号, 手机号, 姓名, 身份证, 车牌号)
            if ("1".equals(condition)) {
                return room.contains(q);
            } else if ("2".equals(condition)) {
                return str(o.get("telephone")).contains(q);
            } else if ("3".equals(condition)) {
                return str(o.get("ownerName")).contains(q);
            } else if ("4".equals(condition)) {
                return str(o.get("idCard")).contains(q);
            }
            return str(o.get("ownerName")).contains(q) || str(o.get("telephone")).contains(q) || room.contains(q);
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : page(all, r.i("pageIndex", 1), r.i("pageSize", 10))) {
            out.add(map("id", str(o.get("id")), "ownerName", o.get("ownerName"), "roomId", str(o.get("roomId")),
                    "roomInfo", o.get("roomName"), "landownerIds", str(o.get("id")), "telephone", o.get("telephone")));
        }
        return ok(out);
    }

    static Object ownerDetail(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> o = r.store.t("owners").get(r.p("landOwnerId"));
        if (o == null) {
            return fail(101, "业主不存在");
        }
        return ok(map("baseInfo", map("ownerName", o.get("ownerName"), "sex", num(o.get("sex")) == 0 ? "男" : "女",
                        "birthyDay", "1985-06-0" + (num(o.get("id")) % 9 + 1), "idCard", o.get("idCard"), "telephone", o.get("telephone")),
                "landOwnerRoomInfo", map("roominfo", o.get("roomName"), "handoverDate", "2018-06-30", "leaseStatusName", "自住"),
                "landOwnerCarInfoList", new ArrayList<>(), "landOwnerCarSpaceInfoList", new ArrayList<>()));
    }

    static Object yijiaOwner(Req r) {
        Map<String, Object> o = r.store.t("owners").by("telephone", r.p("phone", ""));
        if (o == null) {
            return fail(101, "该业主未注册");
        }
        return ok(map("id", str(o.get("id")), "mobilephone", o.get("telephone"), "nickname", o.get("ownerName"),
                "username", o.get("ownerName"), "sex", str(o.get("sex")), "landOwnerAndPhone", o.get("ownerName") + " " + o.get("telephone")));
    }

    // ------------------------------------------------------------------ reward tasks

    /** Seconds until the task ends (the screens count it down). */
    static String secondsLeft(Map<String, Object> t) {
        return String.valueOf(Math.max(0, (num(t.get("overTimeAt")) - System.currentTimeMillis()) / 1000));
    }

    private static Map<String, Object> join(Store s, Object workerOrderId, Object userId) {
        final String w = str(workerOrderId);
        final String uid = str(userId);
        return s.t("taskJoins").first(j -> w.equals(str(j.get("workerOrderId"))) && uid.equals(str(j.get("userId"))));
    }

    /** The viewer's state on a task: 0 can apply, 1 waiting approval, 2 joined, 3 full, 4 finished. */
    private static String taskState(Store s, Map<String, Object> t, Map<String, Object> u) {
        if (num(t.get("status")) == 4) {
            return "4";
        }
        Map<String, Object> j = join(s, t.get("workerOrderId"), u.get("id"));
        if (j != null && num(j.get("status")) == 2) {
            return "2";
        }
        if (j != null && num(j.get("status")) == 1) {
            return "1";
        }
        final String w = str(t.get("workerOrderId"));
        int joined = s.t("taskJoins").where(x -> w.equals(str(x.get("workerOrderId"))) && num(x.get("status")) == 2).size();
        return joined >= num(t.get("maxJoin")) ? "3" : "0";
    }

    private static List<Map<String, Object>> joinedUsers(Store s, Object workerOrderId, int status) {
        final String w = str(workerOrderId);
        return s.t("taskJoins").where(x -> w.equals(str(x.get("workerOrderId"))) && num(x.get("status")) == status);
    }

    static Object taskList(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        final String cid = str(u.get("communityId"));
        final String kw = r.p("keyWord", "");
        final int joinStatus = r.i("joinStatus", 0);
        String orderType = r.p("orderType", "taskName");
        List<Map<String, Object>> all = r.store.t("rewardTasks").where(t -> cid.equals(str(t.get("communityId")))
                && num(t.get("status")) != 4 && (kw.isEmpty() || str(t.get("taskName")).contains(kw)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : all) {
            String st = taskState(r.store, t, u);
            String userTaskStatus = "1".equals(st) ? "1" : "2".equals(st) ? "2" : "3";
            if (joinStatus != 0 && !String.valueOf(joinStatus).equals(userTaskStatus)) {
                continue;
            }
            List<Map<String, Object>> joined = joinedUsers(r.store, t.get("workerOrderId"), 2);
            rows.add(map("workerOrderId", str(t.get("workerOrderId")), "houseThridId", t.get("houseThridId"), "taskName", t.get("taskName"),
                    "taskAward", t.get("taskAward"), "allTaskAward", t.get("allTaskAward"), "allBillsDue", billsDue(r.store, t.get("houseId")),
                    "overTime", secondsLeft(t), "overTimeShow", t.get("overTimeShow"), "taskType", t.get("taskType"),
                    "taskOwnerId", t.get("taskOwnerId"), "isOwner", str(u.get("id")).equals(str(t.get("taskOwnerId"))) ? "1" : "0",
                    "userName", t.get("ownerName"), "joinUserName", joined.isEmpty() ? "" : joined.get(0).get("userName"),
                    "userTaskStatus", userTaskStatus, "startBillDate", t.get("startBillDate")));
        }
        if ("taskAward".equals(orderType)) {
            rows.sort(Comparator.comparingDouble((Map<String, Object> m) -> Double.parseDouble(str(m.get("taskAward")))).reversed());
        } else if ("startBillDate".equals(orderType)) {
            rows.sort(Comparator.comparing(m -> str(m.get("startBillDate"))));
        } else {
            rows.sort(Comparator.comparing(m -> str(m.get("taskName"))));
        }
        return ok(map("worderOrderList", page(rows, r.i("pageNo", 1), 10)));
    }

    static Object taskDetail(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> t = r.store.t("rewardTasks").by("houseThridId", r.p("houseThirdId", ""));
        if (t == null) {
            return fail(101, "任务不存在");
        }
        return ok(taskDetailOf(r.store, t, u));
    }

    static Map<String, Object> taskDetailOf(Store s, Map<String, Object> t, Map<String, Object> u) {
        final Object hid = t.get("houseId");
        List<Map<String, Object>> unFinish = new ArrayList<>();
        for (Map<String, Object> j : joinedUsers(s, t.get("workerOrderId"), 2)) {
            unFinish.add(map("userId", str(j.get("userId")), "userName", j.get("userName"), "isOwner", j.get("isOwner"), "headAddress", ""));
        }
        List<Map<String, Object>> records = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> rec : s.t("taskRecords").where(x -> str(hid).equals(str(x.get("houseId"))))) {
            records.add(map("index", i++, "operationUserName", rec.get("operationUserName"), "createTime", rec.get("createTime"), "content", rec.get("content")));
        }
        int waiting = joinedUsers(s, t.get("workerOrderId"), 1).size();
        Map<String, Object> owner = s.t("owners").by("roomId", hid);
        List<Map<String, Object>> houseUser = new ArrayList<>();
        if (owner != null) {
            houseUser.add(map("linkType", "业主", "userName", owner.get("ownerName")));
        }
        return map("workerOrderId", str(t.get("workerOrderId")), "houseThridId", t.get("houseThridId"), "houseId", str(hid),
                "taskOwnerId", t.get("taskOwnerId"), "isOwner", str(u.get("id")).equals(str(t.get("taskOwnerId"))) ? "1" : "0",
                "taskName", t.get("taskName"), "taskAward", t.get("taskAward"), "allTaskAward", t.get("allTaskAward"),
                "allBillsDue", billsDue(s, t.get("houseId")), "overTime", secondsLeft(t), "overTimeShow", t.get("overTimeShow"),
                "waitAuditMsg", waiting > 0 ? waiting + "人待审核" : "", "status", taskState(s, t, u), "isPublic", t.get("isPublic"),
                "joinNum", String.valueOf(unFinish.size()), "taskType", t.get("taskType"), "orgThirdId", t.get("orgThirdId"),
                "orgName", t.get("orgName"), "unFinishList", unFinish, "collectionRecord", records, "houseUser", houseUser);
    }

    static Object applyJoin(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> t = r.store.t("rewardTasks").get(r.p("workerOrderId"));
        if (t == null) {
            return fail(101, "任务不存在");
        }
        if (join(r.store, t.get("workerOrderId"), u.get("id")) != null) {
            return fail(101, "已申请过该任务");
        }
        if ("3".equals(taskState(r.store, t, u))) {
            return fail(101, "参与人数已满");
        }
        r.store.t("taskJoins").insert("workerOrderId", t.get("workerOrderId"), "userId", u.get("id"), "userName", u.get("name"),
                "isOwner", "0", "status", 1, "createTime", System.currentTimeMillis());
        joinRequested(r.store, t, u.get("name"), System.currentTimeMillis());
        return ok(null);
    }

    /** The task's owner is told of a join request: a work-order message whose tap opens the approve/reject screen. */
    private static void joinRequested(Store s, Map<String, Object> t, Object applicant, long time) {
        if (!str(t.get("taskOwnerId")).isEmpty()) {
            s.t("messages").insert("userId", num(t.get("taskOwnerId")), "category", 1, "msgType", 88002, "title", "加入申请",
                    "content", applicant + " 申请加入清欠任务：" + t.get("taskName") + "。", "hasDetail", 1,
                    "detailCode", "{\"workOrderId\":\"" + t.get("workerOrderId") + "\"}", "createTime", time);
        }
    }

    static Object setPublic(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> t = r.store.t("rewardTasks").get(r.p("workerOrderId"));
        if (t == null) {
            return fail(101, "任务不存在");
        }
        if (!str(u.get("id")).equals(str(t.get("taskOwnerId")))) {
            return fail(101, "只有任务负责人可以设置");
        }
        t.put("isPublic", r.p("isPublic", "1"));
        return ok(null);
    }

    static Object houseUserMobile(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : r.store.t("owners").where(x -> str(x.get("roomId")).equals(r.p("houseId", "")))) {
            list.add(map("mobile", o.get("telephone"), "userName", o.get("ownerName"), "personId", str(o.get("id")), "linkType", "业主"));
        }
        return ok(map("userMobile", list));
    }

    static Object recordList(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        final String hid = r.p("houseId", "");
        List<Map<String, Object>> all = r.store.t("taskRecords").where(x -> hid.equals(str(x.get("houseId"))));
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> rec : all) {
            out.add(map("index", i++, "content", rec.get("content"), "createTime", rec.get("createTime"), "userName", rec.get("userName")));
        }
        return ok(page(out, r.i("pageNo", 1), 10));
    }

    static Object saveRecord(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        if (!r.has("content")) {
            return fail(101, "请输入跟进内容");
        }
        r.store.t("taskRecords").insert("houseId", r.p("houseId"), "content", r.p("content"), "userName", u.get("name"),
                "operationUserName", u.get("name"), "createTime", Store.dateTime(System.currentTimeMillis()));
        return ok(null);
    }

    static Object profit(Req r) {
        java.math.BigDecimal balance = new java.math.BigDecimal("0.00");
        for (Map<String, Object> p : r.store.t("profits").where(row -> r.p("mobilephone", "").equals(row.get("mobilephone")))) {
            balance = balance.add(new java.math.BigDecimal(str(p.get("amount"))));
        }
        return ok(map("balance", balance.toPlainString(), "jumpH5Url", r.store.baseUrl + "/ygapp/h5/profit.html?mobilephone=" + r.p("mobilephone", "")));
    }

    /** 收益明细: the user's earnings records, the ones the balance sums. */
    static Object profitPage(Req r) {
        StringBuilder rows = new StringBuilder();
        for (Map<String, Object> p : r.store.t("profits").where(row -> r.p("mobilephone", "").equals(row.get("mobilephone")))) {
            rows.append("<tr><td>").append(p.get("time")).append("</td><td>").append(p.get("taskName")).append("</td><td>¥").append(p.get("amount")).append("</td></tr>");
        }
        String body = "<h3>收益明细</h3><table>" + (rows.length() == 0 ? "<tr><td>暂无收益</td></tr>" : rows) + "</table>";
        return new Reply(200, "text/html;charset=UTF-8", ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Object myAwardTask(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        final String uid = str(u.get("id"));
        final String kw = r.p("keyWord", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : r.store.t("rewardTasks").all()) {
            Map<String, Object> j = join(r.store, t.get("workerOrderId"), uid);
            if (j == null || num(j.get("status")) != 2 || (!kw.isEmpty() && !str(t.get("taskName")).contains(kw))) {
                continue;
            }
            final Object hid = t.get("houseId");
            List<Map<String, Object>> recs = r.store.t("taskRecords").where(x -> str(hid).equals(str(x.get("houseId"))));
            Map<String, Object> last = recs.isEmpty() ? null : recs.get(recs.size() - 1);
            int waiting = joinedUsers(r.store, t.get("workerOrderId"), 1).size();
            out.add(map("taskOwnerId", t.get("taskOwnerId"), "taskId", str(t.get("workerOrderId")), "taskType", t.get("taskType"),
                    "taskAward", t.get("taskAward"), "allTaskAward", t.get("allTaskAward"), "userName", t.get("ownerName"),
                    "overTime", secondsLeft(t), "allBillsDue", billsDue(r.store, t.get("houseId")), "startBillDate", t.get("startBillDate"),
                    "collectionRecord", last == null ? null : map("createTime", last.get("createTime"), "operationUserName", last.get("operationUserName"), "content", last.get("content")),
                    "joinNum", String.valueOf(joinedUsers(r.store, t.get("workerOrderId"), 2).size()), "houseId", str(hid),
                    "workerOrderId", str(t.get("workerOrderId")), "houseThridId", t.get("houseThridId"), "overTimeShow", t.get("overTimeShow"),
                    "joinUserMsg", waiting > 0 ? waiting + "人申请加入" : "", "isOwner", uid.equals(str(t.get("taskOwnerId"))) ? 1 : 0,
                    "taskName", t.get("taskName")));
        }
        return ok(map("myAwardTask", page(out, r.i("pageNo", 1), 10)));
    }

    static Object joinUsers(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        final int status = r.i("status", 2);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> j : joinedUsers(r.store, r.p("workerOrderId", ""), status)) {
            out.add(map("userName", j.get("userName"), "userNameAll", j.get("userName"), "createTime", Store.dateTime(num(j.get("createTime"))),
                    "isOwner", j.get("isOwner"), "taskId", str(j.get("id"))));
        }
        return ok(map("userList", out));
    }

    /** status 2 approve, 4 refuse (taskId = the join row). */
    static Object dealAudit(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> j = r.store.t("taskJoins").get(r.p("taskId"));
        if (j == null) {
            return fail(101, "申请不存在");
        }
        Map<String, Object> t = r.store.t("rewardTasks").get(j.get("workerOrderId"));
        if (!str(u.get("id")).equals(str(t.get("taskOwnerId")))) {
            return fail(101, "只有任务负责人可以审核");
        }
        int status = r.i("status", 2);
        if (status == 2) {
            j.put("status", 2);
        } else {
            r.store.t("taskJoins").remove(j.get("id"));
        }
        return ok(null);
    }

    static Object billRecord(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        List<Map<String, Object>> all = r.store.t("billPhotos").where(x -> r.p("houseId", "").equals(str(x.get("houseId"))));
        return ok(map("billUrl", all.isEmpty() ? "" : all.get(all.size() - 1).get("url")));
    }

    static Object saveBillRecord(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        if (r.files.isEmpty()) {
            return fail(101, "请选择图片");
        }
        String url = UploadApi.store(r.store, r.files.get(0));
        r.store.t("billPhotos").insert("houseId", r.p("houseId"), "url", url, "userId", u.get("id"),
                "createTime", Store.dateTime(System.currentTimeMillis()));
        return ok(map("billUrl", url));
    }

    // ------------------------------------------------------------------ staff

    static Object saveStaffInfo(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        if (r.has("name")) {
            u.put("name", r.p("name"));
        }
        if (r.has("sex")) {
            u.put("sex", r.i("sex", 0));
        }
        if (r.has("birthday")) {
            u.put("birthday", r.p("birthday"));
        }
        if (r.has("userHead")) {
            u.put("headAddress", r.p("userHead"));
        } else if (!r.files.isEmpty()) {
            u.put("headAddress", UploadApi.store(r.store, r.files.get(0)));
        }
        return ok(HostApi.userInfo(u));
    }

    /** status 0 changed (the app then logs out); 1 old password wrong. */
    static Object updatePassword(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        String next = r.p("newPassWord", "");
        if (!r.p("oldPassWord", "").equals(u.get("passWord"))) {
            return ok(map("status", 1, "info", "原密码错误"));
        }
        if (next.length() < 6) {
            return ok(map("status", 1, "info", "新密码至少6位"));
        }
        u.put("passWord", next);
        u.remove("accessToken");
        return ok(map("status", 0, "info", "密码修改成功，请重新登录"));
    }

    static Object appQrCode(Req r) {
        return ok(map("appDownloadQrCode", r.store.baseUrl + "/ygapp/h5/appDownloadQr.png?version=" + HostApi.latestVersion(r.store).get("appVersion")));
    }

    // ------------------------------------------------------------------ bills

    private static List<Map<String, Object>> roomsUnder(Store s, final long id, final int type) {
        return s.t("rooms").where(x -> type == 1 ? num(x.get("buildingId")) == id
                : type == 2 ? num(x.get("unitId")) == id : type == 3 ? num(x.get("id")) == id : num(x.get("communityId")) == id);
    }

    private static List<Map<String, Object>> unpaid(Store s, final Object roomId) {
        return s.t("bills").where(b -> str(b.get("roomId")).equals(str(roomId)) && num(b.get("paid")) == 0);
    }

    /** What a room owes now: the sum of its unpaid bills. */
    private static String billsDue(Store s, Object roomId) {
        double due = 0;
        for (Map<String, Object> b : unpaid(s, roomId)) {
            due += Double.parseDouble(str(b.get("amountUncollected")));
        }
        return String.format("%.2f", due);
    }

    private static Map<String, Object> overdueRoom(Store s, Map<String, Object> room) {
        Map<String, Object> o = s.t("owners").by("roomId", room.get("id"));
        return map("roomId", str(room.get("id")), "roomCode", room.get("roomCode"), "roomName", room.get("roomName"),
                "fullRoomName", room.get("fullRoomName"), "buildingId", str(room.get("buildingId")), "budingName", room.get("buildingName"),
                "unityName", room.get("unitName"), "floorName", str(room.get("roomNum")).substring(0, 1) + "层",
                "communityId", str(room.get("communityId")), "communityName", room.get("communityName"), "communityCode", "C" + room.get("communityId"),
                "cityName", "杭州市", "ownerId", o == null ? "" : str(o.get("id")), "ownerName", o == null ? "" : o.get("ownerName"),
                "ownerTel", o == null ? "" : o.get("telephone"), "ownerSign", o == null ? "" : "业主", "phaseNumber", "一期",
                "thirdPartyId", room.get("roomCode"), "roomSign", "住宅");
    }

    static Object arrearsList(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> room : roomsUnder(r.store, r.l("id", -1), r.i("type", 0))) {
            if (!unpaid(r.store, room.get("id")).isEmpty()) {
                rows.add(overdueRoom(r.store, room));
            }
        }
        return ok(page(rows, r.i("pageIndex", 1), r.i("pageSize", 20)));
    }

    /** Unpaid bills of a room, grouped by year, then by fee. */
    static Object arrearsInfo(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> room = r.store.t("rooms").by("roomCode", r.p("roomCode", ""));
        if (room == null) {
            return fail(101, "房间不存在");
        }
        return ok(billGroups(unpaid(r.store, room.get("id")), room, false, false));
    }

    /** Bills grouped by fee name, then by month in month order (OverdueBillDetailsBean); a month's sum is what was received when received, else what is due. */
    static List<Map<String, Object>> billGroups(List<Map<String, Object>> bills, Map<String, Object> room, boolean idField, boolean received) {
        Map<String, Map<String, List<Map<String, Object>>>> byFee = new LinkedHashMap<>();
        for (Map<String, Object> b : bills) {
            byFee.computeIfAbsent(str(b.get("paymentObj")), k -> new TreeMap<>()).computeIfAbsent(str(b.get("yearMonth")), k -> new ArrayList<>()).add(b);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        int fi = 0;
        for (Map.Entry<String, Map<String, List<Map<String, Object>>>> f : byFee.entrySet()) {
            List<Map<String, Object>> months = new ArrayList<>();
            int mi = 0;
            for (Map.Entry<String, List<Map<String, Object>>> m : f.getValue().entrySet()) {
                double sum = 0;
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> b : m.getValue()) {
                    double uncollected = Double.parseDouble(str(b.get("amountUncollected")));
                    sum += received ? Double.parseDouble(str(b.get("amountReceivable"))) - uncollected : uncollected;
                    Map<String, Object> it = map("arrearsId", str(b.get("id")), "paymentObj", b.get("paymentObj"), "price", b.get("price"),
                            "roomName", room == null ? "" : room.get("roomName"), "startDate", b.get("startDate"), "endDate", b.get("endDate"),
                            "collectionEndDate", b.get("collectionEndDate"), "yearMonth", b.get("yearMonth"), "remark", b.get("remark"),
                            "amountReceivable", b.get("amountReceivable"), "amountUncollected", b.get("amountUncollected"), "thisyl", b.get("thisyl"));
                    if (idField) {
                        it.put("id", str(b.get("id")));
                    }
                    items.add(it);
                }
                months.add(map("index", mi++, "sort", String.valueOf(mi), "name", m.getKey(), "paymentMoney", String.format("%.2f", sum),
                        "amout", String.valueOf(items.size()), "value", items));
            }
            out.add(map("index", fi++, "name", f.getKey(), "value", months));
        }
        return out;
    }

    /** Creates a collection record (urgePaymentType 0 face to face, 1 share) for the chosen bills. */
    static Object generateBills(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> room = r.store.t("rooms").by("roomCode", r.p("roomCode", ""));
        if (room == null) {
            return fail(101, "房间不存在");
        }
        String ids = r.p("billIds", "");
        if (ids.isEmpty()) {
            return fail(101, "请选择账单");
        }
        double sum = 0;
        for (String id : ids.split(",")) {
            Map<String, Object> b = r.store.t("bills").get(id.trim());
            if (b == null || num(b.get("paid")) != 0) {
                return fail(101, "账单已缴或不存在");
            }
            sum += Double.parseDouble(str(b.get("amountUncollected")));
        }
        Map<String, Object> o = r.store.t("owners").by("roomId", room.get("id"));
        long now = System.currentTimeMillis();
        String onlyCode = Store.newToken().substring(0, 12);
        int type = r.i("urgePaymentType", 0);
        Map<String, Object> rec = r.store.t("payRecords", "id", 95001).insert("roomCode", room.get("roomCode"), "roomName", r.p("roomName", str(room.get("fullRoomName"))),
                "roomId", room.get("id"), "communityId", room.get("communityId"),
                "ownerId", o == null ? "" : str(o.get("id")), "ownerTel", r.p("ownerTel", o == null ? "" : str(o.get("telephone"))),
                "ownerName", r.p("ownerName", o == null ? "" : str(o.get("ownerName"))), "ownerSign", r.p("ownerSign", "业主"),
                "payTotalSum", String.format("%.2f", sum), "billIds", ids, "urgePaymentType", String.valueOf(type),
                "urgePaymentUserId", str(u.get("id")), "urgePaymentUserName", u.get("name"), "urgePaymentTime", String.valueOf(now),
                "recordState", "0", "createTime", String.valueOf(now), "communityCode", r.p("communityCode", "C" + room.get("communityId")),
                "communityName", r.p("communityName", str(room.get("communityName"))), "cityName", r.p("cityName", "杭州市"),
                "onlyCode", onlyCode, "isDel", "0", "channel", "app", "payChannel", "");
        String h5 = r.store.baseUrl + "/ygapp/h5/" + (type == 0 ? "payQr.png" : "pay.html") + "?onlyCode=" + onlyCode;
        return ok(map("h5Url", h5, "billType", String.valueOf(type), "onlyCode", onlyCode, "userName", u.get("name"),
                "imageUrl", "", "title", "物业费缴费通知", "content", rec.get("roomName") + " 待缴 " + rec.get("payTotalSum") + " 元",
                "path", "pages/pay/index?onlyCode=" + onlyCode, "diandu_sign", rec.get("ownerSign"), "diandu_mobileno", rec.get("ownerTel"),
                "diandu_ownerName", rec.get("ownerName"), "diandu_ownerId", rec.get("ownerId"), "payRecordId", str(rec.get("id"))));
    }

    static Object collectionList(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        final String state = r.p("recordState", "0");
        final String uid = r.p("urgePaymentUserId", str(u.get("id")));
        List<Map<String, Object>> rooms = roomsUnder(r.store, r.l("id", -1), r.i("type", 0));
        final List<String> roomIds = new ArrayList<>();
        for (Map<String, Object> room : rooms) {
            roomIds.add(str(room.get("id")));
        }
        final long begin = PunchApi.dayMs(r.p("beginUrgePaymentTime", ""), 0);
        final long end = PunchApi.dayMs(r.p("endUrgePaymentTime", ""), Long.MAX_VALUE - Store.DAY) + Store.DAY - 1;
        List<Map<String, Object>> all = r.store.t("payRecords", "id", 95001).where(p -> state.equals(str(p.get("recordState")))
                && uid.equals(str(p.get("urgePaymentUserId"))) && (roomIds.isEmpty() || roomIds.contains(str(p.get("roomId"))))
                && num(p.get("urgePaymentTime")) >= begin && num(p.get("urgePaymentTime")) <= end);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : page(all, r.i("pageIndex", 1), r.i("pageSize", 20))) {
            Map<String, Object> c = Table.copy(p);
            c.put("id", str(p.get("id")));
            c.put("fullRoomName", p.get("roomName"));
            list.add(c);
        }
        return ok(map("total", String.valueOf(all.size()), "list", list));
    }

    static Object collectionInfo(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> p = r.store.t("payRecords", "id", 95001).get(r.p("payRecordId"));
        if (p == null) {
            return fail(101, "记录不存在");
        }
        Map<String, Object> c = Table.copy(p);
        c.put("id", str(p.get("id")));
        List<Map<String, Object>> bills = new ArrayList<>();
        for (String id : str(p.get("billIds")).split(",")) {
            Map<String, Object> b = r.store.t("bills").get(id.trim());
            if (b != null) {
                bills.add(b);
            }
        }
        Map<String, Object> room = r.store.t("rooms").get(p.get("roomId"));
        c.put("onlinePayRecordLinkList", billGroups(bills, room, true, "1".equals(p.get("recordState"))));
        c.put("status", p.get("recordState"));
        c.put("statusMsg", "0".equals(p.get("recordState")) ? "待支付" : "1".equals(p.get("recordState")) ? "已支付" : "已撤回");
        return ok(c);
    }

    static Object revoke(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> p = r.store.t("payRecords", "id", 95001).get(r.p("payRecordId"));
        if (p == null || !"0".equals(p.get("recordState"))) {
            return fail(101, "该账单不能撤回");
        }
        p.put("recordState", "2");
        p.put("invalidTime", String.valueOf(System.currentTimeMillis()));
        return ok(null);
    }

    static Object payPage(Req r) {
        Map<String, Object> p = r.store.t("payRecords", "id", 95001).by("onlyCode", r.p("onlyCode", ""));
        String body = p == null ? "<p>账单不存在</p>" : "<h3>" + p.get("roomName") + "</h3><p>应缴 " + p.get("payTotalSum") + " 元</p>"
                + "<form method='post' action='pay.json'><input type='hidden' name='onlyCode' value='" + p.get("onlyCode") + "'/><button>立即支付</button></form>";
        return new Reply(200, "text/html;charset=UTF-8", ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The QR image of a face-to-face record's pay page link, for the owner to scan. */
    static Object payQrImage(Req r) {
        Map<String, Object> p = r.store.t("payRecords", "id", 95001).by("onlyCode", r.p("onlyCode", ""));
        if (p == null) {
            return Reply.notFound("onlyCode " + r.p("onlyCode", ""));
        }
        return qrPng(r.store.baseUrl + "/ygapp/h5/pay.html?onlyCode=" + p.get("onlyCode"));
    }

    /** The owner pays a collection record: its bills become paid and a receipt is written. */
    static Object payByOwner(Req r) {
        Map<String, Object> p = r.store.t("payRecords", "id", 95001).by("onlyCode", r.p("onlyCode", ""));
        if (p == null || !"0".equals(p.get("recordState"))) {
            return fail(101, "账单不可支付");
        }
        long now = System.currentTimeMillis();
        for (String id : str(p.get("billIds")).split(",")) {
            Map<String, Object> b = r.store.t("bills").get(id.trim());
            if (b != null) {
                b.put("paid", 1);
                b.put("amountUncollected", "0");
            }
        }
        p.put("recordState", "1");
        p.put("payTime", String.valueOf(now));
        p.put("payState", "0");
        p.put("payTypeName", "微信支付");
        p.put("mallOrderNo", "M" + now);
        r.store.t("receipts", "id", 97001).insert("roomId", p.get("roomId"), "roomCode", p.get("roomCode"), "roomName", p.get("roomName"),
                "ownerName", p.get("ownerName"), "ownerTel", p.get("ownerTel"), "amount", p.get("payTotalSum"), "payTotalSum", p.get("payTotalSum"),
                "payTime", Store.dateTime(now), "channelName", "微信", "channelType", "1", "payType", "2", "payTypeName", "微信支付", "sn", "SN" + now,
                "batchCode", "B" + now,
                "billIds", p.get("billIds"), "communityId", p.get("communityId"), "mallOrderNo", p.get("mallOrderNo"));
        return ok(null);
    }

    static Object paymentRooms(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : roomsUnder(r.store, r.l("id", -1), r.i("type", 0))) {
            if (r.store.t("receipts", "id", 97001).by("roomId", room.get("id")) == null) {
                continue;
            }
            out.add(map("buildingName", room.get("buildingName"), "unityName", room.get("unitName"), "communityName", room.get("communityName"),
                    "phaseNumberName", "一期", "roomCode", room.get("roomCode"), "floorName", str(room.get("roomNum")).substring(0, 1) + "层",
                    "roomName", room.get("roomName"), "fullRoomName", room.get("fullRoomName")));
        }
        return ok(page(out, r.i("pageIndex", 1), r.i("pageSize", 20)));
    }

    static Object receSnList(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        final String code = r.p("roomCode", "");
        final String channel = r.p("channelType", "");
        final String begin = r.p("beginDate", "");
        final String end = r.p("endDate", "");
        List<Map<String, Object>> all = r.store.t("receipts", "id", 97001).where(x -> (code.isEmpty() || code.equals(str(x.get("roomCode"))))
                && (channel.isEmpty() || channel.equals(str(x.get("channelType"))))
                && (begin.isEmpty() || str(x.get("payTime")).compareTo(begin) >= 0)
                && (end.isEmpty() || str(x.get("payTime")).substring(0, 10).compareTo(end) <= 0));
        List<Map<String, Object>> lists = new ArrayList<>();
        for (Map<String, Object> x : page(all, r.i("pageIndex", 1), r.i("pageSize", 20))) {
            Map<String, Object> c = Table.copy(x);
            c.put("id", str(x.get("id")));
            c.put("totalMount", x.get("payTotalSum"));
            c.put("createTime", x.get("payTime"));
            lists.add(c);
        }
        return ok(map("lists", lists));
    }

    static Object receSnDetail(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> x = r.store.t("receipts", "id", 97001).get(r.p("id", r.p("sn", "")));
        if (x == null) {
            x = r.store.t("receipts", "id", 97001).by("batchCode", r.p("batchCode", ""));
        }
        if (x == null) {
            x = r.store.t("receipts", "id", 97001).by("sn", r.p("sn", ""));
        }
        if (x == null) {
            return fail(101, "收据不存在");
        }
        Map<String, Object> c = Table.copy(x);
        c.put("id", str(x.get("id")));
        List<Map<String, Object>> fees = new ArrayList<>();
        Map<String, List<Map<String, Object>>> byFee = new LinkedHashMap<>();
        for (String id : str(x.get("billIds")).split(",")) {
            Map<String, Object> b = r.store.t("bills").get(id.trim());
            if (b != null) {
                byFee.computeIfAbsent(str(b.get("feeName")), k -> new ArrayList<>()).add(map("id", str(b.get("id")), "feeName", b.get("feeName"),
                        "amount", b.get("amountReceivable"), "realAmount", b.get("amountReceivable"), "paidAmount", b.get("amountReceivable"),
                        "startDate", b.get("startDate"), "endDate", b.get("endDate"), "yearMonth", b.get("yearMonth"), "price", b.get("price"),
                        "roomName", x.get("roomName"), "receAmount", b.get("amountReceivable"), "amountUncollected", b.get("amountReceivable"),
                        "beginDateNew", b.get("startDate"), "startDateNew", b.get("startDate"), "endDateNew", b.get("endDate")));
            }
        }
        for (Map.Entry<String, List<Map<String, Object>>> e : byFee.entrySet()) {
            e.getValue().sort(Comparator.comparing(b -> str(b.get("yearMonth"))));
            fees.add(map("name", e.getKey(), "value", e.getValue()));
        }
        c.put("feeNameData", fees);
        c.put("totalMount", x.get("payTotalSum"));
        c.put("createTime", x.get("payTime"));
        StringBuilder detail = new StringBuilder();
        for (Map<String, Object> f : fees) {
            detail.append(detail.length() == 0 ? "" : "；").append(f.get("name")).append(" ").append(((List<?>) f.get("value")).size()).append("笔");
        }
        c.put("payDetail", detail.length() == 0 ? "无抵扣" : detail.toString() + "，合计" + x.get("payTotalSum") + "元");
        return ok(map("data", c));
    }

    // ------------------------------------------------------------------ birthday memo

    static Object birthdays(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        final String cid = r.p("communityId", "");
        final String date = r.p("birthdayDate", "");
        final String md = date.length() >= 10 ? date.substring(5, 10) : "";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : r.store.t("owners").where(x -> cid.isEmpty() || cid.equals(str(x.get("communityId"))))) {
            Map<String, Object> room = r.store.t("rooms").get(o.get("roomId"));
            String day = birthday(o).substring(5);
            if (!md.isEmpty() && !md.equals(day)) {
                continue;
            }
            rows.add(map("ownerId", str(o.get("id")), "ownerName", o.get("ownerName"), "telephone", o.get("telephone"), "sex", num(o.get("sex")) + 1,
                    "roomId", str(o.get("roomId")), "roomName", room.get("roomName"), "buildingName", room.get("buildingName"),
                    "unityName", room.get("unitName"), "floorName", str(room.get("roomNum")).substring(0, 1) + "层", "communityName", room.get("communityName"),
                    "fullRoomName", room.get("fullRoomName"), "phaseNumber", "一期", "isOwner", 0, "birthyDay", birthday(o), "calendarDay", lunar(birthday(o)),
                    "passDayType", num(o.get("id")) % 3, "isChecked", false));
        }
        return ok(map("allCount", String.valueOf(rows.size()), "data", page(rows, r.i("pageIndex", 1), r.i("pageSize", 20))));
    }

    /** Owners' birthdays: spread over today and the next days so the memo always has entries. */
    static String birthday(Map<String, Object> o) {
        long id = num(o.get("id"));
        String d = Store.date(System.currentTimeMillis() + (id % 4) * Store.DAY);
        return (1970 + id % 30) + d.substring(4);
    }

    /** The lunar month-day (MM-dd) of a yyyy-MM-dd birth date. */
    static String lunar(String birthday) {
        ChineseCalendar c = new ChineseCalendar(java.sql.Date.valueOf(birthday));
        return String.format("%02d-%02d", c.get(ChineseCalendar.MONTH) + 1, c.get(ChineseCalendar.DAY_OF_MONTH));
    }

    static Object templates(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        final String uid = r.p("userId", str(me(r).get("id")));
        List<Map<String, Object>> all = r.store.t("birthTemplates").where(x -> num(x.get("templateType")) == 0 || uid.equals(str(x.get("createUserId"))));
        return ok(Reply.copy(page(all, r.i("pageIndex", 1), r.i("pageSize", 20))));
    }

    static Object saveTemplate(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        if (!r.has("content")) {
            return ok(map("status", 1, "msg", "模板内容不能为空"));
        }
        Map<String, Object> t = r.store.t("birthTemplates").insert("templateType", r.i("templateType", 1), "content", r.p("content"),
                "communityId", r.l("communityId", 0), "createName", r.p("createName", str(u.get("name"))), "createUserId", u.get("id"));
        return ok(map("status", 0, "id", str(t.get("id"))));
    }

    static Object editTemplate(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> t = r.store.t("birthTemplates").get(r.p("id"));
        if (t == null || num(t.get("templateType")) == 0 || !str(t.get("createUserId")).equals(str(me(r).get("id")))) {
            return ok(map("status", 1, "msg", "默认模板不能修改"));
        }
        t.put("content", r.p("content", str(t.get("content"))));
        t.put("updateName", r.p("updateName"));
        return ok(map("status", 0));
    }

    static Object deleteTemplate(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> t = r.store.t("birthTemplates").get(r.p("id"));
        if (t == null || num(t.get("templateType")) == 0 || !str(t.get("createUserId")).equals(str(me(r).get("id")))) {
            return ok(map("status", 1, "msg", "默认模板不能删除"));
        }
        r.store.t("birthTemplates").remove(t.get("id"));
        return ok(map("status", 0));
    }

    static Object birthdayImages(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : r.store.t("birthImages").all()) {
            Map<String, Object> c = Table.copy(i);
            c.put("imageUrl", r.store.baseUrl + "/ygapp/h5/img/" + i.get("image"));
            out.add(c);
        }
        return ok(map("images", out));
    }

    static Object saveSendRecord(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        com.google.gson.JsonElement list;
        try {
            list = new com.google.gson.JsonParser().parse(r.p("recordJsonStr", "[]"));
        } catch (Exception e) {
            return fail(101, "发送对象有误");
        }
        if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return fail(101, "请选择发送对象");
        }
        int type = r.i("sendType", 0);
        String card = r.files.isEmpty() ? "" : UploadApi.store(r.store, r.files.get(0));
        if (type == 1 && card.isEmpty()) {
            return fail(101, "请选择贺卡");
        }
        for (com.google.gson.JsonElement e : list.getAsJsonArray()) {
            Map<String, Object> o = r.store.t("owners").get(Mod.s(e.getAsJsonObject(), "ownerId"));
            if (o == null) {
                continue;
            }
            String text = r.p("sendContent", "").replace("[姓名]", str(o.get("ownerName"))).replace("[性别]", num(o.get("sex")) == 0 ? "先生" : "女士")
                    .replace("[小区名称]", str(r.store.t("rooms").get(o.get("roomId")).get("communityName"))).replace("[当前系统用户]", str(u.get("name")));
            r.store.t("smsOutbox").insert("telephone", o.get("telephone"), "content", type == 0 ? text : card, "sendType", type,
                    "ownerId", o.get("id"), "userId", u.get("id"), "time", System.currentTimeMillis());
        }
        return ok(map("status", 0));
    }

    // ------------------------------------------------------------------ registrations

    static Object registerInfo(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        Map<String, Object> g = r.store.t("registers").get(r.p("id", r.p("registerId", "")));
        return g == null ? fail(101, "登记信息不存在") : ok(Table.copy(g));
    }

    static Object saveQrCode(Req r) {
        if (me(r) == null) {
            return tokenInvalid();
        }
        long cid = r.l("communityId", r.l("comId", 0));
        Map<String, Object> q = r.store.t("registerQr").insert("communityId", cid, "picTitle", r.p("picTitle", "扫码登记"),
                "picContent", r.p("picContent", "请扫码完成来访登记"), "registerDay", r.p("registerDay", "7"), "isDelete", 0);
        q.put("picId", q.get("id"));
        q.put("picUrl", r.store.baseUrl + "/ygapp/h5/registerQr.png?qr=" + q.get("id"));
        return ok(Table.copy(q));
    }

    /** The visitor registration link of a QR code. */
    static String registerLink(Store s, Object qr) {
        return s.baseUrl + "/ygapp/h5/register.html?qr=" + qr;
    }

    /** The QR image of a code's visitor registration link. */
    static Object registerQrImage(Req r) {
        Map<String, Object> q = r.store.t("registerQr").get(r.p("qr", ""));
        if (q == null) {
            return Reply.notFound("qr " + r.p("qr", ""));
        }
        return qrPng(registerLink(r.store, q.get("id")));
    }

    /** A QR code of this text, as a PNG. */
    static Reply qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return new Reply(200, "image/png", out.toByteArray());
        } catch (com.google.zxing.WriterException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visitor's registration page a QR code opens: a form that posts to register.json. */
    static Object registerPage(Req r) {
        Map<String, Object> q = r.store.t("registerQr").get(r.p("qr", ""));
        String body = q == null ? "<p>二维码已失效</p>" : "<h3>" + q.get("picTitle") + "</h3><p>" + q.get("picContent") + "</p>"
                + "<form method='post' action='register.json'><input type='hidden' name='qr' value='" + q.get("id") + "'/>"
                + "<input name='registerName' placeholder='姓名'/><input name='registerTel' placeholder='手机号'/>"
                + "<input name='registerCard' placeholder='身份证号'/><input name='roomName' placeholder='拜访房屋'/><button>提交登记</button></form>";
        return new Reply(200, "text/html;charset=UTF-8", ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The visitor's side of a registration QR code: stores the registration, answers the code staff scan. */
    static Object visitorRegister(Req r) {
        Map<String, Object> q = r.store.t("registerQr").get(r.p("qr", ""));
        if (q == null) {
            return fail(101, "二维码已失效");
        }
        if (!r.has("registerName") || !r.p("registerTel", "").matches("1\\d{10}")) {
            return fail(101, "请填写姓名和手机号");
        }
        long now = System.currentTimeMillis();
        long jyjia = 90000 + r.store.t("registers").size() + 1;
        Map<String, Object> community = r.store.t("orgs").first(o -> num(o.get("level")) == 4 && num(o.get("orgId")) == num(q.get("communityId")));
        r.store.t("registers").insert("jyjiaId", jyjia, "registerQrId", q.get("id"), "communityId", q.get("communityId"),
                "communityName", community == null ? "" : community.get("orgnazationName"), "registerName", r.p("registerName"),
                "registerTel", r.p("registerTel"), "registerCard", r.p("registerCard", ""), "roomName", r.p("roomName", ""), "status", 0,
                "trafficType", r.i("trafficType", 1), "ifOwner", 0, "ifFieldreturn", r.i("ifFieldreturn", 0), "quarantineType", 0,
                "comeTime", Store.date(now), "createTime", Store.dateTime(now), "registerTime", Store.dateTime(now),
                "effectiveTime", Store.date(now + num(q.get("registerDay")) * Store.DAY), "isDelete", 0, "version", 1, "updateTime", now);
        return ok(map("code", "wydjgl#jyjiaId=" + jyjia + "&communityId=" + q.get("communityId")));
    }

    /** 100 registered and valid here; 101 registered in another community; 102 expired. */
    static Object ifRegister(Req r) {
        Map<String, Object> u = me(r);
        if (u == null) {
            return tokenInvalid();
        }
        Map<String, Object> g = r.store.t("registers").by("jyjiaId", r.p("jyjiaId", ""));
        if (g == null || !str(g.get("communityId")).equals(r.p("communityId", str(g.get("communityId"))))) {
            return fail(103, "未查询到登记信息");
        }
        if (!str(g.get("communityId")).equals(r.p("gjComId", str(u.get("communityId"))))) {
            return fail(101, "该人员登记的不是本小区");
        }
        if (str(g.get("effectiveTime")).compareTo(Store.date(System.currentTimeMillis())) < 0) {
            return fail(102, "登记已过期");
        }
        g.put("status", 1);
        return ok(Table.copy(g));
    }
}
