/*
 * The backend stand-in's endpoints for company users (see BackendServer): official-car orders
 * (orderType 16) with their manager's approval and extension, reception orders with approval,
 * dispatch of a fleet car and its position, each computed from State.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CompanyEndpoints {

    /** rows a list page holds (the app's lists complete a page at 10) */
    static final int PAGE_SIZE = 10;
    /** how long a dispatched fleet car takes to reach the pick-up point */
    static final long ARRIVAL_MILLIS = 10 * 60 * 1000;

    private final State state;
    private final Endpoints common;

    CompanyEndpoints(State state) {
        this.state = state;
        this.common = new Endpoints(state);
    }

    void register(Map<String, BackendServer.Endpoint> map) {
        map.put("/api/order/officle/getOfficeMessage.do", this::officeMessage);
        map.put("/api/order/officle/insertOrderOfficle.do", this::insertBusinessOrder);
        map.put("/api/order/officle/applyLongTime.do", this::businessDelay);
        map.put("/api/order/officle/getOrderOfficeList.do", this::businessOrderList);
        map.put("/api/officle/manager/getReadyOfficeList.do", this::readyAuditList);
        map.put("/api/officle/manager/updateOrderOfficle.do", this::handleBusinessAudit);
        map.put("/api/order/officle/insertPublicDriveOrder.do", this::applyReception);
        map.put("/api/order/officle/getPublicDriveOrderList.do", this::receptionOrderList);
        map.put("/api/order/officle/cancelPublicDriveOrder.do", this::cancelReception);
        map.put("/api/order/officle/getApprovalList.do", this::receptionAuditList);
        map.put("/api/order/officle/approvalOrderOfficle.do", this::receptionAudit);
        map.put("/api/order/officle/getPublicDriveOrderdetails.do", this::receptionDetails);
        // an official-car order opens in the order detail screen too (the other orders' details stay as registered)
        BackendServer.Endpoint orderDetails = map.get("/api/order/detail.do");
        map.put("/api/order/detail.do", request -> {
            for (State.OfficialOrder order : state.officialOrders) {
                if (!order.reception && order.orderNo.equals(Endpoints.text(request, "orderNo"))) {
                    Map<String, Object> detail = businessRow(ownOrder(common.requireUser(request), order.orderNo, false));
                    for (String money : new String[]{"prepay", "useMoney", "timeMoney", "mileageMoney", "needPay", "addedPay"}) {
                        detail.put(money, "0.00");
                    }
                    detail.put("violationList", new ArrayList<>());
                    return detail;
                }
            }
            if (orderDetails == null) {
                throw refuse("订单不存在");
            }
            return orderDetails.handle(request);
        });
        // the home screen's support info also tells whether the user has a reception order under way
        BackendServer.Endpoint support = map.get("/api/user/getSupport.do");
        map.put("/api/user/getSupport.do", request -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> info = (Map<String, Object>) support.handle(request);
            State.User user = common.optionalUser(request);
            info.put("isPublicDrive", user != null && hasReceptionUnderWay(user.userId) ? 1 : 0);
            return info;
        });
    }

    private boolean hasReceptionUnderWay(String userId) {
        for (State.OfficialOrder order : state.officialOrders) {
            if (order.reception && order.userId.equals(userId) && (order.status == 15 || order.status == 1 || order.status == 2)) {
                return true;
            }
        }
        return false;
    }

    private static BackendServer.ApiError refuse(String message) {
        return new BackendServer.ApiError(1, message);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static Date parseTime(String time) throws BackendServer.ApiError {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw refuse("时间格式不正确");
    }

    private static String required(JsonObject request, String key, String message) throws BackendServer.ApiError {
        String value = Endpoints.text(request, key).trim();
        if (value.isEmpty()) {
            throw refuse(message);
        }
        return value;
    }

    private static int number(JsonObject request, String key) {
        String value = Endpoints.text(request, key);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    /** The signed-in user's company; other users may not book company cars. */
    private State.Company requireStaff(State.User user) throws BackendServer.ApiError {
        State.Company company = state.companyOf(user.userId);
        if (company == null || user.userType == 0) {
            throw refuse("您不是企业用户");
        }
        return company;
    }

    /** The order, when the user manages its applicant's company. */
    private State.OfficialOrder managedOrder(State.User manager, int officialCarsId, boolean reception)
            throws BackendServer.ApiError {
        for (State.OfficialOrder order : state.officialOrders) {
            if (order.officialCarsId == officialCarsId && order.reception == reception) {
                State.Company company = state.companyOf(order.userId);
                if (company == null || !manager.userId.equals(company.managerId)) {
                    throw refuse("无审批权限");
                }
                return order;
            }
        }
        throw refuse("订单不存在");
    }

    private State.OfficialOrder ownOrder(State.User user, String orderNo, boolean reception) throws BackendServer.ApiError {
        for (State.OfficialOrder order : state.officialOrders) {
            if (order.orderNo.equals(orderNo) && order.reception == reception && order.userId.equals(user.userId)) {
                return order;
            }
        }
        throw refuse("订单不存在");
    }

    private State.OfficialOrder newOrder(State.User user, boolean reception) {
        State.OfficialOrder order = new State.OfficialOrder();
        order.officialCarsId = state.officialOrders.size() + 1;
        order.orderNo = (reception ? "JD" : "GW") + (20000 + order.officialCarsId);
        order.reception = reception;
        order.userId = user.userId;
        order.status = 15;
        order.createTime = now();
        state.officialOrders.add(order);
        return order;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page) {
        int from = Math.min(rows.size(), Math.max(0, page) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", rows);
        return result;
    }

    private State.OfficialCar officialCar(int vehId) {
        for (State.OfficialCar car : state.officialCars) {
            if (car.vehId == vehId) {
                return car;
            }
        }
        return null;
    }

    private String userName(String userId) {
        State.User user = state.user(userId);
        return user == null ? "" : user.nickName;
    }

    // ---- official cars -------------------------------------------------------------------

    private Object officeMessage(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        requireStaff(user);
        State.Vehicle vehicle = state.vehicle(number(request, "vehId"));
        if (vehicle == null) {
            throw refuse("车辆不存在");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("userName", user.nickName);
        message.put("vehNo", vehicle.vehNo);
        return message;
    }

    private Object insertBusinessOrder(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        requireStaff(user);
        String destination = required(request, "destination", "请填写目的地");
        String matters = required(request, "handleMatters", "请填写办理事项");
        String endTime = required(request, "estimatedTimeStr", "请选择结束时间");
        String beginTime = Endpoints.text(request, "useBeginTime");
        if (!parseTime(endTime).after(beginTime.isEmpty() ? new Date() : parseTime(beginTime))) {
            throw refuse("结束时间须晚于开始时间");
        }
        State.Vehicle vehicle = state.vehicle(number(request, "pvehicleId"));
        if (vehicle == null) {
            throw refuse("车辆不存在");
        }
        for (State.OfficialOrder order : state.officialOrders) {
            if (!order.reception && order.vehId == vehicle.vehId && (order.status == 15 || order.status == 2)) {
                throw refuse("该车辆已被申请");
            }
        }
        State.OfficialOrder order = newOrder(user, false);
        order.vehId = vehicle.vehId;
        order.companyId = number(request, "companyId");
        order.shopId = number(request, "shopId");
        order.companyTypeId = number(request, "companyTypeId");
        order.origin = Endpoints.text(request, "origin");
        order.destination = destination;
        order.handleMatters = matters;
        order.beginTime = beginTime.isEmpty() ? now() : beginTime;
        order.endTime = endTime;
        return order.orderNo;
    }

    private Object businessDelay(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.OfficialOrder order = ownOrder(user, Endpoints.text(request, "orderNo"), false);
        String endTime = required(request, "estimatedTimeStr", "请选择结束时间");
        String reason = required(request, "handleMatters", "请填写延时原因");
        if (order.status != 2) {
            throw refuse("只有用车中的订单可以延时");
        }
        if (!parseTime(endTime).after(parseTime(order.endTime))) {
            throw refuse("延时后的结束时间须晚于 " + order.endTime);
        }
        order.endTime = endTime;
        order.delayReason = reason;
        return null;
    }

    /** status "1": orders awaiting approval or in use; "2": refused, finished or cancelled ones. */
    private Object businessOrderList(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        boolean current = !"2".equals(Endpoints.text(request, "status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = state.officialOrders.size() - 1; i >= 0; i--) {
            State.OfficialOrder order = state.officialOrders.get(i);
            if (order.reception || !order.userId.equals(user.userId)
                    || current != (order.status == 15 || order.status == 2)) {
                continue;
            }
            rows.add(businessRow(order));
        }
        return list(page(rows, number(request, "page")));
    }

    /** An official-car order as the order list and the order detail screen read it. */
    private Map<String, Object> businessRow(State.OfficialOrder order) {
        State.Vehicle vehicle = state.vehicle(order.vehId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderNo", order.orderNo);
        row.put("orderType", 16);
        row.put("status", order.status);
        row.put("officeStatus", order.status);
        row.put("vehNo", vehicle == null ? "" : vehicle.vehNo);
        OrderEndpoints.putCarName(state, order.vehId, row);
        row.put("useBeginTime", order.beginTime);
        row.put("useEndTime", order.endTime);
        row.put("createTime", order.createTime);
        row.put("pickupBranchName", order.origin);
        row.put("returnBranchName", order.destination);
        row.put("pickupBranch", order.origin);
        row.put("returnBranch", order.destination);
        return row;
    }

    private Object readyAuditList(JsonObject request) throws BackendServer.ApiError {
        State.User manager = common.requireUser(request);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.OfficialOrder order : state.officialOrders) {
            State.Company company = state.companyOf(order.userId);
            if (order.reception || order.status != 15 || company == null || !manager.userId.equals(company.managerId)) {
                continue;
            }
            State.Vehicle vehicle = state.vehicle(order.vehId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("officialCarsId", String.valueOf(order.officialCarsId));
            row.put("origin", order.origin);
            row.put("destination", order.destination);
            row.put("userName", userName(order.userId));
            row.put("vehNo", vehicle == null ? "" : vehicle.vehNo);
            row.put("estimatedTime", order.endTime);
            row.put("handleMatters", order.handleMatters);
            rows.add(row);
        }
        return list(page(rows, number(request, "page")));
    }

    /** updateType "1" approves (the car is in use), "2" refuses with a reason. */
    private Object handleBusinessAudit(JsonObject request) throws BackendServer.ApiError {
        State.User manager = common.requireUser(request);
        State.OfficialOrder order = managedOrder(manager, number(request, "officialCarsId"), false);
        if (order.status != 15) {
            throw refuse("该订单已审批");
        }
        String updateType = Endpoints.text(request, "updateType");
        if ("1".equals(updateType)) {
            order.status = 2;
            State.Vehicle vehicle = state.vehicle(order.vehId);
            if (vehicle != null) {
                vehicle.status = "rented";
            }
        } else if ("2".equals(updateType)) {
            order.refuseReason = required(request, "approvalNotPassReason", "请填写拒绝原因");
            order.status = 16;
        } else {
            throw refuse("审批类型不正确");
        }
        return null;
    }

    // ---- reception -----------------------------------------------------------------------

    private Object applyReception(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        requireStaff(user);
        String origin = required(request, "origin", "请选择出发地");
        String destination = required(request, "destination", "请选择目的地");
        String time = required(request, "estimatedTimeStr", "请选择用车时间");
        String matters = required(request, "handleMatters", "请填写办理事项");
        int passengers = number(request, "numberBus");
        int days = number(request, "estimatedDays");
        if (passengers <= 0 || days <= 0) {
            throw refuse("乘车人数和预约天数须大于0");
        }
        parseTime(time);
        State.OfficialOrder order = newOrder(user, true);
        order.origin = origin;
        order.destination = destination;
        order.beginTime = time;
        order.handleMatters = matters;
        order.itineraryRoute = Endpoints.text(request, "itineraryRoute");
        order.numberBus = passengers;
        order.estimatedDays = days;
        order.lat = Double.parseDouble(Endpoints.text(request, "lat").isEmpty() ? "0" : Endpoints.text(request, "lat"));
        order.lng = Double.parseDouble(Endpoints.text(request, "lng").isEmpty() ? "0" : Endpoints.text(request, "lng"));
        return new BackendServer.Answer("申请已提交,请等待审批", null);
    }

    private static String statusName(int status) {
        switch (status) {
            case 15: return "待审批";
            case 16: return "已拒绝";
            case 1: return "已派车";
            case 2: return "用车中";
            case 7: return "已取消";
            default: return "已完成";
        }
    }

    /** A dispatched car reaches the pick-up point ARRIVAL_MILLIS after it was sent: the order is then in use. */
    private double[] carPosition(State.OfficialOrder order, State.OfficialCar car) {
        double done = Math.min(1, (System.currentTimeMillis() - order.dispatchedAt) / (double) ARRIVAL_MILLIS);
        if (done >= 1 && order.status == 1) {
            order.status = 2;
        }
        return new double[]{car.lat + (order.lat - car.lat) * done, car.lng + (order.lng - car.lng) * done};
    }

    private Map<String, Object> receptionRow(State.OfficialOrder order) {
        State.Company company = state.companyOf(order.userId);
        State.OfficialCar car = officialCar(order.vehId);
        Map<String, Object> row = new LinkedHashMap<>();
        if (car != null && (order.status == 1 || order.status == 2)) {
            double[] at = carPosition(order, car);
            row.put("latitude", String.valueOf(at[0]));
            row.put("longitude", String.valueOf(at[1]));
        }
        row.put("orderNo", order.orderNo);
        row.put("status", order.status);
        row.put("statusName", statusName(order.status));
        row.put("deptName", company == null ? "" : company.deptName);
        row.put("userName", userName(order.userId));
        row.put("useBeginTime", order.beginTime);
        row.put("origin", order.origin);
        row.put("destination", order.destination);
        row.put("numberBus", order.numberBus);
        row.put("itineraryRoute", order.itineraryRoute);
        row.put("estimatedDays", order.estimatedDays);
        row.put("isCancel", order.status == 15 || order.status == 1 ? 1 : 0);
        row.put("isVehNo", car == null ? 0 : 1);
        row.put("isSendCar", 0);
        if (car != null) {
            row.put("vehNo", car.vehNo);
            row.put("vehicleTypeNameNo", car.vehicleTypeName);
            row.put("driverName", car.driverName);
            row.put("mobile", car.driverMobile);
        }
        return row;
    }

    /** status "1": orders awaiting approval, dispatched or in use; "0": refused, finished or cancelled. */
    private Object receptionOrderList(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        boolean current = "1".equals(Endpoints.text(request, "status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = state.officialOrders.size() - 1; i >= 0; i--) {
            State.OfficialOrder order = state.officialOrders.get(i);
            if (order.reception && order.userId.equals(user.userId)) {
                Map<String, Object> row = receptionRow(order);
                if (current == (order.status == 15 || order.status == 1 || order.status == 2)) {
                    rows.add(row);
                }
            }
        }
        return list(page(rows, number(request, "page")));
    }

    private Object cancelReception(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.OfficialOrder order = ownOrder(user, Endpoints.text(request, "orderNo"), true);
        receptionRow(order);
        if (order.status != 15 && order.status != 1) {
            throw refuse("该订单不能取消");
        }
        order.status = 7;
        return new BackendServer.Answer("订单已取消", null);
    }

    private boolean carBusy(int vehId) {
        for (State.OfficialOrder order : state.officialOrders) {
            if (order.reception && order.vehId == vehId && (order.status == 1 || order.status == 2)) {
                return true;
            }
        }
        return false;
    }

    /** queryType 0: the manager's pending reception orders; 1: those already handled. Free fleet cars beside. */
    private Object receptionAuditList(JsonObject request) throws BackendServer.ApiError {
        State.User manager = common.requireUser(request);
        boolean pending = number(request, "queryType") == 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = state.officialOrders.size() - 1; i >= 0; i--) {
            State.OfficialOrder order = state.officialOrders.get(i);
            State.Company company = state.companyOf(order.userId);
            if (!order.reception || company == null || !manager.userId.equals(company.managerId)
                    || pending != (order.status == 15) || order.status == 7) {
                continue;
            }
            State.OfficialCar car = officialCar(order.vehId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("officialCarsId", order.officialCarsId);
            row.put("currentApprovalStatus", order.status == 15 ? 0 : order.status == 16 ? 2 : 1);
            row.put("approvalStatusName", order.status == 15 ? "待审批" : order.status == 16 ? "已拒绝" : "已同意");
            row.put("origin", order.origin);
            row.put("destination", order.destination);
            row.put("userName", userName(order.userId));
            row.put("submitUserid", Integer.parseInt(order.userId));
            row.put("numberBus", order.numberBus);
            row.put("estimatedTime", order.beginTime);
            row.put("handleMatters", order.handleMatters);
            row.put("itineraryRoute", order.itineraryRoute);
            row.put("estimatedDays", order.estimatedDays);
            row.put("isVehicle", order.status == 15 ? 1 : 0);
            row.put("isSendCar", 0);
            row.put("refuseReason", order.refuseReason);
            if (car != null) {
                row.put("cmsUserName", car.driverName);
                row.put("cmsUserMobile", car.driverMobile);
                row.put("vehicleNo", car.vehNo);
            }
            rows.add(row);
        }
        List<Map<String, Object>> cars = new ArrayList<>();
        for (State.OfficialCar car : state.officialCars) {
            if (!carBusy(car.vehId)) {
                Map<String, Object> free = new LinkedHashMap<>();
                free.put("vehId", car.vehId);
                free.put("vehName", car.vehNo + " " + car.vehicleTypeName);
                cars.add(free);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("officialOrderList", page(rows, number(request, "page")));
        result.put("officialVehicleExtList", cars);
        return result;
    }

    /** updateType 1 approves and sends the chosen fleet car (or the nearest free one), 2 refuses with a reason. */
    private Object receptionAudit(JsonObject request) throws BackendServer.ApiError {
        State.User manager = common.requireUser(request);
        State.OfficialOrder order = managedOrder(manager, number(request, "officialCarsId"), true);
        if (order.status != 15) {
            throw refuse("该订单已审批");
        }
        int updateType = number(request, "updateType");
        if (updateType == 2) {
            order.refuseReason = required(request, "approvalNotPassReason", "请填写拒绝原因");
            order.status = 16;
            return null;
        }
        if (updateType != 1) {
            throw refuse("审批类型不正确");
        }
        State.OfficialCar chosen = officialCar(number(request, "vehId"));
        if (chosen == null) {
            for (State.OfficialCar car : state.officialCars) {
                if (!carBusy(car.vehId) && (chosen == null || Endpoints.distanceMetres(car.lat, car.lng, order.lat, order.lng)
                        < Endpoints.distanceMetres(chosen.lat, chosen.lng, order.lat, order.lng))) {
                    chosen = car;
                }
            }
        }
        if (chosen == null || carBusy(chosen.vehId)) {
            throw refuse("没有可派的车辆");
        }
        order.vehId = chosen.vehId;
        order.status = 1;
        order.dispatchedAt = System.currentTimeMillis();
        return null;
    }

    private Object receptionDetails(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.OfficialOrder order = ownOrder(user, Endpoints.text(request, "orderNo"), true);
        if (officialCar(order.vehId) == null) {
            throw refuse("尚未派车");
        }
        return receptionRow(order);
    }
}
