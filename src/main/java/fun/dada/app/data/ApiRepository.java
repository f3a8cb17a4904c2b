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

import io.reactivex.h;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Process-wide singleton over one ApiClient. Every method passes its arguments through in order
 * and returns the client's stream unchanged. Nothing here caches, maps results or picks threads,
 * so scheduling and error handling are left to the subscriber. For the Response<Void> methods, a
 * non-2xx reply arrives as a Response rather than an error, so callers must check its status.
 */
public class ApiRepository {

    private static final ApiRepository instance = new ApiRepository();
    public static ApiRepository getInstance() {
        return instance;
    }

    private final ApiClient api;
    private ApiRepository() {
        api = new ApiClient();
    }

    public h<List<Category>> getCategories() {
        return api.getCategories();
    }

    public h<List<ColorData>> getColors() {
        return api.getColorList();
    }

    public h<List<Tag>> getTags(String keyword) {
        return api.getTags(keyword);
    }

    /**
     * Six String parameters are forwarded by position. Their order must match updateProfile,
     * because the compiler cannot catch a swap.
     */
    public h<Response<Void>> submitProfile(String nickname, String birthday, String sex, String job, String city, String province) {
        return api.updateProfile(nickname, birthday, sex, job, city, province);
    }

    /**
     * All eleven parameters are Strings passed by position to registerUser, so a swapped pair
     * still compiles. Keep this order matched to ApiClient.
     */
    public h<DataResponse<UserInfo, UserInfoMeta>> login(String openId, String accessToken, String nickname, String password, String sex, String birthday, String city, String province, String country, String avatar, String deviceId) {
        return api.registerUser(openId, accessToken, nickname, password, sex, birthday, city, province, country, avatar, deviceId);
    }

    public h<Response<Void>> removeTag(String uuid) {
        return api.requestSmsCode(uuid);
    }

    public h<Response<Void>> logout() {
        return api.logout();
    }

    public h<UserInfo> getCurrentUser() {
        return api.getCurrentUser();
    }

    public h<Response<Void>> submitForm(ProfileUpdateRequest formRequest) {
        return api.updateUserInfo(formRequest);
    }

    public h<Response<Void>> uploadFile(File file) {
        return api.uploadAvatar(file);
    }

    public h<List<UserInfo>> getUserList(int userId) {
        return api.getFollowers(userId);
    }

    public h<List<UserInfo>> getFollowers(int userId) {
        return api.getFollowing(userId);
    }

    public h<List<Post>> getNotices(int userId) {
        return api.getUserPosts(userId);
    }

    public h<List<Tag>> searchTags(String tag) {
        return api.searchTags(tag);
    }

    /**
     * Seven parameters are forwarded by position. The int types only partly guard against
     * misordering, so keep this order aligned with getWardrobeItems.
     */
    public h<List<WardrobeItem>> searchWardrobe(int itemId, int season, int colorId, int type, int judge, String content, int size) {
        return api.getWardrobeItems(itemId, season, colorId, type, judge, content, size);
    }

    public h<Response<Void>> changePassword(String mobile, String vcode) {
        return api.bindAccount(mobile, vcode);
    }

    public h<UserInfo> getUser(int userId) {
        return api.getUser(userId);
    }

    public h<List<UserInfo>> getUserPage(int page, int size) {
        return api.getUserList(page, size);
    }

    public h<List<UserInfo>> getFollowerPage(int page, int size) {
        return api.getUserFans(page, size);
    }

    public h<List<Post>> getNoticePage(int userId, int size) {
        return api.getPostList(userId, size);
    }

    public h<List<WardrobeItem>> getWardrobePage(int itemId, int size) {
        return api.getWardrobeList(itemId, size);
    }

    public h<Response<Void>> deleteItem(int itemId) {
        return api.deleteItem(itemId);
    }

    /**
     * The images map is forwarded as given, keys and files unchanged. Several String parameters
     * sit next to each other, so order matters here too.
     */
    public h<Response<Void>> addWardrobeItem(int categoryId, String colorIds, int brandId, String sizeName, String purchasePrice, String purchaseDate, String remark, Map<String, File> images) {
        return api.addWardrobeItem(categoryId, colorIds, brandId, sizeName, purchasePrice, purchaseDate, remark, images);
    }

    public h<WardrobeItem> getWardrobeItem(int itemId) {
        return api.getWardrobeItem(itemId);
    }

    public h<List<Post>> getNoticeList(int itemId, int size) {
        return api.getLikes(itemId, size);
    }

    public h<List<Post>> getFavorites(int status, int size) {
        return api.getComments(status, size);
    }

    public h<Response<Void>> updateStatus(int id, ItemRequest request) {
        return api.updateWardrobeItem(id, request);
    }

    public h<Response<Void>> uploadImages(int packageId, Map<String, File> files) {
        return api.uploadItemImages(packageId, files);
    }

    public h<Response<Void>> markRead(int msgId) {
        return api.likeItem(msgId);
    }

    public h<List<Post>> getMessages(String tag, int size) {
        return api.getTopicFeed(tag, size);
    }

    public h<List<Post>> getComments(int msgId) {
        return api.getNotifications(msgId);
    }

    /**
     * Five String parameters come before the int and five more follow it, all forwarded by
     * position. Keep them aligned with createTopic.
     */
    public h<Response<Void>> createOutfit(String title, String content, int pack, String items, String tags, String voting, String footprint, Map<String, File> files) {
        return api.createTopic(title, content, pack, items, tags, voting, footprint, files);
    }

    public h<Post> getNotice(int noticeId) {
        return api.getTopic(noticeId);
    }

    public h<Post> getMessage(int noticeId) {
        return api.getTopicDetail(noticeId);
    }

    public h<Response<Void>> submitVote(int noticeId, OutfitRequest extraRequest) {
        return api.updateTopic(noticeId, extraRequest);
    }

    public h<Response<Void>> uploadCover(int noticeId, Map<String, File> files) {
        return api.uploadTopicImages(noticeId, files);
    }

    public h<Response<Void>> deleteNotice(int noticeId) {
        return api.followUser(noticeId);
    }

    public h<Response<Void>> archiveItem(int noticeId) {
        return api.unfollowUser(noticeId);
    }

    public h<List<Comment>> getRecommendations(int status, int size) {
        return api.getMessages(status, size);
    }

    public h<Response<Void>> updateRating(int isLiked, int noticeId, String voting) {
        return api.reportContent(isLiked, noticeId, voting);
    }

    public h<NotificationSettings> getSettings() {
        return api.getAppConfig();
    }

    public h<PrivacySettings> getStatistics() {
        return api.getHomeInfo();
    }

    public h<Response<Void>> saveSettings(NotificationSettings notificationSettings) {
        return api.saveSettings(notificationSettings);
    }

    public h<Response<Void>> saveStatistics(PrivacySettings privacySettings) {
        return api.submitFeedback(privacySettings);
    }

    public h<List<Topic>> getTopics() {
        return api.getTopics();
    }

    public h<List<Post>> getTopicComments(int topicId, int size) {
        return api.getTopicComments(topicId, size);
    }
}
