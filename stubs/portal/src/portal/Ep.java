// A part of the replacement portal: the EP money transfer (EPTransfer.asmx, the app's epmoneytransfer screens),
// with the lower-case status/message/data keys those screens read. Its gateway has the EKO part's rules, so it
// keeps its state in an Eko of its own (seeded from the ep* records as Eko's eko* records) and uses Eko's
// operations: senders registered with an OTP sent to them (EP answers with a verification reference that the
// OTP comes back with), banks and the accounts that beneficiary validation finds, beneficiaries, the split
// limit and the charge of each part of a transfer, and the status check of a transfer (the app checks EP
// transfers with the CBR gateway's StatusCheck, answered here for EP transfers; the part is registered before
// Cbr). A transfer part is paid from the retailer's DMR balance (amount plus charge, recorded in the core's
// transactions, whose id is its RechargeId; complaints on it go to the core's "com") and uses up the sender's
// monthly limit. The history across gateways (Cbr) takes its transfers as EP's.
package portal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Ep implements Portal.Endpoints {

    private final Portal portal;
    private final Eko gateway;
    /** A registration's verification reference → the sender's mobile. */
    private final Map<String, String> references = new HashMap<>();

    Ep(Portal portal) {
        this.portal = portal;
        gateway = new Eko(portal);
        gateway.name = "EP";
    }

    @Override
    public boolean seed(String[] f) {
        if (!f[0].matches("ep(bank|account|rule|sender|ben)")) {
            return false;
        }
        String[] record = f.clone();
        record[0] = "eko" + f[0].substring(2);
        return gateway.seed(record);
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) throws IOException {
        if (path.contains("/cbrmoneytransfer.asmx/") && name.equals("statuscheck")) {
            Portal.User u = portal.login(p);
            Eko.Transfer t = u == null ? null : gateway.find(u, p.getOrDefault("rechargeid", "").trim());
            return t == null ? null : Portal.json(gateway.statusCheck(t));
        }
        if (!path.contains("/eptransfer.asmx/")) {
            return null;
        }
        Portal.User u = portal.login(p);
        if (u == null) {
            return Portal.json(reply(false, "Invalid Mobile Number or Password", null));
        }
        String mobile = p.getOrDefault("mobilenumber", "").trim();
        Eko.Sender s = gateway.senders.get(mobile);
        Eko.Outcome done;
        switch (name) {
            case "validatecustomer":
                if (s == null || !s.verified) {
                    return Portal.json(reply(false, "Sender Not Exists", null));
                }
                int count = 0;
                for (Eko.Beneficiary ben : gateway.beneficiaries) {
                    count += ben.sender == s ? 1 : 0;
                }
                // Code~mobile~name~status~monthly limit~used~beneficiaries~channel~KYC~remaining limit.
                String company = String.join("~", "00", s.mobile, s.name, "Verified", Portal.money(gateway.monthlyLimit),
                        Portal.money(s.used), String.valueOf(count), "IMPS", "Non-KYC", Portal.money(gateway.monthlyLimit - s.used));
                return Portal.json(reply(true, "Sender " + s.name + " found.", null, "jSONEPResponseData",
                        Portal.obj("Companymessagemessage", company)));
            case "senderregistration":
                done = gateway.register(mobile, p.getOrDefault("name", "").trim());
                if (!done.ok) {
                    return Portal.json(reply(false, done.message, null));
                }
                String reference = portal.digits(10);
                references.put(reference, mobile);
                return Portal.json(reply(true, String.join("~", "Verification code has been sent to " + mobile, mobile,
                        gateway.senders.get(mobile).name, "OTP", reference), null));
            case "verifyotp":
                String ref = p.getOrDefault("verifyreferenceno", "").trim();
                done = !references.containsKey(ref) ? new Eko.Outcome(false, "Invalid verification reference.")
                        : gateway.verify(references.get(ref), p.getOrDefault("otp", "").trim());
                if (done.ok) {
                    references.remove(ref);
                }
                return Portal.json(reply(done.ok, done.message, null));
            case "banklist":
                List<String> banks = new ArrayList<>();
                for (Eko.Bank b : gateway.banks.values()) {
                    banks.add(Portal.obj("BankName", b.name));
                }
                return Portal.json(reply(true, "Bank List", Portal.arr(banks.toArray(new String[0]))));
            case "addbeneficiary":
                // The sender is the beneficiary's customer (CustomerNumber).
                done = gateway.addBeneficiary(mobile, p.getOrDefault("bankname", ""), p.getOrDefault("beneficiaryname", "").trim(),
                        p.getOrDefault("accountno", "").trim(), p.getOrDefault("ifsc", "").trim(), mobile);
                return Portal.json(reply(done.ok, done.message, null));
            case "allbeneficiary":
                if (s == null || !s.verified) {
                    return Portal.json(reply(false, "Sender Not Exists", null));
                }
                List<String> rows = new ArrayList<>();
                for (Eko.Beneficiary ben : gateway.beneficiaries) {
                    if (ben.sender == s) {
                        rows.add(Portal.obj("VerifyStatus", ben.verified ? "1" : "0", "Id", ben.id, "CustomerNumber", ben.mobile,
                                "BenName", ben.name, "AccountNumber", ben.account, "IFSC", ben.ifsc, "BankName", ben.bank.name,
                                "BenId", ben.id));
                    }
                }
                return Portal.json(reply(true, rows.size() + " beneficiaries", null, "jSONEPResponseData",
                        Portal.arr(rows.toArray(new String[0]))));
            case "validatebeneficiary":
                return Portal.json(validateBeneficiary(gateway.beneficiary(mobile, p.getOrDefault("benid", "").trim()),
                        p.getOrDefault("accountnumber", "").trim()));
            case "deletebeneficiary":
                Eko.Beneficiary gone = gateway.beneficiary(mobile, p.getOrDefault("bencode", "").trim());
                gateway.beneficiaries.remove(gone);
                return Portal.json(reply(gone != null, gone != null ? "Beneficiary Deleted Successfully" : "Beneficiary not found.", null));
            case "checkdealerroot":
                return Portal.json(reply(true, "", null, "SplitLimit", Portal.quote(String.valueOf((long) gateway.splitLimit))));
            case "dmrcharges":
                double amount = amount(p);
                double charge = 0;
                for (double left = amount; left > 0; left -= gateway.splitLimit) {
                    charge += gateway.charge(Math.min(left, gateway.splitLimit));
                }
                return Portal.json(amount <= 0 ? reply(false, "Invalid amount.", null) : reply(true, "", null, "DMRCharge",
                        Portal.quote("Charge Rs " + Portal.money(charge) + ", Total Rs " + Portal.money(amount + charge))));
            case "sendmoney":
                done = send(u, p.getOrDefault("sndrmobile", "").trim(), p.getOrDefault("benid", "").trim(), amount(p),
                        p.getOrDefault("pinnumber", "").trim());
                return Portal.json(reply(done.ok, done.message, null));
            case "transactionlist":
                return Portal.json(transactionList(u, p.getOrDefault("sendermobileno", "").trim()));
        }
        return null;
    }

    /** Asks the bank for the beneficiary's account: found, the beneficiary is validated with the holder's name. */
    private String validateBeneficiary(Eko.Beneficiary ben, String number) {
        if (ben == null) {
            return reply(false, "Beneficiary not found.", null);
        }
        Eko.Account a = ben.account.equals(number) ? gateway.accounts.get(ben.bank.code + "|" + number) : null;
        if (a == null) {
            return reply(false, "Account " + number + " not found at " + ben.bank.name + ".", null);
        }
        ben.verified = true;
        return reply(true, "Account validated: " + a.name + ", " + ben.bank.name + ".", null);
    }

    /**
     * One part of a transfer, at most the split limit, by IMPS (servicename 58, the only one the app sends), with
     * the retailer's PIN. A part that is taken says "accepted".
     */
    private Eko.Outcome send(Portal.User u, String mobile, String benId, double amount, String pin) {
        Eko.Sender s = gateway.senders.get(mobile);
        Eko.Beneficiary ben = gateway.beneficiary(mobile, benId);
        String error = !u.pin.equals(pin) ? "Invalid PIN."
                : s == null || !s.verified ? "Sender Not Exists."
                : ben == null ? "Invalid beneficiary."
                : amount <= 0 || amount > gateway.splitLimit ? "Amount must be from Rs 1 to Rs " + Portal.money(gateway.splitLimit)
                + " a transaction."
                : amount > gateway.monthlyLimit - s.used ? "Amount exceeds the sender's remaining limit of Rs "
                + Portal.money(gateway.monthlyLimit - s.used) + "." : null;
        if (error != null) {
            return new Eko.Outcome(false, "Transaction failed: " + error);
        }
        Eko.Transfer t = new Eko.Transfer();
        t.ben = ben;
        t.amount = amount;
        t.channel = "IMPS";
        double charge = gateway.charge(amount);
        t.txn = portal.record(u, "EP IMPS", ben.account, amount + charge, true);
        gateway.transfers.add(t);
        if (t.txn.status.equals("Fail")) {
            t.status = "6";
            t.failReason = "Insufficient DMR balance";
            return new Eko.Outcome(false, "Transaction failed: insufficient DMR balance. Rs " + Portal.money(amount + charge)
                    + " needed, balance Rs " + Portal.money(t.txn.opening) + ".");
        }
        s.used += amount;
        t.status = "7";
        t.bankRef = portal.digits(12);
        return new Eko.Outcome(true, "Transaction accepted. Rs " + Portal.money(amount) + " to " + ben.name
                + " by IMPS: Success, Bank Ref No. " + t.bankRef + ". Recharge Id " + t.txn.id);
    }

    private String transactionList(Portal.User u, String mobile) {
        List<String> rows = new ArrayList<>();
        for (int i = gateway.transfers.size() - 1; i >= 0; i--) {
            Eko.Transfer t = gateway.transfers.get(i);
            if (t.txn.userId == u.id && t.ben.sender.mobile.equals(mobile)) {
                rows.add(gateway.row(u, t));
            }
        }
        return reply(true, "Transaction List", Portal.arr(rows.toArray(new String[0])));
    }

    @Override
    public void history(Portal.User u, String asked, long from, long to, List<Map.Entry<Long, String>> rows) {
        gateway.history(u, asked, from, to, rows);
    }

    private static double amount(Map<String, String> p) {
        try {
            return Double.parseDouble(p.getOrDefault("amount", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {status, message[, data]} with more members after them: key, JSON text, ... */
    private static String reply(boolean ok, String message, String data, String... more) {
        StringBuilder s = new StringBuilder("{\"status\":\"" + (ok ? "True" : "False") + "\",\"message\":" + Portal.quote(message));
        if (data != null) {
            s.append(",\"data\":").append(data);
        }
        for (int i = 0; i < more.length; i += 2) {
            s.append(',').append(Portal.quote(more[i])).append(':').append(more[i + 1]);
        }
        return s.append('}').toString();
    }
}
