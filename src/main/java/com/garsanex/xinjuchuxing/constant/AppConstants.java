/*
 * Collects app-wide constants: string keys for passing values between screens in Bundle or Intent
 * extras, integer request codes for the emergency-contact screens and the branch lookup, and two
 * ARGB colors for a progress bubble background and a route line. Every field is static and shared
 * by all callers. Apart from the two colors none is final, so an assignment anywhere changes the
 * value for every later reader.
 */
package com.garsanex.xinjuchuxing.constant;

import android.graphics.Color;
import android.os.Build;

/**
 * Holds only static members, so nothing here needs an instance.
 */
public class AppConstants {

    /**
     * bundle 参数
     */

    //当前服务城市id
    public static String CITY_AREA_ID = "cityAreaId";

    //当前服务城市名称
    public static String CITY_NAME = "cityName";
    //用户id
    public static String USER_ID = "user_id";
    //token
    public static String TOKEN = "token";
    //登录账号
    public static String PHONE = "phone";
    //登录密码
    public static String PASSWORD = "password";

    //hx 登录密码
    public static String HX_PASSWORD = "hxpassword";

    //是否支付押金
    public static String HAVE_DEPOSIT = "haveDeposit";

    //UserInfo
    public static String USER_INFO = "userInfo";

    //是否能跳过
    public static String IS_CAN_SKIP = "isCanSkip";

    //修改的车辆ID
    public static String PUBLISH_VEHICLE_ID = "publishVehicleId";
    //订单号
    public static String ORDER_NO = "orderNo";
    //交车还车类型
    public static String ORDER_TYPE = "orderType";
    //订单状态
    public static String ORDER_STATUS = "orderStatus";
    //是否自取
    public static String IS_COME_TAKE_CAR = "isComeTakeCar";

    //气泡的背景色
    public static final int COLOR_TRACELESTENER_PROGRESS_BACKGROUND =
            Color.argb(180, 63, 145, 252);
    //路线的颜色
    public static final int COLOR_TRACELESTENER_ROUTE_COLOR = Color.argb(
            25, 118, 212, 243);

    //添加紧急联系人
    public static int ADD_EMERGENCY = 105;
    //修改紧急联系人
    public static int CHANGE_EMERGENCY = 106;
    //查看紧急联系人
    public static int CHECK_EMERGENCY = 107;

    //网点查询类型
    public static String TYPE_BRANCH = "find_branch";
    /**
     * Value 2 differs from 105, 106 and 107, so it cannot collide with the emergency-contact codes
     * if results for both reach the same handler.
     */
    public static int REQUEST_DETAIL_BRANCH = 2;

    public static String TASK_STATUS = "";
    public static String ORDER_COUNT = "";

    static {
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    public static String REFRESH_PENDING_PAYMENT = "";

    public static String WAIT_PAY = "wait_pay_flag";

    public static String LOGIN = "login";
}
