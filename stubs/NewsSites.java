/*
 * Stand-in for the news sites, which can't be reached from here. It is an HTTP proxy on the
 * JDK's own server: the app reaches it through http.proxyHost / http.proxyPort, whatever the site's
 * host, and it answers each request with the file PAGES-DIR/<host><path>[?<query>]
 * ("index.html" where the path ends in "/"), or 404 where there is none.
 *
 * Run alone: java stubs/NewsSites.java PORT PAGES-DIR
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;

public class NewsSites implements HttpHandler {

    private final File pages;

    public NewsSites(File pages) {
        this.pages = pages;
    }

    /**
     * Starts the stand-in on the loopback address; port 0 takes a free port.
     */
    public static HttpServer start(int port, File pages) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new NewsSites(pages));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = uri.getRawPath().endsWith("/") ? uri.getRawPath() + "index.html" : uri.getRawPath();
        if (uri.getRawQuery() != null) path += "?" + uri.getRawQuery();
        File file = new File(new File(pages, host), path);

        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            String type = URLConnection.guessContentTypeFromName(file.getName());
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("News sites stand-in: proxy on 127.0.0.1:" + args[0] + ", pages from " + args[1]);
    }
}
