// A part of the replacement portal: the downline. A user's children (GetchiledTree, GetChildFullDetail),
// new child users (CreateUser and the APIs.aspx command "RegAc"), balance moved to and back from a user of
// one's downline (APIs.aspx "TFR" and "RET"), the outstanding ledger between a parent and a child
// (OutstadingBalance, GetDownlineOutstandingList, AddOutstanding, OutstadingAdjustment,
// GetMyOutstandingStatement, GetDownlineOutstandingStatement), a parent's bank accounts (GetMyBankDetail)
// and the payments a parent collects from a child (PaymentCollection, PaymentCollectionWithTransfer,
// PaymentCollectionWithPartialTransfer), which the child's PaymentRequestList (Wallets) lists.
package portal;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Downline implements Portal.Endpoints {

    /** One entry of the ledger between a parent and a child: DR raises what the child owes, CR lowers it. */
    private static class Entry {
        int id, parentId, childId;
        String crDr, type, remark, requestId = "", transferId = "";
        /** What the child owed before and after the entry; negative when the parent owes the child. */
        double amount, opening, closing;
        long time;
    }

    /** A bank account of a user, where its children pay it. */
    private static class Bank {
        int userId;
        String name, account, ifsc;

        String detail() {
            return name + " - " + account + " - " + ifsc;
        }
    }

    private static final List<String> NAMES = Arrays.asList("getchiledtree", "getchildfulldetail", "createuser",
            "outstadingbalance", "getdownlineoutstandinglist", "addoutstanding", "outstadingadjustment",
            "getmyoutstandingstatement", "getdownlineoutstandingstatement", "getmybankdetail", "paymentcollection",
            "paymentcollectionwithtransfer", "paymentcollectionwithpartialtransfer");

    private final Portal portal;
    private final List<Entry> ledger = new ArrayList<>();
    private final List<Bank> banks = new ArrayList<>();

    Downline(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "bank":
                Bank b = new Bank();
                b.userId = Integer.parseInt(f[1]);
                b.name = f[2];
                b.account = f[3];
                b.ifsc = f[4];
                banks.add(b);
                return true;
            case "outstanding":
                add(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], "Outstanding", Double.parseDouble(f[4]), f[5]);
                return true;
            case "payreq":
                request(portal.userById(Integer.parseInt(f[1])), f[2], f[3], f[4], f[5], f[6], Double.parseDouble(f[7]),
                        f[8]).status = f[9];
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) throws IOException {
        if (name.equals("apis.aspx")) {
            String[] t = p.getOrDefault("message", "").trim().split("\\s+");
            String cmd = t[0].toLowerCase(Locale.ROOT);
            if (!cmd.equals("tfr") && !cmd.equals("ret") && !cmd.equals("regac")) {
                return null;
            }
            Portal.User u = portal.users.get(p.getOrDefault("mob", "").trim());
            if (u == null || !u.pin.equals(t[t.length - 1])) {
                return Portal.text("Invalid Mobile Number or PIN.");
            }
            if (t.length != 4) {
                return Portal.text("Invalid request format.");
            }
            return Portal.text(cmd.equals("regac") ? create(u, t[1], t[2]) : move(u, cmd.equals("tfr"), t[1], t[2], Portal.dmr(p)));
        }
        if (!NAMES.contains(name)) {
            return null;
        }
        Portal.User u = portal.login(p);
        if (u == null) {
            return Portal.json(Portal.status(false, "Invalid Mobile Number or Password", "[]"));
        }
        switch (name) {
            case "getchiledtree":
            case "getchildfulldetail":
                return Portal.json(children(u, p.getOrDefault("userid", "").trim(), p.getOrDefault("usermobileno", "").trim()));
            case "createuser":
                Portal.User parent = portal.users.get(p.getOrDefault("parentmobileno", "").trim());
                if (parent == null || !String.valueOf(parent.id).equals(p.getOrDefault("parentid", "").trim())
                        || parent != u && !inDownline(u, parent)) {
                    return Portal.text("User creation failed: the parent is not in your downline.");
                }
                return Portal.text(create(parent, p.getOrDefault("username", "").trim(), p.getOrDefault("usermobileno", "").trim()));
            case "outstadingbalance":
                Set<Integer> parents = new LinkedHashSet<>();
                if (u.parentId != 0) {
                    parents.add(u.parentId);
                }
                for (Entry e : ledger) {
                    if (e.childId == u.id) {
                        parents.add(e.parentId);
                    }
                }
                List<String> rows = new ArrayList<>();
                for (int parentId : parents) {
                    rows.add(balanceRow(portal.userById(parentId), u));
                }
                return Portal.json(Portal.status(true, "Outstanding Balance", Portal.arr(rows.toArray(new String[0]))));
            case "getdownlineoutstandinglist":
                return Portal.json(Portal.status(true, "Downline Outstanding", downlineList(u, p.getOrDefault("cid", "").trim())));
            case "getmyoutstandingstatement":
            case "getdownlineoutstandingstatement":
                boolean mine = name.equals("getmyoutstandingstatement");
                Portal.User other = userById(p.getOrDefault(mine ? "pid" : "cid", ""));
                if (other == null) {
                    return Portal.json(Portal.status(false, mine ? "Invalid Parent." : "Invalid Child.", "[]"));
                }
                return Portal.json(statement(mine ? other : u, mine ? u : other, p.get("startdate"), p.get("enddate")));
            case "addoutstanding":
                return Portal.json(addOutstanding(u, p));
            case "outstadingadjustment":
                return Portal.json(adjust(u, p));
            case "getmybankdetail":
                List<String> accounts = new ArrayList<>();
                for (Bank b : banks) {
                    if (b.userId == u.id) {
                        accounts.add(Portal.obj("BankName", b.name, "AccountNo", b.account, "IFSCCode", b.ifsc,
                                "BankDetail", b.detail()));
                    }
                }
                return Portal.json(Portal.status(true, "Bank Details", Portal.arr(accounts.toArray(new String[0]))));
            default:
                return Portal.json(collect(u, name, p));
        }
    }

    // ----- children

    /** True when c is below u in the tree. */
    private boolean inDownline(Portal.User u, Portal.User c) {
        for (int depth = 0; c != null && c.parentId != 0 && depth < 100; depth++) {
            if (c.parentId == u.id) {
                return true;
            }
            c = portal.userById(c.parentId);
        }
        return false;
    }

    private Portal.User userById(String id) {
        try {
            return portal.userById(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The caller's children, or (with an id and mobile) the children of a user of its downline. */
    private String children(Portal.User u, String id, String mobile) throws IOException {
        Portal.User of = u;
        if (!id.isEmpty() || !mobile.isEmpty()) {
            of = portal.users.get(mobile);
            if (of == null || !String.valueOf(of.id).equals(id) || !inDownline(u, of)) {
                return Portal.status(false, "User " + mobile + " is not in your downline.", "[]");
            }
        }
        // The profile details and state names are the Profile part's: read from its answers.
        Map<String, String> states = new HashMap<>();
        for (String state : ask("statelist", u).split("\\},\\{")) {
            states.put(field(state, "Id"), field(state, "Name"));
        }
        List<Portal.User> found = new ArrayList<>();
        for (Portal.User c : portal.users.values()) {
            if (c.parentId == of.id) {
                found.add(c);
            }
        }
        found.sort((a, b) -> a.id - b.id);
        List<String> rows = new ArrayList<>();
        for (Portal.User c : found) {
            String info = ask("getuserinfo", c);
            rows.add(Portal.obj("UserId", String.valueOf(c.id), "UserName", c.username, "FirstName", c.firstName,
                    "LastName", c.lastName, "MobileNo", c.mobile, "Type", c.type, "Balance", Portal.money(c.balance),
                    "DmrBalance", Portal.money(c.dmrBalance), "Email", c.email, "CompanyName", field(info, "CompanyName"),
                    "Address", field(info, "Address"), "AddharNo", field(info, "AddharNo"), "PanNo", field(info, "PanNo"),
                    "GSTNo", field(info, "GSTNo"), "StateName", states.getOrDefault(field(info, "StateId"), ""),
                    "CityName", c.city));
        }
        return Portal.status(true, rows.isEmpty() ? "Child not available." : "Child List", Portal.arr(rows.toArray(new String[0])));
    }

    /** The portal's answer to an endpoint asked as this user. */
    private String ask(String endpoint, Portal.User as) throws IOException {
        Map<String, String> p = new HashMap<>();
        p.put("mobileno", as.mobile);
        p.put("pinno", as.pin);
        return new String(portal.handle("/recharge/androidapi.asmx/" + endpoint, p).body, "UTF-8");
    }

    /** The string value of the first "key" in a JSON text, or "". */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    /** RegAc and CreateUser: a child of the parent's next type, whose PIN goes to its mobile by SMS. */
    private String create(Portal.User parent, String username, String mobile) throws IOException {
        String type = parent.type.equalsIgnoreCase("admin") ? "MasterDistributor"
                : parent.type.equalsIgnoreCase("MasterDistributor") ? "Distributor"
                : parent.type.equalsIgnoreCase("Distributor") ? "Dealer" : null;
        if (type == null) {
            return "User creation failed: a " + parent.type + " cannot have child users.";
        }
        if (!mobile.matches("\\d{10}")) {
            return "User creation failed: invalid mobile number " + mobile + ".";
        }
        if (portal.users.containsKey(mobile)) {
            return "User creation failed: mobile number " + mobile + " is already registered.";
        }
        if (username.length() < 2 || portal.userByName(username) != null) {
            return "User creation failed: user name " + username + " is not available.";
        }
        Portal.User c = new Portal.User();
        c.id = portal.nextUserId();
        c.mobile = mobile;
        c.pin = portal.digits(4);
        c.username = username;
        c.firstName = "";
        c.lastName = "";
        c.email = "";
        c.city = "";
        c.type = type;
        c.parentId = parent.id;
        portal.users.put(mobile, c);
        portal.sms(mobile, "Welcome " + username + ", your PIN is " + c.pin);
        return "User created successfully.</br>UserName: " + username + "</br>Mobile: " + mobile + "</br>Type: " + type
                + "</br>Parent: " + parent.username + "</br>The PIN has been sent to " + mobile + ".";
    }

    /** TFR moves balance (dmr: DMR balance) from the caller to a user of its downline; RET takes it back. */
    private String move(Portal.User u, boolean transfer, String mobile, String amountText, boolean dmr) {
        String what = transfer ? "Transfer" : "Revert";
        Portal.User c = portal.users.get(mobile);
        if (c == null || !inDownline(u, c)) {
            return what + " failed: " + mobile + " is not in your downline.";
        }
        double amount = amount(amountText);
        if (amount <= 0) {
            return what + " failed: invalid amount " + amountText + ".";
        }
        Portal.User from = transfer ? u : c;
        Portal.User to = transfer ? c : u;
        if (from.balance(dmr) < amount) {
            return transfer ? "Transfer failed: insufficient balance. Bal:" + Portal.money(u.balance(dmr))
                    : "Revert failed: " + c.username + " has only Rs " + Portal.money(c.balance(dmr)) + ".";
        }
        Portal.Transfer x = moveBalance(from, to, amount, what, (transfer ? "Transfer to " : "Revert from ") + c.username, dmr);
        return what + " Successful. Rs " + Portal.money(amount) + (transfer ? " transferred to " : " reverted from ")
                + c.username + " (" + c.mobile + "). Txn:" + x.id + " Your Bal:" + Portal.money(u.balance(dmr));
    }

    /** Records a balance movement for the credit, debit, top-up and statement reports. */
    private Portal.Transfer moveBalance(Portal.User from, Portal.User to, double amount, String type, String remark, boolean dmr) {
        from.add(dmr, -amount);
        to.add(dmr, amount);
        Portal.Transfer x = new Portal.Transfer();
        x.id = portal.transfers.size() + 1;
        x.fromId = from.id;
        x.toId = to.id;
        x.type = type;
        x.remark = remark;
        x.amount = amount;
        x.fromClosing = from.balance(dmr);
        x.toClosing = to.balance(dmr);
        x.dmr = dmr;
        x.time = System.currentTimeMillis();
        portal.transfers.add(x);
        return x;
    }

    // ----- the outstanding ledger

    private double outstanding(int parentId, int childId) {
        double owed = 0;
        for (Entry e : ledger) {
            if (e.parentId == parentId && e.childId == childId) {
                owed = e.closing;
            }
        }
        return owed;
    }

    private Entry add(int parentId, int childId, String crDr, String type, double amount, String remark) {
        Entry e = new Entry();
        e.id = ledger.size() + 1;
        e.parentId = parentId;
        e.childId = childId;
        e.crDr = crDr.toUpperCase(Locale.ROOT);
        e.type = type;
        e.remark = remark;
        e.amount = amount;
        e.opening = outstanding(parentId, childId);
        e.closing = e.opening + (e.crDr.equals("DR") ? amount : -amount);
        e.time = System.currentTimeMillis();
        ledger.add(e);
        return e;
    }

    /** An amount, with a "-" in front when the parent owes the child (the app reads it as Cr). */
    private static String signed(double value) {
        return Portal.money(Math.abs(value) < 0.005 ? 0 : value);
    }

    private static String crDr(double value) {
        return "Rs " + Portal.money(Math.abs(value)) + (value < 0 ? " (Cr)" : " (Dr)");
    }

    private String balanceRow(Portal.User parent, Portal.User child) {
        return Portal.obj("ParentId", String.valueOf(parent.id), "ChildId", String.valueOf(child.id),
                "ParentUsername", parent.username, "ChildUsername", child.username, "ChildMobileNo", child.mobile,
                "Outstatding", signed(outstanding(parent.id, child.id)));
    }

    /** The outstanding of each child of the caller and of each user it has ledger entries with. */
    private String downlineList(Portal.User u, String cid) {
        Set<Integer> children = new LinkedHashSet<>();
        List<Portal.User> direct = new ArrayList<>();
        for (Portal.User c : portal.users.values()) {
            if (c.parentId == u.id) {
                direct.add(c);
            }
        }
        direct.sort((a, b) -> a.id - b.id);
        for (Portal.User c : direct) {
            children.add(c.id);
        }
        for (Entry e : ledger) {
            if (e.parentId == u.id) {
                children.add(e.childId);
            }
        }
        List<String> rows = new ArrayList<>();
        for (int childId : children) {
            if (cid.isEmpty() || cid.equals(String.valueOf(childId))) {
                rows.add(balanceRow(u, portal.userById(childId)));
            }
        }
        return Portal.arr(rows.toArray(new String[0]));
    }

    /** The entries between parent and child from the start day to the end day (yyyy-MM-dd; empty: no limit). */
    private String statement(Portal.User parent, Portal.User child, String start, String end) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long from = 0, to = Long.MAX_VALUE;
        try {
            if (start != null && !start.trim().isEmpty()) {
                from = day.parse(start.trim()).getTime();
            }
            if (end != null && !end.trim().isEmpty()) {
                to = day.parse(end.trim()).getTime() + 24L * 60 * 60 * 1000;
            }
        } catch (ParseException e) {
            return Portal.status(false, "Invalid date.", "[]");
        }
        Wallets wallets = wallets();
        List<String> rows = new ArrayList<>();
        for (Entry e : ledger) {
            if (e.parentId != parent.id || e.childId != child.id || e.time < from || e.time >= to) {
                continue;
            }
            List<String> kv = new ArrayList<>(Arrays.asList("Id", String.valueOf(e.id), "ParentId", String.valueOf(parent.id),
                    "ChildId", String.valueOf(child.id), "ParentUsername", parent.username, "ChildUsername", child.username,
                    "CrDr", e.crDr, "BalanceTrnsType", e.type, "Amount", Portal.money(e.amount), "OpeningBal", signed(e.opening),
                    "ClosingBal", signed(e.closing), "DateTime", Portal.date(e.time), "PayTrnsId", e.transferId,
                    "PaysReqId", e.requestId, "Remark", e.remark));
            for (Wallets.Request r : wallets == null ? new ArrayList<Wallets.Request>() : wallets.requests) {
                if (String.valueOf(r.id).equals(e.requestId)) {
                    kv.addAll(Arrays.asList("PayRequestInfo", Portal.obj("parentBankDetails", r.parentBank,
                            "ChildBankName", r.childBank, "ChildAccountNo", r.childAccount, "TransferId", r.transferId,
                            "PaymentType", r.paymentType, "CreatedDate", Portal.date(r.time))));
                }
            }
            rows.add(Portal.obj(kv.toArray(new String[0])));
        }
        return Portal.status(true, "Outstanding Statement", Portal.arr(rows.toArray(new String[0])));
    }

    /** A CR or DR entry for a user of the caller's downline; an advance commission (percent) lowers a DR. */
    private String addOutstanding(Portal.User u, Map<String, String> p) {
        String mobile = p.getOrDefault("requestedmono", "").trim();
        Portal.User c = portal.users.get(mobile);
        if (c == null || !inDownline(u, c)) {
            return Portal.status(false, "Mobile number " + mobile + " is not in your downline.", null);
        }
        String crDr = p.getOrDefault("crdr", "").trim().toUpperCase(Locale.ROOT);
        double amount = amount(p.getOrDefault("amount", ""));
        double commission = amount(p.getOrDefault("advancecommision", ""));
        if (!crDr.equals("CR") && !crDr.equals("DR")) {
            return Portal.status(false, "Invalid CR/DR.", null);
        }
        if (amount <= 0) {
            return Portal.status(false, "Invalid amount " + p.getOrDefault("amount", "") + ".", null);
        }
        if (commission < 0 || commission > 100) {
            return Portal.status(false, "Invalid advance commission " + p.getOrDefault("advancecommision", "") + ".", null);
        }
        if (crDr.equals("DR")) {
            amount -= amount * commission / 100;
        }
        Entry e = add(u.id, c.id, crDr, "Outstanding", amount, p.getOrDefault("remark", "NA").trim());
        return Portal.status(true, "Outstanding " + crDr + " of Rs " + Portal.money(amount) + " added for " + c.username
                + " (" + c.mobile + "). Outstanding: " + crDr(e.closing), null);
    }

    /** An adjustment entry between a parent (the caller or a user of its downline) and its child. */
    private String adjust(Portal.User u, Map<String, String> p) {
        Portal.User parent = userById(p.getOrDefault("parentid", ""));
        Portal.User c = userById(p.getOrDefault("childid", ""));
        if (parent == null || c == null || !parent.username.equalsIgnoreCase(p.getOrDefault("parentusername", "").trim())
                || !c.username.equalsIgnoreCase(p.getOrDefault("childusername", "").trim())
                || parent != u && !inDownline(u, parent) || !inDownline(parent, c)) {
            return Portal.status(false, "Invalid parent or child.", null);
        }
        String crDr = p.getOrDefault("crdr", "").trim().toUpperCase(Locale.ROOT);
        double amount = amount(p.getOrDefault("amount", ""));
        if (!crDr.equals("CR") && !crDr.equals("DR") || amount <= 0) {
            return Portal.status(false, "Invalid CR/DR or amount.", null);
        }
        Entry e = add(parent.id, c.id, crDr, "Adjustment", amount, p.getOrDefault("remark", "NA").trim());
        return Portal.status(true, "Adjustment " + crDr + " of Rs " + Portal.money(amount) + " recorded for " + c.username
                + ". Outstanding: " + crDr(e.closing), null);
    }

    // ----- payment collection

    private Wallets wallets() {
        for (Portal.Endpoints part : portal.parts) {
            if (part instanceof Wallets) {
                return (Wallets) part;
            }
        }
        return null;
    }

    /** A payment by the child, as its payment request list shows it: approved by the parent. */
    private Wallets.Request request(Portal.User child, String parentBank, String childBank, String childAccount,
                                    String transferId, String type, double amount, String remark) {
        Wallets wallets = wallets();
        Wallets.Request r = new Wallets.Request();
        r.id = wallets.requests.size() + 1;
        r.userId = child.id;
        r.parentBank = parentBank;
        r.childBank = childBank;
        r.childAccount = childAccount;
        r.transferId = transferId;
        r.paymentType = type;
        r.amount = amount;
        r.remark = remark;
        r.status = "2";
        r.time = System.currentTimeMillis();
        wallets.requests.add(r);
        return r;
    }

    /**
     * A payment the caller received from a child of its downline. Without a transfer it lowers what the child
     * owes; with a transfer the child gets the amount with its commission as balance; with a partial transfer
     * it gets the partial amount, and the rest of the payment lowers (or the excess raises) what it owes.
     */
    private String collect(Portal.User u, String name, Map<String, String> p) {
        Portal.User c = userById(p.getOrDefault("childid", ""));
        if (c == null || !c.username.equalsIgnoreCase(p.getOrDefault("childusername", "").trim()) || !inDownline(u, c)) {
            return Portal.status(false, "The child is not in your downline.", null);
        }
        String utr = p.getOrDefault("transferid", "").trim();
        double amount = amount(p.getOrDefault("amounts", ""));
        double withCommission = amount(p.getOrDefault("amountwithcommission", ""));
        double given = name.equals("paymentcollectionwithtransfer") ? withCommission
                : name.equals("paymentcollectionwithpartialtransfer") ? amount(p.getOrDefault("partialbalancetransfer", "")) : 0;
        if (utr.isEmpty()) {
            return Portal.status(false, "Enter the transfer id (UTR).", null);
        }
        Wallets wallets = wallets();
        for (Wallets.Request r : wallets.requests) {
            if (r.transferId.equalsIgnoreCase(utr)) {
                return Portal.status(false, "Transfer id " + utr + " is already recorded.", null);
            }
        }
        if (amount <= 0 || given < 0 || !name.equals("paymentcollection") && given <= 0) {
            return Portal.status(false, "Invalid amount.", null);
        }
        if (u.balance < given) {
            return Portal.status(false, "Insufficient balance to transfer Rs " + Portal.money(given) + ". Bal:"
                    + Portal.money(u.balance), null);
        }
        Wallets.Request r = request(c, p.getOrDefault("parentbankdetail", "").trim(), p.getOrDefault("childbankname", "").trim(),
                p.getOrDefault("childaccountno", "").trim(), utr, p.getOrDefault("paymenttype", "").trim(), amount,
                p.getOrDefault("remarks", "").trim());
        String message = "Payment of Rs " + Portal.money(amount) + " from " + c.username + " recorded. Req Id: " + r.id;
        String transferId = "";
        if (given > 0) {
            Portal.Transfer x = moveBalance(u, c, given, "Transfer", "Payment collection " + utr, false);
            transferId = String.valueOf(x.id);
            message += ". Rs " + Portal.money(given) + " transferred, Txn:" + x.id;
        }
        double owedChange = name.equals("paymentcollectionwithtransfer") ? 0 : given - amount;
        if (Math.abs(owedChange) >= 0.005) {
            Entry e = add(u.id, c.id, owedChange < 0 ? "CR" : "DR", "Payment Collection", Math.abs(owedChange), r.remark);
            e.requestId = String.valueOf(r.id);
            e.transferId = transferId;
        }
        return Portal.status(true, message + ". Outstanding: " + crDr(outstanding(u.id, c.id)), null);
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
