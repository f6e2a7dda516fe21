/*
 * The backend stand-in's wallet endpoints (part of the backend stand-in, see BackendServer):
 * balance, deposit and its waiver, refunds, balance payments of orders, debts and fines, coupons,
 * offers and invoices, each computed from State. Top-ups and payments by card go to WeChat Pay /
 * Alipay, a billing service: they are recorded here as charges that the card never pays.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Endpoints.text;

class WalletEndpoints {

    /** errcode of a refusal: too little balance, nothing to pay, a used code, a bad field... */
    static final int REFUSED = 2;
    private static final int PAGE_SIZE = 10;

    private final State state;
    private final Endpoints common;

    WalletEndpoints(State state) {
        this.state = state;
        this.common = new Endpoints(state);
    }

    void register(Map<String, BackendServer.Endpoint> map) {
        map.put("/api/account/getBalance.do", this::walletData);
        map.put("/api/account/firstRecharge.do", this::firstCharge);
        map.put("/api/account/getRechargeAmountNew.do", this::bond);
        map.put("/api/pay/newCharge.do", this::recharge);
        map.put("/api/order/pay/newPayOrder.do", this::cardPay);
        map.put("/api/order/pay/payOrder.do", this::cardPay);
        map.put("/api/order/payOrderDetail.do", this::payInfo);
        map.put("/api/account/payOrderToken.do", this::payToken);
        map.put("/api/account/payOrder.do", this::balancePay);
        map.put("/api/order/call/payMoney.do", this::cashPay);
        map.put("/api/user/message/getSignUser.do", request -> wallet(request).signUser ? "1" : "0");
        map.put("/api/account/detail.do", this::records);
        map.put("/api/account/getWithdrawalReasonList.do", request -> list(state.withdrawReasons));
        map.put("/api/account/apply.do", this::extractMargin);
        map.put("/api/refund/apply.do", this::refundBalance);
        map.put("/api/refund/getRefundResult.do", this::refunds);
        map.put("/api/refund/cancel.do", this::cancelRefund);
        map.put("/api/veh/event/getEventByUserId.do", this::coupons);
        map.put("/api/veh/event/getRedeemCode.do", this::redeem);
        map.put("/api/veh/event/getEvents.do", request -> offers(null));
        map.put("/api/veh/event/getRechargeEventsList.do", request -> offers("2"));
        map.put("/api/veh/event/clickPreference.do", this::claimOffer);
        map.put("/api/order/invoice/getDetail.do", this::invoice);
        map.put("/api/order/invoice/insert.do", this::askForInvoice);
        map.put("/api/upload/marginImage.do", this::marginImage);
    }

    private static BackendServer.ApiError refused(String message) {
        return new BackendServer.ApiError(REFUSED, message);
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    private static double number(JsonObject request, String key) {
        try {
            return Double.parseDouble(text(request, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A list answer: the app builds its list bean from {"data": [...]}. */
    private static List<?> list(List<?> items) {
        return new ArrayList<>(items);
    }

    private static <T> List<T> page(List<T> items, String page) {
        if (page.isEmpty()) {
            return items;
        }
        int from = Math.min(items.size(), (int) Double.parseDouble(page) * PAGE_SIZE);
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    /** The user's wallet, opened empty on first use. */
    State.WalletAccount wallet(String userId) {
        for (State.WalletAccount wallet : state.walletAccounts) {
            if (wallet.userId.equals(userId)) {
                return wallet;
            }
        }
        State.WalletAccount wallet = new State.WalletAccount();
        wallet.userId = userId;
        state.walletAccounts.add(wallet);
        return wallet;
    }

    private State.WalletAccount wallet(JsonObject request) throws BackendServer.ApiError {
        return wallet(common.requireUser(request).userId);
    }

    /** The deposit the user still owes: none once the waiver is granted or the deposit paid. */
    private static double owedDeposit(State.WalletAccount wallet) {
        return wallet.freeMarginStatus == 2 ? 0 : Math.max(0, wallet.bond - wallet.deposit);
    }

    private State.Refund pendingRefund(String userId, boolean ofDeposit) {
        for (State.Refund refund : state.walletRefunds) {
            if (refund.userId.equals(userId) && refund.ofDeposit == ofDeposit && "012".contains(refund.status)) {
                return refund;
            }
        }
        return null;
    }

    private Object walletData(JsonObject request) throws BackendServer.ApiError {
        State.WalletAccount wallet = wallet(request);
        boolean depositRefund = pendingRefund(wallet.userId, true) != null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalFee", money(wallet.balance));
        data.put("blockedFee", money(wallet.blocked));
        data.put("deposit", money(wallet.deposit));
        data.put("isCanPresent", wallet.deposit > 0 ? "1" : "0");
        data.put("status", depositRefund ? 1 : 0);
        // "0": no refund under way, the user may apply; otherwise the refund list opens
        data.put("refundStatus", depositRefund || pendingRefund(wallet.userId, false) != null ? "1" : "0");
        data.put("yueStatus", 0);
        data.put("freeMarginStatus", wallet.freeMarginStatus);
        data.put("isVisible", 1);
        return data;
    }

    private Object firstCharge(JsonObject request) throws BackendServer.ApiError {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("whetherFirst", wallet(request).recharged ? 1 : 0);
        data.put("firstMoney", state.firstRechargeMoney);
        return data;
    }

    private Object bond(JsonObject request) throws BackendServer.ApiError {
        State.WalletAccount wallet = wallet(request);
        Map<String, Object> data = new LinkedHashMap<>();
        // the deposit (0: none is needed); a tip stops the app from taking it again
        data.put("bond", wallet.freeMarginStatus == 2 ? 0 : wallet.bond);
        data.put("isVisible", 1);
        data.put("tip", wallet.deposit > 0 && owedDeposit(wallet) == 0 ? "您已缴纳押金" : "");
        return data;
    }

    /** A charge handed to card payment, answered with what the WeChat / Alipay SDKs are given. */
    private Object cardCharge(String userId, String chargeType, JsonObject request, String orderNo) {
        State.CardCharge charge = new State.CardCharge();
        charge.chargeNo = "CH" + (state.cardCharges.size() + 1) + System.currentTimeMillis();
        charge.userId = userId;
        charge.chargeType = chargeType;
        charge.payType = text(request, "payType");
        charge.price = text(request, "price");
        charge.eventId = text(request, "eventId");
        charge.orderNo = orderNo;
        state.cardCharges.add(charge);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("appid", "rental-app");
        resultMap.put("partnerid", "rental-merchant");
        resultMap.put("prepayid", charge.chargeNo);
        resultMap.put("package", "Sign=WXPay");
        resultMap.put("noncestr", nonce);
        resultMap.put("timestamp", timestamp);
        // The sign is a hex Java String hash of the charge number, nonce and timestamp, and
        // prepayid is this stub's own charge number. WeChat Pay's app payment instead takes a
        // prepay id issued by WeChat's unified order API, and a sign computed over the sorted
        // parameters with the merchant key (MD5 or HMAC-SHA256), so the real WeChat Pay would
        // reject these values.
        resultMap.put("sign", Integer.toHexString((charge.chargeNo + nonce + timestamp).hashCode()));
        // This order string has no sign or sign_type fields, unlike the order string that Alipay's
        // app payment expects, which must carry an RSA signature.
        resultMap.put("result", "out_trade_no=" + charge.chargeNo + "&total_amount=" + charge.price + "&nonce=" + nonce);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payType", charge.payType);
        data.put("resultMap", resultMap);
        return data;
    }

    /** RECHARGE: chargeType 1 tops up the balance, 2 pays the deposit; by card only. */
    private Object recharge(JsonObject request) throws BackendServer.ApiError {
        State.WalletAccount wallet = wallet(request);
        String chargeType = text(request, "chargeType");
        if ("2".equals(chargeType) ? owedDeposit(wallet) <= 0 : number(request, "price") <= 0) {
            throw refused("2".equals(chargeType) ? "无需缴纳押金" : "请输入充值金额");
        }
        return cardCharge(wallet.userId, chargeType, request, null);
    }

    /** ORDER_PAY / PAY_ORDER: an order, debt or fine paid by card. */
    private Object cardPay(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        return cardCharge(user.userId, "order", request, bill(user, request).orderNo);
    }

    /** The user's unpaid bill: a fine (castType 2) by its violation id, else an order by any of its numbers. */
    private State.Bill bill(State.User user, JsonObject request) throws BackendServer.ApiError {
        String orderNo = text(request, "orderNo");
        boolean fine = "2".equals(text(request, "castType"));
        for (State.Bill bill : fine ? fines(user) : state.walletBills) {
            String violationId = String.valueOf(bill.violationId);
            boolean match = fine ? violationId.equals(text(request, "violationId")) || violationId.equals(orderNo)
                    : orderNo.equals(bill.orderNo) || orderNo.equals(bill.payOrderNo) || orderNo.equals(bill.orderId);
            if (match && (bill.castType == 2) == fine && bill.userId.equals(user.userId) && !bill.paid) {
                return bill;
            }
        }
        throw refused("没有待支付的账单");
    }

    /** The bills of the user's fines, made from the violations still unhandled ("N"): a violation is its fine's one record. */
    private List<State.Bill> fines(State.User user) {
        List<State.Bill> fines = new ArrayList<>();
        for (State.Violation violation : state.violations) {
            if (violation.userId.equals(user.userId) && "N".equals(violation.status)) {
                State.Bill bill = new State.Bill();
                bill.orderNo = violation.orderNo;
                bill.violationId = violation.violationId;
                bill.userId = user.userId;
                bill.castType = 2;
                State.BillItem item = new State.BillItem();
                item.name = "违章罚款";
                item.money = violation.payment;
                bill.items.add(item);
                fines.add(bill);
            }
        }
        return fines;
    }

    private static double total(State.Bill bill) {
        double total = 0;
        for (State.BillItem item : bill.items) {
            total += Double.parseDouble(item.money);
        }
        return total;
    }

    private Object payInfo(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.Bill bill = bill(user, request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("itemList", bill.items);
        data.put("totalMoney", total(bill));
        data.put("userMoney", wallet(user.userId).balance);
        data.put("discountNum", usableCoupons(user.userId, total(bill)).size());
        return data;
    }

    private Object payToken(JsonObject request) throws BackendServer.ApiError {
        State.Bill bill = bill(common.requireUser(request), request);
        bill.payToken = UUID.randomUUID().toString();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNoToken", bill.payToken);
        return data;
    }

    /**
     * BALANCE_PAY: castType 4 pays the deposit still owed; the others pay a bill (with the car fee
     * added and the chosen coupon taken off). The stand-in charges what it computes. A bill whose
     * pay token was fetched must carry it (once).
     */
    private Object balancePay(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        State.WalletAccount wallet = wallet(user.userId);
        State.Bill bill = null;
        State.Coupon coupon = null;
        double amount;
        if ("4".equals(text(request, "castType"))) {
            amount = owedDeposit(wallet);
            if (amount <= 0) {
                throw refused("无需缴纳押金");
            }
        } else {
            bill = bill(user, request);
            if (bill.payToken != null && !bill.payToken.equals(text(request, "orderNoToken"))) {
                throw refused("支付已过期,请重新支付");
            }
            amount = total(bill) + number(request, "carFee");
            coupon = coupon(user.userId, text(request, "eventId"), amount);
            amount -= coupon == null ? 0 : discount(coupon, amount);
        }
        if (wallet.balance + 0.001 < amount) {
            throw refused("余额不足,请先充值");
        }
        wallet.balance -= amount;
        if (bill == null) {
            wallet.deposit += amount;
            user.haveDeposit = 1;
        } else {
            bill.paid = true;
            bill.payToken = null;
            for (State.Order order : state.orders) {
                if (order.orderNo.equals(bill.orderNo) && order.status == 0) {
                    order.status = 1; // an unpaid order is paid
                }
            }
            for (State.Violation violation : state.violations) {
                if (bill.castType == 2 && violation.violationId == bill.violationId) {
                    violation.status = "Y"; // the fine is handled
                }
            }
        }
        if (coupon != null) {
            coupon.used = true;
            user.coupons--;
        }
        addRecord(user.userId, bill == null ? "缴纳押金" : bill.castType == 2 ? "违章罚款" : "订单支付", amount, false);
        return new BackendServer.Answer("支付成功", null);
    }

    /** PAY_MONEY: a fee paid to the driver in cash (payType 1) or by signing (2). */
    private Object cashPay(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        request.addProperty("orderNo", text(request, "id"));
        State.Bill bill = bill(user, request);
        if ("2".equals(text(request, "payType")) && !wallet(user.userId).signUser) {
            throw refused("您不能签单支付");
        }
        bill.paid = true;
        addRecord(user.userId, "1".equals(text(request, "payType")) ? "现金支付" : "签单支付",
                total(bill) + number(request, "carFee"), false);
        return new BackendServer.Answer("支付成功", null);
    }

    private void addRecord(String userId, String title, double amount, boolean income) {
        State.WalletRecord record = new State.WalletRecord();
        record.payOrderNo = "P" + System.currentTimeMillis() + state.walletRecords.size();
        record.userId = userId;
        record.title = title;
        record.payTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        record.totalFee = amount;
        record.income = income;
        state.walletRecords.add(record);
    }

    /** WALLET_PAY_LIST: purseType 1 the whole history, 2 the payments that can be invoiced; newest first. */
    private Object records(JsonObject request) throws BackendServer.ApiError {
        String userId = common.requireUser(request).userId;
        boolean invoiceable = "2".equals(text(request, "purseType"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.WalletRecord record : state.walletRecords) {
            if (record.userId.equals(userId) && !(invoiceable && record.income)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("payOrderNo", record.payOrderNo);
                item.put("title", record.title);
                item.put("payTime", record.payTime);
                item.put("amount", record.income ? "p" : "m");
                item.put("totalFee", money(record.totalFee));
                item.put("invoiceStatus", record.invoiceStatus);
                found.add(0, item);
            }
        }
        return list(page(found, text(request, "page")));
    }

    private State.WithdrawReason reason(int id) {
        for (State.WithdrawReason reason : state.withdrawReasons) {
            if (reason.id == id) {
                return reason;
            }
        }
        return null;
    }

    private State.Refund addRefund(String userId, boolean ofDeposit, double amount, JsonObject request)
            throws BackendServer.ApiError {
        State.WithdrawReason reason = reason((int) number(request, "reasonId"));
        if ("1".equals(text(request, "flag")) && reason == null) {
            throw refused("请选择原因");
        }
        State.Refund refund = new State.Refund();
        refund.refundOrderNo = "R" + System.currentTimeMillis() + state.walletRefunds.size();
        refund.userId = userId;
        refund.ofDeposit = ofDeposit;
        refund.amount = amount;
        refund.status = "1";
        refund.reasonId = reason == null ? 0 : reason.id;
        refund.reason = text(request, "reason");
        refund.createTime = System.currentTimeMillis();
        state.walletRefunds.add(refund);
        return refund;
    }

    /** EXTRACT_MARGIN: asks for the whole deposit back (flag 0 from the wallet, 1 with a reason). */
    private Object extractMargin(JsonObject request) throws BackendServer.ApiError {
        State.WalletAccount wallet = wallet(request);
        if (wallet.deposit <= 0) {
            throw refused("没有可退还的押金");
        }
        if (pendingRefund(wallet.userId, true) != null) {
            throw refused("押金退还处理中");
        }
        addRefund(wallet.userId, true, wallet.deposit, request);
        return new BackendServer.Answer("押金退还申请已提交", null);
    }

    /** BACK_MONEY: asks for the whole balance back; it is blocked while the refund is under way. */
    private Object refundBalance(JsonObject request) throws BackendServer.ApiError {
        State.WalletAccount wallet = wallet(request);
        if (wallet.balance <= 0 || pendingRefund(wallet.userId, false) != null) {
            throw refused(wallet.balance <= 0 ? "没有可退的余额" : "退款处理中");
        }
        addRefund(wallet.userId, false, wallet.balance, request);
        wallet.blocked += wallet.balance;
        wallet.balance = 0;
        return new BackendServer.Answer("退款申请已提交", null);
    }

    private Object refunds(JsonObject request) throws BackendServer.ApiError {
        String userId = common.requireUser(request).userId;
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.Refund refund : state.walletRefunds) {
            if (refund.userId.equals(userId)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("refundOrderNo", refund.refundOrderNo);
                item.put("amount", money(refund.amount));
                item.put("status", refund.status);
                item.put("failReason", refund.failReason);
                item.put("cancelReason", refund.cancelReason);
                item.put("createTime", String.valueOf(refund.createTime));
                found.add(0, item);
            }
        }
        return list(page(found, text(request, "page")));
    }

    /** CANCEL_TUIKUAN: withdraws a refund still to hand out or in review; a balance refund is unblocked. */
    private Object cancelRefund(JsonObject request) throws BackendServer.ApiError {
        String userId = common.requireUser(request).userId;
        for (State.Refund refund : state.walletRefunds) {
            if (refund.userId.equals(userId) && refund.refundOrderNo.equals(text(request, "refundOrderNo"))) {
                if (!"01".contains(refund.status) || text(request, "cancelReason").isEmpty()) {
                    throw refused("01".contains(refund.status) ? "请填写撤销原因" : "该退款不能撤销");
                }
                refund.status = "5";
                refund.cancelReason = text(request, "cancelReason");
                if (!refund.ofDeposit) {
                    State.WalletAccount wallet = wallet(userId);
                    wallet.blocked -= refund.amount;
                    wallet.balance += refund.amount;
                }
                return new BackendServer.Answer("已撤销退款申请", null);
            }
        }
        throw refused("没有该退款申请");
    }

    private static boolean expired(String endTime) {
        return endTime != null && endTime.compareTo(LocalDate.now().toString()) < 0;
    }

    private List<State.Coupon> usableCoupons(String userId, double price) {
        List<State.Coupon> usable = new ArrayList<>();
        for (State.Coupon coupon : state.walletCoupons) {
            if (coupon.userId.equals(userId) && !coupon.used && !expired(coupon.endTime) && coupon.minPrice <= price) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    private State.Coupon coupon(String userId, String eventId, double price) throws BackendServer.ApiError {
        if (eventId.isEmpty() || "0".equals(eventId) || "null".equals(eventId)) {
            return null;
        }
        for (State.Coupon coupon : usableCoupons(userId, price)) {
            if (String.valueOf(coupon.eventId).equals(eventId)) {
                return coupon;
            }
        }
        throw refused("优惠券不可用");
    }

    /** What a coupon takes off a price: a cash amount, or the discount (couponPrice tenths paid) up to its cap. */
    static double discount(State.Coupon coupon, double price) {
        double off = coupon.couponType == 2 ? Math.round(price * (10 - coupon.couponPrice)) / 10.0 : coupon.couponPrice;
        if (coupon.couponType == 2 && coupon.couponBigPrice > 0) {
            off = Math.min(off, coupon.couponBigPrice);
        }
        return Math.min(off, price);
    }

    /** GET_DISCOUNT_COUPON: queryType 2 the used and expired coupons, 3 those good for the price, else the valid ones. */
    private Object coupons(JsonObject request) throws BackendServer.ApiError {
        String userId = common.requireUser(request).userId;
        String queryType = text(request, "queryType");
        List<State.Coupon> found = new ArrayList<>();
        for (State.Coupon coupon : state.walletCoupons) {
            boolean past = coupon.used || expired(coupon.endTime);
            if (coupon.userId.equals(userId) && past == "2".equals(queryType)
                    && !("3".equals(queryType) && coupon.minPrice > number(request, "price"))) {
                found.add(coupon);
            }
        }
        return list(page(found, text(request, "page")));
    }

    private void addCoupon(String userId, String eventDesc, int couponType, double couponPrice, double couponBigPrice) {
        State.Coupon coupon = new State.Coupon();
        for (State.Coupon other : state.walletCoupons) {
            coupon.eventId = Math.max(coupon.eventId, other.eventId);
        }
        coupon.eventId++;
        coupon.userId = userId;
        coupon.eventDesc = eventDesc;
        coupon.couponType = couponType;
        coupon.couponPrice = couponPrice;
        coupon.couponBigPrice = couponBigPrice;
        coupon.endTime = LocalDate.now().plusDays(30).toString();
        state.walletCoupons.add(coupon);
        state.user(userId).coupons++;
    }

    /** GET_REDEEMCODE (sent without a token): a code turns into a coupon once. */
    private Object redeem(JsonObject request) throws BackendServer.ApiError {
        State.User user = state.user(text(request, "userId"));
        for (State.RedeemCode code : state.walletRedeemCodes) {
            if (user != null && code.redeemedBy == null && code.code.equalsIgnoreCase(text(request, "redeemCode").trim())) {
                code.redeemedBy = user.userId;
                addCoupon(user.userId, code.eventDesc, code.couponType, code.couponPrice, code.couponBigPrice);
                return null;
            }
        }
        throw refused("兑换码无效或已被使用");
    }

    /** GET_EVENTS (all current offers, the wallet's and the rental ones) and GET_RECHARGE_EVENTS_LIST (type 2, top-ups with a bonus). */
    private Object offers(String type) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.Offer offer : state.walletOffers) {
            if (!expired(offer.endTime) && (type == null || type.equals(offer.type))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", offer.id);
                item.put("type", offer.type);
                item.put("eventTitle", offer.eventTitle);
                item.put("eventDesc", offer.eventDesc);
                item.put("couponPrice", offer.couponPrice == 0 ? null : money(offer.couponPrice));
                item.put("eventRealpay", offer.eventRealpay);
                item.put("eventVirtualGet", offer.eventVirtualGet);
                item.put("endTime", offer.endTime);
                found.add(item);
            }
        }
        for (State.RentalEvent event : type == null ? state.rentalEvents : new ArrayList<State.RentalEvent>()) {
            // the rental offers (types 5/6/7), which open their cars in PrivilegeRentActivity
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", event.eventId);
            item.put("type", event.type);
            item.put("eventTitle", event.name);
            item.put("eventDesc", String.format("%d点起%d小时%.1f折", event.startHour, event.hours, event.discount * 10));
            found.add(item);
        }
        return found;
    }

    /** GET_DISCOUNT_COUPOM: claims the coupon of an offer, once a user. */
    private Object claimOffer(JsonObject request) throws BackendServer.ApiError {
        State.User user = common.requireUser(request);
        for (State.Offer offer : state.walletOffers) {
            if ("1".equals(offer.type) && String.valueOf(offer.id).equals(text(request, "eventId")) && !expired(offer.endTime)) {
                if (offer.claimedBy.contains(user.userId)) {
                    throw refused("您已领取过该优惠券");
                }
                offer.claimedBy.add(user.userId);
                addCoupon(user.userId, offer.eventDesc, offer.couponType, offer.couponPrice, offer.couponBigPrice);
                return new BackendServer.Answer("领取成功", null);
            }
        }
        throw refused("活动已结束");
    }

    private State.Invoice findInvoice(String userId, String orderNo) {
        for (State.Invoice invoice : state.walletInvoices) {
            if (invoice.userId.equals(userId) && invoice.orderNo.equals(orderNo)) {
                return invoice;
            }
        }
        return null;
    }

    private Object invoice(JsonObject request) throws BackendServer.ApiError {
        State.Invoice invoice = findInvoice(common.requireUser(request).userId, text(request, "orderNo"));
        if (invoice == null) {
            throw refused("暂无发票信息");
        }
        return invoice;
    }

    /** ASK_FOR_INVOICE: applies for (or changes, until it is sent) the invoice of a payment. */
    private Object askForInvoice(JsonObject request) throws BackendServer.ApiError {
        String userId = common.requireUser(request).userId;
        State.WalletRecord payment = null;
        for (State.WalletRecord record : state.walletRecords) {
            if (record.userId.equals(userId) && !record.income && record.payOrderNo.equals(text(request, "orderNo"))) {
                payment = record;
            }
        }
        if (payment == null) {
            throw refused("没有该笔支付");
        }
        for (String key : new String[]{"invoiceTitle", "receiptAddress", "receiver", "receiveMobile"}) {
            if (text(request, key).trim().isEmpty()) {
                throw refused("请完善发票信息");
            }
        }
        if (!text(request, "receiveMobile").matches("1\\d{10}")) {
            throw refused("手机号码格式不正确");
        }
        State.Invoice invoice = findInvoice(userId, payment.payOrderNo);
        if (invoice == null) {
            invoice = new State.Invoice();
            invoice.invoiceRequestId = state.walletInvoices.size() + 1;
            invoice.userId = userId;
            invoice.orderNo = payment.payOrderNo;
            invoice.status = "1";
            state.walletInvoices.add(invoice);
        } else if ("2".equals(invoice.status)) {
            throw refused("发票已寄出,不能修改");
        }
        invoice.invoiceTitle = text(request, "invoiceTitle");
        invoice.receiptAddress = text(request, "receiptAddress");
        invoice.receiver = text(request, "receiver");
        invoice.receiveMobile = text(request, "receiveMobile");
        invoice.isAddInvoice = "1".equals(text(request, "isAddInvoice")) ? 1 : 0;
        payment.invoiceStatus = 1;
        return new BackendServer.Answer("发票申请已提交", null);
    }

    /** MARGIN_IMAGE (multipart upload): the two photos of a deposit waiver application. */
    private Object marginImage(JsonObject request) throws BackendServer.ApiError {
        State.WalletAccount wallet = wallet(request);
        List<String> urls = new ArrayList<>();
        for (BackendServer.FilePart photo : BackendServer.files()) {
            if (photo.bytes.length > 0) {
                // the picture itself, served under files/
                String name = "margin_" + wallet.userId + "_" + (urls.size() + 1) + ".png";
                state.files.put(name, photo.bytes);
                urls.add(state.baseUrl + "files/" + name);
            }
        }
        if (urls.size() != 2) {
            throw refused("请上传两张证明照片");
        }
        wallet.freeMarginStatus = 1;
        wallet.freeMarginImg = urls.get(0);
        wallet.freeMarginOtherImg = urls.get(1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("free_margin_img_url", wallet.freeMarginImg);
        data.put("free_margin_other_img_url", wallet.freeMarginOtherImg);
        return new BackendServer.Answer("提交成功,请等待审核", data);
    }
}
