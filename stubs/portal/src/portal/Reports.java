// A part of the replacement portal: the recharge side's reports and complaints. Recharge search by dates
// (RechargeSearch) and by number (Inquiry), credit and debit lists, statement and daily statement, top-up
// and downline payments, commission slabs (CommissionList, from the seed's "slab" records) and the
// commission earned on a day (DateWiseCommission), the complaints list (UserwiseComplain) and the
// APIs.aspx commands "com" and "comstatus". Every answer is computed from the core's users, recorded
// transactions and transfers, for the logged-in user and the asked dates.
package portal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Reports implements Portal.Endpoints {

    /** A commission slab: the percent of a recharge's amount paid as commission, and a surcharge per recharge. */
    private static class Slab {
        String service;
        double percent, surcharge;
    }

    /** A complaint against a recorded transaction; status "1" pending, "2" resolved. */
    private static class Complaint {
        int id;
        Portal.Txn txn;
        String remark, status = "1";
        long time;
    }

    /** One movement of a user's balance, as the statements show it. */
    private static class Entry {
        long time;
        String type, ref, transfer = "", name, mobile, remark;
        double amount, opening, closing, commission, surcharge;
    }

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Portal portal;
    private final List<Slab> slabs = new ArrayList<>();
    private final List<Complaint> complaints = new ArrayList<>();

    Reports(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        if (f[0].equals("slab")) {
            Slab s = new Slab();
            s.service = f[1];
            s.percent = Double.parseDouble(f[2]);
            s.surcharge = Double.parseDouble(f[3]);
            slabs.add(s);
            return true;
        }
        if (f[0].equals("transfer")) {
            // A transfer made before the seed's balances: they are its closing balances.
            Portal.Transfer t = new Portal.Transfer();
            t.id = portal.transfers.size() + 1;
            t.fromId = Integer.parseInt(f[1]);
            t.toId = Integer.parseInt(f[2]);
            t.amount = Double.parseDouble(f[3]);
            t.type = f[4];
            t.remark = f[5];
            t.fromClosing = Double.parseDouble(f[6]);
            t.toClosing = Double.parseDouble(f[7]);
            t.time = System.currentTimeMillis();
            portal.transfers.add(t);
            return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) {
        if (name.equals("apis.aspx")) {
            String[] t = p.getOrDefault("message", "").trim().split("\\s+");
            return t[0].equalsIgnoreCase("com") || t[0].equalsIgnoreCase("comstatus")
                    ? Portal.text(complaint(portal.users.get(p.getOrDefault("mob", "").trim()), t)) : null;
        }
        if (!Arrays.asList("rechargesearch", "inquiry", "creditlist", "debitlist", "statement", "dailystatement",
                "mytopupdate", "mydownlinepaymentdate", "commissionlist", "datewisecommission", "userwisecomplain").contains(name)) {
            return null;
        }
        Portal.User u = portal.login(p);
        if (u == null) {
            return Portal.json(Portal.status(false, "Invalid Mobile Number or Password", "[]"));
        }
        // The DMR reports (Dmr) ask with balance=DMR: the rows of that wallet only.
        boolean dmr = Portal.dmr(p);
        long from = day(p.get("startdate"), 0);
        long to = day(p.get("enddate"), Long.MAX_VALUE - DAY) + DAY;
        List<String> rows = new ArrayList<>();
        switch (name) {
            case "rechargesearch":
            case "inquiry":
                String number = p.getOrDefault("searchmobileno", "").trim();
                for (int i = portal.txns.size() - 1; i >= 0; i--) {
                    Portal.Txn x = portal.txns.get(i);
                    if (x.userId != u.id || x.dmr != dmr) {
                        continue;
                    }
                    if (name.equals("inquiry") && x.number.equals(number)) {
                        rows.add(Portal.obj("RechargeId", String.valueOf(x.id), "ServiceName", x.service, "MobileNo", x.number,
                                "Amount", Portal.money(x.amount), "Status", x.status, "CreatedDate", Portal.date(x.time),
                                "OpeningBal", Portal.money(x.opening), "ClosingBal", Portal.money(x.closing),
                                "Commission", Portal.money(commission(x)), "PersonalSurcharge", Portal.money(surcharge(x))));
                    }
                    if (name.equals("rechargesearch") && x.time >= from && x.time < to) {
                        // Status as a code (0 pending, 1 failed, 2 success); the date in the form with a time
                        // zone offset, from which RechargeReportAdapter takes the milliseconds.
                        rows.add(Portal.obj("Id", String.valueOf(x.id), "TransactionId", String.valueOf(x.id),
                                "ServiceName", x.service, "MobileNo", x.number, "Amount", Portal.money(x.amount),
                                "OpeningBal", Portal.money(x.opening), "ClosingBal", Portal.money(x.closing),
                                "Commission", Portal.money(commission(x)), "Surcharge", Portal.money(surcharge(x)),
                                "PSurcharge", Portal.money(surcharge(x)), "Incentive", "0.00",
                                "RequestDate", "/Date(" + x.time + "+0530)/",
                                "Status", x.status.equals("Success") ? "2" : x.status.equals("Fail") ? "1" : "0"));
                    }
                }
                return list("Recharge Report", rows);
            case "creditlist":
            case "debitlist":
            case "mytopupdate":
            case "mydownlinepaymentdate":
                for (Portal.Transfer t : portal.transfers) {
                    if (t.time < from || t.time >= to || t.dmr != dmr) {
                        continue;
                    }
                    if (name.equals("debitlist") ? t.fromId == u.id : name.equals("mydownlinepaymentdate")
                            ? t.fromId == u.id && t.type.equals("Transfer") : t.toId == u.id) {
                        rows.add(transferRow(t, name.equals("debitlist")));
                    }
                }
                return list("Payment Report", rows);
            case "statement":
                for (Entry e : entries(u, from, to, dmr)) {
                    rows.add(Portal.obj("CreatedDate", Portal.date(e.time), "UserName", e.name, "MobileNo", e.mobile,
                            "Amount", Portal.money(e.amount), "UserAmount", Portal.money(e.closing), "PaymentType", e.type,
                            "PaymentTypeId", e.transfer, "RechargeId", e.ref, "PayTrfId", e.transfer, "Remark", e.remark));
                }
                return list("Statement", rows);
            case "dailystatement":
                return list("Daily Statement", daily(entries(u, from, to, dmr)));
            case "commissionlist":
                for (Slab s : slabs) {
                    rows.add(Portal.obj("ServiceName", s.service, "Commission", Portal.money(s.percent),
                            "SurCharge", Portal.money(s.surcharge)));
                }
                return list("Commission List", rows);
            case "datewisecommission":
                return list("Date Wise Commission", dateWise(u, day(p.get("date"), 0)));
            default:
                for (Complaint c : complaints) {
                    if (c.txn.userId == u.id && c.time >= from && c.time < to) {
                        rows.add(Portal.obj("Id", String.valueOf(c.id), "RechargeId", String.valueOf(c.txn.id),
                                "Status", c.status, "ComplainRemark", c.remark, "ResolveRemark", "",
                                "ComplainDate", Portal.date(c.time), "ResolveDate", ""));
                    }
                }
                return list("Complain List", rows);
        }
    }

    private static Portal.Reply list(String message, List<String> rows) {
        return Portal.json(Portal.status(true, message, Portal.arr(rows.toArray(new String[0]))));
    }

    /** The start of the day given as yyyy-MM-dd, or otherwise when it is empty. */
    private static long day(String date, long otherwise) {
        if (date == null || date.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date.trim()).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    private Slab slab(Portal.Txn x) {
        for (Slab s : slabs) {
            if (s.service.equalsIgnoreCase(x.service)) {
                return s;
            }
        }
        return null;
    }

    /** The commission a successful recharge earns by its service's slab. */
    double commission(Portal.Txn x) {
        Slab s = slab(x);
        return s == null || !x.status.equals("Success") ? 0 : Math.round(x.amount * s.percent) / 100.0;
    }

    private double surcharge(Portal.Txn x) {
        Slab s = slab(x);
        return s == null || !x.status.equals("Success") ? 0 : s.surcharge;
    }

    private String name(int userId) {
        Portal.User u = portal.userById(userId);
        return u == null ? "" : u.username + "(" + u.mobile + ")";
    }

    /** A transfer as its receiver's credit, or as its payer's debit. */
    private String transferRow(Portal.Transfer t, boolean debit) {
        String id = String.valueOf(t.id);
        return debit
                ? Portal.obj("RechargeId", id, "PayTrfId", id, "PaymentTypeId", id, "Amount", Portal.money(t.amount),
                "CurrentAmount", Portal.money(t.fromClosing), "Remark", t.remark, "UserName", name(t.fromId),
                "CreditUserName", name(t.toId), "DebitTypeName", "Debit", "DebitType", "Dr", "PaymentTypeName", t.type,
                "CreatedDate", Portal.date(t.time))
                : Portal.obj("RechargeId", id, "PayTrfId", id, "PaymentTypeId", id, "Amount", Portal.money(t.amount),
                "CurrentAmount", Portal.money(t.toClosing), "Remark", t.remark, "UserName", name(t.toId),
                "DebitUserName", name(t.fromId), "CreditTypeName", "Credit", "CreditType", "Cr", "PaymentTypeName", t.type,
                "CreatedDate", Portal.date(t.time));
    }

    /** The user's balance movements in the range, oldest first: successful recharges, refunds, transfers and reverts. */
    private List<Entry> entries(Portal.User u, long from, long to, boolean dmr) {
        List<Entry> out = new ArrayList<>();
        for (Portal.Txn x : portal.txns) {
            if (x.userId == u.id && x.dmr == dmr && x.status.equals("Success") && x.time >= from && x.time < to) {
                Entry e = new Entry();
                e.time = x.time;
                // A negative amount is a refund credited (Portal.record).
                e.type = x.amount < 0 ? "Refund In" : "Recharge";
                e.ref = String.valueOf(x.id);
                e.name = u.username;
                e.mobile = x.number;
                e.remark = x.service + " " + x.number;
                e.amount = Math.abs(x.amount);
                e.opening = x.opening;
                e.closing = x.closing;
                e.commission = commission(x);
                e.surcharge = surcharge(x);
                out.add(e);
            }
        }
        for (Portal.Transfer t : portal.transfers) {
            if ((t.toId == u.id || t.fromId == u.id) && t.dmr == dmr && t.time >= from && t.time < to) {
                boolean in = t.toId == u.id;
                Portal.User other = portal.userById(in ? t.fromId : t.toId);
                Entry e = new Entry();
                e.time = t.time;
                e.type = t.type + (in ? " In" : " Out");
                e.ref = String.valueOf(t.id);
                e.transfer = e.ref;
                e.name = other.username;
                e.mobile = other.mobile;
                e.remark = t.remark;
                e.amount = t.amount;
                e.closing = in ? t.toClosing : t.fromClosing;
                e.opening = in ? e.closing - t.amount : e.closing + t.amount;
                out.add(e);
            }
        }
        out.sort((a, b) -> Long.compare(a.time, b.time));
        return out;
    }

    /** One row a day with movements: opening and closing balance and the day's money in and out. */
    private List<String> daily(List<Entry> entries) {
        Map<Long, List<Entry>> days = new LinkedHashMap<>();
        for (Entry e : entries) {
            days.computeIfAbsent(day(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(e.time), 0),
                    k -> new ArrayList<>()).add(e);
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<Long, List<Entry>> d : days.entrySet()) {
            Map<String, Double> sums = new LinkedHashMap<>();
            for (Entry e : d.getValue()) {
                sums.merge(e.type, e.amount, Double::sum);
                sums.merge("CompayIn", e.commission, Double::sum);
                sums.merge("SurchargeOut", e.surcharge, Double::sum);
            }
            List<Entry> day = d.getValue();
            rows.add(Portal.obj("CreatedDate", Portal.date(d.getKey()),
                    "OpeningBal", Portal.money(day.get(0).opening), "ClosingBal", Portal.money(day.get(day.size() - 1).closing),
                    "CompayIn", Portal.money(sums.getOrDefault("CompayIn", 0.0)), "CompayOut", "0.00", "BookingIn", "0.00",
                    "SurchargeIn", "0.00", "SurchargeOut", Portal.money(sums.getOrDefault("SurchargeOut", 0.0)),
                    "PaymentIn", Portal.money(sums.getOrDefault("Transfer In", 0.0)),
                    "PaymentOut", Portal.money(sums.getOrDefault("Transfer Out", 0.0)),
                    "RevertIn", Portal.money(sums.getOrDefault("Revert In", 0.0)),
                    "RevertOut", Portal.money(sums.getOrDefault("Revert Out", 0.0)),
                    "RefundIn", Portal.money(sums.getOrDefault("Refund In", 0.0)), "RefundOut", "0.00"));
        }
        return rows;
    }

    /** The commission and surcharge of the day's successful recharges, by service. */
    private List<String> dateWise(Portal.User u, long day) {
        Map<String, double[]> services = new LinkedHashMap<>();
        for (Portal.Txn x : portal.txns) {
            if (x.userId == u.id && x.status.equals("Success") && x.time >= day && x.time < day + DAY) {
                double[] sums = services.computeIfAbsent(x.service, k -> new double[2]);
                sums[0] += commission(x);
                sums[1] += surcharge(x);
            }
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> s : services.entrySet()) {
            rows.add(Portal.obj("ServiceName", s.getKey(), "Commission", Portal.money(s.getValue()[0]),
                    "SurCharge", Portal.money(s.getValue()[1])));
        }
        return rows;
    }

    /** "com <recharge id> <PIN> <remark>" records a complaint; "comstatus <complaint or recharge id> <PIN>" tells its status. */
    private String complaint(Portal.User u, String[] t) {
        if (u == null || t.length < 3 || !u.pin.equals(t[2])) {
            return "Invalid Mobile Number or PIN.";
        }
        if (t[0].equalsIgnoreCase("comstatus")) {
            for (Complaint c : complaints) {
                if (c.txn.userId == u.id && (t[1].equals(String.valueOf(c.id)) || t[1].equals(String.valueOf(c.txn.id)))) {
                    return "Complaint Id " + c.id + " for Recharge Id " + c.txn.id + " (" + c.txn.number + "): "
                            + (c.status.equals("2") ? "Resolved" : "Pending") + ". Remark: " + c.remark;
                }
            }
            return "No complaint found for Id " + t[1] + ".";
        }
        for (Portal.Txn x : portal.txns) {
            if (x.userId == u.id && t[1].equals(String.valueOf(x.id))) {
                for (Complaint c : complaints) {
                    if (c.txn == x) {
                        return "Complaint already registered for Recharge Id " + x.id + ". Complaint Id: " + c.id;
                    }
                }
                Complaint c = new Complaint();
                c.id = complaints.size() + 1;
                c.txn = x;
                c.remark = t.length > 3 ? String.join(" ", Arrays.copyOfRange(t, 3, t.length)) : "NA";
                c.time = System.currentTimeMillis();
                complaints.add(c);
                return "Complaint registered for Recharge Id " + x.id + " (" + x.number + "). Complaint Id: " + c.id;
            }
        }
        return "Recharge Id " + t[1] + " not found.";
    }
}
