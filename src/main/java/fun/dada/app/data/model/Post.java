package fun.dada.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Post model object.
 */
public class Post {
    /**
     * Filled only by Gson. Numeric fields default to 0 and objects to null when their key is
     * absent.
     */
    @SerializedName("id")
    public int id;

    /**
     * Post image size.
     */
    @SerializedName("width")
    public int width;
    /**
     * Paired with width above; together they give the image size.
     */
    @SerializedName("height")
    public int height;

    @SerializedName("url")
    public String url;

    /**
     * Post summary.
     */
    @SerializedName("summary")
    public String summary;


    // 专题标签
    @SerializedName("topic")
    public Topic topic;

    @SerializedName("city")
    public String city;

    @SerializedName("province")
    public String province;


    @SerializedName("date")
    public String date;
    /**
     * The time the post was created.
     */
    @SerializedName("created_at")
    public String createdAt;

    /**
     * Post likes count.
     */
    @SerializedName("likes_count")
    public int likesCount;

    /**
     * Post comments count.
     */
    @SerializedName("comments_count")
    public int commentsCount;

    /**
     * Whether current user liked this Post or not.
     */
    @SerializedName("is_liked")
    public boolean liked;


    /**
     * Creator of this post.
     */
    @SerializedName("user")
    public UserInfo user;

    /**
     * Images of this post.
     */
    @SerializedName("images")
    public List<Image> images;

    /**
     * Comments of this post.
     */
    @SerializedName("comments")
    public List<Comment> comments;

    /**
     * Items tagged in this post.
     */
    @SerializedName("items")
    public List<WardrobeItem> items;

    /**
     * Like the other lists here, this stays null rather than empty when the key is absent, so
     * check before iterating.
     */
    @SerializedName("tags")
    public List<Tag.TagsModel> tags;

}
