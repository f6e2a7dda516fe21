/*
 * The endpoints of the backend stand-in (see BackendServer), each computed from State.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Endpoints {

    /** errcode the app's JsonCallback treats as an expired login */
    static final int LOGIN_EXPIRED = 1001;

    private final State state;

    Endpoints(State state) {
        this.state = state;
    }

    void register(Map<String, BackendServer.Endpoint> map) {
        map.put("/api/user/getSupport.do", this::getSupport);
        map.put("/api/server/home/getNewVersion.do", this::checkVersion);
        map.put("/api/push/message/getPushMessageNew.do", this::pushMessage);
        map.put("/api/rent/getBranchList.do", request -> branchList(request, state.branches));
        map.put("/api/rent/long/getShopList.do", request -> branchList(request, state.shops));
        map.put("/api/user/message/getMessage.do", this::userInfo);
        map.put("/api/track/recordUserTrack.do", this::recordTrack);
    }

    static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The signed-in user of userId/token, or null when the request carries no login. */
    State.User optionalUser(JsonObject request) throws BackendServer.ApiError {
        String userId = text(request, "userId");
        if (userId.isEmpty() || "0".equals(userId)) {
            return null;
        }
        return requireUser(request);
    }

    State.User requireUser(JsonObject request) throws BackendServer.ApiError {
        String userId = text(request, "userId");
        if (!userId.equals(state.sessions.get(text(request, "token")))) {
            throw new BackendServer.ApiError(LOGIN_EXPIRED, "登录已过期,请重新登陆");
        }
        return state.user(userId);
    }

    private Object getSupport(JsonObject request) throws BackendServer.ApiError {
        State.User user = optionalUser(request);
        int areaId = request.has("cityAreaId") ? request.get("cityAreaId").getAsInt() : 3;
        Map<String, Object> support = new LinkedHashMap<>(state.prompts);
        List<Map<String, Object>> returnLocs = new ArrayList<>();
        for (State.Fence fence : state.fences) {
            if (fence.areaId == areaId) {
                Map<String, Object> loc = new LinkedHashMap<>();
                loc.put("area", fence.area);
                loc.put("areaType", fence.areaType);
                returnLocs.add(loc);
            }
        }
        support.put("returnLocs", returnLocs);
        support.put("customerMobie", state.customerMobile);
        support.put("userType", user == null ? 0 : user.userType);
        support.put("haveDeposit", user == null ? 0 : user.haveDeposit);
        support.put("isRrepay", user == null ? 0 : owes(user));
        return support;
    }

    /** isRrepay: 1 when the user owes money (an order unpaid or in debt, or an unpaid bill), else 0. */
    int owes(State.User user) {
        for (State.Order order : state.orders) {
            if (order.userId.equals(user.userId) && (order.status == 0 || order.status == 3)) {
                return 1;
            }
        }
        for (State.Bill bill : state.walletBills) {
            if (user.userId.equals(bill.userId) && !bill.paid) {
                return 1;
            }
        }
        return 0;
    }

    private Object checkVersion(JsonObject request) {
        Map<String, Object> version = new LinkedHashMap<>();
        boolean newer = compareVersions(state.latestVersion, text(request, "currentVersion")) > 0;
        version.put("isLast", newer ? 0 : 1);
        version.put("serverUrl", state.baseUrl + state.apkUrl);
        version.put("version", state.latestVersion);
        // the update package of the version offered
        state.files.put("app.apk", ("update package " + state.latestVersion).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return version;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private Object pushMessage(JsonObject request) {
        State.PushMessage latest = null;
        for (State.PushMessage message : state.messages) {
            if (latest == null || message.createTime.compareTo(latest.createTime) > 0) {
                latest = message;
            }
        }
        return latest;
    }

    /** Branches (or shops) of the city that offer the rent type, nearest to "lng,lat" first. */
    private Object branchList(JsonObject request, List<State.Branch> all) {
        String rentType = text(request, "rentType");
        String city = text(request, "city");
        String keyWord = text(request, "keyWord");
        double[] center = parseCenter(text(request, "center"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.Branch branch : all) {
            if (!branch.rentTypes.contains(rentType)
                    || (!city.isEmpty() && !"-1".equals(city) && !city.equals(String.valueOf(branch.areaId)))
                    || (!keyWord.isEmpty() && !branch.branchName.contains(keyWord) && !branch.branchAddress.contains(keyWord))) {
                continue;
            }
            int free = 0;
            for (State.Vehicle vehicle : state.vehicles) {
                if (vehicle.branchId.equals(branch.branchId) && "free".equals(vehicle.status)) {
                    free++;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("branchId", branch.branchId);
            item.put("branchName", branch.branchName);
            item.put("branchAddress", branch.branchAddress);
            item.put("lat", String.valueOf(branch.lat));
            item.put("lng", String.valueOf(branch.lng));
            item.put("vehCount", String.valueOf(free));
            item.put("branchType", branch.branchType);
            long distance = center == null ? 0 : Math.round(distanceMetres(center[1], center[0], branch.lat, branch.lng));
            item.put("distance", String.valueOf(distance));
            found.add(item);
        }
        Collections.sort(found, Comparator.comparingLong(item -> Long.parseLong((String) item.get("distance"))));
        for (int i = 0; i < found.size(); i++) {
            found.get(i).put("isNear", center != null && i == 0 ? 1 : 0);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", found);
        return list;
    }

    static double[] parseCenter(String center) {
        String[] parts = center.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private Object userInfo(JsonObject request) throws BackendServer.ApiError {
        State.User user = requireUser(request);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", user.userId);
        info.put("mobile_account", user.mobile);
        info.put("nick_name", user.nickName);
        info.put("sex", user.sex);
        info.put("is_verfied", user.verified);
        info.put("haveDeposit", user.haveDeposit);
        info.put("youhui", user.coupons);
        info.put("avatar_file_id", state.avatars.containsKey(user.userId) ? state.baseUrl + "files/" + state.avatars.get(user.userId) : null);
        for (State.WalletAccount wallet : state.walletAccounts) {
            if (wallet.userId.equals(user.userId)) {
                // the deposit waiver: its status and its two pictures
                info.put("free_margin_status", wallet.freeMarginStatus);
                info.put("free_margin_file_id", wallet.freeMarginImg);
                info.put("free_margin_other_file_id", wallet.freeMarginOtherImg);
            }
        }
        return info;
    }

    private Object recordTrack(JsonObject request) throws BackendServer.ApiError {
        State.User user = requireUser(request);
        State.Track track = new State.Track();
        track.trackId = state.tracks.size() + 1;
        track.userId = user.userId;
        track.lat = text(request, "lat");
        track.lng = text(request, "lng");
        state.tracks.add(track);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("trackId", track.trackId);
        return result;
    }
}
