// A part of the replacement portal: wallet loads. Google Play codes (APIs.aspx "Rr GooglePlayCode"), the
// Paytm wallet with its OTP (PaytmWallet.asmx/VerifyPaytmWallet, then "BP Paytm"), the Mobikwik wallet
// ("BP Mobikwik"), and loading the user's own balance through the admin's UPI address or QR
// (UpiPaymentRequestApi.asmx), with the list of those load requests (AndroidApi.asmx/PaymentRequestList).
package portal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Wallets implements Portal.Endpoints {

    /** A payment reported to the portal; PaymentRequestList lists them. */
    static class Request {
        int id, userId;
        String transferId, paymentType, remark, parentBank, childBank, childAccount;
        /** "0" pending, "1" failed, "2" approved by the parent, "3" credited through UPI. */
        String status;
        double amount;
        long time;
    }

    /** A Paytm wallet load waiting for the OTP sent to the wallet's mobile. */
    private static class PaytmOtp {
        int userId;
        String walletMobile, otp;
        double amount;
    }

    private final Portal portal;
    private String upiAddress = "", qrCodeUrl = "";
    final List<Request> requests = new ArrayList<>();
    private final Map<String, PaytmOtp> paytmOtps = new HashMap<>();
    /** Payments the admin's account has received and not yet credited: reference to amount. */
    private final Map<String, Double> received = new HashMap<>();

    Wallets(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        if (!f[0].equals("upi")) {
            return false;
        }
        upiAddress = f[1];
        qrCodeUrl = f[2];
        return true;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) throws IOException {
        if (path.equals("/portal/payment-received")) {
            // Test-only: a payment to the admin's UPI address (ref, amount) has been received.
            received.put(p.getOrDefault("ref", ""), amount(p.getOrDefault("amount", "")));
            return Portal.text("received");
        }
        switch (name) {
            case "apis.aspx":
                return command(p);
            case "verifypaytmwallet":
                return Portal.text(verifyPaytm(p));
            case "adminupidetails":
            case "loadbalancefromadmin":
            case "loadbalancefromadminviarefno":
            case "paymentrequestlist":
                Portal.User u = portal.login(p);
                if (u == null) {
                    return Portal.json(Portal.status(false, "Invalid Mobile Number or Password", "[]"));
                }
                if (name.equals("adminupidetails")) {
                    return Portal.json(Portal.status(true, "UPI Details", "{\"UpiDetails\":"
                            + Portal.obj("Address", upiAddress, "QRCodeUrl", qrCodeUrl) + "}"));
                }
                if (name.equals("paymentrequestlist")) {
                    return Portal.json(Portal.status(true, "Payment Request List", list(u)));
                }
                return Portal.json(load(u, name.equals("loadbalancefromadmin") ? "UPI QR" : "UPI",
                        p.getOrDefault(name.equals("loadbalancefromadmin") ? "transferid" : "refno", "").trim(),
                        p.getOrDefault("paidamount", ""), p.getOrDefault("userremark", "")));
        }
        return null;
    }

    // ----- APIs.aspx: the wallet commands; the others are not this part's

    private Portal.Reply command(Map<String, String> p) throws IOException {
        String[] t = p.getOrDefault("message", "").trim().split("\\s+");
        String kind = t.length < 2 ? "" : (t[0] + " " + t[1]).toLowerCase(Locale.ROOT);
        if (!kind.equals("rr googleplaycode") && !kind.equals("bp paytm") && !kind.equals("bp mobikwik")) {
            return null;
        }
        Portal.User u = portal.users.get(p.getOrDefault("mob", "").trim());
        if (u == null || !u.pin.equals(t[t.length - 1])) {
            return Portal.text("Invalid Mobile Number or PIN.");
        }
        if (t.length != 5) {
            return Portal.text("Invalid request format.");
        }
        double amount = amount(t[3]);
        if (amount <= 0) {
            return Portal.text("Invalid amount " + t[3] + ".");
        }
        // The number field: "<mobile>" (Google Play), "<wallet mobile>-<reference>-<OTP>" (Paytm),
        // "<wallet mobile>-NA-NA-NA-<login mobile>" (Mobikwik).
        String[] field = t[2].split("-");
        String mobile = field[0];
        if (kind.equals("bp paytm")) {
            PaytmOtp pending = field.length == 3 ? paytmOtps.get(field[1]) : null;
            if (pending == null || pending.userId != u.id || !pending.walletMobile.equals(mobile)) {
                return Portal.text("Paytm wallet load failed: invalid verify reference.");
            }
            if (!pending.otp.equals(field[2])) {
                return Portal.text("Paytm wallet load failed: invalid OTP.");
            }
            if (pending.amount != amount) {
                return Portal.text("Paytm wallet load failed: the amount differs from the verified amount "
                        + Portal.money(pending.amount) + ".");
            }
            paytmOtps.remove(field[1]);
        }
        String service = kind.equals("rr googleplaycode") ? "GooglePlayCode" : kind.equals("bp paytm") ? "Paytm" : "Mobikwik";
        Portal.Txn x = portal.record(u, service, mobile, amount);
        String tail = " Txn:" + x.id + " Mob:" + mobile + " Amt:" + Portal.money(amount) + " Bal:" + Portal.money(u.balance);
        if (x.status.equals("Fail")) {
            return Portal.text(service + " failed: insufficient balance." + tail);
        }
        if (service.equals("GooglePlayCode")) {
            String code = portal.digits(4) + "-" + portal.digits(4) + "-" + portal.digits(4) + "-" + portal.digits(4);
            portal.sms(mobile, "Your Google Play code for Rs " + Portal.money(amount) + " is " + code);
            return Portal.text("Google Play code sent to " + mobile + "." + tail);
        }
        return Portal.text(service + " wallet loaded successfully." + tail);
    }

    /**
     * Step 1 of a Paytm wallet load: the OTP goes to the wallet's mobile; the reply is "~"-separated:
     * status, message, wallet mobile, reference, amount.
     */
    private String verifyPaytm(Map<String, String> p) throws IOException {
        String key = p.getOrDefault("apiauthkey", "");
        Portal.User u = null;
        for (Portal.User each : portal.users.values()) {
            if (!key.isEmpty() && each.devices.contains(key)) {
                u = each;
            }
        }
        String mobile = p.getOrDefault("mobileno", "").trim();
        double amount = amount(p.getOrDefault("amount", ""));
        if (u == null) {
            return "Failed~Invalid ApiAuthKey~" + mobile + "~";
        }
        if (!mobile.matches("\\d{10}")) {
            return "Failed~Invalid wallet mobile number~" + mobile + "~";
        }
        if (amount <= 0) {
            return "Failed~Invalid amount~" + mobile + "~";
        }
        PaytmOtp pending = new PaytmOtp();
        pending.userId = u.id;
        pending.walletMobile = mobile;
        pending.amount = amount;
        pending.otp = portal.digits(6);
        String reference = "PTM" + portal.digits(10);
        paytmOtps.put(reference, pending);
        portal.sms(mobile, "Paytm wallet load of Rs " + Portal.money(amount) + ", reference " + reference
                + ". Your OTP is " + pending.otp);
        // The app keeps field 3 (the reference) with anything after it up to the next "~", and its reader
        // ends the body with a line break: the amount follows, so the reference goes back clean.
        return "Success~OTP sent successfully~" + mobile + "~" + reference + "~" + Portal.money(amount);
    }

    // ----- loading the user's own balance

    /** Credits a payment received for that reference and amount, once; any other is listed as a failed request. */
    private String load(Portal.User u, String type, String reference, String paid, String remark) {
        double amount = amount(paid);
        if (reference.isEmpty()) {
            return Portal.status(false, "Enter the transfer reference.", null);
        }
        if (amount <= 0) {
            return Portal.status(false, "Invalid amount " + paid + ".", null);
        }
        boolean credit = received.remove(reference, amount);
        Request r = new Request();
        r.id = requests.size() + 1;
        r.userId = u.id;
        r.transferId = reference;
        r.paymentType = type;
        r.amount = amount;
        r.remark = remark;
        r.parentBank = upiAddress;
        r.childBank = "UPI";
        r.childAccount = u.mobile;
        r.time = System.currentTimeMillis();
        r.status = credit ? "3" : "1";
        requests.add(r);
        if (!credit) {
            return Portal.status(false, "No payment of Rs " + Portal.money(amount) + " received for reference " + reference
                    + ", or it has already been credited.", null);
        }
        u.balance += amount;
        return Portal.status(true, "Rs " + Portal.money(amount) + " loaded to your wallet. Ref:" + reference
                + " Bal:" + Portal.money(u.balance), null);
    }

    /** The user's requests, newest first, with the fields both readers of this list take. */
    private String list(Portal.User u) {
        List<String> rows = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request r = requests.get(i);
            if (r.userId == u.id) {
                // 13 digits of ms and a 2-character zone: LoadWalletHistoryReportAdapter cuts (6, len-7)
                // and reads seconds, PaymentRequestListAdapter cuts (6, 19) and reads ms.
                rows.add(Portal.obj("Id", String.valueOf(r.id), "TransferId", r.transferId, "PaymentType", r.paymentType,
                        "Amount", Portal.money(r.amount), "Remark", r.remark, "CreatedDate", "/Date(" + r.time + "+0)/",
                        "PaymetStatus", r.status, "parentBankDetails", r.parentBank, "ChildBankName", r.childBank,
                        "ChildAccountNo", r.childAccount));
            }
        }
        return Portal.arr(rows.toArray(new String[0]));
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
