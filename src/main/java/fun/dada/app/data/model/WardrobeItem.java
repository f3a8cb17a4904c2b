/*
 * Describes one wardrobe item as parsed by Gson: its owner, colours, tags, brand, price, remark,
 * category, images and season. Two local fields, position and selected, have no @SerializedName
 * key. The item can be passed between Android components as a Parcelable. writeToParcel flattens
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR connects that constructor to the platform.
 */
package fun.dada.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WardrobeItem implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("user_id")
    public int userId;

    @SerializedName("category_id")
    public int categoryId;

    @SerializedName("user")
    public UserInfo user;

    @SerializedName("colors")
    public List<ColorData> colors;

    @SerializedName("tags")
    public List<Tag.TagsModel> tags;

    @SerializedName("brand")
    public String brand;

    @SerializedName("price")
    public String price;

    @SerializedName("remark")
    public String remark;

    @SerializedName("category")
    public Category category;

    @SerializedName("images")
    public List<Image> images;

    @SerializedName("season")
    public int season;

    // 位置
    public int position;
    //是否选择
    public boolean selected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeInt(this.categoryId);
        // A null list is written as a marker and comes back as null from createTypedArrayList, so
        // a null list and an empty list stay distinct after the round trip.
        dest.writeTypedList(this.colors);
        dest.writeTypedList(this.tags);
        dest.writeString(this.brand);
        dest.writeString(this.price);
        dest.writeString(this.remark);
        // User and category go through writeParcelable, which records their class, so
        // readParcelable needs a class loader to rebuild them.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.category, flags);
        dest.writeTypedList(this.images);
        dest.writeInt(this.season);
        dest.writeInt(this.position);
        // selected is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public WardrobeItem() {
    }

    protected WardrobeItem(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.categoryId = in.readInt();
        this.colors = in.createTypedArrayList(ColorData.CREATOR);
        this.tags = in.createTypedArrayList(Tag.TagsModel.CREATOR);
        this.brand = in.readString();
        this.price = in.readString();
        this.remark = in.readString();
        this.user = in.readParcelable(UserInfo.class.getClassLoader());
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.season = in.readInt();
        this.position = in.readInt();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<WardrobeItem> CREATOR = new Parcelable.Creator<WardrobeItem>() {
        @Override
        public WardrobeItem createFromParcel(Parcel source) {
            return new WardrobeItem(source);
        }

        @Override
        public WardrobeItem[] newArray(int size) {
            return new WardrobeItem[size];
        }
    };
}
