/*
 * The backend stand-in's account endpoints (see BackendServer): SMS codes (the "sender" prints
 * each code to the server's log), register, login, password reset and change, phone change,
 * profile, avatar, customer service, message list, referral offer and traffic violations, each
 * computed from State. Passwords are kept as the md5 hex that the app sends.
 */
package backend;

import com.google.gson.JsonObject;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Endpoints.text;

class AccountEndpoints {

    private static final int PAGE_SIZE = 10;

    private final State state;
    private final Endpoints endpoints;
    private final Random random = new Random();

    AccountEndpoints(State state) {
        this.state = state;
        this.endpoints = new Endpoints(state);
        for (State.User user : state.users) {
            if (!user.password.matches("[0-9a-f]{32}")) {
                user.password = DigestUtils.md5Hex(user.password);
            }
        }
    }

    void register(Map<String, BackendServer.Endpoint> map) {
        map.put("/api/user/sendCode.do", this::sendCode);
        map.put("/api/user/regUser.do", this::register);
        map.put("/api/user/loginUser.do", this::login);
        map.put("/api/user/password/reset.do", this::resetPassword);
        map.put("/api/user/password/modify.do", this::changePassword);
        map.put("/api/user/changeSendCode.do", this::changePhoneSendCode);
        map.put("/api/user/chickChangeCode.do", request -> checkCode(endpoints.requireUser(request).mobile, request));
        map.put("/api/user/changeMobile.do", this::changeMobile);
        map.put("/api/user/message/updateMessage.do", this::updateNickName);
        map.put("/api/user/message/updateUserImage.do", this::updateAvatar);
        map.put("/api/user/message/getCustomerMobile.do", this::customerMobile);
        map.put("/api/push/message/getPushMessageList.do", this::messageList);
        map.put("/api/recommand/getRecommandHtmlUrl.do", request -> state.recommand);
        map.put("/api/order/violation/list.do", this::violationList);
    }

    private State.User byMobile(String mobile) {
        for (State.User user : state.users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private String newCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        state.smsCodes.put(mobile, code);
        System.out.println("[sms] code for " + mobile + ": " + code);
        return code;
    }

    /** Sends a code; "1" (register) wants a new number, other types a registered one. */
    private Object sendCode(JsonObject request) throws BackendServer.ApiError {
        String mobile = text(request, "mobileAccount");
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.ApiError(2, "手机号码格式不正确");
        }
        boolean registered = byMobile(mobile) != null;
        if ("1".equals(text(request, "codeType")) == registered) {
            throw new BackendServer.ApiError(2, registered ? "该手机号已注册" : "该手机号未注册");
        }
        return DigestUtils.md5Hex(newCode(mobile));
    }

    /** Checks the code sent to mobile and uses it up. */
    private Object checkCode(String mobile, JsonObject request) throws BackendServer.ApiError {
        String code = state.smsCodes.get(mobile);
        if (code == null || !code.equals(text(request, "code"))) {
            throw new BackendServer.ApiError(3, "验证码错误");
        }
        state.smsCodes.remove(mobile);
        return null;
    }

