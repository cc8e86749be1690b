/*
 * A stand-in for the e-signing platform's HTTP API, which can't be had here; it is not the
 * platform. It listens on 127.0.0.1 at the port given and answers every request under /api/ with
 * 200 and what it received: the method and the request URI on the first line, then the request
 * body as sent (a form or multipart body, file parts included). Other paths get the HTTP server's
 * own 404.
 *
 * Start: java stubs/PlatformStandIn.java 8089
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PlatformStandIn {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api/", exchange -> {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            String head = exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n";
            reply.write(head.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(reply);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, reply.size());
            try (OutputStream out = exchange.getResponseBody()) {
                reply.writeTo(out);
            }
        });
        server.start();
        System.out.println("Platform stand-in at http://127.0.0.1:" + port + "/api/");
    }
}
