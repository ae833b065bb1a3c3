// Stand-in server for the app's own API and the recommendation API, not those servers. It listens
// on the loopback interface only and answers GET /<path> (query string ignored) with the file
// dataDir/<path>.json as application/json, and 404 when there is no such file.
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class LoopbackServer {
    private static final String HOST = "127.0.0.1";

    private final File dataDir;
    private final int port;
    private HttpServer server;

    /** A server on a free port chosen at start(). */
    public LoopbackServer(File dataDir) {
        this(dataDir, 0);
    }

    public LoopbackServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
    }

    /** Starts serving and returns the base URL, "http://127.0.0.1:<port>/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return "http://" + HOST + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path.substring(1) + ".json");
        // Only files inside dataDir are served.
        boolean inside = file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator);
        if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Usage: LoopbackServer <dataDir> <port>. Serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        String baseUrl = new LoopbackServer(new File(args[0]), Integer.parseInt(args[1])).start();
        System.out.println("Serving " + args[0] + " at " + baseUrl);
    }
}
