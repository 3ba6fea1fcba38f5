// Stand-in for the app's own backend server, which is not available: a small HTTP server on
// 127.0.0.1 that answers every endpoint the app's jobs call (Connection/LoadInterface), with
// state (drivers, cars, riders, ride requests, documents, uploads, lists) loaded from seed.json
// and changed by the calls. Replies are computed from that state; images it hands out are
// placeholder PNGs it draws itself, and the training pages are the seed's texts. Multipart
// and form bodies are parsed by NanoHTTPD.
// Start: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class StubServer extends NanoHTTPD {

    public static final int DEFAULT_PORT = 8765;
    private static final List<String> ACTIVE = Arrays.asList("Accept", "Start", "Picked");
    private static final List<String> DRIVER_STATUSES = Arrays.asList("Start", "Picked", "Reject", "Complete");
    private static final List<String> DOCUMENTS = Arrays.asList("adhar_card", "pen_card", "passbook", "vehicle_permit", "fitness_card", "police_verification");
    /** Every key get_request_details sends, so that no caller's getString misses one. */
    private static final List<String> REQUEST_KEYS = Arrays.asList("pick_address", "drop_address", "pickup_lat", "pickup_lon",
            "dropoff_lat", "dropoff_lon", "status", "request_type", "helper", "description", "insurance_policy", "package_type",
            "vehicle_type", "total_amount", "total_fare", "gst_fare", "ambe_commision", "driver_fare", "km", "time_duration",
            "pickup_time", "drop_time", "date", "time", "order_number");

    private final JsonObject db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private String base;

    public StubServer(int port, Path seed) throws IOException {
        super("127.0.0.1", port);
        db = JsonParser.parseString(new String(Files.readAllBytes(seed), "UTF-8")).getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        StubServer server = new StubServer(Integer.getInteger("port", DEFAULT_PORT),
                Paths.get(System.getProperty("seed", "stubs/server/seed.json")));
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Stub server on http://127.0.0.1:" + server.getListeningPort() + "/");
        Thread.currentThread().join();
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            Map<String, String> q = new HashMap<>();
            session.getParameters().forEach((k, v) -> q.put(k, v.get(0)));
            for (Map.Entry<String, String> file : files.entrySet()) {
                // NanoHTTPD numbers every file part after the first ("pen_card1"); no part name
                // of the app ends in a digit.
                String fileName = q.remove(file.getKey());
                String part = file.getKey().replaceAll("\\d+$", "");
                if (fileName != null && !fileName.isEmpty()) {
                    String name = "u" + (uploads.size() + 1) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "");
                    uploads.put(name, Files.readAllBytes(Paths.get(file.getValue())));
                    q.put(part, name);
                } else if (fileName == null) {
                    // A part with a content type but no file name is a field, e.g. the password.
                    q.put(part, new String(Files.readAllBytes(Paths.get(file.getValue())), "UTF-8"));
                }
            }
            base = "http://" + session.getHeaders().get("host") + "/";
            String path = session.getUri().substring(1);
            if (path.startsWith("images/")) {
                return png(path);
            } else if (path.startsWith("uploads/") && uploads.containsKey(path.substring(8))) {
                byte[] data = uploads.get(path.substring(8));
                return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(data), data.length);
            } else if (path.startsWith("pages/")) {
                JsonObject page = findBy("trainings", "page", path.substring(6));
                return page == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "No such page: " + path)
                        : newFixedLengthResponse(Response.Status.OK, MIME_HTML,
                        "<html><body><h1>" + str(page, "title") + "</h1><p>" + str(page, "text") + "</p></body></html>");
            }
            JsonObject reply = handle(path, q);
            if (reply == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "No such endpoint: " + path);
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
    }

    private JsonObject handle(String path, Map<String, String> q) {
        JsonObject driver = find("drivers", first(q, "user_id", "driver_id", "accept_driver_id"));
        JsonObject request = find("requests", q.get("request_id"));
        switch (path) {
            case "login": {
                JsonObject d = findBy("drivers", "email", q.get("email"));
                if (d == null || !d.get("password").getAsString().equals(q.get("password")) || !"DRIVER".equals(q.get("type"))) {
                    return fail("Invalid email or password");
                }
                set(d, "register_id", q.getOrDefault("register_id", ""));
                set(d, "lat", q.get("lat"));
                set(d, "lon", q.get("lon"));
                return ok(profile(d));
            }
            case "signup": {
                for (String key : Arrays.asList("username", "email", "mobile", "password")) {
                    if (q.get(key) == null || q.get(key).isEmpty()) {
                        return fail("Please enter " + key);
                    }
                }
                if (findBy("drivers", "email", q.get("email")) != null) {
                    return fail("This email is already registered");
                }
                if (find("cars", q.get("car_id")) == null) {
                    return fail("Please select a vehicle");
                }
                JsonObject d = new JsonObject();
                set(d, "id", nextId("drivers"));
                for (String key : Arrays.asList("username", "email", "mobile", "password", "car_id", "registration_no", "model",
                        "color", "lic_number", "register_id", "lat", "lon", "image", "licence_image", "rc_image", "insurance_image")) {
                    set(d, key, q.get(key));
                }
                set(d, "driver_type", q.getOrDefault("driver_type", "CABS"));
                set(d, "available_status", "OFFLINE");
                db.getAsJsonArray("drivers").add(d);
                return ok("Registration successful, please log in");
            }
            case "forget_password":
                return findBy("drivers", "email", q.get("email")) != null
                        ? ok("A password reset link has been sent to " + q.get("email"))
                        : fail("No driver is registered with this email");
            case "get_car_details": {
                JsonObject car = find("cars", q.get("car_id"));
                return car == null ? fail("Vehicle not found") : ok(car(car));
            }
            case "car_list":
            case "car_list_again": {
                JsonArray cars = new JsonArray();
                each("cars", c -> str(c, "type").equals(q.get("type")), c -> cars.add(car(c)));
                return cars.size() == 0 ? fail("No vehicle found") : ok(cars);
            }
            case "get_training_list": {
                JsonArray list = new JsonArray();
                each("trainings", t -> true, t -> {
                    JsonObject item = t.deepCopy();
                    item.remove("text");
                    set(item, "url", base + "pages/" + str(t, "page"));
                    list.add(item);
                });
                return list.size() == 0 ? fail("No training found") : ok(list);
            }
            case "get_notification_list": {
                JsonArray list = new JsonArray();
                each("notifications", n -> str(n, "type").equals(q.get("type"))
                        && (str(n, "driver_type").equals(q.get("driver_type")) || str(n, "driver_type").equals("ALL")), list::add);
                return list.size() == 0 ? fail("No offer found") : ok(list);
            }
        }
        if (path.equals("get_request_details") || path.equals("accept_request") || path.equals("update_pic_lat_lon")
                || path.equals("update_drop_lat_lon") || path.equals("driver_payment_status")) {
            if (request == null) {
                return fail("Request not found");
            }
            switch (path) {
                case "get_request_details":
                    return ok(request(request));
                case "accept_request":
                    if (driver == null || !str(request, "status").equals("Pending") || !"Accept".equals(q.get("status"))) {
                        return fail("This request is no longer available");
                    }
                    set(request, "accept_driver_id", str(driver, "id"));
                    return ok(changed(request, "Accept"));
                case "update_pic_lat_lon":
                    set(request, "pickup_lat", q.get("pickup_lat"));
                    set(request, "pickup_lon", q.get("pickup_lon"));
                    set(request, "pickup_time", q.get("pickup_time"));
                    return ok("Pickup recorded");
                case "update_drop_lat_lon":
                    return drop(request, q);
                default:
                    set(request, "payment_type", q.get("payment_type"));
                    return ok("Payment status saved");
            }
        }
        if (path.equals("change_driver_status")) {
            if (request == null || driver == null || !str(request, "accept_driver_id").equals(str(driver, "id"))
                    || !DRIVER_STATUSES.contains(q.get("status"))) {
                return fail("You can't change this ride");
            }
            return ok(changed(request, q.get("status")));
        }
        if (!Arrays.asList("get_profile", "update_driver_status", "user_logout", "get_accepted_request", "update_driver_car",
                "get_driver_insentive_list", "document_list", "driver_document", "change_password", "update_profile",
                "update_location", "get_driver_ongoing_order", "get_driver_complete_order").contains(path)) {
            return null;
        }
        if (driver == null) {
            return fail("User not found");
        }
        String id = str(driver, "id");
        switch (path) {
            case "get_profile":
                return ok(profile(driver));
            case "update_driver_status":
                if ("OFFLINE".equals(q.get("available_status")) && activeRide(id) != null) {
                    return fail("Finish the ride in progress before going off duty");
                }
                set(driver, "available_status", q.get("available_status"));
                return ok("You are " + q.get("available_status"));
            case "user_logout":
                set(driver, "register_id", "");
                return ok("Logged out");
            case "get_accepted_request": {
                JsonObject active = activeRide(id);
                if (active == null) {
                    return fail("No ride in progress");
                }
                JsonObject reply = ok("Ride in progress");
                reply.addProperty("request_id", str(active, "id"));
                return reply;
            }
            case "update_driver_car":
                if (find("cars", q.get("car_id")) == null) {
                    return fail("Vehicle not found");
                }
                set(driver, "car_id", q.get("car_id"));
                return ok("Vehicle updated");
            case "get_driver_insentive_list": {
                JsonArray list = new JsonArray();
                each("incentives", i -> str(i, "driver_id").equals(id), list::add);
                return list.size() == 0 ? fail("No incentive found") : ok(list);
            }
            case "document_list": {
                JsonObject documents = new JsonObject();
                for (String name : DOCUMENTS) {
                    set(documents, name, str(driver, name).isEmpty() ? "Not uploaded" : base + "uploads/" + str(driver, name));
                }
                return ok(documents);
            }
            case "driver_document":
                for (String name : DOCUMENTS) {
                    if (!q.getOrDefault(name, "").isEmpty()) {
                        set(driver, name, q.get(name));
                    }
                }
                return ok("Documents uploaded");
            case "change_password":
                if (!str(driver, "password").equals(q.get("old_password"))) {
                    return fail("The old password is wrong");
                }
                if (q.get("password") == null || q.get("password").isEmpty()) {
                    return fail("Please enter a new password");
                }
                set(driver, "password", q.get("password"));
                return ok("Password changed");
            case "update_profile": {
                JsonObject other = findBy("drivers", "email", q.get("email"));
                if (other != null && other != driver) {
                    return fail("This email is already registered");
                }
                for (String key : Arrays.asList("username", "email", "mobile", "image")) {
                    if (q.get(key) != null && !q.get(key).isEmpty()) {
                        set(driver, key, q.get(key));
                    }
                }
                if (find("cars", q.get("car_id")) != null) {
                    set(driver, "car_id", q.get("car_id"));
                }
                return ok(profile(driver));
            }
            case "update_location":
                set(driver, "lat", q.get("lat"));
                set(driver, "lon", q.get("lon"));
                return ok("Location updated");
            case "get_driver_ongoing_order": {
                JsonArray list = new JsonArray();
                each("requests", r -> str(r, "accept_driver_id").equals(id) && ACTIVE.contains(str(r, "status")), r -> {
                    JsonObject item = new JsonObject();
                    for (String key : Arrays.asList("id", "pick_address", "drop_address", "total_amount", "vehicle_type")) {
                        set(item, key, str(r, key));
                    }
                    set(item, "date_time", str(r, "date") + " " + str(r, "time"));
                    list.add(item);
                });
                return list.size() == 0 ? fail("No ongoing trip") : ok(list);
            }
            default: {
                JsonArray list = new JsonArray();
                each("requests", r -> str(r, "accept_driver_id").equals(id) && str(r, "status").equals("Complete"), r -> {
                    JsonObject item = request(r);
                    set(item, "id", str(r, "id"));
                    set(item, "payment_type", str(r, "payment_type"));
                    set(item, "farewithgst", str(r, "total_amount"));
                    set(item, "fare_gst", str(r, "gst_fare"));
                    set(item, "fare_cami", str(r, "ambe_commision"));
                    set(item, "admin_fare", str(r, "ambe_commision"));
                    item.add("car_details", car(find("cars", str(r, "vehicle_type"))));
                    JsonObject user = new JsonObject();
                    set(user, "username", str(item, "user_name"));
                    set(user, "image", str(item, "user_image"));
                    item.add("user_details", user);
                    list.add(item);
                });
                return list.size() == 0 ? fail("No completed trip") : ok(list);
            }
        }
    }

    /**
     * Records the drop and computes the fare from the car's rates: the minimum charge, or km times
     * the rate per km plus ride minutes times the rate per minute if that is more, plus helpers;
     * GST on top, and the commission taken from the fare.
     */
    private JsonObject drop(JsonObject request, Map<String, String> q) {
        JsonObject car = find("cars", q.getOrDefault("vehicle_type", str(request, "vehicle_type")));
        double km;
        try {
            km = Double.parseDouble(q.getOrDefault("km", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return fail("Please send the distance");
        }
        set(request, "dropoff_lat", q.get("dropoff_lat"));
        set(request, "dropoff_lon", q.get("dropoff_lon"));
        set(request, "drop_time", q.get("drop_time"));
        if (q.get("drop_address") != null) {
            set(request, "drop_address", q.get("drop_address"));
        }
        long minutes = minutesBetween(str(request, "pickup_time"), str(request, "drop_time"));
        double fare = Math.max(num(car, "min_charge"), km * num(car, "rate_per_km") + minutes * num(car, "rate_per_min"));
        if (!str(request, "request_type").equalsIgnoreCase("CABS")) {
            fare += num(request, "helper") * num(car, "per_helper_charge");
        }
        double gst = fare * num(car, "gst") / 100;
        double commission = fare * num(db.getAsJsonObject("settings"), "commission_percent") / 100;
        set(request, "km", money(km));
        set(request, "time_duration", String.valueOf(minutes));
        set(request, "total_fare", money(fare));
        set(request, "gst_fare", money(gst));
        set(request, "ambe_commision", money(commission));
        set(request, "driver_fare", money(fare - commission));
        set(request, "total_amount", money(fare + gst));
        return ok("Drop recorded");
    }

    private static long minutesBetween(String from, String to) {
        try {
            String[] a = from.split(":"), b = to.split(":");
            long minutes = Long.parseLong(b[0]) * 60 + Long.parseLong(b[1]) - Long.parseLong(a[0]) * 60 - Long.parseLong(a[1]);
            return minutes < 0 ? minutes + 24 * 60 : minutes;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonObject activeRide(String driverId) {
        return findWhere("requests", r -> str(r, "accept_driver_id").equals(driverId) && ACTIVE.contains(str(r, "status")));
    }

    private JsonObject changed(JsonObject request, String status) {
        set(request, "status", status);
        JsonObject result = new JsonObject();
        set(result, "request_id", str(request, "id"));
        set(result, "status", status);
        return result;
    }

    private JsonObject profile(JsonObject driver) {
        JsonObject p = driver.deepCopy();
        p.remove("password");
        for (String name : DOCUMENTS) {
            p.remove(name);
        }
        JsonObject car = find("cars", str(driver, "car_id"));
        set(p, "image", str(driver, "image").isEmpty() ? base + "images/driver.png" : base + "uploads/" + str(driver, "image"));
        set(p, "map_marker", base + "images/marker.png");
        set(p, "default_car_id", str(driver, "car_id"));
        set(p, "vehicle", str(car, "car_name"));
        p.add("car_details", car(car));
        return p;
    }

    private JsonObject car(JsonObject car) {
        JsonObject c = car.deepCopy();
        set(c, "image", base + "images/car_" + str(car, "id") + ".png");
        return c;
    }

    private JsonObject request(JsonObject request) {
        JsonObject r = new JsonObject();
        for (String key : REQUEST_KEYS) {
            set(r, key, str(request, key));
        }
        JsonObject user = find("users", str(request, "user_id"));
        set(r, "user_name", str(user, "username"));
        set(r, "user_phone", str(user, "phone"));
        set(r, "user_image", base + "images/user_" + str(user, "id") + ".png");
        return r;
    }

    /** A placeholder picture: a square in a colour of its own for each name. */
    private Response png(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(Math.floorMod(path.hashCode() * 97, 360) / 360f, 0.6f, 0.8f)));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(out.toByteArray()), out.size());
    }

    private JsonObject find(String table, String id) {
        return findBy(table, "id", id);
    }

    private JsonObject findBy(String table, String key, String value) {
        return value == null ? null : findWhere(table, row -> str(row, key).equalsIgnoreCase(value));
    }

    private JsonObject findWhere(String table, Predicate<JsonObject> test) {
        for (JsonElement row : db.getAsJsonArray(table)) {
            if (test.test(row.getAsJsonObject())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private void each(String table, Predicate<JsonObject> test, java.util.function.Consumer<JsonObject> action) {
        for (JsonElement row : db.getAsJsonArray(table)) {
            if (test.test(row.getAsJsonObject())) {
                action.accept(row.getAsJsonObject());
            }
        }
    }

    private String nextId(String table) {
        int max = 0;
        for (JsonElement row : db.getAsJsonArray(table)) {
            max = Math.max(max, Integer.parseInt(str(row.getAsJsonObject(), "id")));
        }
        return String.valueOf(max + 1);
    }

    private static String first(Map<String, String> q, String... keys) {
        for (String key : keys) {
            if (q.get(key) != null) {
                return q.get(key);
            }
        }
        return null;
    }

    private static String str(JsonObject row, String key) {
        return row == null || !row.has(key) || row.get(key).isJsonNull() ? "" : row.get(key).getAsString();
    }

    private static double num(JsonObject row, String key) {
        try {
            return Double.parseDouble(str(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static void set(JsonObject row, String key, String value) {
        row.addProperty(key, value == null ? "" : value);
    }

    private static JsonObject ok(Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        if (result instanceof JsonElement) {
            reply.add("result", (JsonElement) result);
        } else {
            reply.addProperty("result", String.valueOf(result));
        }
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.addProperty("result", message);
        return reply;
    }
}
