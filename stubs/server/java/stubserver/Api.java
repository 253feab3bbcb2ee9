// Stand-in for the app's backend: the in-memory store and every API call.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

class Api {

    private static final String SESSION = " company/add company/update company_img/update job/add job/update job/list"
            + " delivery/list delivery/detail tutor/my_detail tutor/update feedback/add scan_login/ScanQrCode scan_login/ConfirmLogin ";
    private static final String COMPANY = "title zip_area_id:zipAreaID industry_id:industryID nature scale"
            + " company_desc:companyDesc permit feature is_recruitment:isRecruitment address logo lng lat";
    private static final String JOB = "company_id:companyID title experience educational genre salary_type:salaryType"
            + " station_id:stationID welfares job_desc:jobDesc job_claim:jobClaim status";

    private static final JsonPrimitive OK = new JsonPrimitive("ok");
    final JsonObject db;
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Random random = new Random();
    private Map<String, String> p;
    private String me;
    private JsonObject extra;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    Api(String base) {
        try (InputStream in = Api.class.getResourceAsStream("seed.json")) {
            db = new JsonParser().parse(new String(in.readAllBytes(), UTF_8).replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The answer envelope of one API call. */
    JsonObject call(String path, Map<String, String> params, String token) {
        p = params;
        me = token == null ? null : sessions.get(token);
        extra = new JsonObject();
        JsonObject out = new JsonObject();
        try {
            if (SESSION.contains(" " + path + " ") && me == null) {
                throw new Fail(2, "请先登录");
            }
            JsonElement results = route(path);
            out.addProperty("errorCode", 0);
            out.addProperty("errorStr", "");
            out.add("results", results);
        } catch (Fail f) {
            extra = new JsonObject();
            out.addProperty("errorCode", f.code);
            out.addProperty("errorStr", f.getMessage());
            out.add("results", JsonNull.INSTANCE);
        }
        out.add("extraInfo", extra);
        return out;
    }

    private JsonElement route(String path) {
        JsonObject o;
        switch (path) {
            case "sms_verify/send_verify_code":
                check(p("telephone").matches("1\\d{10}"), "手机号格式不正确");
                codes.put(p("telephone"), String.format("%06d", random.nextInt(1000000)));
                System.out.println("[SMS] " + p("telephone") + " " + codes.get(p("telephone")) + " (usefor " + p("usefor") + ")");
                return OK;
            case "user/add":
                checkCode();
                check(find("users", "telephone", p("telephone")) == null, "该手机号已注册");
                return pick(add("users", "telephone email level isHr password"), "id");
            case "user/login":
                o = find("users", "telephone", p("account"));
                check(o != null && md5(p("password")).equals(s(o, "password")), "账号或密码错误");
                String token = UUID.randomUUID().toString();
                sessions.put(token, s(o, "id"));
                put(extra, "token", token);
                return put(pick(o, "id resumeID name nickname avatar emUsername emPassword companyID"),
                        "userDisabledPersonBase", pick(o, "authenticatedState"));
            case "user/reset_password":
                checkCode();
                put(need(find("users", "telephone", p("telephone")), "该手机号未注册"), "password", p("password"));
                return OK;
            case "company/add":
                check(!p("title").isEmpty(), "公司名称不能为空");
                o = put(add("companies", COMPANY), "userID", me, "status", "2");
                put(find("users", "id", me), "companyID", s(o, "id"));
                return company(o);
            case "company/detail":
                return company(need(find("companies", "id", p("id")), "公司不存在"));
            case "company/update":
                return company(set(myCompany(p("id")), COMPANY));
            case "company_img/update":
                myCompany(p("id"));
                return pick(put(add("companyImgs", "img_url:imgUrl"), "companyID", p("id")), "id imgUrl");
            case "industry/list":
                return page(rows("industries", r -> true), r -> pick(r, "id title"));
            case "station/list":
                String parent = p("parent_id").isEmpty() ? "0" : p("parent_id");
                return page(rows("stations", r -> s(r, "parentID").equals(parent)), r -> pick(r, "id title parentID"));
            case "welfare/list":
                return page(rows("welfares", r -> true), r -> model("Welfare", r, "id welfareName"));
            case "administrative_area/list":
                return page(rows("areas", r -> s(r, "level").equals(p("level")) && s(r, "firstID").equals(p("first_id"))),
                        r -> pick(r, "name thirdID level firstID"));
            case "job/add":
                myCompany(p("company_id"));
                check(!p("title").isEmpty(), "职位名称不能为空");
                o = put(add("jobs", JOB), "status", "1", "createTime", time(0),
                        "closeTime", time(30L * 86400000));
                return job(closeTime(o));
            case "job/update":
                o = need(find("jobs", "id", p("id")), "职位不存在");
                myCompany(s(o, "companyID"));
                if (p.containsKey("company_id")) {
                    myCompany(p("company_id"));
                }
                return job(closeTime(set(o, JOB)));
            case "job/list":
                myCompany(p("company_id"));
                return page(newest(rows("jobs", r -> s(r, "companyID").equals(p("company_id")) && s(r, "status").equals(p("status")))),
                        this::job);
            case "job/detail":
                return job(need(find("jobs", "id", p("id")), "职位不存在"));
            case "delivery/list":
                myCompany(p("company_id"));
                return page(newest(rows("deliveries", r -> s(find("jobs", "id", s(r, "jobID")), "companyID").equals(p("company_id")))),
                        r -> put(model("Delivery", r, "id userID createTime"),
                                "resumeLocal", pick(find("seekers", "id", s(r, "userID")), "avatar username"),
                                "jobLocal", pick(find("jobs", "id", s(r, "jobID")), "id title createTime")));
            case "delivery/detail":
                return delivery(need(find("deliveries", "id", p("id")), "投递不存在"));
            case "answer/count_of_user":
                o = find("seekers", "id", p("user_id"));
                return pick(o == null ? null : o.getAsJsonObject("answer"), "desc peopleType");
            case "resume_simple/list":
                return nearby();
            case "resume_simple/detail":
                o = need(find("seekers", "id", p("id")), "求职者不存在");
                JsonArray stations = new JsonArray();
                for (String id : s(o, "expectStationIDs").split(",")) {
                    JsonObject station = find("stations", "id", id);
                    if (station != null) {
                        stations.add(pick(station, "id title"));
                    }
                }
                return put(pick(o, "id username educational address avatar"), "contact", s(o, "telephone"),
                        "cardID", s(o, "cardNumber"), "administrativeAreaName", areaName(s(o, "areaID")),
                        "expectStationIDsLocal", stations);
            case "example/list":
                return page(newest(rows("examples", r -> s(r, "category").equals(p("category")))), r -> pick(r, "id title category createTime"));
            case "example/detail":
                return pick(need(find("examples", "id", p("id")), "资讯不存在"), "id title category createTime description");
            case "tutor/my_detail":
                o = find("tutors", "userID", me);
                return o == null ? new JsonObject() : tutor(o);
            case "tutor/update":
                return tutorUpdate();
            case "feedback/add":
                check(!p("content").isEmpty(), "内容不能为空");
                put(add("feedbacks", "content"), "userID", me, "createTime", time(0));
                return OK;
            case "scan_login/create":
                o = put(add("scans", ""), "sceneToken", UUID.randomUUID().toString().replace("-", ""), "status", "pending");
                return pick(o, "id sceneToken");
            case "scan_login/ScanQrCode":
                o = find("scans", "sceneToken", p("scene_token"));
                check(o != null && s(o, "status").equals("pending"), "二维码无效或已过期");
                return pick(put(o, "status", "scanned", "userID", me), "id");
            case "scan_login/ConfirmLogin":
                o = find("scans", "id", p("scan_Login_id"));
                check(o != null && s(o, "status").equals("scanned") && s(o, "userID").equals(me), "二维码无效或已过期");
                return pick(put(o, "status", "confirmed"), "id status");
            case "scan_login/status":
                return pick(need(find("scans", "id", p("id")), "二维码无效或已过期"), "id status");
            default:
                throw new Fail(-1, "接口不存在");
        }
    }

    private JsonElement nearby() {
        check(!p("lng_here").isEmpty() && !p("lat_here").isEmpty(), "无法获取当前位置");
        double lng = Math.toRadians(Double.parseDouble(p("lng_here")));
        double lat = Math.toRadians(Double.parseDouble(p("lat_here")));
        double min = p("distance_min").isEmpty() ? 0 : Double.parseDouble(p("distance_min"));
        double max = p("distance_max").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(p("distance_max"));
        Function<JsonObject, Double> distance = r -> {
            double lat2 = Math.toRadians(Double.parseDouble(s(r, "lat")));
            double dLng = Math.toRadians(Double.parseDouble(s(r, "lng"))) - lng;
            double h = Math.pow(Math.sin((lat2 - lat) / 2), 2) + Math.cos(lat) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        };
        List<JsonObject> hits = rows("seekers", r -> distance.apply(r) >= min && distance.apply(r) < max);
        hits.sort(Comparator.comparing(distance));
        return page(hits, r -> put(pick(r, "id username avatar address"), "administrativeAreaName", areaName(s(r, "areaID")),
                "distance", String.format(Locale.US, "%.2f", distance.apply(r))));
    }

    private JsonElement tutorUpdate() {
        String[] required = {"username", "姓名", "profession", "职业", "speciality", "专长", "c_area_id", "区域"};
        for (int i = 0; i < required.length; i += 2) {
            check(!p(required[i]).isEmpty(), required[i + 1] + "不能为空");
        }
        check(s(find("areas", "thirdID", p("c_area_id")), "level").equals("3"), "区域不存在");
        JsonObject o = find("tutors", "userID", me);
        if (o == null) {
            o = put(add("tutors", ""), "userID", me);
        }
        return tutor(put(set(o, "username profession speciality c_area_id:cAreaID"), "status", "3"));
    }

    private JsonObject tutor(JsonObject o) {
        return put(pick(o, "status username profession speciality cAreaID"), "administrativeAreaName", areaName(s(o, "cAreaID")));
    }

    private JsonObject company(JsonObject c) {
        JsonArray images = new JsonArray();
        for (JsonObject i : rows("companyImgs", i -> s(i, "companyID").equals(s(c, "id")))) {
            images.add(model("CompanyImg", i, "id imgUrl"));
        }
        return put(model("Company", c, "id title zipAreaID industryID nature scale address companyDesc logo permit feature status lng lat"),
                "zipAreaLabel", areaName(s(c, "zipAreaID")),
                "industryLabel", s(find("industries", "id", s(c, "industryID")), "title"), "compnyImg", images);
    }

    private JsonObject job(JsonObject j) {
        StringJoiner labels = new StringJoiner(",");
        for (String id : s(j, "welfares").split(",")) {
            JsonObject w = find("welfares", "id", id.trim());
            if (w != null) {
                labels.add(s(w, "welfareName"));
            }
        }
        JsonObject c = find("companies", "id", s(j, "companyID"));
        return put(model("Job", j, "id companyID title experience educational genre salaryType stationID welfares"
                        + " jobDesc jobClaim closeTime createTime status"),
                "stationIDLocal", s(find("stations", "id", s(j, "stationID")), "title"), "welfaresLabel", labels.toString(),
                "companyLocal", put(pick(c, "id title"), "zipAreaLabel", areaName(s(c, "zipAreaID"))));
    }

    private JsonObject delivery(JsonObject d) {
        myCompany(s(find("jobs", "id", s(d, "jobID")), "companyID"));
        JsonObject seeker = find("seekers", "id", s(d, "userID"));
        JsonObject person = put(new JsonObject(), "addressDesc", s(seeker, "address"));
        JsonObject area = find("areas", "thirdID", s(seeker, "areaID"));
        if (area != null) {
            put(person, "administrativeAreaLocal", put(new JsonObject(), "fullNameLocal", areaName(s(area, "firstID")) + s(area, "name")));
        }
        JsonObject resume = put(pick(seeker, "username educational experience cardNumber telephone cardNumberTypeLocal avatar userDesc"),
                "resumeExperience", seeker.get("work"), "resumeEducationExperience", seeker.get("education"),
                "userDisabledPersonLocal", person);
        return put(model("Delivery", d, "id userID"), "resumeLocal", resume, "userLocal", pick(seeker, "sex birthday"));
    }

    private JsonObject closeTime(JsonObject job) {
        String close = p("close_time");
        if (!close.isEmpty()) {
            job.addProperty("closeTime", close.length() > 10 ? close : close + " 00:00:00");
        }
        return job;
    }

    private JsonObject myCompany(String id) {
        JsonObject c = find("companies", "id", id);
        check(c != null && s(c, "userID").equals(me), "无权操作");
        return c;
    }

    private void checkCode() {
        check(p("verify_code").equals(codes.get(p("telephone"))), "验证码错误");
    }

    private String areaName(String id) {
        return s(find("areas", "thirdID", id), "name");
    }

    /** That page of the list ("page" from 1, "size" 10 by default); extraInfo gets the full count. */
    private JsonArray page(List<JsonObject> list, Function<JsonObject, JsonElement> item) {
        int page = p("page").isEmpty() ? 1 : Integer.parseInt(p("page"));
        int size = p("size").isEmpty() ? 10 : Integer.parseInt(p("size"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.add(item.apply(list.get(i)));
        }
        extra.addProperty("countTotal", String.valueOf(list.size()));
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject r) -> s(r, "createTime"))
                .thenComparing(r -> Integer.parseInt(s(r, "id"))).reversed());
        return list;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> found = rows(table, r -> s(r, key).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A new row with the next id and the given fields (see set). */
    private JsonObject add(String table, String fields) {
        int id = 0;
        for (JsonObject r : rows(table, r -> true)) {
            id = Math.max(id, Integer.parseInt(s(r, "id")));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id + 1));
        db.getAsJsonArray(table).add(o);
        return set(o, fields);
    }

    /** Copies the params that were sent; fields are "param" or "param:key", space separated. */
    private JsonObject set(JsonObject o, String fields) {
        for (String field : fields.split(" ")) {
            String[] names = field.split(":");
            if (p.containsKey(names[0])) {
                o.addProperty(names[names.length - 1], p.get(names[0]));
            }
        }
        return o;
    }

    /** The given keys of a row as strings, "" for missing ones (or a missing row). */
    private static JsonObject pick(JsonObject o, String keys) {
        JsonObject r = new JsonObject();
        for (String key : keys.split(" ")) {
            r.addProperty(key, s(o, key));
        }
        return r;
    }

    private static JsonObject model(String type, JsonObject o, String keys) {
        JsonObject r = pick(o, keys);
        r.addProperty("modelType", type);
        return r;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String p(String key) {
        return p.getOrDefault(key, "");
    }

    private static JsonObject need(JsonObject o, String error) {
        check(o != null, error);
        return o;
    }

    private static void check(boolean ok, String error) {
        if (!ok) {
            throw new Fail(-1, error);
        }
    }

    /** Now plus the given milliseconds. */
    private static String time(long later) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + later));
    }

    /** Sets name/value pairs; a value is a String or a JsonElement. */
    private static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof String ? new JsonPrimitive((String) pairs[i + 1]) : (JsonElement) pairs[i + 1]);
        }
        return o;
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
