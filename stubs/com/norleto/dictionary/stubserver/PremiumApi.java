/*
 * Stand-in for the back end's premium part (StubServer hands it the paths under
 * dictionary/webservices/): the account's premium state (account_sync.php), the free trial
 * (set_trial_premium_info.php), coupons (check_promo.php, from data/coupons.json) and Razorpay
 * payments: an order opened for a plan (paymentInitializeV2.php) and its verification
 * (paymentSuccessV2.php). Premium is granted only for an order that the gateway reported paid with
 * the payment id the app sends; nothing here reports an order paid (only a test does, by writing
 * "paid_with" into the order, see orders()).
 * Invite offers (sync_invite_offer.php, from data/invite_offers.json): a friend's install through
 * a customer's referral link (install-app.php?invite_code=, the code the app makes: offer id, "HK",
 * two digits, customer id) is counted for that customer, and the offer's premium is granted (as a
 * plan, which account_sync.php answers) once the customer has the offer's required installations.
 */
package com.norleto.dictionary.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PremiumApi {

    private final Gson gson = new Gson();
    private final JsonArray coupons;
    /** Opened orders by order id: customer, price, validity (months), paid_with, granted. */
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** The paid plan of each customer (Premium_info's shape). */
    final Map<String, JsonObject> plans = new ConcurrentHashMap<>();
    /** The trial of each customer, and the customers by the device that took one (system_id). */
    final Map<String, JsonObject> trials = new ConcurrentHashMap<>();
    final Map<String, String> trialDevices = new ConcurrentHashMap<>();
    private final JsonArray inviteOffers;
    /** The installs counted through each customer's referral code. */
    final Map<String, Integer> invites = new ConcurrentHashMap<>();

    PremiumApi(Path data) throws IOException {
        coupons = JsonParser.parseString(new String(Files.readAllBytes(data.resolve("coupons.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        inviteOffers = StubServer.shift(StubServer.read(data, "invite_offers.json"),
                "date_start", "date_end", "date_added", "date_modified");
    }

    /** The orders of the server started by StubServer.start(), for a test to mark one paid. */
    public static Map<String, JsonObject> orders() {
        return StubServer.running.premium.orders;
    }

    /** The reply to a premium path, or null when the path is not one of them. */
    StubServer.Reply route(String path, Map<String, String> params) {
        switch (path) {
            case "account_sync.php":
                return accountSync(params.getOrDefault("customer_id", ""));
            case "set_trial_premium_info.php":
                return trial(params);
            case "check_promo.php":
                return coupon(params.getOrDefault("promocode", ""));
            case "paymentInitializeV2.php":
                return openOrder(params);
            case "paymentSuccessV2.php":
                return verify(params);
            case "sync_invite_offer.php":
                return inviteOffers(params);
            default:
                return null;
        }
    }

    /** Data's shape: the paid plan while it runs; else a message and no premium_info. */
    private StubServer.Reply accountSync(String customer) {
        JsonObject reply = new JsonObject();
        JsonObject plan = plans.get(customer);
        if (plan != null && !LocalDate.parse(plan.get("pu_enddate").getAsString()).isBefore(LocalDate.now())) {
            reply.add("premium_info", plan);
            reply.addProperty("premium_message", "");
        } else {
            reply.addProperty("premium_message", "No premium plan is active on this account.");
        }
        // The account's counts, from what the customer keeps on this server.
        StubServer server = StubServer.running;
        if (server != null) {
            reply.addProperty("saved_word_count", String.valueOf(server.savedWords.count(customer)));
            server.community.counts(customer, reply);
        }
        return json(reply);
    }

    /**
     * One trial of `validity` days a customer and a device: a first asks starts it today, a later
     * ask answers the same trial, ACTIVE until its end and EXPIRED after.
     */
    private StubServer.Reply trial(Map<String, String> params) {
        String customer = params.getOrDefault("customer_id", "");
        String device = params.getOrDefault("system_id", "");
        if (customer.isEmpty() || customer.equals("0") || customer.equals("-1")) {
            return json(StubServer.result(0, "Please login to get premium"));
        }
        JsonObject trial = trials.get(trialDevices.getOrDefault(device, customer));
        if (trial == null) {
            int days = Integer.parseInt(params.getOrDefault("validity", "0"));
            trial = new JsonObject();
            trial.addProperty("tpd_startdate", LocalDate.now().toString());
            trial.addProperty("tpd_enddate", LocalDate.now().plusDays(days).toString());
            trials.put(customer, trial);
            if (!device.isEmpty()) trialDevices.put(device, customer);
        }
        JsonObject info = trial.deepCopy();
        info.addProperty("status", LocalDate.parse(trial.get("tpd_enddate").getAsString())
                .isBefore(LocalDate.now()) ? "EXPIRED" : "ACTIVE");
        JsonObject reply = StubServer.result(1, "");
        reply.add("trial_premium_info", info);
        return json(reply);
    }

    /** CouponCode_info's shape: res "1" with the code's discount and type, else res "0". */
    private StubServer.Reply coupon(String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("res", "0");
        for (JsonElement coupon : coupons) {
            JsonObject known = coupon.getAsJsonObject();
            if (known.get("code").getAsString().equalsIgnoreCase(code.trim())
                    && !LocalDate.parse(known.get("valid_till").getAsString()).isBefore(LocalDate.now())) {
                reply.addProperty("res", "1");
                reply.add("discount", known.get("discount"));
                reply.add("type", known.get("type"));
            }
        }
        return json(reply);
    }

    /** Opens an order for a signed-in customer's plan; answers the checkout's options. */
    private StubServer.Reply openOrder(Map<String, String> params) {
        String customer = params.getOrDefault("customer_id", "");
        int price;
        int months;
        try {
            price = Integer.parseInt(params.get("product_price"));
            months = Integer.parseInt(params.get("product_validity"));
        } catch (NumberFormatException e) {
            return json(StubServer.result(0, "product_price and product_validity are required"));
        }
        if (customer.isEmpty() || customer.equals("0") || customer.equals("-1") || price <= 0 || months <= 0) {
            return json(StubServer.result(0, "A signed-in customer and a priced plan are required"));
        }
        String orderId = "order_" + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("customer_id", customer);
        order.addProperty("price", price);
        order.addProperty("validity", months);
        orders.put(orderId, order);

        JsonObject prefill = new JsonObject();
        prefill.addProperty("name", "");
        prefill.addProperty("email", "");
        prefill.addProperty("contact", params.getOrDefault("telephone", ""));
        JsonObject reply = new JsonObject();
        reply.addProperty("name", params.getOrDefault("product_name", ""));
        reply.addProperty("description", months + " months premium");
        reply.addProperty("order_id", orderId);
        reply.addProperty("key", "rzp_test_stubserver");
        reply.add("prefill", prefill);
        reply.addProperty("currency", "INR");
        reply.addProperty("amount", price * 100);
        return json(reply);
    }

    /**
     * Grants the order's plan (from today for its months) when the order is the customer's and
     * was paid with the payment id sent; answers result 1 and the premium_info, else result 0.
     */
    private StubServer.Reply verify(Map<String, String> params) {
        JsonObject order = orders.get(params.getOrDefault("razorpay_order_id", ""));
        String customer = params.getOrDefault("customer_id", "");
        if (order == null || !order.get("customer_id").getAsString().equals(customer)
                || !order.has("paid_with")
                || !order.get("paid_with").getAsString().equals(params.get("razorpay_payment_id"))) {
            return json(StubServer.result(0, "Payment not verified"));
        }
        if (!order.has("granted")) {
            LocalDate start = LocalDate.now();
            JsonObject plan = new JsonObject();
            plan.addProperty("premium_user", 2);
            plan.addProperty("pu_startdate", start.toString());
            plan.addProperty("pu_enddate", start.plusMonths(order.get("validity").getAsInt()).toString());
            plans.put(customer, plan);
            order.add("granted", plan);
        }
        JsonObject reply = StubServer.result(1, "Premium activated");
        reply.add("premium_info", order.get("granted"));
        return json(reply);
    }

    /**
     * InviteOfferRefreshData's shape: the offers changed since last_sync_date_time after
     * last_updated_offer_id, keyed by offer id, for a signed-in customer; else result 0.
     */
    private StubServer.Reply inviteOffers(Map<String, String> params) {
        String customer = params.getOrDefault("customer_id", "");
        if (customer.isEmpty() || customer.equals("0") || customer.equals("-1")) {
            return json(StubServer.result(0, "Please login to get the offers"));
        }
        String since = params.getOrDefault("last_sync_date_time", "");
        int after = Integer.parseInt(params.getOrDefault("last_updated_offer_id", "0"));
        JsonObject found = new JsonObject();
        int last = after;
        for (JsonElement entry : inviteOffers) {
            JsonObject offer = entry.getAsJsonObject();
            int id = offer.get("offer_id").getAsInt();
            if (id > after && offer.get("date_modified").getAsString().compareTo(since) > 0) {
                found.add(String.valueOf(id), offer);
                last = Math.max(last, id);
            }
        }
        JsonObject reply = StubServer.result(1, "");
        reply.addProperty("last_offer_id", last);
        reply.addProperty("total_offers_left", 0);
        reply.add("offer_info", found);
        return json(reply);
    }

    /**
     * A friend's install through a referral link: counts it for the code's customer while the
     * code's offer runs, grants the offer's months of premium at its required installations, and
     * hands the code on to the store's install referrer (InstallSourceReceiver's referral_code).
     */
    StubServer.Reply install(String code) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)HK\\d\\d(\\d+)").matcher(code);
        String today = LocalDate.now().toString();
        for (JsonElement entry : inviteOffers) {
            JsonObject offer = entry.getAsJsonObject();
            if (m.matches() && offer.get("offer_id").getAsString().equals(m.group(1))
                    && offer.get("status").getAsInt() == 1
                    && offer.get("date_start").getAsString().compareTo(today) <= 0
                    && offer.get("date_end").getAsString().compareTo(today) >= 0) {
                String customer = m.group(2);
                int count = invites.merge(customer, 1, Integer::sum);
                if (count == offer.get("required_installation").getAsInt() && !plans.containsKey(customer)) {
                    JsonObject plan = new JsonObject();
                    plan.addProperty("premium_user", 2);
                    plan.addProperty("pu_startdate", today);
                    plan.addProperty("pu_enddate", LocalDate.now().plusMonths(offer.get("premium_months").getAsInt()).toString());
                    plans.put(customer, plan);
                }
            }
        }
        String store = "market://details?id=NorleTo.Dictionary&referrer=referral_code%3D" + code;
        return new StubServer.Reply(200, "text/html", "<a href=\"" + store + "\">Install Lexoria Dictionary</a>");
    }

    private StubServer.Reply json(JsonObject object) {
        return new StubServer.Reply(200, "application/json", gson.toJson(object));
    }
}
