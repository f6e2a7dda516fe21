/*
 * The backend stand-in's short-term rental endpoints (see BackendServer): the user's verification
 * status, cars near a point or at a branch, car details and prices, orders, branch search and
 * details, parking lots and return areas, each computed from State.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RentalEndpoints {

    /** errcode the app's JsonCallback treats as a refusal for too low a deposit or balance */
    static final int NO_DEPOSIT = 9001;
    /** Cars farther than this from the asked point are not "near", in metres. */
    static final double NEAR_RANGE = 10000;

    private final State state;
    private final Endpoints endpoints;

    RentalEndpoints(State state) {
        this.state = state;
        this.endpoints = new Endpoints(state);
    }

    void register(Map<String, BackendServer.Endpoint> map) {
        map.put("/api/user/message/getStatus.do", this::userStatus);
        map.put("/api/veh/order/getNearVehicleList.do", this::nearCars);
        map.put("/api/veh/order/getVehicleById.do", request -> branchCars(request, Endpoints.text(request, "publishVehId")));
        map.put("/api/veh/order/immediatelyUse.do", request -> branchCars(request, Endpoints.text(request, "pickBranchId")));
        map.put("/api/veh/order/getVehDetail.do", this::carDetail);
        map.put("/api/veh/order/getRentMoney.do", this::rentMoney);
        map.put("/api/day/month/order/getRentMoneyByDate.do", this::rentMoney);
        map.put("/api/day/month/order/getMonthRentMoneyByDate.do", this::rentMoney);
        map.put("/api/order/insertOrder.do", this::insertOrder);
        map.put("/api/company/getBranchList.do", this::searchBranches);
        map.put("/api/veh/order/getBranchById.do", this::branchDetail);
        map.put("/api/veh/order/getReturnBranchByPublishId.do", this::parkingLots);
        map.put("/api/veh/query/returnBranchArea.do", this::returnAreas);
        map.put("/api/veh/event/getVehicleType.do", this::offerCars);
        map.put("/api/rent/getRentCarList.do", this::carList);
        map.put("/api/veh/event/getTypeDetail.do", this::offerOrder);
    }

    /** 2 for a user who passed the review (is_verfied 2), 0 otherwise. */
    private Object userStatus(JsonObject request) throws BackendServer.ApiError {
        return endpoints.requireUser(request).verified == VerificationEndpoints.PASSED ? 2 : 0;
    }

    private State.RentalCar car(int vehId) {
        for (State.RentalCar car : state.rentalCars) {
            if (car.vehId == vehId) {
                return car;
            }
        }
        return null;
    }

    private State.Vehicle vehicleOf(State.RentalCar car) {
        for (State.Vehicle vehicle : state.vehicles) {
            if (vehicle.vehId == car.vehId) {
                return vehicle;
            }
        }
        return null;
    }

    private State.RentalCar published(String publishVehId) throws BackendServer.ApiError {
        for (State.RentalCar car : state.rentalCars) {
            if (String.valueOf(car.publishVehId).equals(publishVehId) || String.valueOf(car.vehId).equals(publishVehId)) {
                return car;
            }
        }
        throw new BackendServer.ApiError(404, "车辆不存在");
    }

    /** Free cars whose branch offers the rent type and passes the filter, as UseCar.DataBean rows. */
    private Map<String, Object> cars(String rentType, double[] from, java.util.function.Predicate<State.Branch> filter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.RentalCar car : state.rentalCars) {
            State.Vehicle vehicle = vehicleOf(car);
            State.Branch branch = vehicle == null ? null : state.branch(vehicle.branchId);
            if (branch == null || !"free".equals(vehicle.status) || !branch.rentTypes.contains(rentType) || !filter.test(branch)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("vehId", car.vehId);
            row.put("publishVehId", car.publishVehId);
            row.put("vehNo", vehicle.vehNo);
            row.put("pickupBranchId", branch.branchId);
            row.put("returnBranchId", branch.branchId);
            row.put("companyId", car.companyId);
            row.put("companyTypeId", car.companyTypeId);
            row.put("vehBrandName", car.brandName);
            row.put("vehSeriesName", car.seriesName);
            row.put("vehTypeName", car.typeName);
            row.put("gearBoxName", car.gearBox);
            row.put("seatNum", String.valueOf(car.seatNum));
            row.put("hourRent", car.hourRent);
            row.put("halfHourRent", car.hourRent / 2);
            row.put("twoHourRent", car.hourRent * 2);
            row.put("threeHourRent", car.hourRent * 3);
            row.put("fourHourRent", car.hourRent * 4);
            row.put("fiveHourRent", car.hourRent * 5);
            row.put("sixHourRent", car.hourRent * 6);
            row.put("hourMileageMoney", "0");
            row.put("dayMileageMoney", "0");
            row.put("dayRent", car.dayRent);
            row.put("monthRent", car.monthRent);
            row.put("insuranceMoney", String.valueOf(car.insurance));
            row.put("deductible", "0");
            row.put("picUrl", car.picUrl);
            row.put("latitude", String.valueOf(branch.lat));
            row.put("longitude", String.valueOf(branch.lng));
            row.put("address", branch.branchAddress);
            row.put("smallAddress", branch.branchName);
            row.put("distance", String.valueOf(from == null ? 0 : Math.round(Endpoints.distanceMetres(from[0], from[1], branch.lat, branch.lng))));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(row -> Long.parseLong((String) row.get("distance"))));
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", rows);
        return list;
    }

    private static double[] latLng(JsonObject request) {
        try {
            return new double[]{Double.parseDouble(Endpoints.text(request, "lat")), Double.parseDouble(Endpoints.text(request, "lng"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Cars within NEAR_RANGE of lat/lng, nearest first. */
    private Object nearCars(JsonObject request) throws BackendServer.ApiError {
        endpoints.requireUser(request);
        double[] from = latLng(request);
        return cars(Endpoints.text(request, "rentType"), from,
                branch -> from != null && Endpoints.distanceMetres(from[0], from[1], branch.lat, branch.lng) <= NEAR_RANGE);
    }

    /** Cars at the given branch, to be returned at the branch the request names (else at their own). */
    @SuppressWarnings("unchecked")
    private Object branchCars(JsonObject request, String branchId) throws BackendServer.ApiError {
        endpoints.requireUser(request);
        Map<String, Object> cars = cars(Endpoints.text(request, "rentType"), latLng(request), branch -> branch.branchId.equals(branchId));
        String returnBranchId = Endpoints.text(request, "returnBranchId");
        if (state.branch(returnBranchId) != null) {
            ((List<Map<String, Object>>) cars.get("data")).forEach(row -> row.put("returnBranchId", returnBranchId));
        }
        return cars;
    }

    private void requireDeposit(State.User user) throws BackendServer.ApiError {
        if (user.haveDeposit != 1) {
            throw new BackendServer.ApiError(NO_DEPOSIT, "您还未缴纳押金,请先充值押金后再用车");
        }
    }

    /** The car's details; a user without deposit is refused (9001). */
    private Object carDetail(JsonObject request) throws BackendServer.ApiError {
        requireDeposit(endpoints.requireUser(request));
        State.RentalCar car = published(Endpoints.text(request, "publishVehId"));
        State.Vehicle vehicle = vehicleOf(car);
        State.Branch branch = state.branch(vehicle.branchId);
        if (!"free".equals(vehicle.status)) {
            throw new BackendServer.ApiError(9002, "当前车辆已出租，请选择其他车辆");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("vehId", car.vehId);
        detail.put("publishVehId", car.publishVehId);
        detail.put("vehNo", vehicle.vehNo);
        detail.put("brandName", car.brandName);
        detail.put("seriesName", car.seriesName);
        detail.put("typeName", car.typeName);
        detail.put("gearBox", car.gearBox);
        detail.put("seatNum", car.seatNum);
        detail.put("pickUpBranchId", branch.branchId);
        detail.put("pickupBranchName", branch.branchName);
        detail.put("companyId", car.companyId);
        detail.put("companyTypeId", car.companyTypeId);
        detail.put("shopId", branch.branchId);
        detail.put("hourRentPrepay", car.hourRentPrepay);
        detail.put("insurance", String.valueOf(car.insurance));
        detail.put("serviceMoney", String.valueOf(car.serviceCharge));
        return detail;
    }

    /** Rent for the time asked: started hours (0/15), days (1) or months of 30 days (2). */
    private Object rentMoney(JsonObject request) throws BackendServer.ApiError {
        endpoints.requireUser(request);
        State.RentalCar car = published(Endpoints.text(request, "publishVehId"));
        String rentType = Endpoints.text(request, "rentType");
        long minutes = minutesBetween(Endpoints.text(request, "beginTime"), Endpoints.text(request, "endTime"));
        double rent;
        if ("1".equals(rentType)) {
            rent = Math.max(1, Math.ceil(minutes / (24 * 60.0))) * car.dayRent;
        } else if ("2".equals(rentType)) {
            rent = Math.max(1, Math.ceil(minutes / (30 * 24 * 60.0))) * car.monthRent;
        } else {
            rent = Math.max(1, Math.ceil(minutes / 60.0)) * car.hourRent;
        }
        Map<String, Object> money = new LinkedHashMap<>();
        money.put("rent", String.valueOf(rent));
        money.put("timeRentMoney", String.valueOf(rent));
        money.put("mileageMoney", "0");
        money.put("serviceCharge", String.valueOf(car.serviceCharge));
        money.put("insurance", String.valueOf(car.insurance));
        money.put("rentType", Integer.parseInt(rentType));
        return money;
    }

    static long minutesBetween(String begin, String end) throws BackendServer.ApiError {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return (format.parse(end).getTime() - format.parse(begin).getTime()) / 60000;
        } catch (ParseException e) {
            throw new BackendServer.ApiError(400, "时间格式错误");
        }
    }

    /** Books the car for the user (deposit needed, car free) and answers the new order number. */
    private Object insertOrder(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        requireDeposit(user);
        State.RentalCar car = Endpoints.text(request, "pvehicleId").isEmpty()
                ? ofType(Endpoints.text(request, "companyTypeId")) : published(Endpoints.text(request, "pvehicleId"));
        State.Vehicle vehicle = vehicleOf(car);
        if (!"free".equals(vehicle.status)) {
            throw new BackendServer.ApiError(9002, "当前车辆已出租，请选择其他车辆");
        }
        vehicle.status = "rented";
        State.Order order = new State.Order();
        order.orderNo = String.format("R%06d", state.orders.size() + 1);
        order.userId = user.userId;
        order.vehId = car.vehId;
        order.orderType = Integer.parseInt(Endpoints.text(request, "orderType"));
        order.pickupBranch = Endpoints.text(request, "pickupBranch");
        order.returnBranch = Endpoints.text(request, "returnBranch");
        order.createTime = OrderEndpoints.now();
        order.useBeginTime = Endpoints.text(request, "useBeginTime");
        order.useEndTime = Endpoints.text(request, "useEndTime");
        order.prepay = Double.parseDouble(Endpoints.text(request, "prepay"));
        order.hourPrice = car.hourRent;
        order.status = car.hourRentPrepay != 0 ? 0 : 1;
        state.orders.add(order);
        if (order.status == 0) {
            // the prepay is a wallet bill (castType 1): paying it pays the order
            State.Bill bill = new State.Bill();
            bill.orderNo = bill.orderId = order.orderNo;
            bill.userId = user.userId;
            bill.castType = 1;
            State.BillItem item = new State.BillItem();
            item.name = "预付租金";
            item.money = String.valueOf(order.prepay);
            bill.items.add(item);
            state.walletBills.add(bill);
        }
        return order.orderNo;
    }

    private List<State.Branch> allBranches() {
        List<State.Branch> all = new ArrayList<>(state.branches);
        all.addAll(state.shops);
        return all;
    }

    /** Branches of the city (all cities when none) whose name or address holds the key word, nearest first. */
    private Object searchBranches(JsonObject request) {
        String keyWord = Endpoints.text(request, "branchKeyWord");
        String cityId = Endpoints.text(request, "branchCityId");
        String exclude = "2".equals(Endpoints.text(request, "branchType")) ? "" : Endpoints.text(request, "vehBranchId");
        // without a city, the branches of the car's own branch's city (changing the return branch)
        State.Branch home = cityId.isEmpty() ? state.branch(Endpoints.text(request, "vehBranchId")) : null;
        double[] from = Endpoints.parseCenter(Endpoints.text(request, "branchLng") + "," + Endpoints.text(request, "branchLat"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Branch branch : state.branches) {
            if ((!cityId.isEmpty() && !cityId.equals(String.valueOf(branch.areaId))) || branch.branchId.equals(exclude)
                    || (home != null && branch.areaId != home.areaId)
                    || (!keyWord.isEmpty() && !branch.branchName.contains(keyWord) && !branch.branchAddress.contains(keyWord))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("vehBranchId", branch.branchId);
            row.put("branchId", branch.branchId);
            row.put("branchName", branch.branchName);
            row.put("branchAddress", branch.branchAddress);
            row.put("branchLat", String.valueOf(branch.lat));
            row.put("branchLng", String.valueOf(branch.lng));
            row.put("dis", String.valueOf(from == null ? 0 : Math.round(Endpoints.distanceMetres(from[1], from[0], branch.lat, branch.lng))));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(row -> Long.parseLong((String) row.get("dis"))));
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", rows);
        return list;
    }

    private Object branchDetail(JsonObject request) throws BackendServer.ApiError {
        String branchId = Endpoints.text(request, "pickBranchId");
        for (State.Branch branch : allBranches()) {
            if (branch.branchId.equals(branchId)) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("branchId", branch.branchId);
                detail.put("branchName", branch.branchName);
                detail.put("branchAddress", branch.branchAddress);
                detail.put("branchLat", String.valueOf(branch.lat));
                detail.put("branchLng", String.valueOf(branch.lng));
                detail.put("branchDesc", branch.branchName + "，营业时间 08:00-22:00");
                detail.put("imageUrl", state.baseUrl + "files/" + branchPhoto());
                return detail;
            }
        }
        throw new BackendServer.ApiError(404, "网点不存在");
    }

    /** The branch photo: a plain placeholder picture, kept in state.files (served under files/). */
    private String branchPhoto() {
        if (!state.files.containsKey("branch.png")) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(160, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int[] grey = new int[160 * 100];
            java.util.Arrays.fill(grey, 0x9E9E9E); // one solid grey, seen on the viewer's white page
            picture.setRGB(0, 0, 160, 100, grey, 0, 160);
            try {
                javax.imageio.ImageIO.write(picture, "png", png);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            state.files.put("branch.png", png.toByteArray());
        }
        return "branch.png";
    }

    /** The branches of the car's city where it may be parked and returned (those of its rent types). */
    private Object parkingLots(JsonObject request) throws BackendServer.ApiError {
        endpoints.requireUser(request);
        State.Branch home = state.branch(vehicleOf(published(Endpoints.text(request, "publishVehId"))).branchId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Branch branch : state.branches) {
            if (branch.areaId == home.areaId && branch.rentTypes.stream().anyMatch(home.rentTypes::contains)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("vehBranchId", branch.branchId);
                row.put("branchName", branch.branchName);
                row.put("branchAddress", branch.branchAddress);
                row.put("branchLat", String.valueOf(branch.lat));
                row.put("branchLng", String.valueOf(branch.lng));
                rows.add(row);
            }
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", rows);
        return list;
    }

    /** The return fences and branches of the city of the user's latest order (Beijing when none). */
    private Object returnAreas(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        int areaId = 3;
        for (State.Order order : state.orders) {
            State.Branch branch = state.branch(order.pickupBranch);
            if (order.userId.equals(user.userId) && branch != null) {
                areaId = branch.areaId;
            }
        }
        List<Map<String, Object>> fences = new ArrayList<>();
        for (State.Fence fence : state.fences) {
            if (fence.areaId == areaId) {
                Map<String, Object> loc = new LinkedHashMap<>();
                loc.put("area", fence.area);
                loc.put("areaType", fence.areaType);
                fences.add(loc);
            }
        }
        List<Map<String, Object>> branches = new ArrayList<>();
        for (State.Branch branch : state.branches) {
            if (branch.areaId == areaId) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("branchName", branch.branchName);
                row.put("address", branch.branchAddress);
                row.put("latitude", String.valueOf(branch.lat));
                row.put("longitude", String.valueOf(branch.lng));
                row.put("branchParkingNo", state.vehicles.stream().filter(car -> car.branchId.equals(branch.branchId) && "free".equals(car.status)).count());
                row.put("branchDesc", branch.branchName);
                branches.add(row);
            }
        }
        Map<String, Object> areas = new LinkedHashMap<>();
        areas.put("returnLocs", fences);
        areas.put("branchList", branches);
        return areas;
    }

    private State.RentalCar ofType(String companyTypeId) throws BackendServer.ApiError {
        for (State.RentalCar car : state.rentalCars) {
            if (String.valueOf(car.companyTypeId).equals(companyTypeId)) {
                return car;
            }
        }
        throw new BackendServer.ApiError(404, "车型不存在");
    }

    private State.RentalEvent event(String eventId) throws BackendServer.ApiError {
        for (State.RentalEvent event : state.rentalEvents) {
            if (String.valueOf(event.eventId).equals(eventId)) {
                return event;
            }
        }
        throw new BackendServer.ApiError(404, "活动不存在");
    }

    /** What the offer list and the offer's order tell of the car under the offer. */
    private static Map<String, Object> offer(State.RentalEvent event, State.RentalCar car, State.Branch branch) {
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("eventId", event.eventId);
        offer.put("name", event.name);
        offer.put("companyVehicleTypeId", car.companyTypeId);
        offer.put("companyId", car.companyId);
        offer.put("shopId", Integer.parseInt(branch.branchId));
        offer.put("shopName", branch.branchName);
        offer.put("brandName", car.brandName);
        offer.put("seriesName", car.seriesName);
        offer.put("vehicleTypeName", car.typeName);
        offer.put("price", offerPrice(event, car));
        return offer;
    }

    /** Price of the offer for the car: its hours at the discounted hourly rent. */
    private static String offerPrice(State.RentalEvent event, State.RentalCar car) {
        return String.valueOf(event.hours * car.hourRent * event.discount);
    }

    /** The hourly cars of the offer's city, nearest first, ten a page (from 1); status 1 when free. */
    private Object offerCars(JsonObject request) throws BackendServer.ApiError {
        endpoints.requireUser(request);
        State.RentalEvent event = event(Endpoints.text(request, "eventId"));
        double[] from = latLng(request);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.RentalCar car : state.rentalCars) {
            State.Vehicle vehicle = vehicleOf(car);
            State.Branch branch = state.branch(vehicle.branchId);
            if (branch == null || branch.areaId != event.areaId || !branch.rentTypes.contains("0")) {
                continue;
            }
            Map<String, Object> row = offer(event, car, branch);
            row.put("status", "free".equals(vehicle.status) ? 1 : 0);
            row.put("vehicleType", car.gearBox);
            row.put("dis", from == null ? 0 : (int) Endpoints.distanceMetres(from[0], from[1], branch.lat, branch.lng));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(row -> (Integer) row.get("dis")));
        int page = Math.max(1, Integer.parseInt(Endpoints.text(request, "page").isEmpty() ? "1" : Endpoints.text(request, "page")));
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10)));
        return list;
    }

    /** The order the offer makes for a car type: tonight's (or the next) time window and its price. */
    private Object offerOrder(JsonObject request) throws BackendServer.ApiError {
        requireDeposit(endpoints.requireUser(request));
        State.RentalEvent event = event(Endpoints.text(request, "eventId"));
        State.RentalCar car = ofType(Endpoints.text(request, "companyTypeId"));
        State.Branch branch = state.branch(vehicleOf(car).branchId);
        java.util.Calendar start = java.util.Calendar.getInstance();
        if (start.get(java.util.Calendar.HOUR_OF_DAY) >= event.startHour + event.hours - 24) {
            start.set(java.util.Calendar.HOUR_OF_DAY, event.startHour);
        } else {
            start.add(java.util.Calendar.DAY_OF_MONTH, -1);
            start.set(java.util.Calendar.HOUR_OF_DAY, event.startHour);
        }
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> order = offer(event, car, branch);
        order.put("startTime", format.format(start.getTime()));
        start.add(java.util.Calendar.HOUR_OF_DAY, event.hours);
        order.put("endTime", format.format(start.getTime()));
        order.put("gearBox", car.gearBox);
        order.put("insurance", String.valueOf(car.insurance));
        order.put("serviceCharge", String.valueOf(car.serviceCharge));
        order.put("depositStatus", 1);
        order.put("deposit", "0");
        return order;
    }

    /** Free cars of the city for the rent type, nearest to "center" first, ten a page (from 0). */
    @SuppressWarnings("unchecked")
    private Object carList(JsonObject request) {
        String rentType = Endpoints.text(request, "rentType");
        String city = Endpoints.text(request, "city");
        double[] center = Endpoints.parseCenter(Endpoints.text(request, "center"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> car : (List<Map<String, Object>>) cars(rentType, center == null ? null : new double[]{center[1], center[0]},
                branch -> city.isEmpty() || city.equals(String.valueOf(branch.areaId))).get("data")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("vehId", String.valueOf(car.get("vehId")));
            row.put("publishId", car.get("publishVehId"));
            row.put("carName", car.get("vehBrandName") + " " + car.get("vehSeriesName"));
            row.put("vehNo", car.get("vehNo"));
            row.put("branchId", car.get("pickupBranchId"));
            row.put("branchName", car.get("smallAddress"));
            row.put("branchAddress", car.get("address"));
            row.put("distance", car.get("distance"));
            row.put("price", String.valueOf(car.get("1".equals(rentType) ? "dayRent" : "2".equals(rentType) ? "monthRent" : "hourRent")));
            row.put("companyVehTypeId", String.valueOf(car.get("companyTypeId")));
            row.put("companyId", String.valueOf(car.get("companyId")));
            row.put("shopId", Integer.parseInt((String) car.get("pickupBranchId")));
            rows.add(row);
        }
        int page = Endpoints.text(request, "page").isEmpty() ? 0 : Integer.parseInt(Endpoints.text(request, "page"));
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", rows.subList(Math.min(rows.size(), page * 10), Math.min(rows.size(), (page + 1) * 10)));
        return list;
    }
}
