/*
 * Stand-in for the maker's web server (licence, credits, account, questions, usage pings and error
 * reports; base address Zalnezo_HST.cFNTwebadreslic()), on 127.0.0.1 over HTTPS. Every licence and
 * credit answer refuses: a login is refused, a usage ping or credit query answers no credit and no
 * licence, a coupon and ad removal are refused. It keeps the addresses registered with it and the
 * colleagues the app was shared with, and answers from them: a second registration of an address,
 * a password mail or change for an address never registered, and a colleague already registered or
 * already invited are refused with the codes the app's screens show. Questions and error reports
 * are answered "0" (received). It keeps every request it got (path and query), so a test or the
 * launcher can check that the app reached it.
 *
 * Replies are what the app's parsers take: the status first, fields split by '|', wrapped in the
 * bare tags they strip ("<!DOCTYPE html><html><body>...</body></html>").
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLContext;

public final class WebServer {
    /** Each request as "nls/ck3.php?ea=...", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The addresses registered here, and the colleagues' addresses the app was shared with. */
    private final Set<String> registered = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> invited = Collections.synchronizedSet(new HashSet<>());
    private final HttpsServer server;

    WebServer(SSLContext tls) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(DownloadServer::daemon));
        server.start();
    }

    public String base() {
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        String answer = answer(path, fields(query));
        byte[] body = (answer == null ? "Not Found"
                : "<!DOCTYPE html><html><body>" + answer + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The decoded fields of a query ("ea=a%40b.nl&sf=LM" gives ea a@b.nl, sf LM). */
    private static Map<String, String> fields(String query) {
        Map<String, String> fields = new HashMap<>();
        for (String field : query == null ? new String[0] : query.split("&")) {
            int is = field.indexOf('=');
            if (is > 0) {
                fields.put(field.substring(0, is), URLDecoder.decode(field.substring(is + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The status (and fields) for a script and its query, null for a script this server doesn't have. */
    private String answer(String path, Map<String, String> query) {
        switch (path) {
            case "nls/ck3.php": // login: ACT_inloggen shows "1" as a wrong e-mail/password combination
                return "1";
            case "nls/ac3.php": // usage ping and credit query: accepted, credit 0, no licence date
                return "0|0|0000-00-00";
            case "nls/cc.php": // coupon: ACT_krediet shows "2" as an unknown coupon number
                return "2";
            case "nls/na.php": // ad removal for credits: ACT_krediet removes the ads only on "0"
                return "1";
            case "nls/rtk.php": // NTRIP through the server: RtkResponseHandler shows "4" as not enough coins
                return "4";
            case "nls/rtkc.php": // its time check: StatusCheckRunnable shows "2" as the time ended
                return "2";
            case "nls/su.php": // register: ACT_registreer shows "1" as an address already registered
                return registered.add(query.get("ea")) ? "0" : "1";
            case "nls/rp.php": // password mail: ACT_wachtwoord_vergeten shows "1" as an address not registered
            case "nls/ap.php": // change password: ACT_wachtwoord_wijzigen stays open on anything but "0"
                return registered.contains(query.get("ea")) ? "0" : "1";
            case "nls/dm.php": // share: ACT_deel_email shows "1" as a colleague registered, "2" as one invited
                return registered.contains(query.get("ev")) ? "1" : invited.add(query.get("ev")) ? "0" : "2";
            case "nls/qn.php": // question
            case "error/collect.php": // error report
                return "0";
            default:
                return null;
        }
    }
}
