/*
 * Registers its handlers on a Backend through register, which ties one instance to that server and
 * adds each path with open (no token) or on (token needed). Handlers read request parameters, take
 * rows of the Backend's in-memory tables through list (a predicate filter, then a view per row)
 * and slice results with page. Access checks go through sees and visibleProject, which compare the
 * caller's identityType and account with a row's bound account or a project's members. The view
 * methods build copies before stripping or adding fields, while login, binding, sending and report
 * reading change the stored rows, so later requests see those changes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Backend.fail;
import static backend.Backend.n;
import static backend.Backend.s;

/*
 * Part of the backend stand-in (see Backend): the Stack A endpoints (SeverUrl,
 * http://app.example/api/...) and the device-token calls Stack A sends to AppConfig's host
 * (/user-api/deviceToken/...). Paths are matched with "//" folded and the trailing "/" dropped.
 *
 * Login: JSON {phone, password = MD5 hex of the password or SMS code, type}; type 2 = SMS-code login
 * (code from /api/sms, valid 5 minutes, used once), any other type = password login. The reply also
 * carries "publicKey" (Backend.publicKey(), for Stack B's encrypted password change). Accounts whose
 * "system" is "old" (CHECKPHONESYSTEM answers "old") log in the same way; the app takes them to
 * Stack B, whose requests accept the same token (see StackB). A doctor (identityType 2) sees
 * only the samples, shipments and reports bound to his account and the projects he is a member of
 * (with every sample of those projects); agents and customer service see all.
 */
final class StackA {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Backend b;

    private StackA(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        new StackA(b).routes();
    }

