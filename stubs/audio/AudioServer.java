package audio;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's audio server, which can't be had here. It answers GET /api/audio/NAME
 * with the bytes of clips/NAME beside this file (short placeholder clips), and 404 for a name it
 * lacks. The app reaches it when the system property belvenex.audio.api names it.
 * From the project's root: java stubs/audio/AudioServer.java [port]
 */
public class AudioServer {
    private static final String PREFIX = "/api/audio/";

    public static HttpServer start(int port, Path clips) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, exchange -> {
            Path clip = clips.resolve(exchange.getRequestURI().getPath().substring(PREFIX.length()));
            if (!Files.isRegularFile(clip)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(clip);
                exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port, Paths.get("stubs", "audio", "clips"));
        System.out.println("Audio server on http://127.0.0.1:" + port + PREFIX);
    }
}
