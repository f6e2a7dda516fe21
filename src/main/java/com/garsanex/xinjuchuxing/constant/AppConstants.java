/*
 * Collects app-wide constants: string keys for passing values between screens in Bundle or Intent
 * extras, integer request codes for the emergency-contact screens and the branch lookup, and
 * ARGB colors for a progress bubble background, a route line and the area outlines. Every field is
 * static and shared by all callers. Apart from the colors and the camelCase key aliases none is
 * final, so an assignment anywhere changes the value for every later reader.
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

    /**
     * 调用处使用的名称，与上面的字段同值
     */
    public static final String cityAreaIdKey = CITY_AREA_ID;
    public static final String cityNameKey = CITY_NAME;
    public static final String userIdKey = USER_ID;
    public static final String tokenKey = TOKEN;
    public static final String phoneKey = PHONE;
    public static final String passwordKey = PASSWORD;
    public static final String hxPasswordKey = HX_PASSWORD;
    public static final String haveDepositKey = HAVE_DEPOSIT;
    public static final String userInfoKey = USER_INFO;
    public static final String isCanSkipKey = IS_CAN_SKIP;
    public static final String publishVehicleIdKey = PUBLISH_VEHICLE_ID;
    public static final String orderNoKey = ORDER_NO;
    public static final String orderTypeKey = ORDER_TYPE;
    public static final String orderStatusKey = ORDER_STATUS;
    public static final String isComeTakeCarKey = IS_COME_TAKE_CAR;
    public static final String findBranchKey = TYPE_BRANCH;
    public static final String waitPayFlagKey = WAIT_PAY;
    public static final String loginKey = LOGIN;

    //取车网点查询（还车网点为 103）
    public static int requestCodeThird = 102;

    //版本检查结果：是否最新版本（0 有新版本），下载地址，最新版本号
    public static int isLastVersion = 1;
    public static String updateUrl = "";
    public static String latestVersion = "";

    //短信验证码的 MD5（注册；找回密码与验证手机号）
    public static String verifyCodeMd5 = "";
    public static String placeholderTextC = "";

    //区域边框与填充的颜色
    public static final int mainBlueColor = Color.argb(255, 63, 145, 252);
    public static final int translucentBlueColor = Color.argb(50, 63, 145, 252);
}
