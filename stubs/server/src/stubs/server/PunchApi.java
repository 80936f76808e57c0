package stubs.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Reply.map;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * Attendance punching under /gw/qdp-torpedo-app/api/json/check/...: today's rule (09:00 on, 18:00
 * off, or on a rest day the rule's periods; 500 m around the project office), punch with a distance check, and the month's records.
 * The user is the gateway session's (the body userId is an encrypted phone and is not read).
 */
final class PunchApi {

    private PunchApi() {
    }

    static final String P = "qdp-torpedo-app/api/json/check/";
    static final double LAT = 30.2741;
    static final double LNG = 120.1551;
    static final int RANGE = 500;

    static void seed(Store s) {
        // staff with an attendance rule (王五 has none): 张三 works every day (Calendar's days 1-7); 李四 has no work day,
        // and on a rest day he punches one of his rule's periods
        s.t("punchStaff").insert("userId", "10001", "ruleName", "白班", "siteName", "阳光花园物业中心", "workDays", "1234567");
        s.t("punchStaff").insert("userId", "10002", "ruleName", "轮休", "siteName", "阳光花园物业中心", "workDays", "",
                "periods", java.util.Arrays.asList(map("ruleTimeId", "3", "name", "早班", "hour", 8), map("ruleTimeId", "4", "name", "晚班", "hour", 14)));
        // yesterday's punches of user 10001
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        Table t = s.t("punches");
        t.insert("userId", "10001", "ruleTimeId", "1", "time", at(c, 8, 52), "loName", "阳光花园物业中心", "status", 0);
        t.insert("userId", "10001", "ruleTimeId", "2", "time", at(c, 18, 5), "loName", "阳光花园物业中心", "status", 0);
    }

    static long at(Calendar day, int h, int m) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static void register(Routes r) {
        r.gw(P + "getCheckInfoV2", PunchApi::info);
        r.gw(P + "checkInV2", PunchApi::punch);
        r.gw(P + "getCheckListV2", PunchApi::list);
    }

    private static List<Map<String, Object>> today(Store s, final String uid) {
        final String day = Store.date(System.currentTimeMillis());
        return s.t("punches").where(p -> uid.equals(str(p.get("userId"))) && day.equals(Store.date(num(p.get("time")))));
    }

    static Object info(Req r) {
        Map<String, Object> u = Mod.user(r);
        if (u == null) {
            return Mod.fail(410, "您没有考勤权限");
        }
        String uid = str(u.get("id"));
        Map<String, Object> staff = r.store.t("punchStaff").by("userId", uid);
        if (staff == null) {
            return Mod.fail(411, "您未设置考勤规则，请联系管理员");
        }
        Calendar now = Calendar.getInstance();
        List<Map<String, Object>> done = today(r.store, uid);
        List<Map<String, Object>> msg = new ArrayList<>();
        Map<String, Object> on = map("tip", "上班打卡(09:00)", "targetTime", String.valueOf(at(now, 9, 0)), "ruleTimeId", "1");
        Map<String, Object> off = map("tip", "下班打卡(18:00)", "targetTime", String.valueOf(at(now, 18, 0)), "ruleTimeId", "2");
        int dutyStatus;
        List<?> periods = (List<?>) staff.get("periods");
        if (!str(staff.get("workDays")).contains(String.valueOf(now.get(Calendar.DAY_OF_WEEK))) && periods != null) {
            // a rest day: the rule's periods to pick from (3), or the one punched (2)
            for (Object o : periods) {
                Map<?, ?> p = (Map<?, ?>) o;
                int h = (int) num(p.get("hour"));
                String id = str(p.get("ruleTimeId"));
                if (done.isEmpty() || done.stream().anyMatch(d -> id.equals(str(d.get("ruleTimeId"))))) {
                    msg.add(map("tip", p.get("name") + String.format("(%02d:00-%02d:00)", h, h + 8), "targetTime", String.valueOf(at(now, h, 0)), "ruleTimeId", id));
                }
            }
            dutyStatus = done.isEmpty() ? 3 : 2;
        } else if (done.isEmpty()) {
            msg.add(on);
            msg.add(off);
            dutyStatus = 0;
        } else if (done.size() == 1) {
            msg.add(off);
            msg.add(on);
            dutyStatus = 1;
        } else {
            msg.add(on);
            msg.add(off);
            dutyStatus = 2;
        }
        Map<String, Object> last = done.isEmpty() ? null : done.get(done.size() - 1);
        Map<String, Object> data = map("canSign", 0, "currentTime", String.valueOf(System.currentTimeMillis()), "dutyStatus", dutyStatus,
                "lastCheckTime", last == null ? "" : str(last.get("time")), "lastCheckLoName", last == null ? "" : last.get("loName"),
                "checkMsg", msg, "locations", java.util.Collections.singletonList(map("range", String.valueOf(RANGE),
                        "latitude", String.valueOf(LAT), "longitude", String.valueOf(LNG))));
        return Mod.ok(data);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** latitude/longitude are where the device is (tarLat/tarLong the site it matched); the range is measured from there. */
    static Object punch(Req r) {
        Map<String, Object> u = Mod.user(r);
        if (u == null || r.store.t("punchStaff").by("userId", u.get("id")) == null) {
            return Mod.fail(410, "您没有考勤权限");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.p("latitude", "x"));
            lng = Double.parseDouble(r.p("longitude", "x"));
        } catch (NumberFormatException e) {
            return Mod.fail(500, "未获取到定位");
        }
        if (distance(lat, lng, LAT, LNG) > RANGE) {
            return Mod.fail(500, "不在打卡范围内");
        }
        String uid = str(u.get("id"));
        String timeId = r.p("timeId", "1");
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        int status = "1".equals(timeId) ? (now > at(c, 9, 0) ? 1 : 0) : "2".equals(timeId) && now < at(c, 18, 0) ? 2 : 0;
        for (Map<String, Object> p : today(r.store, uid)) {
            if (timeId.equals(str(p.get("ruleTimeId")))) {
                if ("1".equals(timeId)) {
                    return Mod.fail(500, "已打过卡");
                }
                // punching off duty again updates the off-duty punch
                p.put("time", now);
                p.put("loName", r.p("loName", ""));
                p.put("status", status);
                p.put("latitude", r.p("latitude"));
                p.put("longitude", r.p("longitude"));
                return Mod.ok(map("time", String.valueOf(now), "loName", r.p("loName", ""), "status", status));
            }
        }
        r.store.t("punches").insert("userId", uid, "ruleTimeId", timeId, "time", now, "loName", r.p("loName", ""), "status", status,
                "latitude", r.p("latitude"), "longitude", r.p("longitude"));
        return Mod.ok(map("time", String.valueOf(now), "loName", r.p("loName", ""), "status", status));
    }