    private void routes() {
        // 登录与账号
        b.open("/api/app/user/login", this::login);
        b.open("/api/sms*", this::sms);
        b.open("/api/checkPhoneSystem*", r -> s(account(r.tail), "system"));
        b.open("/api/config", r -> {
            JsonObject config = b.store().getAsJsonObject("config");
            if (!config.has(r.p("key"))) {
                throw fail("配置项不存在: " + r.p("key"));
            }
            return config.get(r.p("key"));
        });
        b.on("/api/app/user/info", r -> userView(r.user, true));
        b.on("/api/app/user/updatePwd", this::updatePwd);
        b.on("/api/app/user/updatePortrait", r -> {
            if (r.p("portrait").isEmpty()) {
                throw fail("头像地址不能为空");
            }
            r.user.addProperty("portrait", r.p("portrait"));
            JsonObject im = b.find("imUsers", "username", s(r.user, "imUsername"));
            if (im != null) {
                im.addProperty("imPortrait", r.p("portrait"));
            }
            return null;
        });
        // Open: the app sends file uploads (RestApi FileParams) without its token.
        b.open("/api/oss/uploadImgToOss", r -> b.saveFile(r, part(r, "file").get(0)));
        b.open("/api/oos/uploadMoreImgToOSS", r -> part(r, "imgFile").stream().map(p -> b.saveFile(r, p)).collect(Collectors.toList()));
        b.on("/api/app/business/accountSimpleList", r -> list("users", u -> n(u, "identityType") == 2
                && (s(u, "name") + s(u, "accountName")).contains(r.p("doctor_name")), u -> userView(u, false)));
        // 推送设备
        b.on("/api/app/user/bind*", r -> {
            r.user.addProperty("deviceToken", r.p("deviceToken").isEmpty() ? r.tail : r.p("deviceToken"));
            return null;
        });
        b.on("/api/app/user/unbind", r -> {
            r.user.remove("deviceToken");
            return null;
        });
        b.on("/user-api/deviceToken/update_or_insert", this::deviceToken);
        // Open and a no-op for an unknown device: the app unbinds on every logout, also after its
        // token has gone (401, logged in elsewhere), and logs out only when this succeeds.
        b.open("/user-api/deviceToken/unbind", r -> {
            JsonObject row = b.find("deviceTokens", "deviceToken", r.p("deviceToken"));
            if (row != null) {
                b.delete("deviceTokens", row);
            }
            return null;
        });
        // 首页、产品
        b.on("/api/app/banner/list", r -> page(r, list("banners", x -> true, x -> x)));
        b.on("/api/app/product/getAll", r -> list("products", x -> n(x, "isShow") != 0, x -> x));
        b.on("/api/app/product/list", r -> page(r, list("products", x -> n(x, "isShow") != 0, x -> x)));
        b.on("/api/third/sample", r -> b.store().get("sampleTypes"));
        b.on("/api/app/third/sample", r -> b.store().get("sampleTypes"));
        // 项目
        b.on("/api/app/project/list", r -> page(r, projects(r)));
        b.on("/api/app/project/getAll", this::projects);
        b.on("/api/app/project*", r -> projectView(visibleProject(r, r.tail)));
        b.on("/api/app/project/reportList", r -> {
            visibleProject(r, r.p("projectId"));
            int sex = r.i("sex", 0), from = r.i("beginAge", 0), to = r.i("endAge", 0);
            return page(r, list("samples", x -> s(x, "projectId").equals(r.p("projectId"))
                    && b.find("reports", "serialNumber", s(x, "serialNumber")) != null
                    && (sex == 0 || n(x, "sex") == sex) && (from == 0 || n(x, "age") >= from && n(x, "age") <= to)
                    && s(x, "serialNumber").contains(r.p("serialNumber")), this::sampleView));
        });
        b.on("/api/app/project/sampleList", r -> {
            visibleProject(r, r.p("projectId"));
            int status = r.i("status", -1);
            return page(r, list("samples", x -> s(x, "projectId").equals(r.p("projectId"))
                    && (status == -1 || n(x, "status") == status)
                    && s(x, "serialNumber").contains(r.p("serialNumber")), this::sampleView));
        });
        b.on("/api/app/project/number", r -> {
            JsonArray members = visibleProject(r, r.p("projectId")).getAsJsonArray("members");
            return page(r, list("users", u -> members.contains(u.get("account")), this::memberView));
        });
        // 样本
        b.on("/api/app/sample/list", r -> {
            int status = r.i("status", -1);
            return page(r, list("samples", x -> !s(x, "bindAccount").isEmpty() && sees(r, s(x, "bindAccount"))
                    && (r.p("bindAccount").isEmpty() || r.p("bindAccount").equals(s(x, "bindAccount")))
                    && (r.i("productId", 0) == 0 || r.i("productId", 0) == n(x, "productId"))
                    && (status == -1 || n(x, "status") == status)
                    && s(x, "serialNumber").contains(r.p("serialNumber")), this::sampleView));
        });
        b.on("/api/app/sample*", r -> {
            JsonObject x = b.find("samples", "id", r.tail);
            // A project's lists show its members every sample of the project, so they may open each.
            if (x == null || !sees(r, s(x, "bindAccount")) && projects(r).stream().noneMatch(p -> n(p, "id") == n(x, "projectId"))) {
                throw fail("样本不存在");
            }
            return sampleView(x);
        });
        b.on("/api/app/sample/getByNumber", r -> sampleView(sample(r.p("serialNumber"))));
        b.on("/api/app/sample/sampleInfo", r -> {
            JsonObject x = sample(r.p("serialNumber"));
            return projects(r).stream().filter(p -> n(x, "projectId") == 0
                    ? n(p, "productId") == n(x, "productId") : n(p, "id") == n(x, "projectId")).collect(Collectors.toList());
        });
        b.on("/api/app/sample/sampleInfoBind", r -> {
            JsonObject x = unbound(r.p("serialNumber"));
            JsonObject doctor = b.find("users", "doctorId", r.p("doctorId"));
            if (doctor == null) {
                throw fail("账号不存在");
            }
            return list("projects", p -> n(p, "productId") == n(x, "productId")
                    && p.getAsJsonArray("members").contains(doctor.get("account")), this::projectView);
        });
        b.on("/api/app/sample/bind", r -> {
            JsonObject x = unbound(r.p("serialNumber"));
            bind(x, r.p("bindAccount"));
            if (!r.p("projectId").isEmpty()) {
                x.addProperty("projectId", n(visibleProject(r, r.p("projectId")), "id"));
            }
            return null;
        });
        b.on("/api/app/sample/bind/update", r -> {
            JsonObject x = b.find("samples", "id", r.p("id"));
            if (x == null || !s(x, "serialNumber").equals(r.p("serialNumber")) || !sees(r, s(x, "bindAccount"))) {
                throw fail("样本不存在");
            }
            bind(x, r.p("bindAccount"));
            return null;
        });
        b.on("/api/app/sample/revocation", r -> {
            JsonObject x = sample(r.p("serialNumber"));
            if (s(x, "bindAccount").isEmpty() || !s(x, "bindAccount").equals(r.p("bindAccount")) || !sees(r, s(x, "bindAccount"))) {
                throw fail("样本未绑定该账号");
            }
            if (n(x, "status") >= 2) {
                throw fail("样本已在检测，不能撤销绑定");
            }
            x.addProperty("bindAccount", "");
            x.addProperty("bindTime", "");
            x.addProperty("projectId", 0);
            return null;
        });
        // 寄样
        b.on("/api/app/send/list", r -> {
            int affirm = r.i("affirmStatus", -1);
            return page(r, list("sends", x -> sees(r, s(x, "account"))
                    && (affirm == -1 || n(x, "affirmStatus") == affirm)
                    && inRange(s(x, "sendTime"), r.p("beginTime"), r.p("endTime"))
                    && (r.i("productId", 0) == 0 || r.i("productId", 0) == n(sendView(x), "productId"))
                    && s(x, "serialNumber").contains(r.p("serialNumber")), this::sendView));
        });
        b.on("/api/app/send/save", this::sendSave);
        b.on("/api/app/send*", r -> {
            JsonObject x = b.find("sends", "id", r.tail);
            if (x == null || !sees(r, s(x, "account"))) {
                throw fail("寄样记录不存在");
            }
            return sendView(x);
        });
        // 报告
        b.on("/api/app/report/count", r -> {
            List<JsonObject> all = list("reports", x -> seesReport(r, x), x -> x);
            Map<String, Integer> counts = new LinkedHashMap<>();
            counts.put("reportCount", all.size());
            counts.put("newReportCount", (int) all.stream().filter(x -> !read(r, x)).count());
            return counts;
        });
        b.on("/api/app/report/list", r -> page(r, reports(r)));
        b.on("/api/app/report/newList", r -> {
            Map<String, Object> page = page(r, reports(r));
            for (Object o : (List<?>) page.get("list")) {
                JsonObject x = b.find("reports", "id", s((JsonObject) o, "id"));
                if (!read(r, x)) {
                    x.getAsJsonArray("readBy").add(s(r.user, "account"));
                }
            }
            return page;
        });
        b.on("/api/app/report*", r -> {
            JsonObject x = b.find("reports", "id", r.tail);
            if (x == null || !seesReport(r, x)) {
                throw fail("报告不存在");
            }
            return reportView(x);
        });
        // 环信
        b.on("/api/app/user/imGroupNumber/groupId", r -> {
            JsonObject group = b.find("imGroups", "groupId", r.p("groupId"));
            if (group == null) {
                throw fail("群组不存在");
            }
            return list("imUsers", u -> group.getAsJsonArray("members").contains(u.get("username")), this::imView);
        });
        b.on("/api/app/user/imUser/username", r -> {
            JsonObject u = b.find("imUsers", "username", r.p("username"));
            if (u == null) {
                throw fail("用户不存在");
            }
            return imView(u);
        });
    }

