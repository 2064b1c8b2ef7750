/* Stand-in for the cutout server: no segmentation, the result is the uploaded photo. */
package cutout;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.*;
import okio.Okio;

public class CutoutServer {

    private final HttpServer server;
    private final Map<String, byte[]> results = new ConcurrentHashMap<>();

    public CutoutServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/yg-api/baidu/picture/portrait", this::portrait);
        server.createContext("/result/", exchange -> send(exchange, results.getOrDefault(exchange.getRequestURI().getPath(), new byte[0])));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void portrait(HttpExchange exchange) throws IOException {
        String boundary = MediaType.get(exchange.getRequestHeaders().getFirst("Content-Type")).parameter("boundary");
        byte[] photo = {};
        try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())), boundary)) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                if (part.headers().get("Content-Disposition").contains("name=\"file\"")) {
                    photo = part.body().readByteArray();
                }
            }
        }
        String path = "/result/" + UUID.randomUUID();
        results.put(path, photo);
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
        send(exchange, (photo.length > 0 ? "{\"code\":200,\"message\":\"" + url + "\"}" : "{\"code\":400}").getBytes());
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new CutoutServer(Integer.parseInt(args[0]));
    }
}