    /** A day ("yyyy-MM-dd") or a time in ms, as ms at the day's start. */
    static long dayMs(String v, long def) {
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(v.trim()).getTime();
        } catch (java.text.ParseException e) {
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    static Object list(Req r) {
        Map<String, Object> u = Mod.user(r);
        if (u == null) {
            return Mod.fail(410, "您没有考勤权限");
        }
        final String uid = str(u.get("id"));
        final long start = dayMs(r.p("startTime", ""), 0);
        final long end = dayMs(r.p("endTime", ""), Long.MAX_VALUE - Store.DAY) + Store.DAY - 1;
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> p : r.store.t("punches").where(x -> uid.equals(str(x.get("userId"))) && num(x.get("time")) >= start && num(x.get("time")) <= end)) {
            byDay.computeIfAbsent(Store.date(num(p.get("time"))), k -> new ArrayList<>()).add(p);
        }
        Map<String, Object> staff = r.store.t("punchStaff").by("userId", uid);
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
            Map<String, Object> first = null;
            Map<String, Object> lastP = null;
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> p : e.getValue()) {
                // times as the record list reads them: "yyyy-MM-dd HH:mm"
                Map<String, Object> check = map("status", num(p.get("status")), "time", Store.dateTime(num(p.get("time"))).substring(0, 16));
                if ("1".equals(str(p.get("ruleTimeId")))) {
                    first = check;
                } else if ("2".equals(str(p.get("ruleTimeId")))) {
                    lastP = check;
                } else {
                    // a rest day's period is listed under its own name and hours
                    for (Object o : (List<?>) staff.get("periods")) {
                        Map<?, ?> period = (Map<?, ?>) o;
                        int h = (int) num(period.get("hour"));
                        if (str(period.get("ruleTimeId")).equals(str(p.get("ruleTimeId")))) {
                            subs.add(map("checkName", period.get("name"), "workStart", e.getKey() + String.format(" %02d:00", h),
                                    "workEnd", e.getKey() + String.format(" %02d:00", h + 8), "firstCheck", check, "lastCheck", null));
                        }
                    }
                }
            }
            if (first != null || lastP != null) {
                subs.add(0, map("checkName", staff.get("ruleName"),
                        "workStart", e.getKey() + " 09:00", "workEnd", e.getKey() + " 18:00", "firstCheck", first, "lastCheck", lastP));
            }
            days.add(map("date", e.getKey(), "checkSubListMsgs", subs));
        }
        Map<String, Object> out = Reply.gw(days);
        out.put("message", "成功");
        return out;
    }
}
