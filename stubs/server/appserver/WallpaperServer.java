// Stand-in for the wallpaper app's server, which can't be had here: serves popular.php, the
// wallpaper list (wallpapers.php) and the placeholder images from stubs/server/data.
// Run from the project root: java stubs/server/appserver/WallpaperServer.java <port>
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class WallpaperServer {
    private static final Path DATA = Paths.get("stubs/server/data");
    private final HttpServer server;
    // id, name, team, category, popular
    private final List<String[]> rows = new ArrayList<>();

    public WallpaperServer(int port) throws IOException {
        List<String> lines = Files.readAllLines(DATA.resolve("wallpapers.tsv"));
        for (String line : lines.subList(1, lines.size())) {
            rows.add(line.split("\t"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/popular.php", exchange -> send(exchange, 200, "application/json", json(false)));
        server.createContext("/wallpapers.php", exchange -> send(exchange, 200, "application/json", json(true)));
        server.createContext("/images/", exchange -> {
            Path image = DATA.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(image)) {
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** The address the app's server setting takes, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private byte[] json(boolean fullRows) {
        StringBuilder data = new StringBuilder();
        for (String[] row : rows) {
            data.append(data.length() == 0 ? "" : ",").append("{\"id\":").append(quote(row[0]));
            if (fullRows) {
                data.append(",\"name\":").append(quote(row[1]))
                        .append(",\"thumbnail_url\":").append(quote(url() + "images/thumb_" + row[0] + ".png"))
                        .append(",\"hd_url\":").append(quote(url() + "images/hd_" + row[0] + ".png"))
                        .append(",\"category\":").append(quote(row[3]))
                        .append(",\"team\":").append(quote(row[2]));
            }
            data.append(",\"popular\":").append(quote(row[4])).append('}');
        }
        return ("{\"status\":200,\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving on " + new WallpaperServer(Integer.parseInt(args[0])).url());
    }
}
