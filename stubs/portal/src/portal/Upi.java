// Part of the replacement portal: loading the wallet by UPI (MroboupiTransfer.asmx: a payment request
// with its payment page, the bank's status that credits the wallet, charges, history) and through the
// Paytm gateway (Paytmpg.asmx: merchant id, order token, charges, the app's log of a payment, report,
// status), and the gateway routing rules (AndroidApi.asmx/PaymentGatewayRoutingRuleTable).
package portal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Upi implements Portal.Endpoints {

    /** A payment request: paid only through /portal/upi-paid, credited once when the bank's status is checked. */
    static class Request {
        String id, qrTxId = "", bankRef = "", payerName = "", payerVa = "", newBalance = "";
        int userId;
        double amount;
        String status = "PENDING";
        long created;
        boolean credited;
    }

    /** A Paytm order, as the app asked for its token and then logged its outcome. */
    static class Order {
        String id, amount, token, checksum, status = "PENDING", txnId = "", bankTxnId = "", respMsg = "";
        int userId;
        long created;
    }

    private static final String PAGE = "https://rechargeportal.example/ReCharge/MroboupiTransfer.asmx/PayPage?id=";
    private final Portal portal;
    /** Gateway rows {Gateway, MinAmount, MaxAmount, IsActive} in seed order. */
    private final List<String[]> routes = new ArrayList<>();
    /** Charge rows: service (upi or paytm), Id, TransactionMode, MinAmount, MaxAmount, Amount, CalculateType. */
    private final List<String[]> charges = new ArrayList<>();
    private final Map<String, Request> requests = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private String mid = "", merchantKey = "", minimum = "", payeeVa = "", payeeName = "";

    Upi(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "pgroute":
                routes.add(new String[]{f[1], f[2], f[3], f[4]});
                return true;
            case "pgcharge":
                charges.add(new String[]{f[1], f[2], f[3], f[4], f[5], f[6], f[7]});
                return true;
            case "paytmmid":
                mid = f[1];
                merchantKey = f[2];
                minimum = f[3];
                return true;
            case "upipayee":
                payeeVa = f[1];
                payeeName = f[2];
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) {
        boolean upi = path.contains("/mroboupitransfer.asmx/");
        boolean paytm = path.contains("/paytmpg.asmx/");
        if (upi && name.equals("paypage")) {
            return page(p.getOrDefault("id", ""));
        }
        if (path.equals("/portal/upi-paid")) {
            return Portal.json(pay(p));
        }
        if (!(upi && (name.equals("generateqrcode") || name.equals("statuscheckfrombank") || name.equals("charges")
                || name.equals("appiciciupireport"))
                || paytm && (name.equals("mid") || name.equals("checksumcustom") || name.equals("charges")
                || name.equals("dmrlog") || name.equals("apppaytmpaymentreport") || name.equals("paymentstatuscheck"))
                || name.equals("paymentgatewayroutingruletable"))) {
            return null;
        }
        Portal.User u = portal.login(p);
        if (u == null) {
            return Portal.json(Portal.status(false, "Invalid Mobile Number or Password", null));
        }
        switch (name) {
            case "paymentgatewayroutingruletable":
                List<String> rows = new ArrayList<>();
                for (String[] r : routes) {
                    rows.add(Portal.obj("Gateway", r[0], "MinAmount", r[1], "MaxAmount", r[2], "IsActive", r[3]));
                }
                return Portal.json(Portal.status(true, "Payment Gateway Routing Rules", Portal.arr(rows.toArray(new String[0]))));
            case "charges":
                return Portal.json(charges(upi ? "upi" : "paytm"));
            case "generateqrcode":
                return Portal.json(generate(u, p.getOrDefault("amount", "")));
            case "statuscheckfrombank":
                return Portal.json(statusCheck(u, p.getOrDefault("systemtransactionid", "")));
            case "appiciciupireport":
                return Portal.json(upiReport(u, p));
            case "mid":
                return Portal.json(Portal.obj("MID", mid, "MinimumAmount", minimum));
            case "checksumcustom":
                return Portal.json(order(u, p));
            case "dmrlog":
                return Portal.json(log(u, p.getOrDefault("request", ""), p.getOrDefault("response", "")));
            case "apppaytmpaymentreport":
                return Portal.json(paytmReport(u, p));
            default:
                Order o = orders.get(p.getOrDefault("orderid", ""));
                if (o == null || o.userId != u.id) {
                    return Portal.json(Portal.status(false, "Order " + p.getOrDefault("orderid", "") + " not found", null));
                }
                return Portal.json(Portal.status(true, "Order " + o.id + " : " + o.status + ", Amount Rs " + o.amount
                        + (o.txnId.isEmpty() ? "" : ", Paytm Transaction ID " + o.txnId), null));
        }
    }

    private String charges(String service) {
        List<String> rows = new ArrayList<>();
        for (String[] c : charges) {
            if (c[0].equals(service)) {
                rows.add(Portal.obj("Id", c[1], "TransactionMode", c[2], "MinAmount", c[3], "MaxAmount", c[4],
                        "Amount", c[5], "CalculateType", c[6], "Status", "True"));
            }
        }
        return Portal.arr(rows.toArray(new String[0]));
    }

    private String[] route(String gateway) {
        for (String[] r : routes) {
            if (r[0].equalsIgnoreCase(gateway)) {
                return r;
            }
        }
        return null;
    }

    // ----- UPI

    private String generate(Portal.User u, String text) {
        String[] r = route("MroboUPI");
        double amount;
        try {
            amount = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Portal.status(false, "Invalid Amount " + text, null);
        }
        if (r == null || !r[3].equalsIgnoreCase("true")) {
            return Portal.status(false, "UPI load wallet is not active. Contact admin", null);
        }
        if (amount < Double.parseDouble(r[1]) || amount > Double.parseDouble(r[2])) {
            return Portal.status(false, "Amount should be Rs." + r[1] + " to Rs. " + r[2], null);
        }
        Request q = new Request();
        q.id = "MR" + portal.digits(10);
        q.userId = u.id;
        q.amount = amount;
        q.created = System.currentTimeMillis();
        requests.put(q.id, q);
        return "{\"Status\":\"True\",\"Message\":\"QR Code generated\",\"mroboJsonGenQRResponseData\":"
                + Portal.obj("SystemTransactionId", q.id, "Url", PAGE + q.id) + "}";
    }

    /** The payment page: the UPI link to pay with, and the request's status. */
    private Portal.Reply page(String id) {
        Request q = requests.get(id);
        if (q == null) {
            return new Portal.Reply(404, "text/html; charset=utf-8",
                    "<html><body>Payment request not found</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String amount = Portal.money(q.amount);
        String link = "upi://pay?pa=" + payeeVa + "&pn=" + payeeName.replace(" ", "%20") + "&am=" + amount + "&tr=" + q.id + "&cu=INR";
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>UPI Payment</title></head><body>\n"
                + "<h3>Pay Rs " + amount + " to " + payeeName + "</h3>\n"
                + "<p>Request " + q.id + " : " + q.status + "</p>\n"
                + "<p>Pay with any UPI app: <a href=\"" + link.replace("&", "&amp;") + "\">" + payeeVa + "</a></p>\n</body></html>\n";
        return new Portal.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Test-only (/portal/upi-paid): the payer has paid a pending request. */
    private String pay(Map<String, String> p) {
        Request q = requests.get(p.getOrDefault("id", ""));
        String va = p.getOrDefault("payerva", "").trim();
        if (q == null || !q.status.equals("PENDING")) {
            return Portal.status(false, "No pending payment request " + p.getOrDefault("id", ""), null);
        }
        if (!va.matches("[\\w.\\-]+@[\\w]+")) {
            return Portal.status(false, "Invalid UPI ID " + va, null);
        }
        q.status = "SUCCESS";
        q.payerVa = va;
        q.payerName = p.getOrDefault("payername", "").trim();
        q.qrTxId = "ICI" + portal.digits(10);
        q.bankRef = portal.digits(12);
        return "{\"Status\":\"True\",\"Message\":\"Payment received\",\"client_txn_id\":" + Portal.quote(q.id)
                + ",\"txn_id\":" + Portal.quote(q.qrTxId) + "}";
    }

    private String statusCheck(Portal.User u, String id) {
        Request q = requests.get(id);
        if (q == null || q.userId != u.id) {
            return Portal.status(false, "Transaction " + id + " not found", null);
        }
        if (q.status.equals("SUCCESS") && !q.credited) {
            u.balance += q.amount;
            q.credited = true;
            q.newBalance = Portal.money(u.balance);
        }
        return "{\"Status\":\"True\",\"Message\":" + Portal.quote("Transaction " + q.status) + ",\"iCICIJsonGenQRResponseData\":"
                + row(q, q.credited ? q.newBalance : Portal.money(u.balance)) + "}";
    }

    private String row(Request q, String newBalance) {
        String response = q.payerVa.isEmpty() ? "{}"
                : "{" + Portal.quote("PayerName") + ":" + Portal.quote(q.payerName) + "||" + Portal.quote("PayerVA") + ":"
                + Portal.quote(q.payerVa) + "}";
        return Portal.obj("Status", q.status, "Id", q.id, "QrTxID", q.qrTxId, "Amount", Portal.money(q.amount),
                "NewBalance", newBalance, "BankRefNo", q.bankRef, "CreatedDate", Portal.date(q.created), "Response", response);
    }

    private String upiReport(Portal.User u, Map<String, String> p) {
        long[] range = range(p);
        if (range == null) {
            return Portal.status(false, "Invalid date", "[]");
        }
        List<String> rows = new ArrayList<>();
        for (Request q : requests.values()) {
            if (q.userId == u.id && q.created >= range[0] && q.created < range[1]) {
                rows.add(row(q, q.newBalance));
            }
        }
        return Portal.status(true, rows.size() + " UPI requests", Portal.arr(rows.toArray(new String[0])));
    }

    /** [start of startdate, end of enddate) from yyyy-MM-dd dates. */
    private static long[] range(Map<String, String> p) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        try {
            return new long[]{day.parse(p.getOrDefault("startdate", "")).getTime(),
                    day.parse(p.getOrDefault("enddate", "")).getTime() + 24L * 3600 * 1000};
        } catch (ParseException e) {
            return null;
        }
    }

    // ----- Paytm

    /** Takes a new order and answers its transaction token and checksum. */
    private String order(Portal.User u, Map<String, String> p) {
        String id = p.getOrDefault("orderid", "").trim();
        String amount = p.getOrDefault("amount", "").trim();
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return Portal.status(false, "Invalid Amount " + amount, null);
        }
        if (value <= 0 || value < Double.parseDouble(minimum)) {
            return Portal.status(false, "Minimum Amount should be greater than " + minimum, null);
        }
        if (id.isEmpty() || orders.containsKey(id)) {
            return Portal.status(false, "Invalid or repeated OrderId " + id, null);
        }
        Order o = new Order();
        o.id = id;
        o.userId = u.id;
        o.amount = amount;
        o.created = System.currentTimeMillis();
        o.token = portal.digits(32);
        o.checksum = sha256(mid + "|" + id + "|" + u.mobile + "|" + amount + "|" + p.getOrDefault("callback_url", "") + "|" + merchantKey);
        orders.put(id, o);
        return Portal.obj("Status", "True", "Message", "Order created", "OrderId", id, "txnToken", o.token,
                "Checksum", o.checksum, "RequestType", "Retail");
    }

    /** The app's log of an order's outcome: the SDK's response bundle (Bundle.toString()) and its STATUS. */
    private String log(Portal.User u, String request, String response) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = Pattern.compile("(?:\\{|, )([A-Z_]+)=([^,}]*)").matcher(request);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        Order o = orders.get(fields.getOrDefault("ORDERID", ""));
        if (o == null || o.userId != u.id) {
            return Portal.status(false, "Order " + fields.getOrDefault("ORDERID", "") + " not found", null);
        }
        o.status = response;
        o.txnId = fields.getOrDefault("TXNID", "");
        o.bankTxnId = fields.getOrDefault("BANKTXNID", "");
        o.respMsg = fields.getOrDefault("RESPMSG", "");
        return Portal.status(true, "Log saved for order " + o.id, null);
    }

    private String paytmReport(Portal.User u, Map<String, String> p) {
        long[] range = range(p);
        if (range == null) {
            return Portal.status(false, "Invalid date", "[]");
        }
        List<String> rows = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == u.id && o.created >= range[0] && o.created < range[1]) {
                rows.add(Portal.obj("OrderId", o.id, "CreatedDate", Portal.date(o.created), "Status", o.status,
                        "Amount", o.amount, "TxnId", o.txnId, "BankTxnId", o.bankTxnId, "RespMsg", o.respMsg));
            }
        }
        return Portal.status(true, rows.size() + " payments", Portal.arr(rows.toArray(new String[0])));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
