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

    public Observable<List<Category>> getCategories() {
        return api.getCategories();
    }

    public Observable<List<ColorData>> getColors() {
        return api.getColorList();
    }

    public Observable<List<Tag>> getTags(String keyword) {
        return api.getTags(keyword);
    }

    /**
     * Six String parameters are forwarded by position. Their order must match updateProfile,
     * because the compiler cannot catch a swap.
     */
    public Observable<Response<Void>> submitProfile(String nickname, String birthday, String sex, String job, String city, String province) {
        return api.updateProfile(nickname, birthday, sex, job, city, province);
    }

    /**
     * All eleven parameters are Strings passed by position to registerUser, so a swapped pair
     * still compiles. Keep this order matched to ApiClient.
     */
    public Observable<DataResponse<UserInfo, UserInfoMeta>> login(String openId, String accessToken, String nickname, String password, String sex, String birthday, String city, String province, String country, String avatar, String deviceId) {
        return api.registerUser(openId, accessToken, nickname, password, sex, birthday, city, province, country, avatar, deviceId);
    }

    public Observable<Response<Void>> removeTag(String uuid) {
        return api.requestSmsCode(uuid);
    }

    public Observable<Response<Void>> logout() {
        return api.logout();
    }

    public Observable<UserInfo> getCurrentUser() {
        return api.getCurrentUser();
    }

    public Observable<Response<Void>> submitForm(ProfileUpdateRequest formRequest) {
        return api.updateUserInfo(formRequest);
    }

    public Observable<Response<Void>> uploadFile(File file) {
        return api.uploadAvatar(file);
    }

    public Observable<List<UserInfo>> getUserList(int userId) {
        return api.getFollowers(userId);
    }

    public Observable<List<UserInfo>> getFollowers(int userId) {
        return api.getFollowing(userId);
    }

    public Observable<List<Post>> getNotices(int userId) {
        return api.getUserPosts(userId);
    }

    public Observable<List<Tag>> searchTags(String tag) {
        return api.searchTags(tag);
    }

    /**
     * Seven parameters are forwarded by position. The int types only partly guard against
     * misordering, so keep this order aligned with getWardrobeItems.
     */
    public Observable<List<WardrobeItem>> searchWardrobe(int itemId, int season, int colorId, int type, int judge, String content, int size) {
        return api.getWardrobeItems(itemId, season, colorId, type, judge, content, size);
    }

    public Observable<Response<Void>> changePassword(String mobile, String vcode) {
        return api.bindAccount(mobile, vcode);
    }

    public Observable<UserInfo> getUser(int userId) {
        return api.getUser(userId);
    }

    public Observable<List<UserInfo>> getUserPage(int page, int size) {
        return api.getUserList(page, size);
    }

    public Observable<List<UserInfo>> getFollowerPage(int page, int size) {
        return api.getUserFans(page, size);
    }

    public Observable<List<Post>> getNoticePage(int userId, int size) {
        return api.getPostList(userId, size);
    }

    public Observable<List<WardrobeItem>> getWardrobePage(int itemId, int size) {
        return api.getWardrobeList(itemId, size);
    }

    public Observable<Response<Void>> deleteItem(int itemId) {
        return api.deleteItem(itemId);
    }

    /**
     * The images map is forwarded as given, keys and files unchanged. Several String parameters
     * sit next to each other, so order matters here too.
     */
    public Observable<Response<Void>> addWardrobeItem(int categoryId, String colorIds, int brandId, String sizeName, String purchasePrice, String purchaseDate, String remark, Map<String, File> images) {
        return api.addWardrobeItem(categoryId, colorIds, brandId, sizeName, purchasePrice, purchaseDate, remark, images);
    }

    public Observable<WardrobeItem> getWardrobeItem(int itemId) {
        return api.getWardrobeItem(itemId);
    }

    public Observable<List<Post>> getNoticeList(int itemId, int size) {
        return api.getLikes(itemId, size);
    }

    public Observable<List<Post>> getFavorites(int status, int size) {
        return api.getComments(status, size);
    }

    public Observable<Response<Void>> updateStatus(int id, ItemRequest request) {
        return api.updateWardrobeItem(id, request);
    }

    public Observable<Response<Void>> uploadImages(int packageId, Map<String, File> files) {
        return api.uploadItemImages(packageId, files);
    }

    public Observable<Response<Void>> markRead(int msgId) {
        return api.likeItem(msgId);
    }

    public Observable<List<Post>> getMessages(String tag, int size) {
        return api.getTopicFeed(tag, size);
    }

    public Observable<List<Post>> getComments(int msgId) {
        return api.getNotifications(msgId);
    }

    /**
     * Five String parameters come before the int and five more follow it, all forwarded by
     * position. Keep them aligned with createTopic.
     */
    public Observable<Response<Void>> createOutfit(String title, String content, int pack, String items, String tags, String voting, String footprint, Map<String, File> files) {
        return api.createTopic(title, content, pack, items, tags, voting, footprint, files);
    }

    public Observable<Post> getNotice(int noticeId) {
        return api.getTopic(noticeId);
    }

    public Observable<Post> getMessage(int noticeId) {
        return api.getTopicDetail(noticeId);
    }

    public Observable<Response<Void>> submitVote(int noticeId, OutfitRequest extraRequest) {
        return api.updateTopic(noticeId, extraRequest);
    }

    public Observable<Response<Void>> uploadCover(int noticeId, Map<String, File> files) {
        return api.uploadTopicImages(noticeId, files);
    }

    public Observable<Response<Void>> deleteNotice(int noticeId) {
        return api.followUser(noticeId);
    }

    public Observable<Response<Void>> archiveItem(int noticeId) {
        return api.unfollowUser(noticeId);
    }

    public Observable<List<Comment>> getRecommendations(int status, int size) {
        return api.getMessages(status, size);
    }

    public Observable<Response<Void>> updateRating(int isLiked, int noticeId, String voting) {
        return api.reportContent(isLiked, noticeId, voting);
    }

    public Observable<NotificationSettings> getSettings() {
        return api.getAppConfig();
    }

    public Observable<PrivacySettings> getStatistics() {
        return api.getHomeInfo();
    }

    public Observable<Response<Void>> saveSettings(NotificationSettings notificationSettings) {
        return api.saveSettings(notificationSettings);
    }

    public Observable<Response<Void>> saveStatistics(PrivacySettings privacySettings) {
        return api.submitFeedback(privacySettings);
    }

    public Observable<List<Topic>> getTopics() {
        return api.getTopics();
    }

    public Observable<List<Post>> getTopicComments(int topicId, int size) {
        return api.getTopicComments(topicId, size);
    }
}
