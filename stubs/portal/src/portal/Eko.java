// A part of the replacement portal: the EKO money transfer (EKOMoneyTransfer.asmx, the app's ekomoneytransfer
// screens). Senders with their monthly limit, registered and verified by an OTP sent to the sender; the banks,
// which of them need an IFSC, and the accounts that account verification finds; each sender's beneficiaries;
// the split limit and the charge of each part of a transfer; transfers paid from the retailer's DMR balance
// (amount plus charge, recorded in the core's transactions, whose id is the transfer's RechargeId) that use up
// the sender's limit: IMPS is paid at once, NEFT stays pending until a status check. The app checks these
// transfers' status with the CBR gateway's StatusCheck, so that request is answered here for this part's
// transfers (the part is registered before Cbr); complaints on them go to the core's "com" (Reports). The
// history across gateways (Cbr) takes this part's transfers as EKO's.
// The state and its operations take plain values, so that a gateway with the same rules can reuse them.
package portal;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Eko implements Portal.Endpoints {

    static class Bank {
        String name, code, ifsc;
        boolean ifscRequired;
    }

    /** An account held at a bank, which account verification finds. */
    static class Account {
        String name, ifsc;
    }

    static class Sender {
        String mobile, name, otp = "";
        boolean verified;
        double used;
    }

    static class Beneficiary {
        Sender sender;
        Bank bank;
        String id, name, mobile, account, ifsc;
        boolean verified;
    }

    static class Transfer {
        Portal.Txn txn;
        Beneficiary ben;
        /** IMPS or NEFT. */
        String channel;
        /** "7" success, "6" failed, "5" pending. */
        String status;
        String bankRef = "", failReason = "";
        double amount;
    }

    /** The outcome of an operation: whether it was done, and its message. */
    static class Outcome {
        final boolean ok;
        final String message;

        Outcome(boolean ok, String message) {
            this.ok = ok;
            this.message = message;
        }
    }

    final Portal portal;
    /** The gateway's name in the history (EKO, or EP for the EP part's). */
    String name = "EKO";
    final Map<String, Bank> banks = new LinkedHashMap<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Sender> senders = new HashMap<>();
    final List<Beneficiary> beneficiaries = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    /** A sender's monthly limit, the largest transfer (the app splits larger amounts), the charge of a transfer. */
    double monthlyLimit, splitLimit, chargePercent, chargeMinimum;

    Eko(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "ekobank":
                Bank b = new Bank();
                b.name = f[1];
                b.code = f[2];
                b.ifscRequired = Boolean.parseBoolean(f[3]);
                b.ifsc = f[4];
                banks.put(b.code, b);
                return true;
            case "ekoaccount":
                Account a = new Account();
                a.name = f[3];
                a.ifsc = f[4];
                accounts.put(f[1] + "|" + f[2], a);
                return true;
            case "ekorule":
                monthlyLimit = Double.parseDouble(f[1]);
                splitLimit = Double.parseDouble(f[2]);
                chargePercent = Double.parseDouble(f[3]);
                chargeMinimum = Double.parseDouble(f[4]);
                return true;
            case "ekosender":
                Sender s = new Sender();
                s.mobile = f[1];
                s.name = f[2];
                s.used = Double.parseDouble(f[3]);
                s.verified = f[4].equals("1");
                senders.put(s.mobile, s);
                return true;
            case "ekoben":
                Beneficiary ben = new Beneficiary();
                ben.sender = senders.get(f[1]);
                ben.id = f[2];
                ben.name = f[3];
                ben.mobile = f[4];
                ben.bank = banks.get(f[5]);
                ben.account = f[6];
                ben.ifsc = f[7];
                ben.verified = f[8].equals("1");
                beneficiaries.add(ben);
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) throws IOException {
        if (path.contains("/cbrmoneytransfer.asmx/") && name.equals("statuscheck")) {
            Portal.User u = portal.login(p);
            Transfer t = u == null ? null : find(u, p.getOrDefault("rechargeid", "").trim());
            return t == null ? null : Portal.json(statusCheck(t));
        }
        if (!path.contains("/ekomoneytransfer.asmx/")) {
            return null;
        }
        Portal.User u = portal.login(p);
        if (u == null) {
            return Portal.json(Portal.status(false, "Invalid Mobile Number or Password", null));
        }
        String mobile = p.getOrDefault("mobilenumber", "").trim();
        switch (name) {
            case "validatecustomer":
                Sender s = senders.get(mobile);
                Outcome found = validate(mobile);
                String reply = inner(found);
                return Portal.json(!found.ok ? reply : add(reply, "CompanyData", "{\"limit\":" + Portal.arr(Portal.obj("status", "1",
                        "remaining", Portal.money(monthlyLimit - s.used))) + "}"));
            case "verifycustomer":
                return Portal.json(inner(verify(mobile, p.getOrDefault("otp", "").trim())));
            case "registercustomer":
                return Portal.json(inner(register(mobile, p.getOrDefault("name", "").trim())));
            case "banklist":
                List<String> rows = new ArrayList<>();
                for (Bank b : banks.values()) {
                    rows.add(Portal.obj("BankName", b.name, "ShortCode", b.code));
                }
                return Portal.json(Portal.status(true, "Bank List", Portal.arr(rows.toArray(new String[0]))));
            case "allbankdetailbyekoapi":
                Bank b = bank(p.getOrDefault("bankcode", ""));
                return Portal.json(b == null ? Portal.status(false, "Invalid bank code.", null)
                        : add(add(Portal.status(true, b.name, null), "Data1", Portal.obj("Status", "True")),
                        "Data2", Portal.obj("Status", tf(b.ifscRequired))));
            case "verifyaccount":
                return Portal.json(verifyAccount(mobile, p.getOrDefault("bankcode", ""), p.getOrDefault("accountno", "").trim()));
            case "addbeneficiary":
                return Portal.json(inner(addBeneficiary(mobile, p.getOrDefault("bankcode", ""), p.getOrDefault("name", "").trim(),
                        p.getOrDefault("accountno", "").trim(), p.getOrDefault("ifsccode", "").trim(),
                        p.getOrDefault("customermobileno", "").trim())));
            case "allbeneficiary":
                return Portal.json(beneficiaryList(mobile));
            case "deletebeneficiary":
                Beneficiary gone = beneficiary(mobile, p.getOrDefault("recipientid", "").trim());
                beneficiaries.remove(gone);
                return Portal.json(Portal.status(gone != null, gone != null ? "Beneficiary Deleted Successfully"
                        : "Beneficiary not found.", null));
            case "checkdealerroot":
                return Portal.json(add(Portal.status(true, "", null), "SplitLimit", Portal.quote(String.valueOf((long) splitLimit))));
            case "dmrcharges":
                double amount = amount(p);
                double charge = 0;
                for (double left = amount; left > 0; left -= splitLimit) {
                    charge += charge(Math.min(left, splitLimit));
                }
                return Portal.json(amount <= 0 ? Portal.status(false, "Invalid amount.", null) : add(Portal.status(true, "", null),
                        "DMRCharge", Portal.quote("Charge Rs " + Portal.money(charge) + ", Total Rs " + Portal.money(amount + charge))));
            case "transfermoney":
                Outcome sent = transfer(u, p.getOrDefault("recipientid", "").trim(), amount(p), p.getOrDefault("channel", "").trim(),
                        p.getOrDefault("otp", "").trim());
                return Portal.json(Portal.status(sent.ok, sent.message, null));
            case "transactionlist":
                return Portal.json(transactionList(u, mobile));
        }
        return null;
    }

    // ----- senders

    /** A verified sender is found; a pending one gets a new OTP. */
    Outcome validate(String mobile) throws IOException {
        Sender s = senders.get(mobile);
        if (s == null) {
            return new Outcome(false, "customer_id does not exist. Register the sender " + mobile + ".");
        }
        if (!s.verified) {
            sendOtp(s);
            return new Outcome(false, "Verification pending. OTP sent to " + mobile + ".");
        }
        return new Outcome(true, "Sender " + s.name + " found.");
    }

    Outcome register(String mobile, String name) throws IOException {
        Sender s = senders.get(mobile);
        if (!mobile.matches("\\d{10}") || name.isEmpty()) {
            return new Outcome(false, "Enter a valid mobile number and name.");
        }
        if (s != null && s.verified) {
            return new Outcome(false, "Sender " + mobile + " is already registered.");
        }
        if (s == null) {
            s = new Sender();
            s.mobile = mobile;
            senders.put(mobile, s);
        }
        s.name = name;
        sendOtp(s);
        return new Outcome(true, "Verify customer using OTP sent to " + mobile + ".");
    }

    private void sendOtp(Sender s) throws IOException {
        s.otp = portal.digits(6);
        portal.sms(s.mobile, "Your OTP to register for money transfer is " + s.otp);
    }

    Outcome verify(String mobile, String otp) {
        Sender s = senders.get(mobile);
        if (s == null || s.verified) {
            return new Outcome(false, "No verification is pending for " + mobile + ".");
        }
        if (s.otp.isEmpty() || !s.otp.equals(otp)) {
            return new Outcome(false, "Invalid OTP.");
        }
        s.verified = true;
        s.otp = "";
        return new Outcome(true, "Sender " + s.name + " verified successfully.");
    }

    // ----- beneficiaries

    /** The bank with this code, or this name (the beneficiary list sends the name). */
    Bank bank(String codeOrName) {
        for (Bank b : banks.values()) {
            if (b.code.equalsIgnoreCase(codeOrName.trim()) || b.name.equalsIgnoreCase(codeOrName.trim())) {
                return b;
            }
        }
        return null;
    }

    Beneficiary beneficiary(String senderMobile, String id) {
        for (Beneficiary ben : beneficiaries) {
            if (ben.sender.mobile.equals(senderMobile) && ben.id.equals(id)) {
                return ben;
            }
        }
        return null;
    }

    /** Asks the bank for the account's holder: the sender's beneficiaries with that account are verified. */
    private String verifyAccount(String mobile, String bankCode, String number) {
        Bank b = bank(bankCode);
        Account a = b == null ? null : accounts.get(b.code + "|" + number);
        if (a == null) {
            return inner(new Outcome(false, "Account " + number + " not found at " + (b == null ? "the bank" : b.name) + "."));
        }
        for (Beneficiary ben : beneficiaries) {
            if (ben.sender.mobile.equals(mobile) && ben.bank == b && ben.account.equals(number)) {
                ben.verified = true;
            }
        }
        String message = "Account verified: " + a.name + ", " + b.name + ".";
        return Portal.status(true, message, Portal.obj("Status", "True", "Message", message, "RecipientName", a.name, "IFSC", a.ifsc));
    }

    Outcome addBeneficiary(String mobile, String bankCode, String name, String number, String ifsc, String benMobile) {
        Sender s = senders.get(mobile);
        Bank b = bank(bankCode);
        ifsc = ifsc.toUpperCase(Locale.ROOT);
        String error = s == null || !s.verified ? "Sender " + mobile + " is not registered."
                : b == null ? "Invalid bank."
                : !number.matches("\\d{6,18}") ? "Invalid account number."
                : name.isEmpty() ? "Enter the beneficiary's name."
                : b.ifscRequired && !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? "Invalid IFSC code." : null;
        int last = 10000;
        for (Beneficiary ben : beneficiaries) {
            if (error == null && ben.sender == s && ben.bank == b && ben.account.equals(number)) {
                error = "Beneficiary with account " + number + " already exists.";
            }
            last = Math.max(last, Integer.parseInt(ben.id));
        }
        if (error != null) {
            return new Outcome(false, error);
        }
        Beneficiary ben = new Beneficiary();
        ben.sender = s;
        ben.bank = b;
        ben.id = String.valueOf(last + 1);
        ben.name = name;
        ben.mobile = benMobile;
        ben.account = number;
        ben.ifsc = b.ifscRequired ? ifsc : b.ifsc;
        beneficiaries.add(ben);
        return new Outcome(true, "Beneficiary " + name + " added successfully.");
    }

    private String beneficiaryList(String mobile) {
        Sender s = senders.get(mobile);
        if (s == null || !s.verified) {
            return inner(new Outcome(false, "Sender " + mobile + " is not registered."));
        }
        List<String> rows = new ArrayList<>();
        for (Beneficiary ben : beneficiaries) {
            if (ben.sender == s) {
                rows.add(Portal.obj("is_verified", ben.verified ? "1" : "0", "recipient_id", ben.id, "recipient_mobile", ben.mobile,
                        "recipient_name", ben.name, "account", ben.account, "ifsc", ben.ifsc, "bank", ben.bank.name,
                        "recipient_id_type", "acc_ifsc", "available_channel", "0", "ifsc_status", ben.bank.ifscRequired ? "2" : "1"));
            }
        }
        return Portal.status(true, "Beneficiary List", Portal.status(true, rows.size() + " beneficiaries",
                Portal.arr(rows.toArray(new String[0]))));
    }

    // ----- transfers

    /** The charge of one transfer. */
    double charge(double amount) {
        return Math.max(chargeMinimum, Math.round(amount * chargePercent) / 100.0);
    }

    /**
     * One transfer of at most the split limit on channel "2" (IMPS) or "1" (NEFT), with the customer's 6-digit
     * pincode; the retailer's DMR balance pays amount and charge. A transfer that is taken says "accepted".
     */
    Outcome transfer(Portal.User u, String recipientId, double amount, String channel, String pincode) {
        Beneficiary ben = null;
        for (Beneficiary b : beneficiaries) {
            if (b.id.equals(recipientId)) {
                ben = b;
            }
        }
        String error = ben == null ? "Invalid beneficiary."
                : !pincode.matches("\\d{6}") ? "Invalid pincode."
                : amount <= 0 || amount > splitLimit ? "Amount must be from Rs 1 to Rs " + Portal.money(splitLimit) + " a transaction."
                : !channel.equals("1") && !channel.equals("2") ? "Invalid channel."
                : amount > monthlyLimit - ben.sender.used ? "Amount exceeds the sender's remaining limit of Rs "
                + Portal.money(monthlyLimit - ben.sender.used) + "." : null;
        if (error != null) {
            return new Outcome(false, "Transaction failed: " + error);
        }
        Transfer t = new Transfer();
        t.ben = ben;
        t.amount = amount;
        t.channel = channel.equals("2") ? "IMPS" : "NEFT";
        double charge = charge(amount);
        t.txn = portal.record(u, "EKO " + t.channel, ben.account, amount + charge, true);
        transfers.add(t);
        if (t.txn.status.equals("Fail")) {
            t.status = "6";
            t.failReason = "Insufficient DMR balance";
            return new Outcome(false, "Transaction failed: insufficient DMR balance. Rs " + Portal.money(amount + charge)
                    + " needed, balance Rs " + Portal.money(t.txn.opening) + ".");
        }
        ben.sender.used += amount;
        String head = "Transaction accepted. Rs " + Portal.money(amount) + " to " + ben.name + " by " + t.channel;
        if (t.channel.equals("IMPS")) {
            t.status = "7";
            t.bankRef = portal.digits(12);
            return new Outcome(true, head + ": Success, Bank Ref No. " + t.bankRef + ". Recharge Id " + t.txn.id);
        }
        t.status = "5";
        return new Outcome(true, head + ": Pending, settles in the next NEFT batch. Recharge Id " + t.txn.id);
    }

    Transfer find(Portal.User u, String rechargeId) {
        for (Transfer t : transfers) {
            if (t.txn.userId == u.id && String.valueOf(t.txn.id).equals(rechargeId)) {
                return t;
            }
        }
        return null;
    }

    /** Settles a pending transfer with the bank. */
    String statusCheck(Transfer t) {
        if (t.status.equals("5")) {
            t.status = "7";
            t.bankRef = portal.digits(12);
        }
        String text = t.status.equals("7") ? "Success. Bank Ref " + t.bankRef : "Fail. " + t.failReason;
        return Portal.status(true, "Recharge Id " + t.txn.id + ": " + text, Portal.obj("RechargeId", String.valueOf(t.txn.id),
                "TransactionStatus", t.status, "BankRefrenceNo", t.bankRef));
    }

    private String transactionList(Portal.User u, String mobile) {
        List<String> rows = new ArrayList<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            Transfer t = transfers.get(i);
            if (t.txn.userId == u.id && t.ben.sender.mobile.equals(mobile)) {
                rows.add(row(u, t));
            }
        }
        return Portal.status(true, "Transaction List", Portal.arr(rows.toArray(new String[0])));
    }

    @Override
    public void history(Portal.User u, String gateway, long from, long to, List<Map.Entry<Long, String>> rows) {
        for (int i = transfers.size() - 1; i >= 0; i--) {
            Transfer t = transfers.get(i);
            if (Portal.gateway(gateway, name) && t.txn.userId == u.id && t.txn.time >= from && t.txn.time < to) {
                rows.add(new AbstractMap.SimpleEntry<>(t.txn.time, row(u, t)));
            }
        }
    }

    /** A transfer as the transaction lists and the history read it; its RechargeId is what the status check takes. */
    String row(Portal.User u, Transfer t) {
        return Portal.obj("Id", String.valueOf(t.txn.id), "MobileNo", t.ben.sender.mobile, "RecipientId", t.ben.id,
                "recipient_mobile", t.ben.mobile, "recipient_name", t.ben.name, "accountno", t.ben.account,
                "bankName", t.ben.bank.name, "ifsc", t.ben.ifsc,
                "Amount", t.amount % 1 == 0 ? String.valueOf((long) t.amount) : Portal.money(t.amount),
                "ServiceName", t.channel, "MDSName", "", "DistName", "", "CreateByUserName", u.username,
                "CreatedDate", Portal.date(t.txn.time), "RechargeId", String.valueOf(t.txn.id),
                "TransactionId", name + t.txn.id, "BankRefrenceNo", t.bankRef, "TransactionStatus", t.status,
                "FailReason", t.failReason, "failReason", t.failReason, "recipient_id_type", "acc_ifsc");
    }

    // ----- replies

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
    private static String inner(Outcome o) {
        return Portal.status(true, o.message, Portal.obj("Status", tf(o.ok), "Message", o.message));
    }

    /** The JSON object with one more member (value is JSON text). */
    private static String add(String obj, String key, String value) {
        return obj.substring(0, obj.length() - 1) + "," + Portal.quote(key) + ":" + value + "}";
    }
}
