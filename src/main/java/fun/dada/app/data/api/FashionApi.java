/*
 * Declares the app's REST endpoints as a Retrofit interface, grouped into wardrobe items, outfit
 * posts ("coordinates"), users and follows, login, settings, feedback and devices, and comments.
 * Paths are relative, so they resolve against the base URL of the Retrofit instance that builds
 * this interface. Read calls wrap their payload in ApiResponse, while writes return
 * Response<Void>, so a write's outcome is read only from the HTTP status. Login alone returns
 * DataResponse, which carries the UserInfo and UserInfoMeta types. Uploading images for an item or
 * coordinate needs the id of one that already exists.
 */
package fun.dada.app.data.api;

import fun.dada.app.data.api.request.ItemRequest;
import fun.dada.app.data.api.request.NotificationSettings;
import fun.dada.app.data.api.request.OutfitRequest;
import fun.dada.app.data.api.request.PrivacySettings;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.api.response.ApiResponse;
import fun.dada.app.data.api.response.DataResponse;
import fun.dada.app.data.model.Category;
import fun.dada.app.data.model.ColorData;
import fun.dada.app.data.model.Comment;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.Tag;
import fun.dada.app.data.model.Topic;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.data.model.UserInfoMeta;
import fun.dada.app.data.model.WardrobeItem;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FashionApi {

    // ==================== Wardrobe APIs ====================

    /**
     * Get all colors
     */
    @GET("colors")
    Observable<ApiResponse<List<ColorData>>> getColors();

    /**
     * Get all categories
     */
    @GET("categories")
    Observable<ApiResponse<List<Category>>> getCategories();

    /**
     * Get all tags
     * @param type filter by type
     */
    @GET("tags")
    Observable<ApiResponse<List<Tag>>> getTags(@Query("type") String type);

    /**
     * Get user's own tags
     * @param type filter by type
     */
    @GET("me/tags")
    Observable<ApiResponse<List<Tag>>> getMyTags(@Query("type") String type);

    /**
     * Get user's wardrobe items with pagination and filtering
     * @param categoryId Filter by category
     * @param colorId Filter by color
     * @param season Filter by season
     * @param priceMin Minimum price filter
     * @param priceMax Maximum price filter
     * @param tags Tags to filter by
     * @param page Page number
     */
    @GET("me/items")
    Observable<ApiResponse<List<WardrobeItem>>> getMyItems(
        @Query("category_id") Integer categoryId,
        @Query("color_id") Integer colorId,
        @Query("season") Integer season,
        @Query("price_min") Integer priceMin,
        @Query("price_max") Integer priceMax,
        @Query("tags") String tags,
        @Query("page") Integer page
    );

    /**
     * Create wardrobe item
     */
    @Multipart
    @POST("items")
    Observable<Response<Void>> createItem(@PartMap Map<String, RequestBody> data);

    /**
     * Upload wardrobe item images
     */
    @Multipart
    @POST("items/{id}/images")
    Observable<Response<Void>> uploadItemImages(
        @Path("id") Integer itemId,
        @PartMap Map<String, RequestBody> data
    );

    /**
     * Get wardrobe item detail
     */
    @GET("items/{id}")
    Observable<ApiResponse<WardrobeItem>> getItem(@Path("id") Integer itemId);

    /**
     * Update wardrobe item
     */
    @PATCH("items/{id}")
    Observable<Response<Void>> updateItem(@Path("id") Integer itemId, @Body ItemRequest request);

    /**
     * Delete wardrobe item
     */
    @DELETE("items/{id}")
    Observable<Response<Void>> deleteItem(@Path("id") Integer itemId);

    /**
     * Get posts containing a specific item
     */
    @GET("items/{id}/coordinates")
    Observable<ApiResponse<List<Post>>> getItemCoordinates(
        @Path("id") Integer itemId,
        @Query("page") Integer page
    );

    /**
     * Get AI-generated images containing a specific item
     */
    @GET("items/{id}/aiimages")
    Observable<ApiResponse<List<Post>>> getItemAiImages(
        @Path("id") Integer itemId,
        @Query("page") Integer page
    );

    // ==================== Post APIs ====================

    /**
     * Get all topics
     */
    @GET("topics")
    Observable<ApiResponse<List<Topic>>> getTopics();

    /**
     * Get coordinates (posts) by type
     * @param type Coordinate list type
     * @param page Page number
     */
    @GET("coordinates")
    Observable<ApiResponse<List<Post>>> getCoordinatesByType(
        @Query("type") String type,
        @Query("page") Integer page
    );

    /**
     * Get topic coordinates
     */
    @GET("topics/{topic_id}/coordinates")
    Observable<ApiResponse<List<Post>>> getTopicCoordinates(
        @Path("topic_id") Integer topicId,
        @Query("page") Integer page
    );

    /**
     * Get AI generated coordinates (posts)
     */
    @GET("aicoordinates")
    Observable<ApiResponse<List<Post>>> getAiCoordinates(
        @Query("page") Integer page
    );

    /**
     * Create coordinate (outfit post)
     */
    @Multipart
    @POST("coordinates")
    Observable<Response<Void>> createCoordinate(@PartMap Map<String, RequestBody> data);

    /**
     * Get coordinate detail
     */
    @GET("coordinates/{id}")
    Observable<ApiResponse<Post>> getCoordinate(@Path("id") Integer coordinateId);

    /**
     * Get AI generated coordinate detail
     */
    @GET("aicoordinates/{id}")
    Observable<ApiResponse<Post>> getAiCoordinate(@Path("id") Integer coordinateId);

    /**
     * Update coordinate
     */
    @PATCH("coordinates/{id}")
    Observable<Response<Void>> updateCoordinate(@Path("id") Integer coordinateId, @Body OutfitRequest request);

    /**
     * Delete coordinate
     */
    @DELETE("coordinates/{id}")
    Observable<Response<Void>> deleteCoordinate(@Path("id") Integer coordinateId);

    /**
     * Upload coordinate images
     */
    @Multipart
    @POST("coordinates/{id}/images")
    Observable<Response<Void>> uploadCoordinateImages(
        @Path("id") Integer coordinateId,
        @PartMap Map<String, RequestBody> data
    );

    /**
     * Like coordinate
     */
    @POST("coordinates/{id}/likes")
    Observable<Response<Void>> likeCoordinate(@Path("id") Integer coordinateId);

    // ==================== User APIs ====================

    /**
     * Get current user's profile
     */
    @GET("me")
    Observable<ApiResponse<UserInfo>> getMyProfile();

    /**
     * Update user profile
     */
    @PATCH("me")
    Observable<Response<Void>> updateProfile(@Body ProfileUpdateRequest profile);

    /**
     * Upload user avatar
     */
    @Multipart
    @POST("me/avatar")
    Observable<Response<Void>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * Get user information by ID
     */
    @GET("users/{id}")
    Observable<ApiResponse<UserInfo>> getUser(@Path("id") Integer userId);

    /**
     * Get user's coordinates
     */
    @GET("users/{id}/coordinates")
    Observable<ApiResponse<List<Post>>> getUserCoordinates(
        @Path("id") Integer userId,
        @Query("page") Integer page
    );

    /**
     * Get current user's own coordinates
     */
    @GET("me/coordinates")
    Observable<ApiResponse<List<Post>>> getMyCoordinates(@Query("page") Integer page);

    /**
     * Get user's items
     */
    @GET("users/{id}/items")
    Observable<ApiResponse<List<WardrobeItem>>> getUserItems(
        @Path("id") Integer userId,
        @Query("page") Integer page
    );

    /**
     * Get user's followers
     */
    @GET("users/{id}/followers")
    Observable<ApiResponse<List<UserInfo>>> getUserFollowers(
        @Path("id") Integer userId,
        @Query("page") Integer page
    );

    /**
     * Get user's followings
     */
    @GET("users/{id}/followings")
    Observable<ApiResponse<List<UserInfo>>> getUserFollowings(
        @Path("id") Integer userId,
        @Query("page") Integer page
    );

    /**
     * Get current user's followers
     */
    @GET("me/followers")
    Observable<ApiResponse<List<UserInfo>>> getFollowers(
        @Query("page") Integer page
    );

    /**
     * Get current user's followings
     */
    @GET("me/followings")
    Observable<ApiResponse<List<UserInfo>>> getFollowings(
        @Query("page") Integer page
    );

    /**
     * Follow user
     */
    @POST("users/{id}/follows")
    Observable<Response<Void>> followUser(@Path("id") Integer userId);

    // ==================== Authentication APIs ====================

    /**
     * Login
     */
    @FormUrlEncoded
    @POST("authorizations")
    Observable<DataResponse<UserInfo, UserInfoMeta>> login(
        @Field("client_id") Integer clientId,
        @Field("registration_id") String registrationId,
        @Field("social") String social,
        @Field("openid") String openid,
        @Field("unionid") String unionid,
        @Field("nickname") String nickname,               // 用户昵称
        @Field("city") String city,                       // 用户城市
        @Field("province") String province,               // 用户省份
        @Field("sex") String sex,                         // 用户性别
        @Field("avatar") String avatar,                   // 用户头像
        @Field("mobile") String mobile,
        @Field("code") String code,
        @Field("password") String password                // 用户密码
    );

    /**
     * Request mobile phone verification code
     */
    @FormUrlEncoded
    @POST("verifications")
    Observable<Response<Void>> requestVerificationCode(@Field("mobile") String mobile);

    /**
     * Logout
     */
    @DELETE("authorizations/me")
    Observable<Response<Void>> deleteAuthorization();

    // ==================== Settings APIs ====================

    /**
     * Get notification settings
     */
    @GET("settings/notification")
    Observable<ApiResponse<NotificationSettings>> getNotificationSettings();

    /**
     * Update notification settings
     */
    @PATCH("settings/notification")
    Observable<Response<Void>> updateNotificationSettings(@Body NotificationSettings settings);

    /**
     * Get privacy settings
     */
    @GET("settings/privacy")
    Observable<ApiResponse<PrivacySettings>> getPrivacySettings();

    /**
     * Update privacy settings
     */
    @PATCH("settings/privacy")
    Observable<Response<Void>> updatePrivacySettings(@Body PrivacySettings settings);

    // ==================== App APIs ====================

    /**
     * Submit feedback
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<Response<Void>> submitFeedback(
        @Field("content") String content,
        @Field("contact") String contact
    );

    /**
     * Register device
     */
    @FormUrlEncoded
    @POST("devices")
    Observable<Response<Void>> registerDevice(
        @Field("registration_id") String registrationId,
        @Field("platform") String platform,
        @Field("brand") String brand,                    // 品牌
        @Field("model") String model,                    // 设备型号
        @Field("system_version") String systemVersion,   // 系统版本
        @Field("app_version") String appVersion          // APP版本
    );

    // ==================== Comment APIs ====================

    /**
     * Get coordinate comments
     */
    @GET("coordinates/{id}/comments")
    Observable<ApiResponse<List<Comment>>> getCoordinateComments(
        @Path("id") Integer coordinateId,
        @Query("page") Integer page
    );

    /**
     * Post comment
     */
    @FormUrlEncoded
    @POST("comments")
    Observable<Response<Void>> postComment(
        @Field("coordinate_id") Integer coordinateId,
        @Field("parent_id") Integer parentId,
        @Field("body") String body                       // 评论内容
    );
}
