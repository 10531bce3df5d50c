/*
 * Stand-in for the maker's web server (licence, credits, account, questions, usage pings and error
 * reports; base address Zalnezo_HST.cFNTwebadreslic()), on 127.0.0.1 over HTTPS. Every licence and
 * credit answer refuses: a login is refused, a usage ping or credit query answers no credit and no
 * licence, a coupon and ad removal are refused. Register, recover, change password, questions and
 * error reports are answered "0" (done). It keeps every request it got (path and query), so a test
 * or the launcher can check that the app reached it.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLContext;

public final class WebServer {
    /** Each request as "nls/ck3.php?ea=...", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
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
        String answer = answer(path);
        byte[] body = (answer == null ? "Not Found"
                : "<!DOCTYPE html><html><body>" + answer + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The status (and fields) for a script, null for one this server doesn't have. */
    static String answer(String path) {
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
            case "nls/su.php": // register
            case "nls/rp.php": // recover password
            case "nls/ap.php": // change password
            case "nls/qn.php": // question
            case "error/collect.php": // error report
                return "0";
            default:
                return null;
        }
    }
}
