/*
 * Stand-in for the app's web service (the /redwood/... calls of the ws/ tasks), which is not
 * reachable here. It reads the tasks' multipart posts, checks the X-Meadowlark-sig signature as
 * MLHttpPostTask builds it (SHA-1 hex of the posted body plus the signing salt) and answers
 * {"lark":{"response":{"error":{...},"body":{...}}}}, with an error id and message on failure.
 * Users, sessions, conversation paths, device tokens and collected data are kept in memory.
 * Run: mvn -q compile && java -cp target/classes redwood.RedwoodServer [PORT]
 */
package redwood;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class RedwoodServer {
    static final String SALT = "===SIGNING_SALT_PLACEHOLDER===";

    private final HttpServer mServer;
    private final Map<String, String[]> mUsers = new HashMap<String, String[]>();
    private final Map<String, String> mSessions = new HashMap<String, String>();
    /** token -> conversation id -> {path, update timestamp} */
    private final Map<String, Map<Integer, String[]>> mPaths = new HashMap<String, Map<Integer, String[]>>();
    private final Map<String, String> mDeviceTokens = new HashMap<String, String>();
    private final List<String> mCollected = new ArrayList<String>();
    private final List<String> mLog = new ArrayList<String>();

    public RedwoodServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/redwood/", this::handle);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        RedwoodServer server = new RedwoodServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("redwood stand-in at " + server.getUrl());
    }

    /** Base address to give the app's meadowlark.service.url setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** One line per request answered: the call, then "ok" or its error id. */
    public synchronized List<String> getLog() {
        return new ArrayList<String>(mLog);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/redwood/".length());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String reply;
        synchronized (this) {
            Map<String, String> form = parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            String sig = ex.getRequestHeaders().getFirst("X-Meadowlark-sig");
            if (form == null || !sha1Hex(body + SALT).equals(sig)) {
                reply = error(403, "bad signature");
            } else {
                reply = answer(call, form);
            }
            mLog.add(call + " " + (reply.contains("\"error\":{}") ? "ok"
                    : reply.replaceAll(".*\"error\":\\{\"id\":(\\d+).*", "$1")));
            System.out.println("redwood: " + mLog.get(mLog.size() - 1));
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private String answer(String call, Map<String, String> form) {
        String token = form.get("token");
        String email = form.get("email");
        if ("createUser".equals(call)) {
            if (isEmpty(email) || isEmpty(form.get("password"))) {
                return error(400, "email and password are required");
            }
            if (mUsers.containsKey(email)) {
                return error(409, "email already registered");
            }
            mUsers.put(email, new String[] {form.get("password"), form.get("firstname")});
            return tokenFor(email);
        } else if ("login".equals(call)) {
            String[] user = mUsers.get(email);
            if (user == null || !user[0].equals(form.get("password"))) {
                return error(401, "wrong email or password");
            }
            return tokenFor(email);
        }
        // every other call is made for a user
        if (isEmpty(token)) {
            return error(401, "token required");
        }
        if ("logout".equals(call)) {
            mSessions.remove(token);
            return ok("{}");
        } else if ("saveUserConversationPath".equals(call)) {
            String id = form.get("userconversation_id");
            if (id == null || !id.matches("\\d+") || form.get("path") == null) {
                return error(400, "userconversation_id and path are required");
            }
            Map<Integer, String[]> paths = mPaths.get(token);
            if (paths == null) {
                paths = new TreeMap<Integer, String[]>();
                mPaths.put(token, paths);
            }
            String ts = form.get("update_timestamp");
            paths.put(Integer.valueOf(id), new String[] {form.get("path"), ts == null ? "0" : ts});
            return ok("{}");
        } else if ("getUserConversationsList".equals(call)) {
            long start = parseLong(form.get("start_timestamp"), Long.MIN_VALUE);
            long end = parseLong(form.get("end_timestamp"), Long.MAX_VALUE);
            StringBuilder list = new StringBuilder();
            Map<Integer, String[]> paths = mPaths.get(token);
            if (paths != null) {
                for (Map.Entry<Integer, String[]> e : paths.entrySet()) {
                    long ts = parseLong(e.getValue()[1], 0);
                    if (ts >= start && ts <= end) {
                        list.append(list.length() > 0 ? "," : "").append("{\"id\":").append(e.getKey())
                                .append(",\"timestamp\":").append(ts).append(",\"path\":").append(e.getValue()[0]).append('}');
                    }
                }
            }
            return ok("{\"conversationsList\":[" + list + "]}");
        } else if ("sendDeviceToken".equals(call)) {
            if (isEmpty(form.get("device_token"))) {
                return error(400, "device_token is required");
            }
            mDeviceTokens.put(token, form.get("device_token"));
            return ok("{}");
        } else if ("collectData".equals(call)) {
            String data = form.get("data_list");
            if (data == null || !data.trim().startsWith("[")) {
                return error(400, "data_list must be a JSON array");
            }
            mCollected.add(data);
            return ok("{\"stored\":" + mCollected.size() + "}");
        }
        return error(404, "unknown call " + call);
    }

    private String tokenFor(String email) {
        String token = UUID.randomUUID().toString();
        mSessions.put(token, email);
        return ok("{\"token\":\"" + token + "\"}");
    }

    private static String ok(String body) {
        return "{\"lark\":{\"response\":{\"error\":{},\"body\":" + body + "}}}";
    }

    private static String error(int id, String message) {
        return "{\"lark\":{\"response\":{\"error\":{\"id\":" + id + ",\"message\":\"" + message + "\"},\"body\":{}}}}";
    }

    /** Fields of a multipart/form-data body, or null when the body is not one. */
    static Map<String, String> parseMultipart(String body, String contentType) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].trim();
        Map<String, String> form = new HashMap<String, String>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            form.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        return form;
    }

    static String sha1Hex(String msg) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte d : MessageDigest.getInstance("SHA-1").digest(msg.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", d & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return fallback;
        }
    }
}
