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

    public String latestVersion;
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

    Vehicle vehicle(int vehId) {
        for (Vehicle vehicle : vehicles) {
            if (vehicle.vehId == vehId) {
                return vehicle;
            }
        }
        return null;
    }

    Branch branch(String branchId) {
        for (Branch branch : branches) {
            if (branch.branchId.equals(branchId)) {
                return branch;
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

    /** A charging station with its piles and fee rules (delivery and charging area). */
    public static class ChargeStation {
        int id;
        int areaId;
        String stationcode;
        String name;
        String province, city, county, road;
        double lat, lng;
        int open;
        String openTime;
        String parking;
        String telphone;
        String chargeMoney, parkMoney, seviceMoney;
        List<ChargePile> piles = new ArrayList<>();
        List<ChargeFee> fees = new ArrayList<>();
    }

    public static class ChargePile {
        int id;
        String pilecode;
        /** 1 fast (DC), 2 slow (AC) */
        int eletype;
        String eleoutput;
        /** 0 free, 1 charging, other unavailable */
        int status;
    }

    public static class ChargeFee {
        String feeName;
        int feeType;
        int eleType;
        List<Map<String, String>> feeList = new ArrayList<>();
    }

    /** A car type that can be called to an address, with its fares. */
    public static class CallCarType {
        int companyVehicleTypeId;
        String brandName;
        List<Integer> areaIds = new ArrayList<>();
        double deliveryFee, perKm, perMinute, cancelFee;
    }

    /** A driver who delivers called cars, waiting at his position when free. */
    public static class CallDriver {
        String driverName;
        String mobile;
        String vehNo;
        int companyVehicleTypeId;
        double lat, lng;
        boolean busy;
    }

    /** A call-car order: 1 waiting, 2 driver coming, 3 in trip, 4 to pay, 5 paid, 6 cancelled, 7 cancel fee to pay. */
    public static class CallOrder {
        String orderId;
        String userId;
        String mobile;
        int companyVehicleTypeId;
        String currentAddress, destinationAddress, departureTime;
        double startLat, startLng, endLat, endLng;
        int status = 1;
        long createdAt, acceptedAt, tripStartedAt;
        CallDriver driver;
        double driverLat, driverLng;
        double mileage, useMoney, carFee, price;
        int minutes;
        /** the wallet's bill of the trip (status 4) or of the cancel fee (status 7) */
        Bill bill;
    }

    List<ChargeStation> chargeStations = new ArrayList<>();
    List<CallCarType> callCarTypes = new ArrayList<>();
    List<CallDriver> callDrivers = new ArrayList<>();
    /** seconds before a waiting call order is given a driver, and the drivers' speed in m/s */
    int dispatchSeconds = 2;
    double driverSpeed = 10;
    List<CallOrder> callOrders = new ArrayList<>();
    /** userId -> the message of the user's last verification review */
    Map<String, String> verifiedMessages = new HashMap<>();

    /** An order held for a user: the car (vehId), branches, times, prepay and the photos taken. */
    public static class Order {
        public String orderNo;
        public String userId;
        int orderType;
        public int status;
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

    /** this server's own address, for links it hands out (the contract file, stored files) */
    String baseUrl = "";
    public List<Order> orders = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<FaultType> faultTypes = new ArrayList<>();
    List<FaultReport> faultReports = new ArrayList<>();

    // ---- wallet, deposit, payments, coupons, offers, invoices (see WalletEndpoints) ----

    /** A user's wallet: cash balance, blocked amount (refunds under way), deposit paid, deposit owed. */
    public static class WalletAccount {
        String userId;
        double balance;
        double blocked;
        double deposit;
        /** the deposit the user has to pay; 0 for a deposit-free user */
        double bond;
        /** has topped up the balance before */
        boolean recharged;
        /** may pay a ride by signing (PAY_MONEY payType 2) */
        boolean signUser;
        /** deposit waiver: 0 not applied, 1 under review, 2 granted, 3 refused */
        int freeMarginStatus;
        String freeMarginImg;
        String freeMarginOtherImg;
    }

    /** Something a user owes: an order (castType 1 prepay, 3 order/debt, 5 fee) or a fine (2). */
    public static class Bill {
        String orderNo;
        String payOrderNo;
        String orderId;
        int violationId;
        String userId;
        int castType;
        List<BillItem> items = new ArrayList<>();
        boolean paid;
        /** one-time token from GET_PAY_TOKEN that a balance payment of this bill must carry */
        String payToken;
    }

    public static class BillItem {
        String name;
        String money;
    }

    /** A line of the wallet history; payments (not top-ups) can be invoiced. */
    public static class WalletRecord {
        String payOrderNo;
        String userId;
        String title;
        String payTime;
        double totalFee;
        boolean income;
        /** 0 none, 1 applied, 2 sent */
        int invoiceStatus;
    }

    public static class Coupon {
        int eventId;
        String userId;
        String eventDesc;
        /** 1 cash (couponPrice off), 2 discount (pay couponPrice tenths, at most couponBigPrice off) */
        int couponType;
        double couponPrice;
        double couponBigPrice;
        /** the least price the coupon is good for */
        double minPrice;
        String endTime;
        boolean used;
    }

    /** An offer: type 1 a coupon to claim, 2 a top-up with a bonus. */
    public static class Offer {
        int id;
        String type;
        String eventTitle;
        String eventDesc;
        int couponType;
        double couponPrice;
        double couponBigPrice;
        String eventRealpay;
        String eventVirtualGet;
        String endTime;
        List<String> claimedBy = new ArrayList<>();
    }

    public static class RedeemCode {
        String code;
        String eventDesc;
        int couponType;
        double couponPrice;
        double couponBigPrice;
        String redeemedBy;
    }

    /** A refund: of the deposit (EXTRACT_MARGIN) or of the balance (BACK_MONEY). */
    public static class Refund {
        String refundOrderNo;
        String userId;
        boolean ofDeposit;
        double amount;
        /** "0" to hand out, "1" in review, "2" to pay, "3" refunded, "4" refused, "5" cancelled, "6" failed */
        String status;
        int reasonId;
        String reason;
        String cancelReason;
        String failReason;
        long createTime;
    }

    public static class WithdrawReason {
        int id;
        String withdrawalReason;
    }

    public static class Invoice {
        int invoiceRequestId;
        String userId;
        String orderNo;
        String invoiceTitle;
        String receiptAddress;
        String receiver;
        String receiveMobile;
        int isAddInvoice;
        /** "1" may still change, "2" sent */
        String status;
    }

    /** A top-up or payment handed to card payment (WeChat Pay / Alipay), never paid here. */
    public static class CardCharge {
        String chargeNo;
        String userId;
        /** "1" balance top-up, "2" deposit, "order" a bill */
        String chargeType;
        String payType;
        String price;
        String eventId;
        String orderNo;
        boolean paid;
    }

    String firstRechargeMoney;
    List<WalletAccount> walletAccounts = new ArrayList<>();
    List<Bill> walletBills = new ArrayList<>();
    List<WalletRecord> walletRecords = new ArrayList<>();
    List<Coupon> walletCoupons = new ArrayList<>();
    List<Offer> walletOffers = new ArrayList<>();
    List<RedeemCode> walletRedeemCodes = new ArrayList<>();
    List<Refund> walletRefunds = new ArrayList<>();
    List<WithdrawReason> withdrawReasons = new ArrayList<>();
    List<Invoice> walletInvoices = new ArrayList<>();
    List<CardCharge> cardCharges = new ArrayList<>();

    // Account: SMS codes sent (phone -> code), avatars (userId -> file name), stored files
    // (name -> bytes, served at files/<name>), the referral offer,
    // the customer service's company name and the users' traffic violations.
    public Map<String, String> smsCodes = new HashMap<>();
    Map<String, String> avatars = new HashMap<>();
    Map<String, byte[]> files = new HashMap<>();
    Map<String, Object> recommand = new HashMap<>();
    String companyName;

    public static class Violation {
        int violationId;
        String userId;
        String orderNo;
        String vehNo;
        String vehicleBrand;
        String vehicleTypeName;
        String date;
        String address;
        String reason;
        String payment;
        int point;
        String status;
    }

    List<Violation> violations = new ArrayList<>();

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

    List<RentalCar> rentalCars = new ArrayList<>();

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
        List<Integer> photos = new ArrayList<>();
        String userRemark;
    }

    List<Fence> longRentFences = new ArrayList<>();
    List<LongRentBranch> longRentBranches = new ArrayList<>();
    List<LongRentCarType> longRentCarTypes = new ArrayList<>();
    List<LongRentCar> longRentCars = new ArrayList<>();
    List<LongOrder> longOrders = new ArrayList<>();
    Map<String, LongRentChoice> longRentChoices = new HashMap<>();
    public String longRentCancelRule;
}
