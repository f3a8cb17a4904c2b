/*
 * A topic's id and name, parsed from JSON and passed between screens as a Parcelable.
 */
package fun.dada.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Topic implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    public Topic() {
    }

    /**
     * Reads id then name, the same order writeToParcel writes them; changing one side alone mixes
     * up the fields.
     */
    protected Topic(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
