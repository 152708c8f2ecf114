// Stand-in for the app's server (the addresses in app.api.config.ApiConfig), which is not rebuilt:
// a small HTTP server on this machine that answers each request the app sends from a folder of
// answer files that the person running it gives. It holds no answers itself. An answer file is
// the body the server sends back, in the app's protocol ({"state":0,"result":...} for success,
// {"state":1,"error":{...}} for an error), named by the request's "method" form field (the
// interface number or name every signed request carries: 4519.json,
// api.open.system.operate_config_info_list.json) or, for a request that carries none, by the last
// part of its path (/api/4501 is 4501.json, /appConfig/config.json is config.json). A post with no
// answer file gets the app's error form (state 1); a get with none (a file the app fetches) gets
// 404 with the same body. Each request is printed: its path, its form fields and the answer file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class AppServer {
    private final HttpServer http;
    private final File answers;
    private volatile long lastRequest = System.currentTimeMillis();

    /** Starts on a free port of this machine; answers is the folder of answer files (may be null). */
    public AppServer(File answers) throws IOException {
        this.answers = answers;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::answer);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:40123 */
    public String address() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** When the last request arrived (System.currentTimeMillis). */
    public long lastRequest() {
        return lastRequest;
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        lastRequest = System.currentTimeMillis();
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new LinkedHashMap<>();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String path = exchange.getRequestURI().getRawPath();
        String name = form.containsKey("method") ? form.get("method")
                : path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf(':')) + 1);
        File file = answerFile(name);

        StringBuilder line = new StringBuilder("server: ").append(exchange.getRequestMethod()).append(' ')
                .append(exchange.getRequestURI());
        for (Map.Entry<String, String> field : form.entrySet()) {
            line.append("\n    ").append(field.getKey()).append('=').append(field.getValue());
        }
        if (form.isEmpty() && body.length > 0) {
            line.append("\n    (").append(type).append(", ").append(body.length).append(" bytes)");
        }
        System.out.println(line.append("\n    -> ").append(file != null ? file : "no answer file for " + name));

        byte[] answer = file != null ? Files.readAllBytes(file.toPath())
                : ("{\"state\":1,\"error\":{\"code\":\"1\",\"errorDescribe\":\"no answer file for " + name
                + "\",\"errorContext\":\"\"}}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(file != null || "POST".equals(exchange.getRequestMethod()) ? 200 : 404, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** name.json in the answers folder, or name itself where it already ends in .json. */
    private File answerFile(String name) {
        File file = new File(answers, name.endsWith(".json") ? name : name + ".json");
        return answers != null && !name.isEmpty() && file.isFile() ? file : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
