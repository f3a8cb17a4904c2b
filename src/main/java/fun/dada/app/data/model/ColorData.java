/*
 * Parsed from JSON and carried between screens as a Parcelable, with two flags set only by the
 * client for the pickers.
 */
package fun.dada.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A palette colour. color is a hex code such as "#1E90FF"; "#######" marks the "all/other" entry.
 */
public class ColorData implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("color")
    public String color;

    // UI state, not sent by the server.
    public boolean selected;

    /**
     * Kept apart from selected; both flags are client state and both travel in the parcel.
     */
    public boolean checked;

    public ColorData() {
    }

    /**
     * Field order here must match writeToParcel: id, name, color, then the two flags.
     */
    protected ColorData(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.color = in.readString();
        this.selected = in.readByte() != 0;
        this.checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.color);
        // Both flags are saved, so a picker's state survives the trip through a parcel.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<ColorData> CREATOR = new Parcelable.Creator<ColorData>() {
        @Override
        public ColorData createFromParcel(Parcel source) {
            return new ColorData(source);
        }

        @Override
        public ColorData[] newArray(int size) {
            return new ColorData[size];
        }
    };
}
