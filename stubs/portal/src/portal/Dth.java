// A part of the replacement portal: DTH. The plan service's DTH plans, DTH customer info (also as planapi.in's
// /api/Mobile/DTHINFOCheck) and heavy refresh (from the seed's DTH operators, plans and subscribers, and the
// DTH recharges recorded for the number), and the DTH connection booking of APIAndroid.aspx (Cmd=DSM providers,
// DSN schemes, DTHBook).
package portal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Dth implements Portal.Endpoints {

    /** A DTH operator; the app names it by its code (DD), its recharge name, its plan name or planapi.in's code. */
    static class Operator {
        String code, rechargeName, planName, planApiCode;
        final List<String[]> plans = new ArrayList<>();
        final Map<String, String[]> subscribers = new HashMap<>();
    }

    private final Portal portal;
    private final List<Operator> operators = new ArrayList<>();
    /** DTH booking providers: id, name; schemes: provider id, name, amount, offer. */
    private final List<String[]> providers = new ArrayList<>();
    private final List<String[]> schemes = new ArrayList<>();
    /** Each booking: its transaction id and the form it was booked with. */
    final Map<Integer, Map<String, String>> bookings = new HashMap<>();

    Dth(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "dthop":
                Operator op = new Operator();
                op.code = f[1];
                op.rechargeName = f[2];
                op.planName = f[3];
                op.planApiCode = f[4];
                operators.add(op);
                return true;
            case "dthplan":
                operator(f[1]).plans.add(f);
                return true;
            case "dthsubscriber":
                operator(f[1]).subscribers.put(f[2], f);
                return true;
            case "dthprovider":
                providers.add(f);
                return true;
            case "dthscheme":
                schemes.add(f);
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) {
        if (name.equals("apiandroid.aspx")) {
            String cmd = p.getOrDefault("cmd", "");
            if (!cmd.equalsIgnoreCase("DSM") && !cmd.equalsIgnoreCase("DSN") && !cmd.equalsIgnoreCase("DTHBook")) {
                return null;
            }
            Portal.User u = portal.login(p);
            if (u == null) {
                return Portal.text("Invalid Mobile Number or PIN.");
            }
            return Portal.text(cmd.equalsIgnoreCase("DSM") ? providerList()
                    : cmd.equalsIgnoreCase("DSN") ? schemeList(p.getOrDefault("serviceid", "")) : book(u, p));
        }
        if (path.contains("/api/mobile/") && name.equals("dthinfocheck")) {
            return Portal.json(info(operator(p.getOrDefault("opcode", "")), p.getOrDefault("mobile_no", "").trim()));
        }
        if (!path.contains("/mplan/") || !(name.equals("dth") || name.equals("dth_customer_info") || name.equals("dth_heavy"))) {
            return null;
        }
        // Url=apikey=…|tel=<number>|operator=<operator>
        Map<String, String> q = new HashMap<>();
        for (String pair : p.getOrDefault("url", "").split("\\|")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq).trim().toLowerCase(Locale.ROOT), pair.substring(eq + 1).trim());
            }
        }
        String tel = q.getOrDefault("tel", "");
        String opName = q.getOrDefault("operator", "");
        Operator op = operator(opName);
        if (op == null) {
            return Portal.json("{\"status\":0,\"msg\":" + Portal.quote("Operator " + opName + " not found") + "}");
        }
        if (name.equals("dth")) {
            return Portal.json("{\"records\":{\"Plan\":" + plans(op, "Plan") + ",\"Add-On Pack\":" + plans(op, "Add-On Pack")
                    + "},\"status\":1}");
        }
        String[] sub = op.subscribers.get(tel);
        if (name.equals("dth_heavy")) {
            String desc = sub == null ? "Subscriber number " + tel + " not found with " + op.rechargeName + "."
                    : "Heavy refresh sent to " + tel + " (" + sub[3] + "). Services of " + sub[4]
                    + " will be restored within 15 minutes.";
            return Portal.json("{\"tel\":" + Portal.quote(tel) + ",\"operator\":" + Portal.quote(opName)
                    + ",\"records\":" + Portal.obj("desc", desc) + ",\"status\":1}");
        }
        if (sub == null) {
            return Portal.json("{\"tel\":" + Portal.quote(tel) + ",\"operator\":" + Portal.quote(opName)
                    + ",\"status\":0,\"msg\":\"Subscriber not found\"}");
        }
        return Portal.json("{\"tel\":" + Portal.quote(tel) + ",\"operator\":" + Portal.quote(opName)
                + ",\"records\":[" + customerInfo(op, sub) + "],\"status\":1}");
    }

    /** The operator that a name means, ignoring case and spaces: its code, recharge name or plan name. */
    private Operator operator(String name) {
        String key = name.replace(" ", "").toLowerCase(Locale.ROOT);
        for (Operator op : operators) {
            for (String n : new String[]{op.code, op.rechargeName, op.planName, op.planApiCode}) {
                if (n.replace(" ", "").toLowerCase(Locale.ROOT).equals(key)) {
                    return op;
                }
            }
        }
        return null;
    }

    /** dthplan|op|category|plan name|1 MONTHS|3 MONTHS|6 MONTHS|1 YEAR|desc|last update; a price may be empty. */
    private String plans(Operator op, String category) {
        String[] periods = {"1 MONTHS", "3 MONTHS", "6 MONTHS", "1 YEAR"};
        List<String> rows = new ArrayList<>();
        for (String[] plan : op.plans) {
            if (plan[2].equals(category)) {
                List<String> prices = new ArrayList<>();
                for (int i = 0; i < periods.length; i++) {
                    if (!plan[4 + i].isEmpty()) {
                        prices.add(periods[i]);
                        prices.add(plan[4 + i]);
                    }
                }
                rows.add("{\"rs\":" + Portal.obj(prices.toArray(new String[0])) + ",\"desc\":" + Portal.quote(plan[8])
                        + ",\"plan_name\":" + Portal.quote(plan[3]) + ",\"last_update\":" + Portal.quote(plan[9]) + "}");
            }
        }
        return Portal.arr(rows.toArray(new String[0]));
    }

    /**
     * dthsubscriber|op|number|customer name|plan name|balance at seed time|registered mobile|address|city|district|state|
     * PIN code. The balance grows by each successful DTH recharge of the number; the plan's monthly price says how
     * long it lasts.
     */
    private String customerInfo(Operator op, String[] sub) {
        Account a = new Account(op, sub);
        List<String> fields = new ArrayList<>(Arrays.asList("customerName", sub[3],
                "status", a.days > 0 ? "Active" : "Deactive", "planname", sub[4], "MonthlyRecharge", Portal.money(a.monthly),
                "Balance", Portal.money(a.balance), "NextRechargeDate", a.next));
        if (a.last != null) {
            fields.addAll(Arrays.asList("lastrechargeamount", Portal.money(a.last.amount), "lastrechargedate",
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date(a.last.time))));
        }
        return Portal.obj(fields.toArray(new String[0]));
    }

    /** planapi.in's DTH customer info: DATA with the subscriber's account and address. */
    private String info(Operator op, String number) {
        String[] sub = op == null ? null : op.subscribers.get(number);
        if (sub == null) {
            return "{\"ERROR\":\"1\",\"STATUS\":\"3\",\"MESSAGE\":\"No Record Found\"}";
        }
        Account a = new Account(op, sub);
        return "{\"ERROR\":\"0\",\"STATUS\":\"1\",\"DATA\":" + Portal.obj("VC", sub[2], "Name", sub[3], "Rmn", sub[6],
                "Monthly", Portal.money(a.monthly), "Balance", Portal.money(a.balance), "Next Recharge Date", a.next,
                "Address", sub[7], "City", sub[8], "District", sub[9], "State", sub[10], "PIN Code", sub[11])
                + ",\"MESSAGE\":\"Success\"}";
    }

    /** A subscriber's account now: the plan's monthly price, the balance, the days and date it lasts to, the last recharge. */
    private class Account {
        double monthly, balance;
        long days;
        String next;
        Portal.Txn last;

        Account(Operator op, String[] sub) {
            for (String[] plan : op.plans) {
                if (plan[3].equals(sub[4]) && !plan[4].isEmpty()) {
                    monthly = Double.parseDouble(plan[4]);
                }
            }
            balance = Double.parseDouble(sub[5]);
            for (Portal.Txn x : portal.txns) {
                if (x.number.equals(sub[2]) && x.status.equals("Success") && operator(x.service) == op) {
                    balance += x.amount;
                    last = x;
                }
            }
            days = monthly > 0 ? (long) Math.floor(balance * 30 / monthly) : 0;
            next = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400000L));
        }
    }

    /** id,name#id,name# and a line end: the app drops the part after the last '#'. */
    private String providerList() {
        StringBuilder s = new StringBuilder();
        for (String[] provider : providers) {
            s.append(provider[1]).append(',').append(provider[2]).append('#');
        }
        return s.append('\n').toString();
    }

    /** scheme,amount,offer#… of one provider, and a line end. */
    private String schemeList(String providerId) {
        StringBuilder s = new StringBuilder();
        for (String[] scheme : schemes) {
            if (scheme[1].equals(providerId.trim())) {
                s.append(scheme[2]).append(',').append(scheme[3]).append(',').append(scheme[4]).append('#');
            }
        }
        return s.append('\n').toString();
    }

    private String book(Portal.User u, Map<String, String> p) {
        String providerId = p.getOrDefault("serviceid", "").trim();
        String schemeName = p.getOrDefault("schemename", "").trim();
        String[] provider = null;
        for (String[] candidate : providers) {
            provider = candidate[1].equals(providerId) ? candidate : provider;
        }
        String[] scheme = null;
        for (String[] candidate : schemes) {
            scheme = candidate[1].equals(providerId) && candidate[2].equals(schemeName) ? candidate : scheme;
        }
        if (provider == null || scheme == null) {
            return "DTH Booking Failed: scheme " + schemeName + " is not offered by provider " + providerId + ".";
        }
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault("amount", "").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return "DTH Booking Failed: invalid amount " + p.getOrDefault("amount", "") + ".";
        }
        String mobile = p.getOrDefault("reqmobileno", "").trim();
        Portal.Txn x = portal.record(u, "DTH Booking " + provider[2], mobile, amount);
        if (x.status.equals("Fail")) {
            return "DTH Booking Failed: insufficient balance. Txn:" + x.id + " Amt:" + Portal.money(amount)
                    + " Bal:" + Portal.money(u.balance);
        }
        bookings.put(x.id, p);
        return "DTH Booking Successful. Booking Id:" + x.id + " Name:" + p.getOrDefault("name", "").trim() + " Mob:" + mobile
                + " " + provider[2] + " " + schemeName + " Amt:" + Portal.money(amount) + " Bal:" + Portal.money(u.balance);
    }
}
