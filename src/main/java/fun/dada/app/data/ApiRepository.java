/*
 * Gives the app one shared entry point to the backend. A single repository, built eagerly, owns
 * one ApiClient, and each data method passes its arguments to the ApiClient method of the same
 * name and returns that Observable unchanged. No caching, mapping, threading or error handling
 * happens here, so subscribers choose schedulers and handle failures themselves.
 */
package fun.dada.app.data;

import fun.dada.app.data.model.Category;
import fun.dada.app.data.model.ColorData;
import fun.dada.app.data.model.Comment;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.Tag;
import fun.dada.app.data.model.Topic;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.data.model.UserInfoMeta;
import fun.dada.app.data.model.WardrobeItem;
import fun.dada.app.data.remote.ApiClient;
import fun.dada.app.data.api.request.ItemRequest;
import fun.dada.app.data.api.request.NotificationSettings;
import fun.dada.app.data.api.request.OutfitRequest;
import fun.dada.app.data.api.request.PrivacySettings;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.api.response.DataResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ApiRepository {

    private static final ApiRepository instance = new ApiRepository();
    public static ApiRepository getInstance() {
        return instance;
    }

    /**
     * Created once with the repository and never replaced, so every request goes through this same
     * client.
     */
    private final ApiClient api;
    private ApiRepository() {
        api = new ApiClient();
    }

    /**
     * Nothing is cached here, so each call asks the client again; getColors and getTags behave the
     * same way.
     */
    public Observable<List<Category>> getCategories() {
        return api.getCategories();
    }

    public Observable<List<ColorData>> getColors() {
        return api.getColors();
    }

    /**
     * type is forwarded unchanged, and this class does not check which values are accepted.
     */
    public Observable<List<Tag>> getTags(String type) {
        return api.getTags(type);
    }

    /**
     * Six String parameters are forwarded by position. Their order must match registerDevice,
     * because the compiler cannot catch a swap.
     */
    public Observable<Response<Void>> registerDevice(String registrationId, String platform, String brand, String model, String systemVersion, String appVersion) {
        return api.registerDevice(registrationId, platform, brand, model, systemVersion, appVersion);
    }

    /**
     * All eleven parameters are Strings passed by position to login, so a swapped pair
     * still compiles. Keep this order matched to DadaApiClient.
     */
    public Observable<DataResponse<UserInfo, UserInfoMeta>> login(String social, String openid, String unionid, String nickname, String city, String province, String sex, String avatar, String mobile, String code, String password) {
        // The result pairs the user's profile with a UserInfoMeta, the same type that
        // AccessTokenStore saves.
        return api.login(social, openid, unionid, nickname, city, province, sex, avatar, mobile, code, password);
    }

    public Observable<Response<Void>> requestSmsCode(String mobile) {
        // Response<Void> carries no body, so callers judge success from the response status, for
        // example isSuccessful() or code().
        return api.requestSmsCode(mobile);
    }

    public Observable<Response<Void>> logout() {
        // This method clears no local state such as AccessTokenStore or UserInfoStore; it only
        // returns the client's logout call.
        return api.logout();
    }

    public Observable<UserInfo> getCurrentUser() {
        return api.getCurrentUser();
    }

    public Observable<Response<Void>> updateProfile(ProfileUpdateRequest request) {
        return api.updateProfile(request);
    }

    public Observable<Response<Void>> uploadAvatar(File file) {
        return api.uploadAvatar(file);
    }

    public Observable<List<UserInfo>> getMyFollowings(int page) {
        // page is handed on with no range check or offset, so the number of the first page follows
        // the client's convention; the same holds for every paged call below.
        return api.getMyFollowings(page);
    }

    public Observable<List<UserInfo>> getMyFollowers(int page) {
        return api.getMyFollowers(page);
    }

    public Observable<List<Post>> getMyCoordinates(int page) {
        return api.getMyCoordinates(page);
    }

    public Observable<List<Tag>> getMyTags(String type) {
        return api.getMyTags(type);
    }

    /**
     * Seven parameters are forwarded by position. The int types only partly guard against
     * misordering, so keep this order aligned with getMyItems.
     */
    public Observable<List<WardrobeItem>> getMyItems(int categoryId, int colorId, int season, int priceMin, int priceMax, String tags, int page) {
        return api.getMyItems(categoryId, colorId, season, priceMin, priceMax, tags, page);
    }

    public Observable<Response<Void>> submitFeedback(String content, String contact) {
        return api.submitFeedback(content, contact);
    }

    public Observable<UserInfo> getUser(int userId) {
        // The getUser* methods mirror the getMy* lists but take an explicit userId, followed by
        // the page where there is one.
        return api.getUser(userId);
    }

    public Observable<List<UserInfo>> getUserFollowings(int userId, int page) {
        return api.getUserFollowings(userId, page);
    }

    public Observable<List<UserInfo>> getUserFollowers(int userId, int page) {
        return api.getUserFollowers(userId, page);
    }

    public Observable<List<Post>> getUserCoordinates(int userId, int page) {
        return api.getUserCoordinates(userId, page);
    }

    public Observable<List<WardrobeItem>> getUserItems(int userId, int page) {
        return api.getUserItems(userId, page);
    }

    public Observable<Response<Void>> followUser(int userId) {
        return api.followUser(userId);
    }

    public Observable<Response<Void>> addWardrobeItem(int categoryId, String colorIds, int season, String brand, String price, String remark, String tags, Map<String, File> images) {
        // colorIds and tags are single Strings, so several ids must already be joined by the
        // caller; price is a String too, and the images map goes to the client unchanged.
        return api.addWardrobeItem(categoryId, colorIds, season, brand, price, remark, tags, images);
    }

    public Observable<WardrobeItem> getWardrobeItem(int itemId) {
        return api.getWardrobeItem(itemId);
    }

    public Observable<List<Post>> getItemCoordinates(int itemId, int page) {
        return api.getItemCoordinates(itemId, page);
    }

    public Observable<List<Post>> getItemAiImages(int itemId, int page) {
        return api.getItemAiImages(itemId, page);
    }

    public Observable<Response<Void>> updateWardrobeItem(int itemId, ItemRequest request) {
        // Editing an item takes two calls: field changes go through an ItemRequest here, while new
        // pictures go through uploadItemImages with the same itemId.
        return api.updateWardrobeItem(itemId, request);
    }

    public Observable<Response<Void>> uploadItemImages(int itemId, Map<String, File> files) {
        return api.uploadItemImages(itemId, files);
    }

    public Observable<Response<Void>> deleteItem(int itemId) {
        return api.deleteItem(itemId);
    }

    public Observable<List<Post>> getCoordinatesByType(String type, int page) {
        // type picks the feed here; getAiCoordinates and getAiCoordinate call their own client
        // methods rather than taking a type value.
        return api.getCoordinatesByType(type, page);
    }

    public Observable<List<Post>> getAiCoordinates(int page) {
        return api.getAiCoordinates(page);
    }

    /**
     * Two String parameters come before the int and four more follow it, all forwarded by
     * position. Keep them aligned with createCoordinate.
     */
    public Observable<Response<Void>> createCoordinate(String summary, String itemIds, int topicId, String province, String city, String date, String tags, Map<String, File> files) {
        // itemIds, tags and date are plain Strings, so their formatting is up to the caller.
        return api.createCoordinate(summary, itemIds, topicId, province, city, date, tags, files);
    }

    public Observable<Post> getCoordinate(int coordinateId) {
        return api.getCoordinate(coordinateId);
    }

    public Observable<Post> getAiCoordinate(int coordinateId) {
        return api.getAiCoordinate(coordinateId);
    }

    public Observable<Response<Void>> updateCoordinate(int coordinateId, OutfitRequest request) {
        // Like items, coordinates are edited in two calls: an OutfitRequest for fields and
        // uploadCoordinateImages for pictures.
        return api.updateCoordinate(coordinateId, request);
    }

    public Observable<Response<Void>> uploadCoordinateImages(int coordinateId, Map<String, File> files) {
        return api.uploadCoordinateImages(coordinateId, files);
    }

    public Observable<Response<Void>> deleteCoordinate(int coordinateId) {
        return api.deleteCoordinate(coordinateId);
    }

    public Observable<Response<Void>> likeCoordinate(int coordinateId) {
        return api.likeCoordinate(coordinateId);
    }

    public Observable<List<Comment>> getCoordinateComments(int coordinateId, int page) {
        return api.getCoordinateComments(coordinateId, page);
    }

    public Observable<Response<Void>> postComment(int coordinateId, int parentId, String body) {
        // parentId is forwarded as given; which value marks a top-level comment is not decided in
        // this class.
        return api.postComment(coordinateId, parentId, body);
    }

    public Observable<NotificationSettings> getNotificationSettings() {
        // The settings are read and written with the same types, so a caller can fetch one, change
        // fields and send it back through the matching update method.
        return api.getNotificationSettings();
    }

    public Observable<PrivacySettings> getPrivacySettings() {
        return api.getPrivacySettings();
    }

    public Observable<Response<Void>> updateNotificationSettings(NotificationSettings settings) {
        return api.updateNotificationSettings(settings);
    }

    public Observable<Response<Void>> updatePrivacySettings(PrivacySettings settings) {
        return api.updatePrivacySettings(settings);
    }

    public Observable<List<Topic>> getTopics() {
        return api.getTopics();
    }

    public Observable<List<Post>> getTopicCoordinates(int topicId, int page) {
        // Pairs with getTopics: the id of a topic from that list, together with a page, selects
        // the coordinates for that topic.
        return api.getTopicCoordinates(topicId, page);
    }
}
