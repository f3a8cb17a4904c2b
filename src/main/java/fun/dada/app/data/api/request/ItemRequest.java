/*
 * Body built by setting public fields directly; colorIds and tags are strings holding JSON array
 * text, not Java lists.
 */
package fun.dada.app.data.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PATCH items/{id}. Fields left null are not sent and stay unchanged on the server.
 */
public class ItemRequest {

    @SerializedName("category_id")
    public String categoryId;

    // JSON array text of colour ids
    @SerializedName("color_ids")
    public String colorIds;

    @SerializedName("brand")
    public String brand;

    @SerializedName("price")
    public String price;

    @SerializedName("remark")
    public String remark;

    /**
     * Integer rather than int, so season can stay null and be left out.
     */
    @SerializedName("season")
    public Integer season;

    // JSON array text of tag names; "" clears them
    @SerializedName("tags")
    public String tags;
}
