// A part of the replacement portal: DMR mode's wallet, the users' DMR balance (the money-transfer side).
// Its balance (BalanceDMR, and the APIs.aspx command "Bal"); its reports, which are the recharge side's
// reports asked for with balance=DMR (RechargeSearchDMR, LastTransactionDMR, CreditListDMR, DebitListDMR,
// DailyStatementDMR, StatementDMR, MyTopUpDateDMR, MydownLinePaymentDateDMR), where the CBR, EKO and EP
// transfers and refunds show as the core's transactions on this wallet that they record; the outstanding with the
// parent (OutstadingBalanceDMR) and of the downline (GetDownlineOutstandingStatementDMR) and the payment
// requests (PaymentRequestList with balance=DMR), which a Downline and a Wallets of this wallet's own keep;
// and the bill of an electricity account that the DMR home fetches from the plan service (ELECTRICITY_INFO),
// read from the Bills part. TFR, RET, com, comstatus and BP with balance=DMR are the commands of the parts
// that answer them without it, on the wallet the request names.
package portal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Dmr implements Portal.Endpoints {

    /** Each DMR report → the recharge side's endpoint of the same report. */
    private static final Map<String, String> REPORTS = new HashMap<>();

    static {
        for (String name : new String[]{"rechargesearch", "lasttransaction", "creditlist", "debitlist", "dailystatement",
                "statement", "mytopupdate", "mydownlinepaymentdate"}) {
            REPORTS.put(name + "dmr", name);
        }
    }

    private final Portal portal;
    /** The DMR wallet's outstanding ledger. */
    private final Downline downline;
    /** The DMR wallet's payment requests. */
    private final Wallets wallets;
    /** The plan service's electricity operator code (lower case) → the biller's service name in Bills. */
    private final Map<String, String> billers = new HashMap<>();

    Dmr(Portal portal) {
        this.portal = portal;
        downline = new Downline(portal);
        wallets = new Wallets(portal);
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "dmrtransfer":
                // A "transfer" record (the part that takes those), on the DMR balances.
                String[] transfer = f.clone();
                transfer[0] = "transfer";
                for (Portal.Endpoints part : portal.parts) {
                    if (part != this && part.seed(transfer)) {
                        portal.transfers.get(portal.transfers.size() - 1).dmr = true;
                        return true;
                    }
                }
                return false;
            case "dmroutstanding":
                String[] entry = f.clone();
                entry[0] = "outstanding";
                return downline.seed(entry);
            case "dmrpayreq":
                Wallets.Request r = new Wallets.Request();
                r.id = wallets.requests.size() + 1;
                r.userId = Integer.parseInt(f[1]);
                r.parentBank = f[2];
                r.childBank = f[3];
                r.childAccount = f[4];
                r.transferId = f[5];
                r.paymentType = f[6];
                r.amount = Double.parseDouble(f[7]);
                r.remark = f[8];
                r.status = f[9];
                r.time = System.currentTimeMillis();
                wallets.requests.add(r);
                return true;
            case "billinfo":
                billers.put(f[1].toLowerCase(Locale.ROOT), f[2]);
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) throws IOException {
        if (name.equals("apis.aspx")) {
            String[] t = p.getOrDefault("message", "").trim().split("\\s+");
            if (!t[0].equalsIgnoreCase("bal")) {
                return null;
            }
            Portal.User u = portal.users.get(p.getOrDefault("mob", "").trim());
            if (u == null || !u.pin.equals(t[t.length - 1])) {
                return Portal.text("Invalid Mobile Number or PIN.");
            }
            return Portal.text("Your Balance is Rs " + Portal.money(u.balance(Portal.dmr(p))));
        }
        if (name.equals("electricity_info") && path.contains("/mplan/")) {
            return Portal.json(billInfo(p));
        }
        String report = REPORTS.get(name);
        if (report != null) {
            Map<String, String> q = new HashMap<>(p);
            q.put("balance", "DMR");
            return portal.handle("/recharge/androidapi.asmx/" + report, q);
        }
        switch (name) {
            case "outstadingbalancedmr":
                return downline.handle("outstadingbalance", path, p);
            case "getdownlineoutstandingstatementdmr":
                // Without a child (Cid empty) the outstanding of each user of the downline.
                return downline.handle("getdownlineoutstandinglist", path, p);
            case "paymentrequestlist":
                return Portal.dmr(p) ? wallets.handle(name, path, p) : null;
            case "balancedmr":
                Portal.User u = portal.login(p);
                return Portal.json(u == null ? Portal.status(false, "Invalid Mobile Number or Password", "[]")
                        : Portal.status(true, "DMR Balance", Portal.obj("Balance", Portal.money(u.dmrBalance))));
        }
        return null;
    }

    /**
     * {tel, operator, records[{Billamount, CustomerName, Billdate, Duedate}], status}: status "1" with the amount
     * due on the account, as the Bills part's bill fetch tells it; "0" with no records when there is none.
     */
    private String billInfo(Map<String, String> p) throws IOException {
        // Url=apikey=…|offer=roffer|tel=<account>|operator=<code>
        Map<String, String> url = new HashMap<>();
        for (String part : p.getOrDefault("url", "").split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                url.put(part.substring(0, eq).trim().toLowerCase(Locale.ROOT), part.substring(eq + 1).trim());
            }
        }
        String tel = url.getOrDefault("tel", "");
        String operator = url.getOrDefault("operator", "");
        String records = "[]";
        String service = billers.get(operator.toLowerCase(Locale.ROOT));
        if (service != null) {
            Map<String, String> q = new HashMap<>();
            q.put("servicename", service);
            q.put("accountnumber", tel);
            String bill = new String(portal.handle("/recharge/androidapi.asmx/billfetchapi", q).body, StandardCharsets.UTF_8);
            if (field(bill, "success").equals("true")) {
                records = Portal.arr(Portal.obj("Billamount", field(bill, "billAmount"), "CustomerName", field(bill, "userName"),
                        "Billdate", field(bill, "billdate"), "Duedate", field(bill, "dueDate")));
            }
        }
        return "{\"tel\":" + Portal.quote(tel) + ",\"operator\":" + Portal.quote(operator) + ",\"records\":" + records
                + ",\"status\":\"" + (records.equals("[]") ? "0" : "1") + "\"}";
    }

    /** The string value of the first "key" in a JSON text, or "". */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