    private Map<String, Object> session(State.User user) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", user.userId);
        result.put("token", state.signIn(user));
        // the chat service's password, derived from the user
        result.put("password", DigestUtils.md5Hex("chat" + user.userId));
        return result;
    }

    private Object register(JsonObject request) throws BackendServer.ApiError {
        String mobile = text(request, "mobileAccount");
        if (byMobile(mobile) != null) {
            throw new BackendServer.ApiError(2, "该手机号已注册");
        }
        checkCode(mobile, request);
        int id = 10500;
        while (state.user(String.valueOf(id)) != null) {
            id++;
        }
        State.User user = new State.User();
        user.userId = String.valueOf(id);
        user.mobile = mobile;
        user.password = text(request, "password");
        user.nickName = "";
        user.sex = "1";
        state.users.add(user);
        return session(user);
    }

    private Object login(JsonObject request) throws BackendServer.ApiError {
        State.User user = byMobile(text(request, "mobileAccount"));
        if (user == null) {
            throw new BackendServer.ApiError(2, "该手机号未注册");
        }
        if (!user.password.equals(text(request, "password"))) {
            throw new BackendServer.ApiError(4, "密码错误");
        }
        Map<String, Object> result = session(user);
        result.put("isRrepay", endpoints.owes(user));
        return result;
    }

    private Object resetPassword(JsonObject request) throws BackendServer.ApiError {
        State.User user = byMobile(text(request, "mobileAccount"));
        if (user == null) {
            throw new BackendServer.ApiError(2, "该手机号未注册");
        }
        checkCode(user.mobile, request);
        user.password = text(request, "password");
        return session(user);
    }

    private Object changePassword(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        if (!user.password.equals(text(request, "oldPassword"))) {
            throw new BackendServer.ApiError(4, "原密码错误");
        }
        user.password = text(request, "newPassword");
        return null;
    }

    /** Sends a code to the user's own number, or to a new one that no account uses. */
    private Object changePhoneSendCode(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        String mobile = text(request, "mobile");
        State.User owner = byMobile(mobile);
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.ApiError(2, "手机号码格式不正确");
        }
        if (owner != null && owner != user) {
            throw new BackendServer.ApiError(2, "该手机号已注册");
        }
        newCode(mobile);
        return null;
    }

    private Object changeMobile(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        String mobile = text(request, "mobile");
        checkCode(mobile, request);
        if (byMobile(mobile) != null) {
            throw new BackendServer.ApiError(2, "该手机号已注册");
        }
        user.mobile = mobile;
        return null;
    }

    private Object updateNickName(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        String nickName = text(request, "nickName");
        if (nickName.isEmpty()) {
            throw new BackendServer.ApiError(2, "昵称不能为空");
        }
        user.nickName = nickName;
        return null;
    }

    /** The uploaded picture (part "avatar") becomes the user's avatar. */
    private Object updateAvatar(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        String file = text(request, "avatar");
        if (file.isEmpty()) {
            throw new BackendServer.ApiError(2, "请选择图片");
        }
        state.avatars.put(user.userId, file);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("avatar_img_url", state.baseUrl + "files/" + file);
        result.put("avatar_file_id", file);
        return result;
    }

    private Object customerMobile(JsonObject request) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("customerMobile", state.customerMobile);
        result.put("companyName", state.companyName);
        return result;
    }

    /** The request's page (zero-based, as the app counts them) of all. */
    private static <T> List<T> page(List<T> all, JsonObject request) {
        String page = text(request, "page");
        int from = Math.min((page.isEmpty() ? 0 : Integer.parseInt(page)) * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    /** The messages pushed to everyone, newest first, a page at a time. */
    private Object messageList(JsonObject request) throws BackendServer.ApiError {
        endpoints.requireUser(request);
        List<State.PushMessage> all = new ArrayList<>(state.messages);
        all.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Map<String, Object>> items = new ArrayList<>();
        for (State.PushMessage message : page(all, request)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("pushMessageId", message.pushMessageId);
            item.put("messageTitle", message.messageTitle);
            item.put("description", message.description);
            item.put("messageContent", message.messageContent == null ? "" : message.messageContent);
            item.put("createTime", message.createTime);
            item.put("isVisible", 1);
            items.add(item);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", items);
        return list;
    }

    private Object violationList(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        List<Map<String, Object>> items = new ArrayList<>();
        List<State.Violation> mine = new ArrayList<>();
        for (State.Violation violation : state.violations) {
            if (violation.userId.equals(user.userId)) {
                mine.add(violation);
            }
        }
        for (State.Violation violation : page(mine, request)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("violationId", violation.violationId);
            item.put("orderNo", violation.orderNo);
            item.put("vehNo", violation.vehNo);
            item.put("vehicleBrand", violation.vehicleBrand);
            item.put("vehicleTypeName", violation.vehicleTypeName);
            item.put("userName", user.nickName);
            item.put("date", violation.date);
            item.put("address", violation.address);
            item.put("reason", violation.reason);
            item.put("payment", violation.payment);
            item.put("point", violation.point);
            item.put("status", violation.status);
            items.add(item);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", items);
        return list;
    }
}
