package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Replacement for the report collector behind MainActivity.ReportURL, which can't be had here. It
 * listens on 127.0.0.1 at a free port, takes GET /collector/start?&lt;device info&gt;, prints each
 * report, keeps it in reports and answers 200 with the query that it received.
 */
public class ReportCollector {
    public final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public ReportCollector() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/collector/start", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            query = query == null ? "" : query;
            System.out.println("collector received: " + query);
            reports.add(query);
            byte[] body = query.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address that MainActivity.ReportURL is set to, ending in "?" as the report appends. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/collector/start?";
    }

    public void stop() {
        server.stop(0);
    }
}
