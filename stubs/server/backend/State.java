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

    /** A car of the short-term rental (by vehId of "vehicles"): model, prices, deposit rule. */
    public static class RentalCar {
        int vehId;
        int publishVehId;
        String brandName, seriesName, typeName, gearBox, picUrl;
        int seatNum;
        double hourRent, dayRent, monthRent, insurance, serviceCharge;
        int hourRentPrepay;
        int companyId, companyTypeId;
    }

    /** A short-term rental order placed with INSERT_ORDER. */
    public static class RentalOrder {
        public String orderNo;
        String userId;
        int vehId;
        String rentType;
        String pickupBranch, returnBranch;
        String useBeginTime, useEndTime;
        String prepay;
        int status;
    }

    List<RentalCar> rentalCars = new ArrayList<>();
    public List<RentalOrder> rentalOrders = new ArrayList<>();

    /** A time-limited offer on hourly cars (PrivilegeRentActivity): type 5 night, 6 weekend, 7 holiday. */
    public static class RentalEvent {
        int eventId;
        int areaId;
        String type;
        String name;
        double discount;
        int startHour, hours;
    }

    List<RentalEvent> rentalEvents = new ArrayList<>();
}
