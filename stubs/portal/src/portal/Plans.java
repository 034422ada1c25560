// A part of the replacement portal: the plan service (host plan-api.example / plans.example, path
// /MPLAN/Services/API.asmx/<call>) for mobile plans: SIMPLE (the plans of an operator in a circle),
// ROFFER (the offers for a number's operator) and Validity_Check (the validity of a number's last
// recharge), computed from the plan records of seed.txt and the portal's transactions.
package portal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Plans implements Portal.Endpoints {

    static class Plan {
        String operator, circle, category, rs, validity, desc, lastUpdate;
    }

    private final Portal portal;
    /** Another name the app sends for an operator (lower case) → the operator's name in the plan data. */
    private final Map<String, String> names = new HashMap<>();
    private final List<Plan> plans = new ArrayList<>();
    /** Offers: operator, price, description. */
    private final List<String[]> offers = new ArrayList<>();

    Plans(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "planop":
                names.put(f[2].toLowerCase(Locale.ROOT), f[1]);
                return true;
            case "plan":
                Plan plan = new Plan();
                plan.operator = f[1];
                plan.circle = f[2];
                plan.category = f[3];
                plan.rs = f[4];
                plan.validity = f[5];
                plan.desc = f[6];
                plan.lastUpdate = f[7];
                plans.add(plan);
                return true;
            case "roffer":
                offers.add(new String[]{f[1], f[2], f[3]});
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) {
        if (!path.contains("/mplan/")) {
            return null;
        }
        // Url=apikey=…|offer=roffer|tel=<mobile>|operator=<operator>[|cricle=<circle>]
        Map<String, String> url = new HashMap<>();
        for (String part : p.getOrDefault("url", "").split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                url.put(part.substring(0, eq).trim().toLowerCase(Locale.ROOT), part.substring(eq + 1).trim());
            }
        }
        String tel = url.getOrDefault("tel", "");
        String operator = url.getOrDefault("operator", "");
        switch (name) {
            case "simple":
                return Portal.json(simple(operator, url.getOrDefault("cricle", "")));
            case "roffer":
                return Portal.json(roffer(tel, operator));
            case "validity_check":
                return Portal.json(validity(tel, operator));
        }
        return null;
    }

    private String operator(String sent) {
        return names.getOrDefault(sent.toLowerCase(Locale.ROOT), sent);
    }

    /** The plans of the operator in the circle, by category in the order of the plan records. */
    private String simple(String operator, String circle) {
        Map<String, List<String>> categories = new LinkedHashMap<>();
        for (Plan plan : plans) {
            if (plan.operator.equalsIgnoreCase(operator(operator)) && plan.circle.equalsIgnoreCase(circle)) {
                categories.computeIfAbsent(plan.category, c -> new ArrayList<>()).add(Portal.obj("rs", plan.rs,
                        "desc", plan.desc, "validity", plan.validity, "last_update", plan.lastUpdate));
            }
        }
        StringBuilder records = new StringBuilder("{");
        for (Map.Entry<String, List<String>> category : categories.entrySet()) {
            records.append(records.length() > 1 ? "," : "").append(Portal.quote(category.getKey())).append(':')
                    .append(Portal.arr(category.getValue().toArray(new String[0])));
        }
        return "{\"operator\":" + Portal.quote(operator) + ",\"circle\":" + Portal.quote(circle) + ",\"records\":"
                + (categories.isEmpty() ? Portal.quote("No plans for " + operator + " in " + circle) : records + "}") + "}";
    }

    /** The offers of the number's operator. */
    private String roffer(String tel, String operator) {
        List<String> rows = new ArrayList<>();
        for (String[] offer : offers) {
            if (offer[0].equalsIgnoreCase(operator(operator))) {
                rows.add(Portal.obj("rs", offer[1], "desc", offer[2]));
            }
        }
        return "{\"tel\":" + Portal.quote(tel) + ",\"operator\":" + Portal.quote(operator) + ",\"records\":"
                + (rows.isEmpty() ? Portal.quote("No offers for " + tel) : Portal.arr(rows.toArray(new String[0]))) + "}";
    }

    /** The number's last successful recharge with this operator, and how long the plan of that price lasts. */
    private String validity(String tel, String operator) {
        Portal.Txn last = null;
        for (Portal.Txn x : portal.txns) {
            if (x.number.equals(tel) && x.status.equals("Success") && operator(x.service).equalsIgnoreCase(operator(operator))) {
                last = x;
            }
        }
        String records;
        if (last == null) {
            records = Portal.quote("No recharge of " + tel + " found");
        } else {
            Plan plan = null;
            for (Plan candidate : plans) {
                if (plan == null && candidate.operator.equalsIgnoreCase(operator(operator))
                        && Double.parseDouble(candidate.rs) == last.amount) {
                    plan = candidate;
                }
            }
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            // A validity of "28 days" counts from the day of the recharge; a top-up ("NA") does not expire.
            String days = plan == null ? "" : plan.validity.replaceAll("\\D.*", "");
            String expiry = days.isEmpty() ? "NA" : day.format(new Date(last.time + Long.parseLong(days) * 24 * 3600 * 1000));
            String type = plan == null ? "TOPUP" : plan.category;
            records = Portal.obj("Balancetype", type, "ExpiryDate", expiry, "Balance", Portal.money(last.amount),
                    "desc", type + " recharge of Rs " + Portal.money(last.amount) + " on " + day.format(new Date(last.time))
                            + ", valid till " + expiry);
        }
        return "{\"tel\":" + Portal.quote(tel) + ",\"operator\":" + Portal.quote(operator) + ",\"records\":" + records + "}";
    }
}
