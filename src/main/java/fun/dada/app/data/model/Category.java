/*
 * Parsed from JSON and passed between screens as a Parcelable; parentName and children, filled
 * locally when the screens group the flat list, travel in the parcel too.
 */
package fun.dada.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A wardrobe category. GET /categories gives a flat list; parents have parent_id 0 and the
 * screens group the children under them locally.
 */
public class Category implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("parent_id")
    public int parentId;

    @SerializedName("name")
    public String name;

    // UI state and local grouping, not sent by the server.
    public boolean checked;

    public String parentName;

    public List<Category> children = new ArrayList<>();

    public Category() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
     * later field.
     */
    protected Category(Parcel in) {
        this.id = in.readInt();
        this.parentId = in.readInt();
        this.name = in.readString();
        this.checked = in.readByte() != 0;
        this.parentName = in.readString();
        // readTypedList fills the list already created by the field initialiser, and each child is
        // rebuilt by the same CREATOR, so nested children come back as well.
        in.readTypedList(this.children, CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parentId);
        dest.writeString(this.name);
        // A boolean is written as one byte, 1 for true, since the reader compares the byte with 0.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.parentName);
        dest.writeTypedList(this.children);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