    // ---- 账号 ----

    private Object login(Backend.Req r) {
        JsonObject u = account(r.p("phone"));
        if (r.i("type", 1) == 2) {
            JsonObject code = b.find("smsCodes", "phone", r.p("phone"));
            if (code == null || System.currentTimeMillis() - code.get("time").getAsLong() > 5 * 60 * 1000
                    || !md5(s(code, "code")).equalsIgnoreCase(r.p("password"))) {
                throw fail("验证码错误");
            }
            b.delete("smsCodes", code);
        } else if (!s(u, "password").equalsIgnoreCase(r.p("password"))) {
            throw fail("密码错误");
        }
        u.addProperty("token", new BigInteger(130, RANDOM).toString(32));
        u.addProperty("loginTime", now());
        JsonObject v = userView(u, true);
        v.addProperty("publicKey", b.publicKey());
        return v;
    }

    private Object sms(Backend.Req r) {
        String phone = r.p("phone").isEmpty() ? r.tail : r.p("phone");
        account(phone);
        JsonObject old = b.find("smsCodes", "phone", phone);
        if (old != null) {
            b.delete("smsCodes", old);
        }
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("type", r.p("type"));
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("time", System.currentTimeMillis());
        b.insert("smsCodes", code);
        return null;
    }

    private Object updatePwd(Backend.Req r) {
        JsonObject u = account(r.p("phone"));
        if (u != r.user) {
            throw fail("只能修改当前登录账号的密码");
        }
        if (!s(u, "password").equalsIgnoreCase(r.p("oldPwd"))) {
            throw fail("原密码错误");
        }
        if (r.p("newPwd").isEmpty()) {
            throw fail("新密码不能为空");
        }
        u.addProperty("password", r.p("newPwd"));
        u.remove("token");
        return null;
    }

