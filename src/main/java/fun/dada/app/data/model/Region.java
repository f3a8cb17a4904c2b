/*
 * Rows that RegionTree groups by parentId: provinces at 0, cities and areas under the id of their
 * parent.
 */
package fun.dada.app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A province, city or area of the bundled cities.json; a province has parent_id 0. Plain Gson
 * model. Fields missing from the JSON keep their defaults, 0 or null.
 */
public class Region {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("parent_id")
    public int parentId;

}
