// Stand-in for the weather provider's web API (OpenWeatherMap, not reachable here): a loopback server
// answering /data/2.5/weather?lat=&lon=&units=metric|imperial&appid= from the nearest place of
// observations.csv (path from the project root); 401 without appid.
package weatherserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;

/**
 * Answers with the nearest CSV place; any units but imperial, even none, give the stored Celsius
 * value, where the real API gives Kelvin without units.
 */
public class WeatherServer {
    /** On 127.0.0.1:port (0: any free one). */
    public static HttpServer start(int port) throws IOException {
        var places = Files.readAllLines(Path.of("stubs/weatherserver/observations.csv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/data/2.5/weather", ex -> {
            var q = new HashMap<String, String>();
            for (String p : ex.getRequestURI().getQuery().split("&")) q.put(p.replaceAll("=.*", ""), p.replaceAll("^[^=]*=?", ""));
            String body = "{\"cod\":401}";
            int code = 401;
            if (!q.getOrDefault("appid", "").isEmpty()) {
                code = 200;
                double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon")), best = 1e9;
                for (String line : places.subList(1, places.size())) {
                    String[] p = line.split(",");
                    double dy = Double.parseDouble(p[1]) - lat, dx = (Double.parseDouble(p[2]) - lon) * Math.cos(Math.toRadians(lat));
                    if (dx * dx + dy * dy < best) {
                        best = dx * dx + dy * dy;
                        double t = Double.parseDouble(p[3]);
                        body = String.format(Locale.US, "{\"name\":\"%s\",\"main\":{\"temp\":%.2f}}", p[0], "imperial".equals(q.get("units")) ? t * 9 / 5 + 32 : t);
                    }
                }
            }
            ex.sendResponseHeaders(code, body.length());
            ex.getResponseBody().write(body.getBytes());
            ex.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("http://127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort());
    }
}
