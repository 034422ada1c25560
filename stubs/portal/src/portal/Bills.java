// A part of the replacement portal: bill payments (BBPS). The billers (ServiceInUseList), the current
// bill of each consumer account (BillFetchAPI, computed from the bill and the payments made on it),
// and the APIs.aspx command BP for these billers, which debits the balance and pays the bill.
package portal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Bills implements Portal.Endpoints {

    static class Biller {
        String serviceName, displayName, category, state, image;
    }

    /** A consumer account's bill; for a FASTag the amount is the tag's balance, which payments raise. */
    static class Bill {
        Biller biller;
        String account, billUnit, customer;
        double amount, paid;
        long billDate, dueDate, paidAt;
        int txn;
    }

    private final Portal portal;
    /** The billers by lower-case service name, in seed order. */
    private final Map<String, Biller> billers = new LinkedHashMap<>();
    private final List<Bill> bills = new ArrayList<>();

    Bills(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "biller":
                Biller b = new Biller();
                b.serviceName = f[1];
                b.displayName = f[2];
                b.category = f[3];
                b.state = f[4];
                b.image = f[5];
                billers.put(b.serviceName.toLowerCase(Locale.ROOT), b);
                return true;
            case "bill":
                Bill bill = new Bill();
                bill.biller = billers.get(f[1].toLowerCase(Locale.ROOT));
                bill.account = f[2];
                bill.billUnit = f[3];
                bill.customer = f[4];
                bill.amount = Double.parseDouble(f[5]);
                bill.billDate = today() + Integer.parseInt(f[6]) * 86400000L;
                bill.dueDate = today() + Integer.parseInt(f[7]) * 86400000L;
                bills.add(bill);
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) {
        switch (name) {
            case "serviceinuselist":
                return Portal.json(serviceList(p));
            case "billfetchapi":
                return Portal.json(fetch(p));
            case "apis.aspx":
                String reply = pay(p);
                return reply == null ? null : Portal.text(reply);
        }
        return null;
    }

    private String serviceList(Map<String, String> p) {
        if (portal.login(p) == null) {
            return Portal.status(false, "Invalid Mobile Number or Password", "[]");
        }
        List<String> rows = new ArrayList<>();
        for (Biller b : billers.values()) {
            rows.add(Portal.obj("ServiceName", b.serviceName, "DisplayServiceName", b.displayName, "CircleImg", b.image,
                    "Category", b.category, "State", b.state));
        }
        return Portal.status(true, "Service List", Portal.arr(rows.toArray(new String[0])));
    }

    /** {success, message{text}, data[]}: the amount due on the account (a FASTag's balance). */
    private String fetch(Map<String, String> p) {
        String service = p.getOrDefault("servicename", "").trim();
        String account = p.getOrDefault("accountnumber", "").trim();
        Biller b = billers.get(service.toLowerCase(Locale.ROOT));
        if (b == null) {
            return fetched(false, "Biller " + service + " is not available.", "[]");
        }
        Bill bill = find(b, account);
        if (bill == null) {
            return fetched(false, "Invalid consumer number " + account + " for " + b.displayName + ".", "[]");
        }
        if (!bill.billUnit.isEmpty() && !bill.billUnit.equalsIgnoreCase(p.getOrDefault("extraparameter", "").trim())) {
            return fetched(false, "Invalid billing unit for consumer number " + account + ".", "[]");
        }
        double due = tag(b) ? bill.amount + bill.paid : bill.amount - bill.paid;
        if (due <= 0) {
            return fetched(false, "Bill already paid: " + Portal.money(bill.paid) + " paid on " + day(bill.paidAt)
                    + " (Txn:" + bill.txn + "). No amount due.", "[]");
        }
        return fetched(true, "Bill fetched successfully.", Portal.arr(Portal.obj("userName", bill.customer,
                "cellNumber", bill.account, "billAmount", Portal.money(due), "billnetamount", Portal.money(bill.amount),
                "billdate", day(bill.billDate), "dueDate", day(bill.dueDate))));
    }

    /**
     * BP &lt;ServiceName&gt; &lt;consumer no&gt;-&lt;bill cycle&gt;-&lt;bill unit&gt;-&lt;customer name&gt;-&lt;customer mobile&gt;
     * &lt;amount&gt; &lt;PIN&gt;, for the billers of this part; null for other commands (the core answers them).
     */
    private String pay(Map<String, String> p) {
        String[] t = p.getOrDefault("message", "").trim().split("\\s+");
        Biller b = t.length < 5 || !t[0].equalsIgnoreCase("BP") ? null : billers.get(t[1].toLowerCase(Locale.ROOT));
        if (b == null) {
            return null;
        }
        Portal.User u = portal.users.get(p.getOrDefault("mob", "").trim());
        if (u == null || !u.pin.equals(t[t.length - 1])) {
            return "Invalid Mobile Number or PIN.";
        }
        // The insurance screen leaves the spaces in the customer name, so the field may span tokens.
        String[] acct = String.join(" ", Arrays.copyOfRange(t, 2, t.length - 2)).split("-", -1);
        double amount;
        try {
            amount = Double.parseDouble(t[t.length - 2]);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return "Invalid amount " + t[t.length - 2] + ".";
        }
        Bill bill = find(b, acct[0]);
        if (bill == null) {
            return "Bill Payment Failed: invalid consumer number " + acct[0] + " for " + b.displayName + ".";
        }
        if (!bill.billUnit.isEmpty() && (acct.length < 3 || !bill.billUnit.equalsIgnoreCase(acct[2]))) {
            return "Bill Payment Failed: invalid billing unit for consumer number " + acct[0] + ".";
        }
        if (!tag(b) && bill.amount - bill.paid <= 0) {
            return "Bill Payment Failed: no amount due for consumer number " + acct[0] + ".";
        }
        // The DMR home pays from the DMR balance (balance=DMR).
        boolean dmr = Portal.dmr(p);
        Portal.Txn x = portal.record(u, b.serviceName, bill.account, amount, dmr);
        if (x.status.equals("Fail")) {
            return "Bill Payment Failed: insufficient balance. Txn:" + x.id + " Acct:" + bill.account + " Amt:"
                    + Portal.money(amount) + " Bal:" + Portal.money(u.balance(dmr));
        }
        bill.paid += amount;
        bill.paidAt = x.time;
        bill.txn = x.id;
        return "Bill Payment Successful. Txn:" + x.id + " " + b.displayName + " Acct:" + bill.account + " Amt:"
                + Portal.money(amount) + " Bal:" + Portal.money(u.balance(dmr));
    }

    private Bill find(Biller b, String account) {
        for (Bill bill : bills) {
            if (bill.biller == b && bill.account.equalsIgnoreCase(account.trim())) {
                return bill;
            }
        }
        return null;
    }

    private static boolean tag(Biller b) {
        return b.category.equalsIgnoreCase("FastagBill");
    }

    private static String fetched(boolean ok, String text, String data) {
        return "{\"success\":\"" + ok + "\",\"message\":{\"text\":" + Portal.quote(text) + "},\"data\":" + data + "}";
    }

    private static String day(long ms) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date(ms));
    }

    private static long today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
