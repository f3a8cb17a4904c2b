/*
 * Carries every profile field the account screens can change; all fields are strings, numeric ones
 * included, and any combination can be set in one request.
 */
package fun.dada.app.data.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PATCH me. Only the fields that are set are sent; the rest stay unchanged.
 */
public class ProfileUpdateRequest {

    // Binding a mobile needs the code sent to it.
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("verify_code")
    public String verifyCode;

    @SerializedName("password")
    public String password;

    @SerializedName("password_confirmation")
    public String passwordConfirmation;

    // A social identity binds the account; "" unbinds it.
    @SerializedName("qq")
    public String qq;

    /**
     * Same rule as qq: a value binds the account, "" unbinds it.
     */
    @SerializedName("weixin")
    public String weixin;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("birthday")
    public String birthday;

    // "0" female, "1" male
    @SerializedName("sex")
    public String sex;

    /**
     * Height and weight are sent as text here, while UserInfo holds them as ints.
     */
    @SerializedName("height")
    public String height;

    @SerializedName("weight")
    public String weight;

    /**
     * Sent as one text value, in the same form as UserInfo.bwh, not as separate numbers.
     */
    @SerializedName("bwh")
    public String bwh;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("occupation")
    public String occupation;

    @SerializedName("signature")
    public String signature;

    // JSON array text of tag names; "" clears them
    @SerializedName("tags")
    public String tags;
}
