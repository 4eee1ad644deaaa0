// A stand-in for the app's server: an in-memory backend on 127.0.0.1, loaded from seed.json beside it.
package com.melnovex.doctor.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.doctor.lib.base.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    private static final String PIC = "img/placeholder.png";
    private static final List<String> IN = Arrays.asList("1", "2", "5");
    private static HttpServer server;
    private static Map<String, JSONObject> doctors;
    private static List<JSONObject> circles, relations, applications, notices, files, events, signups;
    private static int nextId;

    /** A refused request: the reply carries this code and message. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(500, message);
        }
    }

    public static synchronized void start() {
        if (server != null) return;
        reset();
        URI uri = URI.create(Constants.ConfigValue.SERVER);
        final String base = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot bind " + Constants.ConfigValue.SERVER, e);
        }
        server.createContext(base + "api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                JSONObject reply = BackendServer.handle(path.substring(path.lastIndexOf('/') + 1), parseForm(body));
                send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext(base + "files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String rel = ex.getRequestURI().getPath().substring(base.length() + "files/".length());
                byte[] bytes = rel.contains("..") ? null : resource("files/" + rel);
                if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(rel), bytes);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        }));
        // Started from a daemon thread so that the server's dispatcher thread is a daemon too.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Reloads the seed, dropping every change. */
    public static synchronized void reset() {
        JSONObject seed = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        doctors = new HashMap<>();
        for (JSONObject d : list(seed, "doctors")) doctors.put(d.getString("userId"), d);
        circles = list(seed, "circles");
        relations = list(seed, "relations");
        applications = list(seed, "applications");
        notices = list(seed, "notices");
        files = list(seed, "files");
        events = list(seed, "events");
        signups = list(seed, "signups");
        nextId = 100;
        for (JSONObject c : circles) {
            if (c.getString("circlePic") == null) c.put("circlePic", PIC);
            JSONObject r = relation(c.getString("expertId"), c.getString("id"));
            if (r.getString("applyState") == null) r.put("applyState", "1");
        }
        for (JSONObject a : applications) {
            JSONObject r = relation(a.getString("userId"), a.getString("circleId"));
            if (r.getString("applyState") == null) r.put("applyState", a.getString("applyState"));
        }
        for (JSONObject f : files) {
            byte[] bytes = resource("files/" + f.getString("fileUrl"));
            f.put("md5", bytes == null ? "" : md5(bytes));
        }
    }

    /** Answers a call the way HTTP does: path "areaCircleList" etc., then field names and values. */
    public static JSONObject call(String path, String... keyValues) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) p.put(keyValues[i], keyValues[i + 1]);
        }
        return handle(path, p);
    }

    private static synchronized JSONObject handle(String path, Map<String, String> p) {
        if (doctors == null) reset();
        JSONObject reply = new JSONObject(true);
        try {
            Object data = dispatch(path, p);
            reply.put("code", 200);
            reply.put("message", "ok");
            if (data != null) reply.put("data", data);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", 500);
            reply.put("message", "服务器错误：" + e);
        }
        return reply;
    }

    private static Object dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "login": return login(p);
            case "groupAdmin": return groupAdmin(p);
            case "areaCircleList": return areaCircleList(p);
            case "myCircleList": return myCircleList(p);
            case "focus": return focus(p);
            case "join": return join(p);
            case "checkMemberList": return checkMemberList(p);
            case "checkMember": return checkMember(p);
            case "viewCircleDetail": return viewCircleDetail(p);
            case "modify": return modify(p);
            case "appCircleMember": return appCircleMember(p);
            case "moreClassFile": return moreClassFile(p);
            case "publicEventList": return publicEventList(p);
            case "moreEvent": return moreEvent(p);
            case "viewCircleDetailiner": return viewCircleDetailiner(p);
            case "signeEvent": return signeEvent(p);
            case "selectEventMemberList": return selectEventMemberList(p);
            case "createEvent": return createEvent(p);
            default: throw new Fail(404, "接口不存在：" + path);
        }
    }

    // ---- handlers, one per call ----

    private static Object login(Map<String, String> p) {
        JSONObject d = doctor(p.get("userId"));
        return row("userId", d.get("userId"), "custom_name", d.get("name"), "profTitle", d.get("title"),
                "hospital", d.get("hospital"), "deptName", d.get("dept"), "areaCode", d.get("areaCode"));
    }

    private static Object groupAdmin(Map<String, String> p) {
        String userId = userId(p.get("userId"));
        boolean admin = false;
        for (JSONObject r : relations) {
            admin |= userId.equals(r.getString("userId")) && runs(r.getString("applyState"));
        }
        return row("groupAdmin", admin);
    }

    private static Object areaCircleList(Map<String, String> p) {
        String area = need(p, "areaCode"), word = p.get("word"), userId = p.get("userId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : circles) {
            if (area.equals(c.getString("areaCode")) && nameMatches(c, word)) rows.add(circleRow(c, userId));
        }
        return page(rows, p);
    }

    private static Object myCircleList(Map<String, String> p) {
        String userId = userId(p.get("userId"));
        String word = p.get("circleName"), state = empty(p.get("applyState")), mark = empty(p.get("mark"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : circles) {
            JSONObject r = find(relations, "userId", userId, "circleId", c.getString("id"));
            if (r == null || !nameMatches(c, word)) continue;
            String s = r.getString("applyState");
            boolean in = IN.contains(s), followed = "1".equals(r.getString("mark"));
            boolean keep = state == null && mark == null ? in || followed || "3".equals(s)
                    : (state == null || ("5".equals(state) ? in : state.equals(s))) && (mark == null || "1".equals(mark) == followed);
            if (keep) rows.add(circleRow(c, userId));
        }
        return page(rows, p);
    }

    private static Object focus(Map<String, String> p) {
        String type = need(p, "type");
        if (!"1".equals(type) && !"0".equals(type)) throw new Fail("操作类型有误");
        relation(userId(p.get("userId")), circleId(p.get("circleId"))).put("mark", type);
        return null;
    }

    private static Object join(Map<String, String> p) {
        if (!"3".equals(p.get("type"))) throw new Fail("操作类型有误");
        String userId = userId(p.get("userId")), circleId = circleId(p.get("circleId"));
        JSONObject r = relation(userId, circleId);
        if (IN.contains(r.getString("applyState"))) throw new Fail("您已是该专科圈成员");
        if ("3".equals(r.getString("applyState"))) throw new Fail("您已申请，请等待审核");
        r.put("applyState", "3");
        applications.add(row("id", "a" + nextId++, "circleId", circleId, "userId", userId, "applyState", "3", "createDate", now()));
        return null;
    }

    private static Object checkMemberList(Map<String, String> p) {
        String userId = userId(p.get("userId"));
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject a : applications) {
            if (runsCircle(userId, a.getString("circleId"))) apps.add(a);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : newestFirst(apps)) {
            JSONObject row = doctorRow(doctors.get(a.getString("userId")));
            row.put("id", a.getString("id"));
            row.put("medicalCircleId", a.getString("circleId"));
            row.put("createDate", a.getString("createDate"));
            row.put("applyState", a.getString("applyState"));
            rows.add(row);
        }
        return page(rows, p);
    }

    private static Object checkMember(Map<String, String> p) {
        String state = need(p, "applyState"), circleId = circleId(p.get("circleId"));
        if (!"5".equals(state) && !"4".equals(state)) throw new Fail("审核状态有误");
        if (!runsCircle(userId(p.get("userId")), circleId)) throw new Fail("您无权审核该专科圈的申请");
        JSONObject a = find(applications, "id", need(p, "id"), "circleId", circleId);
        String applicant = a == null ? null : a.getString("userId");
        String applyUserId = empty(p.get("applyUserId"));
        if (a == null || (applyUserId != null && !applyUserId.equals(applicant))) {
            throw new Fail("申请不存在");
        }
        if (!"3".equals(a.getString("applyState"))) throw new Fail("该申请已处理");
        a.put("applyState", state);
        relation(applicant, circleId).put("applyState", state);
        return null;
    }

    private static Object viewCircleDetail(Map<String, String> p) {
        String circleId = circleId(p.get("circleId"));
        JSONObject row = circleRow(find(circles, "id", circleId), p.get("userId"));
        JSONObject n = find(notices, "circleId", circleId);
        if (n != null) {
            row.put("tempNotice", row("id", n.get("id"), "noticeContent", n.get("noticeContent")));
        }
        List<JSONObject> fs = newestFirst(filter(files, "circleId", circleId));
        if (!fs.isEmpty()) row.put("tempFiles", fileRow(fs.get(0)));
        List<JSONObject> es = newestFirst(filter(events, "medicalCircleId", circleId));
        if (!es.isEmpty()) row.put("tempEvent", eventRow(es.get(0)));
        return row;
    }

    private static Object modify(Map<String, String> p) {
        String circleId = circleId(p.get("circleId")), content = need(p, "noticeContent");
        if (!runsCircle(userId(p.get("userId")), circleId)) throw new Fail("您无权修改公告");
        String noticeId = empty(p.get("noticeId"));
        JSONObject n = noticeId == null ? find(notices, "circleId", circleId) : find(notices, "id", noticeId, "circleId", circleId);
        if (n == null && noticeId != null) throw new Fail("公告不存在");
        if (n == null) {
            notices.add(n = row("id", "n" + nextId++, "circleId", circleId));
        }
        n.put("noticeContent", content);
        return null;
    }

    private static Object appCircleMember(Map<String, String> p) {
        String circleId = circleId(p.get("circleId"));
        List<JSONObject> rows = new ArrayList<>();
        for (String state : IN) {
            for (JSONObject r : filter(relations, "circleId", circleId)) {
                if (!state.equals(r.getString("applyState"))) continue;
                String userId = r.getString("userId");
                JSONObject row = doctorRow(doctors.get(userId));
                row.put("applyState", state);
                row.put("fileCount", filter(filter(files, "circleId", circleId), "author", doctors.get(userId).getString("name")).size());
                row.put("eventCount", filter(filter(events, "medicalCircleId", circleId), "userId", userId).size());
                rows.add(row);
            }
        }
        return page(rows, p);
    }

    private static Object moreClassFile(Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : newestFirst(filter(files, "circleId", circleId(p.get("circleId"))))) rows.add(fileRow(f));
        return page(rows, p);
    }

    private static Object publicEventList(Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : newestFirst(filter(events, "isPublic", "0"))) rows.add(eventRow(e));
        return page(rows, p);
    }

    private static Object moreEvent(Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : newestFirst(filter(events, "medicalCircleId", circleId(p.get("circleId"))))) rows.add(eventRow(e));
        return page(rows, p);
    }

    private static Object viewCircleDetailiner(Map<String, String> p) {
        JSONObject e = event(p);
        JSONObject row = eventRow(e);
        row.put("signSate", find(signups, "eventId", e.getString("id"), "userId", p.get("userId")) == null ? "0" : "1");
        return row;
    }

    private static Object signeEvent(Map<String, String> p) {
        JSONObject e = event(p);
        String userId = userId(p.get("userId")), eventId = e.getString("id");
        if ("已结束".equals(holdState(e))) throw new Fail("活动已结束");
        if (find(signups, "eventId", eventId, "userId", userId) != null) throw new Fail("您已报名该活动");
        if (placesLeft(e) <= 0) throw new Fail("名额已满");
        signups.add(row("eventId", eventId, "userId", userId));
        return null;
    }

    private static Object selectEventMemberList(Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : filter(signups, "eventId", event(p).getString("id"))) {
            JSONObject d = doctors.get(s.getString("userId"));
            rows.add(row("userId", d.get("userId"), "doctorName", d.get("name"), "doctorImage", d.get("photoUrl")));
        }
        if (rows.isEmpty()) throw new Fail(201, "暂无报名");
        return rows;
    }

    private static Object createEvent(Map<String, String> p) {
        JSONObject in;
        try {
            in = JSON.parseObject(need(p, "content"));
        } catch (RuntimeException ex) {
            throw new Fail("活动内容有误");
        }
        String circleId = circleId(in.getString("medicalCircleId"));
        String userId = userId(in.getString("userId"));
        if (!IN.contains(relation(userId, circleId).getString("applyState"))) throw new Fail("您不是该专科圈成员");
        JSONObject e = new JSONObject(true);
        e.put("id", "e" + nextId++);
        e.put("medicalCircleId", circleId);
        e.put("userId", userId);
        for (String k : new String[]{"eventName", "eventType", "address", "doctorPay", "doctorPayType", "patientPay",
                "patientPayType", "telphone", "content", "isPublic"}) {
            e.put(k, in.getString(k));
        }
        for (String k : new String[]{"startTime", "endTime", "dieTime"}) {
            String t = in.getString(k);
            if (t == null || t.isEmpty()) throw new Fail("活动时间不能为空");
            e.put(k, t.length() == 16 ? t + ":00" : t);
        }
        try {
            e.put("allCount", Integer.parseInt(in.getString("doctorCount").trim()));
        } catch (RuntimeException ex) {
            throw new Fail("活动人数有误");
        }
        long created = System.currentTimeMillis();
        e.put("createDate", format(created));
        e.put("photoUrl", PIC);
        events.add(e);
        return row("eventId", e.get("id"), "photoUrl", PIC, "createDate", created);
    }

    // ---- rows ----

    private static JSONObject circleRow(JSONObject c, String userId) {
        String id = c.getString("id");
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "circleName", "circlePic", "areaCode", "groupId", "createDate"}) r.put(k, c.getString(k));
        JSONObject x = doctors.get(c.getString("expertId"));
        r.putAll(row("relationExpertName", x.get("name"), "relationExpertTitle", x.get("title"),
                "relationExpertDept", x.get("dept"), "relationExpertHosp", x.get("hospital")));
        r.put("fileNum", filter(files, "circleId", id).size());
        r.put("holdNum", filter(events, "medicalCircleId", id).size());
        int members = 0;
        for (JSONObject rel : filter(relations, "circleId", id)) if (IN.contains(rel.getString("applyState"))) members++;
        r.put("joinNum", members);
        JSONObject rel = find(relations, "userId", userId, "circleId", id);
        String state = rel == null ? null : rel.getString("applyState"), mark = rel == null ? null : rel.getString("mark");
        r.put("applyState", state == null ? "0" : state);
        r.put("mark", mark == null ? "0" : mark);
        return r;
    }

    private static JSONObject doctorRow(JSONObject d) {
        return row("userId", d.get("userId"), "doctorName", d.get("name"), "doctorTitle", d.get("title"),
                "doctorHospName", d.get("hospital"), "doctorHospDeptName", d.get("dept"), "photoUrl", d.get("photoUrl"));
    }

    private static JSONObject fileRow(JSONObject f) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "fileName", "author", "createDate", "fileUrl", "photoUrl", "md5"}) r.put(k, f.getString(k));
        r.put("medicalCircleId", f.getString("circleId"));
        return r;
    }

    private static JSONObject eventRow(JSONObject e) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "medicalCircleId", "userId", "eventName", "address", "startTime", "endTime",
                "doctorPay", "doctorPayType", "telphone", "content", "createDate"}) {
            r.put(k, e.getString(k));
        }
        r.put("photoUrl", e.getString("photoUrl") == null ? PIC : e.getString("photoUrl"));
        JSONObject d = doctors.get(e.getString("userId"));
        r.putAll(row("speakerName", d.get("name"), "speakerTitle", d.get("title"), "speakerHosp", d.get("hospital"),
                "speakerDept", d.get("dept")));
        r.put("allCount", e.getIntValue("allCount"));
        r.put("doctorCount", String.valueOf(placesLeft(e)));
        r.put("holdStateName", holdState(e));
        return r;
    }

    private static int placesLeft(JSONObject e) {
        return Math.max(0, e.getIntValue("allCount") - filter(signups, "eventId", e.getString("id")).size());
    }

    private static String holdState(JSONObject e) {
        String now = now();
        if (now.compareTo(e.getString("endTime")) >= 0) return "已结束";
        if (now.compareTo(e.getString("startTime")) >= 0) return "进行中";
        return now.compareTo(e.getString("dieTime")) < 0 ? "报名中" : "报名截止";
    }

    // ---- model helpers ----

    private static JSONObject doctor(String userId) {
        JSONObject d = userId == null ? null : doctors.get(userId);
        if (d == null) throw new Fail("医生不存在");
        return d;
    }

    private static String userId(String userId) {
        return doctor(userId).getString("userId");
    }

    private static String circleId(String id) {
        if (find(circles, "id", id) == null) throw new Fail("专科圈不存在");
        return id;
    }

    private static JSONObject event(Map<String, String> p) {
        JSONObject e = find(events, "id", p.get("eventId"));
        String circleId = empty(p.get("circleId"));
        if (e == null || (circleId != null && !circleId.equals(e.getString("medicalCircleId")))) throw new Fail("活动不存在");
        return e;
    }

    /** The doctor's relation to the circle, made empty when there is none yet. */
    private static JSONObject relation(String userId, String circleId) {
        JSONObject r = find(relations, "userId", userId, "circleId", circleId);
        if (r == null) {
            relations.add(r = row("userId", userId, "circleId", circleId));
        }
        return r;
    }

    private static boolean runs(String applyState) {
        return "1".equals(applyState) || "2".equals(applyState);
    }

    private static boolean runsCircle(String userId, String circleId) {
        JSONObject r = find(relations, "userId", userId, "circleId", circleId);
        return r != null && runs(r.getString("applyState"));
    }

    private static boolean nameMatches(JSONObject c, String word) {
        return word == null || word.trim().isEmpty() || c.getString("circleName").contains(word.trim());
    }

    private static JSONObject row(Object... kv) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** The first row whose fields equal the given key/value pairs. */
    private static JSONObject find(List<JSONObject> rows, String... kv) {
        List<JSONObject> found = filter(rows, kv);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JSONObject> filter(List<JSONObject> rows, String... kv) {
        List<JSONObject> out = new ArrayList<>();
        outer:
        for (JSONObject r : rows) {
            for (int i = 0; i < kv.length; i += 2) {
                if (kv[i + 1] == null || !kv[i + 1].equals(r.getString(kv[i]))) continue outer;
            }
            out.add(r);
        }
        return out;
    }

    /** By createDate, newest first; among equal dates the later added comes first. */
    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("createDate").compareTo(a.getString("createDate"));
            }
        });
        return out;
    }

    /** Page `page` (from 1) of `pageSize` rows; without both fields, all rows. */
    private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p) {
        if (p.get("page") == null || p.get("pageSize") == null) return rows;
        int page, size;
        try {
            page = Integer.parseInt(p.get("page"));
            size = Integer.parseInt(p.get("pageSize"));
        } catch (NumberFormatException e) {
            throw new Fail("分页参数有误");
        }
        if (page < 1 || size < 1) throw new Fail("分页参数有误");
        int from = (int) Math.min(rows.size(), (long) (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String need(Map<String, String> p, String key) {
        String v = empty(p.get(key));
        if (v == null) throw new Fail("缺少参数：" + key);
        return v;
    }

    private static String empty(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    // ---- loading, time and HTTP plumbing ----

    /** The seed's list under `key`; a field "xxxDays" becomes "xxx": today 09:00 plus that many days. */
    private static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray array = seed.getJSONArray(key);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; array != null && i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            for (String k : new ArrayList<>(o.keySet())) {
                if (!k.endsWith("Days")) continue;
                long at = c.getTimeInMillis() + Math.round(o.getDoubleValue(k) * 24 * 3600 * 1000);
                o.put(k.substring(0, k.length() - 4) + (k.equals("createDays") ? "Date" : "Time"), format(at));
                o.remove(k);
            }
            out.add(o);
        }
        return out;
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return p;
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".txt")) return "text/plain;charset=UTF-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
