// A part of the replacement portal: the EKO2 money transfer (EKO2DMRTansfer.asmx, the app's ekodmr screens).
// Senders (remitters) with their monthly limit, registered with an OTP sent to the sender; the banks with
// their verification and IFSC rules; account verification against the banks' accounts; each sender's
// beneficiaries; the charge of an amount; transfers of at most 5000 a transaction under the app's ReceiptId,
// each debiting the retailer's main balance by the amount and its charge and using up the sender's limit
// (IMPS settles at once, NEFT stays pending); the transaction list, a transfer's status, and the refund of a
// pending transfer with an OTP sent to the sender, which credits the balance and the limit back.
package portal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Eko2 implements Portal.Endpoints {

    private static class Bank {
        String id, name, code, ifsc;
        boolean verifiable, ifscRequired;
        /** "0" IMPS and NEFT, "1" NEFT only, "2" IMPS only. */
        String channels;
    }

    /** An account held at a bank, which account verification finds. */
    private static class Account {
        String name, ifsc;
    }

    private static class Sender {
        String mobile, name, otp = "", otpRef = "";
        boolean verified;
        double limit, used;
    }

    private static class Beneficiary {
        Sender sender;
        Bank bank;
        String id, name, mobile, account, ifsc, verified;
    }

    private static class Transfer {
        int userId;
        Portal.Txn txn;
        Beneficiary ben;
        String id, channel, receiptId, bankRef = "", refundOtp = "";
        /** "5" pending, "6" failed, "7" success; note says it in words. */
        String status, note;
        double amount;
    }

    /** The gateway's largest transaction; the app splits larger amounts. */
    private static final double CHUNK = 5000;
    /** The monthly limit of a newly registered sender. */
    private static final double LIMIT = 25000;

    private final Portal portal;
    private final Map<String, Bank> banks = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Sender> senders = new HashMap<>();
    private final List<Beneficiary> beneficiaries = new ArrayList<>();
    private final List<Transfer> transfers = new ArrayList<>();

    Eko2(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "eko2bank":
                Bank b = new Bank();
                b.id = f[1];
                b.name = f[2];
                b.code = f[3];
                b.verifiable = Boolean.parseBoolean(f[4]);
                b.ifscRequired = Boolean.parseBoolean(f[5]);
                b.ifsc = f[6];
                b.channels = f[7];
                banks.put(b.code, b);
                return true;
            case "eko2account":
                Account a = new Account();
                a.name = f[3];
                a.ifsc = f[4];
                accounts.put(f[1] + "|" + f[2], a);
                return true;
            case "eko2sender":
                Sender s = new Sender();
                s.mobile = f[1];
                s.name = f[2];
                s.verified = true;
                s.limit = Double.parseDouble(f[3]);
                s.used = Double.parseDouble(f[4]);
                senders.put(s.mobile, s);
                return true;
            case "eko2ben":
                Beneficiary ben = new Beneficiary();
                ben.sender = senders.get(f[1]);
                ben.id = f[2];
                ben.name = f[3];
                ben.mobile = f[4];
                ben.bank = banks.get(f[5]);
                ben.account = f[6];
                ben.ifsc = f[7];
                ben.verified = f[8];
                beneficiaries.add(ben);
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) throws IOException {
        if (!path.contains("/eko2dmrtansfer.asmx/")) {
            return null;
        }
        Portal.User u = portal.login(p);
        if (u == null) {
            return Portal.json(Portal.status(false, "Invalid Mobile Number or Password", null));
        }
        switch (name) {
            case "validatecustomer":
                return Portal.json(validate(p));
            case "registercustomer":
                return Portal.json(register(p));
            case "verifycustomer":
                return Portal.json(verifySender(p));
            case "resendotp":
                Sender pending = senders.get(p.getOrDefault("mobilenumber", "").trim());
                return Portal.json(pending == null || pending.verified ? inner(false, "No registration is pending for this mobile number.")
                        : sendOtp(pending));
            case "banklist":
                List<String> rows = new ArrayList<>();
                for (Bank b : banks.values()) {
                    rows.add(Portal.obj("BankName", b.name, "ShortCode", b.code, "BankId", b.id));
                }
                return Portal.json(Portal.status(true, "Bank List", Portal.arr(rows.toArray(new String[0]))));
            case "allbankdetailbyekoapi":
                Bank b = banks.get(p.getOrDefault("bankcode", "").trim());
                return Portal.json(b == null ? Portal.status(false, "Invalid bank code.", null)
                        : add(add(Portal.status(true, b.name, null), "Data1", Portal.obj("Status", "True", "IsVarify", tf(b.verifiable))),
                        "Data2", Portal.obj("Status", "True", "Ifsc", tf(b.ifscRequired))));
            case "verifyaccount":
                return Portal.json(verifyAccount(p));
            case "addbeneficiary":
                return Portal.json(addBeneficiary(p));
            case "allbeneficiary":
                return Portal.json(beneficiaries(p));
            case "deletebeneficiary":
                for (Beneficiary ben : beneficiaries) {
                    if (ben.sender.mobile.equals(p.getOrDefault("mobilenumber", "").trim())
                            && ben.id.equals(p.getOrDefault("recipientid", "").trim())) {
                        beneficiaries.remove(ben);
                        return Portal.json(Portal.status(true, "Beneficiary " + ben.name + " deleted successfully.", null));
                    }
                }
                return Portal.json(Portal.status(false, "Beneficiary not found.", null));
            case "dmrcharges":
                double amount = amount(p);
                if (amount <= 0) {
                    return Portal.json(Portal.status(false, "Invalid amount.", null));
                }
                double charge = 0;
                for (double left = amount; left > 0; left -= CHUNK) {
                    charge += charge(Math.min(left, CHUNK));
                }
                return Portal.json(add(Portal.status(true, "", null), "DMRCharge",
                        Portal.quote("Charge Rs " + Portal.money(charge) + ", Total Rs " + Portal.money(amount + charge))));
            case "transfermoneynew":
                return Portal.json(transfer(u, p));
            case "transactionlist":
                return Portal.json(transactions(u, p.getOrDefault("mobilenumber", "").trim()));
            case "statuscheck":
                Transfer t = find(u, p);
                return Portal.json(t == null ? Portal.status(false, "Transaction not found.", null)
                        : Portal.status(true, "Status", Portal.obj("Message", "Transaction " + t.note + ".")));
            case "refundresendotp":
                return Portal.json(refundOtp(u, p));
            case "refund":
                return Portal.json(refund(u, p));
        }
        return null;
    }

    // ----- senders

    private String validate(Map<String, String> p) {
        String mobile = p.getOrDefault("mobilenumber", "").trim();
        if (!mobile.matches("\\d{10}")) {
            return Portal.status(false, "Invalid sender mobile number.", null);
        }
        Sender s = senders.get(mobile);
        boolean known = s != null && s.verified;
        double limit = s == null ? LIMIT : s.limit;
        double used = s == null ? 0 : s.used;
        return add(Portal.status(true, known ? "Sender " + s.name + " found." : "Sender " + mobile + " is not registered.",
                        Portal.obj("Status", tf(known))),
                "CompanyData", Portal.obj("used_limit", Portal.money(used), "total_limit", Portal.money(limit),
                        "available_limit", Portal.money(limit - used)));
    }

    private String register(Map<String, String> p) throws IOException {
        String mobile = p.getOrDefault("mobilenumber", "").trim();
        String name = p.getOrDefault("name", "").trim();
        Sender s = senders.get(mobile);
        if (!mobile.matches("\\d{10}")) {
            return inner(false, "Invalid sender mobile number.");
        }
        if (s != null && s.verified) {
            return inner(false, "Sender " + mobile + " is already registered.");
        }
        if (name.isEmpty()) {
            return inner(false, "Enter the sender's name.");
        }
        if (!p.getOrDefault("pincode", "").trim().matches("\\d{6}")) {
            return inner(false, "Invalid pincode.");
        }
        if (s == null) {
            s = new Sender();
            s.mobile = mobile;
            s.limit = LIMIT;
            senders.put(mobile, s);
        }
        s.name = name;
        return sendOtp(s);
    }

    private String sendOtp(Sender s) throws IOException {
        s.otp = portal.digits(6);
        s.otpRef = portal.digits(8);
        portal.sms(s.mobile, "Your OTP for money transfer registration is " + s.otp);
        String message = "OTP sent to " + s.mobile + ".";
        return Portal.status(true, message, Portal.obj("Status", "True", "Message", message, "OTPRefId", s.otpRef));
    }

    private String verifySender(Map<String, String> p) {
        Sender s = senders.get(p.getOrDefault("mobilenumber", "").trim());
        if (s == null || s.verified) {
            return inner(false, "No registration is pending for this mobile number.");
        }
        if (!s.otpRef.equals(p.getOrDefault("otprefid", "").trim()) || !s.otp.equals(p.getOrDefault("otp", "").trim())) {
            return inner(false, "Invalid OTP.");
        }
        s.verified = true;
        s.otp = "";
        return inner(true, "Sender " + s.name + " registered successfully.");
    }

    // ----- beneficiaries

    private String verifyAccount(Map<String, String> p) {
        Bank b = banks.get(p.getOrDefault("bankcode", "").trim());
        String number = p.getOrDefault("accountno", "").trim();
        if (b == null) {
            return inner(false, "Invalid bank.");
        }
        if (!b.verifiable) {
            return inner(false, "Account verification is not available for " + b.name + ". Enter the beneficiary's name.");
        }
        Account a = accounts.get(b.code + "|" + number);
        if (a == null) {
            return inner(false, "Invalid account number " + number + " at " + b.name + ".");
        }
        for (Beneficiary ben : beneficiaries) {
            if (ben.sender.mobile.equals(p.getOrDefault("mobilenumber", "").trim()) && ben.bank == b && ben.account.equals(number)) {
                ben.verified = "1";
            }
        }
        return Portal.status(true, "Account verified", Portal.obj("Status", "True", "Message", "Account verified successfully.",
                "RecipientName", a.name, "IFSC", a.ifsc));
    }

    private String addBeneficiary(Map<String, String> p) {
        Sender s = senders.get(p.getOrDefault("mobilenumber", "").trim());
        Bank b = banks.get(p.getOrDefault("bankcode", "").trim());
        String number = p.getOrDefault("accountno", "").trim();
        String name = p.getOrDefault("name", "").trim();
        String ifsc = p.getOrDefault("ifsccode", "").trim().toUpperCase();
        if (s == null || !s.verified) {
            return inner(false, "Sender is not registered.");
        }
        if (b == null) {
            return inner(false, "Invalid bank.");
        }
        if (!number.matches("\\d{6,18}")) {
            return inner(false, "Invalid account number.");
        }
        if (name.isEmpty()) {
            return inner(false, "Enter the beneficiary's name.");
        }
        if (b.ifscRequired && !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return inner(false, "Invalid IFSC code.");
        }
        int last = 100;
        for (Beneficiary ben : beneficiaries) {
            if (ben.sender == s && ben.bank == b && ben.account.equals(number)) {
                return inner(false, "Beneficiary with account " + number + " already exists.");
            }
            last = Math.max(last, Integer.parseInt(ben.id));
        }
        Account a = accounts.get(b.code + "|" + number);
        Beneficiary ben = new Beneficiary();
        ben.sender = s;
        ben.bank = b;
        ben.id = String.valueOf(last + 1);
        ben.name = name;
        ben.mobile = p.getOrDefault("customermobileno", "").trim();
        ben.account = number;
        ben.ifsc = !ifsc.isEmpty() ? ifsc : a != null ? a.ifsc : b.ifsc;
        ben.verified = a != null && a.name.equalsIgnoreCase(name) ? "1" : "0";
        beneficiaries.add(ben);
        return inner(true, "Beneficiary " + name + " added successfully.");
    }

    private String beneficiaries(Map<String, String> p) {
        Sender s = senders.get(p.getOrDefault("mobilenumber", "").trim());
        if (s == null || !s.verified) {
            return inner(false, "Sender is not registered.");
        }
        List<String> rows = new ArrayList<>();
        for (Beneficiary ben : beneficiaries) {
            if (ben.sender == s) {
                rows.add(Portal.obj("is_verified", ben.verified, "is_otp_required", "0", "recipient_id", ben.id,
                        "recipient_mobile", ben.mobile, "recipient_name", ben.name, "recipient_id_type", "acc_ifsc",
                        "is_self_account", "0", "allowed_channel", ben.bank.channels, "is_rblbc_recipient", "0",
                        "account", ben.account, "ifsc_status", ben.bank.ifscRequired ? "2" : "1", "bank", ben.bank.name,
                        "channel", ben.bank.channels, "available_channel", ben.bank.channels, "ifsc", ben.ifsc, "account_type", "1"));
            }
        }
        if (rows.isEmpty()) {
            return inner(false, "No beneficiary added yet.");
        }
        return Portal.status(true, "Beneficiary List", Portal.status(true, "", Portal.arr(rows.toArray(new String[0]))));
    }

    // ----- transfers

    private String transfer(Portal.User u, Map<String, String> p) {
        Beneficiary ben = null;
        for (Beneficiary b : beneficiaries) {
            if (b.id.equals(p.getOrDefault("recipientid", "").trim())) {
                ben = b;
            }
        }
        if (ben == null) {
            return Portal.status(false, "Invalid beneficiary.", null);
        }
        double amount = amount(p);
        String channel = p.getOrDefault("channel", "").trim();
        boolean imps = channel.equals("2");
        if (amount <= 0 || amount > CHUNK) {
            return Portal.status(false, "Amount must be from Rs 1 to Rs " + Portal.money(CHUNK) + " a transaction.", null);
        }
        if (!(imps || channel.equals("1")) || !(ben.bank.channels.equals("0") || ben.bank.channels.equals(channel))) {
            return Portal.status(false, (imps ? "IMPS" : "This channel") + " is not available for " + ben.bank.name + ".", null);
        }
        if (amount > ben.sender.limit - ben.sender.used) {
            return Portal.status(false, "Amount exceeds the sender's remaining limit of Rs "
                    + Portal.money(ben.sender.limit - ben.sender.used) + ".", null);
        }
        Transfer t = new Transfer();
        t.userId = u.id;
        t.ben = ben;
        t.channel = imps ? "IMPS" : "NEFT";
        t.amount = amount;
        t.receiptId = p.getOrDefault("receiptid", "").trim();
        t.txn = portal.record(u, "DMT " + t.channel, ben.account, amount + charge(amount));
        t.id = String.valueOf(2400000000L + t.txn.id);
        transfers.add(t);
        if (t.txn.status.equals("Fail")) {
            t.status = "6";
            t.note = "Failed: insufficient balance";
            return Portal.status(false, "Transaction failed: insufficient balance (Rs " + Portal.money(t.txn.opening) + ").", null);
        }
        ben.sender.used += amount;
        if (imps) {
            t.status = "7";
            t.bankRef = portal.digits(12);
            t.note = "Success. Bank Ref No. " + t.bankRef;
            return Portal.status(true, "Transaction successful. Bank Ref No. " + t.bankRef, null);
        }
        t.status = "5";
        t.note = "Pending: NEFT settles in the next batch";
        return Portal.status(true, "Transaction accepted. NEFT settles in the next batch.", null);
    }

    private String transactions(Portal.User u, String mobile) {
        List<String> rows = new ArrayList<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            Transfer t = transfers.get(i);
            if (t.userId == u.id && t.ben.sender.mobile.equals(mobile)) {
                rows.add(Portal.obj("Id", t.id, "MobileNo", mobile, "RecipientId", t.ben.id, "recipient_mobile", t.ben.mobile,
                        "recipient_name", t.ben.name, "accountno", t.ben.account, "bankName", t.ben.bank.name, "ifsc", t.ben.ifsc,
                        "Amount", t.amount % 1 == 0 ? String.valueOf((long) t.amount) : Portal.money(t.amount),
                        "ServiceName", t.channel, "CreateByUserName", u.username, "CreatedDate", Portal.date(t.txn.time),
                        "RechargeId", String.valueOf(t.txn.id), "TransactionId", t.id, "BankRefrenceNo", t.bankRef,
                        "TransactionStatus", t.status, "recipient_id_type", "acc_ifsc", "ReceiptId", t.receiptId));
            }
        }
        return Portal.status(true, "Transaction List", Portal.arr(rows.toArray(new String[0])));
    }

    /** The user's transfer with the TransactionId (and the RechargeId, when one is sent). */
    private Transfer find(Portal.User u, Map<String, String> p) {
        String recharge = p.getOrDefault("rechargeid", p.getOrDefault("clientrefferenceid", "")).trim();
        for (Transfer t : transfers) {
            if (t.userId == u.id && t.id.equals(p.getOrDefault("transactionid", "").trim())
                    && (recharge.isEmpty() || recharge.equals(String.valueOf(t.txn.id)))) {
                return t;
            }
        }
        return null;
    }

    private String refundOtp(Portal.User u, Map<String, String> p) throws IOException {
        Transfer t = find(u, p);
        if (t == null || !t.status.equals("5")) {
            return Portal.status(false, "Refund is not available for this transaction.", null);
        }
        t.refundOtp = portal.digits(6);
        portal.sms(t.ben.sender.mobile, "OTP to refund Rs " + Portal.money(t.amount) + " of transaction " + t.id + " is " + t.refundOtp);
        return Portal.status(true, "OTP sent to the sender's mobile number.", null);
    }

    private String refund(Portal.User u, Map<String, String> p) {
        Transfer t = find(u, p);
        if (t == null || !t.status.equals("5")) {
            return Portal.status(false, "Refund is not available for this transaction.", null);
        }
        if (t.refundOtp.isEmpty() || !t.refundOtp.equals(p.getOrDefault("otp", "").trim())) {
            return Portal.status(false, "Invalid OTP.", null);
        }
        u.add(false, t.txn.amount);
        t.txn.status = "Fail";
        t.ben.sender.used -= t.amount;
        t.status = "6";
        t.note = "Failed: refunded";
        t.refundOtp = "";
        return Portal.status(true, "Refund successful: Rs " + Portal.money(t.txn.amount) + " credited to your balance.", null);
    }

    // ----- helpers

    /** The charge of one transaction: 1% of the amount, at least Rs 10. */
    private static double charge(double amount) {
        return Math.max(10, Math.round(amount) / 100.0);
    }

    private static double amount(Map<String, String> p) {
        try {
            return Double.parseDouble(p.getOrDefault("amount", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String tf(boolean b) {
        return b ? "True" : "False";
    }

    /** A request that was taken: Status True, and Data with the outcome's own Status and Message. */
    private static String inner(boolean ok, String message) {
        return Portal.status(true, message, Portal.obj("Status", tf(ok), "Message", message));
    }

    /** The JSON object with one more member (value is JSON text). */
    private static String add(String obj, String key, String value) {
        return obj.substring(0, obj.length() - 1) + "," + Portal.quote(key) + ":" + value + "}";
    }
}
