// A part of the replacement portal: the CBR money-transfer gateway (CBRMoneytransfer.asmx). Remitters
// (senders) found by mobile, registered and verified by an OTP sent to them; their beneficiaries, added,
// verified by OTP and checked with the bank; the bank list and which banks take IMPS now; charges; transfers
// paid from the user's DMR balance (amount plus charge, recorded in the core's transactions, as is a refund)
// within the remitter's monthly limit, with their status settled by a status check; the sender's transaction
// list, the history by dates of the gateway asked for or of all (AndroidApi.asmx/DMRTransactionListByDateIdandGateWay,
// with each part's rows, newest first) and complaints on a transfer (APIs.aspx "com" with balance=DMR).
package portal;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Cbr implements Portal.Endpoints {

    /** Transfer status codes as the app reads them. */
    private static final String SUCCESS = "7", FAIL = "6", PENDING = "5", REFUND_PENDING = "3", REFUNDED = "4";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static class Bank {
        String name, ifsc;
        boolean imps;
    }

    private static class Remitter {
        String id, mobile, firstName, lastName, pincode, otp = "";
        boolean verified;
    }

    private static class Beneficiary {
        String id, remitterId, name, mobile, account, ifsc, otp = "";
        Bank bank;
        boolean verified;
    }

    private static class Transfer {
        int id, userId;
        String remitterMobile, service, status, bankRef = "", failReason = "";
        Beneficiary to;
        double amount, charge;
        long time;
        boolean complained;
    }

    private final Portal portal;
    private final List<Bank> banks = new ArrayList<>();
    private final Map<String, Remitter> remitters = new LinkedHashMap<>();
    private final Map<String, Beneficiary> beneficiaries = new LinkedHashMap<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private double chargePercent, chargeMinimum, monthlyLimit, transferLimit;

    Cbr(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "cbrbank":
                Bank b = new Bank();
                b.name = f[1];
                b.ifsc = f[2];
                b.imps = Boolean.parseBoolean(f[3]);
                banks.add(b);
                return true;
            case "cbrcharge":
                chargePercent = Double.parseDouble(f[1]);
                chargeMinimum = Double.parseDouble(f[2]);
                return true;
            case "cbrlimit":
                monthlyLimit = Double.parseDouble(f[1]);
                transferLimit = Double.parseDouble(f[2]);
                return true;
            case "cbrremitter":
                Remitter r = new Remitter();
                r.id = f[1];
                r.mobile = f[2];
                r.firstName = f[3];
                r.lastName = f[4];
                r.pincode = f[5];
                r.verified = true;
                remitters.put(r.mobile, r);
                return true;
            case "cbrbene":
                Beneficiary e = new Beneficiary();
                e.id = f[1];
                e.remitterId = f[2];
                e.name = f[3];
                e.mobile = f[4];
                e.account = f[5];
                e.ifsc = f[6];
                e.bank = bankByIfsc(e.ifsc);
                e.verified = f[7].equals("1");
                beneficiaries.put(e.id, e);
                return true;
            case "cbrtxn":
                // A transfer made before the seed's balances: they already show it.
                Transfer t = new Transfer();
                t.id = Integer.parseInt(f[1]);
                t.userId = Integer.parseInt(f[2]);
                t.remitterMobile = f[3];
                t.to = beneficiaries.get(f[4]);
                t.amount = Double.parseDouble(f[5]);
                t.charge = Double.parseDouble(f[6]);
                t.service = f[7];
                t.status = f[8];
                t.time = System.currentTimeMillis() - Integer.parseInt(f[9]) * DAY;
                t.failReason = f[10];
                transfers.add(t);
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) throws IOException {
        if (name.equals("apis.aspx")) {
            return complaint(p);
        }
        boolean history = name.equals("dmrtransactionlistbydateidandgateway");
        if (!path.contains("/cbrmoneytransfer.asmx/") && !history) {
            return null;
        }
        Portal.User u = portal.login(p);
        if (u == null) {
            return Portal.json(reply(false, "Invalid Mobile Number or Password", "{\"status\":\"False\"}"));
        }
        if (history) {
            long from = day(p.get("startdate"), 0);
            long to = day(p.get("enddate"), Long.MAX_VALUE - DAY) + DAY;
            List<Map.Entry<Long, String>> found = new ArrayList<>();
            for (Portal.Endpoints part : portal.parts) {
                part.history(u, p.getOrDefault("dmrgateway", "").trim(), from, to, found);
            }
            found.sort((a, b) -> Long.compare(b.getKey(), a.getKey()));
            List<String> rows = new ArrayList<>();
            for (Map.Entry<Long, String> row : found) {
                rows.add(row.getValue());
            }
            return Portal.json(list(rows));
        }
        String mobile = p.getOrDefault("mobilenumber", "").trim();
        switch (name) {
            case "validatecustomer":
                return Portal.json(validate(mobile));
            case "createaccount":
                return Portal.json(register(mobile, p));
            case "validatecustomerotp":
                Remitter r = remitters.get(mobile);
                if (r == null || !r.id.equals(p.getOrDefault("remitterid", "").trim()) || r.otp.isEmpty()
                        || !r.otp.equals(p.getOrDefault("otp", "").trim())) {
                    return Portal.json(reply(false, "Invalid OTP", "{\"status\":\"False\"}"));
                }
                r.verified = true;
                r.otp = "";
                return Portal.json(reply(true, "Customer verified successfully", "{\"status\":\"True\"}"));
            case "banklist":
                List<String> rows = new ArrayList<>();
                for (Bank b : banks) {
                    rows.add(Portal.obj("bank_name", b.name, "branch_ifsc", b.ifsc));
                }
                return Portal.json("{\"status\":\"True\",\"message\":\"Bank List\",\"data\":" + Portal.arr(rows.toArray(new String[0])) + "}");
            case "bankimps":
                for (Bank b : banks) {
                    if (b.name.equalsIgnoreCase(p.getOrDefault("bankname", "").trim())) {
                        return Portal.json(Portal.obj("IMPS", String.valueOf(b.imps)));
                    }
                }
                return Portal.json(Portal.obj("IMPS", "false"));
            case "addrecipient":
                return Portal.json(addRecipient(p));
            case "resendotp":
            case "verifybeneficiary":
            case "validatebeneficiary":
                return Portal.json(beneficiary(name, p));
            case "dmrcharges":
                double amount = amount(p.get("amount"));
                return Portal.json(Portal.obj("Status", "True", "Message", "", "DMRCharge", "Charge Rs " + Portal.money(charge(amount))
                        + ", Total Rs " + Portal.money(amount + charge(amount))));
            case "sendmoney":
                return Portal.json(send(u, p));
            case "transactionlist":
                List<String> mine = new ArrayList<>();
                for (Transfer t : newestFirst()) {
                    if (t.userId == u.id && t.remitterMobile.equals(p.getOrDefault("sendermobileno", "").trim())) {
                        mine.add(row(t));
                    }
                }
                return Portal.json(list(mine));
            case "statuscheck":
                return Portal.json(statusCheck(u, p.getOrDefault("rechargeid", "").trim()));
        }
        return null;
    }

    @Override
    public void history(Portal.User u, String gateway, long from, long to, List<Map.Entry<Long, String>> rows) {
        for (Transfer t : newestFirst()) {
            if (Portal.gateway(gateway, "CBR") && t.userId == u.id && t.time >= from && t.time < to) {
                rows.add(new AbstractMap.SimpleEntry<>(t.time, row(t)));
            }
        }
    }

    // ----- remitters

    private String validate(String mobile) throws IOException {
        Remitter r = remitters.get(mobile);
        if (r == null) {
            return reply(false, "Customer not exist", "{\"status\":\"False\",\"RemitterId\":\"\"}");
        }
        if (!r.verified) {
            sendOtp(r, "to verify your mobile number");
            return reply(true, "OTP sent successfully", "{\"status\":\"False\",\"RemitterId\":" + Portal.quote(r.id) + "}");
        }
        List<String> rows = new ArrayList<>();
        for (Beneficiary b : beneficiaries.values()) {
            if (b.remitterId.equals(r.id)) {
                rows.add(Portal.obj("id", b.id, "name", b.name, "mobile", b.mobile, "account", b.account,
                        "bank", b.bank.name, "ifsc", b.ifsc, "is_verified", b.verified ? "1" : "0"));
            }
        }
        double used = used(r);
        String remitter = Portal.obj("id", r.id, "name", r.firstName + " " + r.lastName, "mobile", r.mobile,
                "consumedlimit", Portal.money(used), "remaininglimit", Portal.money(monthlyLimit - used));
        return reply(true, "Customer found", "{\"status\":\"True\",\"RemitterId\":" + Portal.quote(r.id)
                + ",\"data\":{\"remitter\":" + remitter + ",\"beneficiary\":" + Portal.arr(rows.toArray(new String[0])) + "}}");
    }

    private String register(String mobile, Map<String, String> p) throws IOException {
        String first = p.getOrDefault("firstname", "").trim();
        String last = p.getOrDefault("lastname", "").trim();
        String pincode = p.getOrDefault("pincode", "").trim();
        if (!mobile.matches("\\d{10}") || first.isEmpty() || last.isEmpty() || !pincode.matches("\\d{6}")) {
            return reply(false, "Enter a valid mobile number, name and 6-digit pincode", "{\"status\":\"False\"}");
        }
        Remitter r = remitters.get(mobile);
        if (r != null && r.verified) {
            return reply(false, "Customer already exists", "{\"status\":\"False\"}");
        }
        if (r == null) {
            r = new Remitter();
            r.id = "R" + (1001 + remitters.size());
            r.mobile = mobile;
            remitters.put(mobile, r);
        }
        r.firstName = first;
        r.lastName = last;
        r.pincode = pincode;
        sendOtp(r, "to register with money transfer");
        return reply(true, "OTP sent successfully", "{\"status\":\"True\",\"data\":{\"remitter\":{\"id\":" + Portal.quote(r.id) + "}}}");
    }

    private void sendOtp(Remitter r, String why) throws IOException {
        r.otp = portal.digits(6);
        portal.sms(r.mobile, "Your OTP " + why + " is " + r.otp);
    }

    /** What the remitter sent this month in transfers that did not fail or get refunded. */
    private double used(Remitter r) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        double used = 0;
        for (Transfer t : transfers) {
            if (t.remitterMobile.equals(r.mobile) && t.time >= month.getTimeInMillis()
                    && !t.status.equals(FAIL) && !t.status.equals(REFUNDED)) {
                used += t.amount;
            }
        }
        return used;
    }

    // ----- beneficiaries

    private String addRecipient(Map<String, String> p) throws IOException {
        Remitter r = null;
        for (Remitter each : remitters.values()) {
            if (each.id.equals(p.getOrDefault("remid", "").trim()) && each.verified) {
                r = each;
            }
        }
        String account = p.getOrDefault("accountnumber", "").trim();
        String ifsc = p.getOrDefault("ifsc", "").trim().toUpperCase(Locale.ROOT);
        String mobile = p.getOrDefault("benmobileno", "").trim();
        String name = (p.getOrDefault("firstname", "").trim() + " " + p.getOrDefault("lastname", "").trim()).trim();
        Bank bank = bankByIfsc(ifsc);
        String error = r == null ? "Remitter not found. Please validate again."
                : !account.matches("\\d{6,18}") ? "Invalid account number"
                : bank == null || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? "Invalid IFSC code"
                : !mobile.matches("\\d{10}") ? "Invalid beneficiary mobile number" : null;
        if (error == null) {
            for (Beneficiary b : beneficiaries.values()) {
                if (b.remitterId.equals(r.id) && b.account.equals(account) && b.ifsc.equals(ifsc)) {
                    error = "Beneficiary already exists";
                }
            }
        }
        if (error != null) {
            return reply(false, error, "{\"status\":\"False\"}");
        }
        Beneficiary b = new Beneficiary();
        b.id = "B" + (2001 + beneficiaries.size());
        b.remitterId = r.id;
        b.name = name;
        b.mobile = mobile;
        b.account = account;
        b.ifsc = ifsc;
        b.bank = bank;
        beneficiaries.put(b.id, b);
        b.otp = portal.digits(6);
        portal.sms(r.mobile, "Your OTP to add beneficiary " + b.name + " is " + b.otp);
        return reply(true, "Beneficiary added. OTP sent to the remitter's mobile to verify it.",
                "{\"status\":\"True\",\"data\":{\"remitter\":{\"id\":" + Portal.quote(r.id) + "},\"beneficiary\":{\"id\":"
                        + Portal.quote(b.id) + "}}}");
    }

    /** ResendOtp, VerifyBeneficiary (with the OTP) and validatebeneficiary (the account checked with the bank). */
    private String beneficiary(String name, Map<String, String> p) throws IOException {
        Beneficiary b = beneficiaries.get(p.getOrDefault(name.equals("validatebeneficiary") ? "recipientid" : "benid", "").trim());
        Remitter r = null;
        for (Remitter each : remitters.values()) {
            if (b != null && each.id.equals(b.remitterId)) {
                r = each;
            }
        }
        if (r == null || (name.equals("validatebeneficiary") ? !r.mobile.equals(p.getOrDefault("sndrmobileno", "").trim())
                : !r.id.equals(p.getOrDefault("remid", "").trim()))) {
            return reply(false, "Beneficiary not found", null);
        }
        switch (name) {
            case "resendotp":
                b.otp = portal.digits(6);
                portal.sms(r.mobile, "Your OTP to add beneficiary " + b.name + " is " + b.otp);
                return reply(true, "OTP sent successfully to " + r.mobile, null);
            case "verifybeneficiary":
                if (b.otp.isEmpty() || !b.otp.equals(p.getOrDefault("otp", "").trim())) {
                    return reply(false, "Invalid OTP", null);
                }
                b.verified = true;
                b.otp = "";
                return reply(true, "Beneficiary verified successfully", null);
            default:
                if (!b.account.equals(p.getOrDefault("benaccountno", "").trim()) || !b.ifsc.equalsIgnoreCase(p.getOrDefault("benifsc", "").trim())) {
                    return reply(false, "Account number or IFSC does not match the beneficiary", null);
                }
                b.verified = true;
                return reply(true, "Account validated with " + b.bank.name + ". Name at bank: " + b.name.toUpperCase(Locale.ROOT), null);
        }
    }

    private Bank bankByIfsc(String ifsc) {
        for (Bank b : banks) {
            if (ifsc.length() >= 4 && b.ifsc.regionMatches(true, 0, ifsc, 0, 4)) {
                return b;
            }
        }
        return null;
    }

    // ----- transfers

    private double charge(double amount) {
        return Math.max(chargeMinimum, Math.round(amount * chargePercent) / 100.0);
    }

    private String send(Portal.User u, Map<String, String> p) {
        Remitter r = remitters.get(p.getOrDefault("sndrmobile", "").trim());
        Beneficiary b = beneficiaries.get(p.getOrDefault("benid", "").trim());
        double amount = amount(p.get("amount"));
        double charge = charge(amount);
        String error = !u.pin.equals(p.getOrDefault("pinnumber", "").trim()) ? "Invalid PIN"
                : r == null || !r.verified ? "Remitter not found. Please validate again."
                : b == null || !b.remitterId.equals(r.id) ? "Beneficiary not found"
                : amount <= 0 || amount > transferLimit ? "Amount must be from Rs 1 to Rs " + Portal.money(transferLimit)
                : used(r) + amount > monthlyLimit ? "Remitter's monthly limit exceeded. Remaining limit Rs " + Portal.money(monthlyLimit - used(r))
                : u.dmrBalance < amount + charge ? "Insufficient DMR balance. Rs " + Portal.money(amount + charge)
                + " needed, balance Rs " + Portal.money(u.dmrBalance) : null;
        if (error != null) {
            return "{\"status\":\"False\",\"message\":" + Portal.quote(error) + ",\"Data\":{\"status\":\"False\",\"message\":"
                    + Portal.quote(error) + ",\"CBYTransID\":\"\"}}";
        }
        Transfer t = new Transfer();
        t.id = 500001;
        for (Transfer each : transfers) {
            t.id = Math.max(t.id, each.id + 1);
        }
        t.userId = u.id;
        t.remitterMobile = r.mobile;
        t.to = b;
        t.amount = amount;
        t.charge = charge;
        t.time = System.currentTimeMillis();
        // servicename 2 is IMPS, paid at once when the bank takes IMPS now; NEFT waits for the bank's batch.
        t.service = p.getOrDefault("servicename", "").trim().equals("2") ? "IMPS" : "NEFT";
        String message;
        if (t.service.equals("IMPS") && !b.bank.imps) {
            t.status = FAIL;
            t.failReason = b.bank.name + " IMPS is not working";
            message = "Transaction Failed: " + t.failReason + ". Txn Id " + t.id;
        } else {
            portal.record(u, "CBR " + t.service, b.account, amount + charge, true);
            if (t.service.equals("IMPS")) {
                t.status = SUCCESS;
                t.bankRef = portal.digits(12);
                message = "Transaction Successful. Rs " + Portal.money(amount) + " to " + b.name + ". Txn Id " + t.id
                        + ", Bank Ref " + t.bankRef;
            } else {
                t.status = PENDING;
                message = "Transaction accepted. Rs " + Portal.money(amount) + " to " + b.name + " by NEFT. Txn Id " + t.id;
            }
        }
        transfers.add(t);
        boolean ok = !t.status.equals(FAIL);
        return "{\"status\":\"True\",\"message\":" + Portal.quote(message) + ",\"Data\":{\"status\":\"" + (ok ? "True" : "False")
                + "\",\"message\":" + Portal.quote(message + ". DMR Bal Rs " + Portal.money(u.dmrBalance)) + ",\"CBYTransID\":\""
                + t.id + "\"}}";
    }

    /** Settles a pending transfer with the bank: paid when the bank works, else refunded in two steps. */
    private String statusCheck(Portal.User u, String id) {
        Transfer t = find(u, id);
        if (t == null) {
            return Portal.status(false, "Recharge Id " + id + " not found", null);
        }
        if (t.status.equals(PENDING)) {
            if (t.to.bank.imps) {
                t.status = SUCCESS;
                t.bankRef = portal.digits(12);
            } else {
                t.status = REFUND_PENDING;
                t.failReason = t.to.bank.name + " returned the transfer";
            }
        } else if (t.status.equals(REFUND_PENDING)) {
            t.status = REFUNDED;
            portal.record(u, "CBR Refund", t.to.account, -(t.amount + t.charge), true);
        }
        String text = t.status.equals(SUCCESS) ? "Success. Bank Ref " + t.bankRef
                : t.status.equals(FAIL) ? "Fail. " + t.failReason
                : t.status.equals(REFUND_PENDING) ? "Refund Pending. " + t.failReason
                : "Refunded. Rs " + Portal.money(t.amount + t.charge) + " credited to your DMR balance";
        return Portal.status(true, "Recharge Id " + t.id + ": " + text, Portal.obj("RechargeId", String.valueOf(t.id),
                "TransactionStatus", t.status, "BankRefrenceNo", t.bankRef));
    }

    private List<Transfer> newestFirst() {
        List<Transfer> all = new ArrayList<>(transfers);
        all.sort((a, b) -> Long.compare(b.time, a.time));
        return all;
    }

    private Transfer find(Portal.User u, String id) {
        for (Transfer t : transfers) {
            if (t.userId == u.id && String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** "com <recharge id> <PIN> <remark>" with balance=DMR on a transfer of this gateway; others' are not answered here. */
    private Portal.Reply complaint(Map<String, String> p) {
        String[] t = p.getOrDefault("message", "").trim().split("\\s+");
        Portal.User u = portal.users.get(p.getOrDefault("mob", "").trim());
        if (!t[0].equalsIgnoreCase("com") || t.length < 3 || !p.getOrDefault("balance", "").equalsIgnoreCase("DMR")
                || u == null || find(u, t[1]) == null) {
            return null;
        }
        if (!u.pin.equals(t[2])) {
            return Portal.text("Invalid Mobile Number or PIN.");
        }
        Transfer x = find(u, t[1]);
        if (x.complained) {
            return Portal.text("Complaint already registered for Recharge Id " + x.id + ".");
        }
        x.complained = true;
        return Portal.text("Complaint registered for Recharge Id " + x.id + " (Rs " + Portal.money(x.amount) + " to "
                + x.to.name + "). We will update you soon.");
    }

    // ----- replies

    /** The CBR envelope: lower-case status and message, and the Data object (JSON text) when given. */
    private static String reply(boolean ok, String message, String data) {
        return "{\"status\":\"" + (ok ? "True" : "False") + "\",\"message\":" + Portal.quote(message)
                + (data == null ? "" : ",\"Data\":" + data) + "}";
    }

    /** Transaction rows under both spellings the lists read. */
    private static String list(List<String> rows) {
        String a = Portal.arr(rows.toArray(new String[0]));
        return "{\"Status\":\"True\",\"Message\":\"\",\"status\":\"True\",\"message\":\"\",\"Data\":" + a + ",\"data\":" + a + "}";
    }

    private String row(Transfer t) {
        Portal.User by = portal.userById(t.userId);
        return Portal.obj("Id", String.valueOf(t.id), "MobileNo", t.remitterMobile, "RecipientId", t.to.id,
                "recipient_mobile", t.to.mobile, "recipient_name", t.to.name, "accountno", t.to.account,
                "bankName", t.to.bank.name, "ifsc", t.to.ifsc, "Amount", String.valueOf((long) t.amount),
                "ServiceName", t.service, "MDSName", "", "DistName", "", "CreateByUserName", by == null ? "" : by.username,
                "CreatedDate", Portal.date(t.time), "RechargeId", String.valueOf(t.id), "TransactionId", "CBR" + t.id,
                "BankRefrenceNo", t.bankRef, "TransactionStatus", t.status, "FailReason", t.failReason,
                "failReason", t.failReason, "recipient_id_type", "acc_ifsc");
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The start of a yyyy-MM-dd day in ms, or the fallback when there is none. */
    private static long day(String text, long fallback) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(text.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            return fallback;
        }
    }
}
