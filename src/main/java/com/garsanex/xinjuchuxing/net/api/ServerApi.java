/*
 * Builds request URLs for the rental server and holds process-wide session values. Every builder
 * joins HOST with an Api constant's path, which the enum exposes through toString, and then adds a
 * query string. That query comes from a NetParams, from the fixed partner plus sign and data, from
 * an arbitrary map together with the stored TOKEN, or from String.format applied to the path. The
 * static user fields are plain mutable globals, so code that reads them, such as transMapToString
 * reading TOKEN, sees whatever value was last assigned and has to run after it is set.
 */
package com.garsanex.xinjuchuxing.net.api;

import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.dependencieslib.net.NetParams;

import java.util.Map;

public class ServerApi {
    // 服务器地址: 默认为正式地址, 可用系统属性 rental.host 指向别的服务器 (如本机的测试服务)
    public static String HOST = System.getProperty("rental.host", "http://api.rental-service.example/");

    /**
     * Each constant carries a server path beginning with a slash. The builders read it through
     * toString, so renaming a constant does not change the request, but editing its string does.
     */
    public enum Api {
        LONG_ORDER_PAY("/api/longorder/vehicle/longOrderCallPayOrderInformation.do"),//立即支付金额
        GET_LONG_RENT_DOT_LIST_URL("/api/longorder/vehicle/longOrderGetPickupBranchList.do"),// 获取可预约租车网点列表
        SAVE_CAR_INFO_URL("/api/longorder/vehicle/longOrderClickVehicle.do"),//点击车辆保存车辆信息
        GET_LONG_RENT_CAR_LIST_URL("/api/longorder/vehicle/longOrderGetVehicleTypeOrVehicleList.do"),//获取车辆可租列表
        UPLOAD_CAR_INFO_URL("/api/insurance/orderUpload.do"),//上传车辆照片
        CHECK_RETURN_CAR_AREA_URL("/api/veh/query/returnBranchArea.do"),//判断是否在还车时间段内
        FIRST_USE_CAR_URL("/api/command/saveChargingRecord.do"),//首次用车
        CHECK_CAR_CHARGE_STATE_URL("/api/command/detectionCharging.do"),//检查是否长租车充电状态
        GET_LONG_DEVICE_INFO_URL("/api/longorder/vehicle/getLongOrderDevice.do"),//获取车辆设备字段信息
        GET_ZXT_BLUETOOTH_DATA("/api/veh/blue/getBluetoothPassword.do"),//获取设备信息
        INSERT_LONG_ORDER_URL("/api/longorder/vehicle/submitOrder.do"),//提交长租订单
        GET_LONG_PAY_INFO_URL("/api/longorder/vehicle/getLongOrderPayDetail.do"),//获取支付页面详情
        LONG_BALANCE_PAY("/api/longorder/vehicle/longOrderPayOrder.do"),//订单完成支付
        UPDATE_RENEWAL_TIME_URL("/api/longorder/vehicle/longOrderDetermineDate.do"),//填写续租时间
        GET_RENEWAL_INFO_URL("/api/longorder/vehicle/longOrderGetOrderDetailContinued.do"),//跳转续租页
        LONG_RENT_BANNER_LIST_URL("/api/longorder/vehicle/longOrderGetBanner.do"),//获取长租网点banner列表
        LONG_RENT_STATUS_URL("/api/longorder/vehicle/longOrderSupport.do"),//获取服务城市和维保费用
        GET_LONG_RENT_FENCE_LIST_URL("/api/longorder/vehicle/longOrderGetElectricFenceList.do"),//获取经纬度组
        GET_LONG_RENT_EXIST_CAR_INFO_URL("/api/longorder/vehicle/orderControlCar.do"),//获取已有车辆订单
        GET_LONG_RENT_RESERVE_ORDER_URL("/api/longorder/vehicle/longOrderGetReserveInformation.do"),//获取预约租车费用
        RESERVE_LONG_RENT_URL("/api/longorder/vehicle/longOrderImmediatelyReserve.do"),//预约租车
        LONG_ORDER_GET_ORDER_DETAIL("/api/longorder/vehicle/longOrderGetOrderDetail.do"),//获取订单详情界面
        CANCEL_LONG_ORDER("/api/longorder/vehicle/cancelLongOrder.do"),//取消长租订单
        GET_LONG_ORDER_LIST("/api/longorder/vehicle/getLongOrderList.do"),//获取长租订单列表
        SAVE_LONG_RETURN_ADDRESS_URL("/api/longorder/vehicle/saveReturnAddress.do"),//确认还车地址
        CHECK_IS_UPLOAD_CAR_PHOTO_URL("/api/insurance/detectionUpload.do"),//是否上传过照片
        LONG_RENT_RETURNCAR_URL("/api/order/vehicle/longReturn.do"),//申请还车(包月)
        LONGRETURNDETECTION("/api/order/vehicle/longReturnDetection.do"),
        UPLOAD_USER_LOGO("/api/user/message/updateUserImage.do"),
        IS_IN_RETURN_AREA("/api/command/isInReturnArea.do"),//短租是否能还车
        LONG_IS_IN_RETURN_AREA("/api/command/isInReturnAreaLong.do"),//长租是否能还车
        GET_CHARGE_STATION_LIST("/api/server/charge/getChargeStationList.do"),//获取附近充电桩
        GET_CHARGE_STATION_DETAIL("/api/server/charge/getChargeStationDetail.do"),//获取附近充电桩的详情
        GET_CHARGE_FEE_DETAIL("/api/server/charge/getChargeFeeDetail.do"),//计算充电费用
        GET_CHARGE_PILE_LIST("/api/server/charge/getChargePileList.do"),//获取网点内的充电桩
        GET_USER_INFO("/api/user/message/getMessage.do"),
        GET_RECHARGE_EVENTS_LIST("/api/veh/event/getRechargeEventsList.do"),//获取充值赠送列表
        REGISTER_HUANXIN("/api/user/regHuanxin.do"),//用户注册环信
        GET_MALFlIST("/api/veh/fault/getFaultList.do"),//获取故障分类列表
        REPORT_MALF("/api/veh/fault/reportFault.do"),//故障上报

