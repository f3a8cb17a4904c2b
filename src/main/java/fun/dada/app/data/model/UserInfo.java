/*
 * Parsed from the server's JSON, sent between screens as a Parcelable and kept in the local store
 * with Java serialisation, so adding a field touches the declaration, the parcel constructor and
 * writeToParcel. The constructor and writeToParcel list the fields in the same sequence; a
 * mismatch quietly shifts values into the wrong fields. Counters and flags are primitives, so keys
 * missing from the JSON read as 0 or false.
 */
package fun.dada.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the server sends it. Parcelable for screen arguments, Serializable for the
 * local store.
 */
public class UserInfo implements Parcelable, Serializable {

    /**
     * Fixed so copies stored by an earlier build still deserialise while the fields stay
     * compatible; an incompatible change to the class makes stored copies fail to load.
     */
    private static final long serialVersionUID = -2093714861650138245L;

    @SerializedName("id")
    public int id;

    @SerializedName("nickname")
    public String nickName;

    @SerializedName("avatar")
    public String avatar;

    // 0 female, 1 male
    @SerializedName("sex")
    public int sex;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("occupation")
    public String occupation;

    @SerializedName("signature")
    public String signature;

    // JSON array text of bust, waist and hip, e.g. ["88","62","90"]
    @SerializedName("bwh")
    public String bwh;

    /**
     * An int here but a string in ProfileUpdateRequest; absent from the JSON it reads as 0.
     */
    @SerializedName("height")
    public int height;

    @SerializedName("weight")
    public int weight;

    @SerializedName("tags")
    public List<Tag.TagsModel> tags;

    @SerializedName("mobile")
    public String mobile;

    /**
     * isPassword, isWechat and qq are booleans here, while ProfileUpdateRequest sends qq and
     * weixin as strings.
     */
    @SerializedName("is_password")
    public boolean isPassword;

    @SerializedName("is_wechat")
    public boolean isWechat;

    @SerializedName("qq")
    public boolean qq;

    @SerializedName("followings_count")
    public int followingsCount;

    @SerializedName("followers_count")
    public int followersCount;

    @SerializedName("liked_count")
    public int likedCount;

    // 0 not followed, 1 followed, 2 following each other
    @SerializedName("is_following")
    public int isFollowing;

    public UserInfo() {
    }

    /**
     * Never null, so it can go straight into Uri.parse.
     */
    public String getAvatar() {
        return avatar != null ? avatar : "";
    }

    protected UserInfo(Parcel in) {
        this.id = in.readInt();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.occupation = in.readString();
        this.signature = in.readString();
        this.bwh = in.readString();
        this.height = in.readInt();
        this.weight = in.readInt();
        // Returns a new list, and null when writeTypedList was given a null list, so tags can
        // still be null after the trip.
        this.tags = in.createTypedArrayList(Tag.TagsModel.CREATOR);
        this.mobile = in.readString();
        // Booleans travel as single bytes; any nonzero byte reads as true.
        this.isPassword = in.readByte() != 0;
        this.isWechat = in.readByte() != 0;
        this.qq = in.readByte() != 0;
        this.followingsCount = in.readInt();
        this.followersCount = in.readInt();
        this.likedCount = in.readInt();
        this.isFollowing = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.occupation);
        dest.writeString(this.signature);
        dest.writeString(this.bwh);
        dest.writeInt(this.height);
        dest.writeInt(this.weight);
        // Writes a count then each tag through TagsModel.writeToParcel, matching
        // createTypedArrayList in the constructor.
        dest.writeTypedList(this.tags);
        dest.writeString(this.mobile);
        dest.writeByte(this.isPassword ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWechat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.qq ? (byte) 1 : (byte) 0);
        dest.writeInt(this.followingsCount);
        dest.writeInt(this.followersCount);
        dest.writeInt(this.likedCount);
        dest.writeInt(this.isFollowing);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
