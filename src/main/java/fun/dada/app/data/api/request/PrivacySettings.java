package fun.dada.app.data.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Who may see what, each an index into the privacy choices. Read from and sent whole to
 * settings/privacy.
 */
public class PrivacySettings {

    @SerializedName("privacy_friends")
    public int privacyFriends;

    @SerializedName("privacy_items")
    public int privacyItems;

    @SerializedName("privacy_coordinates")
    public int privacyCoordinates;
}
