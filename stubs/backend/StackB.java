package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Backend.fail;
import static backend.Backend.n;
import static backend.Backend.s;

/*
 * Part of the backend stand-in (see Backend): Stack B, AppConfig's form API. Its services sit under
 * path prefixes of AppConfig's host: /doctor-api (getHostUrl), /record-api (getRecordUrl), /chat-api
 * (getChatUrl), /recom-api (getTuijianUrl), /push-api (getPushUrl), /doctor-pc (getDoctor_pc).
 *
 * Reply (read from parse.Parse2Bean, com.base.util.ParseUtils, the ui/x/parse/Parse2* parsers and
 * GeneralReqExceptionProcess): HTTP 200, {"code": "<text>", "msg": "...", "data": [...]}.
 *   code "0" success; "1" TOKEN_ERROR (no or stale session: the app asks to sign in again); "118"
 *   ACCOUNT_SUSPEND (msg may hold "xxx", which the app turns into the service phone); "-1" failure,
 *   msg says why (the app toasts it); "404" no such endpoint.
 *   data is always an array: a list endpoint gives its rows; anything else is one object, data[0]
 *   (ParseUtils.parse unwraps a one-element array, ParseUtils.parseArray keeps it, the EHP parsers
 *   read getJSONArray("data").getIndex(0)). The PC service (/doctor-pc) alone puts one object in data
 *   (QuestionnaireSelectActivity reads data.list).
 *   Paged lists: page or pageNo in, num or pageSize for the size; data[0] = {pageNo, pageSize,
 *   totalCount, totalPages, hasNext, result: [...]}.
 * Session: "token" (query, form field, JSON body field or header) is the token that Stack A's LOGIN
 *   hands out, for every account (old-system ones included); "doctorId" goes with it (SPUtils user id
 *   = users.doctorId) but identifies nothing: many calls use "doctorId" for another doctor (the one
 *   whose projects to show, the one to assist). In assistant mode "assistDoctorId" names the doctor
 *   acted for; the caller must be his assistant.
 * SMS and passwords: /sms/send takes phoneNum, actionType (2 forgot, 4 change), t (ms of /time.jsp,
 *   5 minutes) and sign = MD5 of "actionType=..&phoneNum=..&t=.." + seed's smsSignKey; the code lands in
 *   smsCodes. setDoctorPwd takes the code and newPwd RSA-encrypted with the login's publicKey;
 *   validateForgetPwd takes the code and lets resetPwd (newPwd = MD5 hex, as at login) run for 10 minutes.
 * Membership: /prime/pay only places an unpaid order (primeOrders); /prime/ticket redeems primeTickets.
 * MQTT: /chat-api/mqtt/chatAddress hands out the broker given to Backend.mqttBroker(host, port) (the
 *   test or runner starts it) with the topic settings of seed.json's "mqtt"; it fails until one is set.
 * Ids that the app reads into text fields (project id, recordId, patientId, businessId) go out as
 *   text: the app's reply parser turns every JSON number into a decimal ("2" would come back "2.0").
 * Codes used in data: patient gender 1 男, 0 女; doctor gender "男"/"女"; auth status 4 未认证,
 *   0 认证中, 1 通过, 2 拒绝; project status 1 设计中, 2 执行中, doctorRole 1 creator, 2 joined;
 *   subject status 1 待审核, 2 已入选, 3 已排除, stage 1 筛选, 2 随访, 3 跟踪; visit type 1 复诊,
 *   2 问卷, visitStatus 1 待复诊, 2 已过期, 3 已报到, 4 已取消 (setRevisit: 1 报到, 2 取消); a questionnaire
 *   visit reads 1 待执行, 2 已执行 (stored 3), 3 已取消 (stored 4).
 */
final class StackB {
    static final String PC = "/doctor-pc";
    private static final String H = "/doctor-api", R = "/record-api", C = "/chat-api", P = "/push-api";
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
    private static final String[] TITLES = {"医师", "副主任医师", "主任医师", "主治医师", "主院医师"};
    private final Backend b;

    private StackB(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        new StackB(b).routes();
    }

    /** The session token of a Stack B request. */
    static String token(Backend.Req r, String header) {
        return r.p("token").isEmpty() && header != null ? header : r.p("token");
    }

    /** Refuses a suspended account. */
    static void check(JsonObject user) {
        if (user != null && "true".equals(s(user, "suspended"))) {
            throw new Backend.Fail(118, "账号已被停用，请联系客服xxx");
        }
    }

    static String code(int code) {
        return code == 200 ? "0" : code == 401 ? "1" : code == 500 ? "-1" : String.valueOf(code);
    }

