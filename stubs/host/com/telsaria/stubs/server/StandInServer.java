// Stand-in for the app's backend: the HTTP server, the router over the app's *RestService interfaces, and the
// control routes and redirect pages for the tests.
package com.telsaria.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.log.GetLogRequestsResponse;
import com.telsaria.stubs.server.StandInGroup.*;
import com.telsaria.stubs.server.StandInStore.Job;

import java.io.*;
import java.lang.annotation.Annotation;
import java.lang.reflect.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.client.Response;
import retrofit.http.*;

/**
 * Answers `<url>/sherbook<path>` for every method of the app's 24 `*RestService` interfaces, routed by their Retrofit
 * annotations. Control routes under `<url>/stub/`: `state` (users with their passwords, push tokens and positions,
 * accounts with their PINs, bookings with their status); `log-request?deviceId=&details=`; `fail?path=&code=[&status=]` (the next call to
 * that path answers that HTTP code, with {"status": status}); `card-mode?mode=` (the card mode of the booking settings);
 * the card entry page `card[?ref=]` (see PaymentStandIn.cardPage); the redirect pages `pay?ref=` (3-D Secure) and
 * `paypal?ref=`, which end at `<url>/sherbook/job/payment/mirror` whose body is its parameters as a JSON object;
 * `page/<name>` (terms and the like), `share/<booking id>` and `advance?seconds=` (moves every booking's status clock on).
 */
public final class StandInServer {

    static final String SUFFIX = "/sherbook";

    private record Route(String verb, Pattern pattern, List<String> names, Method method, Object target) {
    }

