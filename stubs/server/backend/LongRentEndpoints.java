/*
 * The long-term rental endpoints of the backend stand-in (see BackendServer): branches, cars and
 * car types, service fences, the user's chosen car, reservations and long orders, payment from the
 * wallet balance, renewal, the car's device (commands, Bluetooth keys) and its return, each
 * computed from State.
 *
 * Long order states: 0 reserved, 8 submitted and unpaid, 11 paid (car delivered, not used yet),
 * 2 in use, 4 returned, 5 cancelled. A renewal waits for payment in continuedEnd/continuedMoney.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class LongRentEndpoints {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** the app writes month and day without a leading zero */
    static final DateTimeFormatter READ_TIME = DateTimeFormatter.ofPattern("yyyy-M-d H:m[:s]");
    /** errcode that sends the app to the car's Bluetooth key (route A) */
    static final int USE_BLUETOOTH = 200;
    /** errcode of too low a balance */
    static final int LOW_BALANCE = 9001;
    /** door-to-door delivery or pick-up, each way */
    static final double DOOR_FEE = 50;
    static final int PAGE_SIZE = 10;

    private final State state;
    private final Endpoints common;
    private final WalletEndpoints wallets;

    LongRentEndpoints(State state) {
        this.state = state;
        this.common = new Endpoints(state);
        this.wallets = new WalletEndpoints(state);
    }

    void register(Map<String, BackendServer.Endpoint> map) {
        String base = "/api/longorder/vehicle/";
        map.put(base + "longOrderSupport.do", this::status);
        map.put(base + "longOrderGetElectricFenceList.do", this::fences);
        map.put(base + "longOrderGetPickupBranchList.do", this::branches);
        map.put(base + "longOrderGetVehicleTypeOrVehicleList.do", this::cars);
        map.put(base + "longOrderClickVehicle.do", this::chooseCar);
        map.put(base + "longOrderGetReserveInformation.do", this::reserveInformation);
        map.put(base + "longOrderImmediatelyReserve.do", this::reserve);
        map.put(base + "longOrderGetOrderDetail.do", this::orderDetail);
        map.put(base + "submitOrder.do", this::submit);
        map.put(base + "cancelLongOrder.do", this::cancel);
        map.put(base + "getLongOrderList.do", this::orderList);
        map.put(base + "getLongOrderPayDetail.do", this::payDetail);
        map.put(base + "longOrderPayOrder.do", this::payFromBalance);
        map.put(base + "saveReturnAddress.do", this::saveReturnAddress);
        map.put(base + "orderControlCar.do", this::carInfo);
        map.put(base + "longOrderDetermineDate.do", this::renew);
        map.put(base + "longOrderGetOrderDetailContinued.do", this::renewalDetail);
        map.put(base + "getLongOrderDevice.do", this::device);
        map.put("/api/longOrderCommand/sendCommand.do", this::command);
        map.put("/api/command/detectionCharging.do", this::chargeState);
        map.put("/api/command/saveChargingRecord.do", this::firstUse);
        map.put("/api/veh/blue/getBluetoothPassword.do", this::bluetoothKey);
        map.put("/api/order/vehicle/longReturnDetection.do", this::returnDetection);
        map.put("/api/command/isInReturnAreaLong.do", this::inReturnArea);
        map.put("/api/order/vehicle/longReturn.do", this::returnCar);
        // a submitted long order is a wallet bill too: paid by BALANCE_PAY, it is settled here
        BackendServer.Endpoint walletPay = map.get("/api/account/payOrder.do");
        if (walletPay != null) {
            map.put("/api/account/payOrder.do", request -> {
                Object result = walletPay.handle(request);
                settlePaidBills();
                return result;
            });
        }
        // shared with the short-term rental: long orders are asked with isLongRent "1"
        BackendServer.Endpoint shortRent = map.get("/api/insurance/detectionUpload.do");
        map.put("/api/insurance/detectionUpload.do", request -> shortRent == null
                || "1".equals(Endpoints.text(request, "isLongRent")) ? photosUploaded(request) : shortRent.handle(request));
        BackendServer.Endpoint shortRentPhoto = map.get("/api/insurance/orderUpload.do");
        map.put("/api/insurance/orderUpload.do", request -> shortRentPhoto == null
                || "1".equals(Endpoints.text(request, "isLongRent")) ? uploadPhoto(request) : shortRentPhoto.handle(request));
    }

    // ---- look-ups ----

    private State.LongOrder order(State.User user, JsonObject request) throws BackendServer.ApiError {
        String orderNo = Endpoints.text(request, "orderNo");
        State.LongOrder order = find(state.longOrders, o -> o.orderNo.equals(orderNo) && o.userId.equals(user.userId));
        if (order == null) {
            throw new BackendServer.ApiError(404, "订单不存在");
        }
        return order;
    }

    private static <T> T find(List<T> items, Predicate<T> match) {
        for (T item : items) {
            if (match.test(item)) {
                return item;
            }
        }
        return null;
    }

    /** The user's order that is neither returned nor cancelled, or null. */
    private State.LongOrder openOrder(State.User user) {
        return find(state.longOrders, order -> order.userId.equals(user.userId) && order.status != 4 && order.status != 5);
    }

    private State.LongRentCar car(int vehicleId) {
        return find(state.longRentCars, car -> car.vehicleId == vehicleId);
    }

    private State.LongRentCarType carType(int typeId) {
        return find(state.longRentCarTypes, type -> type.typeId == typeId);
    }

    private State.LongRentBranch branch(int branchId) {
        return find(state.longRentBranches, branch -> branch.branchId == branchId);
    }

    private static LocalDateTime time(String text) {
        return LocalDateTime.parse(text, READ_TIME);
    }

    /** Whole rental days between two times, a started day counting as a day. */
    private static long days(String start, String end) {
        long minutes = Duration.between(time(start), time(end)).toMinutes();
        return Math.max(1, (minutes + 24 * 60 - 1) / (24 * 60));
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private static Map<String, Object> item(String name, double money, String tip) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        item.put("money", money(money));
        item.put("tip", tip);
        return item;
    }

    /** The basic costs of an order: rent by the day and the door-to-door services. */
    private List<Map<String, Object>> basicCosts(State.LongOrder order) {
        State.LongRentCarType type = carType(order.typeId);
        List<Map<String, Object>> costs = new ArrayList<>();
        long days = days(order.startTime, order.endTime);
        costs.add(item("租金(" + days + "天)", days * type.dayRent, "每天" + money(type.dayRent) + "元"));
        if (order.isSendCar == 1) {
            costs.add(item("送车上门", DOOR_FEE, "送车到" + order.sendCarAddress));
        }
        if (order.isComeTakeCar == 1) {
            costs.add(item("上门取车", DOOR_FEE, "到" + order.returnAddress + "取车"));
        }
        return costs;
    }

    private static double total(List<Map<String, Object>> costs) {
        double total = 0;
        for (Map<String, Object> cost : costs) {
            total += Double.parseDouble((String) cost.get("money"));
        }
        return total;
    }

    /** The wallet bill of a submitted, unpaid long order, or null. */
    private State.Bill bill(State.LongOrder order) {
        return find(state.walletBills, bill -> order.orderNo.equals(bill.orderNo) && !bill.paid);
    }

    /** Long orders whose wallet bill has been paid are paid: the car is delivered. */
    private void settlePaidBills() {
        for (State.Bill bill : state.walletBills) {
            for (State.LongOrder order : state.longOrders) {
                if (bill.paid && order.status == 8 && order.orderNo.equals(bill.orderNo)) {
                    order.paid += order.totalMoney;
                    order.status = 11;
                }
            }
        }
    }

    private static boolean inFence(State.Fence fence, double lng, double lat) {
        String[] parts = fence.area.split(";");
        if (fence.areaType == 1) {
            double[] centre = Endpoints.parseCenter(parts[0]);
            return Endpoints.distanceMetres(lat, lng, centre[1], centre[0]) <= Double.parseDouble(parts[1]);
        }
        boolean inside = false;
        for (int i = 0, j = parts.length - 1; i < parts.length; j = i++) {
            double[] a = Endpoints.parseCenter(parts[i]), b = Endpoints.parseCenter(parts[j]);
            if ((a[1] > lat) != (b[1] > lat) && lng < (b[0] - a[0]) * (lat - a[1]) / (b[1] - a[1]) + a[0]) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }

    // ---- home screen, branches, cars ----

    private Object status(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.optionalUser(request);
        int areaId = request.has("cityAreaId") ? request.get("cityAreaId").getAsInt() : 3;
        Map<String, Object> status = new LinkedHashMap<>();
        boolean open = false;
        for (State.LongRentBranch branch : state.longRentBranches) {
            open |= branch.areaId == areaId;
        }
        status.put("isOpen", open ? 1 : 0);
        status.put("promptInformation", state.prompts.get("longRentPrompt"));
        State.LongOrder order = user == null ? null : openOrder(user);
        int isRent = 0, isNeedPay = 0;
        if (order != null && (order.status == 11 || order.status == 2)) {
            isRent = 1;
        } else if (order != null) {
            isNeedPay = order.status == 0 ? 1 : 2;
        } else if (user != null && state.longRentChoices.containsKey(user.userId)) {
            isRent = 2;
        }
        status.put("isRent", isRent);
        status.put("isNeedPay", isNeedPay);
        status.put("orderNo", order == null ? "" : order.orderNo);
        return status;
    }

    private Object fences(JsonObject request) throws BackendServer.ApiError {
        common.requireUser(request);
        List<Map<String, Object>> fences = new ArrayList<>();
        for (State.Fence fence : state.longRentFences) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("area", fence.area);
            item.put("areaType", fence.areaType);
            fences.add(item);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", fences);
        return list;
    }

    /** Pick-up branches of the city by region, nearest first, with their free cars. */
    private Object branches(JsonObject request) throws BackendServer.ApiError {
        common.requireUser(request);
        String cityId = Endpoints.text(request, "cityId");
        double[] me = Endpoints.parseCenter(Endpoints.text(request, "longitude") + "," + Endpoints.text(request, "latitude"));
        List<State.LongRentBranch> found = new ArrayList<>();
        for (State.LongRentBranch branch : state.longRentBranches) {
            if (cityId.isEmpty() || cityId.equals(String.valueOf(branch.areaId))) {
                found.add(branch);
            }
        }
        if (me != null) {
            found.sort(Comparator.comparingDouble(b -> Endpoints.distanceMetres(me[1], me[0], b.lat, b.lng)));
        }
        Map<String, Map<String, Object>> regions = new LinkedHashMap<>();
        for (State.LongRentBranch branch : found) {
            Map<String, Object> region = regions.computeIfAbsent(branch.region, name -> {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("branchRegionAreaId", branch.areaId);
                r.put("branchRegionName", name);
                r.put("listLongOrderBranchList", new ArrayList<Map<String, Object>>());
                return r;
            });
            int free = 0;
            for (State.LongRentCar car : state.longRentCars) {
                if (car.branchId == branch.branchId && car.orderNo == null) {
                    free++;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("branchId", branch.branchId);
            item.put("branchName", branch.branchName);
            item.put("branchAddress", branch.branchAddress);
            item.put("distance", me == null ? "" : distanceText(Endpoints.distanceMetres(me[1], me[0], branch.lat, branch.lng)));
            item.put("vehicleNum", String.valueOf(free));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) region.get("listLongOrderBranchList");
            list.add(item);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", new ArrayList<>(regions.values()));
        return list;
    }

    private Map<String, Object> carItem(State.LongRentCarType type, State.LongRentCar car) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("companyVehicleTypeId", type.typeId);
        item.put("vehicleType", type.vehicleType);
        item.put("vehicleConfigure", type.vehicleConfigure);
        item.put("vehicleRentMoney", "<font color='#FF5A5A'>¥" + money(type.dayRent) + "</font>/天");
        item.put("vehicleUrl", type.vehicleUrl);
        item.put("vehiclePublishId", car == null ? 0 : car.vehicleId);
        item.put("vehicleNo", car == null ? "" : car.vehicleNo);
        return item;
    }

    /** Type "A": the free cars of a branch; "B": the car types with a free car in the city. */
    private Object cars(JsonObject request) throws BackendServer.ApiError {
        common.requireUser(request);
        String cityId = Endpoints.text(request, "cityId");
        String branchId = Endpoints.text(request, "branchId");
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.LongRentCarType type : state.longRentCarTypes) {
            for (State.LongRentCar car : state.longRentCars) {
                State.LongRentBranch at = branch(car.branchId);
                if (car.typeId != type.typeId || car.orderNo != null) {
                    continue;
                }
                if ("A".equals(Endpoints.text(request, "type"))) {
                    if (String.valueOf(car.branchId).equals(branchId)) {
                        all.add(carItem(type, car));
                    }
                } else if (cityId.isEmpty() || cityId.equals(String.valueOf(at.areaId))) {
                    all.add(carItem(type, null));
                    break;
                }
            }
        }
        int page = request.has("page") ? request.get("page").getAsInt() : 0;
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", all.subList(Math.min(all.size(), page * PAGE_SIZE), Math.min(all.size(), (page + 1) * PAGE_SIZE)));
        return list;
    }

    /** Keeps the user's choice of a car at a branch, or of a car type delivered to an address. */
    private Object chooseCar(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        if (openOrder(user) != null) {
            throw new BackendServer.ApiError(400, "您已有进行中的长租订单");
        }
        State.LongRentChoice choice = new State.LongRentChoice();
        choice.isSendCar = request.get("isSendCar").getAsInt();
        choice.sendCarAddress = Endpoints.text(request, "sendCarAddress");
        choice.typeId = Integer.parseInt(Endpoints.text(request, "companyTypeId"));
        if (carType(choice.typeId) == null) {
            throw new BackendServer.ApiError(400, "车型不存在");
        }
        if (choice.isSendCar == 1) {
            if (choice.sendCarAddress.isEmpty()) {
                throw new BackendServer.ApiError(400, "请选择送车地址");
            }
        } else {
            State.LongRentCar car = car(Integer.parseInt(Endpoints.text(request, "pvehicleId")));
            if (car == null || car.orderNo != null || car.typeId != choice.typeId
                    || !String.valueOf(car.branchId).equals(Endpoints.text(request, "pickupBranchId"))) {
                throw new BackendServer.ApiError(400, "该车辆已被预约");
            }
            choice.vehicleId = car.vehicleId;
            choice.branchId = car.branchId;
        }
        choice.chosenAt = LocalDateTime.now().format(TIME);
        state.longRentChoices.put(user.userId, choice);
        return null;
    }

    /** The chosen car (or the reserved order) with its pick-up and return windows. */
    private Object reserveInformation(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongRentChoice choice = state.longRentChoices.get(user.userId);
        State.LongOrder order = openOrder(user);
        if (order != null) {
            choice = new State.LongRentChoice();
            choice.vehicleId = order.vehicleId;
            choice.typeId = order.typeId;
            choice.branchId = order.branchId;
            choice.isSendCar = order.isSendCar;
            choice.sendCarAddress = order.sendCarAddress;
            choice.chosenAt = order.createTime;
        } else if (choice == null) {
            throw new BackendServer.ApiError(404, "请先选择车辆");
        }
        State.LongRentCarType type = carType(choice.typeId);
        State.LongRentCar car = car(choice.vehicleId);
        State.LongRentBranch branch = branch(choice.branchId);
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        // a car waiting at a branch is held 20 minutes; a delivery is booked two hours ahead
        LocalDateTime pickUpStart = choice.isSendCar == 1 ? now.plusHours(2) : now;
        LocalDateTime pickUpEnd = choice.isSendCar == 1 ? now.plusDays(30) : time(choice.chosenAt).plusMinutes(20);
        Map<String, Object> info = carItem(type, car);
        info.put("pickUpStartTime", (order == null ? pickUpStart : time(order.startTime)).format(TIME));
        info.put("pickUpEndTime", (order == null ? pickUpEnd : time(order.startTime)).format(TIME));
        info.put("returnStartTime", (order == null ? pickUpStart.plusDays(1) : time(order.endTime)).format(TIME));
        info.put("returnEndTime", (order == null ? pickUpStart.plusDays(365) : time(order.endTime)).format(TIME));
        info.put("isJumpBranchVehicle", choice.isSendCar == 1 ? 0 : 1);
        info.put("time", order != null || choice.isSendCar == 1 ? 0
                : Math.max(0, Duration.between(LocalDateTime.now(), time(choice.chosenAt).plusMinutes(20)).getSeconds()));
        info.put("isSendCar", choice.isSendCar);
        info.put("isComeTakeCar", order == null ? 0 : order.isComeTakeCar);
        info.put("pickupBranchId", choice.branchId);
        info.put("pickupBranchName", choice.isSendCar == 1 ? choice.sendCarAddress : branch.branchName);
        info.put("rentBranchName", order == null ? "" : order.returnAddress);
        info.put("maskUrl", "");
        return info;
    }

    private Object reserve(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongRentChoice choice = state.longRentChoices.get(user.userId);
        if (choice == null || openOrder(user) != null) {
            throw new BackendServer.ApiError(400, "请先选择车辆");
        }
        State.LongOrder order = new State.LongOrder();
        order.startTime = time(Endpoints.text(request, "startTime")).format(TIME);
        order.endTime = time(Endpoints.text(request, "endTime")).format(TIME);
        if (!time(order.endTime).isAfter(time(order.startTime))) {
            throw new BackendServer.ApiError(400, "还车时间须晚于取车时间");
        }
        order.isSendCar = request.get("isSendCar").getAsInt();
        order.sendCarAddress = order.isSendCar == 1 ? Endpoints.text(request, "sendCarAddress") : "";
        order.isComeTakeCar = request.get("isComeTakeCar").getAsInt();
        order.returnAddress = Endpoints.text(request, "takeCarAddress");
        State.LongRentCar car = car(choice.vehicleId);
        if (car == null) {
            // a delivered car: any free car of the chosen type
            for (State.LongRentCar free : state.longRentCars) {
                if (free.typeId == choice.typeId && free.orderNo == null) {
                    car = free;
                    break;
                }
            }
        }
        if (car == null || car.orderNo != null) {
            throw new BackendServer.ApiError(400, "暂无可用车辆");
        }
        order.orderNo = "L" + (state.longOrders.size() + 1 + 900000);
        order.userId = user.userId;
        order.vehicleId = car.vehicleId;
        order.typeId = car.typeId;
        order.branchId = car.branchId;
        order.createTime = LocalDateTime.now().format(TIME);
        order.continued = "";
        car.orderNo = order.orderNo;
        state.longOrders.add(order);
        state.longRentChoices.remove(user.userId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderNo", order.orderNo);
        return result;
    }

    private Object orderDetail(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        boolean renewal = "C".equals(Endpoints.text(request, "type")) && order.continuedEnd != null;
        State.LongRentCarType type = carType(order.typeId);
        State.LongRentCar car = car(order.vehicleId);
        List<Map<String, Object>> costs = renewal ? renewalCosts(order) : basicCosts(order);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("orderStatus", renewal ? 3 : order.status);
        detail.put("isDeferred", order.continuedEnd != null ? 1 : 0);
        detail.put("basiCostTotal", total(costs));
        detail.put("listBasicCost", costs);
        detail.put("listChangeDiscount", new ArrayList<>());
        detail.put("listChangeService", new ArrayList<>());
        detail.put("vehicleNo", car.vehicleNo);
        detail.put("vehicleType", type.vehicleType);
        detail.put("vehicleConfigure", type.vehicleConfigure);
        detail.put("vehicleUrl", type.vehicleUrl);
        detail.putAll(places(order, renewal ? order.endTime : order.startTime, renewal ? order.continuedEnd : order.endTime));
        detail.put("dayRentString", "日租金 <font color='#FF5A5A'>¥" + money(type.dayRent) + "</font>");
        detail.put("withdrawalRule", state.longRentCancelRule);
        detail.put("discountTips", "");
        return detail;
    }

    private Map<String, Object> places(State.LongOrder order, String from, String to) {
        State.LongRentBranch branch = branch(order.branchId);
        Map<String, Object> places = new LinkedHashMap<>();
        places.put("pickModelAndDate", (order.isSendCar == 1 ? "送车上门 " : "门店取车 ") + from);
        places.put("pickNameAndDate", order.isSendCar == 1 ? order.sendCarAddress : branch.branchName);
        places.put("returnModelAndDate", (order.isComeTakeCar == 1 ? "上门取车 " : "门店还车 ") + to);
        places.put("returnNameAndDate", order.isComeTakeCar == 1 ? order.returnAddress : branch.branchName);
        return places;
    }

    private Object submit(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        if (order.status != 0) {
            throw new BackendServer.ApiError(400, "订单已提交");
        }
        order.status = 8;
        order.totalMoney = total(basicCosts(order));
        State.Bill bill = new State.Bill();
        bill.orderNo = bill.payOrderNo = order.orderNo;
        bill.userId = user.userId;
        bill.castType = 3;
        for (Map<String, Object> cost : basicCosts(order)) {
            State.BillItem item = new State.BillItem();
            item.name = (String) cost.get("name");
            item.money = (String) cost.get("money");
            bill.items.add(item);
        }
        state.walletBills.add(bill);
        return null;
    }

    /** Reserved, unpaid and paid-but-unused orders can be cancelled; a payment goes back to the balance. */
    private Object cancel(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        if (order.status != 0 && order.status != 8 && order.status != 11) {
            throw new BackendServer.ApiError(400, "当前订单不能取消");
        }
        wallets.wallet(user.userId).balance += order.paid;
        order.paid = 0;
        order.status = 5;
        state.walletBills.remove(bill(order));
        car(order.vehicleId).orderNo = null;
        return null;
    }

    /** status "0": orders in progress, "1": returned or cancelled; newest first. */
    private Object orderList(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        boolean finished = "1".equals(Endpoints.text(request, "status"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.LongOrder order : state.longOrders) {
            if (!order.userId.equals(user.userId) || finished != (order.status == 4 || order.status == 5)) {
                continue;
            }
            State.LongRentCarType type = carType(order.typeId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderNo", order.orderNo);
            item.put("orderNoStr", "订单号: " + order.orderNo);
            item.put("status", order.status);
            item.put("statusStr", statusText(order.status));
            item.put("continued", order.continued);
            item.put("continuedStr", "D".equals(order.continued) ? "已续租" : "");
            item.put("vehPic", type.vehicleUrl);
            item.put("vehNo", car(order.vehicleId).vehicleNo);
            item.put("vehicleBrand", type.vehicleType);
            item.put("startTimeStr", order.startTime + " 至 " + order.endTime);
            all.add(item);
        }
        Collections.reverse(all);
        int page = Integer.parseInt(Endpoints.text(request, "page"));
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("prompt", finished ? "" : state.prompts.get("longRentPrompt"));
        list.put("resultList", all.subList(Math.min(all.size(), page * PAGE_SIZE), Math.min(all.size(), (page + 1) * PAGE_SIZE)));
        return list;
    }

    private static String statusText(int status) {
        switch (status) {
            case 0: return "待提交";
            case 8: return "待支付";
            case 11: return "待取车";
            case 2: return "用车中";
            case 4: return "已还车";
            default: return "已取消";
        }
    }

    // ---- payment from the wallet balance ----

    /** type "C": the pending renewal; otherwise what is left to pay of the order. */
    private List<Map<String, Object>> dueItems(State.LongOrder order, String type) throws BackendServer.ApiError {
        if ("C".equals(type) && order.continuedEnd != null) {
            return renewalCosts(order);
        }
        if (order.status != 8) {
            throw new BackendServer.ApiError(400, "订单无需支付");
        }
        return basicCosts(order);
    }

    private Object payDetail(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        List<Map<String, Object>> items = dueItems(order, Endpoints.text(request, "type"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("itemList", items);
        detail.put("totalMoney", total(items));
        detail.put("userMoney", wallets.wallet(user.userId).balance);
        detail.put("discountNum", 0);
        return detail;
    }

    private Object payFromBalance(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        String type = Endpoints.text(request, "type");
        double due = total(dueItems(order, type));
        State.WalletAccount wallet = wallets.wallet(user.userId);
        if (wallet.balance < due) {
            throw new BackendServer.ApiError(LOW_BALANCE, "余额不足,请充值");
        }
        wallet.balance -= due;
        order.paid += due;
        if ("C".equals(type) && order.continuedEnd != null) {
            order.endTime = order.continuedEnd;
            order.continuedEnd = null;
            order.continuedMoney += due;
            order.continued = "D";
        } else {
            order.status = 11;
            bill(order).paid = true;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", order.status);
        return result;
    }

    private Object saveReturnAddress(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        if (order.status == 4 || order.status == 5) {
            throw new BackendServer.ApiError(400, "订单已结束");
        }
        order.returnAddress = Endpoints.text(request, "address");
        order.isComeTakeCar = 1;
        return null;
    }

    // ---- the car in use, renewal ----

    private Object carInfo(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = openOrder(user);
        if (order == null || (order.status != 11 && order.status != 2)) {
            throw new BackendServer.ApiError(404, "暂无用车订单");
        }
        State.LongRentCar car = car(order.vehicleId);
        State.LongRentCarType type = carType(order.typeId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("sn", car.sn);
        info.put("code", car.snPassword);
        info.put("vehId", car.vehicleId);
        info.put("vehNo", car.vehicleNo);
        info.put("vehBrandName", type.vehicleType);
        info.put("picUrl", type.vehicleUrl);
        info.put("branchName", order.isSendCar == 1 ? "送车上门" : branch(order.branchId).branchName);
        info.put("address", order.isSendCar == 1 ? order.sendCarAddress : branch(order.branchId).branchAddress);
        double[] me = Endpoints.parseCenter(Endpoints.text(request, "longitude") + "," + Endpoints.text(request, "latitude"));
        info.put("distance", me == null ? "" : distanceText(Endpoints.distanceMetres(me[1], me[0], car.lat, car.lng)));
        info.put("isVehicleSend", 1);
        info.put("vehicleCondition", "电量" + car.electricity + "%");
        info.put("vehLatitude", String.valueOf(car.lat));
        info.put("vehLongitude", String.valueOf(car.lng));
        // renewal: only while the car is in use, one at a time, up to 90 days past the end
        info.put("isContinued", order.status != 2 ? 2 : order.continuedEnd != null ? 1 : 0);
        info.put("startTimeContinued", order.endTime);
        info.put("endTimeContinued", time(order.endTime).plusDays(90).format(TIME));
        return info;
    }

    private List<Map<String, Object>> renewalCosts(State.LongOrder order) {
        State.LongRentCarType type = carType(order.typeId);
        List<Map<String, Object>> costs = new ArrayList<>();
        long days = days(order.endTime, order.continuedEnd);
        costs.add(item("续租租金(" + days + "天)", days * type.dayRent, "每天" + money(type.dayRent) + "元"));
        return costs;
    }

    private Object renew(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        String end = time(Endpoints.text(request, "endTime")).format(TIME);
        if (order.status != 2) {
            throw new BackendServer.ApiError(400, "用车中的订单才能续租");
        }
        if (!time(end).isAfter(time(order.endTime)) || time(end).isAfter(time(order.endTime).plusDays(90))) {
            throw new BackendServer.ApiError(400, "请选择车辆到期后90天内的时间");
        }
        order.continuedEnd = end;
        return null;
    }

    private Object renewalDetail(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        State.LongRentCarType type = carType(order.typeId);
        List<Map<String, Object>> first = basicCosts(order);
        // the renewed order: the first term as booked, then what the renewals added
        long renewedDays = Math.round(order.continuedMoney / type.dayRent);
        String firstEnd = time(order.endTime).minusDays(renewedDays).format(TIME);
        first.set(0, item("租金(" + days(order.startTime, firstEnd) + "天)", days(order.startTime, firstEnd) * type.dayRent, ""));
        List<Map<String, Object>> continued = new ArrayList<>();
        continued.add(item("续租租金(" + renewedDays + "天)", order.continuedMoney, "续租至" + order.endTime));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("listMoneyLongOrder", first);
        detail.put("listMoneyContinued", continued);
        detail.put("basiCostTotal", total(first) + order.continuedMoney);
        detail.put("vehicleNo", car(order.vehicleId).vehicleNo);
        detail.put("vehicleType", type.vehicleType);
        detail.put("vehicleConfigure", type.vehicleConfigure);
        detail.put("vehicleUrl", type.vehicleUrl);
        detail.put("dayRentString", "日租金 <font color='#FF5A5A'>¥" + money(type.dayRent) + "</font>");
        detail.putAll(places(order, order.startTime, order.endTime));
        return detail;
    }

    // ---- the car's device ----

    private Object device(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        State.LongRentCar car = car(order.vehicleId);
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("deviceId", car.vehicleId);
        device.put("snId", car.sn);
        device.put("snPassword", car.snPassword);
        device.put("status", order.status);
        device.put("latitude", String.valueOf(car.lat));
        device.put("longitude", String.valueOf(car.lng));
        device.put("endTime", order.endTime);
        device.put("remainingDay", String.valueOf(Math.max(0, Duration.between(LocalDateTime.now(), time(order.endTime)).toDays())));
        device.put("isElectric", 1);
        device.put("electricity", String.valueOf(car.electricity));
        device.put("leftFrontDoor", car.doorOpen);
        device.put("vehNo", car.vehicleNo);
        device.put("deviceType", "");
        return device;
    }

    /** The user's order driving the car of the given sn. */
    private State.LongOrder carOrder(State.User user, String sn) throws BackendServer.ApiError {
        for (State.LongOrder order : state.longOrders) {
            if (order.userId.equals(user.userId) && (order.status == 11 || order.status == 2)
                    && car(order.vehicleId).sn.equals(sn)) {
                return order;
            }
        }
        throw new BackendServer.ApiError(404, "车辆不在您的订单中");
    }

    /** A command to the car; a car out of network reach answers through its Bluetooth key only. */
    private Object command(JsonObject request) throws BackendServer.ApiError {
        State.User user = state.user(Endpoints.text(request, "userId"));
        if (user == null) {
            throw new BackendServer.ApiError(Endpoints.LOGIN_EXPIRED, "登录已过期,请重新登陆");
        }
        State.LongOrder order = carOrder(user, Endpoints.text(request, "sn"));
        State.LongRentCar car = car(order.vehicleId);
        if (!car.snPassword.equals(Endpoints.text(request, "code"))) {
            throw new BackendServer.ApiError(400, "设备密码错误");
        }
        boolean bluetooth = "1".equals(Endpoints.text(request, "isBluetooth"));
        if (car.offline == 1 && !bluetooth) {
            throw new BackendServer.ApiError(USE_BLUETOOTH, "车辆网络信号弱,请使用蓝牙控制");
        }
        switch (Endpoints.text(request, "command")) {
            case "OPEN_DOOR":
                car.doorOpen = 1;
                order.status = 2;
                break;
            case "LOCK_DOOR":
            case "RETURN_CAR":
            case "RETURN_CAR_NEW":
                car.doorOpen = 0;
                break;
            case "SEARCH_CAR":
                car.horns++;
                break;
            default:
                throw new BackendServer.ApiError(400, "不支持的指令");
        }
        car.lastCommand = Endpoints.text(request, "command");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", "1");
        return result;
    }

    private Object chargeState(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongRentCar car = car(carOrder(user, Endpoints.text(request, "sn")).vehicleId);
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("state", car.charging);
        state.put("remind", car.charging == 0 ? "" : "车辆正在充电,请先拔下充电枪");
        return state;
    }

    /** The user takes the car off the charger on first use. */
    private Object firstUse(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongRentCar car = car(carOrder(user, Endpoints.text(request, "sn")).vehicleId);
        car.charging = 0;
        return null;
    }

    private Object bluetoothKey(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongRentCar car = car(carOrder(user, Endpoints.text(request, "sn")).vehicleId);
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("password", car.blePassword);
        key.put("idc", car.idc);
        return key;
    }

    // ---- returning the car ----

    private Object returnDetection(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        State.LongRentCarType type = carType(order.typeId);
        LocalDateTime end = time(order.endTime), now = LocalDateTime.now();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("date", order.endTime);
        result.put("time", end.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        result.put("aheadDeductPoint", 0.3);
        if (now.isAfter(end)) {
            result.put("status", 1);
            result.put("extraMoney", (int) (days(order.endTime, now.format(TIME)) * type.dayRent));
        } else if (now.plusDays(1).isBefore(end)) {
            result.put("status", 2);
            result.put("extraMoney", (int) (Duration.between(now, end).toDays() * type.dayRent));
        } else {
            result.put("status", 0);
            result.put("extraMoney", 0);
        }
        return result;
    }

    private Object inReturnArea(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        double lng = Double.parseDouble(Endpoints.text(request, "lng")), lat = Double.parseDouble(Endpoints.text(request, "lat"));
        boolean inside = false;
        for (State.Fence fence : state.longRentFences) {
            inside |= inFence(fence, lng, lat);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isHave", inside ? 1 : 0);
        // outside the fences only an order with door pick-up may be left, for the pick-up fee
        result.put("allowOutReturn", order.isComeTakeCar);
        result.put("addedPay", order.isComeTakeCar == 1 ? money(DOOR_FEE) : "0");
        result.put("payPrompt", "车辆不在还车区域内,需支付上门取车费" + money(DOOR_FEE) + "元");
        return result;
    }

    /** Ends the rental once the car has been locked by a return command. */
    private Object returnCar(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        State.LongRentCar car = car(order.vehicleId);
        if (order.status != 2 || car.doorOpen == 1 || !car.lastCommand.startsWith("RETURN_CAR")) {
            throw new BackendServer.ApiError(400, "请先锁车再还车");
        }
        order.status = 4;
        order.userRemark = Endpoints.text(request, "userRemark");
        order.returnTime = LocalDateTime.now().format(TIME);
        car.orderNo = null;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", order.status);
        return result;
    }

    /** One photo (type 1..4) of the car before use, as a file part, on the long order. */
    private Object uploadPhoto(JsonObject request) throws BackendServer.ApiError {
        return OrderEndpoints.recordPhoto(request, order(common.requireUser(request), request).photos);
    }

    private Object photosUploaded(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.LongOrder order = order(user, request);
        State.LongRentCar car = car(order.vehicleId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", order.photos.containsAll(Arrays.asList(1, 2, 3, 4)) ? 1 : 0);
        result.put("latitude", String.valueOf(car.lat));
        result.put("longitude", String.valueOf(car.lng));
        result.put("sn", car.sn);
        result.put("code", car.snPassword);
        return result;
    }
}
