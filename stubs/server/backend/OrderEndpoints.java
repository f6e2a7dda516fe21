/*
 * The backend stand-in's order endpoints (see BackendServer): my orders, order details and
 * cancelling, the car's box (state, remote commands; no network means code 199 so the app goes
 * over Bluetooth), photos before use, returning the car, changing the return branch, fault reports
 * and the contract file. Each answer is computed from State.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderEndpoints {

    /** errcode that sends the app to Bluetooth: the car's box can't be reached */
    static final int NO_NETWORK = 199;
    /** how near the return branch a car counts as returned there */
    static final double RETURN_RADIUS_METRES = 500;
    static final int PAGE_SIZE = 10;
    /** order statuses shown under "renting": unpaid, paid, in use, dispatch, audit */
    static final List<Integer> RENTING = Arrays.asList(0, 1, 2, 4, 15);

    private final State state;
    private final Endpoints common;

    OrderEndpoints(State state) {
        this.state = state;
        this.common = new Endpoints(state);
    }

    void register(Map<String, BackendServer.Endpoint> map) {
        map.put("/api/order/list.do", this::orderList);
        map.put("/api/order/detail.do", this::orderDetail);
        map.put("/api/order/call/cancelCallCar.do", this::cancelOrder);
        map.put("/api/veh/device/getDevice.do", this::device);
        map.put("/api/command/sendCommand.do", this::sendCommand);
        map.put("/api/insurance/detectionUpload.do", this::photosTaken);
        map.put("/api/insurance/orderUpload.do", this::uploadPhoto);
        map.put("/api/command/isInReturnArea.do", this::returnArea);
        map.put("/api/order/vehicle/return.do", this::returnCar);
        map.put("/api/day/month/order/return.do", this::returnCar);
        map.put("/api/order/replaceBranch.do", this::changeReturnBranch);
        map.put("/api/veh/fault/getFaultList.do", this::faultTypes);
        map.put("/api/veh/fault/reportFault.do", this::reportFault);
        map.put("/api/order/contract/getContractMessage.do", this::contractLink);
        map.put("/api/order/contract/file.do", this::contractFile);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private State.Order order(String orderNo) throws BackendServer.ApiError {
        for (State.Order order : state.orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        throw new BackendServer.ApiError(404, "订单不存在");
    }

    /** The request's order, which must be the signed-in user's. */
    private State.Order ownOrder(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.Order order = order(Endpoints.text(request, "orderNo"));
        if (!order.userId.equals(user.userId)) {
            throw new BackendServer.ApiError(403, "不是您的订单");
        }
        return order;
    }

    private State.Device device(int vehId) {
        for (State.Device device : state.devices) {
            if (device.vehId == vehId) {
                return device;
            }
        }
        return null;
    }

    /**
     * The car's name as the order rows join it, vehicleBrand + vehicleSubType and vehicleTypeName +
     * vehicleType: a car of the rental by its brand, series, type and gearbox, else the brand and
     * model that its box reports.
     */
    static void putCarName(State state, int vehId, Map<String, Object> row) {
        String[] name = {"", "", "", ""};
        for (State.Device device : state.devices) {
            if (device.vehId == vehId) {
                name = new String[]{device.vehicleBrand, "", device.vehicleTypeName, ""};
            }
        }
        for (State.RentalCar car : state.rentalCars) {
            if (car.vehId == vehId) {
                name = new String[]{car.brandName, car.seriesName, car.typeName, car.gearBox};
            }
        }
        row.put("vehicleBrand", name[0]);
        row.put("vehicleSubType", name[1]);
        row.put("vehicleTypeName", name[2]);
        row.put("vehicleType", name[3]);
    }

    /** The fields of an order that the list and the detail screen read. */
    private Map<String, Object> describe(State.Order order) {
        Map<String, Object> item = new LinkedHashMap<>();
        State.Vehicle vehicle = state.vehicle(order.vehId);
        State.Branch pickup = state.branch(order.pickupBranch), back = state.branch(order.returnBranch);
        item.put("orderNo", order.orderNo);
        item.put("orderId", order.orderNo);
        item.put("orderType", order.orderType);
        item.put("status", order.status);
        item.put("vehNo", vehicle == null ? "" : vehicle.vehNo);
        putCarName(state, order.vehId, item);
        item.put("publishVehicleId", order.vehId);
        item.put("createTime", order.createTime);
        item.put("useBeginTime", order.useBeginTime);
        item.put("useEndTime", order.useEndTime);
        item.put("pickupBranch", order.pickupBranch);
        item.put("returnBranch", order.returnBranch);
        item.put("pickupBranchId", Integer.parseInt(order.pickupBranch));
        item.put("returnBranchId", Integer.parseInt(order.returnBranch));
        item.put("pickupBranchName", pickup == null ? "" : pickup.branchName);
        item.put("returnBranchName", back == null ? "" : back.branchName);
        item.put("pickBranchLat", pickup == null ? 0 : pickup.lat);
        item.put("pickBranchLng", pickup == null ? 0 : pickup.lng);
        item.put("returnBranchLat", back == null ? 0 : back.lat);
        item.put("returnBranchLng", back == null ? 0 : back.lng);
        item.put("isComeTakeCar", order.isComeTakeCar);
        item.put("price", money(order.useMoney > 0 ? order.useMoney : order.prepay));
        return item;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    /** status "1": renting orders, "2": finished ones; newest first, PAGE_SIZE a page from 0. */
    private Object orderList(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        boolean renting = "1".equals(Endpoints.text(request, "status"));
        int page = Integer.parseInt(Endpoints.text(request, "page"));
        List<State.Order> mine = new ArrayList<>();
        for (State.Order order : state.orders) {
            // queryType "1" (the commute tabs): commute orders (rentType 15) only
            if (order.userId.equals(user.userId) && RENTING.contains(order.status) == renting
                    && (!"1".equals(Endpoints.text(request, "queryType")) || order.orderType == 15)) {
                mine.add(order);
            }
        }
        mine.sort(Comparator.comparing((State.Order order) -> order.createTime).reversed());
        List<Object> rows = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < Math.min(mine.size(), (page + 1) * PAGE_SIZE); i++) {
            rows.add(describe(mine.get(i)));
        }
        return rows;
    }

    private Object orderDetail(JsonObject request) throws BackendServer.ApiError {
        State.Order order = ownOrder(request);
        Map<String, Object> detail = describe(order);
        double due = Math.max(0, order.useMoney - order.prepay);
        detail.put("prepay", money(order.prepay));
        detail.put("useMoney", money(order.useMoney));
        detail.put("timeMoney", money(order.useMoney));
        detail.put("needPay", money(Math.max(order.useMoney, order.prepay)));
        detail.put("addedPay", money(due));
        detail.put("payOrderNo", payOrderNo(order));
        detail.put("violationList", new ArrayList<>());
        return detail;
    }

    /** What the cashier pays the order by: its unpaid bill's pay order number (or order number), else "P" + the order number. */
    private String payOrderNo(State.Order order) {
        for (State.Bill bill : state.walletBills) {
            if (order.orderNo.equals(bill.orderNo) && !bill.paid) {
                return bill.payOrderNo != null ? bill.payOrderNo : bill.orderNo;
            }
        }
        return "P" + order.orderNo;
    }

    /** Cancels an order that has not started (the car is still locked at its branch). */
    private Object cancelOrder(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        String orderNo = Endpoints.text(request, "orderNo");
        State.Order order = order(orderNo.isEmpty() ? Endpoints.text(request, "orderId") : orderNo);
        if (!order.userId.equals(user.userId)) {
            throw new BackendServer.ApiError(403, "不是您的订单");
        }
        if (order.status != 0 && order.status != 1 && order.status != 15) {
            throw new BackendServer.ApiError(400, "用车中的订单不能取消");
        }
        order.status = 7;
        state.walletBills.removeIf(bill -> order.orderNo.equals(bill.orderNo) && !bill.paid);
        State.Vehicle vehicle = state.vehicle(order.vehId);
        if (vehicle != null) {
            vehicle.status = "free";
        }
        return null;
    }

    private Object device(JsonObject request) throws BackendServer.ApiError {
        State.Order order = ownOrder(request);
        State.Device device = device(order.vehId);
        State.Vehicle vehicle = state.vehicle(order.vehId);
        if (device == null) {
            throw new BackendServer.ApiError(404, "车辆没有设备");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("status", order.status);
        info.put("havaLanya", 1);
        info.put("macAddress", device.macAddress);
        info.put("pinCode", device.pinCode);
        info.put("securityCode", device.securityCode);
        info.put("snId", device.snId);
        info.put("snPassword", device.snPassword);
        info.put("latitude", String.valueOf(device.lat));
        info.put("longitude", String.valueOf(device.lng));
        info.put("mileage", device.mileage);
        info.put("isElectric", device.isElectric);
        info.put("electricity", device.electricity);
        info.put("leftFrontDoor", device.leftFrontDoor);
        info.put("startTime", order.useBeginTime);
        info.put("vehNo", vehicle == null ? "" : vehicle.vehNo);
        return info;
    }

    /**
     * A command for the car of an open order, named by its box (sn) and password (code). Without
     * network the box can't be told (199), unless the app did it over Bluetooth (isBluetooth 1)
     * and only reports it. Opening the doors starts the use of a paid order.
     */
    private Object sendCommand(JsonObject request) throws BackendServer.ApiError {
        State.Order order = order(Endpoints.text(request, "orderNo"));
        State.Device device = device(order.vehId);
        if (!order.userId.equals(Endpoints.text(request, "userId")) || device == null
                || !device.snId.equals(Endpoints.text(request, "sn"))
                || !device.snPassword.equals(Endpoints.text(request, "code"))) {
            throw new BackendServer.ApiError(403, "设备验证失败");
        }
        if (order.status != 1 && order.status != 2) {
            throw new BackendServer.ApiError(400, "订单不在用车中");
        }
        if (!device.online && !"1".equals(Endpoints.text(request, "isBluetooth"))) {
            throw new BackendServer.ApiError(NO_NETWORK, "车辆网络信号弱,请使用蓝牙控制");
        }
        switch (Endpoints.text(request, "command")) {
            case "OPEN_DOOR":
                device.leftFrontDoor = 1;
                if (order.status == 1) {
                    order.status = 2;
                    order.useBeginTime = now();
                }
                break;
            case "LOCK_DOOR":
            case "RETURN_CAR":
            case "RETURN_CAR_NEW":
                device.leftFrontDoor = 0;
                break;
            case "SEARCH_CAR":
                device.horns++;
                break;
            default:
                throw new BackendServer.ApiError(400, "未知指令");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", "1");
        return result;
    }

    /** result 1 when all four photos of the car are in, else 0; with the car's place and box. */
    private Object photosTaken(JsonObject request) throws BackendServer.ApiError {
        State.Order order = ownOrder(request);
        State.Device device = device(order.vehId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", order.photos.containsAll(Arrays.asList(1, 2, 3, 4)) ? 1 : 0);
        result.put("latitude", device == null ? "" : String.valueOf(device.lat));
        result.put("longitude", device == null ? "" : String.valueOf(device.lng));
        result.put("sn", device == null ? "" : device.snId);
        result.put("code", device == null ? "" : device.snPassword);
        return result;
    }

    /** One photo (type 1..4) of the car before use, as a file part. */
    private Object uploadPhoto(JsonObject request) throws BackendServer.ApiError {
        return recordPhoto(request, ownOrder(request).photos);
    }

    /** Records the photo of the request (type 1..4, a file part) among an order's photos; long orders too. */
    static Object recordPhoto(JsonObject request, List<Integer> photos) throws BackendServer.ApiError {
        int type = Integer.parseInt(Endpoints.text(request, "type"));
        if (type < 1 || type > 4 || request.get("uploadedFiles").getAsInt() == 0) {
            throw new BackendServer.ApiError(400, "照片上传失败");
        }
        if (!photos.contains(type)) {
            photos.add(type);
        }
        return new BackendServer.Answer("照片上传成功", null);
    }

    /** Whether the user (lat, lng) stands within RETURN_RADIUS_METRES of the return branch. */
    private Object returnArea(JsonObject request) throws BackendServer.ApiError {
        State.Order order = ownOrder(request);
        State.Branch back = state.branch(order.returnBranch);
        double lat = Double.parseDouble(Endpoints.text(request, "lat"));
        double lng = Double.parseDouble(Endpoints.text(request, "lng"));
        boolean inside = back != null && Endpoints.distanceMetres(lat, lng, back.lat, back.lng) <= RETURN_RADIUS_METRES;
        order.returnedAt = inside || order.allowOutReturn == 1 ? lat + "," + lng : null;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isHave", inside ? 1 : 0);
        result.put("allowOutReturn", order.allowOutReturn);
        result.put("addedPay", "0");
        result.put("payPrompt", "");
        return result;
    }

    /**
     * Ends the use where the last return check placed the car (its doors locked): the rent is
     * the started hours at hourPrice; status 6 when the prepay covers it, else 3 (debt).
     */
    private Object returnCar(JsonObject request) throws BackendServer.ApiError {
        State.Order order = ownOrder(request);
        State.Device device = device(order.vehId);
        if (order.status != 2 || order.returnedAt == null) {
            throw new BackendServer.ApiError(400, "请在还车区域内还车");
        }
        if (device != null && device.leftFrontDoor == 1) {
            throw new BackendServer.ApiError(400, "请先锁好车门");
        }
        order.useEndTime = now();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long minutes = (format.parse(order.useEndTime).getTime() - format.parse(order.useBeginTime).getTime()) / 60000;
            order.useMoney = Math.max(1, (minutes + 59) / 60) * order.hourPrice;
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        order.userRemark = Endpoints.text(request, "userRemark");
        order.status = order.useMoney > order.prepay ? 3 : 6;
        String[] place = order.returnedAt.split(",");
        if (device != null) {
            device.lat = Double.parseDouble(place[0]);
            device.lng = Double.parseDouble(place[1]);
        }
        State.Vehicle vehicle = state.vehicle(order.vehId);
        if (vehicle != null) {
            vehicle.status = "free";
            vehicle.branchId = order.returnBranch;
        }
        return order.status;
    }

    /**
     * Branches of the car's city where it may be returned (branchType "2") or picked up, nearest
     * to branchLat/branchLng first, filtered by branchKeyWord.
     */
    private Object changeReturnBranch(JsonObject request) throws BackendServer.ApiError {
        State.Order order = ownOrder(request);
        State.Branch branch = state.branch(Endpoints.text(request, "returnBranch"));
        if (branch == null || !RENTING.contains(order.status)) {
            throw new BackendServer.ApiError(400, "不能更换到该网点");
        }
        order.returnBranch = branch.branchId;
        return null;
    }

    private Object faultTypes(JsonObject request) throws BackendServer.ApiError {
        common.requireUser(request);
        return state.faultTypes;
    }

    /** A fault of a known car (vehNo) of a listed type, with the photos sent as file parts. */
    private Object reportFault(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.FaultReport report = new State.FaultReport();
        report.userId = user.userId;
        report.vehNo = Endpoints.text(request, "vehNo");
        report.faultTypeCode = Endpoints.text(request, "faultTypeCode");
        report.faultDesc = Endpoints.text(request, "faultDesc");
        report.photos = request.get("uploadedFiles").getAsInt();
        boolean knownCar = false, knownType = false;
        for (State.Vehicle vehicle : state.vehicles) {
            knownCar |= vehicle.vehNo.equals(report.vehNo);
        }
        for (State.FaultType type : state.faultTypes) {
            knownType |= type.description.equals(report.faultTypeCode);
        }
        if (!knownCar || !knownType) {
            throw new BackendServer.ApiError(400, knownCar ? "故障类型不存在" : "车牌号不存在");
        }
        state.faultReports.add(report);
        return new BackendServer.Answer("故障上报成功", null);
    }

    /** The link of the order's contract file on this server. */
    private Object contractLink(JsonObject request) throws BackendServer.ApiError {
        State.Order order = ownOrder(request);
        JsonObject file = new JsonObject();
        file.addProperty("orderNo", order.orderNo);
        try {
            return state.baseUrl + "api/order/contract/file.do?data=" + java.net.URLEncoder.encode(file.toString(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The contract as a one-page PDF listing the order. */
    private Object contractFile(JsonObject request) throws BackendServer.ApiError {
        Map<String, Object> order = describe(order(Endpoints.text(request, "orderNo")));
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL (Rental contract) Tj");
        for (String key : new String[]{"orderNo", "vehNo", "useBeginTime", "useEndTime", "price"}) {
            text.append(" T* (").append(key).append(": ").append(order.get(key)).append(") Tj");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
