/*
 * One tag group parsed from JSON; TagsModel, the single tag, is parcelable for screen arguments
 * and serializable so that UserInfo, which holds a list of them, can be stored.
 */
package fun.dada.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A tag group, e.g. "风格" with its tags.
 */
public class Tag {

    @SerializedName("group")
    public String group;

    /**
     * Null when the JSON omits it, since nothing initialises the list.
     */
    @SerializedName("tags")
    public List<TagsModel> tags;

    public static class TagsModel implements Parcelable, Serializable {

        /**
         * Fixed so stored UserInfo data holding tags stays readable across builds while the fields
         * remain compatible.
         */
        private static final long serialVersionUID = 4127460785317216101L;

        @SerializedName("name")
        public String name;

        public TagsModel() {
        }

        protected TagsModel(Parcel in) {
            this.name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
        }

        public static final Parcelable.Creator<TagsModel> CREATOR = new Parcelable.Creator<TagsModel>() {
            @Override
            public TagsModel createFromParcel(Parcel source) {
                return new TagsModel(source);
            }

            @Override
            public TagsModel[] newArray(int size) {
                return new TagsModel[size];
            }
        };
    }
}
