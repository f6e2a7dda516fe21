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

    /** An order held for a user: the car (vehId), branches, times, prepay and the photos taken. */
    public static class Order {
        String orderNo;
        String userId;
        int orderType;
        int status;
        int vehId;
        String pickupBranch, returnBranch;
        String createTime, useBeginTime, useEndTime;
        double prepay, hourPrice, useMoney;
        int isComeTakeCar;
        /** 1: the car may be returned outside the return branch's area */
        int allowOutReturn;
        List<Integer> photos = new ArrayList<>();
        /** where the last return check found the user inside the return area, else null */
        String returnedAt;
        String userRemark;
    }

    /** The car's box: what GET_DEVICE reports and what commands change. */
    public static class Device {
        int vehId;
        String vehicleBrand, vehicleTypeName;
        String snId, snPassword, macAddress, pinCode, securityCode;
        double lat, lng;
        int mileage, isElectric;
        String electricity;
        /** false: the box has no network, commands must go over Bluetooth */
        boolean online;
        /** 1 unlocked, 0 locked */
        int leftFrontDoor;
        int horns;
    }

    public static class FaultType {
        int id;
        String description;
    }

    public static class FaultReport {
        String userId, vehNo, faultTypeCode, faultDesc;
        int photos;
    }

    /** this server's own address, for links it hands out (the contract file) */
    String baseUrl;
    List<Order> orders = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<FaultType> faultTypes = new ArrayList<>();
    List<FaultReport> faultReports = new ArrayList<>();

    public static class LongRentBranch {
        int branchId;
        int areaId;
        String region;
        String branchName;
        String branchAddress;
        double lng, lat;
    }

    public static class LongRentCarType {
        int typeId;
        String vehicleType;
        String vehicleConfigure;
        double dayRent;
        String vehicleUrl;
    }

    public static class LongRentCar {
        int vehicleId;
        int branchId;
        int typeId;
        String vehicleNo;
        /** device serial number, command password, Bluetooth key and the id it advertises */
        String sn, snPassword, blePassword, idc;
        double lng, lat;
        int electricity;
        int doorOpen;
        int charging;
        /** 1: out of network reach, commands go over Bluetooth */
        int offline;
        int horns;
        String lastCommand = "";
        /** the long order holding the car, null when free */
        String orderNo;
    }

    /** A user's chosen car (at a branch) or car type (delivered), before the reservation. */
    public static class LongRentChoice {
        int vehicleId;
        int typeId;
        int branchId;
        int isSendCar;
        String sendCarAddress;
        String chosenAt;
    }

    public static class LongOrder {
        String orderNo;
        String userId;
        int status;
        int vehicleId;
        int typeId;
        int branchId;
        int isSendCar;
        String sendCarAddress;
        int isComeTakeCar;
        String returnAddress;
        String createTime, startTime, endTime, returnTime;
        double totalMoney, paid;
        /** a renewal waiting for payment, and what renewals have cost */
        String continuedEnd;
        double continuedMoney;
        /** "D" once renewed */
        String continued = "";
        int photos;
        String userRemark;
    }

    List<Fence> longRentFences = new ArrayList<>();
    List<LongRentBranch> longRentBranches = new ArrayList<>();
    List<LongRentCarType> longRentCarTypes = new ArrayList<>();
    List<LongRentCar> longRentCars = new ArrayList<>();
    List<LongOrder> longOrders = new ArrayList<>();
    Map<String, LongRentChoice> longRentChoices = new HashMap<>();
    String longRentCancelRule;
    /** wallet balance by userId */
    Map<String, Double> balances = new HashMap<>();
}
