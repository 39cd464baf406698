// Stand-in for the app's backend (appServices.php on the hosts named in the code): a small HTTP
// server on 127.0.0.1. A PUT stores its body under the request's path and query; a GET of the same
// path and query answers those bytes, else 200 with the text null (what the app expects for no
// content). The host is ignored, so the app reaches it unchanged through http.proxyHost/proxyPort.
package rs.veldalin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStandIn {
    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
    private static final byte[] NO_CONTENT = "null".getBytes(StandardCharsets.UTF_8);

    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private HttpServer server;
    private String[] savedProxy;

    /** Starts on an ephemeral port and returns it. */
    public int start() throws IOException {
        return start(0);
    }

    /** Starts on the given port (0: ephemeral) and returns the port in use. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops the server and gives back the proxy settings useAsProxy replaced. */
    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (savedProxy != null) {
            for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
                if (savedProxy[i] == null) {
                    System.clearProperty(PROXY_PROPERTIES[i]);
                } else {
                    System.setProperty(PROXY_PROPERTIES[i], savedProxy[i]);
                }
            }
            savedProxy = null;
        }
    }

    /** Sends this JVM's plain-HTTP connections, whatever their host, to this server. */
    public void useAsProxy() {
        if (savedProxy == null) {
            savedProxy = new String[PROXY_PROPERTIES.length];
            for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
                savedProxy[i] = System.getProperty(PROXY_PROPERTIES[i]);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    private static String key(URI uri) {
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String key = key(exchange.getRequestURI());
            String method = exchange.getRequestMethod();
            if ("PUT".equals(method)) {
                bodies.put(key, readAll(exchange.getRequestBody()));
                exchange.sendResponseHeaders(200, -1);
            } else if ("GET".equals(method)) {
                byte[] body = bodies.get(key);
                if (body == null) {
                    body = NO_CONTENT;
                }
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