    private void routes() {
        b.formApi(H, R, C, "/recom-api", P, PC);
        recommend();
        revisitList();
        consentForms();
        // 会话、推送、聊天服务
        b.on(H + "/login/logout", r -> {
            r.user.remove("token");
            return null;
        });
        b.open(H + "/login/checkDevice", r -> {
            JsonObject u = b.find("users", "doctorId", r.p("doctorId"));
            refuse(u == null, "账号不存在");
            return obj("logout", r.token.isEmpty() || !r.token.equals(s(u, "token")), "loginTime", s(u, "loginTime"),
                    "model", "", "loginAddr", "");
        });
        b.on(C + "/mqtt/chatAddress", r -> {
            refuse(b.mqttHost == null, "聊天服务未启动");
            JsonObject v = b.store().getAsJsonObject("mqtt").deepCopy();
            v.addProperty("host", b.mqttHost);
            v.addProperty("port", String.valueOf(b.mqttPort));
            return v;
        });
        b.on(P + "/device/token", r -> {
            refuse(r.p("deviceToken").isEmpty(), "deviceToken不能为空");
            JsonObject row = b.find("pushTokens", "deviceToken", r.p("deviceToken"));
            if (row == null) {
                b.insert("pushTokens", row = obj("deviceToken", r.p("deviceToken")));
            }
            for (String f : new String[]{"userType", "appPlat", "appVers", "model", "operVers", "status", "soundType"}) {
                row.addProperty(f, r.p(f));
            }
            row.addProperty("doctorId", me(r));
            row.addProperty("updateTime", now());
            return null;
        });
        b.on(H + "/notice/init", r -> null);
        b.open(H + "/time.jsp", r -> String.valueOf(System.currentTimeMillis()));
        // 短信验证码与密码：actionType 2 忘记密码、4 修改密码
        b.open(H + "/sms/send", r -> {
            refuse(b.find("users", "phone", r.p("phoneNum")) == null, "账号不存在");
            refuse(Math.abs(System.currentTimeMillis() - millis(r.p("t"))) > 5 * 60 * 1000, "请求已过期，请重试");
            String signed = "actionType=" + r.p("actionType") + "&phoneNum=" + r.p("phoneNum") + "&t=" + r.p("t") + s(b.store(), "smsSignKey");
            refuse(!StackA.md5(signed).equalsIgnoreCase(r.p("sign")), "签名错误");
            JsonObject old = b.find("smsCodes", "phone", r.p("phoneNum"));
            if (old != null) {
                b.delete("smsCodes", old);
            }
            b.insert("smsCodes", obj("phone", r.p("phoneNum"), "type", r.p("actionType"),
                    "code", String.format("%06d", RANDOM.nextInt(1000000)), "time", System.currentTimeMillis()));
            return null;
        });
        b.on(H + "/login/setDoctorPwd", r -> {
            refuse(!s(r.user, "phone").equals(r.p("phoneNum")), "只能修改当前登录账号的密码");
            String pwd = b.decrypt(r.p("newPwd"));
            refuse(pwd == null || pwd.isEmpty(), "新密码无效");
            useCode(r.p("phoneNum"), "4", r.p("verifyCode"));
            r.user.addProperty("password", StackA.md5(pwd));
            return null;
        });
        b.open(H + "/login/validateForgetPwd", r -> {
            JsonObject u = b.find("users", "phone", r.p("phoneNum"));
            refuse(u == null, "账号不存在");
            useCode(r.p("phoneNum"), "2", r.p("verifyCode"));
            u.addProperty("resetUntil", System.currentTimeMillis() + 10 * 60 * 1000);
            return null;
        });
        b.open(H + "/login/resetPwd", r -> {
            JsonObject u = b.find("users", "phone", r.p("phoneNum"));
            refuse(u == null, "账号不存在");
            refuse(u != r.user && millis(s(u, "resetUntil")) < System.currentTimeMillis(), "请先验证手机号");
            refuse(!r.p("newPwd").matches("[0-9a-fA-F]{32}"), "新密码无效");
            u.addProperty("password", r.p("newPwd").toLowerCase());
            u.remove("resetUntil");
            u.remove("token");
            return null;
        });
        b.open(H + "/version/check", r -> {
            JsonObject v = b.store().getAsJsonObject("appVersion");
            boolean newer = compareVersions(s(v, "lastVerNum"), r.p("version")) > 0;
            return obj("result", !newer ? 0 : "true".equals(s(v, "force")) ? 2 : 1, "prompt", newer ? s(v, "prompt") : "已是最新版本",
                    "lastVerNum", s(v, "lastVerNum"), "lastVerSize", s(v, "lastVerSize"), "url", s(v, "url"));
        });
        // 首页、通知、会话
        b.on(H + "/index/baseInfo", this::baseInfo);
        b.on(H + "/pa/list", r -> page(r, notices(r)));
        b.on(C + "/chat/record/list", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            List<JsonObject> list = list("chatSessions", x -> s(x, "doctorId").equals(me(r)) && s(x, "patientId").equals(r.p("patientId")), x -> x);
            list.sort(Comparator.comparing((JsonObject x) -> s(x, "beginTime")).reversed());
            // 时间为毫秒；endTime 为空表示会话还在进行（payStatus -1 咨询中，1 已结束）
            return page(r, list.stream().map(x -> {
                List<JsonObject> msgs = list("chatMessages", m -> s(m, "sessionId").equals(s(x, "sessionId")), m -> m);
                return obj("sessionId", s(x, "sessionId"), "beginTime", epoch(s(x, "beginTime")), "endTime", s(x, "endTime").isEmpty() ? "" : epoch(s(x, "endTime")),
                        "payType", s(x, "payType"), "price", s(p, "consultCost"), "payStatus", s(x, "endTime").isEmpty() ? -1 : 1, "relation", "1",
                        "fromId", s(x, "patientId"), "toId", s(x, "doctorId"),
                        "lastMsg", msgs.isEmpty() ? obj("type", 0) : obj("type", s(msgs.get(msgs.size() - 1), "type"), "content", s(msgs.get(msgs.size() - 1), "content")));
            }).collect(Collectors.toList()));
        });
        // 单聊消息：sender "0" 医生，"1" 患者；sendTime 为毫秒。发出的消息记到进行中的会话（没有时为最近的会话）
        // type 1 文字，content 为正文；2 图片、4 语音、8 视频，content 为文件地址（先经 /batchChat/media/upload 上传）
        b.on(C + "/chat/message/list", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            List<JsonObject> all = list("chatMessages", m -> s(m, "patientId").equals(s(p, "id")) && s(m, "doctorId").equals(s(p, "doctorId")),
                    m -> obj("id", s(m, "id"), "sessionId", s(m, "sessionId"), "sender", "patient".equals(s(m, "sender")) ? "1" : "0",
                            "type", s(m, "type"), "content", s(m, "content"), "sendTime", epoch(s(m, "sendTime"))));
            all.sort(Comparator.comparing((JsonObject m) -> m.get("sendTime").getAsLong()));
            int num = Math.max(1, r.i("num", 100));
            return all.subList(Math.max(0, all.size() - num), all.size());
        });
        b.on(C + "/chat/message/send", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            refuse(r.p("content").trim().isEmpty(), "消息内容不能为空");
            List<JsonObject> sessions = list("chatSessions", x -> s(x, "patientId").equals(s(p, "id")) && s(x, "doctorId").equals(s(p, "doctorId")), x -> x);
            sessions.sort(Comparator.comparing((JsonObject x) -> s(x, "endTime").isEmpty() ? "~" : s(x, "beginTime")));
            String session = r.p("sessionId").isEmpty() && !sessions.isEmpty() ? s(sessions.get(sessions.size() - 1), "sessionId") : r.p("sessionId");
            JsonObject m = obj("sessionId", session, "doctorId", s(p, "doctorId"), "patientId", p.get("id"), "sender", "doctor",
                    "type", r.p("type").isEmpty() ? "1" : r.p("type"), "content", r.p("content"), "sendTime", now());
            b.insert("chatMessages", m);
            return obj("id", s(m, "id"), "sendTime", epoch(s(m, "sendTime")), "sessionId", session);
        });
        b.on(C + "/chat/photo/list", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            Map<String, List<String>> days = new TreeMap<>(Comparator.reverseOrder());
            list("chatMessages", m -> s(m, "patientId").equals(s(p, "id")) && "2".equals(s(m, "type")), m -> m)
                    .forEach(m -> days.computeIfAbsent(s(m, "sendTime").substring(0, 10), d -> new ArrayList<>()).add(s(m, "content")));
            return obj("result", days.entrySet().stream().map(e -> obj("date", e.getKey(), "imgs", e.getValue())).collect(Collectors.toList()));
        });
        b.on(C + "/shield/set", r -> {
            patient(r, r.p("shieldId")).addProperty("shield", "1".equals(r.p("operate")));
            return null;
        });
        b.on(H + "/quickReply/list", r -> list("quickReplies", x -> s(x, "doctorId").equals(me(r)), x -> x));
        b.on(H + "/quickReply/add", r -> {
            refuse(r.p("content").trim().isEmpty(), "请输入快捷回复内容");
            b.insert("quickReplies", obj("doctorId", me(r), "content", r.p("content").trim()));
            return null;
        });
        b.on(H + "/quickReply/remove", r -> {
            for (String id : ids(r.p("ids"))) {
                JsonObject x = b.find("quickReplies", "id", id);
                if (x != null && s(x, "doctorId").equals(me(r))) {
                    b.delete("quickReplies", x);
                }
            }
            return null;
        });
        // 患者
        b.on(H + "/patient/my", r -> {
            // classified: "true" 科研患者，"false" 普通患者，不传为全部
            boolean research = "true".equals(r.p("classified"));
            return abc(list("patients", p -> s(p, "doctorId").equals(owner(r)) && (r.p("classified").isEmpty() || research == !projectsOf(p).isEmpty()), x -> x));
        });
        b.on(H + "/assistant/assistPatients", r -> {
            String doctor = assisted(r, r.p("assistDoctorId"));
            return abc(list("patients", p -> s(p, "doctorId").equals(doctor), x -> x));
        });
        b.on(H + "/patient/delete", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            b.delete("patients", p);
            if (!b.store().has("deletedPatients")) {
                b.store().add("deletedPatients", new JsonArray());
            }
            b.store().getAsJsonArray("deletedPatients").add(p);
            for (String t : new String[]{"visits", "subjects", "chatSessions", "emrRecords", "examines"}) {
                list(t, x -> s(x, "patientId").equals(s(p, "id")), x -> x).forEach(x -> b.delete(t, x));
            }
            return null;
        });
        // 删除的患者可以恢复（随访、病历等记录随删除一起清掉）
        b.on(H + "/patient/deleted/list", r -> list("deletedPatients", p -> s(p, "doctorId").equals(owner(r)), this::patientView));
        b.on(H + "/patient/recover", r -> {
            JsonObject p = b.find("deletedPatients", "id", r.p("patientId"));
            refuse(p == null || !s(p, "doctorId").equals(owner(r)), "患者不存在");
            b.delete("deletedPatients", p);
            b.store().getAsJsonArray("patients").add(p);
            return null;
        });
        b.on(H + "/patient/simple", r -> patientView(patient(r, r.p("patientId"))));
        b.on(H + "/patient/detail/remark", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            JsonObject info = patientView(p);
            for (String f : new String[]{"realName", "nickName", "phone"}) {
                info.add(f, p.get(f));
            }
            info.addProperty("address", s(p, "cityName"));
            info.add("tipsInfo", obj("remarkName", s(p, "remarkName"), "gender", s(p, "gender"), "age", s(p, "age"),
                    "address", s(p, "cityName"), "phone", s(p, "phone")));
            return obj("patientRemarkInfo", info, "patientGroupList",
                    list("patientGroups", g -> p.getAsJsonArray("groups").contains(g.get("id")), g -> obj("id", g.get("id"), "groupName", s(g, "groupName"))));
        });
        b.on(H + "/patient/group/list", r -> list("patientGroups", g -> s(g, "doctorId").equals(owner(r)), g -> {
            List<JsonObject> in = list("patients", p -> p.getAsJsonArray("groups").contains(g.get("id")), x -> x);
            return obj("id", g.get("id"), "groupName", s(g, "groupName"), "groupCount", in.size(),
                    "included", in.stream().anyMatch(p -> s(p, "id").equals(r.p("patientId"))) ? 1 : 0);
        }));
        b.on(H + "/patient/group/modify", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            JsonArray groups = new JsonArray();
            for (String id : ids(r.p("groupIds"))) {
                JsonObject g = b.find("patientGroups", "id", id);
                refuse(g == null || !s(g, "doctorId").equals(s(p, "doctorId")), "分组不存在");
                groups.add(g.get("id"));
            }
            p.add("groups", groups);
            return null;
        });
        b.on(H + "/patient/remark/save", r -> {
            patient(r, r.p("patientId")).addProperty("remarkName", r.p("remarkName"));
            return null;
        });
        b.on(H + "/patient/consultCost/set", r -> {
            refuse(!r.p("consultCost").matches("\\d+(\\.\\d{1,2})?"), "请输入正确的费用");
            patient(r, r.p("patientId")).addProperty("consultCost", r.p("consultCost"));
            return null;
        });
        b.on(H + "/patient/group/add", r -> {
            refuse(r.p("groupName").trim().isEmpty(), "请输入分组名称");
            refuse(b.rows("patientGroups").stream().anyMatch(g -> s(g, "doctorId").equals(owner(r)) && s(g, "groupName").equals(r.p("groupName").trim())), "分组已存在");
            JsonObject g = obj("doctorId", owner(r), "groupName", r.p("groupName").trim());
            b.insert("patientGroups", g);
            return g;
        });
        b.on(H + "/patient/group/edit", r -> {
            refuse(r.p("groupName").trim().isEmpty(), "请输入分组名称");
            group(r).addProperty("groupName", r.p("groupName").trim());
            return null;
        });
        b.on(H + "/patient/group/delete", r -> {
            JsonObject g = group(r);
            b.delete("patientGroups", g);
            b.rows("patients").forEach(p -> p.getAsJsonArray("groups").remove(g.get("id")));
            return null;
        });
        b.on(H + "/patient/project/abcList", r -> {
            JsonObject project = project(r, r.p("projectId"));
            return abc(list("patients", p -> s(p, "doctorId").equals(owner(r))
                    && b.rows("subjects").stream().noneMatch(x -> s(x, "projectId").equals(s(project, "id")) && s(x, "patientId").equals(s(p, "id"))), x -> x)).get("abcList");
        });
        // 群发：每天限 batchLimit 次；receiveType 1 全部、2 所选分组、3 所选分组以外、4 所选患者
        b.on(H + "/batch/message/count/num", this::batchCount);
        b.on(H + "/batch/message/send", r -> {
            refuse(n(batchCount(r), "lastNum") == 0, "今日群发次数已用完");
            int type = r.i("receiveType", 1);
            List<String> groups = ids(r.p("groupIds")), chosen = ids(r.p("patientIds"));
            Predicate<JsonObject> inGroups = p -> p.getAsJsonArray("groups").asList().stream().anyMatch(g -> groups.contains(g.getAsString()));
            List<JsonObject> to = list("patients", p -> s(p, "doctorId").equals(owner(r)) && (type == 1 || type == 2 && inGroups.test(p)
                    || type == 3 && !inGroups.test(p) || type == 4 && chosen.contains(s(p, "id"))), x -> x);
            refuse(to.isEmpty() || r.p("message").isEmpty(), "请选择收件人并填写内容");
            b.insert("batchMessages", obj("doctorId", owner(r), "time", now(), "message", r.p("message"), "bizId", r.p("bizId"),
                    "receiveType", type, "groupIds", String.join(",", groups), "chosenIds", String.join(",", chosen),
                    "patientIds", to.stream().map(p -> s(p, "id")).collect(Collectors.toList())));
            return batchCount(r);
        });
        // 群发记录，新的在前；recipients 为所选分组名或患者名，与 groupIds / patientIds 同序
        b.on(H + "/batch/message/history", r -> {
            JsonObject u = b.find("users", "doctorId", owner(r));
            List<JsonObject> list = list("batchMessages", m -> s(m, "doctorId").equals(owner(r)), m -> {
                JsonObject c = s(m, "message").startsWith("{") ? com.google.gson.JsonParser.parseString(s(m, "message")).getAsJsonObject() : new JsonObject();
                JsonObject edu = c.has("content") && c.get("content").isJsonObject() ? c.getAsJsonObject("content") : new JsonObject();
                boolean byGroup = n(m, "receiveType") == 2 || n(m, "receiveType") == 3;
                List<String> names = ids(s(m, byGroup ? "groupIds" : "chosenIds")).stream()
                        .map(id -> s(b.find(byGroup ? "patientGroups" : "patients", "id", id), byGroup ? "groupName" : "name")).collect(Collectors.toList());
                return obj("id", s(m, "id"), "content", s(edu, "text"), "createdAt", s(m, "time"), "date", s(m, "time").substring(0, 10),
                        "name", s(u, "name"), "department", s(u, "department"), "hospital", s(u, "hospital"), "title", title(u),
                        "receiveType", s(m, "receiveType"), "recipients", String.join(",", names), "patientIds", s(m, "chosenIds"),
                        "groupIds", s(m, "groupIds"), "eduId", s(edu, "eduId"), "eduTitle", s(edu, "eduTitle"), "eduUrl", s(edu, "eduUrl"));
            });
            list.sort(Comparator.comparing((JsonObject x) -> n(x, "id")).reversed());
            return page(r, list);
        });
        // 随访、问卷
        b.on(H + "/visit/option", r -> b.store().get("visitOptions"));
        b.on(H + "/visit/patient/list", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            return list("visits", v -> s(v, "patientId").equals(s(p, "id")), this::visitView);
        });
        b.on(H + "/visit/add", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            for (String date : ids(r.p("dates"))) {
                b.insert("visits", obj("doctorId", s(p, "doctorId"), "patientId", p.get("id"), "type", 1, "date", date,
                        "visitStatus", 1, "qaIds", "", "medicalAdvice", "", "suggestion", ""));
            }
            return null;
        });
        b.on(H + "/visit/qa/add", r -> sendQa(r, patient(r, r.p("patientId")), r.p("qaIds"), r.p("date")));
        b.on(H + "/qa/send", r -> sendQa(r, patient(r, r.p("patientId")), r.p("qaId"), today()));
        b.on(H + "/visit/patient/qa", r -> sendQa(r, patient(r, r.p("patientId")), r.p("qaIds"), r.p("dates")));
        b.on(H + "/visit/batch/qa", r -> {
            List<JsonObject> patients = ids(r.p("patientIds")).stream().map(id -> patient(r, id)).collect(Collectors.toList());
            refuse(patients.isEmpty(), "请选择患者");
            patients.forEach(p -> sendQa(r, p, r.p("qaIds"), r.p("date")));
            return null;
        });
        b.on(H + "/visit/patient/qa/list", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            List<JsonObject> list = new ArrayList<>();
            list("visits", v -> s(v, "patientId").equals(s(p, "id")) && s(v, "projectId").equals(r.p("projectId")), v -> v).forEach(v -> ids(s(v, "qaIds")).forEach(q -> {
                JsonObject qa = b.find("questionnaires", "id", q);
                list.add(obj("qaId", qa.get("id"), "qaName", s(qa, "name"), "qaRecordId", v.get("id"), "sendTime", s(v, "date"),
                        "status", n(v, "visitStatus") == 3 ? 1 : 0, "viewUrl", s(qa, "url")));
            }));
            return list;
        });
        b.on(H + "/visit/qa/history", r -> {
            project(r, r.p("projectId"));
            JsonObject qa = b.find("questionnaires", "id", r.p("qaId"));
            return list("visits", v -> s(v, "projectId").equals(r.p("projectId")) && ids(s(v, "qaIds")).contains(r.p("qaId")) && s(v, "doctorId").equals(owner(r)), v -> {
                JsonObject u = b.find("users", "doctorId", s(v, "doctorId"));
                return obj("qaId", r.p("qaId"), "qaName", s(qa, "name"), "date", s(v, "date"), "medicalAdvice", s(v, "medicalAdvice"), "count", 1,
                        "patientId", s(v, "patientId"), "patientName", s(b.find("patients", "id", s(v, "patientId")), "name"),
                        "doctorName", s(u, "name"), "doctorDept", s(u, "department"));
            });
        });
        b.on(H + "/visit/setRevisit", r -> {
            JsonObject v = b.find("visits", "id", r.p("drVisitRecordId"));
            refuse(v == null || !s(v, "doctorId").equals(owner(r)), "随访记录不存在");
            refuse(n(visitView(v), "visitStatus") != 1, "该随访已处理");
            v.addProperty("visitStatus", r.i("visitStatus", 0) == 1 ? 3 : 4);
            v.addProperty("suggestion", r.p("suggestion"));
            return null;
        });
        b.on(H + "/visit/details*", r -> {
            JsonObject v = b.find("visits", "id", r.tail);
            refuse(v == null || !s(v, "doctorId").equals(owner(r)), "随访记录不存在");
            JsonObject d = visitView(v);
            d.addProperty("patientName", s(b.find("patients", "id", s(v, "patientId")), "name"));
            d.addProperty("date", s(v, "date"));
            d.add("qas", array(list("questionnaires", q -> ids(s(v, "qaIds")).contains(s(q, "id")), q -> obj("qaName", s(q, "name"), "url", s(q, "url")))));
            return d;
        });
        b.on(H + "/visit/today", r -> page(r, list("visits", v -> s(v, "doctorId").equals(owner(r)) && s(v, "date").equals(today()), v -> {
            JsonObject p = patientView(b.find("patients", "id", s(v, "patientId")));
            return obj("visitId", v.get("id"), "visitStatus", n(visitView(v), "visitStatus"), "patientName", s(p, "name"),
                    "patientHeadUrl", s(p, "patientIcon"), "age", p.get("age"), "gender", p.get("gender"), "myGroup", p.get("myGroup"), "projects", p.get("projects"));
        })));
        b.on(H + "/visit/month", r -> {
            String[] ym = r.p("month").split("-");
            String prefix = ym.length < 2 ? "?" : String.format("%s-%02d-", ym[0], Integer.parseInt(ym[1]));
            Map<Integer, List<JsonObject>> days = new TreeMap<>();
            list("visits", v -> s(v, "doctorId").equals(owner(r)) && s(v, "date").startsWith(prefix), v -> v)
                    .forEach(v -> days.computeIfAbsent(Integer.parseInt(s(v, "date").substring(8, 10)), d -> new ArrayList<>()).add(visitView(v)));
            // 日按文字给（app 用 Integer.valueOf 读）
            return days.entrySet().stream().map(e -> obj("day", String.valueOf(e.getKey()), "list", e.getValue())).collect(Collectors.toList());
        });
        b.on(H + "/qa/group", r -> b.store().get("qaGroups"));
        b.on(H + "/qa/search", r -> list("questionnaires", q -> (r.p("groupId").isEmpty() || r.p("groupId").equals(s(q, "groupId")))
                && s(q, "name").contains(r.p("name")), q -> obj("id", q.get("id"), "name", s(q, "name"))));
        b.on(H + "/qa/details", r -> {
            JsonObject q = b.find("questionnaires", "id", r.p("id"));
            refuse(q == null, "问卷不存在");
            List<JsonObject> sent = list("visits", v -> s(v, "doctorId").equals(owner(r)) && ids(s(v, "qaIds")).contains(s(q, "id")), x -> x);
            long done = sent.stream().filter(v -> n(v, "visitStatus") == 3).count();
            return obj("id", q.get("id"), "name", s(q, "name"), "url", s(q, "url"),
                    "totalNumber", sent.size(), "filledNumber", done, "notFilledNumber", sent.size() - done);
        });
        b.on(H + "/qa/result", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            JsonObject a = b.rows("qaAnswers").stream().filter(x -> s(x, "patientId").equals(s(p, "id")) && s(x, "qaId").equals(r.p("qaId"))).findFirst().orElse(null);
            return a == null ? null : obj("qaList", a.get("qaList"));
        });
        b.on(H + "/visit/qa/count", r -> {
            project(r, r.p("projectId"));
            List<JsonObject> sent = list("visits", v -> s(v, "projectId").equals(r.p("projectId")) && ids(s(v, "qaIds")).contains(r.p("qaId")), x -> x);
            long done = sent.stream().filter(v -> n(v, "visitStatus") == 3).count();
            return obj("projectId", r.p("projectId"), "totalCount", sent.size(), "completeCount", done, "inCompleteCount", sent.size() - done,
                    "totalNumber", sent.size(), "filledNumber", done, "notFilledNumber", sent.size() - done,
                    "url", s(b.find("questionnaires", "id", r.p("qaId")), "url"));
        });
        // 项目随访可用的问卷（项目的 qaIds）
        b.on(PC + "/project/qa/list", r -> {
            JsonArray qa = project(r, r.p("projectId")).getAsJsonArray("qaIds");
            return map("list", list("questionnaires", q -> qa != null && qa.contains(q.get("id")),
                    q -> obj("qaId", s(q, "id"), "qaName", s(q, "name"), "choose", false)));
        });
        // 科研项目
        b.on(R + "/project/list", r -> {
            String doctor = r.p("doctorId").isEmpty() ? me(r) : assisted(r, r.p("doctorId"));
            return page(r, list("researchProjects", p -> p.getAsJsonArray("doctors").contains(new JsonPrimitive(doctor)), p -> projectView(p, doctor)));
        });
        b.on(R + "/project/save", r -> {
            for (String f : new String[]{"name", "description", "targetCount", "cycleCount"}) {
                refuse(r.p(f).isEmpty(), "请填写" + f);
            }
            JsonObject p = obj("name", r.p("name"), "description", r.p("description"), "targetCount", r.i("targetCount", 0),
                    "cycleCount", r.p("cycleCount"), "cycleUnit", r.p("cycleUnit"), "status", 1, "createdBy", me(r), "createdAt", now(),
                    "doctors", Arrays.asList(me(r)), "pdfName", "", "pdfUrl", "");
            b.insert("researchProjects", p);
            p.addProperty("number", "KY" + now().substring(0, 4) + String.format("%03d", n(p, "id")));
            return projectView(p, me(r));
        });
        b.on(R + "/project/info", r -> projectView(project(r, r.p("projectId")), owner(r)));
        b.on(R + "/project/overview/detail*", r -> {
            JsonObject p = projectView(project(r, r.tail), owner(r));
            List<JsonObject> overview = new ArrayList<>();
            String[][] rows = {{"项目名称", "name"}, {"项目编号", "number"}, {"项目负责人", "createdBy"}, {"项目周期", "cycle"}, {"目标人数", "targetCount"}, {"项目介绍", "description"}};
            for (String[] row : rows) {
                overview.add(obj("label", row[0], "content", s(p, row[1])));
            }
            return obj("pdfName", s(p, "pdfName"), "pdfUrl", s(p, "pdfUrl"), "overview", overview);
        });
        b.on(R + "/project/doctor/list", r -> {
            JsonArray doctors = project(r, r.p("projectId")).getAsJsonArray("doctors");
            return page(r, list("users", u -> doctors.contains(u.get("doctorId")), u -> obj("doctorId", s(u, "doctorId"), "name", s(u, "name"),
                    "headUrl", s(u, "portrait"), "title", title(u), "hospital", s(u, "hospital"), "department", s(u, "department"))));
        });
        b.on(R + "/project/doctor/add", r -> {
            JsonObject p = b.find("researchProjects", "id", r.p("projectId"));
            refuse(p == null || n(p, "status") != 2 || !p.getAsJsonArray("doctors").contains(new JsonPrimitive(r.p("inviter"))), "邀请已失效");
            refuse(p.getAsJsonArray("doctors").contains(new JsonPrimitive(me(r))), "您已加入该项目");
            p.getAsJsonArray("doctors").add(me(r));
            return null;
        });
        b.on(R + "/project/patient/add", r -> {
            JsonObject project = project(r, r.p("projectId"));
            for (String id : ids(r.p("patients").replaceAll("[\\[\\]\"]", ""))) {
                JsonObject p = patient(r, id);
                b.insert("subjects", obj("projectId", project.get("id"), "patientId", p.get("id"), "doctorId", s(p, "doctorId"),
                        "status", 1, "stage", 1, "applyTime", now(), "auditTime", ""));
            }
            return null;
        });
        b.on(R + "/project/patient/audit/list", r -> {
            int status = r.i("status", 0);
            return page(r, subjects(r, x -> status == 0 || n(x, "status") == status));
        });
        b.on(R + "/project/patient/testedList", r -> {
            int stage = r.i("stage", 0);
            return page(r, subjects(r, x -> n(x, "status") == 2 && (stage == 0 || n(x, "stage") == stage)));
        });
        b.on(R + "/project/patient/audit/detail", r -> subjectView(subject(r)));
        b.on(R + "/project/patient/audit", r -> {
            JsonObject x = subject(r);
            refuse(n(x, "status") != 1, "该患者已审核");
            refuse(r.i("status", 0) != 2 && r.i("status", 0) != 3, "审核结果无效");
            x.addProperty("status", r.i("status", 0));
            x.addProperty("auditTime", now());
            return null;
        });
        b.on(H + "/project/count/mine", r -> list("researchProjects", p -> p.getAsJsonArray("doctors").contains(new JsonPrimitive(me(r))), p -> {
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
            List<JsonObject> in = list("subjects", x -> s(x, "projectId").equals(s(p, "id")), x -> x);
            Function<Predicate<JsonObject>, Long> count = f -> in.stream().filter(f).count();
            Predicate<JsonObject> passed = x -> n(x, "status") == 2, mine = x -> s(x, "doctorId").equals(me(r)), lastDay = x -> s(x, "auditTime").startsWith(yesterday);
            long attended = count.apply(passed);
            return obj("projectId", s(p, "id"), "projectName", s(p, "name"), "doctorId", me(r), "role", me(r).equals(s(p, "createdBy")) ? 1 : 2,
                    "totalCount", n(p, "targetCount"), "attendedCount", attended, "percentage", n(p, "targetCount") == 0 ? 0 : (double) attended / n(p, "targetCount"),
                    "samplesCount", in.size(), "yesterdayAttendedCount", count.apply(passed.and(lastDay)), "myAttendedCount", count.apply(passed.and(mine)),
                    "myPassCount", count.apply(passed.and(mine)), "myAuditingCount", count.apply(mine.and(x -> n(x, "status") == 1)),
                    "myYesterdayAttendedCount", count.apply(passed.and(mine).and(lastDay)));
        }));
        // 受试者 CRF：/project/crf/stage/<recordId>/<1 筛选|2 随访|3 跟踪>
        b.on(R + "/project/crf/stage*", r -> {
            String[] parts = r.tail.split("/");
            r.params.put("recordId", parts[0]);
            JsonObject x = subject(r);
            String stage = parts.length > 1 ? parts[1] : "";
            return list("crfStages", c -> s(c, "projectId").equals(s(x, "projectId")) && s(c, "stage").equals(stage), c -> {
                JsonObject v = c.deepCopy();
                v.getAsJsonArray("forms").forEach(f -> {
                    f.getAsJsonObject().addProperty("businessId", s(x, "id"));
                    f.getAsJsonObject().addProperty("status", 1);
                });
                return v;
            });
        });
        b.on(R + "/crf/filter/status/save", r -> {
            JsonObject x = subject(r);
            refuse(r.i("status", 0) != 1 && r.i("status", 0) != 2, "筛选结果无效");
            x.addProperty("filterStatus", r.i("status", 0));
            x.addProperty("stage", r.i("status", 0) == 1 ? 2 : 3);
            return filterText(x);
        });
        b.on(R + "/crf/filter/status", r -> {
            JsonObject x = subject(r);
            return obj("filterStatus", s(x, "filterStatus"), "filterContent", filterText(x));
        });
        // 项目群聊：消息按项目存，sendTime 为毫秒；历史取 lastTime 之前的 num 条
        b.on(R + "/project/chat", r -> {
            project(r, r.p("projectId"));
            refuse(!r.p("message").trim().startsWith("{"), "消息内容无效");
            JsonObject m = com.google.gson.JsonParser.parseString(r.p("message")).getAsJsonObject();
            long time = System.currentTimeMillis();
            m.add("biz", obj("id", r.p("projectId"), "type", "1", "member", ""));
            m.add("from", obj("id", me(r), "type", "1"));
            m.addProperty("sendTime", time);
            b.insert("groupMessages", m);
            return obj("id", m.get("id"), "sendTime", time, "sessionId", "", "beginTime", "", "endTime", "");
        });
        b.on(C + "/project/chat/history", r -> {
            project(r, r.p("projectId"));
            long before = r.p("lastTime").matches("\\d+") ? Long.parseLong(r.p("lastTime")) : Long.MAX_VALUE;
            List<JsonObject> all = list("groupMessages", m -> s(m.getAsJsonObject("biz"), "id").equals(r.p("projectId"))
                    && m.get("sendTime").getAsLong() < before, m -> m);
            // 最新的在前（app 收到后倒过来接在列表上方）
            all.sort(Comparator.comparing((JsonObject m) -> m.get("sendTime").getAsLong()).reversed());
            return obj("baseUrl", "", "result", all.subList(0, Math.min(all.size(), Math.max(1, r.i("num", 20)))));
        });
        // 群聊传 projectId，单聊传 patientId
        b.on(C + "/batchChat/media/upload", r -> {
            if (r.p("projectId").isEmpty()) {
                patient(r, r.p("patientId"));
            } else {
                project(r, r.p("projectId"));
            }
            return b.saveFile(r, file(r, "file"));
        });
        // 我的
        b.on(H + "/user/center", r -> {
            JsonObject u = r.user, x = ext(u);
            return obj("name", s(u, "name"), "headerImageUrl", s(u, "portrait"), "status", s(x, "authStatus"), "title", title(u),
                    "titleRecord", n(u, "titleId"), "primeDays", primeDays(u), "primeStatus", primeDays(u) > 0 ? "1" : "0",
                    "recordStatus", s(x, "authStatus"), "recordable", "1".equals(s(x, "authStatus")) ? "1" : "0", "idCardStatus", "0",
                    "isPublic", "0", "showPoint", "0", "taxStatus", "0", "totalPoint", "0", "isConsentShow", "0");
        });
        b.on(H + "/user/authData", r -> {
            JsonObject u = r.user, x = ext(u);
            return obj("doctorId", s(u, "doctorId"), "name", s(u, "name"), "avatar", s(u, "portrait"), "department", s(u, "department"),
                    "title", title(u), "status", s(x, "authStatus"), "emcard", s(x, "qualification"), "failReason", "",
                    "uploadStatus", s(x, "qualification").isEmpty() ? "0" : "1", "bankStatus", "0",
                    "medicalLicense", obj("licenseNumber", s(x, "licenseNumber"), "urls", x.has("licenseUrls") ? x.get("licenseUrls") : new JsonArray()));
        });
        b.on(H + "/user/detail", r -> {
            JsonObject u = r.user, x = ext(u);
            return obj("doctorId", s(u, "doctorId"), "name", s(u, "name"), "phone", s(u, "phone"), "gender", s(x, "gender"), "age", s(x, "age"),
                    "hospital", s(u, "hospital"), "hospitalId", s(x, "hospitalId"), "cityId", s(x, "cityId"), "department", s(u, "department"),
                    "departmentId", s(x, "departmentId"), "title", title(u), "titleId", s(u, "titleId"), "expertise", s(x, "expertise"),
                    "introduction", s(x, "introduction"), "status", s(x, "authStatus"), "failReason", "", "uploadStatus", s(x, "qualification").isEmpty() ? "0" : "1");
        });
        b.on(H + "/user/departmentAndTitle", r -> {
            List<JsonObject> titles = new ArrayList<>();
            for (int i = 0; i < TITLES.length; i++) {
                titles.add(obj("titleId", i, "titleName", TITLES[i]));
            }
            return obj("departmentList", b.store().get("departments"), "titleList", titles);
        });
        b.on(H + "/user/saveBase", r -> {
            refuse(r.p("name").isEmpty() || r.p("hospitalName").isEmpty(), "请填写姓名和医院");
            JsonObject u = r.user, x = ext(u);
            u.addProperty("name", r.p("name"));
            u.addProperty("hospital", r.p("hospitalName"));
            if (!r.p("titleId").isEmpty()) {
                u.addProperty("titleId", r.i("titleId", n(u, "titleId")));
            }
            x.addProperty("gender", "0".equals(r.p("gender")) ? "女" : "男");
            for (String f : new String[]{"age", "cityId", "hospitalId", "departmentId", "expertise"}) {
                x.addProperty(f, r.p(f));
            }
            return null;
        });
        b.on(H + "/doctorLicence/uploadAvatar", r -> {
            r.user.addProperty("portrait", b.saveFile(r, file(r, "avatar")));
            return obj("avatar", s(r.user, "portrait"));
        });
        b.on(H + "/doctorLicence/uploadQc", r -> {
            JsonObject x = ext(r.user);
            r.user.addProperty("portrait", b.saveFile(r, file(r, "avatar")));
            x.addProperty("qualification", b.saveFile(r, file(r, "qualification")));
            x.addProperty("authStatus", "0");
            return null;
        });
        b.on(H + "/doctorLicence/passQc", r -> {
            ext(r.user).addProperty("passQc", true);
            return null;
        });
        b.on(H + "/user/feedback", r -> {
            refuse(r.p("feedBack").isEmpty(), "请输入反馈内容");
            b.insert("feedbacks", obj("doctorId", me(r), "content", r.p("feedBack"), "time", now()));
            return null;
        });
        b.on(H + "/prime/info", r -> obj("name", s(r.user, "name"), "days", primeDays(r.user), "outDate", s(ext(r.user), "primeOutDate")));
        b.on(H + "/prime/set", r -> b.store().get("primeSets"));
        // 下单（未支付）：channelType 1 微信（App 拉起微信支付的参数），2 支付宝（订单串）。支付平台的到账通知不在这里，订单一直未支付
        b.on(H + "/prime/pay", r -> {
            JsonObject set = list("primeSets", x -> s(x, "type").equals(r.p("primeType")), x -> x).stream().findFirst().orElse(null);
            refuse(set == null, "会员类目不存在");
            refuse(!r.p("channelType").matches("[12]"), "不支持的支付方式");
            String no = String.format("P%d%04d", System.currentTimeMillis(), RANDOM.nextInt(10000));
            b.insert("primeOrders", obj("orderNo", no, "doctorId", me(r), "primeType", s(set, "type"), "price", n(set, "price"),
                    "channelType", r.p("channelType"), "status", "unpaid", "time", now()));
            if ("2".equals(r.p("channelType"))) {
                // Alipay's app-pay SDK expects a complete order string that carries app_id,
                // method, biz_content, a sign and the other signed fields. This stub returns only
                // out_trade_no, total_amount and subject, unsigned. The app can pass this string
                // to the SDK, but Alipay will not accept it as a real order.
                return obj("body", "out_trade_no=" + no + "&total_amount=" + n(set, "price") / 100.0 + "&subject=" + s(set, "desc"));
            }
            JsonObject wx = b.store().getAsJsonObject("wxPay");
            String nonce = Long.toHexString(RANDOM.nextLong()), time = String.valueOf(System.currentTimeMillis() / 1000);
            // With WeChat Pay, the prepayId has to come from WeChat's unified-order API. This stub
            // builds its own from "wx" and the local order number. The paySign that follows is
            // computed as WeChat specifies, but WeChat does not know this prepayId, so it would
            // refuse the payment request.
            String prepay = "wx" + no;
            return obj("appId", s(wx, "appId"), "partnerId", s(wx, "partnerId"), "prepayId", prepay, "nonceStr", nonce,
                    "timeStamp", time, "package", "Sign=WXPay", "paySign", StackA.md5("appid=" + s(wx, "appId") + "&noncestr=" + nonce
                            + "&package=Sign=WXPay&partnerid=" + s(wx, "partnerId") + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + s(wx, "key")).toUpperCase());
        });
        b.on(H + "/prime/ticket", r -> {
            JsonObject t = b.find("primeTickets", "ticketSn", r.p("ticketSn"));
            refuse(t == null || !s(t, "usedBy").isEmpty(), "卡号无效或已使用");
            java.time.LocalDate from = primeDays(r.user) > 0 ? java.time.LocalDate.parse(s(ext(r.user), "primeOutDate")) : java.time.LocalDate.now();
            ext(r.user).addProperty("primeOutDate", from.plusDays(n(t, "days")).toString());
            t.addProperty("usedBy", me(r));
            return null;
        });
        // 助手
        b.on(H + "/assistant/list", r -> list("assistants", a -> s(a, "doctorId").equals(me(r)), a -> obj("assistantId", s(a, "assistantId"),
                "doctorId", s(a, "doctorId"), "applyTime", s(a, "applyTime"), "isFirstAssistant", a.get("isFirstAssistant"), "isShareDoctorPrime", false,
                "assistantName", s(b.find("users", "doctorId", s(a, "assistantId")), "name"))));
        b.on(H + "/assistant/assistDoctors", r -> list("assistants", a -> s(a, "assistantId").equals(me(r)), a -> {
            JsonObject u = b.find("users", "doctorId", s(a, "doctorId"));
            return obj("doctorId", s(u, "doctorId"), "doctorName", s(u, "name"), "department", s(u, "department"),
                    "headImgUrl", s(u, "portrait"), "hospital", s(u, "hospital"), "title", title(u));
        }));
        b.on(H + "/assistant/apply", r -> {
            JsonObject doctor = b.find("users", "doctorId", r.p("doctorId"));
            refuse(doctor == null || doctor == r.user, "医生不存在");
            refuse(assistant(s(doctor, "doctorId"), me(r)) != null, "您已是该医生的助手");
            b.insert("assistants", obj("doctorId", s(doctor, "doctorId"), "assistantId", me(r), "isFirstAssistant", 0, "applyTime", now()));
            return null;
        });
        b.on(H + "/assistant/cancel", this::cancelAssistant);
        b.on(H + "/assistant/cancelFirst", this::cancelAssistant);
        b.on(H + "/assistant/confirmFirst", r -> {
            JsonObject a = assistant(me(r), r.p("assistantId"));
            refuse(a == null, "助手不存在");
            list("assistants", x -> s(x, "doctorId").equals(me(r)), x -> x).forEach(x -> x.addProperty("isFirstAssistant", 0));
            a.addProperty("isFirstAssistant", 1);
            return null;
        });
        // 病历、检查单
        // 病历、模板的 id 按文字给（app 用文字保存）
        b.on(R + "/emr/app/template", r -> page(r, list("emrTemplates", t -> true, t -> obj("id", s(t, "id"), "name", s(t, "name")))));
        b.on(R + "/emr/record/list", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            return page(r, list("emrRecords", x -> s(x, "patientId").equals(s(p, "id")), x -> obj("id", s(x, "id"),
                    "name", s(b.find("emrTemplates", "id", s(x, "templateId")), "name"), "createTime", s(x, "createTime"))));
        });
        b.on(R + "/examine/list", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            return page(r, list("examines", x -> s(x, "patientId").equals(s(p, "id")), x -> {
                JsonObject v = x.deepCopy();
                v.remove("recognition");
                return v;
            }));
        });
        b.on(R + "/examine/file*", r -> {
            String[] parts = r.tail.split("/");
            JsonObject x = b.find("examines", "id", parts[0]);
            JsonObject p = x == null ? null : patient(r, s(x, "patientId"));
            JsonElement file = x == null ? null : x.getAsJsonArray("file").asList().stream().filter(f -> parts.length > 1 && s(f.getAsJsonObject(), "id").equals(parts[1])).findFirst().orElse(null);
            refuse(file == null, "检查单不存在");
            JsonObject v = x.getAsJsonObject("recognition").deepCopy();
            v.addProperty("name", s(p, "name"));
            v.add("gender", p.get("gender"));
            v.addProperty("age", s(p, "age"));
            v.addProperty("date", s(x, "examineDate"));
            v.addProperty("typeName", s(x, "title"));
            v.addProperty("url", s(file.getAsJsonObject(), "url"));
            return v;
        });
        b.on(R + "/examine/add", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            refuse(r.p("title").isEmpty() || r.p("examineDate").isEmpty(), "请填写检查单名称和检查日期");
            JsonArray files = new JsonArray();
            files.add(obj("id", 1, "url", b.saveFile(r, file(r, "file"))));
            JsonObject x = obj("patientId", p.get("id"), "title", r.p("title"), "examineDate", r.p("examineDate"), "uploadDate", now(),
                    "source", 1, "file", files, "recognition", obj("hospitalName", "", "labordItems", new JsonArray()));
            b.insert("examines", x);
            return null;
        });
        // 检测报告：按患者（report/list）或按患者姓名（report/search，只查自己的患者）
        b.on(R + "/report/list", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            return list("patientReports", x -> s(x, "patientId").equals(s(p, "id")), x -> reportView(x, p));
        });
        b.on(R + "/report/search", r -> {
            refuse(r.p("patientName").trim().isEmpty(), "请输入患者姓名");
            List<JsonObject> out = new ArrayList<>();
            list("patients", p -> s(p, "doctorId").equals(owner(r)) && s(p, "name").contains(r.p("patientName").trim()), p -> p)
                    .forEach(p -> out.addAll(list("patientReports", x -> s(x, "patientId").equals(s(p, "id")), x -> reportView(x, p))));
            return out;
        });
        b.on(R + "/emr/record/init*", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            JsonObject t = b.find("emrTemplates", "id", r.tail);
            refuse(t == null, "病历模板不存在");
            // 同一模板还没完成的病历继续填写（页面每次回到前台都会再调用），否则新建
            JsonObject x = b.rows("emrRecords").stream().filter(e -> s(e, "patientId").equals(s(p, "id"))
                    && s(e, "templateId").equals(s(t, "id")) && "false".equals(s(e, "completed"))).findFirst().orElse(null);
            if (x == null) {
                b.insert("emrRecords", x = obj("patientId", p.get("id"), "templateId", t.get("id"), "createTime", now(), "completed", false));
            }
            return recordView(x);
        });
        b.on(R + "/emr/record/detail*", r -> recordView(record(r)));
        b.on(R + "/emr/record/result", r -> {
            r.tail = r.p("id");
            JsonObject x = record(r);
            return obj("formName", s(b.find("emrTemplates", "id", s(x, "templateId")), "name"),
                    "qaList", x.has("answers") ? x.get("answers") : new JsonArray());
        });
        b.on(R + "/emr/record/complete*", r -> {
            record(r).addProperty("completed", true);
            return null;
        });
    }

    // ---- 首页 ----

    private Object baseInfo(Backend.Req r) {
        JsonObject u = r.user, x = ext(u);
        List<JsonObject> notices = notices(r);
        JsonObject v = obj("doctorId", s(u, "doctorId"), "name", s(u, "name"), "headerImageUrl", s(u, "portrait"),
                "departmentId", s(x, "departmentId"), "departmentName", s(u, "department"), "hospitalName", s(u, "hospital"),
                "status", s(x, "authStatus"), "recordStatus", s(x, "authStatus"), "ispublic", "0", "forceAuditFlag", "0",
                "passQcFalg", "true".equals(s(x, "passQc")) ? "1" : "0", "primePayFlag", primeDays(u) > 0 ? "1" : "0",
                "banner", list("banners", e -> true, e -> obj("imageUrl", s(e, "img"), "targetUrl", s(e, "url"), "versionCode", s(e, "id"))),
                "layer", new JsonArray());
        if (!notices.isEmpty()) {
            JsonObject last = notices.get(0);
            long time = 0;
            try {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(last, "sysTime")).getTime();
            } catch (java.text.ParseException ignored) {
                // 时间格式不对时按 0 计
            }
            v.add("lateTitle", obj("name", "系统通知", "title", s(last, "content"), "linkurl", "", "logo", "", "noticetype", "4", "sendtime", time));
        }
        return v;
    }

    private JsonObject batchCount(Backend.Req r) {
        int limit = b.store().get("batchLimit").getAsInt();
        long used = b.rows("batchMessages").stream().filter(x -> s(x, "doctorId").equals(owner(r)) && s(x, "time").startsWith(today())).count();
        return obj("totalNum", limit, "lastNum", Math.max(0, limit - used), "currentTime", now());
    }

    /** The caller's notices (and those to everyone), newest first. */
    private List<JsonObject> notices(Backend.Req r) {
        List<JsonObject> list = list("notices", x -> s(x, "doctorId").isEmpty() || s(x, "doctorId").equals(me(r)),
                x -> obj("id", x.get("id"), "content", s(x, "content"), "sysTime", s(x, "sysTime")));
        list.sort(Comparator.comparing((JsonObject x) -> s(x, "sysTime")).reversed());
        return list;
    }

    // ---- 医生、助手 ----

    /** Uses up phone's SMS code for actionType (valid 5 minutes). */
    private void useCode(String phone, String type, String code) {
        JsonObject c = b.find("smsCodes", "phone", phone);
        refuse(c == null || !type.equals(s(c, "type")) || !s(c, "code").equals(code)
                || System.currentTimeMillis() - millis(s(c, "time")) > 5 * 60 * 1000, "验证码错误");
        b.delete("smsCodes", c);
    }

    private static long millis(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String me(Backend.Req r) {
        return s(r.user, "doctorId");
    }

    /** Stack B's own profile fields of an account (gender, age, auth status, membership ...). */
    private static JsonObject ext(JsonObject u) {
        if (!u.has("b")) {
            u.add("b", obj("authStatus", "4"));
        }
        return u.getAsJsonObject("b");
    }

    private static String title(JsonObject u) {
        int t = n(u, "titleId");
        return u == null || t < 0 || t >= TITLES.length ? "" : TITLES[t];
    }

    private static long primeDays(JsonObject u) {
        String out = s(ext(u), "primeOutDate");
        return out.isEmpty() ? 0 : Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(out)));
    }

    private JsonObject assistant(String doctorId, String assistantId) {
        return b.rows("assistants").stream().filter(a -> s(a, "doctorId").equals(doctorId) && s(a, "assistantId").equals(assistantId)).findFirst().orElse(null);
    }

    /** The doctor acted for: the caller, or in assistant mode the doctor he assists. */
    private String owner(Backend.Req r) {
        return r.p("assistDoctorId").isEmpty() ? me(r) : assisted(r, r.p("assistDoctorId"));
    }

    private String assisted(Backend.Req r, String doctorId) {
        refuse(!doctorId.equals(me(r)) && assistant(doctorId, me(r)) == null, "您不是该医生的助手");
        return doctorId;
    }

    private Object cancelAssistant(Backend.Req r) {
        JsonObject a = assistant(me(r), r.p("assistantId"));
        refuse(a == null, "助手不存在");
        b.delete("assistants", a);
        return null;
    }

    // ---- 处方推荐（/recom-api）：药品目录、用法、诊断、开处方 ----
    // 处方 status：saved 已保存未发送，sent 已发送给患者。电子签名：医生行的 esignLink，没有时确认发送要带 force=true。

    private void recommend() {
        String M = "/recom-api/recom";
        b.on(M + "/medicine/class", r -> b.store().get("medicineClasses"));
        b.on(M + "/medicine/list", r -> list("drugs", d -> r.p("keyword").isEmpty() ? s(d, "classId").equals(r.p("classId"))
                : (s(d, "name") + s(d, "commonName")).contains(r.p("keyword")), StackB::drugView));
        b.on(M + "/medicine/searchHint", r -> {
            refuse(r.p("keyword").isEmpty(), "请输入关键字");
            return b.rows("drugs").stream().flatMap(d -> java.util.stream.Stream.of(s(d, "name"), s(d, "commonName")))
                    .filter(x -> x.contains(r.p("keyword"))).distinct().map(x -> obj("name", x)).collect(Collectors.toList());
        });
        b.on(M + "/usage/init", r -> {
            JsonObject v = b.store().getAsJsonObject("usageOptions").deepCopy();
            JsonObject d = drug(r.p("skuId"));
            for (String f : new String[]{"skuId", "dosageCount", "dosageCycle", "dosageCycleUnit", "eachDosageCount", "eachDoseUnit", "quantityUnit", "usageMethod", "usageTime", "packagSpec"}) {
                v.addProperty(f, s(d, f));
            }
            v.addProperty("dosageStr", "每" + s(d, "dosageCycle") + s(d, "dosageCycleUnit") + s(d, "dosageCount") + "次");
            return v;
        });
        b.on(M + "/diagnose/common", r -> {
            List<JsonObject> groups = new ArrayList<>();
            for (String sku : ids(r.p("skuIds"))) {
                JsonObject d = drug(sku);
                groups.add(obj("key", s(d, "name"), "voList", names(d.getAsJsonArray("diagnoses"))));
            }
            if (groups.isEmpty()) {
                groups.add(obj("key", "常用诊断", "voList", names(b.store().getAsJsonArray("diagnoses"))));
            }
            return obj("diagnoseDeleteTip", "", "objectionPopupTip", "", "standard", "", "list", groups);
        });
        b.on(M + "/diagnose/search", r -> {
            refuse(r.p("keyword").isEmpty(), "请输入关键字");
            List<JsonObject> all = new ArrayList<>();
            b.store().getAsJsonArray("diagnoses").forEach(e -> {
                if (e.getAsString().contains(r.p("keyword"))) {
                    all.add(obj("name", e.getAsString()));
                }
            });
            return page(r, all);
        });
        b.on(M + "/prescription/init", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            return obj("title", s(r.user, "hospital") + "处方笺", "serialNumber", "", "recomTime", System.currentTimeMillis(),
                    "patientName", s(p, "realName").isEmpty() ? s(p, "name") : s(p, "realName"), "patientGender", s(p, "gender"),
                    "patientAge", s(p, "age"), "patientAgeUnit", "岁", "doctorName", s(r.user, "name"), "departmentName", s(r.user, "department"),
                    "diagnosis", "", "items", new ArrayList<>());
        });
        b.on(M + "/save", r -> {
            JsonObject p = patient(r, r.p("patientId"));
            JsonArray items = com.google.gson.JsonParser.parseString(r.p("items").isEmpty() ? "[]" : r.p("items")).getAsJsonArray();
            refuse(items.size() == 0, "请添加药品");
            refuse(items.size() > 5, "药品不能超过5个");
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject d = drug(s(item, "skuId"));
                refuse(n(item, "quantity") <= 0, s(d, "name") + "的数量不正确");
            }
            JsonArray diagnosis = com.google.gson.JsonParser.parseString(r.p("diagnosis").isEmpty() ? "[]" : r.p("diagnosis")).getAsJsonArray();
            refuse(diagnosis.size() == 0, "请填写诊断");
            JsonObject x = obj("doctorId", me(r), "patientId", s(p, "id"), "status", "saved", "recomTime", now(),
                    "patientName", r.p("patientName"), "patientGender", r.p("patientGender"), "patientAge", r.p("patientAge"),
                    "patientAgeUnit", r.p("patientAgeUnit"), "diagnosis", diagnosis, "items", items, "originRecom", r.p("originRecom"));
            b.insert("recommends", x);
            x.addProperty("serialNumber", "RX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", n(x, "id")));
            return obj("recomId", s(x, "id"), "serialNumber", s(x, "serialNumber"), "esignLink", s(r.user, "esignLink"));
        });
        b.on(M + "/confirm", r -> {
            JsonObject x = b.find("recommends", "id", r.p("recomId"));
            refuse(x == null || !s(x, "doctorId").equals(me(r)), "处方不存在");
            refuse("sent".equals(s(x, "status")), "处方已发送");
            refuse(s(r.user, "esignLink").isEmpty() && !"true".equals(r.p("force")), "请先完成电子签名");
            x.addProperty("status", "sent");
            x.addProperty("sendTime", now());
            JsonObject session = b.rows("chatSessions").stream().filter(c -> s(c, "doctorId").equals(me(r)) && s(c, "patientId").equals(s(x, "patientId"))
                    && s(c, "endTime").isEmpty()).findFirst().orElse(null);
            return obj("sendTime", System.currentTimeMillis(), "messageId", "recom" + s(x, "id"), "checkingStatus", "0",
                    "sessionId", s(session, "sessionId"), "beginTime", session == null ? "" : String.valueOf(epoch(s(session, "beginTime"))),
                    "consultSourceType", "", "consultPayType", "", "recordId", s(x, "id"));
        });
        b.on(M + "/prescription/detail", r -> {
            JsonObject x = b.find("recommends", "id", r.p("recomId").isEmpty() ? r.p("recommendId") : r.p("recomId"));
            refuse(x == null || !s(x, "doctorId").equals(owner(r)), "处方不存在");
            JsonObject doctor = b.find("users", "doctorId", s(x, "doctorId"));
            List<JsonObject> meds = new ArrayList<>();
            for (JsonElement e : x.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject v = drugView(drug(s(item, "skuId")));
                for (String f : new String[]{"dosageCount", "dosageCycle", "dosageCycleUnit", "eachDosageCount", "eachDoseUnit", "quantityUnit", "usageMethod", "usageTime", "drugCycle", "drugCycleUnit", "backup", "quantity"}) {
                    v.addProperty(f, s(item, f));
                }
                v.addProperty("usages", s(item, "usage"));
                meds.add(v);
            }
            return obj("medicationList", meds, "diagnosis", x.get("diagnosis"), "diagnoseDeleteTip", "",
                    "prescription", obj("title", s(doctor, "hospital") + "处方笺", "serialNumber", s(x, "serialNumber"), "recomTime", epoch(s(x, "recomTime")),
                            "patientName", s(x, "patientName"), "patientGender", s(x, "patientGender"), "patientAge", s(x, "patientAge"),
                            "patientAgeUnit", s(x, "patientAgeUnit"), "doctorName", s(doctor, "name"), "departmentName", s(doctor, "department"),
                            "pharmacistName", "", "expireDesc", "", "originRecom", s(x, "originRecom")));
        });
        // 库存：每个 skuId 按顺序回一行，数量超过库存为库存不足
        b.on(H + "/inventory/info", r -> {
            patient(r, r.p("patientId"));
            List<String> skus = ids(r.p("skuIds")), nums = ids(r.p("nums"));
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < skus.size(); i++) {
                JsonObject d = drug(skus.get(i));
                int num = i < nums.size() ? (int) Double.parseDouble(nums.get(i)) : 1;
                out.add(obj("skuId", skus.get(i), "stockNum", s(d, "stock"), "isShort", num > n(d, "stock") ? "1" : "0",
                        "sale", "1".equals(s(d, "status")), "isPresell", "0", "presellInfo", "", "islimit", "0",
                        "patientLimitInfo", "", "skuLimitInfo", "", "sixtyDosage", 0, "dosageMonth", 0, "dosageWeek", 0));
            }
            return out;
        });
    }

    // 随访列表（getTuijianUrl("")）：医生已发送的处方，新的在前。用药周期按数量、包装和用法算出天数，
    // 停药日期在 7 天内或已过时 flag 为 true（提醒）。分页的数字都以文字给出（app 用 Integer.valueOf 读）。
    private void revisitList() {
        b.on("/recom-api", r -> {
            List<JsonObject> all = new ArrayList<>();
            b.rows("recommends").stream().filter(x -> s(x, "doctorId").equals(owner(r)) && "sent".equals(s(x, "status")))
                    .sorted(Comparator.comparing((JsonObject x) -> s(x, "sendTime").isEmpty() ? s(x, "recomTime") : s(x, "sendTime")).reversed())
                    .forEach(x -> all.add(revisit(x)));
            int num = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("num", 10)), from = Math.min(all.size(), (num - 1) * size);
            List<JsonObject> rows = all.subList(from, Math.min(all.size(), from + size));
            int pages = (all.size() + size - 1) / size;
            return obj("first", String.valueOf(from + 1), "hasNext", String.valueOf(num < pages), "hasPre", String.valueOf(num > 1),
                    "nextPage", String.valueOf(num < pages ? num + 1 : num), "numOfElements", String.valueOf(rows.size()), "offset", String.valueOf(from),
                    "order", "desc", "orderBy", "sendTime", "orderSetted", "true", "totalCount", String.valueOf(all.size()),
                    "totalPages", String.valueOf(pages), "pageNo", String.valueOf(num), "pageSize", String.valueOf(size), "result", new ArrayList<>(rows));
        });
    }

    private JsonObject revisit(JsonObject x) {
        java.time.LocalDate begin = java.time.LocalDate.parse((s(x, "sendTime").isEmpty() ? s(x, "recomTime") : s(x, "sendTime")).substring(0, 10));
        int days = 0;
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : x.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject(), d = drug(s(item, "skuId"));
            double perDay = Math.max(1.0, n(item, "eachDosageCount")) * Math.max(1, n(item, "dosageCount"))
                    / (Math.max(1, n(item, "dosageCycle")) * ("周".equals(s(item, "dosageCycleUnit")) ? 7 : "月".equals(s(item, "dosageCycleUnit")) ? 30 : 1));
            String pack = s(d, "packagSpec").replaceAll("^(\\d+).*", "$1");
            days = Math.max(days, (int) (n(item, "quantity") * (pack.matches("\\d+") ? Integer.parseInt(pack) : 1) / perDay));
            items.add(obj("skuId", s(item, "skuId"), "name", s(d, "name"), "commonName", s(d, "commonName"), "usages", s(item, "usage"),
                    "backup", s(item, "backup"), "quantity", s(item, "quantity"), "quantityUnit", s(item, "quantityUnit"), "salePrice", s(d, "salePrice")));
        }
        java.time.LocalDate end = begin.plusDays(days);
        return obj("recomId", s(x, "id"), "patientId", s(x, "patientId"), "patientName", s(x, "patientName"), "patientGender", s(x, "patientGender"),
                "patientAge", s(x, "patientAge"), "patientAgeUnit", s(x, "patientAgeUnit"),
                "diagnosis", String.join(",", new com.google.gson.Gson().fromJson(x.get("diagnosis"), String[].class)),
                "beginDate", begin.toString(), "endDate", end.toString(), "drugCycle", String.valueOf(days), "drugCycleUnit", "天",
                "flag", String.valueOf(!end.isAfter(java.time.LocalDate.now().plusDays(7))), "items", items);
    }

    private JsonObject drug(String skuId) {
        JsonObject d = b.find("drugs", "skuId", skuId);
        refuse(d == null, "药品不存在");
        return d;
    }

    /** A catalogue drug as Parse2DrugBean reads it ("quantity" is the stock). */
    private static JsonObject drugView(JsonObject d) {
        return obj("productId", s(d, "productId"), "skuId", s(d, "skuId"), "name", s(d, "name"), "commonName", s(d, "commonName"),
                "company", s(d, "company"), "spec", s(d, "spec"), "usage", s(d, "usageMethod"), "icon", "", "salePrice", s(d, "salePrice"),
                "status", s(d, "status"), "rx", s(d, "rx"), "quantity", s(d, "stock"),
                "skus", Arrays.asList(obj("skuId", s(d, "skuId"), "name", s(d, "spec"), "salePrice", s(d, "salePrice"), "isDefault", "1")));
    }

    private static List<JsonObject> names(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(obj("name", e.getAsString())));
        return list;
    }

    // ---- 患者 ----

    private JsonObject patient(Backend.Req r, String id) {
        JsonObject p = b.find("patients", "id", id);
        refuse(p == null || !s(p, "doctorId").equals(owner(r)), "患者不存在");
        return p;
    }

    private JsonObject group(Backend.Req r) {
        JsonObject g = b.find("patientGroups", "id", r.p("groupId"));
        refuse(g == null || !s(g, "doctorId").equals(owner(r)), "分组不存在");
        return g;
    }

    private static JsonObject reportView(JsonObject x, JsonObject p) {
        return obj("patientName", s(p, "name"), "reportName", s(x, "name"), "reportTime", s(x, "reportTime"), "url", s(x, "url"));
    }

    /** Names of the projects that took the patient in. */
    private List<String> projectsOf(JsonObject p) {
        return b.rows("subjects").stream().filter(x -> s(x, "patientId").equals(s(p, "id")) && n(x, "status") == 2)
                .map(x -> s(b.find("researchProjects", "id", s(x, "projectId")), "name")).collect(Collectors.toList());
    }

    private JsonObject patientView(JsonObject p) {
        String key = s(p, "abckey").isEmpty() ? "#" : s(p, "abckey").substring(0, 1).toUpperCase();
        return obj("id", p.get("id"), "patientId", p.get("id"), "name", s(p, "name"), "remarkName", s(p, "remarkName"),
                "patientIcon", s(p, "headUrl"), "abckey", key.matches("[A-Z]") ? key : "#", "age", p.get("age"), "gender", p.get("gender"),
                "createTime", s(p, "createTime"), "cityName", s(p, "cityName"), "shield", "true".equals(s(p, "shield")),
                "consultCost", s(p, "consultCost"), "diagnosis", p.get("diagnosis"), "projects", projectsOf(p),
                "myGroup", list("patientGroups", g -> p.getAsJsonArray("groups").contains(g.get("id")), g -> g).stream().map(g -> s(g, "groupName")).collect(Collectors.toList()));
    }

    /** The A–Z list: followed patients in specList, the others grouped by initial ("#" last). */
    private Map<String, Object> abc(List<JsonObject> patients) {
        List<JsonObject> spec = new ArrayList<>();
        Map<String, List<JsonObject>> groups = new TreeMap<>(Comparator.comparing((String k) -> "#".equals(k) ? "~" : k));
        for (JsonObject p : patients) {
            JsonObject v = patientView(p);
            if ("true".equals(s(p, "attention"))) {
                spec.add(v);
            } else {
                groups.computeIfAbsent(s(v, "abckey"), k -> new ArrayList<>()).add(v);
            }
        }
        return map("specList", spec, "abcList", groups.entrySet().stream().map(e -> obj("key", e.getKey(), "voList", e.getValue())).collect(Collectors.toList()));
    }

    private JsonObject visitView(JsonObject v) {
        int status = n(v, "visitStatus") == 1 && s(v, "date").compareTo(today()) < 0 ? 2 : n(v, "visitStatus");
        if (n(v, "type") == 2) {
            status = n(v, "visitStatus") == 3 ? 2 : n(v, "visitStatus") == 4 ? 3 : 1;
        }
        String qa = list("questionnaires", q -> ids(s(v, "qaIds")).contains(s(q, "id")), q -> q).stream().map(q -> s(q, "name")).collect(Collectors.joining("、"));
        return obj("visitId", v.get("id"), "visitDate", s(v, "date"), "visitStatus", status, "qaName", qa, "type", s(v, "type"),
                "medicalAdvice", s(v, "medicalAdvice"), "suggestion", s(v, "suggestion"));
    }

    private Object sendQa(Backend.Req r, JsonObject p, String qaIds, String date) {
        for (String id : ids(qaIds)) {
            refuse(b.find("questionnaires", "id", id) == null, "问卷不存在");
        }
        refuse(ids(qaIds).isEmpty() || date.isEmpty(), "请选择问卷和日期");
        b.insert("visits", obj("doctorId", s(p, "doctorId"), "patientId", p.get("id"), "type", 2, "date", date, "visitStatus", 1,
                "qaIds", qaIds, "medicalAdvice", r.p("medicalAdvice"), "suggestion", "", "projectId", r.p("projectId")));
        return null;
    }

    private JsonObject record(Backend.Req r) {
        JsonObject x = b.find("emrRecords", "id", r.tail);
        refuse(x == null, "病历不存在");
        patient(r, s(x, "patientId"));
        return x;
    }

    private JsonObject recordView(JsonObject x) {
        JsonArray forms = b.find("emrTemplates", "id", s(x, "templateId")).getAsJsonArray("forms").deepCopy();
        JsonArray answers = x.has("answers") ? x.getAsJsonArray("answers") : new JsonArray();
        forms.forEach(f -> {
            f.getAsJsonObject().addProperty("businessId", s(x, "id"));
            // 已填：病历存有这张表单（formId）的回答
            f.getAsJsonObject().addProperty("answered", answers.asList().stream().anyMatch(a -> s(a.getAsJsonObject(), "formId").equals(s(f.getAsJsonObject(), "formId"))));
        });
        return obj("businessId", s(x, "id"), "forms", forms);
    }

    // ---- 科研项目 ----

    private static String filterText(JsonObject subject) {
        return n(subject, "filterStatus") == 1 ? "筛选通过，进入随访期" : n(subject, "filterStatus") == 2 ? "筛选未通过，研究结束" : "";
    }

    private JsonObject project(Backend.Req r, String id) {
        JsonObject p = b.find("researchProjects", "id", id);
        refuse(p == null || !p.getAsJsonArray("doctors").contains(new JsonPrimitive(owner(r))), "项目不存在");
        return p;
    }

    private JsonObject projectView(JsonObject p, String doctor) {
        JsonObject v = p.deepCopy();
        v.remove("doctors");
        v.addProperty("id", s(p, "id"));
        v.addProperty("createdBy", s(b.find("users", "doctorId", s(p, "createdBy")), "name"));
        v.addProperty("cycle", s(p, "cycleCount") + s(p, "cycleUnit"));
        v.addProperty("doctorRole", doctor.equals(s(p, "createdBy")) ? 1 : 2);
        v.addProperty("auditCount", b.rows("subjects").stream().filter(x -> s(x, "projectId").equals(s(p, "id")) && n(x, "status") == 2).count());
        return v;
    }

    private JsonObject subject(Backend.Req r) {
        JsonObject x = b.find("subjects", "id", r.p("recordId"));
        refuse(x == null || !s(x, "doctorId").equals(owner(r)) && !s(project(r, s(x, "projectId")), "createdBy").equals(owner(r)), "记录不存在");
        return x;
    }

    /** The project's subjects the caller sees (the creator all, others their own patients), newest first. */
    private List<JsonObject> subjects(Backend.Req r, Predicate<JsonObject> keep) {
        boolean creator = s(project(r, r.p("projectId")), "createdBy").equals(owner(r));
        List<JsonObject> list = list("subjects", x -> s(x, "projectId").equals(r.p("projectId"))
                && (creator || s(x, "doctorId").equals(owner(r))) && keep.test(x), this::subjectView);
        list.sort(Comparator.comparing((JsonObject x) -> s(x, "applyTime")).reversed());
        return list;
    }

    private JsonObject subjectView(JsonObject x) {
        JsonObject p = b.find("patients", "id", s(x, "patientId"));
        JsonObject v = obj("recordId", s(x, "id"), "patientId", s(x, "patientId"), "status", x.get("status"), "stage", x.get("stage"),
                "applyTime", s(x, "applyTime"), "auditTime", s(x, "auditTime"), "name", s(p, "name"), "realName", s(p, "realName"),
                "nickName", s(p, "nickName"), "headUrl", s(p, "headUrl"), "gender", p == null ? null : p.get("gender"),
                "age", p == null ? null : p.get("age"), "area", s(p, "cityName"));
        for (String form : new String[]{"informed", "contrain", "exclude"}) {
            v.add(form, obj("type", 1, "status", x.has(form) ? 2 : 1, "formId", form, "businessId", s(x, "id")));
        }
        return v;
    }

    /**
     * A subject's consent, inclusion and exclusion forms, filled in natively (FormActivity): the form
     * (seed consentForms, with the subject's saved answers) at /project/patient/<path>, saved as a
     * whole FormBean at /project/patient/<path>/save; the answers are kept on the subject under the
     * form's key (informed, contrain, exclude), which marks the form done.
     */
    private void consentForms() {
        String[][] forms = {{"informed", "informed"}, {"contrai", "contrain"}, {"exclude", "exclude"}};
        for (String[] f : forms) {
            b.on(R + "/project/patient/" + f[0], r -> {
                JsonObject x = subject(r);
                JsonObject v = b.store().getAsJsonObject("consentForms").getAsJsonObject(f[1]).deepCopy();
                v.addProperty("formId", f[1]);
                v.addProperty("recordId", s(x, "id"));
                v.addProperty("stage", "1");
                v.addProperty("status", x.has(f[1]) ? "2" : "1");
                if (x.has(f[1])) {
                    v.add("fields", x.get(f[1]).deepCopy());
                }
                return v;
            });
            b.on(R + "/project/patient/" + f[0] + "/save", r -> {
                JsonObject x = subject(r);
                JsonElement fields = r.p("fields").startsWith("[") ? com.google.gson.JsonParser.parseString(r.p("fields")) : null;
                refuse(fields == null || fields.getAsJsonArray().size() == 0, "表单内容为空");
                x.add(f[1], fields);
                return null;
            });
        }
    }

    // ---- 通用 ----

    private List<JsonObject> list(String table, Predicate<JsonObject> keep, Function<JsonObject, JsonObject> view) {
        return b.rows(table).stream().filter(keep).map(view).collect(Collectors.toList());
    }

    private static Map<String, Object> page(Backend.Req r, List<JsonObject> all) {
        int num = Math.max(1, r.i("page", r.i("pageNo", 1)));
        int size = Math.max(1, r.i("num", r.i("pageSize", 10)));
        int from = Math.min(all.size(), (num - 1) * size);
        return map("pageNo", num, "pageSize", size, "totalCount", all.size(), "totalPages", (all.size() + size - 1) / size,
                "hasNext", from + size < all.size(), "result", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A JSON object from name, value pairs (values: JSON, text, numbers, booleans, lists). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? null
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v instanceof List ? array((List<?>) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** A list of JSON values or texts as a JSON array. */
    private static JsonArray array(List<?> list) {
        JsonArray a = new JsonArray();
        list.forEach(e -> a.add(e instanceof JsonElement ? (JsonElement) e : new JsonPrimitive(String.valueOf(e))));
        return a;
    }

    /** Fails with msg when bad. */
    private static void refuse(boolean bad, String msg) {
        if (bad) {
            throw fail(msg);
        }
    }

    private static List<String> ids(String csv) {
        return Arrays.stream(csv.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static Backend.Part file(Backend.Req r, String name) {
        return r.files.stream().filter(f -> f.name.equals(name)).findFirst().orElseThrow(() -> fail("请选择要上传的图片"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch milliseconds. */
    private static long epoch(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
