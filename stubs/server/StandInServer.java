// Stand-in for the servers the app fetches from, which can't be reached here: the theme store's
// files (wallpaper categories and lists, wallpaper images, the theme catalog, theme previews and
// zips, the weather-animation list; raw files of a "mytheme" repository), the Dropbox links of
// theme and animation zips, and OpenWeatherMap's One Call 2.5 API. It serves them on this machine
// from the files under stubs/server/data and computes the weather itself from latitude, longitude
// and the time. The app is pointed at it by the system property themefree.server (app.net2.NetUtils).
//
// Paths: what comes before "mytheme/master/" (the repository's owner) is dropped, so
// <owner>/mytheme/master/getfolder.txt is data/getfolder.txt; preview/<x> is data/theme/<x>;
// Dropbox's /s/<id> is data/s/<id>; a <folder>.zip that is no file is the zip of data/<folder>,
// made on each request. /data/2.5/onecall answers lat, lon, units, exclude and appid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {
    // Relative to the working directory, the project's root for Maven and the README's commands.
    public static final File DATA = new File("stubs/server/data");
    // Path and query of each request served, in order.
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;

    /**
     * Serves on 127.0.0.1:port (0: any free port) and returns the port.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + " (data: " + DATA.getAbsolutePath() + ")");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        try {
            if (path.endsWith("/data/2.5/onecall")) {
                weather(exchange, query);
                return;
            }
            int at = path.indexOf("mytheme/master/");
            String name = at >= 0 ? path.substring(at + "mytheme/master/".length()) : path.substring(1);
            if (name.startsWith("preview/")) {
                name = "theme/" + name.substring("preview/".length());
            }
            File file = new File(DATA, name);
            File folder = new File(DATA, name.replaceAll("\\.zip$", ""));
            if (name.contains("..")) {
                send(exchange, 404, "text/plain", "404: Not Found");
            } else if (file.isFile()) {
                send(exchange, 200, type(name), Files.readAllBytes(file.toPath()));
            } else if (name.endsWith(".zip") && folder.isDirectory()) {
                send(exchange, 200, "application/zip", zip(folder));
            } else {
                send(exchange, 404, "text/plain", "404: Not Found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String type(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg")) {
            return "image/jpeg";
        }
        return name.endsWith(".zip") ? "application/zip" : "text/plain; charset=utf-8";
    }

    // The folder's files at the zip's root, as the app unzips a theme or an animation into its own folder.
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            File[] files = folder.listFiles();
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // One Call 2.5: 401 without a key (the code's own call sends "null"), 400 without a place.
    private static void weather(HttpExchange exchange, String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String key = params.get("appid");
        // Any other key is accepted. The live One Call service checks the key against an account
        // and answers 401 for a key it doesn't know.
        if (key == null || key.isEmpty() || key.equals("null")) {
            send(exchange, 401, "application/json", "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return;
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(params.get("lat"));
            lon = Double.parseDouble(params.get("lon"));
        } catch (RuntimeException e) {
            lat = lon = Double.NaN;
        }
        if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
            send(exchange, 400, "application/json", "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}");
            return;
        }
        String units = params.containsKey("units") ? params.get("units") : "standard";
        String exclude = "," + (params.containsKey("exclude") ? params.get("exclude") : "") + ",";
        send(exchange, 200, "application/json; charset=utf-8", forecast(lat, lon, units, exclude, System.currentTimeMillis() / 1000).toString());
    }

    /**
     * The weather at lat, lon at Unix time now and after it, in the One Call 2.5 shape. exclude
     * holds the left-out parts between commas (",minutely,"); units is metric, imperial or standard.
     */
    public static JsonObject forecast(double lat, double lon, String units, String exclude, long now) {
        int offset = (int) Math.round(lon / 15) * 3600;
        JsonObject json = new JsonObject();
        json.addProperty("lat", round(lat, 4));
        json.addProperty("lon", round(lon, 4));
        // The zone comes from longitude in whole hours, as an Etc/GMT name whose sign is the
        // reverse of the offset, and it is fixed all year. For lon -74: -74/15 ≈ -4.93, which
        // rounds to -5, giving offset -18000 and "Etc/GMT+5". One Call instead names the place's
        // own zone, and its timezone_offset follows daylight saving.
        json.addProperty("timezone", offset == 0 ? "Etc/GMT" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset / 3600));
        json.addProperty("timezone_offset", offset);
        if (!exclude.contains(",current,")) {
            JsonObject current = point(lat, lon, now, units);
            long[] sun = sun(lat, lon, now, offset);
            current.addProperty("sunrise", sun[0]);
            current.addProperty("sunset", sun[1]);
            json.add("current", current);
        }
        if (!exclude.contains(",minutely,")) {
            JsonArray minutely = new JsonArray();
            for (int i = 0; i <= 60; i++) {
                long t = now / 60 * 60 + i * 60L;
                JsonObject minute = new JsonObject();
                minute.addProperty("dt", t);
                minute.addProperty("precipitation", round(Math.max(0, cloud(lat, lon, t) - 0.8) * 10, 2));
                minutely.add(minute);
            }
            json.add("minutely", minutely);
        }
        if (!exclude.contains(",hourly,")) {
            JsonArray hourly = new JsonArray();
            for (int i = 0; i < 48; i++) {
                long t = now / 3600 * 3600 + i * 3600L;
                JsonObject hour = point(lat, lon, t, units);
                hour.addProperty("pop", pop(cloud(lat, lon, t)));
                hourly.add(hour);
            }
            json.add("hourly", hourly);
        }
        if (!exclude.contains(",daily,")) {
            JsonArray daily = new JsonArray();
            long midnight = Math.floorDiv(now + offset, 86400L) * 86400 - offset;
            for (int i = 0; i < 8; i++) {
                long day = midnight + i * 86400L;
                daily.add(day(lat, lon, day, offset, units));
            }
            json.add("daily", daily);
        }
        // No "alerts" array is ever added, while One Call adds one whenever the place has active
        // weather alerts.
        return json;
    }

    // The conditions at one moment, as "current" and each "hourly" entry give them.
    private static JsonObject point(double lat, double lon, long t, String units) {
        double celsius = celsius(lat, lon, t);
        double cloud = cloud(lat, lon, t);
        double wind = wind(lon, t);
        int humidity = 35 + (int) Math.round(60 * cloud);
        JsonObject point = new JsonObject();
        point.addProperty("dt", t);
        point.addProperty("temp", temp(celsius, units));
        point.addProperty("feels_like", temp(feelsLike(celsius, humidity, wind), units));
        point.addProperty("pressure", 1023 - (int) Math.round(20 * cloud));
        point.addProperty("humidity", humidity);
        point.addProperty("dew_point", temp(celsius - (100 - humidity) / 5.0, units));
        point.addProperty("uvi", round(isDay(lat, lon, t) ? 10 * Math.max(0, Math.cos(Math.toRadians(lat - declination(t)))) * (1 - 0.6 * cloud) : 0, 2));
        point.addProperty("clouds", (int) Math.round(100 * cloud));
        point.addProperty("visibility", cloud > 0.8 ? 4000 : 10000);
        point.addProperty("wind_speed", speed(wind, units));
        point.addProperty("wind_deg", (int) (((long) (lon * 7) + t / 3600) % 360 + 360) % 360);
        // Points whose weather is rain, snow or thunderstorm still carry no "rain" or "snow"
        // volume object, which One Call adds for such hours.
        point.add("weather", weather(celsius, cloud, isDay(lat, lon, t)));
        return point;
    }

    // One "daily" entry for the local day starting at midnight: temperatures of the day's hours.
    private static JsonObject day(double lat, double lon, long midnight, int offset, String units) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int h = 0; h < 24; h++) {
            double celsius = celsius(lat, lon, midnight + h * 3600L);
            min = Math.min(min, celsius);
            max = Math.max(max, celsius);
        }
        long noon = midnight + 12 * 3600;
        double cloud = cloud(lat, lon, noon);
        JsonObject day = point(lat, lon, noon, units);
        long[] sun = sun(lat, lon, noon, offset);
        day.addProperty("sunrise", sun[0]);
        day.addProperty("sunset", sun[1]);
        JsonObject temp = new JsonObject();
        JsonObject feelsLike = new JsonObject();
        String[] parts = {"morn", "day", "eve", "night"};
        for (int i = 0; i < parts.length; i++) {
            long t = midnight + (6 + 6 * i) * 3600L;
            double celsius = celsius(lat, lon, t);
            temp.addProperty(parts[i], temp(celsius, units));
            feelsLike.addProperty(parts[i], temp(feelsLike(celsius, 35 + 60 * cloud, wind(lon, t)), units));
        }
        temp.addProperty("min", temp(min, units));
        temp.addProperty("max", temp(max, units));
        day.add("temp", temp);
        day.add("feels_like", feelsLike);
        day.addProperty("pop", pop(cloud));
        // Daily entries here also lack moonrise, moonset and moon_phase, which One Call's daily
        // entries carry.
        day.remove("visibility");
        return day;
    }

    /**
     * Air temperature in °C: a yearly mean that falls with latitude, a season that grows with it
     * (warmest in July in the north, January in the south) and a day that peaks at 15:00 solar time.
     */
    public static double celsius(double lat, double lon, long t) {
        double mean = 28 - 0.4 * Math.abs(lat);
        double season = 0.2 * Math.abs(lat) * Math.cos(2 * Math.PI * (dayOfYear(t) - 196) / 365.2422) * Math.signum(lat);
        double solarHour = ((t / 3600.0 + lon / 15) % 24 + 24) % 24;
        return mean + season + 4 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
    }

    // Cloud cover from 0 to 1, drifting with place, day and hour.
    private static double cloud(double lat, double lon, long t) {
        return 0.5 + 0.5 * Math.sin(lat * 0.9 + lon * 0.4 + t / 86400.0 * 1.7) * Math.cos(t / 3600.0 * 0.3 + lat);
    }

    private static double wind(double lon, long t) {
        return 1.5 + 7 * Math.abs(Math.sin(Math.toRadians(lon) + t / 43200.0));
    }

    private static double feelsLike(double celsius, double humidity, double wind) {
        return celsius < 10 ? celsius - 0.7 * wind : celsius + (humidity - 50) / 20;
    }

    private static double pop(double cloud) {
        return round(Math.min(1, Math.max(0, cloud - 0.7) * 4), 2);
    }

    private static JsonArray weather(double celsius, double cloud, boolean day) {
        int id;
        String main, description, icon;
        if (cloud < 0.3) {
            id = 800; main = "Clear"; description = "clear sky"; icon = "01";
        } else if (cloud < 0.55) {
            id = 802; main = "Clouds"; description = "scattered clouds"; icon = "03";
        } else if (cloud < 0.8) {
            id = 804; main = "Clouds"; description = "overcast clouds"; icon = "04";
        } else if (celsius <= 0) {
            id = cloud < 0.93 ? 600 : 601; main = "Snow"; description = cloud < 0.93 ? "light snow" : "snow"; icon = "13";
        } else if (cloud < 0.93) {
            id = 500; main = "Rain"; description = "light rain"; icon = "10";
        } else {
            id = 211; main = "Thunderstorm"; description = "thunderstorm"; icon = "11";
        }
        JsonObject weather = new JsonObject();
        weather.addProperty("id", id);
        weather.addProperty("main", main);
        weather.addProperty("description", description);
        weather.addProperty("icon", icon + (day ? "d" : "n"));
        JsonArray array = new JsonArray();
        array.add(weather);
        return array;
    }

    private static double dayOfYear(long t) {
        return (t / 86400.0) % 365.2422;
    }

    // The sun's declination in degrees.
    private static double declination(long t) {
        return -23.44 * Math.cos(2 * Math.PI * (dayOfYear(t) + 10) / 365.2422);
    }

    /**
     * Sunrise and sunset (Unix seconds) of the local day holding t: solar noon less and plus the
     * hour angle of the sun at the horizon (none in a polar night, the whole day in a polar day).
     */
    private static long[] sun(double lat, double lon, long t, int offset) {
        long midnight = Math.floorDiv(t + offset, 86400L) * 86400 - offset;
        double cos = -Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(declination(t)));
        double hours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
        double noon = 12 + offset / 3600.0 - lon / 15;
        return new long[]{midnight + Math.round((noon - hours) * 3600), midnight + Math.round((noon + hours) * 3600)};
    }

    private static boolean isDay(double lat, double lon, long t) {
        long[] sun = sun(lat, lon, t, (int) Math.round(lon / 15) * 3600);
        return t >= sun[0] && t < sun[1];
    }

    private static double temp(double celsius, String units) {
        if ("metric".equals(units)) {
            return round(celsius, 2);
        }
        return round("imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15, 2);
    }

    private static double speed(double metresPerSecond, String units) {
        return round("imperial".equals(units) ? metresPerSecond * 2.237 : metresPerSecond, 2);
    }

    private static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }
}
