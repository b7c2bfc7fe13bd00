// Stand-in for the app's backend server: a small HTTP server on this machine that answers every
// API method the app sends, keeping users, favourites, ratings, reports, suggestions and removed
// notifications in memory, with stations, categories, podcasts and home sections from
// stubs/data/radio.json. It also serves generated station artwork (PNG) and a short WAV stream.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ApiServer {

    public static final int PAGE_SIZE = 10;

    public final JSONObject data;
    public final List<JSONObject> users = new ArrayList<>();
    public final Set<String> favourites = new HashSet<>();
    public final Map<String, Integer> ratings = new HashMap<>();
    public final List<JSONObject> reports = new ArrayList<>(), suggestions = new ArrayList<>();
    public final Set<String> removedNotifications = new HashSet<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer http;
    public final String base;

    public ApiServer(File dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a server on a free port with the default data file; the app's requests go to the
     * returned URL once it is set as the app.server system property.
     */
    public static ApiServer start() throws Exception {
        ApiServer server = new ApiServer(new File(System.getProperty("app.data", "stubs/data/radio.json")));
        System.setProperty("app.server", server.apiUrl());
        return server;
    }

    public String apiUrl() {
        return base + "/api.php";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type = "application/json";
            if (path.startsWith("/stream/")) {
                // Every stream id gets the same generated 20-second tone, whatever station or
                // episode was asked for, so no real broadcast is played.
                body = wav(20);
                type = "audio/wav";
            } else if (path.startsWith("/image/")) {
                // Artwork is a flat colour square picked from the path's hash, not a real picture.
                body = png(path);
                type = "image/png";
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                body = files.get(path.substring(7));
                type = "application/octet-stream";
            } else {
                Map<String, String> form = parse(exchange, exchange.getRequestBody().readAllBytes());
                body = answer(form).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Form fields of a urlencoded or multipart body; an uploaded file is stored and its URL put
     * in the "image" field.
     */
    private Map<String, String> parse(HttpExchange exchange, byte[] raw) throws Exception {
        Map<String, String> form = new HashMap<>();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        if (contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            for (String part : text.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0 || !part.contains("name=\"")) {
                    continue;
                }
                String head = part.substring(0, split);
                String name = head.substring(head.indexOf("name=\"") + 6, head.indexOf('"', head.indexOf("name=\"") + 6));
                String value = part.substring(split + 4, part.length() - 2);
                if (head.contains("filename=\"")) {
                    String fileName = System.nanoTime() + ".bin";
                    files.put(fileName, value.getBytes(StandardCharsets.ISO_8859_1));
                    value = base + "/files/" + fileName;
                } else {
                    value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                form.put(name, value);
            }
        } else {
            for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    synchronized JSONObject answer(Map<String, String> f) throws Exception {
        String method = f.getOrDefault("method", ""), user = f.getOrDefault("user_id", ""),
                id = f.getOrDefault("id", ""), cat = f.getOrDefault("cat_id", ""),
                text = f.getOrDefault("text", "").toLowerCase();
        int page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
        JSONObject reply = new JSONObject().put("status", "1");
        switch (method) {
            case "app_config": {
                JSONArray sections = new JSONArray();
                for (JSONObject section : list("sections")) {
                    sections.put(new JSONObject().put("id", section.getString("id")).put("title", section.getString("title"))
                            .put("items", stations(user, s -> contains(section.getJSONArray("stations"), s.getString("id")))));
                }
                JSONArray banners = new JSONArray();
                for (JSONObject b : list("banners")) {
                    banners.put(new JSONObject().put("id", b.getString("id")).put("title", b.getString("title"))
                            .put("image", base + "/image/b" + b.getString("id") + ".png"));
                }
                sections.put(new JSONObject().put("id", "banner").put("title", "Banners").put("items", banners));
                return reply.put("config", data.getJSONObject("config")).put("sections", sections);
            }
            case "get_latest":
                return page(reply, reversed(stations(user, s -> true)), page);
            case "get_trending":
                return page(reply, sortedByViews(stations(user, s -> true)), page);
            case "cat_radio":
                return page(reply, stations(user, s -> s.getString("category").equals(cat)), page);
            case "cou_radio":
                return page(reply, stations(user, s -> s.getString("country").equals(cat)), page);
            case "banner_radio": {
                JSONObject banner = find("banners", id);
                return page(reply, stations(user, s -> banner != null && contains(banner.getJSONArray("stations"), s.getString("id"))), page);
            }
            case "get_favourite":
                return page(reply, stations(user, s -> favourites.contains(user + "/" + s.getString("id"))), page);
            case "search_radio":
                return page(reply, stations(user, s -> s.getString("title").toLowerCase().contains(text)), page);
            case "get_category":
            case "get_countries":
            case "get_podcast_categories": {
                JSONArray items = new JSONArray();
                for (JSONObject c : list(method.equals("get_category") ? "categories"
                        : method.equals("get_countries") ? "countries" : "podcast_categories")) {
                    items.put(new JSONObject().put("id", c.getString("id")).put("title", c.getString("title"))
                            .put("image", base + "/image/c" + c.getString("id") + ".png"));
                }
                return page(reply, items, page);
            }
            case "get_podcasts_by": {
                JSONArray items = new JSONArray();
                for (JSONObject e : list("episodes")) {
                    if (e.getString("category").equals(id) && e.getString("title").toLowerCase().contains(text)) {
                        items.put(post(e, user).put("release_date", e.getString("date")));
                    }
                }
                return page(reply, items, page);
            }
            case "get_notification": {
                JSONArray items = new JSONArray();
                for (JSONObject n : list("notifications")) {
                    if (!user.isEmpty() && !removedNotifications.contains(user + "/" + n.getString("id"))) {
                        items.put(n);
                    }
                }
                return page(reply, items, page);
            }
            case "remove_notification":
                if (userById(user) == null || find("notifications", id) == null) {
                    return reply.put("success", "0").put("message", "Unknown notification");
                }
                removedNotifications.add(user + "/" + id);
                return reply.put("success", "1").put("message", "Notification removed");
            case "get_plans":
                return reply.put("items", data.getJSONArray("plans"));
            case "user_register": {
                String email = f.getOrDefault("email", "");
                if (!email.contains("@") || email.contains(" ")) {
                    return reply.put("success", "0").put("message", "Invalid email format");
                }
                if (user(email) != null) {
                    return reply.put("success", "0").put("message", "Email address already used");
                }
                JSONObject u = new JSONObject().put("id", String.valueOf(users.size() + 1)).put("name", f.getOrDefault("name", ""))
                        .put("email", email).put("phone", f.getOrDefault("phone", "")).put("gender", f.getOrDefault("gender", ""))
                        .put("password", f.getOrDefault("password", "")).put("image", f.getOrDefault("image", ""));
                users.add(u);
                return reply.put("success", "1").put("message", "Registration successful").put("user", pub(u));
            }
            case "user_login": {
                JSONObject u = user(f.getOrDefault("email", ""));
                if (u == null || !u.getString("password").equals(f.getOrDefault("password", ""))) {
                    return reply.put("success", "0").put("message", "Email or password is incorrect");
                }
                return reply.put("success", "1").put("message", "Login successful").put("user", pub(u));
            }
            case "forgot_pass": {
                // The account is only looked up; no mail is sent, though the reply reports a link.
                JSONObject u = user(f.getOrDefault("email", ""));
                return reply.put("success", u == null ? "0" : "1").put("message", u == null
                        ? "No account found for this email" : "Password reset link sent to " + u.getString("email"));
            }
            case "user_profile": {
                JSONObject u = userById(user);
                return u == null ? reply.put("success", "0").put("message", "User not found")
                        : reply.put("success", "1").put("user", pub(u));
            }
            case "edit_profile": {
                JSONObject u = userById(user);
                JSONObject owner = user(f.getOrDefault("email", ""));
                if (u == null || owner != null && owner != u) {
                    return reply.put("success", "0").put("message", u == null ? "User not found" : "Email address already used");
                }
                for (String key : new String[]{"name", "email", "phone", "password"}) {
                    if (f.containsKey(key)) {
                        u.put(key, f.get(key));
                    }
                }
                return reply.put("success", "1").put("message", "Profile updated").put("user", pub(u));
            }
            case "delete_account": {
                // An id-only record stays in the deleted user's place, so later ids stay unique.
                JSONObject u = userById(user);
                if (u == null) {
                    return reply.put("success", "0").put("message", "User not found");
                }
                users.set(users.indexOf(u), new JSONObject().put("id", user));
                return reply.put("success", "1").put("message", "Account deleted");
            }
            case "user_images_update": {
                JSONObject u = userById(user);
                if (u == null || !f.containsKey("image")) {
                    return reply.put("success", "0").put("message", "No image");
                }
                u.put("image", f.get("image"));
                return reply.put("success", "1").put("message", "Profile picture updated").put("user", pub(u));
            }
            case "favourite_post": {
                if (userById(user) == null || find("stations", id) == null && find("episodes", id) == null) {
                    return reply.put("success", "0").put("message", "Unknown user or item");
                }
                boolean added = favourites.add(user + "/" + id) || !favourites.remove(user + "/" + id);
                return reply.put("success", "1").put("message", added ? "Added to Favourite" : "Removed from Favourite");
            }
            case "rating": {
                JSONObject s = find("stations", id);
                int rate = Integer.parseInt(f.getOrDefault("rate", "0"));
                if (userById(user) == null || s == null || rate < 1 || rate > 5) {
                    return reply.put("success", "0").put("message", "Rating not accepted");
                }
                ratings.put(user + "/" + id, rate);
                return reply.put("success", "1").put("message", "Thanks for rating").put("id", id)
                        .put("user_rate", String.valueOf(rate)).put("average_rating", average(s)).put("total_rate", count(id));
            }
            case "report":
            case "suggestion":
                if (f.getOrDefault("text", "").isEmpty() || f.getOrDefault("message", "").isEmpty()) {
                    return reply.put("success", "0").put("message", "Title and message are required");
                }
                (method.equals("report") ? reports : suggestions).add(new JSONObject(f));
                return reply.put("success", "1").put("message", method.equals("report")
                        ? "Report sent, thank you" : "Suggestion sent, thank you");
            default:
                return reply.put("status", "0").put("message", "Unknown method " + method);
        }
    }

    private JSONObject post(JSONObject item, String user) throws Exception {
        String id = item.getString("id");
        return new JSONObject().put("id", id).put("title", item.getString("title"))
                .put("subtitle", item.optString("subtitle", item.optString("date")))
                .put("image", base + "/image/" + id + ".png").put("url", base + "/stream/" + id)
                .put("category_name", item.optString("category")).put("views", item.optLong("views"))
                .put("average_rating", item.has("rating") ? average(item) : "0").put("total_rate", count(id))
                .put("user_rate", String.valueOf(ratings.getOrDefault(user + "/" + id, 0)))
                .put("premium", item.optBoolean("premium")).put("badge", item.optBoolean("badge"))
                .put("favourite", favourites.contains(user + "/" + id));
    }

    private JSONArray stations(String user, Check check) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject s : list("stations")) {
            if (check.test(s)) {
                JSONObject p = post(s, user);
                JSONObject category = find("categories", s.getString("category"));
                out.put(p.put("category_name", category == null ? "" : category.getString("title")));
            }
        }
        return out;
    }

    private String average(JSONObject station) {
        int sum = station.optInt("rating"), n = 1;
        for (Map.Entry<String, Integer> r : ratings.entrySet()) {
            if (r.getKey().endsWith("/" + station.optString("id"))) {
                sum += r.getValue();
                n++;
            }
        }
        return String.valueOf(Math.round((float) sum / n));
    }

    private String count(String id) {
        return String.valueOf(1 + ratings.keySet().stream().filter(k -> k.endsWith("/" + id)).count());
    }

    private JSONObject page(JSONObject reply, JSONArray all, int page) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.length(), page * PAGE_SIZE); i++) {
            items.put(all.get(i));
        }
        return reply.put("items", items).put("total", all.length());
    }

    private JSONArray reversed(JSONArray a) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = a.length() - 1; i >= 0; i--) {
            out.put(a.get(i));
        }
        return out;
    }

    private JSONArray sortedByViews(JSONArray a) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            items.add(a.optJSONObject(i));
        }
        items.sort((x, y) -> Long.compare(y.optLong("views"), x.optLong("views")));
        return new JSONArray(items);
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = data.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    private JSONObject find(String key, String id) {
        for (JSONObject o : list(key)) {
            if (o.optString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private boolean contains(JSONArray ids, String id) {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optString(i).equals(id)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject user(String email) {
        for (JSONObject u : users) {
            if (u.optString("email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject userById(String id) {
        for (JSONObject u : users) {
            if (u.optString("id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject pub(JSONObject u) throws Exception {
        JSONObject copy = new JSONObject(u.toString());
        copy.remove("password");
        return copy;
    }

    /**
     * A WAV of the given seconds: 8 kHz, 8-bit mono, a quiet tone.
     */
    static byte[] wav(int seconds) {
        int n = 8000 * seconds;
        byte[] out = new byte[44 + n];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(out).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 20 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
        }
        return out;
    }

    /**
     * A 64 x 64 PNG in a colour taken from the image name.
     */
    static byte[] png(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private interface Check {
        boolean test(JSONObject station) throws Exception;
    }
}
