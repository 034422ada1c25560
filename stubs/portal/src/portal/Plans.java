// A part of the replacement portal: the plan service (host plan-api.example / plans.example, path
// /MPLAN/Services/API.asmx/<call>) for mobile plans: SIMPLE (the plans of an operator in a circle),
// ROFFER (the offers for one number, mobile or DTH), Validity_Check (the validity of a number's last
// recharge), BSNL (a BSNL number's postpaid info) and JIO_NAME_CHECK (a Jio number's customer name); the
// same plans and offers as planapi.in's /api/Mobile/Operatorplan and RofferCheck (numeric operator and
// circle codes), and www.freecharge.in's /rest/operators/mapping/v3/<mobile> (a number's operator and
// circle). Computed from the plan, offer and number records of seed.txt and the portal's transactions.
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
    /** Offers: number, operator, price, description. */
    private final List<String[]> offers = new ArrayList<>();
    /** Circles: name in the plan data, planapi.in's code, freecharge's id. */
    private final List<String[]> circles = new ArrayList<>();
    /** freecharge's operator id of each operator (its name in the plan data, lower case). */
    private final Map<String, String> freechargeIds = new HashMap<>();
    /** The numbers the lookups know: number → number, operator, circle, customer name. */
    private final Map<String, String[]> numbers = new HashMap<>();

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
                offers.add(new String[]{f[1], f[2], f[3], f[4]});
                return true;
            case "plancircle":
                circles.add(new String[]{f[1], f[2], f[3]});
                return true;
            case "fcop":
                freechargeIds.put(f[1].toLowerCase(Locale.ROOT), f[2]);
                return true;
            case "number":
                numbers.put(f[1], new String[]{f[1], f[2], f[3], f[4]});
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) {
        if (path.contains("/rest/operators/mapping/v3/")) {
            return Portal.json(mapping(name));
        }
        if (path.contains("/api/mobile/") && (name.equals("operatorplan") || name.equals("roffercheck"))) {
            return Portal.json(planApi(name, p));
        }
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
            case "bsnl":
            case "jio_name_check":
                return Portal.json(customer(name, tel, operator));
        }
        return null;
    }

    private String operator(String sent) {
        return names.getOrDefault(sent.toLowerCase(Locale.ROOT), sent);
    }

    /** The same operator: the sent name (or code) means the operator's name, ignoring case and spaces. */
    private boolean same(String sent, String operator) {
        return operator(sent).replace(" ", "").equalsIgnoreCase(operator.replace(" ", ""));
    }

    /** planapi.in: the plans of an operator code in a circle code, or the offers for a number. */
    private String planApi(String name, Map<String, String> p) {
        String rdata;
        if (name.equals("operatorplan")) {
            String circle = "";
            for (String[] c : circles) {
                circle = c[1].equals(p.getOrDefault("cricle", "").trim()) ? c[0] : circle;
            }
            Map<String, List<String>> categories = plans(p.getOrDefault("operatorcode", "").trim(), circle);
            rdata = categories.isEmpty() ? null : records(categories);
        } else {
            String tel = p.getOrDefault("mobile_no", "").trim();
            List<String> rows = new ArrayList<>();
            for (String[] offer : offers(tel, p.getOrDefault("operator_code", "").trim())) {
                rows.add(Portal.obj("price", offer[2], "ofrtext", offer[3], "logdesc", offer[3],
                        "commissionAmount", Portal.money(commission(offer))));
            }
            rdata = rows.isEmpty() ? null : Portal.arr(rows.toArray(new String[0]));
        }
        return rdata == null ? "{\"ERROR\":\"1\",\"STATUS\":\"3\",\"MESSAGE\":\"No Record Found\"}"
                : "{\"ERROR\":\"0\",\"STATUS\":\"1\",\"RDATA\":" + rdata + ",\"MESSAGE\":\"Success\"}";
    }

    /** What a recharge of the offer earns by its operator's commission slab (Reports). */
    private double commission(String[] offer) {
        Portal.Txn x = new Portal.Txn();
        x.service = offer[1];
        x.amount = Double.parseDouble(offer[2]);
        x.status = "Success";
        for (Portal.Endpoints part : portal.parts) {
            if (part instanceof Reports) {
                return ((Reports) part).commission(x);
            }
        }
        return 0;
    }

    /** freecharge: the operator and circle that the number belongs to, by its number record. */
    private String mapping(String mobile) {
        String[] number = numbers.get(mobile);
        if (number == null || !freechargeIds.containsKey(number[1].toLowerCase(Locale.ROOT))) {
            return "{\"error\":{\"code\":\"E404\",\"message\":" + Portal.quote("No operator found for " + mobile) + "}}";
        }
        String circle = "";
        for (String[] c : circles) {
            circle = c[0].equalsIgnoreCase(number[2]) ? c[2] : circle;
        }
        return "{\"prepaid\":" + Portal.obj("operatorId", freechargeIds.get(number[1].toLowerCase(Locale.ROOT)),
                "circleId", circle) + "}";
    }

    /** BSNL postpaid info or a Jio number's name, from the number's record (of that operator). */
    private String customer(String name, String tel, String operator) {
        String[] number = numbers.get(tel);
        boolean bsnl = name.equals("bsnl");
        String records;
        if (number == null || !number[1].equalsIgnoreCase(bsnl ? "BSNL" : "Jio")) {
            records = Portal.quote("No " + (bsnl ? "BSNL" : "Jio") + " customer with number " + tel);
        } else if (!bsnl) {
            records = Portal.arr(Portal.obj("CustomerName", number[3]));
        } else {
            Portal.Txn last = null;
            for (Portal.Txn x : portal.txns) {
                last = x.number.equals(tel) && x.status.equals("Success") ? x : last;
            }
            records = Portal.arr(Portal.obj("desc", "Customer: " + number[3] + ", Circle: " + number[2] + ", Last payment: "
                    + (last == null ? "none" : "Rs " + Portal.money(last.amount) + " on "
                    + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(last.time)))));
        }
        return "{\"tel\":" + Portal.quote(tel) + ",\"operator\":" + Portal.quote(operator) + ",\"records\":" + records + "}";
    }

    /** The plans of the operator in the circle, by category in the order of the plan records. */
    private Map<String, List<String>> plans(String operator, String circle) {
        Map<String, List<String>> categories = new LinkedHashMap<>();
        for (Plan plan : plans) {
            if (plan.operator.equalsIgnoreCase(operator(operator)) && plan.circle.equalsIgnoreCase(circle)) {
                categories.computeIfAbsent(plan.category, c -> new ArrayList<>()).add(Portal.obj("rs", plan.rs,
                        "desc", plan.desc, "validity", plan.validity, "last_update", plan.lastUpdate));
            }
        }
        return categories;
    }

    /** {category: [plan, …], …} */
    private static String records(Map<String, List<String>> categories) {
        StringBuilder records = new StringBuilder("{");
        for (Map.Entry<String, List<String>> category : categories.entrySet()) {
            records.append(records.length() > 1 ? "," : "").append(Portal.quote(category.getKey())).append(':')
                    .append(Portal.arr(category.getValue().toArray(new String[0])));
        }
        return records.append('}').toString();
    }

    private String simple(String operator, String circle) {
        Map<String, List<String>> categories = plans(operator, circle);
        return "{\"operator\":" + Portal.quote(operator) + ",\"circle\":" + Portal.quote(circle) + ",\"records\":"
                + (categories.isEmpty() ? Portal.quote("No plans for " + operator + " in " + circle) : records(categories)) + "}";
    }

    /** The offers for this number with this operator. */
    private List<String[]> offers(String tel, String operator) {
        List<String[]> found = new ArrayList<>();
        for (String[] offer : offers) {
            if (offer[0].equals(tel) && same(operator, offer[1])) {
                found.add(offer);
            }
        }
        return found;
    }

    /** The offers for the number. */
    private String roffer(String tel, String operator) {
        List<String> rows = new ArrayList<>();
        for (String[] offer : offers(tel, operator)) {
            rows.add(Portal.obj("rs", offer[2], "desc", offer[3]));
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