    private final HttpServer http;

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stand-in server");
        thread.setDaemon(true);
        return thread;
    });
    private final String url;
    private final List<Route> routes = new ArrayList<>();
    private StandInStore store;
    private StandInGroup helper;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        install();
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1 at that port (0: any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("[stand-in] backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).getUrl() + SUFFIX);
    }

    public int getPort() { return http.getAddress().getPort(); }
    public String getUrl() { return url; }
    public void stop() { http.stop(0); executor.shutdownNow(); }

    /** The store, and the routes of the groups built on it. */
    private synchronized void install() {
        store = new StandInStore(url);
        helper = new AccountStandIn(store);
        for (Object group : List.of(helper, new AddressStandIn(store), new BookingStandIn(store), new CustomerCareStandIn(store),
                new PaymentStandIn(store))) {
            for (Class<?> service : group.getClass().getInterfaces()) {
                for (Method method : service.getMethods()) {
                    POST post = method.getAnnotation(POST.class);
                    String path = post != null ? post.value() : method.getAnnotation(GET.class).value();
                    List<String> names = new ArrayList<>();
                    Matcher name = Pattern.compile("\\{(\\w+)}").matcher(path);
                    while (name.find()) {
                        names.add(name.group(1));
                    }
                    routes.add(new Route(post != null ? "POST" : "GET", Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")),
                            names, method, group));
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/stub/")) {
                query.putAll(form(body));
                control(exchange, path.substring("/stub/".length()), query);
            } else if (path.equals(SUFFIX + "/job/payment/mirror")) {
                query.putAll(form(body));
                send(exchange, 200, "text/html", page("Done", StandInJson.GSON.toJson(query)));
            } else if (path.startsWith(SUFFIX + "/")) {
                api(exchange, exchange.getRequestMethod(), path.substring(SUFFIX.length()), query, body);
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private synchronized void api(HttpExchange exchange, String verb, String path, Map<String, String> query, String body)
            throws IOException, ReflectiveOperationException {
        Integer failure = store.failures.remove(path);
        if (failure != null) {
            send(exchange, failure, "application/json", error(store.failureStatus.remove(path), "HTTP " + failure + " from the stand-in"));
            return;
        }
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.verb.equals(verb) && matcher.matches()) {
                answer(exchange, route, matcher, query, body);
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such endpoint: " + verb + " " + path);
    }

    /** Binds the call (cookie session, `token` header), the body and the path and query values; runs the method. */
    private void answer(HttpExchange exchange, Route route, Matcher matcher, Map<String, String> query, String body)
            throws IOException, ReflectiveOperationException {
        Call call = new Call();
        String session = cookie(exchange);
        if (session == null || !store.sessions.containsKey(session)) {
            session = UUID.randomUUID().toString();
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        }
        call.session = store.session(session);
        call.token = uuid(exchange.getRequestHeaders().getFirst("token"));
        call.user = call.token != null ? store.tokens.get(call.token) : call.session.user;
        StandInGroup.CALL.set(call);
        Type[] types = route.method.getGenericParameterTypes();
        Annotation[][] annotations = route.method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        String json;
        try {
            for (int i = 0; i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Body) {
                        args[i] = types[i] == Object.class ? new Object() : StandInJson.GSON.fromJson(body, types[i]);
                        // the login and realm calls come before any login; any other call naming its customer needs one
                        if (args[i] != null && !matcher.group().startsWith("/login/") && !matcher.group().startsWith("/realms/")) {
                            checkCustomer(args[i]);
                        }
                    } else if (annotation instanceof Path) {
                        args[i] = URLDecoder.decode(matcher.group(route.names.indexOf(((Path) annotation).value()) + 1), StandardCharsets.UTF_8);
                    } else if (annotation instanceof Query) {
                        args[i] = query.get(((Query) annotation).value());
                    }
                }
            }
            Object result = route.method.invoke(route.target, args);
            if (result instanceof Response) {
                Response response = (Response) result;
                send(exchange, response.getStatus(), response.getBody().mimeType(), response.getBody().in().readAllBytes());
                return;
            }
            json = StandInJson.GSON.toJson(result, route.method.getGenericReturnType());
        } catch (Fail | InvocationTargetException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            if (!(cause instanceof Fail)) {
                throw new IllegalStateException(cause);
            }
            json = error(((Fail) cause).status.getId(), cause.getMessage());
        } finally {
            StandInGroup.CALL.remove();
        }
        System.out.println("[stand-in] " + route.verb + " " + matcher.group() + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
        send(exchange, 200, "application/json", json);
    }

    /** A body naming customer types must come from a client logged in as each of them. */
    private void checkCustomer(Object body) throws IllegalAccessException {
        for (String name : new String[]{"customerType", "customerTypes"}) {
            try {
                Object value = body.getClass().getField(name).get(body);
                for (Object type : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
                    if (type instanceof CustomerType) {
                        helper.customer((CustomerType) type);
                    }
                }
            } catch (NoSuchFieldException ignored) {
                // this body names no customer
            }
        }
    }

    private synchronized void control(HttpExchange exchange, String route, Map<String, String> query) throws IOException {
        String mirror = url + SUFFIX + "/job/payment/mirror", html = null;
        Object answer = "OK";
        if (route.equals("state")) {
            Map<String, Object> state = new LinkedHashMap<>();
            store.users.values().forEach(user -> state.put("user " + user.phone, user.password));
            store.users.values().forEach(user -> state.put("language " + user.phone, user.language));
            store.users.values().forEach(user -> state.put("push token " + user.phone, user.pushToken));
            store.users.values().forEach(user -> state.put("position " + user.phone, user.latitude == null ? null : user.latitude + "," + user.longitude));
            store.accounts.values().forEach(account -> state.put("account " + account.number, account.pin));
            store.jobs.values().forEach(job -> state.put("booking " + job.booking.number, helper.tick(job).booking.status));
            state.put("logResults", store.logResults);
            state.put("pushConfirmations", store.pushConfirmations);
            answer = state;
        } else if (route.equals("log-request")) {
            GetLogRequestsResponse.Request request = new GetLogRequestsResponse.Request();
            request.id = UUID.randomUUID();
            request.details = query.get("details");
            store.logRequests.computeIfAbsent(query.get("deviceId"), key -> new ArrayList<>()).add(request);
            answer = request.id;
        } else if (route.equals("fail")) {
            store.failures.put(query.get("path"), Integer.parseInt(query.get("code")));
            store.failureStatus.put(query.get("path"), query.get("status"));
        } else if (route.equals("pay")) {
            html = page("3-D Secure", "<p>Confirm the payment with your bank.</p><form method=\"get\" action=\"" + mirror + "\">"
                    + "<input type=\"hidden\" name=\"ref\" value=\"" + query.get("ref") + "\"><p>Security code <input name=\"code\">"
                    + "</p><button name=\"result\" value=\"AUTHORISED\">Confirm</button> "
                    + "<button name=\"result\" value=\"REFUSED\">Cancel</button></form>");
        } else if (route.equals("paypal")) {
            String back = mirror + "?id=" + query.get("ref") + "&token=" + UUID.randomUUID() + "&success=";
            html = page("PayPal", "<p>Allow the payment from your PayPal account?</p><a href=\"" + back + "true\">Agree and continue"
                    + "</a> <a href=\"" + back + "false\">Cancel</a>");
        } else if (route.equals("card-mode")) {
            store.cardMode = com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType.valueOf(query.get("mode"));
        } else if (route.equals("card")) {
            html = PaymentStandIn.cardPage(store, query, store.sessions.get(String.valueOf(cookie(exchange))));
            if (!html.startsWith("<")) {
                exchange.getResponseHeaders().set("Location", html);
                send(exchange, 302, "text/plain", "");
                return;
            }
        } else if (route.equals("advance")) {
            store.jobs.values().forEach(job -> job.start -= Long.parseLong(query.get("seconds")) * 1000);
        } else if (route.startsWith("page/")) {
            html = page(route.substring(5), "<p>The " + route.substring(5) + " page of the stand-in service.</p>");
        } else if (route.startsWith("share/") && store.jobs.containsKey(uuid(route.substring(6)))) {
            Job job = helper.tick(store.jobs.get(uuid(route.substring(6))));
            html = page("Ride " + job.booking.number, "<p>" + job.booking.status + (job.booking.driver == null ? "" : ", the car is at "
                    + job.booking.driver.latitude + ", " + job.booking.driver.longitude) + "</p>");
        } else {
            send(exchange, 404, "text/plain", "no such control route: " + route);
            return;
        }
        send(exchange, 200, html != null ? "text/html" : "application/json", html != null ? html : StandInJson.GSON.toJson(answer));
    }

    private static String error(String status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("errorMessage", message);
        return error.toString();
    }

    static String page(String title, String content) {
        return "<html><head><title>" + title + "</title></head><body>" + content + "</body></html>";
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        send(exchange, code, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static String cookie(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith("JSESSIONID=")) {
                    return part.trim().substring("JSESSIONID=".length());
                }
            }
        }
        return null;
    }

    private static UUID uuid(String text) {
        try {
            return text == null ? null : UUID.fromString(text.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
