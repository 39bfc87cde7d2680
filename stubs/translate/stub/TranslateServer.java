/*
 * Binds port 0 so the system picks a free port, which url() reports, and builds each reply from
 * the query alone with no state kept between requests; a request lacking q, tl or dt=t gets status
 * 400 and a plain-text body rather than JSON.
 */
package translate.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the translation server, on 127.0.0.1; it is no translator. It answers
 * /translate_a/single (client=gtx, sl, tl, dt=t, q) in the server's JSON shape,
 * [[["segment","source",null,null,1],...],null,"sl"], with one segment per sentence of q, each marked
 * as rendered into tl: "[tl] sentence". Point the system property translate.host at url().
 */
public class TranslateServer implements HttpHandler {
    public static final Pattern SENTENCE = Pattern.compile("[^.!?]+[.!?]*\\s*|[.!?]+\\s*");

    public final HttpServer server;

    public TranslateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate_a/single", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String q = params.get("q");
        String tl = params.get("tl");
        int status = 200;
        String body;
        if (q == null || tl == null || !"t".equals(params.get("dt"))) {
            status = 400;
            body = "missing q, tl or dt=t";
        } else {
            List<Object[]> segments = new ArrayList<>();
            Matcher m = SENTENCE.matcher(q);
            while (m.find())
                segments.add(new Object[]{"[" + tl + "] " + m.group(), m.group(), null, null, 1});
            body = new Gson().toJson(new Object[]{segments, null, params.get("sl")});
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