        CHECK_VERSION("/api/server/home/getNewVersion.do"),
        GET_HOMEPAGE_ADVERTISE_LIST("/api/server/home/getHomePageAdvertiseList.do"),
        LONG_GETRENTDETAIL("/api/rent/long/getRentDetail.do"),//更新长租定金和车辆押金
        LONG_USERCAR("/api/rent/long/userCar.do"),//开始用车
        GET_SHOPLIST("/api/rent/long/getShopList.do"),//门店列表
        GET_RENT_CARLIST("/api/rent/long/getRentCarList.do"),//获取长租可租列表
        GET_EVENTS("/api/veh/event/getEvents.do"),//获取优惠活动列表不包括充值赠送
        ESTIMATED_COST("/api/order/call/estimatedCost.do"),//预估费用
        GET_BRANDLIST("/api/order/call/getBrandList.do"),//平台品牌列表 配送车辆
        GET_SUPPORT("/api/user/getSupport.do"),//查询服务城市以及发车需要的保租费用
        CALCULATION("/api/order/call/calculation.do"),//获取配送金额
        USER_GET_STATUS("/api/user/message/getStatus.do"),//更新状态 配送
        CALL_START("/api/order/call/start.do"),//用户开始用车
        PAY_MONEY("/api/order/call/payMoney.do"),//用户支付
        GET_STATUS("/api/order/call/getStatus.do"),//跳转支付界面
        PAY_ORDER("/api/order/pay/payOrder.do"),//修改保证金给跳转支付
        INSERT_ORDER("/api/order/insertOrder.do"),//生成短租用车页
        GET_RENT_MONEY("/api/veh/order/getRentMoney.do"),//专车计费
        GET_RENT_MONEY_DAY("/api/day/month/order/getRentMoneyByDate.do"),//天内专车计费
        GET_RENT_MONEY_MONTH("/api/day/month/order/getMonthRentMoneyByDate.do"),//月内专车计费
        GET_SERVICE_MESSAGE("/api/veh/order/getServiceMessage.do"),//专车获取服务城市和发车需要的保证金
        GET_VEHDETAIL("/api/veh/order/getVehDetail.do"), //专车获取车辆型号信息（包括可用车辆，车辆照片）
        CANCEL_CALL_CAR("/api/order/call/cancelCallCar.do"), //取消配送
        IMMEDIATELY_USE("/api/veh/order/immediatelyUse.do"),//用户立即用车根据租车网点id生成订单
        GET_NEAEVEH_LIST("/api/veh/order/getNearVehicleList.do"),//获取附近的可用车辆
        COMPANY_GET_BRANCH_LIST("/api/company/getBranchList.do"), //企业用车获取可用网点列表
        GET_RENTCAR_LIST("/api/rent/getRentCarList.do"), //企业获取可用车辆列表
        GET_BRANCH_LIST("/api/rent/getBranchList.do"), //短租获取可用网点列表
        GET_CAR_OUT_AREA("/api/veh/order/getVehicleById.do"), //获取车辆状态（判断是否在服务区）
        ORDER_LIST("/api/order/list.do"),//我的订单列表
        GET_VEHICLETYPE_LIST("/api/dict/getVehicleTypeList.do"),//车型列表
        CALL_MESSAGE("/api/order/call/message.do"), //调度之前获取周边网点
        CALL_CAR("/api/order/call/car.do"), //配送
        LOGIN("/api/user/loginUser.do"), //登录
        REGISTER("/api/user/regUser.do"), //注册
        VERIFICATION_CODE("/api/user/verificationCode.do"),//获取验证码
        UPLOAD_IMG("/api/upload/image.do"),//上传证件照片
        AUTO_CHECK("/api/upload/auditOcr.do"), //OCR自动审核
        MALF_CHECK("/api/upload/auditPeople.do"),
        UPDATE_USER_INFO("/api/user/message/updateMessage.do"),//更新用户信息
        FORGET_PASSWORD("/api/user/password/reset.do"), //重置密码
        CHANGE_PASSWORD("/api/user/password/modify.do"), //上传修改好的新密码
        GET_WALLET_DATA("/api/account/getBalance.do"), //钱包项目数据
        SEND_CODE("/api/user/sendCode.do"),
        EXTRACT_MARGIN("/api/account/apply.do"), //提取保证金
        GET_MARGIN_NUM("/api/account/getRechargeAmount.do"),//查询充值金额
        GET_MARGIN_NUM_NEW("/api/account/getRechargeAmountNew.do"),//查询充值金额携带活动费用
        WALLET_PAY_LIST("/api/account/detail.do"),//钱包收支列表
        GET_TRAFFIC_LIST("/api/order/violation/list.do"),//获取违章列表
        DEALWITHVIOLATION("/api/order/violation/handle.do"),//处理违章
        GET_ORDER_DETAILS("/api/order/detail.do"),//订单详情
        CHANGE_STATION("/api/order/replaceBranch.do"),//呼叫时更换网点
        GET_PAY_INFO_URL("/api/order/payOrderDetail.do"),//获取结算费用信息
        RECHARGE("/api/pay/newCharge.do"),//钱包充值请求
        SEND_COMMAND_LONGRENT("/api/longOrderCommand/sendCommand.do"),//长租远程指令
        SEND_COMMAND("/api/command/sendCommand.do"),//短租远程指令
        GET_PAY_TOKEN("/api/account/payOrderToken.do"),
        BALANCE_PAY("/api/account/payOrder.do"),//余额支付
        GET_DEVICE("/api/veh/device/getDevice.do"),//设备状态
        ORDER_PAY("/api/order/pay/newPayOrder.do"),//短租订单支付
        LOOK_PICTURE("/api/order/contract/getContractMessage.do"),//查看照片
        ASK_FOR_INVOICE("/api/order/invoice/insert.do"),//申请发票
        RETURN_CAR("/api/order/vehicle/return.do"),//还车
        RETURN_FOR_DAY_OR_MONTH("/api/day/month/order/return.do"),//包月还车|按天租车还车
        GET_INVOICE("/api/order/invoice/getDetail.do"),//获取发票
        GET_DISCOUNT_COUPOM("/api/veh/event/clickPreference.do"),
        GET_PRIVILEGE_LIST("/api/veh/event/getVehicleType.do"),//专车类型列表
        GET_PRIVILEGE_ORDER("/api/veh/event/getTypeDetail.do"),//根据车辆类型获取专车订单
        GET_CALL_DETAIL("/api/order/call/getCallDetail.do"),//配送车订单详情
        GET_SIGN_USER("/api/user/message/getSignUser.do"),//获取用户的注册环信的相关信息
        GET_CUSTOMER_MOBILE("/api/user/message/getCustomerMobile.do"),//获取客服电话
        GET_PUSH_MESSAGE_LIST("/api/push/message/getPushMessageList.do"),//获取推送消息列表
        GET_PUSH_MESSAGE_NEW("/api/push/message/getPushMessageNew.do"),//获取最新的一条推送消息
        GET_PUSH_MESSAGE("/api/push/message/getPushMessage.do"),//获取推送消息
        GET_RECOMMAND_HTML_URL("/api/recommand/getRecommandHtmlUrl.do"),//获取推荐有奖页面
        MARGIN_IMAGE("/api/upload/marginImage.do"),//上传保证金图片
        GET_FEE_PRIVILEGE("/api/veh/event/getCouponMessage.do"),//获取在优惠活动界面中使用优惠券
        GET_DISCOUNT_COUPON("/api/veh/event/getEventByUserId.do"),//获取可领的优惠券列表
        GET_DISCOUNT_FOR_RECHARGE("/api/account/getYouhuiRecharge.do"),//充值界面查找可用优惠券，根据充值金额
        GET_PARKING("/api/veh/order/getReturnBranchByPublishId.do"),//获取该活动的可用停车场
        BRANCH_DETAILS("/api/veh/order/getBranchById.do"),//获取停车场详情
        LOGIN_BY_CODE("/api/user/loginOrRegistUser.do"),//动态码登录
        GET_CODE_FOR_LOGIN("/api/user/sendCodeNew.do"),//获取登陆验证码
        GET_REDEEMCODE("/api/veh/event/getRedeemCode.do"),//获取已领券码
        RECORD_USER_TRACK("/api/track/recordUserTrack.do"),//上传位置信息
        GET_OFFICE_MESSAGE("/api/order/officle/getOfficeMessage.do"),//获取公车详情
        INSERT_BUSINESS_ORDER("/api/order/officle/insertOrderOfficle.do"),//发起公车订单

