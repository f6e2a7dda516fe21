/*
 * The backend stand-in's endpoints for car delivery (calling a car to an address, following the
 * order as a driver is dispatched, starting and pricing the trip) and for charging stations (their
 * piles and fee rules), each computed from State (see BackendServer).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DeliveryEndpoints {

    private final State state;
    private final Endpoints endpoints;

    DeliveryEndpoints(State state) {
        this.state = state;
        this.endpoints = new Endpoints(state);
    }

    void register(Map<String, BackendServer.Endpoint> map) {
        map.put("/api/server/charge/getChargeStationList.do", this::stationList);
        map.put("/api/server/charge/getChargeStationDetail.do", this::stationDetail);
        map.put("/api/server/charge/getChargePileList.do", request -> station(request).piles);
        map.put("/api/server/charge/getChargeFeeDetail.do", this::feeDetail);
        map.put("/api/order/call/getBrandList.do", this::brandList);
        map.put("/api/order/call/estimatedCost.do", this::estimatedCost);
        map.put("/api/order/call/car.do", this::callCar);
        map.put("/api/order/call/getStatus.do", this::orderStatus);
        // orderType "2" cancels a call order; other orders go to the cancelling registered before
        BackendServer.Endpoint otherCancel = map.get("/api/order/call/cancelCallCar.do");
        map.put("/api/order/call/cancelCallCar.do", request -> "2".equals(Endpoints.text(request, "orderType"))
                || otherCancel == null ? cancel(request) : otherCancel.handle(request));
        map.put("/api/order/call/start.do", this::startTrip);
        map.put("/api/order/call/calculation.do", this::calculation);
        map.put("/api/order/call/getCallDetail.do", this::callDetail);
        // the home screen's support info also carries the user's unfinished call order (for the unfinished-ride dialog)
        BackendServer.Endpoint support = map.get("/api/user/getSupport.do");
        map.put("/api/user/getSupport.do", request -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> info = (Map<String, Object>) support.handle(request);
            State.User user = endpoints.optionalUser(request);
            for (State.CallOrder order : state.callOrders) {
                if (user != null && order.userId.equals(user.userId) && order.status != 5 && order.status != 6) {
                    info.put("isCallOrder", 1);
                    info.put("callOrderId", order.orderId);
                    info.put("startAddress", order.currentAddress);
                    info.put("startLat", String.valueOf(order.startLat));
                    info.put("startLng", String.valueOf(order.startLng));
                    info.put("endAddress", order.destinationAddress);
                    info.put("endLat", String.valueOf(order.endLat));
                    info.put("endLng", String.valueOf(order.endLng));
                }
            }
            return info;
        });
    }

    /** Stations of the city (cityId; every city's when it is unknown, -1), nearest to lat/lng first. */
    private Object stationList(JsonObject request) {
        int cityId = request.get("cityId").getAsInt();
        double lat = parse(Endpoints.text(request, "lat")), lng = parse(Endpoints.text(request, "lng"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.ChargeStation station : state.chargeStations) {
            if (station.areaId == cityId || cityId == -1) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", station.id);
                item.put("name", station.name);
                item.put("latitude", String.valueOf(station.lat));
                item.put("longitude", String.valueOf(station.lng));
                item.put("distance", String.valueOf(Math.round(Endpoints.distanceMetres(lat, lng, station.lat, station.lng))));
                found.add(item);
            }
        }
        Collections.sort(found, Comparator.comparingLong(item -> Long.parseLong((String) item.get("distance"))));
        return found;
    }

    private static double parse(String number) {
        return number.isEmpty() ? 0 : Double.parseDouble(number);
    }

    /** A station with its pile counts by kind (1 fast, 2 slow) and state (0 free). */
    private Object stationDetail(JsonObject request) throws BackendServer.ApiError {
        int id = request.get("id").getAsInt();
        for (State.ChargeStation station : state.chargeStations) {
            if (station.id != id) {
                continue;
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", station.id);
            detail.put("stationcode", station.stationcode);
            detail.put("name", station.name);
            detail.put("province", station.province);
            detail.put("city", station.city);
            detail.put("county", station.county);
            detail.put("road", station.road);
            detail.put("latitude", String.valueOf(station.lat));
            detail.put("longitude", String.valueOf(station.lng));
            detail.put("open", station.open);
            detail.put("openTime", station.openTime);
            detail.put("parking", station.parking);
            detail.put("telphone", station.telphone);
            detail.put("chargeMoney", station.chargeMoney);
            detail.put("parkMoney", station.parkMoney);
            detail.put("seviceMoney", station.seviceMoney);
            int[] total = new int[3], free = new int[3];
            for (State.ChargePile pile : station.piles) {
                total[pile.eletype]++;
                free[pile.eletype] += pile.status == 0 ? 1 : 0;
            }
            detail.put("fastTotal", total[1]);
            detail.put("fastFreeNum", free[1]);
            detail.put("slowTotal", total[2]);
            detail.put("slowFreeNum", free[2]);
            detail.put("free", free[1] + free[2]);
            return detail;
        }
        throw new BackendServer.ApiError(404, "站点不存在");
    }

    private State.ChargeStation station(JsonObject request) throws BackendServer.ApiError {
        String code = Endpoints.text(request, "stationcode");
        for (State.ChargeStation station : state.chargeStations) {
            if (station.stationcode.equals(code)) {
                return station;
            }
        }
        throw new BackendServer.ApiError(404, "站点不存在");
    }

    private Object feeDetail(JsonObject request) throws BackendServer.ApiError {
        State.ChargeStation station = station(request);
        List<Map<String, Object>> fees = new ArrayList<>();
        for (State.ChargeFee fee : station.fees) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("feeName", fee.feeName);
            item.put("feeType", fee.feeType);
            item.put("eleType", fee.eleType);
            item.put("stationCode", station.stationcode);
            item.put("stationName", station.name);
            item.put("feeList", fee.feeList);
            fees.add(item);
        }
        return fees;
    }

    /** The car types called in the city (branchCityAreaId, -1 for any), the user's and the service's mobile. */
    private Object brandList(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        String areaId = Endpoints.text(request, "branchCityAreaId");
        List<Map<String, Object>> types = new ArrayList<>();
        for (State.CallCarType type : state.callCarTypes) {
            if ("-1".equals(areaId) || type.areaIds.contains(areaId.isEmpty() ? 0 : Integer.parseInt(areaId))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("brandName", type.brandName);
                item.put("companyVehicleTypeId", type.companyVehicleTypeId);
                types.add(item);
            }
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("typeName", types);
        message.put("mobile", user.mobile);
        message.put("customerMobile", state.customerMobile);
        return message;
    }

    private State.CallCarType carType(String id) throws BackendServer.ApiError {
        for (State.CallCarType type : state.callCarTypes) {
            if (String.valueOf(type.companyVehicleTypeId).equals(id)) {
                return type;
            }
        }
        throw new BackendServer.ApiError(404, "车型不存在");
    }

    /** Delivery fee plus distance and time fares from "lng,lat" to "lng,lat" at the drivers' speed. */
    private Object estimatedCost(JsonObject request) throws BackendServer.ApiError {
        endpoints.requireUser(request);
        State.CallCarType type = carType(Endpoints.text(request, "companyVehicleTypeId"));
        double[] from = Endpoints.parseCenter(Endpoints.text(request, "currentAddress"));
        double[] to = Endpoints.parseCenter(Endpoints.text(request, "destinationAddress"));
        if (from == null || to == null) {
            throw new BackendServer.ApiError(400, "地址坐标有误");
        }
        double metres = Endpoints.distanceMetres(from[1], from[0], to[1], to[0]);
        int minutes = (int) Math.ceil(metres / state.driverSpeed / 60);
        return round(type.deliveryFee + type.perKm * metres / 1000 + type.perMinute * minutes);
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** Places a call order (the request carries no token); answers its id. */
    private Object callCar(JsonObject request) throws BackendServer.ApiError {
        State.User user = state.user(Endpoints.text(request, "userId"));
        if (user == null) {
            throw new BackendServer.ApiError(Endpoints.LOGIN_EXPIRED, "登录已过期,请重新登陆");
        }
        String mobile = Endpoints.text(request, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.ApiError(400, "手机号格式不正确");
        }
        for (State.CallOrder order : state.callOrders) {
            if (order.userId.equals(user.userId) && order.status != 5 && order.status != 6) {
                throw new BackendServer.ApiError(400, "您有未完成的叫车订单");
            }
        }
        State.CallOrder order = new State.CallOrder();
        order.companyVehicleTypeId = carType(Endpoints.text(request, "companyVehicleTypeId")).companyVehicleTypeId;
        order.orderId = String.format("CC%06d", state.callOrders.size() + 1);
        order.userId = user.userId;
        order.mobile = mobile;
        order.currentAddress = Endpoints.text(request, "currentAddress");
        order.destinationAddress = Endpoints.text(request, "destinationAddress");
        order.departureTime = Endpoints.text(request, "departureTime");
        order.startLat = parse(Endpoints.text(request, "startLat"));
        order.startLng = parse(Endpoints.text(request, "startLng"));
        order.endLat = parse(Endpoints.text(request, "endLat"));
        order.endLng = parse(Endpoints.text(request, "endLng"));
        order.createdAt = System.currentTimeMillis();
        state.callOrders.add(order);
        return order.orderId;
    }

    /** The order by orderId (or orderNo: a call order's number is its id), moved on to now. */
    private State.CallOrder order(JsonObject request) throws BackendServer.ApiError {
        String id = Endpoints.text(request, "orderId");
        if (id.isEmpty()) {
            id = Endpoints.text(request, "orderNo");
        }
        for (State.CallOrder order : state.callOrders) {
            if (order.orderId.equals(id)) {
                advance(order, System.currentTimeMillis());
                return order;
            }
        }
        throw new BackendServer.ApiError(404, "订单不存在");
    }

    private State.CallOrder ownOrder(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        State.CallOrder order = order(request);
        if (!order.userId.equals(user.userId)) {
            throw new BackendServer.ApiError(404, "订单不存在");
        }
        return order;
    }

    /**
     * Settles a paid bill (trip paid: 5; cancel fee paid: 6) and dispatches a waiting order to the nearest free driver of its type once dispatchSeconds have
     * passed, and moves the driver in a straight line at driverSpeed: to the pickup while coming
     * (status 2), on to the destination in the trip (status 3).
     */
    private void advance(State.CallOrder order, long now) {
        if (order.status == 1 && now - order.createdAt >= state.dispatchSeconds * 1000L) {
            State.CallDriver nearest = null;
            for (State.CallDriver driver : state.callDrivers) {
                if (!driver.busy && driver.companyVehicleTypeId == order.companyVehicleTypeId && (nearest == null
                        || Endpoints.distanceMetres(driver.lat, driver.lng, order.startLat, order.startLng)
                        < Endpoints.distanceMetres(nearest.lat, nearest.lng, order.startLat, order.startLng))) {
                    nearest = driver;
                }
            }
            if (nearest != null) {
                nearest.busy = true;
                order.driver = nearest;
                order.acceptedAt = now;
                order.status = 2;
            }
        }
        if ((order.status == 4 || order.status == 7) && order.bill.paid) {
            order.status = order.status == 4 ? 5 : 6;
        }
        if (order.status == 2) {
            move(order, order.driver.lat, order.driver.lng, order.startLat, order.startLng, now - order.acceptedAt);
        } else if (order.status == 3) {
            move(order, order.startLat, order.startLng, order.endLat, order.endLng, now - order.tripStartedAt);
        }
    }

    private void move(State.CallOrder order, double fromLat, double fromLng, double toLat, double toLng, long millis) {
        double metres = Endpoints.distanceMetres(fromLat, fromLng, toLat, toLng);
        double part = metres == 0 ? 1 : Math.min(1, state.driverSpeed * millis / 1000 / metres);
        order.driverLat = fromLat + (toLat - fromLat) * part;
        order.driverLng = fromLng + (toLng - fromLng) * part;
    }

    private Object orderStatus(JsonObject request) throws BackendServer.ApiError {
        State.CallOrder order = order(request);
        long now = System.currentTimeMillis();
        State.CallCarType type = carType(String.valueOf(order.companyVehicleTypeId));
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("status", order.status);
        status.put("driverName", order.driver == null ? "" : order.driver.driverName);
        status.put("mobile", order.driver == null ? "" : order.driver.mobile);
        status.put("vehNo", order.driver == null ? "" : order.driver.vehNo);
        status.put("lat", String.valueOf(order.driverLat));
        status.put("lng", String.valueOf(order.driverLng));
        // once a driver is on his way, cancelling costs the type's cancel fee
        status.put("tishi", order.status == 2 ? "1" : "0");
        status.put("minute", order.status == 2 ? (int) ((now - order.acceptedAt) / 60000) : 0);
        status.put("money", order.status == 2 ? type.cancelFee : order.price);
        return status;
    }

    /** Cancels a waiting order for free, one whose driver is coming for the cancel fee (status 7). */
    private Object cancel(JsonObject request) throws BackendServer.ApiError {
        State.CallOrder order = ownOrder(request);
        if (order.status == 1) {
            order.status = 6;
        } else if (order.status == 2) {
            order.price = order.carFee = carType(String.valueOf(order.companyVehicleTypeId)).cancelFee;
            order.status = 7;
            release(order);
            bill(order, "取消费", order.carFee);
        } else {
            throw new BackendServer.ApiError(400, "订单当前状态不能取消");
        }
        return null;
    }

    /** The driver stays free where the car is now. */
    private void release(State.CallOrder order) {
        order.driver.busy = false;
        order.driver.lat = order.driverLat;
        order.driver.lng = order.driverLng;
    }

    private Object startTrip(JsonObject request) throws BackendServer.ApiError {
        State.CallOrder order = ownOrder(request);
        if (order.status != 2) {
            throw new BackendServer.ApiError(400, "订单当前状态不能开始行程");
        }
        order.status = 3;
        order.tripStartedAt = System.currentTimeMillis();
        order.driverLat = order.startLat;
        order.driverLng = order.startLng;
        return null;
    }

    /** Ends the trip at the destination and prices it (status 4); answers the amount to pay. */
    private Object calculation(JsonObject request) throws BackendServer.ApiError {
        State.CallOrder order = ownOrder(request);
        if (order.status == 3) {
            cost(order, System.currentTimeMillis());
            order.driverLat = order.endLat;
            order.driverLng = order.endLng;
            release(order);
            order.status = 4;
            bill(order, "用车费用", order.useMoney, "配送费", order.carFee);
        } else if (order.status != 4 && order.status != 7) {
            throw new BackendServer.ApiError(400, "订单当前状态不能结算");
        }
        return order.price;
    }

    /** The order's bill for the wallet's payments (balance, cash or signing): name and money pairs. */
    private void bill(State.CallOrder order, Object... items) {
        order.bill = new State.Bill();
        order.bill.orderNo = order.orderId;
        order.bill.orderId = order.orderId;
        order.bill.userId = order.userId;
        order.bill.castType = 5;
        for (int i = 0; i < items.length; i += 2) {
            State.BillItem item = new State.BillItem();
            item.name = (String) items[i];
            item.money = String.valueOf(items[i + 1]);
            order.bill.items.add(item);
        }
        state.walletBills.add(order.bill);
    }

    /** Trip fares: the distance to the destination and the minutes since the trip started. */
    private void cost(State.CallOrder order, long now) throws BackendServer.ApiError {
        State.CallCarType type = carType(String.valueOf(order.companyVehicleTypeId));
        order.mileage = round(Endpoints.distanceMetres(order.startLat, order.startLng, order.endLat, order.endLng) / 1000);
        order.minutes = (int) Math.max(1, Math.ceil((now - order.tripStartedAt) / 60000.0));
        order.useMoney = round(type.perKm * order.mileage + type.perMinute * order.minutes);
        order.carFee = type.deliveryFee;
        order.price = round(order.useMoney + order.carFee);
    }

    private Object callDetail(JsonObject request) throws BackendServer.ApiError {
        State.CallOrder order = ownOrder(request);
        if (order.status == 3) {
            cost(order, System.currentTimeMillis());
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("time", String.valueOf(order.minutes));
        detail.put("mileage", String.valueOf(order.mileage));
        detail.put("price", String.valueOf(order.price));
        detail.put("carFee", String.valueOf(order.carFee));
        detail.put("useMoney", String.valueOf(order.useMoney));
        return detail;
    }
}
