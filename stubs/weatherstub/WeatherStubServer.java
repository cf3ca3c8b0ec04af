/*
 * Local weather stand-in: a small HTTP server that stands in for the AccuWeather API v1 and the
 * place-autocomplete service, for runs and tests on this machine. It answers the same paths as the
 * real services, with weather computed by one deterministic function of place and time.
 */
package weatherstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.DoubleUnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import weatherstub.Cities.City;

public final class WeatherStubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final Pattern GEO = Pattern.compile("/locations/v1/cities/geoposition/search(\\.json)?");
    private static final Pattern FORECAST = Pattern.compile(
            "/(forecasts/v1/hourly/72hour|forecasts/v1/daily/15day|currentconditions/v1)/([^/]+?)(\\.json)?");
    private static final String AUTOCOMPLETE = "/maps/api/place/autocomplete/json";
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
        "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
    private static final String[] LEVELS = {"Low", "Moderate", "High", "Very High", "Extreme"};
    private static final String[] MOON_PHASES = {"New", "WaxingCrescent", "First", "WaxingGibbous",
        "Full", "WaningGibbous", "Last", "WaningCrescent"};
    private static final int[] ICONS = {1, 2, 3, 4, 6, 7, 12, 14, 15, 18, 19, 22, 29, 30, 31,
        33, 34, 35, 36, 38, 39, 40, 43, 44};
    private static final String[] PHRASES = {"Sunny", "Mostly sunny", "Partly sunny", "Intermittent clouds",
        "Mostly cloudy", "Cloudy", "Light rain", "Showers", "Thunderstorm", "Rain", "Flurries", "Snow",
        "Rain and snow", "Hot", "Cold", "Clear", "Mostly clear", "Partly cloudy", "Intermittent clouds",
        "Mostly cloudy", "Showers", "Light rain", "Flurries", "Snow"};
    private static final double SYNODIC_MONTH = 29.530588853;
    private static final long NEW_MOON_2000 = Instant.parse("2000-01-06T18:14:00Z").getEpochSecond();
    private static final double RAIN_CLOUD = 80; // cloud cover (%) from which it precipitates

    private final HttpServer server;
    private final ExecutorService executor;

    private WeatherStubServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port), served by daemon threads. */
    public static WeatherStubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "weather-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", WeatherStubServer::handle);
        server.start();
        return new WeatherStubServer(server, executor);
    }

    /**
     * Latitude and longitude of the first city of the table whose "Name, Country" starts with the
     * given text, or null: what the phone's geocoder answers in runs and tests.
     */
    public static double[] coordinates(String name) {
        for (City c : Cities.ALL) {
            // Unlike the phone's geocoder, this is a case- and accent-sensitive prefix match on
            // "Name, Country": "Paris, Fr" gives Paris, while "paris" gives null.
            if ((c.name + ", " + c.country).startsWith(name)) {
                return new double[]{c.lat, c.lon};
            }
        }
        return null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        WeatherStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Weather stand-in listening on http://127.0.0.1:" + s.getPort());
        Thread.currentThread().join(); // the server threads are daemons: keep the JVM alive
    }

    // ---------------------------------------------------------------- HTTP

    /** An error answer: HTTP status and JSON body. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object body;

        Fail(int status, String code, String message, String path) {
            this(status, obj("Code", code, "Message", message, "Reference", path));
        }

        Fail(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Object body;
        int status = 200;
        try {
            body = route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()));
        } catch (Fail f) {
            status = f.status;
            body = f.body;
        } catch (RuntimeException e) {
            status = 500;
            body = obj("Code", "ServerError", "Message", String.valueOf(e), "Reference", path);
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * No query parameter but q and input is read: apikey, language, details and metric are all
     * ignored, whereas AccuWeather rejects a request without a valid apikey.
     */
    private static Object route(String method, String path, Map<String, String> q) {
        if (!"GET".equals(method)) {
            throw new Fail(405, "MethodNotAllowed", "Only GET is supported.", path);
        }
        if (GEO.matcher(path).matches()) {
            return location(nearest(q.get("q"), path));
        }
        if (path.equals(AUTOCOMPLETE)) {
            return autocomplete(q.get("input"));
        }
        Matcher m = FORECAST.matcher(path);
        if (!m.matches()) {
            throw new Fail(404, "ResourceNotFound", "Unknown resource.", path);
        }
        String key = decode(m.group(2));
        City c = Cities.byKey(key);
        if (c == null) {
            throw new Fail(404, "ResourceNotFound", "Location key '" + key + "' was not found.", path);
        }
        Instant hour = ZonedDateTime.now(c.zone).truncatedTo(ChronoUnit.HOURS).toInstant(); // local whole hour
        if (m.group(1).contains("hourly")) {
            return hourly(c, hour.plus(1, ChronoUnit.HOURS));
        }
        return m.group(1).contains("daily") ? daily(c, LocalDate.now(c.zone)) : current(c, hour);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int eq = part.indexOf('=');
            q.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- locations and autocomplete

    /** The city of the table nearest (great circle) to "lat,lon". */
    private static City nearest(String q, String path) {
        String[] parts = q == null ? new String[0] : q.split(",", -1);
        double lat = Double.NaN, lon = Double.NaN;
        try {
            lat = parts.length == 2 ? Double.parseDouble(parts[0].trim()) : lat;
            lon = parts.length == 2 ? Double.parseDouble(parts[1].trim()) : lon;
        } catch (NumberFormatException ignored) {
            // stays NaN
        }
        if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
            throw new Fail(400, "400", "Invalid q parameter: expected 'latitude,longitude'.", path);
        }
        // Any point, however far from every table city, still gets the nearest one, unlike
        // AccuWeather, which returns the location that contains the point.
        City best = null;
        double bestAngle = Double.MAX_VALUE;
        for (City c : Cities.ALL) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(c.lat), dl = Math.toRadians(c.lon - lon);
            double angle = Math.acos(clamp(Math.sin(p1) * Math.sin(p2)
                    + Math.cos(p1) * Math.cos(p2) * Math.cos(dl), -1, 1));
            if (angle < bestAngle) {
                bestAngle = angle;
                best = c;
            }
        }
        return best;
    }

    private static Object location(City c) {
        ZonedDateTime now = ZonedDateTime.now(c.zone);
        // LocalizedName always equals EnglishName and Rank is fixed, since language is ignored;
        // AccuWeather localises names by that parameter.
        return obj("Version", 1, "Key", c.key, "Type", "City", "Rank", 10,
                "LocalizedName", c.name, "EnglishName", c.name,
                "Country", obj("ID", c.countryId, "LocalizedName", c.country, "EnglishName", c.country),
                "TimeZone", obj("Code", DateTimeFormatter.ofPattern("zzz", Locale.US).format(now),
                        "Name", c.zone.getId(), "GmtOffset", now.getOffset().getTotalSeconds() / 3600.0,
                        "IsDaylightSaving", c.zone.getRules().isDaylightSavings(now.toInstant())),
                "GeoPosition", obj("Latitude", c.lat, "Longitude", c.lon));
    }

    /** Cities whose name starts with the input (case and accents ignored), in table order. */
    private static Object autocomplete(String input) {
        if (input == null || input.isEmpty()) {
            // A missing input is answered with HTTP 400 here, whereas Google's Places web service
            // answers INVALID_REQUEST with HTTP 200.
            throw new Fail(400, obj("status", "INVALID_REQUEST", "error_message", "Missing the 'input' parameter.",
                    "predictions", list()));
        }
        List<Object> predictions = list();
        for (City c : Cities.ALL) {
            // Only city names from this table match, by prefix: input "sao" folds to match "sao
            // paulo" and finds São Paulo; Google's service matches far more places and words.
            if (fold(c.name).startsWith(fold(input))) {
                // place_id is "stub-" plus the table key, not a Google place id.
                predictions.add(obj("description", c.name + ", " + c.country, "place_id", "stub-" + c.key,
                        "structured_formatting", obj("main_text", c.name, "secondary_text", c.country)));
            }
        }
        return obj("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- the weather function

    /** The weather of a city at one instant; every answer is built from this. */
    static final class Wx {
        double tempC, feelC, dewC, cloud, windKmh, precipMm, humidity, pressureMb;
        int windDeg, precipProb, uv, icon;
        boolean day, precip;
    }

    /**
     * Every value is a pure function of the city key and the instant, so a repeated request for
     * the same hour gets the same weather, unlike AccuWeather's observed and forecast data.
     */
    static Wx at(City c, Instant t) {
        Wx w = new Wx();
        double h = t.getEpochSecond() / 3600.0; // hours since the epoch: grid of the repeatable noise
        ZonedDateTime local = t.atZone(c.zone);
        double n = 0.65 * noise(c.key, h / 10, 1) + 0.35 * noise(c.key, h / 3.5, 2);
        w.cloud = clamp(40 + (n - 0.5) * 190 + (hash01(c.key, 0, 7) - 0.5) * 20, 0, 100);
        double season = Math.cos(2 * Math.PI * (local.getDayOfYear() - 200) / 365.25) * Math.signum(c.lat);
        double cycle = Math.cos(2 * Math.PI * (local.getHour() + local.getMinute() / 60.0 - 15) / 24);
        w.tempC = 28 - 0.32 * Math.abs(c.lat) + 0.18 * Math.abs(c.lat) * season // latitude and season
                + 8 * (noise(c.key, h / 24, 3) - 0.5)                           // per city and date
                + (2.5 + 3.5 * (1 - w.cloud / 100)) * cycle                     // daily cycle, top at 15:00
                - Math.max(0, w.cloud - 70) * 0.08;                             // cooler under thick cloud
        w.windKmh = 3 + 32 * Math.pow(noise(c.key, h / 6, 4), 1.6);
        w.windDeg = (int) Math.floorMod(Math.round(720 * noise(c.key, h / 15, 5)), 360L);
        w.precip = w.cloud >= RAIN_CLOUD;
        w.precipProb = (int) clamp(Math.round((w.cloud - 68) * 5), 0, 100);
        w.precipMm = w.precip ? (w.cloud - 78) * 0.35 : 0;
        w.humidity = clamp(Math.round(38 + 0.5 * w.cloud - 10 * cycle + (w.precip ? 12 : 0)), 15, 100);
        double g = Math.log(w.humidity / 100) + 17.62 * w.tempC / (243.12 + w.tempC); // Magnus formula
        w.dewC = 243.12 * g / (17.62 - g);
        double vapourHpa = w.humidity / 100 * 6.105 * Math.exp(17.27 * w.tempC / (237.7 + w.tempC));
        w.feelC = w.tempC + 0.33 * vapourHpa - 0.70 * w.windKmh / 3.6 - 4.0; // apparent temperature
        w.pressureMb = 1023 - 0.25 * w.cloud + 6 * (noise(c.key, h / 30, 6) - 0.5);
        LocalDate d = local.toLocalDate();
        w.day = !t.isBefore(sun(c, d, true)) && t.isBefore(sun(c, d, false));
        w.uv = (int) Math.round(12 * Math.pow(Math.max(0, sinElevation(c, t)), 1.3) * (1 - 0.0065 * w.cloud));
        w.icon = icon(w.tempC, w.cloud, w.cloud, w.day);
        return w;
    }

    /** AccuWeather icon number for a temperature, a (peak and mean) cloud cover and day or night. */
    static int icon(double tempC, double peakCloud, double meanCloud, boolean day) {
        if (peakCloud >= RAIN_CLOUD) {
            boolean heavy = peakCloud >= 90;
            if (tempC <= -1) {
                return heavy ? (day ? 22 : 44) : (day ? 19 : 43);
            }
            if (tempC <= 1.5) {
                return 29;
            }
            if (peakCloud >= 97 && tempC >= 20) {
                return 15;
            }
            return meanCloud < 65 ? (day ? 14 : 39) : heavy ? 18 : day ? 12 : 40;
        }
        if (tempC >= 35 && day && meanCloud < 50) {
            return 30;
        }
        if (tempC <= -18) {
            return 31;
        }
        int level = meanCloud < 15 ? 0 : meanCloud < 35 ? 1 : meanCloud < 50 ? 2
                : meanCloud < 65 ? 3 : meanCloud < 75 ? 4 : 5;
        return (day ? new int[] {1, 2, 3, 4, 6, 7} : new int[] {33, 34, 35, 36, 38, 7})[level];
    }

    static String phrase(int icon) {
        for (int i = 0; i < ICONS.length; i++) {
            if (ICONS[i] == icon) {
                return PHRASES[i];
            }
        }
        return "Cloudy";
    }

    /** Sunrise or sunset of a local date (NOAA simplified solar position equations), to the minute. */
    static Instant sun(City c, LocalDate date, boolean rise) {
        double[] s = solar(date.getDayOfYear() - 1);
        double lat = Math.toRadians(c.lat);
        double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(lat) * Math.cos(s[1]))
                - Math.tan(lat) * Math.tan(s[1]);
        double ha = Math.toDegrees(Math.acos(clamp(cosHa, -1, 1)));
        double minutes = 720 - 4 * (c.lon + (rise ? ha : -ha)) - s[0];
        return date.atStartOfDay(ZoneOffset.UTC).toInstant().plusSeconds(60 * Math.round(minutes));
    }

    static double sinElevation(City c, Instant t) {
        ZonedDateTime u = t.atZone(ZoneOffset.UTC);
        double minutes = u.getHour() * 60 + u.getMinute();
        double[] s = solar(u.getDayOfYear() - 1 + (minutes / 60 - 12) / 24);
        double ha = Math.toRadians((minutes + s[0] + 4 * c.lon) / 4 - 180);
        double lat = Math.toRadians(c.lat);
        return Math.sin(lat) * Math.sin(s[1]) + Math.cos(lat) * Math.cos(s[1]) * Math.cos(ha);
    }

    /** Equation of time (minutes) and solar declination (radians) for a fractional day of the year. */
    private static double[] solar(double dayOfYear) {
        double g = 2 * Math.PI / 365 * dayOfYear;
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
        return new double[] {eqTime, decl};
    }

    /** Repeatable value in [0,1) for a city, a grid point and a purpose (splitmix64 finaliser). */
    static double hash01(String key, long n, int salt) {
        long z = key.hashCode() * 0x9E3779B97F4A7C15L + n * 0xC2B2AE3D27D4EB4FL + salt * 0x165667B19E3779F9L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return ((z ^ (z >>> 31)) >>> 11) * 0x1.0p-53;
    }

    /** Smooth repeatable noise in [0,1]: hash values on an integer grid, eased in between. */
    static double noise(String key, double x, int salt) {
        long i = (long) Math.floor(x);
        double f = x - i;
        f = f * f * (3 - 2 * f);
        return hash01(key, i, salt) * (1 - f) + hash01(key, i + 1, salt) * f;
    }

    // ---------------------------------------------------------------- answers

    private static Object current(City c, Instant t) {
        Wx w = at(c, t);
        double visKm = w.precip ? 16 - (w.cloud - RAIN_CLOUD) * 0.5 : 16;
        DoubleUnaryOperator toF = v -> v * 1.8 + 32, toMiles = v -> v / 1.609344;
        // The detailed field set is always sent, which AccuWeather sends only with details=true,
        // and there are no Link or MobileLink fields.
        return list(obj("LocalObservationDateTime", ISO.format(t.atZone(c.zone)), "EpochTime", t.getEpochSecond(),
                "WeatherText", phrase(w.icon), "WeatherIcon", w.icon, "HasPrecipitation", w.precip,
                "PrecipitationType", w.precip ? (w.tempC <= -1 ? "Snow" : w.tempC <= 1.5 ? "Mixed" : "Rain") : null,
                "IsDayTime", w.day,
                "Temperature", both(w.tempC, "C", 17, toF, "F", 18),
                "RealFeelTemperature", both(w.feelC, "C", 17, toF, "F", 18),
                "DewPoint", both(w.dewC, "C", 17, toF, "F", 18),
                "RelativeHumidity", (int) w.humidity,
                "Wind", obj("Direction", direction(w.windDeg), "Speed", both(w.windKmh, "km/h", 7, toMiles, "mi/h", 9)),
                "UVIndex", w.uv, "UVIndexText", uvLevel(w.uv).get("Category"),
                "Visibility", both(visKm, "km", 6, toMiles, "mi", 2),
                "CloudCover", (int) Math.round(w.cloud),
                "Pressure", both(w.pressureMb, "mb", 14, v -> v * 0.0295300, "inHg", 12)));
    }

    private static Object hourly(City c, Instant first) {
        List<Object> hours = list();
        for (int i = 0; i < 72; i++) {
            Instant t = first.plus(i, ChronoUnit.HOURS);
            Wx w = at(c, t);
            hours.add(obj("DateTime", ISO.format(t.atZone(c.zone)), "EpochDateTime", t.getEpochSecond(),
                    "WeatherIcon", w.icon, "IconPhrase", phrase(w.icon), "HasPrecipitation", w.precip,
                    "IsDaylight", w.day, "Temperature", fahrenheit(w.tempC), "RealFeelTemperature", fahrenheit(w.feelC),
                    "Wind", wind(w), "RelativeHumidity", (int) w.humidity, "CloudCover", (int) Math.round(w.cloud),
                    "PrecipitationProbability", w.precipProb,
                    "Rain", obj("Value", round2(w.tempC > -1 ? w.precipMm / 25.4 : 0), "Unit", "in", "UnitType", 1),
                    "Snow", obj("Value", round2(w.tempC <= 1.5 ? w.precipMm / 2.54 : 0), "Unit", "in", "UnitType", 1)));
        }
        return hours;
    }

    private static Object daily(City c, LocalDate today) {
        List<Object> days = list();
        Map<String, Object> headline = null;
        for (int i = 0; i < 15; i++) {
            LocalDate d = today.plusDays(i);
            double min = Double.MAX_VALUE, max = -min, feelMin = min, feelMax = -min, sunHours = 0;
            int uv = 0;
            for (ZonedDateTime z = d.atStartOfDay(c.zone); z.toLocalDate().equals(d); z = z.plusHours(1)) {
                Wx w = at(c, z.toInstant());
                min = Math.min(min, w.tempC);
                max = Math.max(max, w.tempC);
                feelMin = Math.min(feelMin, w.feelC);
                feelMax = Math.max(feelMax, w.feelC);
                sunHours += w.day ? 1 - w.cloud / 100 : 0;
                uv = Math.max(uv, w.uv);
            }
            ZonedDateTime date = d.atTime(7, 0).atZone(c.zone);
            Map<String, Object> day = half(c, date, true);
            if (headline == null) {
                // Severity is always 7, Category empty and the text the first day's long phrase,
                // whereas AccuWeather's headline severity and category vary with the forecast.
                headline = obj("EffectiveDate", ISO.format(date), "EffectiveEpochDate", date.toEpochSecond(),
                        "Severity", 7, "Text", day.get("LongPhrase"), "Category", "");
            }
            double season = Math.cos(2 * Math.PI * (d.getDayOfYear() - 200) / 365.25) * Math.signum(c.lat);
            long n = d.toEpochDay();
            // Air quality and pollen values are hashed from the city key and the day, with pollen
            // scaled by season, not measured as AccuWeather's are.
            int aq = (int) Math.round(15 + 70 * hash01(c.key, n, 10));
            Map<String, Object> uvEntry = obj("Name", "UVIndex", "Value", uv);
            uvEntry.putAll(uvLevel(uv));
            List<Object> air = list(obj("Name", "AirQuality", "Value", aq, "Category", aq <= 50 ? "Good" : "Moderate",
                    "CategoryValue", aq <= 50 ? 1 : 2), pollen("Grass", c, n, 60, season),
                    pollen("Mold", c, n, 6000, season), pollen("Ragweed", c, n, 60, season),
                    pollen("Tree", c, n, 1500, season), uvEntry);
            Instant rise = sun(c, d, true), set = sun(c, d, false);
            days.add(obj("Date", ISO.format(date), "EpochDate", date.toEpochSecond(),
                    "Sun", obj("Rise", ISO.format(rise.atZone(c.zone)), "EpochRise", rise.getEpochSecond(),
                            "Set", ISO.format(set.atZone(c.zone)), "EpochSet", set.getEpochSecond()),
                    "Moon", moon(c, d, rise, set),
                    "Temperature", obj("Minimum", fahrenheit(min), "Maximum", fahrenheit(max)),
                    "RealFeelTemperature", obj("Minimum", fahrenheit(feelMin), "Maximum", fahrenheit(feelMax)),
                    "HoursOfSun", Math.round(sunHours * 10) / 10.0, "AirAndPollen", air,
                    "Day", day, "Night", half(c, d.atTime(19, 0).atZone(c.zone), false)));
        }
        return obj("Headline", headline, "DailyForecasts", days);
    }

    /** Day (07:00-19:00) or night (19:00-07:00) of a daily forecast, summarised from its 12 hours. */
    private static Map<String, Object> half(City c, ZonedDateTime from, boolean day) {
        double cloudSum = 0, peakCloud = 0, tempSum = 0;
        int prob = 0, rainProb = 0, snowProb = 0;
        Wx windiest = null;
        for (int i = 0; i < 12; i++) {
            Wx w = at(c, from.toInstant().plus(i, ChronoUnit.HOURS));
            cloudSum += w.cloud;
            peakCloud = Math.max(peakCloud, w.cloud);
            tempSum += w.tempC;
            prob = Math.max(prob, w.precipProb);
            rainProb = w.tempC > -1 ? Math.max(rainProb, w.precipProb) : rainProb;
            snowProb = w.tempC <= 1.5 ? Math.max(snowProb, w.precipProb) : snowProb;
            windiest = windiest == null || w.windKmh > windiest.windKmh ? w : windiest;
        }
        int icon = icon(tempSum / 12, peakCloud, cloudSum / 12, day);
        String text = phrase(icon);
        String longText = prob < 30 ? text
                : text + "; " + prob + "% chance of " + (rainProb >= snowProb ? "rain" : "snow");
        return obj("Icon", icon, "IconPhrase", text, "HasPrecipitation", peakCloud >= RAIN_CLOUD,
                "ShortPhrase", text, "LongPhrase", longText, "PrecipitationProbability", prob,
                "RainProbability", rainProb, "SnowProbability", snowProb, "Wind", wind(windiest),
                "CloudCover", (int) Math.round(cloudSum / 12));
    }

    /** Phase and age from the mean lunar cycle; rise and set approximated as the sun's, later by the age. */
    private static Object moon(City c, LocalDate d, Instant sunRise, Instant sunSet) {
        double days = (d.atTime(12, 0).atZone(c.zone).toEpochSecond() - NEW_MOON_2000) / 86400.0;
        double age = (days % SYNODIC_MONTH + SYNODIC_MONTH) % SYNODIC_MONTH;
        long lag = Math.round(age / SYNODIC_MONTH * 1440);
        ZonedDateTime rise = sameDayLater(c, d, sunRise, lag), set = sameDayLater(c, d, sunSet, lag);
        return obj("Rise", ISO.format(rise), "EpochRise", rise.toEpochSecond(),
                "Set", ISO.format(set), "EpochSet", set.toEpochSecond(),
                "Phase", MOON_PHASES[(int) Math.floor(age / SYNODIC_MONTH * 8 + 0.5) % 8], "Age", (int) age);
    }

    /** The local time of t plus some minutes (wrapping past midnight), on date d. */
    private static ZonedDateTime sameDayLater(City c, LocalDate d, Instant t, long minutes) {
        return d.atTime(t.atZone(c.zone).toLocalTime().plusMinutes(minutes)).atZone(c.zone);
    }

    private static Object pollen(String name, City c, long day, int top, double season) {
        int v = (int) Math.round(top * hash01(c.key + name, day, 11) * (0.2 + 0.4 * (1 + season)));
        int level = (int) Math.min(4, 5.0 * v / top);
        return obj("Name", name, "Value", v, "Category", LEVELS[level], "CategoryValue", level + 1);
    }

    private static Map<String, Object> uvLevel(int uv) {
        int level = uv < 3 ? 0 : uv < 6 ? 1 : uv < 8 ? 2 : uv < 11 ? 3 : 4;
        return obj("Category", LEVELS[level], "CategoryValue", level + 1);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static Object wind(Wx w) {
        return obj("Speed", obj("Value", round1(w.windKmh / 1.609344), "Unit", "mi/h", "UnitType", 9),
                "Direction", direction(w.windDeg));
    }

    private static Map<String, Object> direction(int degrees) {
        String name = COMPASS[(int) Math.round(degrees / 22.5) % 16];
        return obj("Degrees", degrees, "Localized", name, "English", name);
    }

    /** A value in Metric units and its Imperial conversion, both rounded to one decimal. */
    private static Object both(double metric, String mUnit, int mType, DoubleUnaryOperator toImperial,
            String iUnit, int iType) {
        double m = round1(metric);
        return obj("Metric", obj("Value", m, "Unit", mUnit, "UnitType", mType),
                "Imperial", obj("Value", round1(toImperial.applyAsDouble(m)), "Unit", iUnit, "UnitType", iType));
    }

    private static Object fahrenheit(double celsius) {
        // Hourly and daily temperatures are always Fahrenheit, since metric is ignored;
        // AccuWeather gives Celsius when metric=true.
        return obj("Value", Math.round(celsius * 1.8 + 32), "Unit", "F", "UnitType", 18);
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
