// Stand-in for the remote media API (www.media-portal.example, www.mediasite.example /mapi/...), its pictures and videos.
package com.elvarex.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the app's API calls from api-data.json plus what earlier calls stored (users, tokens, favourites, votes).
 * Order tags: mr (most recent), mv (most viewed), tr (top rated), lg (longest); period tags: today, week, month, all.
 */
public final class ApiServer implements HttpHandler {

    static final String HOST = "http://www.media-portal.example";
    static final String WRONG_TOKEN = "Wrong token for this user id";
    /** A system property, so every class loader's copy of this class (Robolectric sandbox or not) sees it. */
    private static final String DOWN = "elvarex.api.down";
    /** getLastVersion's answer, "code:name"; the app's own version (manifest) by default. */
    private static final String LAST_VERSION = "elvarex.api.lastVersion", APP_VERSION = "1:1.0";
    private static final char[] PASS = "changeit".toCharArray();
    private static final int[] COLOURS = {0x3b7dd8, 0xd8553b, 0x4caf50, 0xf2b134, 0x8e44ad, 0x16a085};
    private static final byte[] VIDEO = "\0\0\0\u0018ftypisom\0\0\u0002\0isommp41\0\0\0\bmdat".getBytes(StandardCharsets.ISO_8859_1);
    private static ApiServer instance;

    static final class Named { int id; String name; }

    static final class Item {
        int id, views, likes, dislikes, category, duration, uploader;
        double age;
        String title, description;
        int[] tags;
    }

    static final class User {
        int user_id, public_uploads = 1, public_favorites = 1, public_wall = 1;
        long joined_date, last_login_date, provider_uid;
        String username, password, email, birth_date, provider = "", avatar, token;
        Integer videos_views, uploads_count, user_profile_viewed = 0, user_videos_viewed = 0;
        Set<Integer> favImages = new LinkedHashSet<>(), favVideos = new LinkedHashSet<>();
        Set<String> rated = new HashSet<>();
    }

    static final class Data {
        Named[] imageCategories, videoCategories, tags;
        Item[] images, videos;
        List<User> users;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final long start = System.currentTimeMillis() / 1000;
    private final Map<Integer, byte[]> pictures = new HashMap<>();
    /** Facebook likes given: the liker's path and the liked object. */
    private final Set<String> likes = Collections.synchronizedSet(new HashSet<>());
    private HttpServer http, https;

