/*
 * Holds an access token, its token type and the expires_in value read by Gson, and can move
 * between Android components as a Parcelable or through Java serialization.
 */
package fun.dada.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoMeta implements Parcelable, Serializable {

    /**
     * Changing this id makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 7516087241112832096L;


    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("token_type")
    public String tokenType;

    // 有效期
    @SerializedName("expires_in")
    public long expires;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them back, so
        // reordering only one side scrambles the values.
        dest.writeString(this.accessToken);
        dest.writeString(this.tokenType);
        dest.writeLong(this.expires);
    }

    public UserInfoMeta() {
    }

    protected UserInfoMeta(Parcel in) {
        this.accessToken = in.readString();
        this.tokenType = in.readString();
        this.expires = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserInfoMeta> CREATOR = new Parcelable.Creator<UserInfoMeta>() {
        @Override
        public UserInfoMeta createFromParcel(Parcel source) {
            return new UserInfoMeta(source);
        }

        @Override
        public UserInfoMeta[] newArray(int size) {
            return new UserInfoMeta[size];
        }
    };
}