        BUSINESS_RENTCAR_LIST("/api/order/officle/getOrderOfficeList.do"),//公车订单列表

        GET_READY_AUDIT_LIST("/api/officle/manager/getReadyOfficeList.do"),//待审核（公车）订单列表
        HANDLE_BUSINESS_AUDIT("/api/officle/manager/updateOrderOfficle.do"),//处理公车订单审核
        BUSINESS_DELAY("/api/order/officle/applyLongTime.do"),//公车延长租用时间
        IS_FIRST_CHARGE("/api/account/firstRecharge.do"),//是否第一次充值
        CHANGE_PHONE_SEND_CODE_URL("/api/user/changeSendCode.do"),//获取绑定手机验证码
        CHANGE_PHONE_CONFIRM_CODE_URL("/api/user/chickChangeCode.do"),//校验验证码
        CHANGE_PHONE_UPDATE_NEW_PHONE_URL("/api/user/changeMobile.do"),//修改手机
        GET_WITHDRAW_REASON("/api/account/getWithdrawalReasonList.do"),//获取退款理由
        RECETION_ORDER_LIST("/api/order/officle/getPublicDriveOrderList.do"),//公务接待列表
        APPLY_RECEPTION_CAR("/api/order/officle/insertPublicDriveOrder.do"),//申请公务接待用车
        CANCLE_REPCEPTION_CAR("/api/order/officle/cancelPublicDriveOrder.do"), //取消公务接待用车
        RECEPTION_AUDIT_LIST("/api/order/officle/getApprovalList.do"), //公务接待待审核订单列表
        RECEPTION_AUDIT("/api/order/officle/approvalOrderOfficle.do"),//审核公务接待订单
        RECEPTION_ORDER_DETAILS("/api/order/officle/getPublicDriveOrderdetails.do"),

