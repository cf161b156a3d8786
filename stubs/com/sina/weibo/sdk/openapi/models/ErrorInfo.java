package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the microblog SDK's error model: the API server's {"error":..., "error_code":...}.
 * Text that is not such a JSON (a failed connection) becomes error with an empty error_code.
 */
public class ErrorInfo {

    public String error;
    public String error_code = "";

    public static ErrorInfo parse(String jsonString) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            info.error = json.optString("error");
            info.error_code = json.optString("error_code");
        } catch (JSONException e) {
            info.error = jsonString;
        }
        return info;
    }
}
