/*
 * Registers one handler per app path with StandInServer. Each handler reads request fields through
 * Req and works on the server's named record kinds (users, sessions, staff, owners, orders and
 * others) through find, where, insert and rows. Errors are thrown through fail with a numeric code
 * and a message. Replies start from ok(), and list replies go through s.page with an optional view
 * per row. Some handlers change linked records together: a login or a staff change marks sessions
 * inactive, and the staff flags create or lock an app account. Verification codes and fee
 * reminders are only written to sms_log, and uploaded photos are passed to putObject.
 */
package standin;

import standin.StandInServer.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static standin.StandInServer.dec;
import static standin.StandInServer.deepCopy;
import static standin.StandInServer.fail;
import static standin.StandInServer.map;
import static standin.StandInServer.money;
import static standin.StandInServer.now;
import static standin.StandInServer.ok;
import static standin.StandInServer.parseDouble;
import static standin.StandInServer.parseLong;
import static standin.StandInServer.str;
import static standin.StandInServer.today;

/**
 * The business-API handlers of {@link StandInServer}, one per path the app posts to, written from
 * the code that builds each request and parses its reply. Each works on the server's records.
 */
final class BusinessApi {
    private final StandInServer s;

    private BusinessApi(StandInServer s) {
        this.s = s;
    }

    static final String OSS_BUCKET = "example-bucket";
    static final int MAX_LOGIN_FAILS = 5;
    static final long SMS_CODE_TTL_MS = 10 * 60 * 1000L;
    static final long SMS_RESEND_MS = 60 * 1000L;

    static void register(StandInServer s) {
        BusinessApi b = new BusinessApi(s);
        // start path
        s.registerApi("getAdvert", b::getAdvert);
        s.registerApi("getSysType", b::getSysType);
        s.registerApi("userLogin", b::userLogin);
        s.registerApi("getMessCode", b::getMessCode);
        s.registerApi("registedByVaildateCode", b::registedByVaildateCode);
        s.registerApi("retrievePassword", b::retrievePassword);
        s.registerApi("getAppVersion", b::getAppVersion);
        s.registerApi("updatePassword", b::updatePassword);
        s.registerApi("saveResponseInfo", b::saveResponseInfo);
        // notices, consultations
        s.registerApi("getNoticeList", b::getNoticeList);
        s.registerApi("watchNotice", b::watchNotice);
        s.registerApi("saveNotice", b::saveNotice);
        s.registerApi("getConsultationList", b::getConsultationList);
        s.registerApi("getConsultationInfoByProperty", b::getConsultationInfoByProperty);
        s.registerApi("saveConsultationInfo", b::saveConsultationInfo);
        // staff
        s.registerApi("getVallageUserInfo", b::getVallageUserInfo);
        s.registerApi("addVallageUserInfo", b::addVallageUserInfo);
        s.registerApi("updateVallageUserInfo", b::updateVallageUserInfo);
        s.registerApi("deleteVallageUserInfo", b::deleteVallageUserInfo);
        // owners, buildings
        s.registerApi("getOwnerListByImport", b::getOwnerListByImport);
        s.registerApi("searchOwnerList", b::searchOwnerList);
        s.registerApi("getVallageBuildInfozg", b::getVallageBuildInfozg);
        s.registerApi("getVallageInfoByFee", b::getVallageInfoByFee);
        s.registerApi("queryAuditOwner", b::queryAuditOwner);
        s.registerApi("auditOwner", b::auditOwner);
        // fees
        s.registerApi("getExpensesList", b::getExpensesList);
        s.registerApi("sendExpenses", b::sendExpenses);
        s.registerApi("getAllFeeInfo", b::getAllFeeInfo);
        // repairs, complaints, manager box, committee, sos
        s.registerApi("getRepairList", r -> b.repairList(r, false));
        s.registerApi("getRenovationList", r -> b.repairList(r, true));
        s.registerApi("getRepairInfo", b::getRepairInfo);
        s.registerApi("acceptRepairInfo", b::acceptRepairInfo);
        s.registerApi("getCompaintListAndInfo", b::getCompaintListAndInfo);
        s.registerApi("getCompaintList", b::getCompaintList);
        s.registerApi("acceptCompaintInfo", b::acceptCompaintInfo);
        s.registerApi("getManageBoxList", b::getManageBoxList);
        s.registerApi("getManageBoxInfo", b::getManageBoxInfo);
        s.registerApi("getVallageCommittee", b::getVallageCommittee);
        s.registerApi("getSosInfo", b::getSosInfo);
        s.registerApi("getOpenDoorRecord", b::getOpenDoorRecord);
        // company, village, home
        s.registerApi("queryPropertyInfo", b::queryPropertyInfo);
        s.registerApi("queryVallageInfo", b::queryVallageInfo);
        s.registerApi("getresidentialpublicbenefitslist", b::benefits);
        s.registerApi("queryInfoCountTip", b::queryInfoCountTip);
        // doors and keys
        s.registerApi("selectAuditKeys", b::selectAuditKeys);
        s.registerApi("queryKeyInfo", b::queryKeyInfo);
        s.registerApi("insertCellRecode", b::insertCellRecode);
        s.registerApi("getDoorInfo", b::getDoorInfo);
        s.registerApi("equipment/putEquipment", b::putEquipment);
        // wallet
        s.registerApi("firmwallet", b::firmwallet);
        s.registerApi("queryHelpInfo", b::queryHelpInfo);
        s.registerApi("addcashmoney", b::addcashmoney);
        s.registerApi("firmbank", b::firmbank);
        s.registerApi("deletefirmbank", b::deletefirmbank);
        s.registerApi("addfirmbank", b::addfirmbank);
        s.registerApi("cashmoneylist", b::cashmoneylist);
        // patrol
        s.registerApi("queryPositionInfo", b::queryPositionInfo);
        s.registerApi("imageUpload", b::imageUpload);
        s.registerApi("savePositionInfo", b::savePositionInfo);
        s.registerApi("queryPositionInfoByVallageId", b::queryPositionInfoByVallageId);
        s.registerApi("queryPositionInfoDetail", b::queryPositionInfoDetail);
        s.registerApi("insroutingApp/getRoutingList", b::getRoutingList);
        s.registerApi("insrouteApp/selectRoutDeviceId", b::selectRoutDeviceId);
        s.registerApi("insroutingdetailApp/saveInsRoutingDetail", b::saveInsRoutingDetail);
        // orders, public facilities
        s.registerApi("propertyorder", b::propertyorder);
        s.registerApi("propertycompleteorder", b::propertycompleteorder);
        s.registerApi("logisticstransferproperty", b::logisticstransferproperty);
        s.registerApi("reportFinshOrderByProperty", b::reportFinshOrderByProperty);
        s.registerApi("mainVallageDevice", b::mainVallageDevice);
        s.registerApi("getVallageDevice", b::getVallageDevice);
    }

    // ================================================================== common

    private Map<String, Object> userOf(Req r) {
        Map<String, Object> u = s.find("users", "user_id", r.s("userid"));
        if (u == null && !r.token.isEmpty()) {
            Map<String, Object> sess = s.find("sessions", "token", r.token);
            if (sess != null) {
                u = s.find("users", "user_id", str(sess.get("user_id")));
            }
        }
        if (u == null) {
            throw fail("138001", "user does not exist");
        }
        return u;
    }

    private static void need(Req r, String... keys) {
        for (String k : keys) {
            if (r.s(k).trim().isEmpty()) {
                throw fail("138000", "missing parameter " + k);
            }
        }
    }

    private static boolean eq(Object a, String b) {
        return str(a).equals(b);
    }

    private Map<String, Object> village(String id) {
        return s.find("villages", "vallage_id", id);
    }

    private String villageName(String id) {
        Map<String, Object> v = village(id);
        return v == null ? "" : str(v.get("vallage_name"));
    }