    private ApiServer() {
        data = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("api-data.json"), StandardCharsets.UTF_8), Data.class);
    }

    /** Starts the server once per class loader; later calls return the running one. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            instance = new ApiServer();
            try {
                instance.listen();
            } catch (BindException e) {
                System.err.println("ApiServer: ports 80/443 already taken, using the server already running there");
            } catch (Exception e) {
                instance = null;
                throw new IllegalStateException("ApiServer could not start", e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null && instance.http != null) {
            instance.http.stop(0);
            instance.https.stop(0);
        }
        instance = null;
    }

    /** While down, every request has its connection closed without an answer. */
    public static void setDown(boolean down) {
        System.setProperty(DOWN, String.valueOf(down));
    }

    /** The newest version of the app the store has, as "code:name"; null for the app's own. */
    public static void setLastVersion(String version) {
        System.setProperty(LAST_VERSION, version == null ? APP_VERSION : version);
    }

    private void listen() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(ApiServer.class.getResourceAsStream("server.p12"), PASS);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first, whose "EC" parameters refuse the JDK's binary curves: the JDK's TLS
        // server builds its curve table once, on its first engine, so build it here with Conscrypt stood aside.
        Provider conscrypt = Security.getProvider("Conscrypt");
        int at = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, at);
            }
        }
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        try {
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        ((HttpsServer) https).setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "ApiServer");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (Boolean.getBoolean(DOWN)) {
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        if (path.startsWith("/mapi/")) {
            Map<String, String> p = params(ex);
            Object reply;
            synchronized (this) {
                reply = answer(path.substring(6), p);
            }
            if (reply == null) {
                status = 404;
                reply = map("error", "Unknown method");
            }
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/video/")) {
            body = VIDEO;
            type = "video/mp4";
        } else if (path.startsWith("/img/") || path.endsWith("/picture")) {
            body = picture(path);
            type = "image/png";
        } else if (path.endsWith("/og.likes")) {
            boolean first = likes.add(path + " " + params(ex).get("object"));
            body = (first ? "{\"id\":\"1\"}" : "{\"error\":{\"message\":\"You already like this\"}}").getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private Object answer(String name, Map<String, String> p) {
        boolean video = name.contains("Video");
        User u = user(p);
        switch (name) {
            case "getImagePage": case "getVideoPage":
                return list(video, p, u, it -> true);
            case "getImageSearch": case "getVideoSearch":
                String search = p.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                return list(video, p, u, it -> matches(it, search));
            case "getImagesByCategory": case "getVideosByCategory":
                int category = num(p.get("id"));
                return list(video, p, u, it -> it.category == category);
            case "getImageRelated": case "getVideoRelated":
                Item media = find(video, num(p.get("id")));
                if (media == null) {
                    return map("count", 0, "error", "Media not found");
                }
                return list(video, p, u, it -> it.category == media.category && it != media);
            case "getUserFavoriteImages": case "getUserFavoriteVideos":
                if (u == null) {
                    return map("count", 0, "error", WRONG_TOKEN);
                }
                Set<Integer> favourites = video ? u.favVideos : u.favImages;
                return list(video, p, u, it -> favourites.contains(it.id));
            case "getUserUploadedVideos":
                int uploader = num(p.get("user_id"));
                return list(true, p, u, it -> uploader > 0 && it.uploader == uploader);
            case "getImageDetail": case "getVideoDetail":
                return detail(video, p, u);
            case "getImageCategories": case "getVideoCategories":
                List<Object> categories = new ArrayList<>();
                for (Named c : video ? data.videoCategories : data.imageCategories) {
                    Map<String, Object> cat = category(video, c.id), newest = list(video, Map.of("limit", "1"), u, it -> it.category == c.id);
                    cat.put("count", newest.get("count"));
                    cat.put(video ? "mr_video" : "mr_image", newest.get("results"));
                    categories.add(cat);
                }
                return map("count", categories.size(), "results", categories);
            case "login":
                User known = byName(p.get("username"));
                if (known == null || known.password == null || !known.password.equals(p.get("password"))) {
                    return map("error", "Wrong username or password");
                }
                return session(known);
            case "loginFacebook":
                return facebook(p, u);
            case "createUser":
                String username = p.get("username"), password = p.get("password");
                if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                    return map("error", "Username and password are required");
                }
                if (byName(username) != null) {
                    return map("error", "This username is already taken");
                }
                User created = newUser(username, p);
                created.password = password;
                return session(created);
            case "getUserInfo":
                return u == null ? map("error", WRONG_TOKEN) : map("results", userJson(u));
            case "editUserInfos":
                return edit(p, u);
            case "addFavorite": case "removeFavorite": case "rateMedia":
                return action(name, p, u);
            case "getLastVersion":
                String[] version = System.getProperty(LAST_VERSION, APP_VERSION).split(":", 2);
                return map("results", map("version_code", num(version[0]), "version_name", version[1]));
            default:
                return null;
        }
    }

    private Map<String, Object> list(boolean video, Map<String, String> p, User u, Predicate<Item> filter) {
        long since = Long.MIN_VALUE, now = System.currentTimeMillis() / 1000;
        switch (p.getOrDefault("period", "")) {
            case "today": since = now - 86400; break;
            case "week": since = now - 7 * 86400; break;
            case "month": since = now - 30 * 86400; break;
            default:
        }
        List<Item> items = new ArrayList<>();
        for (Item it : video ? data.videos : data.images) {
            if (filter.test(it) && time(it) >= since) {
                items.add(it);
            }
        }
        items.sort(order(p.get("order")));
        int offset = Math.max(0, num(p.get("offset"))), limit = p.containsKey("limit") ? num(p.get("limit")) : items.size();
        List<Object> results = new ArrayList<>();
        for (int i = offset; i < items.size() && i < offset + limit; i++) {
            results.add(item(items.get(i), video, u));
        }
        return map("count", items.size(), "results", results);
    }

    private Comparator<Item> order(String order) {
        switch (order == null ? "" : order) {
            case "mv": return Comparator.comparingInt(it -> -it.views);
            case "tr": return Comparator.comparingInt(it -> -rating(it));
            case "lg": return Comparator.comparingInt(it -> -it.duration);
            default: return Comparator.comparingDouble(it -> it.age);
        }
    }

    private Object detail(boolean video, Map<String, String> p, User u) {
        if (num(p.get("user_id")) > 0 && u == null) {
            return map("count", 0, "error", WRONG_TOKEN);
        }
        Item media = find(video, num(p.get("id")));
        if (media == null) {
            return map("count", 0, "error", "Media not found");
        }
        List<Item> all = new ArrayList<>(Arrays.asList(video ? data.videos : data.images));
        all.sort(order(null));
        int i = all.indexOf(media);
        Map<String, Object> result = item(media, video, u);
        result.put("prev", i > 0 ? List.of(item(all.get(i - 1), video, u)) : List.of());
        result.put("next", i + 1 < all.size() ? List.of(item(all.get(i + 1), video, u)) : List.of());
        return map("count", 1, "results", List.of(result));
    }

    private Map<String, Object> item(Item it, boolean video, User u) {
        String kind = video ? "v" : "i", img = HOST + "/img/" + kind + it.id + "_";
        List<Object> tags = new ArrayList<>();
        for (int id : it.tags) {
            tags.add(map("id", id, "tag_id", id, "name", named(data.tags, id)));
        }
        Map<String, Object> m = map("id", it.id, "times_viewed", it.views, "title", it.title,
                "title_slug", it.title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"), "description", it.description,
                "rating", rating(it), "is_rated", u != null && u.rated.contains(kind + it.id) ? 1 : 0,
                "time_submitted_on", time(it) - 3 * 86400, "time_approved_on", time(it),
                "main_image_url", img + "main.png", "xsmall_image_url", img + "xsmall.png", "medium_image_url", img + "medium.png",
                "large_image_url", img + "large.png", "categories", List.of(category(video, it.category)), "tags", tags,
                "next", List.of(), "prev", List.of());
        if (video) {
            String url = HOST + "/video/" + it.id;
            m.put("duration", it.duration);
            m.put("video_url", url + ".mp4");
            m.put("video_url_480", url + "_480.mp4");
            m.put("video_url_360", url + "_360.mp4");
            m.put("video_url_240", url + "_240.mp4");
            m.put("video_url_mobile_mp4", url + "_mobile.mp4");
            m.put("video_url_mobile_3gp", url + "_mobile.3gp");
        } else {
            m.put("mobile_image_url", img + "mobile.png");
        }
        return m;
    }

    private Map<String, Object> category(boolean video, int id) {
        return map("id", id, "category_id", id, "name", named(video ? data.videoCategories : data.imageCategories, id));
    }

    private Object facebook(Map<String, String> p, User u) {
        long facebookId = Long.parseLong(p.getOrDefault("facebookId", "0"));
        User x = u;
        for (User y : data.users) {
            if ("facebook".equals(y.provider) && y.provider_uid == facebookId) {
                x = y;
            }
        }
        if (x == null) {
            String name = p.getOrDefault("username", "facebook");
            x = newUser(byName(name) == null ? name : name + facebookId, p);
        }
        x.provider = "facebook";
        x.provider_uid = facebookId;
        if (p.get("avatar_url") != null) {
            x.avatar = p.get("avatar_url");
        }
        return session(x);
    }

    private Object edit(Map<String, String> p, User u) {
        Map<String, Object> errors = new LinkedHashMap<>(), success = new LinkedHashMap<>();
        if (u == null) {
            errors.put("error_username", WRONG_TOKEN);
            errors.put("error_password", WRONG_TOKEN);
        } else {
            String name = p.get("username");
            if (name != null && byName(name) != null && byName(name) != u) {
                errors.put("error_username", "This username is already taken");
            } else if (name != null) {
                u.username = name;
                success.put("username_changed", "Username changed");
            }
            if (p.containsKey("email")) {
                u.email = p.get("email");
                success.put("email_changed", "Email changed");
            }
            if (p.containsKey("birth_date")) {
                u.birth_date = birthDate(p.get("birth_date"));
                success.put("birthdate_changed", "Birth date changed");
            }
            if (p.containsKey("public_wall")) {
                u.public_wall = num(p.get("public_wall"));
                success.put("public_wall_changed", "Wall visibility changed");
            }
            if (p.containsKey("public_favorites")) {
                u.public_favorites = num(p.get("public_favorites"));
                success.put("public_favorites_changed", "Favorites visibility changed");
            }
            if (p.containsKey("public_uploads")) {
                u.public_uploads = num(p.get("public_uploads"));
                success.put("public_uploads_changed", "Uploads visibility changed");
            }
            if (p.containsKey("password")) {
                if (Objects.equals(u.password, p.get("old_password"))) {
                    u.password = p.get("password");
                    success.put("password_changed", "Password changed");
                } else {
                    errors.put("error_password", "Wrong old password");
                }
            }
        }
        return map("errors", errors, "success", success);
    }

    private Object action(String name, Map<String, String> p, User u) {
        if (u == null) {
            return map("status", false, "error", WRONG_TOKEN);
        }
        boolean video = "video".equals(p.get("media_type"));
        Item it = find(video, num(p.get("media_id")));
        if (it == null) {
            return map("status", false, "error", "Media not found");
        }
        Set<Integer> favourites = video ? u.favVideos : u.favImages;
        if (name.equals("addFavorite")) {
            favourites.add(it.id);
        } else if (name.equals("removeFavorite")) {
            favourites.remove(it.id);
        } else if (!u.rated.add((video ? "v" : "i") + it.id)) {
            return map("status", false, "error", "Already rated");
        } else if ("1".equals(p.get("rate"))) {
            it.likes++;
        } else {
            it.dislikes++;
        }
        return map("status", true, "error", "");
    }

    private User user(Map<String, String> p) {
        for (User x : data.users) {
            if (x.user_id == num(p.get("user_id")) && x.token != null && x.token.equals(p.get("token"))) {
                return x;
            }
        }
        return null;
    }

    private User byName(String name) {
        for (User x : data.users) {
            if (x.username.equalsIgnoreCase(name)) {
                return x;
            }
        }
        return null;
    }

    private User newUser(String name, Map<String, String> p) {
        User x = new User();
        for (User y : data.users) {
            x.user_id = Math.max(x.user_id, y.user_id);
        }
        x.user_id++;
        x.username = name;
        x.email = p.get("email");
        x.birth_date = birthDate(p.get("birth_date"));
        x.joined_date = System.currentTimeMillis();
        data.users.add(x);
        return x;
    }

    private Map<String, Object> session(User x) {
        if (x.token == null) {
            x.token = UUID.randomUUID().toString();
        }
        x.last_login_date = System.currentTimeMillis();
        return map("results", userJson(x));
    }

    private JsonObject userJson(User x) {
        x.uploads_count = 0;
        x.videos_views = 0;
        for (Item v : data.videos) {
            if (v.uploader == x.user_id) {
                x.uploads_count++;
                x.videos_views += v.views;
            }
        }
        if (x.avatar == null) {
            x.avatar = HOST + "/img/avatar" + x.user_id + ".png";
        }
        JsonObject json = gson.toJsonTree(x).getAsJsonObject();
        for (String hidden : new String[] {"password", "favImages", "favVideos", "rated"}) {
            json.remove(hidden);
        }
        return json;
    }

    private Item find(boolean video, int id) {
        for (Item it : video ? data.videos : data.images) {
            if (it.id == id) {
                return it;
            }
        }
        return null;
    }

    private boolean matches(Item it, String search) {
        boolean found = it.title.toLowerCase(Locale.ROOT).contains(search);
        for (int id : it.tags) {
            found |= named(data.tags, id).contains(search);
        }
        return found;
    }

    private static String named(Named[] all, int id) {
        for (Named n : all) {
            if (n.id == id) {
                return n.name;
            }
        }
        return "";
    }

    private long time(Item it) {
        return start - (long) (it.age * 3600);
    }

    private static int rating(Item it) {
        return it.likes + it.dislikes == 0 ? 0 : it.likes * 100 / (it.likes + it.dislikes);
    }

    private static String birthDate(String date) {
        return date != null && date.length() == 10 ? date + " 00:00:00" : date;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private synchronized byte[] picture(String path) throws IOException {
        int colour = COLOURS[Math.floorMod(path.replaceAll("\\D", "").hashCode(), COLOURS.length)];
        if (!pictures.containsKey(colour)) {
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[160 * 120];
            Arrays.fill(pixels, colour);
            image.setRGB(0, 0, 160, 120, pixels, 0, 160);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            pictures.put(colour, out.toByteArray());
        }
        return pictures.get(colour);
    }
}
