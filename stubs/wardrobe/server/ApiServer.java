/* Replacement for the app's REST server (https://api.wardrobe.example/): a small in-memory server on the JDK's
 * HttpServer. This file starts it and turns HTTP into Req objects and replies; Store does the work of the
 * endpoints, with the catalogue, a stylist's wardrobe and the AI outfits from seed.json.
 * In a process: ApiServer.start(port) returns the base URL (port 0 picks a free one). From a shell:
 * java wardrobe.server.ApiServer [port]. The app is pointed at it with -Dapi.base.url=<base URL>. */
package wardrobe.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {

    private static final Gson GSON = new Gson();

    private ApiServer() {
    }

    /** Starts a server with fresh data on 127.0.0.1 and returns its base URL, e.g. http://127.0.0.1:8080/. */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("seed.json"), UTF_8)).getAsJsonObject();
        Store store = new Store(base, seed);
        server.createContext("/", exchange -> handle(store, exchange));
        server.start();  // one dispatcher thread: requests run one at a time
        return base;
    }

    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + base + " - run the app with -Dapi.base.url=" + base);
    }

    /** A request as the Store sees it. Multipart text parts land in form, file parts in files. */
    static final class Req {
        String method, path, token;
        final List<Integer> ids = new ArrayList<>();
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        int id(int i) {
            return ids.get(i);
        }
    }

    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A refusal: the reply is {"message": …, "status_code": status} with that HTTP status. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private static void handle(Store store, HttpExchange ex) throws IOException {
        try {
            Object reply;
            int status = 200;
            try {
                Req r = read(ex);
                reply = r.path.startsWith("files/") ? store.file(r.path.substring(6)) : store.dispatch(r);
            } catch (Fail f) {
                status = f.status;
                reply = error(f.status, f.getMessage());
            } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
                status = 422;
                reply = error(status, "参数格式错误");
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = error(status, "服务器错误");
            }
            if (reply == null) {
                ex.sendResponseHeaders(204, -1);
                return;
            }
            byte[] out;
            if (reply instanceof Upload) {
                out = ((Upload) reply).bytes;
                String type = URLConnection.guessContentTypeFromName(((Upload) reply).filename);  // null for names such as f12.0
                ex.getResponseHeaders().set("Content-Type", type != null ? type : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out)));
            } else {
                out = GSON.toJson(reply).getBytes(UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        body.put("status_code", status);
        return body;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().substring(1);
        Matcher m = Pattern.compile("/(\\d+)").matcher(r.path);
        while (m.find()) {
            r.ids.add(Integer.parseInt(m.group(1)));
        }
        decode(ex.getRequestURI().getRawQuery(), r.query);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) {
            r.token = auth.substring(auth.lastIndexOf(' ') + 1);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, UTF_8), r.form);
        } else if (type.startsWith("application/json")) {
            r.json = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        }
        return r;
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body at its boundary lines; a part with a filename is a file. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] line = ("--" + boundary).getBytes(ISO_8859_1), delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        int at = indexOf(body, line, 0);
        while (at >= 0 && at + line.length + 1 < body.length && body[at + line.length] != '-') {
            int start = at + line.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            int end = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
            if (end < 0) break;
            String headers = new String(body, start, headersEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            Matcher name = NAME.matcher(headers), filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    r.files.put(name.group(1), new Upload(filename.group(1), content));
                } else {
                    r.form.put(name.group(1), new String(content, UTF_8));
                }
            }
            at = end + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
