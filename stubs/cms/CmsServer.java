/*
 * Stand-in for the app's server (the mobile API of a CMS at UrlConfig.root), which can't be had
 * here: a plain JDK HTTP server on 127.0.0.1 routed by the `c` and `a` query parameters, serving
 * only the endpoints the app calls. It works from its own state and the seed file beside it
 * (seed.json): news and banners per category, questionnaires with their correct options and
 * points, and users with their feedback.
 */
package cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldebex.wuhuaniu.enums.XhttpStatus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class CmsServer {
    private final HttpServer server;
    private final JSONObject seed;
    private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** Feedback items of every user: username, content, reply (null until answered). */
    private final List<JSONObject> feedback = new ArrayList<JSONObject>();
    /** Answer sheets and uploads as they arrived. */
    public final List<JSONObject> answers = new ArrayList<JSONObject>();
    public final List<JSONObject> uploads = new ArrayList<JSONObject>();
    private final Random random = new Random();
    private String lastCaptcha;

    public CmsServer(File seedFile) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        for (Object o : seed.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            users.put(user.getString("username"), user);
            for (Object f : user.getJSONArray("feedback")) {
                JSONObject item = (JSONObject) f;
                item.put("username", user.getString("username"));
                feedback.add(item);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** The root URL that UrlConfig.root takes. */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String route = query.get("c") + "/" + query.get("a");
        try {
            if (exchange.getRequestURI().getPath().startsWith("/uploadfile/")) {
                send(exchange, "image/png", png(90, 60, exchange.getRequestURI().getPath(), null));
            } else if (route.equals("api/captcha")) {
                send(exchange, "image/png", captcha(Integer.parseInt(query.get("width")), Integer.parseInt(query.get("height"))));
            } else if (route.equals("Postcontent/add")) {
                send(exchange, upload(exchange.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (route.equals("content/search")) {
                send(exchange, search(query.get("kw")));
            } else {
                send(exchange, api(route, body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8))));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private synchronized JSONObject api(String route, JSONObject in) {
        switch (route) {
        case "content/powerPoint":
            List<Object> positions = category("positions", in.getString("catid"));
            return ok("", data("positions", positions.subList(0, Math.min(5, positions.size()))));
        case "content/listCategoryNews":
            List<Object> news = category("news", in.getString("catid"));
            JSONObject page = data("news", page(news, in));
            page.put("total", news.size());
            return ok("", page);
        case "questionnaire/listQuestionnaire":
            List<Object> listed = new ArrayList<Object>();
            for (Object o : seed.getJSONArray("questionnaires")) {
                JSONObject q = (JSONObject) o;
                if (q.getString("type").equals(in.getString("type"))) {
                    listed.add(pick(q, "id", "description", "create_date"));
                }
            }
            return ok("", data("quesitonnaires", page(listed, in)));
        case "questions/index":
            JSONObject questionnaire = questionnaire(in.getString("questionnaireId"));
            if (questionnaire == null || !questionnaire.getString("type").equals(in.getString("type"))) {
                return fail("问卷不存在");
            }
            List<Object> questions = new ArrayList<Object>();
            for (Object o : questionnaire.getJSONArray("questions")) {
                JSONObject q = (JSONObject) o;
                JSONObject options = new JSONObject(true);
                JSONArray texts = q.getJSONArray("options");
                for (int i = 0; i < texts.size(); i++) {
                    JSONObject option = new JSONObject();
                    option.put("text", texts.getString(i));
                    options.put(String.valueOf(i), option);
                }
                JSONObject out = pick(q, "id", "name");
                out.put("sort", questions.size() + 1);
                out.put("options", options.toJSONString());
                questions.add(out);
            }
            return ok("", data("questions", questions));
        case "reply/answer":
            return answer(in);
        case "pms/reply":
            String owner = tokens.get(in.getString("token"));
            if (owner == null) {
                return fail("请先登录");
            }
            List<Object> own = new ArrayList<Object>();
            for (JSONObject item : feedback) {
                if (item.getString("username").equals(owner)) {
                    own.add(pick(item, "content", "reply"));
                }
            }
            JSONObject pms = data("pms", page(own, in));
            pms.put("total", own.size());
            return ok("", pms);
        case "pms/send":
            String sender = tokens.get(in.getString("token"));
            if (sender == null) {
                return fail("请先登录");
            }
            if (isEmpty(in.getString("content"))) {
                return fail("请输入内容");
            }
            JSONObject item = new JSONObject();
            item.put("username", sender);
            item.put("content", in.getString("content"));
            feedback.add(item);
            return ok("提交成功", new JSONObject());
        case "pms/otherReply":
            List<Object> answered = new ArrayList<Object>();
            for (JSONObject f : feedback) {
                if (f.getString("reply") != null) {
                    answered.add(pick(f, "content", "reply"));
                }
            }
            JSONObject others = data("pms", page(answered, in));
            others.put("total", answered.size());
            return ok("", others);
        case "register/index":
            return register(in);
        case "login/index":
            JSONObject user = users.get(in.getString("username"));
            if (user == null || !user.getString("password").equals(in.getString("password"))) {
                return fail("用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user.getString("username"));
            return ok("登录成功", data("token", token));
        case "repass/index":
            if (!users.containsKey(in.getString("username"))) {
                return fail("用户不存在");
            }
            if (!matchesCaptcha(in.getString("code"))) {
                return fail("验证码错误");
            }
            return ok("新密码已发送到您的手机", new JSONObject());
        default:
            return fail("未知接口 " + route);
        }
    }

    private JSONObject register(JSONObject in) {
        String username = in.getString("username");
        if (isEmpty(username) || users.containsKey(username)) {
            return fail("用户名已存在");
        }
        if (isEmpty(in.getString("password")) || !in.getString("password").equals(in.getString("password2"))) {
            return fail("两次输入密码不一致");
        }
        if (in.getString("phone") == null || !in.getString("phone").matches("1\\d{10}")) {
            return fail("手机号码格式错误");
        }
        if (!matchesCaptcha(in.getString("code"))) {
            return fail("验证码错误");
        }
        JSONObject user = pick(in, "username", "password", "phone");
        user.put("feedback", new JSONArray());
        users.put(username, user);
        return ok("注册成功", new JSONObject());
    }

    private JSONObject answer(JSONObject in) {
        JSONObject questionnaire = questionnaire(in.getString("qid"));
        if (questionnaire == null) {
            return fail("问卷不存在");
        }
        boolean exam = "exam".equals(questionnaire.getString("type"));
        String username = tokens.get(in.getString("token"));
        if (exam && username == null) {
            return fail("请先登录");
        }
        JSONObject sheet = isEmpty(in.getString("answer")) ? new JSONObject() : JSON.parseObject(in.getString("answer"));
        int score = 0;
        for (Object o : questionnaire.getJSONArray("questions")) {
            JSONObject q = (JSONObject) o;
            Integer chosen = sheet.getInteger(q.getString("id"));
            if (chosen == null) {
                return fail("您还有题未作答");
            }
            if (chosen.equals(q.getInteger("answer"))) {
                score += q.getIntValue("points");
            }
        }
        JSONObject stored = pick(in, "qid", "answer");
        stored.put("username", username);
        stored.put("score", score);
        answers.add(stored);
        return ok(exam ? "提交成功" : "感谢您的参与", data("score", exam ? String.valueOf(score) : null));
    }

    private JSONObject search(String kw) {
        if (isEmpty(kw)) {
            return fail("请输入关键字");
        }
        List<Object> hits = new ArrayList<Object>();
        for (Object o : category("news", "")) {
            JSONObject n = (JSONObject) o;
            if (n.getString("title").contains(kw) || n.getString("description").contains(kw)) {
                hits.add(pick(n, "title", "description", "thumb", "url", "share"));
            }
        }
        return hits.isEmpty() ? fail("没有找到与“" + kw + "”相关的内容") : ok("", data("searchdata", hits));
    }

    private synchronized JSONObject upload(String contentType, byte[] body) {
        Map<String, byte[]> form = contentType.startsWith("multipart/") ? parseMultipart(contentType, body) : parseForm(body);
        String username = tokens.get(text(form.get("token")));
        if (username == null) {
            return fail("请先登录");
        }
        if (isEmpty(text(form.get("title")))) {
            return fail("请输入标题");
        }
        JSONObject stored = new JSONObject();
        stored.put("username", username);
        stored.put("title", text(form.get("title")));
        stored.put("content", text(form.get("content")));
        stored.put("file", form.get("file"));
        uploads.add(stored);
        return ok("提交成功", new JSONObject());
    }

    private synchronized byte[] captcha(int width, int height) {
        lastCaptcha = String.format("%04d", random.nextInt(10000));
        return png(width, height, null, lastCaptcha);
    }

    private boolean matchesCaptcha(String code) {
        return lastCaptcha != null && lastCaptcha.equals(code);
    }

    /** The news or positions of a category; an empty catid means every category. */
    private List<Object> category(String kind, String catid) {
        JSONObject byCategory = seed.getJSONObject(kind);
        List<Object> items = new ArrayList<Object>();
        for (String key : byCategory.keySet()) {
            if (isEmpty(catid) || key.equals(catid)) {
                items.addAll(byCategory.getJSONArray(key));
            }
        }
        return items;
    }

    private JSONObject questionnaire(String id) {
        for (Object o : seed.getJSONArray("questionnaires")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static List<Object> page(List<Object> items, JSONObject in) {
        int size = in.getIntValue("pageSize");
        int from = Math.min(items.size(), (in.getIntValue("page") - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, from.get(key));
        }
        return out;
    }

    private static JSONObject data(String key, Object value) {
        JSONObject data = new JSONObject();
        data.put(key, value);
        return data;
    }

    private static JSONObject ok(String msg, JSONObject data) {
        JSONObject reply = fail(msg);
        reply.put("status", XhttpStatus.SUCCESS.getName());
        reply.put("data", data);
        return reply;
    }

    private static JSONObject fail(String msg) {
        JSONObject reply = new JSONObject();
        reply.put("status", "0");
        reply.put("msg", msg);
        return reply;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** A PNG of the given size: the text in black on white, or a colour taken from the name. */
    private static byte[] png(int width, int height, String name, String text) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(name == null ? Color.WHITE : new Color(name.hashCode() & 0x7f7f7f));
        g.fillRect(0, 0, width, height);
        if (text != null) {
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height * 3 / 4));
            g.drawString(text, 4, height * 4 / 5);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq).trim(), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim());
            }
        }
        return query;
    }

    /** The fields of a url-encoded form body (a post without a file) by name. */
    private static Map<String, byte[]> parseForm(byte[] body) {
        Map<String, byte[]> fields = new HashMap<String, byte[]>();
        for (Map.Entry<String, String> field : parseQuery(new String(body, StandardCharsets.UTF_8)).entrySet()) {
            fields.put(field.getKey(), field.getValue().getBytes(StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            parts.put(name, java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, JSONObject reply) throws IOException {
        send(exchange, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
