/*
 * Stand-in for AMap's web search service (restsdk.amap.com, which the served AMap search SDK calls and
 * which can't be reached here). It answers the SDK's own requests (reverse geocode, geocode, input tips,
 * POI search by keyword or around a point, drive/walk/ride routes) from a small place table,
 * stubs/server/amap/places.json: names matched by text, the nearest place for an address, straight-line
 * routes with their distance and duration. The SDK always speaks HTTPS to AMap's hosts, so the device is
 * pointed here by its proxy and trust settings (https.proxyHost/Port, javax.net.ssl.trustStore): this
 * server is that proxy, and it ends each tunnel with a certificate for *.amap.com that keytool makes.
 */
package amap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers AMap's web search endpoints from a local place table reached through a local HTTPS proxy
 * tunnel. Unlike AMap's service, it never reads the request's key parameter, so a missing or
 * unknown key still gets a normal answer.
 */
public class AMapSearchServer {

    static class Place {
        String id, name, address, type, province, city, district, adcode, citycode;
        double lng, lat;
    }

    /** Speeds in metres per second for the straight-line routes. */
    static final double DRIVE_SPEED = 30 / 3.6, WALK_SPEED = 1.2, RIDE_SPEED = 4.0;
    /** Longest walk that AMap plans, in metres (farther: infocode 20803, "too far"). */
    static final double WALK_LIMIT = 100000;
    private static final char[] PASSWORD = "amap-stand-in".toCharArray();
    private static AMapSearchServer shared;

    private final Gson gson = new Gson();
    private final List<Place> places;
    private final HttpsServer server;
    private final ServerSocket proxy;

