package fun.dada.app.data.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Notification switches, 1 on and 0 off. Read from and sent whole to settings/notification.
 */
public class NotificationSettings {

    @SerializedName("notification_followed")
    public int notificationFollowed;

    @SerializedName("notification_liked")
    public int notificationLiked;

    @SerializedName("notification_commented")
    public int notificationCommented;

    @SerializedName("notification_followings")
    public int notificationFollowings;

    @SerializedName("notification_detailed")
    public int notificationDetailed;
}
