package com.zallanor.termingo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the booking back end, which can't be had here: an in-memory REST server on
 * loopback that serves the routes of termingo.properties as TerminGo and HttpUtils call them.
 * Answers are {"data": ...} on success and {"errorMessage", "correlationId", "errorCode"} with a
 * 4xx status on failure. All data lives in memory, per tenant, and is lost when it stops.
 */
public class BackendStub {

    private static final List<String> CONTACT_KEYS =
            List.of("title", "firstName", "lastName", "email", "phone", "street", "zip", "city");
    private static final List<String> DATE_TYPES = List.of("event", "exemption", "special");

    private final HttpServer server;
    private final Map<String, Tenant> tenants = new HashMap<>();
    private final Map<String, Tenant> sessions = new HashMap<>();
    private int nextStoreId = 1;

    /** Starts the stand-in on loopback at the given port (0 picks a free one) and prints its url. */
    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back-end stand-in listening; API url: " + stub.getUrl());
    }

    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::exchange);
        server.start();
    }

    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    /** One kind of entry, keyed by the number in its id key. */
    private static final class Kind {
        final String idKey;
        final Map<Integer, JSONObject> entries = new LinkedHashMap<>();
        int next = 1;

        Kind(String idKey) {
            this.idKey = idKey;
        }

        JSONObject add(JSONObject entry) {
            entry.put(idKey, next);
            entries.put(next++, entry);
            return entry;
        }

        /** A segment is the id, or "ref:N" for the entry whose integrationId is N. */
        JSONObject find(String segment) {
            try {
                if (segment.startsWith("ref:")) {
                    long ref = Long.parseLong(segment.substring(4));
                    for (JSONObject entry : entries.values()) {
                        if (entry.optLong("integrationId") == ref) {
                            return entry;
                        }
                    }
                } else {
                    JSONObject entry = entries.get(Integer.parseInt(segment));
                    if (entry != null) {
                        return entry;
                    }
                }
            } catch (NumberFormatException e) {
                // falls through to not found
            }
            throw new ApiError(404, "NOT_FOUND", "No entry " + segment + " under " + idKey + ".");
        }
    }

    private static final class Tenant {
        JSONObject store;
        String hash;
        int nextStepId = 1;
        final Map<String, Kind> kinds = Map.of(
                "servicecategories", new Kind("categoryId"),
                "services", new Kind("serviceId"),
                "employeegroups", new Kind("groupId"),
                "employees", new Kind("employeeId"),
                "customers", new Kind("customerId"),
                "dates", new Kind("dateId"),
                "packages", new Kind("staticId"));
    }

    private static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private synchronized void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            String[] path = ex.getRequestURI().getPath().substring("/api/".length()).split("/");
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Object body = parseBody(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String method = ex.getRequestMethod();
            if (path[0].equals("login") && method.equals("POST")) {
                String token = login((JSONObject) body);
                ex.getResponseHeaders().add("X-Auth-Token", token);
            } else if (path.length == 2 && path[0].equals("store") && path[1].equals("init") && method.equals("POST")) {
                answer.put("data", initStore((JSONObject) body));
            } else {
                String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
                Tenant tenant = token == null ? null : sessions.get(token);
                if (tenant == null) {
                    throw new ApiError(401, "UNAUTHORIZED", "Not logged in or session ended.");
                }
                if (path[0].equals("logout") && method.equals("GET")) {
                    sessions.remove(token);
                } else {
                    answer.putOpt("data", route(tenant, method, path, query, body));
                }
            }
        } catch (ApiError e) {
            status = e.status;
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error("BAD_REQUEST", "Request not understood: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject error(String code, String message) {
        JSONObject error = new JSONObject();
        error.put("errorMessage", message);
        error.put("correlationId", UUID.randomUUID().toString());
        error.put("errorCode", code);
        return error;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static Object parseBody(String text) {
        text = text.trim();
        if (text.isEmpty()) {
            return null;
        }
        return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
    }

    /** One object, or each object of an array. */
    private static List<JSONObject> items(Object body) {
        List<JSONObject> items = new ArrayList<>();
        if (body instanceof JSONObject) {
            items.add((JSONObject) body);
        } else if (body instanceof JSONArray) {
            JSONArray array = (JSONArray) body;
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getJSONObject(i));
            }
        } else {
            throw new ApiError(400, "BAD_REQUEST", "The request needs a JSON body.");
        }
        return items;
    }

    private static JSONObject copy(JSONObject object) {
        return new JSONObject(object.toString());
    }

    private String login(JSONObject body) {
        Tenant tenant = tenants.get(body.optString("tenantId"));
        if (tenant == null || !tenant.hash.equals(body.optString("hash"))) {
            throw new ApiError(401, "LOGIN_FAILED", "Unknown tenant or wrong hash.");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, tenant);
        return token;
    }

    /** Registers the store under its tenantId; its fresh authToken is the hash for login. */
    private JSONObject initStore(JSONObject body) {
        String tenantId = body.optString("tenantId");
        if (tenantId.isEmpty()) {
            throw new ApiError(400, "BAD_REQUEST", "A store needs a tenantId.");
        }
        Tenant tenant = new Tenant();
        tenant.hash = UUID.randomUUID().toString();
        tenant.store = copy(body);
        tenant.store.put("storeId", nextStoreId++);
        tenants.put(tenantId, tenant);
        return copy(tenant.store).put("authToken", tenant.hash);
    }

    private Object route(Tenant tenant, String method, String[] path, Map<String, String> query, Object body) {
        String kindName = path[0];
        if (kindName.equals("store") && path.length == 1 && method.equals("GET")) {
            return tenant.store;
        }
        if (kindName.equals("reset") && path.length == 1 && method.equals("POST")) {
            return reset(tenant, (JSONObject) body);
        }
        Kind kind = tenant.kinds.get(kindName);
        if (kind == null) {
            throw new ApiError(404, "NOT_FOUND", "No route " + String.join("/", path) + ".");
        }
        String call = method + " " + (path.length == 1 ? "" : path.length == 2 ? path[1] : "{id}/" + path[2]);
        if (kindName.equals("dates") && call.equals("GET byid")) {
            return kind.entries.get(Integer.parseInt(query.get("dateId")));
        }
        if (kindName.equals("dates") && call.equals("GET ")) {
            return listDates(tenant, query);
        }
        if (kindName.equals("customers") && call.equals("GET search")) {
            return searchCustomers(kind, query.getOrDefault("query", "*"));
        }
        if (call.equals("POST reset")) {
            kind.entries.clear();
            return null;
        }
        if (call.equals("GET ")) {
            JSONArray list = new JSONArray();
            for (JSONObject entry : kind.entries.values()) {
                if (visible(kindName, entry, query)) {
                    list.put(view(tenant, kindName, entry, query));
                }
            }
            return list;
        }
        if (call.equals("PUT ") || call.equals("POST ")) {
            return create(tenant, kindName, kind, body);
        }
        if (path.length == 3 && kindName.equals("services")) {
            return serviceParts(tenant, kind.find(path[1]), method, path[2], body);
        }
        if (path.length == 3 && kindName.equals("packages") && path[2].equals("services")) {
            return packageServices(tenant, kind.find(path[1]), method, body);
        }
        if (path.length == 2) {
            JSONObject entry = kind.find(path[1]);
            switch (method) {
                case "GET":
                    if (!visible(kindName, entry, query) && kindName.equals("employees")) {
                        throw new ApiError(404, "NOT_FOUND", "Employee " + path[1] + " is inactive.");
                    }
                    return view(tenant, kindName, entry, query);
                case "PUT":
                    return update(tenant, kindName, kind, entry, (JSONObject) body, query);
                case "DELETE":
                    if (kindName.equals("dates")) {
                        entry.put("deleted", true);
                    } else {
                        kind.entries.remove(entry.getInt(kind.idKey));
                    }
                    return entry;
                default:
                    break;
            }
        }
        throw new ApiError(404, "NOT_FOUND", "No route " + method + " " + String.join("/", path) + ".");
    }

    /** Hidden entries (employees: active false) are listed only with all=true. */
    private static boolean visible(String kindName, JSONObject entry, Map<String, String> query) {
        if ("true".equals(query.get("all"))) {
            return true;
        }
        return kindName.equals("employees") ? entry.optBoolean("active", true) : !entry.optBoolean("hidden");
    }

    /** The entry as a GET answers it: parts named by expand are added, the others left out. */
    private static JSONObject view(Tenant tenant, String kindName, JSONObject entry, Map<String, String> query) {
        List<String> expand = Arrays.asList(query.getOrDefault("expand", "").split(","));
        JSONObject view = copy(entry);
        if (kindName.equals("services")) {
            for (String part : List.of("steps", "relations")) {
                if (!expand.contains(part)) {
                    view.remove(part);
                }
            }
        } else if (kindName.equals("employees") && !expand.contains("retreats")) {
            view.remove("retreats");
        } else if (kindName.equals("dates")) {
            if (expand.contains("customer")) {
                view.putOpt("customer", tenant.kinds.get("customers").entries.get(entry.optInt("customerId")));
            }
            if (expand.contains("steps")) {
                if (view.optJSONArray("steps") == null) {
                    view.put("steps", new JSONArray());
                }
            }
            if (expand.contains("repetitionDateIds")) {
                JSONArray ids = new JSONArray();
                for (JSONObject date : tenant.kinds.get("dates").entries.values()) {
                    if (date.optInt("parentId") == entry.getInt("dateId")) {
                        ids.put(date.getInt("dateId"));
                    }
                }
                view.put("repetitionDateIds", ids);
            }
        }
        return view;
    }

    private Object create(Tenant tenant, String kindName, Kind kind, Object body) {
        JSONArray created = new JSONArray();
        for (JSONObject item : items(body)) {
            JSONObject entry = copy(item);
            if (kindName.equals("customers")) {
                entry = new JSONObject();
                JSONObject contact = contact(item, new JSONObject());
                entry.put("current", contact);
                entry.put("customer", copy(contact));
                entry.putOpt("customerNotice", item.opt("notice"));
                entry.putOpt("integrationId", item.opt("integrationId"));
                entry.put("isNew", true);
            } else if (kindName.equals("packages")) {
                entry.put("revision", 1);
            }
            kind.add(entry);
            if (kindName.equals("services")) {
                numberSteps(tenant, entry);
            }
            created.put(entry);
        }
        boolean arrayAnswer = body instanceof JSONArray
                || List.of("servicecategories", "customers", "packages").contains(kindName);
        return arrayAnswer ? created : created.get(0);
    }

    /** Merges the body's keys into the entry; the entry keeps its id. */
    private JSONObject update(Tenant tenant, String kindName, Kind kind, JSONObject entry, JSONObject body,
            Map<String, String> query) {
        if (kindName.equals("customers")) {
            boolean replace = "true".equals(query.get("replace"));
            for (String key : List.of("current", "customer")) {
                JSONObject contact = replace || entry.optJSONObject(key) == null ? new JSONObject() : entry.getJSONObject(key);
                entry.put(key, contact(body, contact));
            }
            entry.putOpt("customerNotice", body.opt("notice"));
            return entry;
        }
        int revision = entry.optInt("revision");
        Object id = entry.get(kind.idKey);
        for (String key : body.keySet()) {
            entry.put(key, body.get(key));
        }
        entry.put(kind.idKey, id);
        if (kindName.equals("packages")) {
            entry.put("revision", revision + 1);
        } else if (kindName.equals("services")) {
            numberSteps(tenant, entry);
        }
        return entry;
    }

    /** Copies the flat contact keys of a customer body into contact. */
    private static JSONObject contact(JSONObject body, JSONObject contact) {
        for (String key : CONTACT_KEYS) {
            if (body.has(key)) {
                contact.put(key, body.get(key));
            }
        }
        return contact;
    }

    /** Gives each step of the service that has none a stepId, and the service's id. */
    private static void numberSteps(Tenant tenant, JSONObject service) {
        JSONArray steps = service.optJSONArray("steps");
        for (int i = 0; steps != null && i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.optInt("stepId") == 0) {
                step.put("stepId", tenant.nextStepId++);
            }
            step.put("serviceId", service.getInt("serviceId"));
        }
    }

    /** services/{id}/relations (GET, POST, PUT) and services/{id}/steps (POST). */
    private static Object serviceParts(Tenant tenant, JSONObject service, String method, String part, Object body) {
        boolean relations = part.equals("relations");
        if (relations ? method.equals("DELETE") : !(part.equals("steps") && method.equals("POST"))) {
            throw new ApiError(404, "NOT_FOUND", "No route " + method + " services/{id}/" + part + ".");
        }
        if (!service.has(part)) {
            service.put(part, new JSONArray());
        }
        JSONArray list = service.getJSONArray(part);
        if (method.equals("GET")) {
            return list;
        }
        JSONObject item = copy(items(body).get(0));
        item.put("serviceId", service.getInt("serviceId"));
        if (!relations) {
            item.put("stepId", tenant.nextStepId++);
            list.put(item);
            return item;
        }
        int index = list.length();
        for (int i = 0; method.equals("PUT") && i < list.length(); i++) {
            JSONObject old = list.getJSONObject(i);
            if (old.optInt("groupId") == item.optInt("groupId")
                    && old.optString("length").equals(item.optString("length"))) {
                index = i;
            }
        }
        list.put(index, item);
        return item;
    }

    /** packages/{id}/services: GET answers the service entries, POST adds, PUT replaces. */
    private static JSONArray packageServices(Tenant tenant, JSONObject pack, String method, Object body) {
        if (method.equals("GET")) {
            JSONArray services = new JSONArray();
            JSONArray named = pack.optJSONArray("services");
            for (int i = 0; named != null && i < named.length(); i++) {
                String serviceId = named.getJSONObject(i).optString("serviceId");
                JSONObject service = serviceId.matches("\\d+")
                        ? tenant.kinds.get("services").entries.get(Integer.parseInt(serviceId)) : null;
                if (service != null) {
                    services.put(view(tenant, "services", service, Map.of()));
                }
            }
            return services;
        }
        if (method.equals("PUT") || !pack.has("services")) {
            pack.put("services", new JSONArray());
        }
        for (JSONObject item : items(body)) {
            pack.getJSONArray("services").put(copy(item));
        }
        return pack.getJSONArray("services");
    }

    /** day: epoch milliseconds or yyyy-MM-dd; mode=week takes Monday to Sunday of that week. */
    private static JSONArray listDates(Tenant tenant, Map<String, String> query) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate from = null;
        LocalDate to = null;
        String day = query.get("day");
        if (day != null) {
            from = day.matches("\\d+") ? Instant.ofEpochMilli(Long.parseLong(day)).atZone(zone).toLocalDate()
                    : LocalDate.parse(day);
            if ("week".equals(query.get("mode"))) {
                from = from.with(DayOfWeek.MONDAY);
                to = from.plusDays(7);
            } else {
                to = from.plusDays(1);
            }
        }
        int type = DATE_TYPES.indexOf(query.getOrDefault("type", "any"));
        boolean deleted = "true".equals(query.get("deleted"));
        JSONArray list = new JSONArray();
        for (JSONObject date : tenant.kinds.get("dates").entries.values()) {
            if (date.optBoolean("deleted") && !deleted || type >= 0 && date.optInt("datetype") != type) {
                continue;
            }
            if (from != null) {
                LocalDate start = OffsetDateTime.parse(date.optString("start")).atZoneSameInstant(zone).toLocalDate();
                if (start.isBefore(from) || !start.isBefore(to)) {
                    continue;
                }
            }
            list.put(view(tenant, "dates", date, query));
        }
        return list;
    }

    /** Customers whose current firstName, lastName, email or phone holds q, ignoring case; "*" all. */
    private static JSONArray searchCustomers(Kind customers, String q) {
        JSONArray list = new JSONArray();
        for (JSONObject customer : customers.entries.values()) {
            JSONObject current = customer.optJSONObject("current");
            boolean match = q.equals("*");
            for (String key : List.of("firstName", "lastName", "email", "phone")) {
                match |= current != null && current.optString(key).toLowerCase().contains(q.toLowerCase());
            }
            if (match) {
                list.put(customer);
            }
        }
        return list;
    }

    /** Clears what each true flag names; dateStates sets every date's state to 0. */
    private static JSONObject reset(Tenant tenant, JSONObject options) {
        Map<String, String> flags = Map.of("categories", "servicecategories", "services", "services",
                "employees", "employees", "groups", "employeegroups");
        flags.forEach((flag, kindName) -> {
            if (options.optBoolean(flag)) {
                tenant.kinds.get(kindName).entries.clear();
            }
        });
        if (options.optBoolean("serviceRelations")) {
            tenant.kinds.get("services").entries.values().forEach(service -> service.remove("relations"));
        }
        if (options.optBoolean("dateStates")) {
            tenant.kinds.get("dates").entries.values().forEach(date -> date.put("state", 0));
        }
        return options;
    }
}