        BACK_MONEY_RESULT("/api/refund/getRefundResult.do"),//退款结果信息
        BACK_MONEY("/api/refund/apply.do"),//退款申请
        CANCEL_TUIKUAN("/api/refund/cancel.do");//撤销退款申请


        /**
         * Path relative to HOST. It is final, so a constant's endpoint cannot change after class
         * initialisation.
         */
        private final String key;

        Api(String key) {
            this.key = key;
        }

        /**
         * Returning the path instead of the constant name is what lets HOST + api.toString() form
         * the URL. Returning the default name would give a different URL with no error.
         */
        @Override
        public String toString() {
            return key;
        }
    }

    /**
     * These session values start as empty strings or zero until other code assigns them. Being
     * static, one value is shared by every caller in the process.
     */
    public static String HUANXIN_PASSWORD = "";
    public static String USER_PHONE = "";
    public static String LIVE_AUTH = "";
    public static int ISRREPAY = 0;
    /**
     * transMapToString reads this each time it is called. While it is still empty, the URL
     * contains token= with no value.
     */
    public static String TOKEN = "";
    public static String USER_ID = "";
    public static String USER_PASSWORD = "";
    public static int TRACKID = 0;
    /**
     * Casting null to NetParams picks the overload that takes NetParams. A bare null would also
     * match the String varargs overload, and the call would not compile because it would be
     * ambiguous.
     */
    public static String returnUrl(Api api) {
        return returnUrl(api, (NetParams) null);
    }

