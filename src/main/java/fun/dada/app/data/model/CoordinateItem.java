/*
 * Gson model for one row that pairs a coordinate id with an item id and a type string.
 */
package fun.dada.app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 中间表
 */
public class CoordinateItem {

    @SerializedName("coordinate_id")
    public int coordinateId;

    @SerializedName("item_id")
    public int itemId;

    @SerializedName("type")
    public String type;


}
