/*
 * Stand-in for the app's backend (ServerApi.HOST, a fixed host that can't be reached here): a small
 * HTTP server on 127.0.0.1 with in-memory state seeded from stubs/server/data.json. Each endpoint
 * reads the request object from the `data` query parameter (or that field of a multipart body,
 * whose file parts it reads with files()) and answers in the envelope that the
 * app's JsonCallback reads: {"errcode", "retcode", "message", "data"}. Paths are matched with
 * repeated slashes folded, since the app sends "//api/...".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** An endpoint: reads the request object, returns what goes under "data". */
    public interface Endpoint {
        Object handle(JsonObject request) throws ApiError;
    }

    /** An answer with a message for the user beside its data. */
    public static class Answer {
        final String message;
        final Object data;

        public Answer(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** A refusal with the backend's error code and message. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file part of a multipart/form-data request body. */
    public static class FilePart {
        public final String name;
        public final byte[] bytes;

        FilePart(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** The file parts of the request being handled, in body order (empty unless it is multipart). */
    private static final ThreadLocal<List<FilePart>> FILES = ThreadLocal.withInitial(ArrayList::new);

    static List<FilePart> files() {
        return FILES.get();
    }

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    public final State state;

    public BackendServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            state = gson.fromJson(reader, State.class);
        }
        new Endpoints(state).register(endpoints);
        new VerificationEndpoints(state).register(endpoints);
        new OrderEndpoints(state).register(endpoints);
        new WalletEndpoints(state).register(endpoints);
        new AccountEndpoints(state).register(endpoints);
        new RentalEndpoints(state).register(endpoints);
        new CompanyEndpoints(state).register(endpoints);
        new DeliveryEndpoints(state).register(endpoints);
        new LongRentEndpoints(state).register(endpoints);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts the server on a free port (0) or the given one; returns its base URL. */
    public String start() {
        server.start();
        state.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return state.baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        java.net.URI uri = exchange.getRequestURI();
        // "//api/x" is parsed as authority "api" and path "/x": put the authority back.
        String path = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                + uri.getPath();
        path = path.replaceAll("/+", "/");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        List<FilePart> files = parseMultipart(exchange, query);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        Endpoint endpoint = endpoints.get(path);
        byte[] file = path.startsWith("/files/") ? state.files.get(path.substring(7)) : null;
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if (endpoint == null) {
            status = 404;
            envelope.put("errcode", 404);
            envelope.put("retcode", 404);
            envelope.put("message", "unknown endpoint " + path);
        } else {
            try {
                FILES.set(files);
                String data = query.get("data");
                // the app sends data=null for calls without a request object
                JsonObject request = data == null || data.isEmpty() || "null".equals(data) ? new JsonObject()
                        : JsonParser.parseString(data).getAsJsonObject();
                request.addProperty("uploadedFiles", files.size());
                List<Integer> sizes = new ArrayList<>();
                for (FilePart part : files) {
                    sizes.add(part.bytes.length);
                }
                request.add("files", gson.toJsonTree(sizes));
                for (FilePart part : files) {
                    // kept in state.files under a new name, handed to the endpoint under the part's name
                    String stored = (state.files.size() + 1) + "_" + part.name;
                    state.files.put(stored, part.bytes);
                    request.addProperty(part.name, stored);
                }
                Object result;
                synchronized (state) {
                    result = endpoint.handle(request);
                }
                if (result instanceof byte[]) {
                    // a file (the contract PDF), sent as it is
                    exchange.getResponseHeaders().set("Content-Type", "application/pdf");
                    exchange.sendResponseHeaders(200, ((byte[]) result).length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write((byte[]) result);
                    }
                    return;
                }
                Answer answer = result instanceof Answer ? (Answer) result : new Answer("", result);
                envelope.put("errcode", 0);
                envelope.put("retcode", 0);
                envelope.put("message", answer.message);
                envelope.put("data", answer.data);
                // an upload (POST) is read raw by the app: the answer's fields stand beside errcode
                if ("POST".equals(exchange.getRequestMethod()) && answer.data instanceof Map) {
                    envelope.putAll((Map<String, Object>) answer.data);
                }
            } catch (ApiError e) {
                envelope.put("errcode", e.code);
                envelope.put("retcode", e.code);
                envelope.put("message", e.getMessage());
            } catch (RuntimeException e) {
                envelope.put("errcode", 400);
                envelope.put("retcode", 400);
                envelope.put("message", "bad request: " + e.getMessage());
            }
        }
        System.out.println("[backend] " + path + " -> " + envelope.get("errcode"));
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Splits a multipart/form-data body at its boundary: returns the parts that carry a filename,
     * and adds the other fields to the query where it lacks them.
     */
    private static List<FilePart> parseMultipart(HttpExchange exchange, Map<String, String> query) throws IOException {
        List<FilePart> parts = new ArrayList<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] body = exchange.getRequestBody().readAllBytes();
        // ISO-8859-1 maps each byte to one char, so indexes in the string are indexes in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
                if (headers.contains("filename=")) {
                    parts.add(new FilePart(name.group(1), content));
                } else {
                    query.putIfAbsent(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
        return parts;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }

    /** The seed data file: stubs/server/data.json from the project folder. */
    public static Path defaultDataFile() {
        return Paths.get("stubs/server/data.json");
    }
}
