/*
 * Same shape for reading and writing; the boxed Integer fields let a missing value stay null
 * rather than read as choice index 0.
 */
package fun.dada.app.data.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Who may see what, each an index into the privacy choices. Read from and sent to
 * settings/privacy; a field left null is not sent, so the server keeps its value.
 */
public class PrivacySettings {

    @SerializedName("privacy_friends")
    public Integer privacyFriends;

    @SerializedName("privacy_items")
    public Integer privacyItems;

    @SerializedName("privacy_coordinates")
    public Integer privacyCoordinates;
}
