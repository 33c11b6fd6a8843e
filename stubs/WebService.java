/*
 * Stand-in for the company's web service (ManagerApi.svc), which cannot be had here; JDK only.
 * Run: java stubs/WebService.java <port> <user> <password>, then type http://127.0.0.1:<port>/ on the first screen.
 * POST /ManagerApi.svc/document/updatenote answers 401 unless the headers Username and PasswordMD5 match,
 * 400 when the body is not a JSON object, else prints the note and answers true; any other path, 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.HexFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebService {
    private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    public static void main(String[] args) throws Exception {
        String user = args[1];
        String passwordMd5 = HexFormat.of().withUpperCase().formatHex(
                MessageDigest.getInstance("MD5").digest(args[2].getBytes(StandardCharsets.UTF_8)));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!"POST".equals(exchange.getRequestMethod())
                    || !"/ManagerApi.svc/document/updatenote".equals(exchange.getRequestURI().getPath())) {
                answer(exchange, 404, "Not found");
            } else if (!user.equals(exchange.getRequestHeaders().getFirst("Username"))
                    || !passwordMd5.equals(exchange.getRequestHeaders().getFirst("PasswordMD5"))) {
                answer(exchange, 401, "Unauthorized");
            } else if (!body.startsWith("{") || !body.endsWith("}")) {
                answer(exchange, 400, "Not a JSON object");
            } else {
                Matcher date = DATE.matcher(body);
                String note = !date.find() ? body : body.replace(date.group(), Instant.ofEpochMilli(Long.parseLong(date.group(1)))
                        .atOffset(ZoneOffset.of(date.group(2) == null ? "Z" : date.group(2))).toString());
                System.out.println("note " + note);
                answer(exchange, 200, "true");
            }
        });
        server.start();
        System.out.println("listening on http://127.0.0.1:" + args[0] + "/");
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
