// Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1 that
// answers the eight calls DataService makes, with the JSON the model classes read ("status_code"
// "200" and "data", or "400" and no data on refusal). It keeps accounts and balances in memory;
// fans and hearts packages and coin packs come from catalog.json beside this file.
package pelvodex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Backend {
    private final Gson gson = new Gson();
    private final JsonObject catalog;
    private final String setting;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Set<String> transactions = new HashSet<>();
    private final HttpServer server;

    static class Account {
        String id, username, imei, app_key, random_key, token;
        int coins;

        String balance() {
            return String.valueOf(coins);
        }
    }

    /** Starts on a free port of 127.0.0.1; getSettings answers the given setting. */
    public Backend(String setting) throws IOException {
        this.setting = setting;
        catalog = gson.fromJson(new InputStreamReader(Backend.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to point the app at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        Object data;
        synchronized (this) {
            data = answer(path.substring(path.lastIndexOf('/') + 1), form);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", data == null ? "400" : "200");
        reply.add("data", gson.toJsonTree(data));
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The data of a call's answer, or null when it is refused. */
    private Object answer(String call, Map<String, String> form) {
        if (call.equals("getSettings")) {
            return setting;
        }
        if (call.equals("login")) {
            return login(form.get("username"), form.get("imei"));
        }
        Account account = null;
        for (Account candidate : accounts.values()) {
            if (candidate.random_key.equals(form.get("random_key")) && candidate.imei.equals(form.get("imei"))
                    && candidate.app_key.equals(form.get("app_key"))
                    && (!form.containsKey("user_id") || candidate.id.equals(form.get("user_id")))) {
                account = candidate;
            }
        }
        if (account == null) {
            return null;
        }
        switch (call) {
            case "getCoins":
                return account.balance();
            case "getAllLikeFollowCoins":
                return packages(form.get("type"));
            case "getStaticCoinsList":
                return catalog.get("coin_packs");
            case "addADCoins":
                account.coins += catalog.get("ad_reward").getAsInt();
                return account.balance();
            case "addMediaPromotion":
                JsonObject item = find(packages(form.get("type")), "id", form.get("wanted_id"));
                if (item == null || account.coins < item.get("coin").getAsInt()) {
                    return null;
                }
                account.coins -= item.get("coin").getAsInt();
                return account.balance();
            case "addTransaction":
                JsonObject pack = find(catalog.getAsJsonArray("coin_packs"), "inapp_id", form.get("subscription_id"));
                if (pack == null || !transactions.add(form.get("transaction_id"))) {
                    return null;
                }
                account.coins += pack.get("coin").getAsInt();
                return account.balance();
            default:
                return null;
        }
    }

    /** Finds or creates the account of a user name and hands it new keys; an empty name is refused. */
    private Account login(String username, String imei) {
        if (username == null || username.trim().isEmpty()) {
            return null;
        }
        Account account = accounts.get(username);
        if (account == null) {
            account = new Account();
            account.id = String.valueOf(accounts.size() + 1);
            account.username = username;
            account.coins = catalog.get("start_coins").getAsInt();
            accounts.put(username, account);
        }
        account.imei = imei;
        account.app_key = UUID.randomUUID().toString();
        account.random_key = UUID.randomUUID().toString();
        account.token = UUID.randomUUID().toString();
        return account;
    }

    /** Type "1" lists fans packages, "2" hearts packages. */
    private JsonArray packages(String type) {
        return catalog.getAsJsonArray("1".equals(type) ? "fans" : "2".equals(type) ? "hearts" : "none");
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        if (items != null) {
            for (JsonElement item : items) {
                if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
