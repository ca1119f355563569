/*
 * Stand-in for the wallpaper host that HDWCategoryActivity reads, which can't be had here: a
 * static file server over the tree beside this folder (stubs/host/wpsz1_lib). The app's URLs stay
 * as they are; start() points the JVM's http.proxyHost and http.proxyPort at this server, so every
 * http request of the process comes here whatever its host name.
 */
package galaxyhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WallpaperHost {
    public static final File ROOT = new File("stubs/host");

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only the URL path picks a file, so /wpsz1_lib/a.jpg reads
                // stubs/host/wpsz1_lib/a.jpg. The method and query are ignored, and a missing file
                // answers 404 with no body.
                File file = new File(ROOT, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
