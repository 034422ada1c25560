// A part of the replacement portal: the user's profile (AndroidApi.asmx statelist, citylist,
// GetUserInfo, UpdateUserInfo) with the states and cities of seed.txt and each user's profile details,
// and the PIN change (APIs.aspx command "Chgpin <old PIN> <new PIN>").
package portal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Profile implements Portal.Endpoints {

    /** The details of a user's profile that the core's user record does not hold. */
    static class Details {
        String address = "", company = "", aadhaar = "", pan = "", gst = "";
    }

    private final Portal portal;
    /** State id → name. */
    private final Map<Integer, String> states = new LinkedHashMap<>();
    /** City id → {state id, name}. */
    private final Map<Integer, String[]> cities = new LinkedHashMap<>();
    /** User id → profile details. */
    private final Map<Integer, Details> details = new HashMap<>();

    Profile(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean seed(String[] f) {
        switch (f[0]) {
            case "state":
                states.put(Integer.parseInt(f[1]), f[2]);
                return true;
            case "city":
                cities.put(Integer.parseInt(f[1]), new String[]{f[2], f[3]});
                return true;
            case "profile":
                Details d = details(Integer.parseInt(f[1]));
                d.address = f[2];
                d.company = f[3];
                d.aadhaar = f[4];
                d.pan = f[5];
                d.gst = f[6];
                return true;
        }
        return false;
    }

    @Override
    public Portal.Reply handle(String name, String path, Map<String, String> p) {
        if (name.equals("apis.aspx")) {
            String[] t = p.getOrDefault("message", "").trim().split("\\s+");
            return t[0].equalsIgnoreCase("chgpin") ? Portal.text(changePin(p.getOrDefault("mob", "").trim(), t)) : null;
        }
        if (!name.equals("statelist") && !name.equals("citylist") && !name.equals("getuserinfo")
                && !name.equals("updateuserinfo")) {
            return null;
        }
        Portal.User u = portal.login(p);
        if (u == null) {
            return Portal.json(Portal.status(false, "Invalid Mobile Number or Password", "[]"));
        }
        List<String> rows = new ArrayList<>();
        switch (name) {
            case "statelist":
                for (Map.Entry<Integer, String> state : states.entrySet()) {
                    rows.add(Portal.obj("Id", String.valueOf(state.getKey()), "Name", state.getValue()));
                }
                return Portal.json(Portal.status(true, "State List", Portal.arr(rows.toArray(new String[0]))));
            case "citylist":
                String stateId = p.getOrDefault("stateid", "").trim();
                for (Map.Entry<Integer, String[]> city : cities.entrySet()) {
                    if (city.getValue()[0].equals(stateId)) {
                        rows.add(Portal.obj("Id", String.valueOf(city.getKey()), "Name", city.getValue()[1]));
                    }
                }
                return Portal.json(Portal.status(true, "City List", Portal.arr(rows.toArray(new String[0]))));
            case "getuserinfo":
                return Portal.json(Portal.status(true, "User Info", userInfo(u)));
            default:
                return Portal.json(update(u, p));
        }
    }

    private Details details(int userId) {
        return details.computeIfAbsent(userId, id -> new Details());
    }

    /** The id of the city of this name, or 0. */
    private int cityId(String name) {
        for (Map.Entry<Integer, String[]> city : cities.entrySet()) {
            if (city.getValue()[1].equalsIgnoreCase(name == null ? "" : name.trim())) {
                return city.getKey();
            }
        }
        return 0;
    }

    private String userInfo(Portal.User u) {
        Details d = details(u.id);
        int cityId = cityId(u.city);
        String stateId = cityId == 0 ? "0" : cities.get(cityId)[0];
        return Portal.obj("UserId", String.valueOf(u.id), "UserName", u.username, "FirstName", u.firstName,
                "LastName", u.lastName, "MobileNo", u.mobile, "Address", d.address, "CompanyName", d.company,
                "AddharNo", d.aadhaar, "PanNo", d.pan, "GSTNo", d.gst, "PinNumber", u.pin,
                "StateId", stateId, "CityId", String.valueOf(cityId), "Email", u.email);
    }

    private String update(Portal.User u, Map<String, String> p) {
        String[] city;
        try {
            city = cities.get(Integer.parseInt(p.getOrDefault("cityid", "").trim()));
        } catch (NumberFormatException e) {
            city = null;
        }
        if (city == null || !city[0].equals(p.getOrDefault("stateid", "").trim())) {
            return Portal.status(false, "Please select a valid state and city.", null);
        }
        String username = p.getOrDefault("username", "").trim();
        Portal.User named = portal.userByName(username);
        if (username.isEmpty() || named != null && named != u) {
            return Portal.status(false, "User name " + username + " is not available.", null);
        }
        String mobile = p.getOrDefault("phoneno", "").trim();
        if (!mobile.equals(u.mobile)) {
            if (!mobile.matches("\\d{10}") || portal.users.containsKey(mobile)) {
                return Portal.status(false, "Mobile number " + mobile + " is not available.", null);
            }
            portal.users.remove(u.mobile);
            u.mobile = mobile;
            portal.users.put(mobile, u);
        }
        u.username = username;
        u.firstName = p.getOrDefault("firstname", "").trim();
        u.lastName = p.getOrDefault("lastname", "").trim();
        u.email = p.getOrDefault("email", "").trim();
        u.city = city[1];
        Details d = details(u.id);
        d.address = p.getOrDefault("address", "").trim();
        d.company = p.getOrDefault("companyname", "").trim();
        d.aadhaar = p.getOrDefault("addharno", "").trim();
        d.pan = p.getOrDefault("panno", "").trim();
        d.gst = p.getOrDefault("gstno", "").trim();
        return Portal.status(true, "Profile updated successfully.", null);
    }

    /** Chgpin &lt;old PIN&gt; &lt;new PIN&gt;: the reply of a change says "change successfully". */
    private String changePin(String mobile, String[] t) {
        Portal.User u = portal.users.get(mobile);
        if (u == null) {
            return "Mobile number " + mobile + " is not registered.";
        }
        if (t.length != 3 || !u.pin.equals(t[1])) {
            return "Invalid Mobile Number or PIN.";
        }
        if (!t[2].matches("\\d{4}")) {
            return "The new PIN must have 4 digits.";
        }
        u.pin = t[2];
        return "Your PIN change successfully.";
    }
}
