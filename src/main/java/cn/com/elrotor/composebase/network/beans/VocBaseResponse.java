package cn.com.elrotor.composebase.network.beans;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * The status part of every answer of the newer servers: {@code state_code} (1 = success), the
 * old {@code statecode} beside it, {@code error_id}, {@code message} and {@code request_time}.
 * Beans of a reply extend it and add their {@code data}.
 */
public class VocBaseResponse {
    @Json(name = "error_id")
    @SerializedName("error_id")
    public int errorID;

    @Json(name = "message")
    @SerializedName("message")
    public String message;

    @Json(name = "statecode")
    @SerializedName("statecode")
    public int oldStateCode;

    @Json(name = "request_time")
    @SerializedName("request_time")
    private String requestTime;

    @Json(name = "state_code")
    @SerializedName("state_code")
    public int stateCode;

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
}
