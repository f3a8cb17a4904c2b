/*
 * Parsed from JSON and parcelled as url, width and height, in that order.
 */
package fun.dada.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A remote image with its pixel size.
 */
public class Image implements Parcelable {

    @SerializedName("url")
    public String url;

    /**
     * Width and height stay 0 when the JSON leaves them out, so code computing an aspect ratio
     * from them must handle 0.
     */
    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    public Image() {
    }

    /**
     * The read order must mirror writeToParcel exactly.
     */
    protected Image(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