    private static String fmt(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    private static Date parseDate(String text, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static List<Object> list(Object v) {
        if (v instanceof List) {
            @SuppressWarnings("unchecked")
            List<Object> l = (List<Object>) v;
            return l;
        }
        return new ArrayList<>();
    }

    // ================================================================== start path

    /** Adverts of one type, heaviest first. The app URL-decodes the whole body. */
    private Map<String, Object> getAdvert(Req r) {
        need(r, "advert_type");
        String area = r.s("areaCode");
        List<Map<String, Object>> hit = s.where("adverts", a -> eq(a.get("advert_type"), r.s("advert_type"))
                && ("0".equals(area) || area.isEmpty() || eq(a.get("areacode"), "0") || eq(a.get("areacode"), area)));
        hit.sort((a, b) -> Long.compare(parseLong(str(b.get("advert_weight"))), parseLong(str(a.get("advert_weight")))));
        Map<String, Object> out = ok();
        out.put("count", hit.size());
        out.put("data", new ArrayList<Object>(hit));
        return out;
    }

    private Map<String, Object> getSysType(Req r) {
        need(r, "areaCode");
        Map<String, Object> out = ok();
        out.put("typeInfo", new ArrayList<Object>(s.rows("type_info")));
        return out;
    }

    /** Checks the stored password; a new session token goes back with the user's record. */
    private Map<String, Object> userLogin(Req r) {
        need(r, "login_name", "password");
        String name = r.text("login_name");
        Map<String, Object> u = s.find("users", "login_name", name);
        if (u == null) {
            u = s.find("users", "mobile", name);
        }
        if (u == null) {
            throw fail("138001", "user does not exist");
        }
        String state = str(u.get("state"));
        if ("locked".equals(state)) {
            throw fail("138003", "user locked");
        }
        if ("pending".equals(state)) {
            throw fail("138004", "user pending audit");
        }
        if ("rejected".equals(state)) {
            throw fail("138005", "user audit not passed");
        }
        long fails = parseLong(str(u.get("login_fails")));
        if (fails >= MAX_LOGIN_FAILS) {
            throw fail("138011", "password wrong too often");
        }
        if (!str(u.get("password")).equals(r.s("password"))) {
            u.put("login_fails", fails + 1);
            throw fail(fails + 1 >= MAX_LOGIN_FAILS ? "138011" : "138010", "user name or password wrong");
        }
        u.put("login_fails", 0L);
        String uuid = r.s("uuid");
        // a login from another device ends the sessions of the old one
        for (Map<String, Object> sess : s.rows("sessions")) {
            if (eq(sess.get("user_id"), str(u.get("user_id"))) && !eq(sess.get("uuid"), uuid)) {
                sess.put("active", false);
            }
        }
        String token = s.newToken();
        s.insert("sessions", map("token", token, "user_id", u.get("user_id"), "uuid", uuid,
                "registration_id", r.s("registration_id"), "login_time", now(), "active", true));
        Map<String, Object> out = ok();
        out.put("propertyInfo", userInfo(u));
        out.put("token_community", token);
        return out;
    }

    /** The UserInfo shape the app keeps after login. */
    private Map<String, Object> userInfo(Map<String, Object> u) {
        Map<String, Object> info = new LinkedHashMap<>();
        String vid = str(u.get("vallage_id"));
        Map<String, Object> company = s.find("companies", "property_id", str(u.get("property_id")));
        info.put("user_id", u.get("user_id"));
        info.put("property_id", str(u.get("property_id")));
        info.put("user_role", str(u.get("user_role")));
        info.put("mobile", str(u.get("mobile")));
        info.put("areacode", str(u.get("areacode")));
        info.put("user_type", str(u.get("user_type")));
        info.put("is_operation", str(u.get("is_operation")));
        info.put("vallage_id", vid);
        info.put("vallage_name", villageName(vid));
        info.put("property_company_name", company == null ? "" : str(company.get("propertyName")));
        info.put("s_propertity_user_id", str(u.get("s_propertity_user_id")));
        List<Object> villages = new ArrayList<>();
        for (Map<String, Object> v : s.where("villages", v -> eq(v.get("property_id"), str(u.get("property_id"))))) {
            villages.add(map("vallage_id", str(v.get("vallage_id")), "vallage_name", str(v.get("vallage_name"))));
        }
        info.put("vallageInfoDetail", villages);
        List<Object> ads = new ArrayList<>();
        for (Map<String, Object> a : s.where("adverts", a -> eq(a.get("advert_type"), "problem"))) {
            ads.add(map("advert_weight", str(a.get("advert_weight")), "advert_img_path", a.get("advert_img"),
                    "advert_img_url", str(a.get("advert_img_url")), "advert_name", str(a.get("advert_name"))));
        }
        info.put("problem_advert_img_path", ads);
        return info;
    }

    /** "Sends" a 6-digit code: it is kept in kind sms_codes (see StandInServer.lastSmsCode). */
    private Map<String, Object> getMessCode(Req r) {
        need(r, "mobile");
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("138000", "bad mobile");
        }
        String flag = r.s("mess_flag");
        // flag 2 = forgot password: the account must exist
        if ("2".equals(flag) && s.find("users", "login_name", mobile) == null && s.find("users", "mobile", mobile) == null) {
            throw fail("138001", "user does not exist");
        }
        long nowMs = System.currentTimeMillis();
        for (Map<String, Object> c : s.rows("sms_codes")) {
            if (eq(c.get("mobile"), mobile) && nowMs - parseLong(str(c.get("sent_at"))) < SMS_RESEND_MS) {
                throw fail("140000", "codes requested too often");
            }
        }
        String code = String.format("%06d", s.randomInt(1000000));
        s.insert("sms_codes", map("mobile", mobile, "code", code, "mess_flag", flag, "sent_at", String.valueOf(nowMs),
                "verified", false, "used", false));
        s.insert("sms_log", map("mobile", mobile, "content", "您的验证码是" + code + "，10分钟内有效。", "time", now()));
        return ok();
    }

    private Map<String, Object> checkCode(String mobile, String code) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : s.rows("sms_codes")) {
            if (eq(c.get("mobile"), mobile)) {
                last = c;
            }
        }
        if (last == null || !eq(last.get("code"), code)) {
            throw fail("138009", "verification code wrong");
        }
        if (Boolean.TRUE.equals(last.get("used"))
                || System.currentTimeMillis() - parseLong(str(last.get("sent_at"))) > SMS_CODE_TTL_MS) {
            throw fail("138006", "verification code invalid");
        }
        return last;
    }

    private Map<String, Object> registedByVaildateCode(Req r) {
        need(r, "mobile", "code");
        Map<String, Object> c = checkCode(r.s("mobile"), r.s("code"));
        c.put("verified", true);
        return ok();
    }

    private Map<String, Object> retrievePassword(Req r) {
        need(r, "mobile", "code", "password");
        String pwd = r.s("password");
        if (pwd.length() < 6 || pwd.length() > 16) {
            throw fail("138000", "password must be 6-16 characters");
        }
        Map<String, Object> c = checkCode(r.s("mobile"), r.s("code"));
        Map<String, Object> u = s.find("users", "login_name", r.s("mobile"));
        if (u == null) {
            u = s.find("users", "mobile", r.s("mobile"));
        }
        if (u == null) {
            throw fail("138001", "user does not exist");
        }
        u.put("password", pwd);
        u.put("login_fails", 0L);
        c.put("used", true);
        return ok();
    }

    /** Latest version for the platform; is_update says whether the sent version is older. */
    private Map<String, Object> getAppVersion(Req r) {
        String platform = r.s("platform_type").isEmpty() ? "1" : r.s("platform_type");
        Map<String, Object> latest = null;
        for (Map<String, Object> v : s.where("app_versions", v -> eq(v.get("platform_type"), platform))) {
            if (latest == null || parseLong(str(v.get("version_code"))) > parseLong(str(latest.get("version_code")))) {
                latest = v;
            }
        }
        if (latest == null) {
            throw fail("100000", "no version");
        }
        String old = r.s("old_version");
        boolean newer;
        if (old.contains(".")) {
            newer = compareVersion(str(latest.get("app_new_version")), old) > 0;
        } else {
            newer = parseLong(str(latest.get("version_code"))) > parseLong(old);
        }
        Map<String, Object> out = ok();
        out.put("app_new_version", str(latest.get("app_new_version")));
        out.put("update_url", latest.get("update_url"));
        out.put("is_update", newer ? (Boolean.TRUE.equals(latest.get("force")) ? 2 : 1) : 0);
        out.put("update_content", str(latest.get("update_content")));
        return out;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i].replaceAll("\\D", "")) : 0;
            long q = i < y.length ? parseLong(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private Map<String, Object> updatePassword(Req r) {
        need(r, "old_password", "new_password");
        Map<String, Object> u = userOf(r);
        if (!eq(u.get("password"), r.s("old_password"))) {
            throw fail("138010", "old password wrong");
        }
        String pwd = r.s("new_password");
        if (pwd.length() < 6 || pwd.length() > 16) {
            throw fail("138000", "password must be 6-16 characters");
        }
        u.put("password", pwd);
        return ok();
    }

    private Map<String, Object> saveResponseInfo(Req r) {
        need(r, "content");
        s.insert("feedback", map("userid", r.s("userid"), "mobile", r.s("mobile"), "content", r.text("content"),
                "create_time", now()));
        return ok();
    }

    // ================================================================== notices, consultations

    private Map<String, Object> getNoticeList(Req r) {
        String type = r.s("type");
        String vid = r.s("vallage_id");
        String area = r.s("area_code");
        List<Map<String, Object>> hit = s.where("notices", n -> eq(n.get("type"), type) && ("3".equals(type)
                ? eq(n.get("vallage_id"), vid)
                : "2".equals(type) ? (str(n.get("area_code")).isEmpty() || area.startsWith(str(n.get("area_code"))))
                : true));
        return s.page(r, hit, "messInfo", n -> {
            Map<String, Object> v = deepCopy(n);
            v.put("file_count", String.valueOf(list(n.get("notice_file")).size()));
            return v;
        });
    }

    private Map<String, Object> watchNotice(Req r) {
        need(r, "notice_id");
        Map<String, Object> n = s.find("notices", "mess_id", r.s("notice_id"));
        if (n == null) {
            throw fail("138000", "no such notice");
        }
        boolean seen = !s.where("notice_reads", x -> eq(x.get("notice_id"), r.s("notice_id"))
                && eq(x.get("s_property_id"), r.s("s_property_id"))).isEmpty();
        if (!seen) {
            s.insert("notice_reads", map("notice_id", r.s("notice_id"), "s_property_id", r.s("s_property_id"),
                    "userid", r.s("userid"), "read_time", now()));
            n.put("read_count", parseLong(str(n.get("read_count"))) + 1);
        }
        return ok();
    }

    private Map<String, Object> saveNotice(Req r) {
        need(r, "vallage_id", "title", "content");
        Map<String, Object> u = userOf(r);
        if (eq(u.get("is_operation"), "0")) {
            throw fail("100000", "no right to publish");
        }
        Map<String, Object> n = s.insert("notices", map("mess_id", s.nextId("notices", "mess_id"), "type", "3",
                "vallage_id", r.s("vallage_id"), "area_code", str(u.get("areacode")), "mess_title", r.text("title"),
                "mess_content", r.text("content"), "mess_create_date", now(), "notice_file", new ArrayList<>(),
                "create_user_id", u.get("user_id")));
        Map<String, Object> out = ok();
        out.put("mess_id", n.get("mess_id"));
        return out;
    }

    /** Voting ("1") until the closing day has passed, then ended ("2"). */
    private static String consultationStatus(Map<String, Object> c) {
        String clos = str(c.get("clos_time"));
        return clos.isEmpty() || clos.compareTo(today()) >= 0 ? "1" : "2";
    }

    private static Map<String, Object> consultationView(Map<String, Object> c) {
        Map<String, Object> v = deepCopy(c);
        long agree = parseLong(str(c.get("agreeNum")));
        long refuse = parseLong(str(c.get("refuse")));
        long total = agree + refuse;
        v.put("agreeNum", String.valueOf(agree));
        v.put("refuse", String.valueOf(refuse));
        v.put("agree_proportion", total == 0 ? "0" : String.valueOf(Math.round(agree * 100.0 / total)));
        v.put("refuse_proportion", total == 0 ? "0" : String.valueOf(100 - Math.round(agree * 100.0 / total)));
        v.put("status", consultationStatus(c));
        return v;
    }

    private Map<String, Object> getConsultationList(Req r) {
        String q = r.s("query_type");
        List<Map<String, Object>> hit = s.where("consultations", c -> eq(c.get("vallage_id"), r.s("vallage_id"))
                && (q.isEmpty() || consultationStatus(c).equals(q)));
        return s.page(r, hit, "consultationList", BusinessApi::consultationView);
    }

    private Map<String, Object> getConsultationInfoByProperty(Req r) {
        Map<String, Object> c = s.find("consultations", "consultation_id", r.s("consultation_id"));
        if (c == null) {
            throw fail("138000", "no such consultation");
        }
        Map<String, Object> out = ok();
        out.put("consultationInfo", consultationView(c));
        return out;
    }

    private Map<String, Object> saveConsultationInfo(Req r) {
        need(r, "vallage_id", "title", "content", "clos_time");
        Date clos = parseDate(r.s("clos_time"), "y-M-d");
        if (clos == null) {
            throw fail("138000", "bad clos_time");
        }
        String closText = fmt(clos, "yyyy-MM-dd");
        if (closText.compareTo(today()) <= 0) {
            throw fail("150000", "end date must be after today");
        }
        Map<String, Object> c = s.insert("consultations", map("consultation_id", s.nextId("consultations", "consultation_id"),
                "vallage_id", r.s("vallage_id"), "consultation_title", r.text("title"),
                "consultation_content", r.text("content"), "create_date", now(), "clos_time", closText,
                "agreeNum", "0", "refuse", "0", "is_Operation", "0", "create_user_id", r.s("userid")));
        Map<String, Object> out = ok();
        out.put("consultation_id", c.get("consultation_id"));
        return out;
    }

    // ================================================================== staff

    private Map<String, Object> staffView(Map<String, Object> st) {
        Map<String, Object> v = deepCopy(st);
        v.put("vallage_name", villageName(str(st.get("vallage_id"))));
        return v;
    }

    private Map<String, Object> getVallageUserInfo(Req r) {
        need(r, "vallage_id");
        return s.page(r, s.where("staff", x -> eq(x.get("vallage_id"), r.s("vallage_id"))), "vallageUserInfo", this::staffView);
    }

    private void checkIdCard(String idCard, Object exceptId) {
        if (idCard.isEmpty()) {
            return;
        }
        for (Map<String, Object> x : s.rows("staff")) {
            if (eq(x.get("vallage_user_id_card"), idCard) && !Objects.equals(str(x.get("vallage_user_id")), str(exceptId))) {
                throw fail("190003", "ID card exists");
            }
        }
    }

    /** Keeps the staff member's app account in step with the "may log in / may operate" flags. */
    private void syncAccount(Map<String, Object> st) {
        Map<String, Object> acc = s.find("users", "staff_id", str(st.get("vallage_user_id")));
        boolean login = eq(st.get("vallage_user_is_login"), "1");
        if (login && acc == null) {
            String mobile = str(st.get("vallage_user_mobile"));
            Map<String, Object> v = village(str(st.get("vallage_id")));
            acc = s.insert("users", map("user_id", s.nextId("users", "user_id"), "login_name", mobile,
                    "password", mobile.substring(Math.max(0, mobile.length() - 6)), "mobile", mobile,
                    "user_role", "4", "user_type", str(st.get("user_type")), "property_id", str(st.get("property_id")),
                    "vallage_id", str(st.get("vallage_id")), "areacode", v == null ? "" : str(v.get("areacode")),
                    "s_propertity_user_id", str(st.get("vallage_user_id")), "staff_id", st.get("vallage_user_id"),
                    "state", "normal"));
        }
        if (acc != null) {
            acc.put("state", login ? "normal" : "locked");
            acc.put("is_operation", eq(st.get("vallage_user_is_operation"), "1") ? "1" : "0");
            acc.put("mobile", str(st.get("vallage_user_mobile")));
            acc.put("login_name", str(st.get("vallage_user_mobile")));
            if (!login) {
                endSessions(str(acc.get("user_id")));
            }
        }
    }

    private void endSessions(String userId) {
        for (Map<String, Object> sess : s.rows("sessions")) {
            if (eq(sess.get("user_id"), userId)) {
                sess.put("active", false);
            }
        }
    }

    private Map<String, Object> addVallageUserInfo(Req r) {
        need(r, "vallage_id", "user_name", "user_mobile");
        String mobile = r.s("user_mobile").trim();
        if (!s.where("staff", x -> eq(x.get("vallage_user_mobile"), mobile)).isEmpty()
                || s.find("users", "login_name", mobile) != null) {
            throw fail("160002", "mobile already used");
        }
        checkIdCard(r.s("vallage_user_id_card").trim(), null);
        Map<String, Object> st = s.insert("staff", map("vallage_user_id", s.nextId("staff", "vallage_user_id"),
                "property_id", r.s("property_id"), "vallage_id", r.s("vallage_id"),
                "vallage_user_name", r.text("user_name"), "user_sex", r.s("user_sex"),
                "vallage_user_job", r.text("user_job"), "vallage_user_mobile", mobile,
                "vallage_user_diploma_name", r.text("vallage_user_diploma_name"),
                "vallage_user_address", r.text("user_address"), "vallage_user_age", r.s("vallage_user_age"),
                "user_type", r.s("user_type"), "vallage_user_id_card", r.s("vallage_user_id_card").trim(),
                "vallage_user_is_login", "1".equals(r.s("user_is_login")) ? "1" : "0",
                "vallage_user_is_operation", "1".equals(r.s("user_is_operation")) ? "1" : "0",
                "create_time", now()));
        syncAccount(st);
        Map<String, Object> out = ok();
        out.put("vallage_user_id", st.get("vallage_user_id"));
        return out;
    }

    private Map<String, Object> updateVallageUserInfo(Req r) {
        need(r, "vallage_user_id");
        Map<String, Object> st = s.find("staff", "vallage_user_id", r.s("vallage_user_id"));
        if (st == null) {
            throw fail("190002", "employee does not exist");
        }
        String mobile = r.s("user_mobile").trim();
        if (!mobile.isEmpty() && !s.where("staff", x -> eq(x.get("vallage_user_mobile"), mobile)
                && !eq(x.get("vallage_user_id"), r.s("vallage_user_id"))).isEmpty()) {
            throw fail("160002", "mobile already used");
        }
        checkIdCard(r.s("vallage_user_id_card").trim(), st.get("vallage_user_id"));
        String[][] fields = {{"user_name", "vallage_user_name"}, {"user_sex", "user_sex"}, {"user_job", "vallage_user_job"},
                {"user_mobile", "vallage_user_mobile"}, {"vallage_user_diploma_name", "vallage_user_diploma_name"},
                {"user_address", "vallage_user_address"}, {"user_is_login", "vallage_user_is_login"},
                {"user_is_operation", "vallage_user_is_operation"}, {"vallage_user_id_card", "vallage_user_id_card"},
                {"vallage_user_age", "vallage_user_age"}};
        for (String[] f : fields) {
            if (r.has(f[0])) {
                st.put(f[1], r.text(f[0]).trim());
            }
        }
        syncAccount(st);
        return ok();
    }

    private Map<String, Object> deleteVallageUserInfo(Req r) {
        need(r, "vallage_user_id");
        Map<String, Object> st = s.find("staff", "vallage_user_id", r.s("vallage_user_id"));
        if (st == null) {
            throw fail("190002", "employee does not exist");
        }
        s.rows("staff").remove(st);
        Map<String, Object> acc = s.find("users", "staff_id", str(st.get("vallage_user_id")));
        if (acc != null) {
            endSessions(str(acc.get("user_id")));
            s.rows("users").remove(acc);
        }
        return ok();
    }

    // ================================================================== owners, buildings

    private Map<String, Object> ownerView(Map<String, Object> o) {
        Map<String, Object> v = deepCopy(o);
        v.put("vallage_name", villageName(str(o.get("vallage_id"))));
        v.put("address", villageName(str(o.get("vallage_id"))) + str(o.get("seat")) + str(o.get("unit")) + str(o.get("house")) + "室");
        // the same row as the app's OwnerInfo (owner_* names), which its OwnerInfoBean reads
        v.put("owner_name", str(o.get("name")));
        v.put("owner_mobile", str(o.get("mobile")));
        v.put("owner_house", str(o.get("house")));
        v.put("owner_address", v.get("address"));
        return v;
    }

    /** A building matches by its id, label, name or uid (screens send any of these). */
    private static boolean matches(String want, Object... values) {
        if (want.isEmpty()) {
            return true;
        }
        for (Object v : values) {
            if (want.equals(str(v))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> getOwnerListByImport(Req r) {
        String seat = r.text("seat");
        String unit = r.text("unit");
        List<Map<String, Object>> hit = s.where("owners", o -> eq(o.get("vallage_id"), r.s("vallage_id"))
                && eq(o.get("status"), r.s("status")) && matches(seat, o.get("seat"), o.get("build_id"))
                && matches(unit, o.get("unit"), o.get("unit_id")));
        return s.page(r, hit, "ownInfoList", this::ownerView);
    }

    private Map<String, Object> searchOwnerList(Req r) {
        String vid = r.s("vallageid").isEmpty() ? r.s("vallage_id") : r.s("vallageid");
        String seat = r.text("seat");
        String unit = r.text("unit");
        String q = r.text("searchTxt").trim();
        List<Map<String, Object>> hit = s.where("owners", o -> eq(o.get("vallage_id"), vid) && eq(o.get("status"), "1")
                && matches(seat, o.get("seat"), o.get("build_id")) && matches(unit, o.get("unit"), o.get("unit_id"))
                && (q.isEmpty() || str(o.get("name")).contains(q) || str(o.get("mobile")).contains(q)
                || str(o.get("house")).contains(q)));
        return s.page(r, hit, "ownInfoList", this::ownerView);
    }

    private List<Map<String, Object>> buildingsOf(String vid) {
        List<Map<String, Object>> b = s.where("buildings", x -> eq(x.get("vallage_id"), vid));
        b.sort((x, y) -> Long.compare(StandInServer.seqOf(x), StandInServer.seqOf(y)));
        return b;
    }

    /** Buildings with units and houses; the app URL-decodes the whole reply. */
    private Map<String, Object> getVallageBuildInfozg(Req r) {
        need(r, "vallage_id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : buildingsOf(r.s("vallage_id"))) {
            out.add(deepCopy(b));
        }
        Map<String, Object> m = ok();
        m.put("reCode", 0);
        m.put("vallageBuildInfo", out);
        return m;
    }

    private Map<String, Object> getVallageInfoByFee(Req r) {
        need(r, "vallage_id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : buildingsOf(r.s("vallage_id"))) {
            Map<String, Object> seat = map("seat", str(b.get("build_name")), "build_id", str(b.get("build_id")),
                    "build_name", str(b.get("build_name")), "build_uid", str(b.get("build_uid")),
                    "vallage_id", str(b.get("vallage_id")));
            List<Object> units = new ArrayList<>();
            for (Object u : list(b.get("unitInfo"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> um = (Map<String, Object>) u;
                units.add(map("unit_id", str(um.get("unit_id")), "unit_name", str(um.get("unit_name")),
                        "seat_name", str(um.get("seat_name")), "unit_uid", str(um.get("unit_uid"))));
            }
            seat.put("unitInfo", units);
            out.add(seat);
        }
        Map<String, Object> m = ok();
        m.put("vallage", out);
        return m;
    }

    /** type "0": applications waiting for audit; "3": audited ones. The app URL-decodes the whole reply. */
    private Map<String, Object> queryAuditOwner(Req r) {
        need(r, "vallage_id");
        boolean pending = "0".equals(r.s("type"));
        List<Map<String, Object>> hit = s.where("owners", o -> eq(o.get("vallage_id"), r.s("vallage_id"))
                && !str(o.get("creat_time")).isEmpty() && (pending ? eq(o.get("status"), "0") : !eq(o.get("status"), "0")));
        // the registration screens add 栋 and 单元 to seat and unit themselves
        return s.page(r, hit, "ownInfoList", o -> {
            Map<String, Object> v = ownerView(o);
            v.put("seat", str(o.get("seat")).replaceAll("栋$", ""));
            v.put("unit", str(o.get("unit")).replaceAll("单元$", ""));
            return v;
        });
    }

    private Map<String, Object> auditOwner(Req r) {
        need(r, "owner_id", "status");
        if (!"1".equals(r.s("status")) && !"2".equals(r.s("status"))) {
            throw fail("138000", "status must be 1 or 2");
        }
        Map<String, Object> o = s.find("owners", "owner_id", r.s("owner_id"));
        if (o == null) {
            throw fail("138001", "no such resident");
        }
        if (!eq(o.get("status"), "0")) {
            throw fail("150001", "already audited");
        }
        o.put("status", r.s("status"));
        o.put("audit_time", now());
        o.put("audit_user_id", r.s("userid"));
        return ok();
    }

    // ================================================================== fees

    private int smsLeft(String propertyId) {
        Map<String, Object> c = s.find("companies", "property_id", propertyId);
        long limit = c == null ? 0 : parseLong(str(c.get("sms_month_limit")));
        String month = today().substring(0, 7);
        long used = s.where("expenses", e -> eq(e.get("property_id"), propertyId)
                && str(e.get("create_date")).startsWith(month)).size();
        return (int) Math.max(0, limit - used);
    }

    private Map<String, Object> getExpensesList(Req r) {
        String pid = r.s("propertyinfoid");
        Map<String, Object> out = s.page(r, s.where("expenses", e -> eq(e.get("property_id"), pid)), "expensesList", null);
        out.put("sms_num", String.valueOf(smsLeft(pid)));
        return out;
    }

    private Map<String, Object> sendExpenses(Req r) {
        need(r, "propertyinfoid", "type_code");
        String pid = r.s("propertyinfoid");
        String type = r.s("type_code");
        if (!"20".equals(type) && !"21".equals(type)) {
            throw fail("138000", "type_code must be 20 or 21");
        }
        String name = r.text("user_name").trim();
        if (name.isEmpty()) {
            throw fail("138000", "missing owner");
        }
        if (smsLeft(pid) <= 0) {
            throw fail("160004", "SMS quota of the month used up");
        }
        String typeName = "20".equals(type) ? "物业费" : "停车费";
        Map<String, Object> e = s.insert("expenses", map("expenses_id", s.nextId("expenses", "expenses_id"),
                "property_id", pid, "user_name", name, "type_code", typeName, "mobile", r.s("moblie"),
                "create_date", now(), "send_user_id", r.s("userid")));
        s.insert("sms_log", map("mobile", r.s("moblie"), "content", "尊敬的" + name + "业主，您的" + typeName
                + "尚未缴纳，请尽快缴费。", "time", now()));
        Map<String, Object> out = ok();
        out.put("expenses_id", e.get("expenses_id"));
        out.put("sms_num", String.valueOf(smsLeft(pid)));
        return out;
    }

    private Map<String, Object> getAllFeeInfo(Req r) {
        String pid = r.s("propertyid");
        String status = r.s("status");
        String month = r.s("time");
        List<Map<String, Object>> hit = s.where("fee_payments", f -> eq(f.get("property_id"), pid)
                && (status.isEmpty() || eq(f.get("status"), status)) && str(f.get("time")).startsWith(month));
        return s.page(r, hit, "feeinfolist", null);
    }

    // ================================================================== repairs, complaints, mailbox

    private Map<String, Object> repairList(Req r, boolean renovation) {
        String kind = renovation ? "1" : "0";
        String q = r.s("query_type");
        List<Map<String, Object>> hit = s.where("repairs", x -> eq(x.get("vallage_id"), r.s("vallage_id"))
                && eq(x.get("type"), kind) && (q.isEmpty() || eq(x.get("repair_is_accept"), q)));
        return s.page(r, hit, "repairList", null);
    }

    private Map<String, Object> getRepairInfo(Req r) {
        Map<String, Object> x = s.find("repairs", "repair_id", r.s("repair_id"));
        if (x == null) {
            throw fail("138000", "no such repair");
        }
        Map<String, Object> out = ok();
        out.put("data", map("repairInfoOfProperty", deepCopy(x)));
        return out;
    }

    private Map<String, Object> acceptRepairInfo(Req r) {
        need(r, "repair_id", "accept_content");
        Map<String, Object> u = userOf(r);
        if (eq(u.get("is_operation"), "0")) {
            throw fail("100000", "no right to operate");
        }
        Map<String, Object> x = s.find("repairs", "repair_id", r.s("repair_id"));
        if (x == null) {
            throw fail("138000", "no such repair");
        }
        if (!eq(x.get("repair_is_accept"), "0")) {
            throw fail("150001", "already handled");
        }
        x.put("repair_is_accept", "2");
        x.put("repair_accept_remark", r.text("accept_content"));
        x.put("repair_accept_time", now());
        x.put("accept_user_id", u.get("user_id"));
        return ok();
    }

    private List<Map<String, Object>> complaintsFor(Req r) {
        String q = r.s("query_type");
        String cat = r.s("category");
        return s.where("complaints", x -> eq(x.get("vallage_id"), r.s("vallage_id"))
                && (cat.isEmpty() || eq(x.get("category"), cat)) && (q.isEmpty() || eq(x.get("compaint_is_accept"), q)));
    }

    /** The newer list call: the app reads compaintList from the URL-decoded body. */
    private Map<String, Object> getCompaintListAndInfo(Req r) {
        Map<String, Object> out = s.page(r, complaintsFor(r), "compaintList", null);
        out.put("reCode", 0);
        out.put("rta", new ArrayList<>());
        return out;
    }

    private Map<String, Object> getCompaintList(Req r) {
        return s.page(r, complaintsFor(r), "compaintList", null);
    }

    private Map<String, Object> acceptCompaintInfo(Req r) {
        need(r, "compaint_id", "accept_content");
        Map<String, Object> u = userOf(r);
        if (eq(u.get("is_operation"), "0")) {
            throw fail("100000", "no right to operate");
        }
        Map<String, Object> x = s.find("complaints", "compaint_id", r.s("compaint_id"));
        if (x == null) {
            throw fail("138000", "no such complaint");
        }
        if (!eq(x.get("compaint_is_accept"), "0")) {
            throw fail("150001", "already handled");
        }
        x.put("compaint_is_accept", "2");
        x.put("compaint_accept_remark", r.text("accept_content"));
        x.put("compaint_accept_time", now());
        x.put("accept_user_id", u.get("user_id"));
        return ok();
    }

    private Map<String, Object> getManageBoxList(Req r) {
        return s.page(r, s.where("manage_box", x -> eq(x.get("vallage_id"), r.s("vallage_id"))), "manageBoxList", null);
    }

    private Map<String, Object> getManageBoxInfo(Req r) {
        Map<String, Object> x = s.find("manage_box", "manageBox_id", r.s("manageBox_id"));
        if (x == null) {
            throw fail("138000", "no such message");
        }
        x.put("read", true);
        Map<String, Object> out = ok();
        out.put("manageBoxInfo", deepCopy(x));
        return out;
    }

    private Map<String, Object> getVallageCommittee(Req r) {
        return s.page(r, s.where("committee", x -> eq(x.get("vallage_id"), r.s("vallage_id"))), "vallageCommitteeInfo", null);
    }

    private Map<String, Object> getSosInfo(Req r) {
        String vid = r.s("vallage_id").isEmpty() ? str(userOf(r).get("vallage_id")) : r.s("vallage_id");
        return s.page(r, s.where("sos", x -> eq(x.get("vallage_id"), vid)), "sosInfo", null);
    }

    private Map<String, Object> getOpenDoorRecord(Req r) {
        String vid = r.s("vallage_id").isEmpty() ? str(userOf(r).get("vallage_id")) : r.s("vallage_id");
        return s.page(r, s.where("door_logs", x -> eq(x.get("vallage_id"), vid)), "openDoorRecord", x ->
                map("open_time", x.get("open_time"), "owner_name", x.get("owner_name"), "owner_mobile", x.get("mobile")));
    }

    // ================================================================== company, village, home

    private Map<String, Object> queryPropertyInfo(Req r) {
        Map<String, Object> c = s.find("companies", "property_id", r.s("property_id"));
        if (c == null) {
            throw fail("190001", "firm does not exist");
        }
        Map<String, Object> v = deepCopy(c);
        v.remove("sms_month_limit");
        v.put("certificate_count", String.valueOf(list(c.get("certificate_pic_list")).size()));
        Map<String, Object> out = ok();
        out.put("property_info", v);
        return out;
    }

    private Map<String, Object> queryVallageInfo(Req r) {
        Map<String, Object> v = village(r.s("vallage_id"));
        if (v == null) {
            throw fail("138000", "no such village");
        }
        Map<String, Object> info = deepCopy(v);
        info.put("firm_num", String.valueOf(s.where("companies", c -> eq(c.get("property_id"), str(v.get("property_id")))).size()));
        Map<String, Object> out = ok();
        out.put("vallageInfo", info);
        return out;
    }

    /** Public-benefit income (type "1") and spending ("0") of a village, with the running balance. */
    private Map<String, Object> benefits(Req r) {
        String vid = r.s("s_vallage_property_id");
        Map<String, Object> po = s.find("benefit_pools", "s_vallage_property_id", vid);
        if (po == null) {
            throw fail("138000", "no benefit account");
        }
        List<Object> members = new ArrayList<>();
        double balance = parseDouble(po.get("start_balance"));
        for (Map<String, Object> b : s.where("benefits", b -> eq(b.get("s_residential_public_benefits_id"), str(po.get("id"))))) {
            balance += ("1".equals(str(b.get("type"))) ? 1 : -1) * parseDouble(b.get("amount"));
            members.add(b);
        }
        Map<String, Object> p = deepCopy(po);
        p.put("now_balance", money(balance));
        Map<String, Object> out = ok();
        out.put("memberlist", members);
        out.put("po", p);
        return out;
    }

    private Map<String, Object> queryInfoCountTip(Req r) {
        String vid = r.s("s_vallage_property_id");
        Map<String, Object> v = village(vid);
        String project = v == null ? "" : str(v.get("project_uid"));
        Map<String, Object> out = ok();
        out.put("registercount", String.valueOf(s.where("owners", o -> eq(o.get("vallage_id"), vid) && eq(o.get("status"), "0")).size()));
        out.put("repairinfocount", String.valueOf(s.where("repairs", o -> eq(o.get("vallage_id"), vid) && eq(o.get("repair_is_accept"), "0")).size()));
        out.put("compaintinfocount", String.valueOf(s.where("complaints", o -> eq(o.get("vallage_id"), vid) && eq(o.get("compaint_is_accept"), "0")).size()));
        out.put("managemailboxcount", String.valueOf(s.where("manage_box", o -> eq(o.get("vallage_id"), vid) && !Boolean.TRUE.equals(o.get("read"))).size()));
        out.put("keyapplycount", String.valueOf(s.where("room_records", o -> eq(o.get("project_id"), project) && eq(o.get("status"), "1")).size()));
        out.put("soscount", String.valueOf(s.where("sos", o -> eq(o.get("vallage_id"), vid) && !eq(o.get("handled"), "1")).size()));
        return out;
    }

    // ================================================================== doors and keys

    private Map<String, Object> selectAuditKeys(Req r) {
        need(r, "vallage_id");
        Map<String, Object> v = village(r.s("vallage_id"));
        if (v == null || str(v.get("project_uid")).isEmpty()) {
            throw fail("138000", "village has no door project");
        }
        Map<String, Object> out = ok();
        out.put("project_uid", str(v.get("project_uid")));
        return out;
    }

    private Map<String, Object> queryKeyInfo(Req r) {
        String vid = r.s("vallage_id");
        String uid = r.s("userid");
        List<Object> keys = new ArrayList<>();
        for (Map<String, Object> k : s.where("keys", k -> eq(k.get("vallage_id"), vid) && eq(k.get("user_id"), uid))) {
            Map<String, Object> v = deepCopy(k);
            v.put("overTimed", parseLong(str(k.get("validity"))) < System.currentTimeMillis() ? "1" : "0");
            keys.add(v);
        }
        Map<String, Object> out = ok();
        out.put("keyInfo", keys);
        return out;
    }

    private Map<String, Object> insertCellRecode(Req r) {
        need(r, "cell_fly_id");
        Map<String, Object> u = s.find("users", "user_id", r.s("userid"));
        s.insert("door_logs", map("vallage_id", r.s("vallage_id"), "cell_fly_id", r.s("cell_fly_id"),
                "user_id", r.s("userid"), "role_type", r.s("role_type"), "property_id", r.s("property_id"),
                "mobile", r.s("mobile"), "owner_name", u == null ? r.s("mobile") : str(u.get("mobile")), "open_time", now()));
        return ok();
    }

    private Map<String, Object> getDoorInfo(Req r) {
        Map<String, Object> out = ok();
        out.put("doorInfo", new ArrayList<Object>(s.where("doors", d -> eq(d.get("vallage_id"), r.s("vallage_id")))));
        return out;
    }

    /** Registers a Bluetooth door controller by MAC (an existing one is updated). */
    private Map<String, Object> putEquipment(Req r) {
        Map<String, Object> out = ok();
        if (r.s("pId").trim().isEmpty() || r.s("position").trim().isEmpty()) {
            out.put("returnMap", map("code", 1, "msg", "pId and position are required"));
            return out;
        }
        Map<String, Object> e = s.find("equipment", "pId", r.s("pId"));
        if (e == null) {
            e = s.insert("equipment", map("pId", r.s("pId")));
        }
        e.put("name", r.s("name"));
        e.put("manufacturer", r.s("manufacturer"));
        e.put("position", r.text("position"));
        e.put("user_id", r.s("userid"));
        e.put("time", now());
        out.put("returnMap", map("code", 0, "msg", "success"));
        return out;
    }

    // ================================================================== wallet

    private Map<String, Object> wallet(String pid) {
        Map<String, Object> w = s.find("wallets", "s_property_id", pid);
        if (w == null) {
            throw fail("190001", "firm has no wallet");
        }
        return w;
    }

    private String bankName(String typeCode) {
        for (Map<String, Object> t : s.rows("type_info")) {
            for (Object o : list(t.get("type_list"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> tc = (Map<String, Object>) o;
                if (eq(tc.get("type_code"), typeCode)) {
                    return str(tc.get("type_name"));
                }
            }
        }
        return "";
    }

    private long cashoutsToday(String pid) {
        String day = today();
        return s.where("cashouts", c -> eq(c.get("s_property_id"), pid)
                && fmt(new Date(parseLong(str(c.get("create_time")))), "yyyy-MM-dd").equals(day)).size();
    }

    private Map<String, Object> firmwallet(Req r) {
        String pid = r.s("s_property_id");
        Map<String, Object> w = wallet(pid);
        Map<String, Object> out = s.page(r, s.where("cashouts", c -> eq(c.get("s_property_id"), pid)), "cashoutlist", null);
        List<Map<String, Object>> cards = s.where("bank_cards", c -> eq(c.get("s_property_id"), pid));
        Map<String, Object> card = null;
        for (Map<String, Object> c : cards) {
            if (card == null || eq(c.get("is_default"), "1")) {
                card = c;
            }
        }
        out.put("balance", money(parseDouble(w.get("balance"))));
        out.put("present", money(parseDouble(w.get("present"))));
        out.put("cash_withdrawal", money(parseDouble(w.get("cash_withdrawal"))));
        out.put("cashtime", String.valueOf(cashoutsToday(pid)));
        out.put("banksun", String.valueOf(cards.size()));
        out.put("bank_card", card == null ? "" : str(card.get("bank_card")));
        out.put("bank_name", card == null ? "" : str(card.get("bank_name")));
        out.put("c_firm_bankcard_id", card == null ? "" : str(card.get("id")));
        return out;
    }

    private Map<String, Object> queryHelpInfo(Req r) {
        String q = r.s("query_type");
        Map<String, Object> out = ok();
        out.put("helpInfo", new ArrayList<Object>(s.where("help", h -> eq(h.get("query_type"), q))));
        return out;
    }

    private Map<String, Object> addcashmoney(Req r) {
        need(r, "s_property_id", "cash_money", "c_firm_bankcard_id");
        String pid = r.s("s_property_id");
        Map<String, Object> w = wallet(pid);
        Map<String, Object> card = s.find("bank_cards", "id", r.s("c_firm_bankcard_id"));
        if (card == null || !eq(card.get("s_property_id"), pid)) {
            throw fail("138000", "no such bank card");
        }
        double amount;
        try {
            amount = Double.parseDouble(r.s("cash_money").trim());
        } catch (NumberFormatException e) {
            throw fail("138000", "bad amount");
        }
        double balance = parseDouble(w.get("balance"));
        if (amount < 100 || amount > balance) {
            throw fail("138000", "amount must be between 100 and the balance");
        }
        if (cashoutsToday(pid) > 0) {
            throw fail("150001", "one cash-out a day");
        }
        w.put("balance", money(balance - amount));
        w.put("present", money(parseDouble(w.get("present")) + amount));
        long nowMs = System.currentTimeMillis();
        Map<String, Object> c = s.insert("cashouts", map("id", String.valueOf(s.nextId("cashouts", "id")),
                "s_user_id", r.s("userid"), "s_property_id", pid, "transfer_time", "", "role_type", r.s("role_type"),
                "c_firm_bankcard_id", r.s("c_firm_bankcard_id"), "create_time", String.valueOf(nowMs),
                "type_name", card.get("bank_name"), "bank_card", card.get("bank_card"),
                "bank_account", card.get("bank_account"), "real_name", card.get("real_name"),
                "cash_money", money(amount), "cashout_status", "0",
                "estimated_time", fmt(new Date(nowMs + 3L * 24 * 3600 * 1000), "yyyy-MM-dd")));
        Map<String, Object> out = ok();
        out.put("id", c.get("id"));
        out.put("balance", w.get("balance"));
        return out;
    }

    private Map<String, Object> firmbank(Req r) {
        String pid = r.s("s_property_id");
        Map<String, Object> out = ok();
        out.put("firmbankcardList", new ArrayList<Object>(s.where("bank_cards", c -> eq(c.get("s_property_id"), pid))));
        return out;
    }

    private Map<String, Object> deletefirmbank(Req r) {
        need(r, "id");
        Map<String, Object> c = s.find("bank_cards", "id", r.s("id"));
        if (c == null || !eq(c.get("s_property_id"), r.s("s_property_id"))) {
            throw fail("138000", "no such bank card");
        }
        s.rows("bank_cards").remove(c);
        return ok();
    }

    private Map<String, Object> addfirmbank(Req r) {
        need(r, "s_property_id", "real_name", "bank_card", "type_code", "bank_account");
        String pid = r.s("s_property_id");
        wallet(pid);
        String number = r.s("bank_card").replace(" ", "");
        if (!number.matches("\\d{16}|\\d{19}")) {
            throw fail("138000", "card number must have 16 or 19 digits");
        }
        if (!s.where("bank_cards", c -> eq(c.get("bank_card"), number)).isEmpty()) {
            throw fail("160001", "card already bound");
        }
        String bank = bankName(r.s("type_code"));
        if (bank.isEmpty()) {
            throw fail("138000", "unknown bank");
        }
        boolean first = s.where("bank_cards", c -> eq(c.get("s_property_id"), pid)).isEmpty();
        Map<String, Object> c = s.insert("bank_cards", map("id", String.valueOf(s.nextId("bank_cards", "id")),
                "create_time", now(), "real_name", r.text("real_name"), "s_user_id", r.s("userid"),
                "s_property_id", pid, "bank_card", number, "bank_name", bank, "is_default", first ? "1" : "0",
                "bank_account", r.text("bank_account"), "type_code", r.s("type_code")));
        Map<String, Object> out = ok();
        out.put("id", c.get("id"));
        out.put("bank_card", number);
        out.put("bank_name", bank);
        return out;
    }

    private Map<String, Object> cashmoneylist(Req r) {
        String pid = r.s("s_property_id");
        List<Map<String, Object>> rows = s.where("cashouts", c -> eq(c.get("s_property_id"), pid));
        rows.sort((a, b) -> Long.compare(StandInServer.seqOf(b), StandInServer.seqOf(a)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            out.add(deepCopy(c)); // each cash-out keeps the card it was made to, deleted or not
        }
        Map<String, Object> m = ok();
        m.put("cashoutList", out);
        return m;
    }

    // ================================================================== patrol

    private static String picUrl(String name) {
        if (name.startsWith("http") || name.startsWith("/")) {
            return name;
        }
        return "/oss/" + OSS_BUCKET + "/" + (name.contains("/") ? "" : "position/") + name;
    }

    private static Map<String, Object> positionView(Map<String, Object> p) {
        return map("create_time", str(p.get("create_time")), "position_disc", str(p.get("position_disc")),
                "position_pic", picUrl(str(p.get("position_pic"))), "position_id", str(p.get("position_id")));
    }

    private Map<String, Object> queryPositionInfo(Req r) {
        List<Map<String, Object>> rows = s.where("positions", p -> eq(p.get("user_id"), r.s("userid")));
        rows.sort((a, b) -> Long.compare(StandInServer.seqOf(b), StandInServer.seqOf(a)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : rows) {
            out.add(positionView(p));
        }
        Map<String, Object> m = ok();
        m.put("positionInfoList", out);
        return m;
    }

    /** Stores a Base64 photo in the object store; picName is its key there. */
    private Map<String, Object> imageUpload(Req r) {
        need(r, "file");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(r.s("file"));
        } catch (IllegalArgumentException e) {
            throw fail("138000", "file is not Base64");
        }
        if (bytes.length == 0) {
            throw fail("138000", "empty file");
        }
        String name = "position/" + r.s("userid") + "_" + System.currentTimeMillis() + "_" + s.randomInt(1000) + ".jpg";
        s.putObject(OSS_BUCKET + "/" + name, bytes);
        s.insert("oss_objects", map("key", OSS_BUCKET + "/" + name, "size", (long) bytes.length,
                "content_type", "image/jpeg", "time", now()));
        Map<String, Object> out = ok();
        out.put("picName", name);
        return out;
    }

    private Map<String, Object> savePositionInfo(Req r) {
        need(r, "position_pic", "position_disc");
        if (r.s("patrol_address").trim().isEmpty() && r.s("position_address").trim().isEmpty()) {
            throw fail("138000", "address required");
        }
        Map<String, Object> p = s.insert("positions", map("position_id", String.valueOf(s.nextId("positions", "position_id")),
                "user_id", r.s("userid"), "vallage_id", r.s("s_vallage_property_id"), "create_time", now(),
                "position_disc", r.text("position_disc"), "position_pic", r.s("position_pic"),
                "patrol_address", r.text("patrol_address"), "position_address", r.text("position_address")));
        Map<String, Object> out = ok();
        out.put("posbean", positionView(p));
        return out;
    }

    /** Patrol counts per staff member on one day, from the patrol check-ins. */
    private Map<String, Object> queryPositionInfoByVallageId(Req r) {
        String vid = r.s("s_vallage_property_id");
        String day = r.s("query_time").isEmpty() ? today() : r.s("query_time");
        Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> l : s.where("patrol_logs", l -> eq(l.get("vallage_id"), vid) && str(l.get("create_time")).startsWith(day))) {
            String sid = str(l.get("staff_id"));
            Map<String, Object> row = byUser.get(sid);
            if (row == null) {
                Map<String, Object> st = s.find("staff", "vallage_user_id", sid);
                row = map("count", "0", "vallage_user_name", st == null ? "" : str(st.get("vallage_user_name")),
                        "vallage_user_job", st == null ? "" : str(st.get("vallage_user_job")), "position_id", sid);
                byUser.put(sid, row);
            }
            row.put("count", String.valueOf(parseLong(str(row.get("count"))) + 1));
        }
        Map<String, Object> out = ok();
        out.put("positionRecordInfo", new ArrayList<Object>(byUser.values()));
        return out;
    }

    private Map<String, Object> queryPositionInfoDetail(Req r) {
        String sid = r.s("position_id");
        String day = r.s("query_time");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : s.where("patrol_logs", l -> eq(l.get("staff_id"), sid) && str(l.get("create_time")).startsWith(day))) {
            out.add(map("create_time", str(l.get("create_time")), "position_pic", picUrl(str(l.get("position_pic"))),
                    "address", str(l.get("address"))));
        }
        Map<String, Object> m = ok();
        m.put("positionDetailInfo", out);
        return m;
    }

    private Map<String, Object> getRoutingList(Req r) {
        String pu = r.s("s_propertity_user_id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : s.where("routing_tasks", t -> eq(t.get("s_propertity_user_id"), pu))) {
            Map<String, Object> line = s.find("routing_lines", "id", str(t.get("sr_ins_line_id")));
            Map<String, Object> v = deepCopy(t);
            v.put("sr_ins_line_id_s", line == null ? "" : str(line.get("name")));
            out.add(v);
        }
        Map<String, Object> m = ok();
        m.put("memberlist", out);
        return m;
    }

    private Map<String, Object> selectRoutDeviceId(Req r) {
        need(r, "id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : s.where("routing_devices", d -> eq(d.get("sr_ins_line_id"), r.s("id")))) {
            Map<String, Object> v = deepCopy(d);
            v.put("id", str(d.get("sr_ins_line_id")));
            v.put("device_id", str(d.get("device_id")));
            out.add(v);
        }
        Map<String, Object> m = ok();
        m.put("memberlist", out);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> saveInsRoutingDetail(Req r) {
        int n = 0;
        for (Object o : list(r.p.get("offlinelist"))) {
            if (o instanceof Map) {
                Map<String, Object> d = deepCopy((Map<String, Object>) o);
                d.put("upload_time", now());
                s.insert("routing_details", d);
                n++;
            } else {
                s.insert("routing_details", map("raw", str(o), "upload_time", now()));
                n++;
            }
        }
        Map<String, Object> out = ok();
        out.put("count", n);
        return out;
    }

    // ================================================================== orders, facilities

    private Map<String, Object> propertyorder(Req r) {
        String pid = r.s("propertyinfoid");
        return s.page(r, s.where("orders", o -> eq(o.get("property_id"), pid) && !eq(o.get("delivery_status"), "2")),
                "orderInfoList", null);
    }

    private Map<String, Object> propertycompleteorder(Req r) {
        need(r, "order_water");
        Map<String, Object> o = s.find("orders", "order_water", r.s("order_water"));
        if (o == null || !eq(o.get("property_id"), r.s("propertyinfo"))) {
            throw fail("170013", "order invalid");
        }
        if (!eq(o.get("delivery_status"), "1")) {
            throw fail("170014", "order not in delivery");
        }
        o.put("delivery_status", "2");
        o.put("end_time", now());
        return ok();
    }

    /** Orders handed over by scan: items "'order':vallage:user" joined with '#'. */
    private Map<String, Object> logisticstransferproperty(Req r) {
        need(r, "order_water");
        String pid = r.s("propertyinfo");
        List<Map<String, Object>> found = new ArrayList<>();
        for (String item : r.s("order_water").split("#")) {
            String[] parts = item.split(":");
            String water = parts[0].replace("'", "").trim();
            Map<String, Object> o = s.find("orders", "order_water", water);
            if (o == null) {
                throw fail("170021", "invalid order in hand-over");
            }
            if (!eq(o.get("property_id"), pid)) {
                throw fail("170023", "order of another property company");
            }
            found.add(o);
        }
        for (Map<String, Object> o : found) {
            o.put("delivery_status", "1");
            o.put("transfer_time", now());
        }
        return ok();
    }

    private Map<String, Object> reportFinshOrderByProperty(Req r) {
        String pid = r.s("property_id");
        List<Map<String, Object>> done = s.where("orders", o -> eq(o.get("property_id"), pid) && eq(o.get("delivery_status"), "2"));
        Map<String, Object> out = ok();
        out.put("sum_order_total", String.valueOf(done.size()));
        if ("2".equals(r.s("query_type"))) {
            String from = r.s("start_time"), to = r.s("end_time");
            if (from.isEmpty() || to.isEmpty() || from.compareTo(to) > 0) {
                throw fail("150000", "bad date range");
            }
            out.put("day_order_total", String.valueOf(done.stream().filter(o -> {
                String d = str(o.get("end_time"));
                return d.length() >= 10 && d.substring(0, 10).compareTo(from) >= 0 && d.substring(0, 10).compareTo(to) <= 0;
            }).count()));
        } else {
            out.put("day_order_total", String.valueOf(done.stream().filter(o -> str(o.get("end_time")).startsWith(today())).count()));
        }
        return out;
    }

    private Map<String, Object> mainVallageDevice(Req r) {
        Map<String, Map<String, Object>> byType = new LinkedHashMap<>();
        for (Map<String, Object> d : s.where("devices", d -> eq(d.get("vallage_id"), r.s("vallage_id")))) {
            String code = str(d.get("p_device_l_one_type_code"));
            Map<String, Object> row = byType.computeIfAbsent(code, c -> map("p_device_l_one_type_name",
                    str(d.get("p_device_l_one_name")), "p_device_l_one_type_code", c, "count", "0"));
            row.put("count", String.valueOf(parseLong(str(row.get("count"))) + 1));
        }
        Map<String, Object> out = ok();
        out.put("vallageIndex", new ArrayList<Object>(byType.values()));
        return out;
    }

    private Map<String, Object> getVallageDevice(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : s.where("devices", d -> eq(d.get("vallage_id"), r.s("vallage_id"))
                && eq(d.get("p_device_l_one_type_code"), r.s("one_type")))) {
            Map<String, Object> v = deepCopy(d);
            v.put("vallage_name", villageName(str(d.get("vallage_id"))));
            Map<String, Object> villageRow = village(str(d.get("vallage_id")));
            Map<String, Object> c = villageRow == null ? null : s.find("companies", "property_id", str(villageRow.get("property_id")));
            v.put("property_company_name", c == null ? "" : str(c.get("propertyName")));
            out.add(v);
        }
        Map<String, Object> m = ok();
        m.put("vallageDeviceInfo", out);
        return m;
    }
}
