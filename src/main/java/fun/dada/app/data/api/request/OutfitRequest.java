/*
 * Carries an outfit's text, place, date, topic, items and tags; the list-valued fields are JSON
 * array strings, not Java lists.
 */
package fun.dada.app.data.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PATCH coordinates/{id}. Fields left null are not sent and stay unchanged on the server.
 */
public class OutfitRequest {

    @SerializedName("summary")
    public String summary;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("date")
    public String date;

    /**
     * Integer so an unset topic stays null rather than 0.
     */
    @SerializedName("topic_id")
    public Integer topicId;

    // JSON array text of wardrobe item ids, e.g. "[12,34]"
    @SerializedName("item_ids")
    public String itemIds;

    // JSON array text of tag names; "" clears them
    @SerializedName("tags")
    public String tags;
}
