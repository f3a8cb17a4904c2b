package fun.dada.app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain Gson model. Fields missing from the JSON keep their defaults, 0 or null.
 */
public class Category2 {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("parent_id")
    public int parentId;

}