    /**
     * Copies each map entry into a GETParams and puts the stored token in front. For example, with
     * the map {a=1, b=null, CREATOR=x}, params receives a as "1" and b as "", and CREATOR is
     * dropped. The result is HOST, the path, ?token=, the current TOKEN, & and the params text. A
     * null key makes getKey().toString() throw.
     */
    public static String transMapToString(Api api, Map map) {
        GETParams params = new GETParams();
        java.util.Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Entries whose key text is exactly CREATOR are skipped, so that name never reaches
            // the query.
            if (entry.getKey().toString().equals("CREATOR")) continue;
            // A null value becomes an empty string so that its key still appears. Other values use
            // their own toString.
            params.put(entry.getKey().toString(), (entry.getValue() == null ? "" : entry.getValue().toString()));
        }
        // TOKEN always comes first, followed by the map entries, and there is no check for a token
        // key inside the map itself.
        return ServerApi.HOST + api.toString() + "?" + "token=" + ServerApi.TOKEN + "&" + params.toString();
    }

    /**
     * With null params the URL is HOST plus the path and no '?'. Otherwise the NetParams text
     * follows a '?'. For example, LONG_ORDER_PAY with null gives HOST followed by
     * /api/longorder/vehicle/longOrderCallPayOrderInformation.do.
     */
    public static String returnUrl(Api api, NetParams params) {
        return HOST + api.toString() + (params == null ? "" : ("?" + params.toString()));
    }


    /**
     * Builds the same partner, sign and data query as NetManager.getData, with the keys in the
     * same order, but leaves signing to the caller. sign is used as given and is not checked
     * against data.
     */
    public static String returnUrl(Api api, String sign , String data) {
        NetParams params = new GETParams().put("partner", "1000001").put("sign", sign).put("data", data);
        return HOST + api.toString() + (params == null ? "" : ("?" + params.toString()));
    }
    /**
     * Treats the path as a format string and fills any format specifiers from params. The paths
     * defined in Api contain no '%', so for them the result is HOST plus the path and the
     * arguments do not appear. Nothing is appended after the path, not even a '?'.
     */
    public static String returnUrl(Api api, String... params) {
        return HOST + String.format(api.toString(), params);
    }
}