    private Object deviceToken(Backend.Req r) {
        if (r.p("deviceToken").isEmpty()) {
            throw fail("deviceToken不能为空");
        }
        JsonObject row = b.find("deviceTokens", "deviceToken", r.p("deviceToken"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("deviceToken", r.p("deviceToken"));
            b.insert("deviceTokens", row);
        }
        row.addProperty("doctorId", r.p("doctorId").isEmpty() ? s(r.user, "doctorId") : r.p("doctorId"));
        row.addProperty("platform", r.p("platform"));
        row.addProperty("updateTime", now());
        return null;
    }

    private JsonObject account(String phone) {
        JsonObject u = b.find("users", "phone", phone);
        if (u == null) {
            throw fail("账号不存在");
        }
        return u;
    }

    private JsonObject userView(JsonObject u, boolean self) {
        JsonObject v = u.deepCopy();
        for (String f : new String[]{"password", "system", "deviceToken", "imUsername", "loginTime", "b", "resetUntil"}) {
            v.remove(f);
        }
        if (!self) {
            v.remove("token");
        }
        JsonObject im = b.find("imUsers", "username", s(u, "imUsername"));
        if (im != null) {
            v.add("imUserModel", self ? im.deepCopy() : imView(im));
        }
        return v;
    }

    private JsonObject imView(JsonObject im) {
        JsonObject v = im.deepCopy();
        v.remove("password");
        return v;
    }

    private JsonObject memberView(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "account", "name", "portrait", "hospital", "department", "identityType", "titleId"}) {
            v.add(f, u.get(f));
        }
        return v;
    }

    /** Agents and customer service see every account's data; a doctor only his own. */
    private boolean sees(Backend.Req r, String account) {
        return n(r.user, "identityType") != 2 || s(r.user, "account").equals(account);
    }

    // ---- 项目 ----

    private List<JsonObject> projects(Backend.Req r) {
        return list("projects", p -> (n(r.user, "identityType") != 2 || p.getAsJsonArray("members").contains(r.user.get("account")))
                && (r.p("account").isEmpty() || p.getAsJsonArray("members").contains(new JsonPrimitive(r.p("account"))))
                && (r.i("productId", 0) == 0 || r.i("productId", 0) == n(p, "productId")), this::projectView);
    }

    private JsonObject visibleProject(Backend.Req r, String id) {
        JsonObject p = b.find("projects", "id", id);
        if (p == null || n(r.user, "identityType") == 2 && !p.getAsJsonArray("members").contains(r.user.get("account"))) {
            throw fail("项目不存在");
        }
        return p;
    }

    private JsonObject projectView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.remove("members");
        JsonObject product = b.find("products", "id", s(p, "productId"));
        v.addProperty("productName", s(product, "productName"));
        v.addProperty("productIntroductory", s(product, "productIntroductory"));
        v.addProperty("exampleNumber", list("samples", x -> s(x, "projectId").equals(s(p, "id")), x -> x).size());
        return v;
    }

    // ---- 样本、寄样 ----

    private JsonObject sample(String serialNumber) {
        JsonObject x = b.find("samples", "serialNumber", serialNumber);
        if (x == null) {
            throw fail("样本不存在");
        }
        return x;
    }

    private JsonObject unbound(String serialNumber) {
        JsonObject x = sample(serialNumber);
        if (!s(x, "bindAccount").isEmpty()) {
            throw fail("该样本已绑定");
        }
        return x;
    }

    private void bind(JsonObject x, String account) {
        JsonObject u = b.find("users", "account", account);
        if (u == null || n(u, "identityType") != 2) {
            throw fail("绑定账号不存在");
        }
        x.addProperty("bindAccount", account);
        x.addProperty("bindTime", now());
    }

    private JsonObject sampleView(JsonObject x) {
        JsonObject v = x.deepCopy();
        v.addProperty("product", s(b.find("products", "id", s(x, "productId")), "productName"));
        v.addProperty("projectName", s(b.find("projects", "id", s(x, "projectId")), "projectName"));
        v.addProperty("reportTime", s(b.find("reports", "serialNumber", s(x, "serialNumber")), "uploadTime"));
        return v;
    }

    private Object sendSave(Backend.Req r) {
        for (String f : new String[]{"serialNumber", "expressCompany", "expressNumber", "sendTime", "receiver"}) {
            if (r.p(f).isEmpty()) {
                throw fail("请填写" + f);
            }
        }
        if (b.find("sends", "serialNumber", r.p("serialNumber")) != null) {
            throw fail("该样本已登记寄样");
        }
        visibleProject(r, r.p("projectId"));
        JsonObject x = new JsonObject();
        for (String f : new String[]{"serialNumber", "expressCompany", "expressNumber", "hospital", "patient",
                "receiver", "sendTime", "sampleType", "sampleTypeId"}) {
            x.addProperty(f, r.p(f));
        }
        x.addProperty("projectId", r.i("projectId", 0));
        x.addProperty("account", s(r.user, "account"));
        x.addProperty("affirmStatus", 0);
        x.addProperty("affirmTime", "");
        x.addProperty("registerTime", now());
        b.insert("sends", x);
        JsonObject sample = b.find("samples", "serialNumber", r.p("serialNumber"));
        if (sample != null && n(sample, "status") == 0) {
            sample.addProperty("status", 1);
            sample.addProperty("entryTime", r.p("sendTime"));
        }
        return null;
    }

    private JsonObject sendView(JsonObject x) {
        JsonObject v = x.deepCopy();
        JsonObject project = b.find("projects", "id", s(x, "projectId"));
        JsonObject sample = b.find("samples", "serialNumber", s(x, "serialNumber"));
        v.addProperty("projectName", s(project, "projectName"));
        v.addProperty("productId", n(project, "productId"));
        v.addProperty("product", s(b.find("products", "id", s(project, "productId")), "productName"));
        v.addProperty("sex", n(sample, "sex"));
        v.addProperty("age", n(sample, "age"));
        return v;
    }

    // ---- 报告 ----

    private boolean seesReport(Backend.Req r, JsonObject x) {
        JsonObject sample = b.find("samples", "serialNumber", s(x, "serialNumber"));
        return sample != null && sees(r, s(sample, "bindAccount"));
    }

    private boolean read(Backend.Req r, JsonObject x) {
        return x.getAsJsonArray("readBy").contains(r.user.get("account"));
    }

    /** The caller's reports, newest first, filtered as the list and filter screens ask. */
    private List<JsonObject> reports(Backend.Req r) {
        List<JsonObject> list = list("reports", x -> seesReport(r, x), this::reportView);
        list.removeIf(v -> !(s(v, "serialNumber") + s(v, "patient")).contains(r.p("patientSerialNumber"))
                || !r.p("bindAccount").isEmpty() && !r.p("bindAccount").equals(s(v, "bindAccount"))
                || r.i("productId", 0) != 0 && r.i("productId", 0) != n(v, "productId")
                || !inRange(s(v, "uploadTime"), r.p("beginTime"), r.p("endTime")));
        list.sort(Comparator.comparing((JsonObject v) -> s(v, "uploadTime")).reversed());
        return list;
    }

    private JsonObject reportView(JsonObject x) {
        JsonObject v = x.deepCopy();
        v.remove("readBy");
        JsonObject sample = sampleView(b.find("samples", "serialNumber", s(x, "serialNumber")));
        for (String f : new String[]{"patient", "sex", "age", "bindAccount", "productId", "product", "projectId", "projectName"}) {
            v.add(f, sample.get(f));
        }
        // The report rows (ReportViewHolder) read sex 0 as 男 and any other value as 女.
        v.addProperty("sex", n(sample, "sex") == 1 ? 0 : 1);
        v.addProperty("groupId", s(b.find("projects", "id", s(sample, "projectId")), "groupId"));
        if (s(x, "reportPdf").isEmpty()) {
            v.addProperty("reportPdf", "暂无报告");
        }
        if (s(x, "reportData").isEmpty()) {
            v.addProperty("reportData", "暂无原始数据");
        }
        return v;
    }

    // ---- 通用 ----

    private List<JsonObject> list(String table, Predicate<JsonObject> keep, Function<JsonObject, JsonObject> view) {
        return b.rows(table).stream().filter(keep).map(view).collect(Collectors.toList());
    }

    private static Map<String, Object> page(Backend.Req r, List<JsonObject> all) {
        int num = Math.max(1, r.i("page", r.i("pageNum", 1)));
        int size = Math.max(1, r.i("size", r.i("pageSize", 10)));
        int from = Math.min(all.size(), (num - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("total", all.size());
        page.put("pageNum", num);
        page.put("pageSize", size);
        return page;
    }

    private static List<Backend.Part> part(Backend.Req r, String name) {
        List<Backend.Part> parts = r.files.stream().filter(p -> p.name.equals(name)).collect(Collectors.toList());
        if (parts.isEmpty()) {
            throw fail("请选择要上传的文件");
        }
        return parts;
    }

    /** Whether the time's date (yyyy-MM-dd) lies within [begin, end]; an empty bound is open. */
    private static boolean inRange(String time, String begin, String end) {
        String day = time.length() > 10 ? time.substring(0, 10) : time;
        return (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
