/*
 * Serves both as the parsed reply and as the body sent, so the same field names are used for
 * reading and writing.
 */
package fun.dada.app.data.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Notification switches, 1 on and 0 off. Read from and sent to settings/notification; a field left
 * null is not sent, so the server keeps its value.
 */
public class NotificationSettings {

    /**
     * Integer, not int, so an absent switch stays null instead of reading as 0, which means off.
     */
    @SerializedName("notification_followed")
    public Integer notificationFollowed;

    @SerializedName("notification_liked")
    public Integer notificationLiked;

    @SerializedName("notification_commented")
    public Integer notificationCommented;

    @SerializedName("notification_followings")
    public Integer notificationFollowings;

    @SerializedName("notification_detailed")
    public Integer notificationDetailed;
}