    public AMapSearchServer(Path placesFile, Path keyStore) throws Exception {
        try (Reader reader = Files.newBufferedReader(placesFile, StandardCharsets.UTF_8)) {
            places = gson.fromJson(reader, new TypeToken<List<Place>>() { }.getType());
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /**
     * The one stand-in of this JVM's test sandbox, started on first use. It first sets the device's
     * settings that lead the SDK here (they must be in force before the first TLS connection), so
     * call it early. A sandbox started later (another graphics mode) keeps the certificate that the
     * JVM already trusts.
     */
    public static synchronized AMapSearchServer shared() {
        if (shared == null) {
            try {
                String trusted = System.getProperty("javax.net.ssl.trustStore");
                Path keyStore = trusted != null ? Paths.get(trusted) : makeKeyStore();
                System.setProperty("javax.net.ssl.trustStore", keyStore.toString());
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
                shared = new AMapSearchServer(Paths.get("stubs/server/amap/places.json"), keyStore);
                shared.start();
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", String.valueOf(shared.proxy.getLocalPort()));
                System.out.println("AMap search stand-in: proxy 127.0.0.1:" + shared.proxy.getLocalPort());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    /** A key store with a self-signed certificate for AMap's hosts, made by the JDK's keytool. */
    static Path makeKeyStore() throws IOException, InterruptedException {
        Path file = Files.createTempDirectory("amap-stand-in").resolve("amap.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", file.toString(), "-storetype", "PKCS12", "-alias", "amap",
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD), "-keyalg", "RSA",
                "-validity", "3650", "-dname", "CN=*.amap.com", "-ext", "SAN=dns:*.amap.com")
                .redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        return file;
    }

    public void start() {
        server.start();
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> tunnel(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "amap-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /** Answers "CONNECT host:443" and joins the tunnel to the TLS end of this server. */
    private void tunnel(Socket client) {
        try (Socket in = client; Socket up = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream from = in.getInputStream();
            StringBuilder head = new StringBuilder();
            int b;
            while (head.indexOf("\r\n\r\n") < 0 && (b = from.read()) >= 0) {
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                return;
            }
            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> {
                try {
                    up.getInputStream().transferTo(in.getOutputStream());
                    in.shutdownOutput();
                } catch (IOException e) {
                    // the other side closed
                }
            });
            back.start();
            from.transferTo(up.getOutputStream());
            up.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException e) {
            // the tunnel ends with either side
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        Object answer;
        int status = 200;
        switch (path) {
            case "/v3/geocode/regeo": answer = regeo(params); break;
            case "/v3/geocode/geo": answer = geo(params); break;
            case "/v3/assistant/inputtips": answer = inputTips(params); break;
            case "/v3/place/text": case "/v3/place/around": answer = placeSearch(params); break;
            case "/v3/direction/driving": answer = route(params, DRIVE_SPEED, Double.MAX_VALUE); break;
            case "/v3/direction/walking": answer = route(params, WALK_SPEED, WALK_LIMIT); break;
            case "/v4/direction/bicycling": answer = route(params, RIDE_SPEED, Double.MAX_VALUE); break;
            default:
                status = 404;
                answer = failure("10002", "SERVICE_NOT_EXIST");
        }
        if (status == 200) {
            System.out.println("[amap] " + path + " " + params.getOrDefault("keywords", params.getOrDefault("location", "")));
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("info", "OK");
        answer.put("infocode", "10000");
        return answer;
    }

    private static Map<String, Object> failure(String infocode, String info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "0");
        answer.put("info", info);
        answer.put("infocode", infocode);
        return answer;
    }

    /** "lng,lat" as {lat, lng}, or null. */
    static double[] point(String lngLat) {
        String[] parts = lngLat == null ? new String[0] : lngLat.split(",");
        return parts.length == 2 ? new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])} : null;
    }

    static String lngLat(double lat, double lng) {
        return lng + "," + lat;
    }

    /** Great-circle distance in metres. */
    static double metres(double[] a, double lat, double lng) {
        double dLat = Math.toRadians(lat - a[0]), dLng = Math.toRadians(lng - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private boolean inCity(Place place, String city) {
        return city == null || city.isEmpty() || place.city.startsWith(city) || city.startsWith(place.city)
                || place.citycode.equals(city) || place.adcode.equals(city);
    }

    private static boolean matches(Place place, String keywords) {
        return keywords == null || keywords.isEmpty() || place.name.contains(keywords) || place.address.contains(keywords)
                || keywords.contains(place.name);
    }

    private Map<String, Object> poi(Place place, double[] from) {
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("id", place.id);
        poi.put("name", place.name);
        poi.put("type", place.type);
        poi.put("address", place.address);
        poi.put("location", lngLat(place.lat, place.lng));
        poi.put("pname", place.province);
        poi.put("cityname", place.city);
        poi.put("adname", place.district);
        poi.put("adcode", place.adcode);
        poi.put("citycode", place.citycode);
        if (from != null) {
            poi.put("distance", String.valueOf(Math.round(metres(from, place.lat, place.lng))));
        }
        return poi;
    }

    /** Places of the city that match the keywords, nearest to "from" first, within range when given. */
    private List<Place> find(String keywords, String city, double[] from, double range) {
        List<Place> found = new ArrayList<>();
        for (Place place : places) {
            if (matches(place, keywords) && inCity(place, city)
                    && (from == null || metres(from, place.lat, place.lng) <= range)) {
                found.add(place);
            }
        }
        if (from != null) {
            found.sort(Comparator.comparingDouble(place -> metres(from, place.lat, place.lng)));
        }
        return found;
    }

    /** The address of the nearest place, with the places within the radius as its POIs. */
    private Object regeo(Map<String, String> params) {
        double[] at = point(params.get("location"));
        double radius = Double.parseDouble(params.getOrDefault("radius", "1000"));
        List<Place> near = find(null, null, at, Double.MAX_VALUE);
        Map<String, Object> answer = ok();
        Map<String, Object> regeocode = new LinkedHashMap<>();
        if (!near.isEmpty()) {
            Place nearest = near.get(0);
            Map<String, Object> component = new LinkedHashMap<>();
            component.put("country", "中国");
            component.put("province", nearest.province);
            component.put("city", nearest.city);
            component.put("citycode", nearest.citycode);
            component.put("district", nearest.district);
            component.put("adcode", nearest.adcode);
            regeocode.put("formatted_address", nearest.province + (nearest.province.equals(nearest.city) ? "" : nearest.city)
                    + nearest.district + nearest.address + nearest.name);
            regeocode.put("addressComponent", component);
            List<Object> pois = new ArrayList<>();
            for (Place place : find(null, null, at, radius)) {
                pois.add(poi(place, at));
            }
            regeocode.put("pois", pois);
        }
        answer.put("regeocode", regeocode);
        return answer;
    }

    /** A city name gives the middle of its places; other text the places whose name or address holds it. */
    private Object geo(Map<String, String> params) {
        String address = params.get("address");
        List<Map<String, Object>> geocodes = new ArrayList<>();
        List<Place> city = new ArrayList<>();
        for (Place place : places) {
            if (place.city.equals(address) || place.city.equals(address + "市")) {
                city.add(place);
            }
        }
        for (Place place : city.isEmpty() ? find(address, params.get("city"), null, 0) : city.subList(0, 1)) {
            double lat = place.lat, lng = place.lng;
            if (!city.isEmpty()) {
                lat = city.stream().mapToDouble(p -> p.lat).average().getAsDouble();
                lng = city.stream().mapToDouble(p -> p.lng).average().getAsDouble();
            }
            Map<String, Object> geocode = new LinkedHashMap<>();
            geocode.put("formatted_address", city.isEmpty() ? place.city + place.district + place.address : place.city);
            geocode.put("country", "中国");
            geocode.put("province", place.province);
            geocode.put("city", place.city);
            geocode.put("citycode", place.citycode);
            geocode.put("district", city.isEmpty() ? place.district : "");
            geocode.put("adcode", place.adcode);
            geocode.put("location", lngLat(lat, lng));
            geocode.put("level", city.isEmpty() ? "兴趣点" : "市");
            geocodes.add(geocode);
        }
        Map<String, Object> answer = ok();
        answer.put("count", String.valueOf(geocodes.size()));
        answer.put("geocodes", geocodes);
        return answer;
    }

    private Object inputTips(Map<String, String> params) {
        boolean cityLimit = "true".equals(params.get("citylimit"));
        List<Map<String, Object>> tips = new ArrayList<>();
        for (Place place : find(params.get("keywords"), cityLimit ? params.get("city") : null, point(params.get("location")), Double.MAX_VALUE)) {
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("id", place.id);
            tip.put("name", place.name);
            tip.put("district", place.province + (place.province.equals(place.city) ? "" : place.city) + place.district);
            tip.put("adcode", place.adcode);
            tip.put("location", lngLat(place.lat, place.lng));
            tip.put("address", place.address);
            tips.add(tip);
        }
        Map<String, Object> answer = ok();
        answer.put("count", String.valueOf(tips.size()));
        answer.put("tips", tips);
        return answer;
    }

    /** Keyword search in a city, or around "location" within "radius"; paged by offset/page (from 1). */
    private Object placeSearch(Map<String, String> params) {
        double[] around = point(params.get("location"));
        double radius = Double.parseDouble(params.getOrDefault("radius", "3000"));
        List<Place> found = find(params.get("keywords"), around == null ? params.get("city") : null, around, radius);
        int size = Integer.parseInt(params.getOrDefault("offset", "20"));
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        List<Object> pois = new ArrayList<>();
        for (Place place : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            pois.add(poi(place, around));
        }
        Map<String, Object> answer = ok();
        answer.put("count", String.valueOf(found.size()));
        answer.put("pois", pois);
        return answer;
    }

    /** One straight path from origin to destination at the given speed, as one step. */
    private static Map<String, Object> straightPath(double[] from, double[] to, double speed, boolean traffic) {
        double metres = metres(from, to[0], to[1]);
        String line = lngLat(from[0], from[1]) + ";" + lngLat(to[0], to[1]);
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("instruction", "沿直线前进" + Math.round(metres) + "米到达终点");
        step.put("distance", String.valueOf(Math.round(metres)));
        step.put("duration", String.valueOf(Math.round(metres / speed)));
        step.put("polyline", line);
        if (traffic) {
            Map<String, Object> tmc = new LinkedHashMap<>();
            tmc.put("distance", String.valueOf(Math.round(metres)));
            // Each driving path gets one traffic stretch covering the whole route, always marked
            // smooth ("畅通"), whereas AMap reports the live traffic state stretch by stretch.
            tmc.put("status", "畅通");
            tmc.put("polyline", line);
            step.put("tmcs", java.util.Collections.singletonList(tmc));
        }
        Map<String, Object> path = new LinkedHashMap<>();
        path.put("distance", String.valueOf(Math.round(metres)));
        path.put("duration", String.valueOf(Math.round(metres / speed)));
        path.put("steps", java.util.Collections.singletonList(step));
        return path;
    }

    /** The v3 drive/walk routes answer under "route"; the v4 ride route under "data" with errcode. */
    private Object route(Map<String, String> params, double speed, double limit) {
        double[] from = point(params.get("origin")), to = point(params.get("destination"));
        if (metres(from, to[0], to[1]) > limit) {
            return failure("20803", "OVER_DIRECTION_RANGE");
        }
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("origin", params.get("origin"));
        route.put("destination", params.get("destination"));
        route.put("paths", java.util.Collections.singletonList(straightPath(from, to, speed, speed == DRIVE_SPEED)));
        Map<String, Object> answer = speed == RIDE_SPEED ? new LinkedHashMap<>() : ok();
        if (speed == RIDE_SPEED) {
            answer.put("errcode", 0);
            answer.put("errmsg", "OK");
        }
        answer.put(speed == RIDE_SPEED ? "data" : "route", route);
        return answer;
    }
}
