// Stand-in for the app's backend: HTTP side (API envelope, image upload, stored files).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private final HttpServer http;
    private final Api api;
    private final Map<String, byte[]> files = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        api = new Api(url());
        for (String name : api.db.getAsJsonObject("files").keySet()) {
            files.put(name, png(Api.s(api.db.getAsJsonObject("files"), name)));
        }
        http.start();
    }

    /** Port 0 takes any free port; every server starts from seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastCode(String telephone) {
        return api.codes.get(telephone);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub server listening on " + server.url());
    }

    private static byte[] png(String rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, Integer.parseInt(rgb, 16));
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("files/")) {
                byte[] file = files.get(path.substring(6));
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "image/png" : type, file == null ? new byte[0] : file);
            } else if (path.equals("qiniu/upload")) {
                JsonObject out = new JsonObject();
                out.addProperty("urlPreview", url() + "files/" + upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
            } else {
                Map<String, String> params = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), params);
                parse(new String(body, UTF_8), params);
                JsonObject out = api.call(path, params, ex.getRequestHeaders().getFirst("token"));
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** Keeps the part named "file" of a multipart body and returns its stored name. */
    private String upload(String contentType, byte[] body) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        Matcher m = Pattern.compile("filename=\"[^\"]*(\\.\\w+)\"").matcher(text.substring(part, start));
        String name = "up" + (files.size() + 1) + (m.find() ? m.group(1) : ".png");
        files.put(name, Arrays.copyOfRange(body, start, end));
        return name;
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }
}
