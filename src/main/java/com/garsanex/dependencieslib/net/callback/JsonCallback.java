package com.garsanex.dependencieslib.net.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of the app's requests. The server answers with the envelope
 * {"errcode": int, "retcode": int, "message": String, "data": ...}.
 * <ul>
 * <li>errcode 0: onSuccess gets the result built from the envelope (see convertSuccess), then
 * onMessage(code, message) follows when the message is not empty.</li>
 * <li>errcode {@link #CODE_LOGIN_OUT_DATE} (login expired): onMessage, then loginOutDate().</li>
 * <li>errcode {@link #CODE_9001} (balance too low): onMessage, then onFailed9001(message).</li>
 * <li>any other errcode: onMessage, then onErrors(code, message).</li>
 * <li>no usable answer (no network, HTTP error, unreadable body): onErrors("-101", reason).</li>
 * </ul>
 * getErroCode() ("0" = ok) and getMessage() hold the code and message of the answer. Every
 * method is called on the main thread (the request delivers there).
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final String TAG = "JsonCallback";

    /** errcode of an answer whose token has expired */
    public static final String CODE_LOGIN_OUT_DATE = "1001";
    /** errcode of an answer refused for too low a balance */
    public static final String CODE_9001 = "9001";
    /** code handed to onErrors when no usable answer came */
    public static final String CODE_NET_ERROR = "-101";

    private static final Gson GSON = new Gson();

    private final Class<T> clazz;
    private volatile String erroCode = "";
    private volatile String message = "";

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Reads the envelope. With errcode 0 the result is built from "data": for T = Object it is
     * what Gson makes of "data" (String, Double, Map or List); when "data" is a JSON array, the
     * result bean is built from the whole envelope (such beans hold that list in their own "data"
     * field, some also errcode/message); otherwise the bean is built from "data" (null when there
     * is none). Any other errcode ends here with a {@link ServerError}.
     */
    @Override
    public T convertSuccess(Response response) throws Exception {
        String body = response.body().string();
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        erroCode = text(envelope.get("errcode"), "0");
        message = text(envelope.get("message"), "");
        if (!"0".equals(erroCode)) {
            throw new ServerError(erroCode, message);
        }
        JsonElement data = envelope.get("data");
        if (clazz == Object.class || data == null || data.isJsonNull()) {
            return data == null ? null : GSON.fromJson(data, clazz);
        }
        if (data.isJsonArray()) {
            return GSON.fromJson(envelope, clazz);
        }
        return GSON.fromJson(data, clazz);
    }

    private static String text(JsonElement element, String fallback) {
        return element == null || element.isJsonNull() ? fallback : element.getAsString();
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (e instanceof ServerError) {
            ServerError error = (ServerError) e;
            if (!error.message.isEmpty()) {
                onMessage(error.code, error.message);
            }
            if (CODE_LOGIN_OUT_DATE.equals(error.code)) {
                loginOutDate();
            } else if (CODE_9001.equals(error.code)) {
                onFailed9001(error.message);
            } else {
                onErrors(error.code, error.message);
            }
        } else {
            Log.w(TAG, "request failed", e);
            erroCode = CODE_NET_ERROR;
            message = e.getMessage() == null ? e.toString() : e.getMessage();
            onErrors(erroCode, message);
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        if (e == null && !message.isEmpty()) {
            onMessage(erroCode, message);
        }
    }

    /** The answer carried a message; code is its errcode ("0" with a successful answer). */
    public void onMessage(String code, String msg) {
    }

    /** The server refused the request with code, or no answer came (code "-101"). */
    public void onErrors(String code, String msg) {
    }

    /** The login has expired; the caller logs out or asks for a new login. */
    public void loginOutDate() {
    }

    /** The server refused the request for too low a balance (errcode 9001). */
    public void onFailed9001(String msg) {
    }

    /** errcode of the last answer, "0" when it succeeded, "-101" when none came. */
    public String getErroCode() {
        return erroCode;
    }

    /** message of the last answer ("" when it had none). */
    public String getMessage() {
        return message;
    }

    /** An answer with a non-zero errcode, carried from convertSuccess to onError. */
    static class ServerError extends Exception {
        final String code;
        final String message;

        ServerError(String code, String message) {
            super(code + " " + message);
            this.code = code;
            this.message = message;
        }
    }
}
