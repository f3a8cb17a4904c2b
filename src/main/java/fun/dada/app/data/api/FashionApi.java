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

import io.reactivex.h;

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
    h<ApiResponse<List<ColorData>>> getColors();

    /**
     * Get all categories
     */
    @GET("categories")
    h<ApiResponse<List<Category>>> getCategories();

    /**
     * Get all tags
     * @param type filter by type
     */
    @GET("tags")
    h<ApiResponse<List<Tag>>> getTags(@Query("type") String type);

    /**
     * Get user's own tags
     * @param type filter by type
     */
    @GET("me/tags")
    h<ApiResponse<List<Tag>>> getMyTags(@Query("type") String type);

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
    h<ApiResponse<List<WardrobeItem>>> getMyItems(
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
    h<Response<Void>> createItem(@PartMap Map<String, RequestBody> data);

    /**
     * Upload wardrobe item images
     */
    @Multipart
    @POST("items/{id}/images")
    h<Response<Void>> uploadItemImages(
        @Path("id") Integer itemId,
        @PartMap Map<String, RequestBody> data
    );

    /**
     * Get wardrobe item detail
     */
    @GET("items/{id}")
    h<ApiResponse<WardrobeItem>> getItem(@Path("id") Integer itemId);

    /**
     * Update wardrobe item
     */
    @PATCH("items/{id}")
    h<Response<Void>> updateItem(@Path("id") Integer itemId, @Body ItemRequest request);

    /**
     * Delete wardrobe item
     */
    @DELETE("items/{id}")
    h<Response<Void>> deleteItem(@Path("id") Integer itemId);

    /**
     * Get posts containing a specific item
     */
    @GET("items/{id}/coordinates")
    h<ApiResponse<List<Post>>> getItemCoordinates(
        @Path("id") Integer itemId,
        @Query("page") Integer page
    );

    /**
     * Get AI-generated images containing a specific item
     */
    @GET("items/{id}/aiimages")
    h<ApiResponse<List<Post>>> getItemAiImages(
        @Path("id") Integer itemId,
        @Query("page") Integer page
    );

    // ==================== Post APIs ====================

    /**
     * Get all topics
     */
    @GET("topics")
    h<ApiResponse<List<Topic>>> getTopics();

    /**
     * Get coordinates (posts) by type
     * @param type Coordinate list type
     * @param page Page number
     */
    @GET("coordinates")
    h<ApiResponse<List<Post>>> getCoordinatesByType(
        @Query("type") String type,
        @Query("page") Integer page
    );

    /**
     * Get topic coordinates
     */
    @GET("topics/{topic_id}/coordinates")
    h<ApiResponse<List<Post>>> getTopicCoordinates(
        @Path("topic_id") Integer topicId,
        @Query("page") Integer page
    );

    /**
     * Get AI generated coordinates (posts)
     */
    @GET("aicoordinates")
    h<ApiResponse<List<Post>>> getAiCoordinates(
        @Query("page") Integer page
    );

    /**
     * Create coordinate (outfit post)
     */
    @Multipart
    @POST("coordinates")
    h<Response<Void>> createCoordinate(@PartMap Map<String, RequestBody> data);

    /**
     * Get coordinate detail
     */
    @GET("coordinates/{id}")
    h<ApiResponse<Post>> getCoordinate(@Path("id") Integer coordinateId);

    /**
     * Get AI generated coordinate detail
     */
    @GET("aicoordinates/{id}")
    h<ApiResponse<Post>> getAiCoordinate(@Path("id") Integer coordinateId);

    /**
     * Update coordinate
     */
    @PATCH("coordinates/{id}")
    h<Response<Void>> updateCoordinate(@Path("id") Integer coordinateId, @Body OutfitRequest request);

    /**
     * Delete coordinate
     */
    @DELETE("coordinates/{id}")
    h<Response<Void>> deleteCoordinate(@Path("id") Integer coordinateId);

    /**
     * Upload coordinate images
     */
    @Multipart
    @POST("coordinates/{id}/images")
    h<Response<Void>> uploadCoordinateImages(
        @Path("id") Integer coordinateId,
        @PartMap Map<String, RequestBody> data
    );

    /**
     * Like coordinate
     */
    @POST("coordinates/{id}/likes")
    h<Response<Void>> likeCoordinate(@Path("id") Integer coordinateId);

    // ==================== User APIs ====================

    /**
     * Get current user's profile
     */
    @GET("me")
    h<ApiResponse<UserInfo>> getMyProfile();

    /**
     * Update user profile
     */
    @PATCH("me")
    h<Response<Void>> updateProfile(@Body ProfileUpdateRequest profile);

    /**
     * Upload user avatar
     */
    @Multipart
    @POST("me/avatar")
    h<Response<Void>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * Get user information by ID
     */
    @GET("users/{id}")
    h<ApiResponse<UserInfo>> getUser(@Path("id") Integer userId);

    /**
     * Get user's coordinates
     */
    @GET("users/{id}/coordinates")
    h<ApiResponse<List<Post>>> getUserCoordinates(
        @Path("id") Integer userId,
        @Query("page") Integer page
    );

    /**
     * Get current user's own coordinates
     */
    @GET("me/coordinates")
    h<ApiResponse<List<Post>>> getMyCoordinates(@Query("page") Integer page);

    /**
     * Get user's items
     */
    @GET("users/{id}/items")
    h<ApiResponse<List<WardrobeItem>>> getUserItems(
        @Path("id") Integer userId,
        @Query("page") Integer page
    );

    /**
     * Get user's followers
     */
    @GET("users/{id}/followers")
    h<ApiResponse<List<UserInfo>>> getUserFollowers(
        @Path("id") Integer userId,
        @Query("page") Integer page
    );

    /**
     * Get user's followings
     */
    @GET("users/{id}/followings")
    h<ApiResponse<List<UserInfo>>> getUserFollowings(
        @Path("id") Integer userId,
        @Query("page") Integer page
    );

    /**
     * Get current user's followers
     */
    @GET("me/followers")
    h<ApiResponse<List<UserInfo>>> getFollowers(
        @Query("page") Integer page
    );

    /**
     * Get current user's followings
     */
    @GET("me/followings")
    h<ApiResponse<List<UserInfo>>> getFollowings(
        @Query("page") Integer page
    );

    /**
     * Follow user
     */
    @POST("users/{id}/follows")
    h<Response<Void>> followUser(@Path("id") Integer userId);

    // ==================== Authentication APIs ====================

    /**
     * Login
     */
    @FormUrlEncoded
    @POST("authorizations")
    h<DataResponse<UserInfo, UserInfoMeta>> login(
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
    h<Response<Void>> requestVerificationCode(@Field("mobile") String mobile);

    /**
     * Logout
     */
    @DELETE("authorizations/me")
    h<Response<Void>> deleteAuthorization();

    // ==================== Settings APIs ====================

    /**
     * Get notification settings
     */
    @GET("settings/notification")
    h<ApiResponse<NotificationSettings>> getNotificationSettings();

    /**
     * Update notification settings
     */
    @PATCH("settings/notification")
    h<Response<Void>> updateNotificationSettings(@Body NotificationSettings settings);

    /**
     * Get privacy settings
     */
    @GET("settings/privacy")
    h<ApiResponse<PrivacySettings>> getPrivacySettings();

    /**
     * Update privacy settings
     */
    @PATCH("settings/privacy")
    h<Response<Void>> updatePrivacySettings(@Body PrivacySettings settings);

    // ==================== App APIs ====================

    /**
     * Submit feedback
     */
    @FormUrlEncoded
    @POST("feedback")
    h<Response<Void>> submitFeedback(
        @Field("content") String content,
        @Field("contact") String contact
    );

    /**
     * Register device
     */
    @FormUrlEncoded
    @POST("devices")
    h<Response<Void>> registerDevice(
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
    h<ApiResponse<List<Comment>>> getCoordinateComments(
        @Path("id") Integer coordinateId,
        @Query("page") Integer page
    );

    /**
     * Post comment
     */
    @FormUrlEncoded
    @POST("comments")
    h<Response<Void>> postComment(
        @Field("coordinate_id") Integer coordinateId,
        @Field("parent_id") Integer parentId,
        @Field("body") String body                       // 评论内容
    );
}
