/*
 * The backend stand-in's in-memory state, seeded from stubs/server/data.json (part of the
 * backend stand-in, see BackendServer).
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    public static class Fence {
        int areaId;
        int areaType;
        String area;
    }

    public static class Branch {
        String branchId;
        int areaId;
        List<String> rentTypes = new ArrayList<>();
        String branchType;
        String branchName;
        String branchAddress;
        double lng, lat;
    }

    public static class Vehicle {
        int vehId;
        String branchId;
        String vehNo;
        String status;
    }

    public static class User {
        String userId;
        String mobile;
        String password;
        String nickName;
        String sex;
        int userType;
        int verified;
        int haveDeposit;
        int coupons;
    }

    public static class PushMessage {
        int pushMessageId;
        String messageTitle;
        String description;
        String imgUrl;
        String messageContent;
        String detailMessage;
        int detailType;
        int isSuccess;
        int appPage;
        int toolTipTime;
        String createTime;
    }

    public static class Track {
        int trackId;
        String userId;
        String lat, lng;
    }

    String latestVersion;
    String apkUrl;
    String customerMobile;
    Map<String, String> prompts = new HashMap<>();
    List<Fence> fences = new ArrayList<>();
    List<Branch> branches = new ArrayList<>();
    List<Branch> shops = new ArrayList<>();
    List<Vehicle> vehicles = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<PushMessage> messages = new ArrayList<>();
    List<Track> tracks = new ArrayList<>();
    /** token -> userId of the signed-in sessions */
    Map<String, String> sessions = new HashMap<>();

    public User user(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Signs a user in and returns the new session token. */
    public String signIn(User user) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + user.userId;
        sessions.put(token, user.userId);
        return token;
    }

    /** userId -> the message of the user's last verification review */
    Map<String, String> verifiedMessages = new HashMap<>();

    /** A company: its manager approves its staff's official-car and reception orders (CompanyEndpoints). */
    public static class Company {
        int companyId;
        String companyName;
        String deptName;
        String managerId;
        List<String> staff = new ArrayList<>();
    }

    /** A car of the company fleet with its driver, dispatched to reception orders. */
    public static class OfficialCar {
        int vehId;
        String vehNo;
        String vehicleTypeName;
        String driverName;
        String driverMobile;
        double lat, lng;
    }

    /** An official-car order (orderType 16) or, with reception set, a reception order. */
    public static class OfficialOrder {
        int officialCarsId;
        String orderNo;
        boolean reception;
        String userId;
        /** 15 awaiting approval, 16 refused, 1 car on its way (reception), 2 in use, 7 cancelled */
        int status;
        int vehId;
        int companyId, shopId, companyTypeId;
        String origin, destination, handleMatters, itineraryRoute, refuseReason = "";
        String createTime, beginTime, endTime, delayReason;
        int numberBus, estimatedDays;
        double lat, lng;
        /** when the fleet car was sent (reception), in ms */
        long dispatchedAt;
    }

    List<Company> companies = new ArrayList<>();
    List<OfficialCar> officialCars = new ArrayList<>();
    List<OfficialOrder> officialOrders = new ArrayList<>();

    public Company companyOf(String userId) {
        for (Company company : companies) {
            if (company.staff.contains(userId)) {
                return company;
            }
        }
        return null;
    }
}
