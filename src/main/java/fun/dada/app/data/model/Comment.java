/*
 * Gson model for one comment that maps JSON keys to public fields; children nests further Comment
 * objects, so comments form a tree.
 */
package fun.dada.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comment {

    @SerializedName("id")
    public int id;

    @SerializedName("body")
    public String body;

    @SerializedName("user")
    public UserInfo user;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("children")
    public List<Comment> children;
}
