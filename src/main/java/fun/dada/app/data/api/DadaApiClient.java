/*
 * Wraps a FashionApi service in RxJava Observables for categories, colours, tags, sign-in,
 * profiles, follow lists, wardrobe items, outfit posts, comments, settings and topics. The
 * constructor creates the service once, and every method calls through that shared instance. Read
 * methods unwrap the ApiResponse envelope to its data field. Several of them also post an
 * EventCenter on the default EventBus when the status code is 401, and complete without emitting
 * when the list is missing or empty. Write methods turn non-positive ids into null, and upload
 * methods build multipart field maps, adding file parts through addFileParts before handing them
 * to the service.
 */
package fun.dada.app.data.api;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.doumidou.core.sdk.network.BaseApiClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fun.dada.app.data.api.converter.ApiConverterFactory;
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
import fun.dada.app.event.EventCenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Gets its FashionApi implementation from the inherited createService helper, and every public
 * method here goes through it.
 */
public class DadaApiClient extends BaseApiClient {

    protected final Gson gson;
    /**
     * Single service proxy shared by all calls. It is final and assigned in the constructor, so it
     * is set for the whole life of the client.
     */
    protected final FashionApi service;

    /**
     * Both fields are assigned here, so a client can be used as soon as it is constructed. The
     * service is given ApiConverterFactory, not the gson field.
     */
    public DadaApiClient() {
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The trailing slash on the base URL is required by Retrofit. Relative endpoint paths are
        // joined beneath it. The system property "api.base.url" points the app at another server.
        service = createService(System.getProperty("api.base.url", "https://api.wardrobe.example/"), ApiConverterFactory.create(), FashionApi.class);
    }

    /**
     * Emits the data of the envelope once. RxJava 2 rejects null items, so when the server sends
     * no data the call to just throws inside the mapper and the stream ends with onError instead
     * of emitting null. This holds for every method below that hands response.data straight to
     * just.
     */
    public Observable<List<Category>> getCategories() {
        return service.getCategories().flatMap(new Function<ApiResponse<List<Category>>, ObservableSource<List<Category>>>() {
            @Override public ObservableSource<List<Category>> apply(ApiResponse<List<Category>> response) {
                return Observable.just(response.data);
            }
        });
    }


    public Observable<List<ColorData>> getColors() {
        return service.getColors().flatMap(new Function<ApiResponse<List<ColorData>>, ObservableSource<List<ColorData>>>() {
            @Override public ObservableSource<List<ColorData>> apply(ApiResponse<List<ColorData>> response) {
                return Observable.just(response.data);
            }
        });
    }


    /**
     * The type string is forwarded unchanged, even when null or empty. Unlike the id and tag
     * filters elsewhere in this class, it is not normalised.
     */
    public Observable<List<Tag>> getTags(String type) {
        return service.getTags(type).flatMap(new Function<ApiResponse<List<Tag>>, ObservableSource<List<Tag>>>() {
            @Override public ObservableSource<List<Tag>> apply(ApiResponse<List<Tag>> response) {
                return Observable.just(response.data);
            }
        });
    }


    /**
     * Forwards the device fields in the order given. The result is the raw Retrofit Response with
     * no envelope, so callers read success from its status themselves.
     */
    public Observable<Response<Void>> registerDevice(String registrationId, String platform, String brand, String model, String systemVersion, String appVersion) {
        return service.registerDevice(
                registrationId, platform, brand, model, systemVersion, appVersion
        );
    }

    /**
     * Joins the caller's sign-in fields with two values it supplies itself: a fixed 1 as the first
     * argument and the registration ID. It returns the whole DataResponse with user info and meta,
     * unlike most reads here, which strip the envelope.
     */
    public Observable<DataResponse<UserInfo, UserInfoMeta>> login(String social, String openid, String unionid, String nickname, String city, String province, String sex,
                                                                String avatar, String mobile, String code, String password) {
        // The JPush registration ID of this install goes to the server alongside the sign-in
        // fields.
        String registrationId = JPushInterface.getRegistrationID(Utils.getApp());
        return service.login(
                1, registrationId, social, openid, unionid, nickname, city, province, sex,
                avatar, mobile, code, password
        );
    }

    /**
     * Plain forward: the server reply comes back as Response<Void>, and no status handling or
     * event posting is done here.
     */
    public Observable<Response<Void>> requestSmsCode(String mobile) {
        return service.requestVerificationCode(mobile);
    }
    /**
     * Deletes the current authorization on the server. No local state is touched, so any cleanup
     * on the client side is left to the caller.
     */
    public Observable<Response<Void>> logout() {
        return service.deleteAuthorization();
    }
    /**
     * Unwraps the profile of the signed-in user with no 401 check, so a missing data field ends
     * the stream with an error as described for getCategories.
     */
    public Observable<UserInfo> getCurrentUser() {
        return service.getMyProfile().flatMap(new Function<ApiResponse<UserInfo>, ObservableSource<UserInfo>>() {
            @Override public ObservableSource<UserInfo> apply(ApiResponse<UserInfo> response) {
                return Observable.just(response.data);
            }
        });
    }
    /**
     * The update request object is sent as given; no field is checked or normalised here.
     */
    public Observable<Response<Void>> updateProfile(ProfileUpdateRequest request) {
        return service.updateProfile(request);
    }

    /**
     * Uploads one file as a single multipart part named avatar, with the file's own name as the
     * filename.
     */
    public Observable<Response<Void>> uploadAvatar(File file) {
        // The body uses the generic multipart/form-data media type, not an image type. OkHttp
        // reads the file only when the request is written, so the file must still exist then.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
        return service.uploadAvatar(body);
    }

    /**
     * The page number is passed as given; it is neither checked nor clamped, and there is no
     * empty-list guard here.
     */
    public Observable<List<UserInfo>> getMyFollowings(int page) {
        return service.getFollowings(page).flatMap(new Function<ApiResponse<List<UserInfo>>, ObservableSource<List<UserInfo>>>() {
            @Override public ObservableSource<List<UserInfo>> apply(ApiResponse<List<UserInfo>> response) {
                return Observable.just(response.data);
            }
        });
    }

    /**
     * Same shape as getMyFollowings: the list is unwrapped directly, so an empty list is emitted
     * as an item.
     */
    public Observable<List<UserInfo>> getMyFollowers(int page) {
        return service.getFollowers(page).flatMap(new Function<ApiResponse<List<UserInfo>>, ObservableSource<List<UserInfo>>>() {
            @Override public ObservableSource<List<UserInfo>> apply(ApiResponse<List<UserInfo>> response) {
                return Observable.just(response.data);
            }
        });
    }

    /**
     * Own posts by page; no 401 event here, unlike getUserCoordinates.
     */
    public Observable<List<Post>> getMyCoordinates(int page) {
        return service.getMyCoordinates(page).flatMap(new Function<ApiResponse<List<Post>>, ObservableSource<List<Post>>>() {
            @Override public ObservableSource<List<Post>> apply(ApiResponse<List<Post>> response) {
                return Observable.just(response.data);
            }
        });
    }

    /**
     * Own tags of one type; the type string passes unchanged.
     */
    public Observable<List<Tag>> getMyTags(String type) {
        return service.getMyTags(type).flatMap(new Function<ApiResponse<List<Tag>>, ObservableSource<List<Tag>>>() {
            @Override public ObservableSource<List<Tag>> apply(ApiResponse<List<Tag>> response) {
                return Observable.just(response.data);
            }
        });
    }


    /**
     * Lists the user's own items with optional filters. Every numeric filter of zero or less
     * becomes null, so (0, 3, 0, 100, 0, "[]", 1) reaches the service as (null, 3, null, 100,
     * null, null, 1). Page is not normalised.
     */
    public Observable<List<WardrobeItem>> getMyItems(int targetCategoryId, int targetColorId, int targetSeason, int targetPriceMin,
                                                  int targetPriceMax, String targetTags, int page) {

        Integer categoryId = targetCategoryId > 0 ? targetCategoryId : null;
        Integer colorId = targetColorId > 0 ? targetColorId : null;
        Integer season = targetSeason > 0 ? targetSeason : null;
        Integer priceMin = targetPriceMin > 0 ? targetPriceMin : null;
        Integer priceMax = targetPriceMax > 0 ? targetPriceMax : null;

        // Tags count as absent when null, empty or the literal empty JSON array "[]". Any other
        // string, even whitespace, is sent as is.
        String tags = targetTags != null && !TextUtils.isEmpty(targetTags) && !targetTags.equalsIgnoreCase("[]") ? targetTags : null;

        return service.getMyItems(
                categoryId, colorId, season, priceMin, priceMax, tags, page
        ).flatMap(new Function<ApiResponse<List<WardrobeItem>>, ObservableSource<List<WardrobeItem>>>() {
            // Unlike the other-user lists, this mapper has no 401 check and no empty-list guard,
            // so an empty list is emitted as an item.
            @Override public ObservableSource<List<WardrobeItem>> apply(ApiResponse<List<WardrobeItem>> response) {
                return Observable.just(response.data);
            }
        });
    }


    /**
     * Content and contact are forwarded unchanged, with no check for empty strings.
     */
    public Observable<Response<Void>> submitFeedback(String content, String contact) {
        return service.submitFeedback(content, contact);
    }


    // ======================================================================================== //
    // = 用户模块
    // ======================================================================================== //

    public Observable<UserInfo> getUser(int userId) {

        // A non-positive id becomes null before the call. The mapper has no status check, so null
        // data errors the stream.
        Integer targetUserId = userId > 0 ? userId : null;

        return service.getUser(targetUserId).flatMap(new Function<ApiResponse<UserInfo>, ObservableSource<UserInfo>>() {
            @Override public ObservableSource<UserInfo> apply(ApiResponse<UserInfo> response) {

                return Observable.just(response.data);
            }
        });
    }

    /**
     * Follow list of another user. A non-positive id becomes null, page is passed as given.
     */
    public Observable<List<UserInfo>> getUserFollowings(int userId, int page) {

        Integer targetUserId = userId > 0 ? userId : null;

        return service.getUserFollowings(targetUserId, page).flatMap(new Function<ApiResponse<List<UserInfo>>, ObservableSource<List<UserInfo>>>() {
            @Override public ObservableSource<List<UserInfo>> apply(ApiResponse<List<UserInfo>> response) {

                // A 401 is reported as an EventCenter with code 10 carrying the server message,
                // posted on the thread that runs the mapper. Posting does not end the method,
                // which still goes on to the data check below.
                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(10, response.message));
                }

                // Only a non-empty list is emitted. Null or empty data completes with no item, so
                // a subscriber that pages until it gets an empty list sees onComplete with no
                // onNext instead.
                if (response.data != null && !response.data.isEmpty()) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * 获取用户粉丝
     */
    public Observable<List<UserInfo>> getUserFollowers(int userId, int page) {

        // Same flow as getUserFollowings, including event code 10 on a 401.
        Integer targetUserId = userId > 0 ? userId : null;

        return service.getUserFollowers(targetUserId, page).flatMap(new Function<ApiResponse<List<UserInfo>>, ObservableSource<List<UserInfo>>>() {
            @Override public ObservableSource<List<UserInfo>> apply(ApiResponse<List<UserInfo>> response) {
                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(10, response.message));
                }
                if (response.data != null && !response.data.isEmpty()) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * Posts of another user, with the same 401-then-data flow as the follow lists but with event
     * code 8.
     */
    public Observable<List<Post>> getUserCoordinates(int userId, int page) {

        Integer targetUserId = userId > 0 ? userId : null;

        return service.getUserCoordinates(targetUserId, page).flatMap(new Function<ApiResponse<List<Post>>, ObservableSource<List<Post>>>() {
            @Override public ObservableSource<List<Post>> apply(ApiResponse<List<Post>> response) {

                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(8, response.message));
                }

                if (response.data != null && !response.data.isEmpty()) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * Items of another user: a 401 posts code 9, and, as in the other user lists, null or empty
     * data gives an empty stream.
     */
    public Observable<List<WardrobeItem>> getUserItems(int userId, int page) {

        Integer targetUserId = userId > 0 ? userId : null;

        return service.getUserItems(targetUserId, page).flatMap(new Function<ApiResponse<List<WardrobeItem>>, ObservableSource<List<WardrobeItem>>>() {
            @Override public ObservableSource<List<WardrobeItem>> apply(ApiResponse<List<WardrobeItem>> response) {


                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(9, response.message));
                }

                if (response.data != null && !response.data.isEmpty()) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * The id passes as is; zero or negative values are not turned into null here, unlike the item
     * and post methods.
     */
    public Observable<Response<Void>> followUser(int userId) {
        return service.followUser(userId);
    }


    /**
     * Builds a multipart map field by field, adding each text field only when it has a value. For
     * example, categoryId 0 and an empty brand leave out category_id and brand entirely instead of
     * sending blanks. File parts are added last.
     */
    public Observable<Response<Void>> addWardrobeItem(int categoryId, String colorIds, int season, String brand,
                                      String price, String remark, String tags,
                                      Map<String, File> files) {

        // Keys are the form field names. File part keys get a filename suffix in addFileParts, so
        // they cannot overwrite the plain text keys put here.
        Map<String, RequestBody> fields = new HashMap<>();

        // Numbers are sent as decimal text, and zero or less counts as not chosen.
        if (categoryId > 0) {
            fields.put("category_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(categoryId)));
        }

        if (colorIds != null && !TextUtils.isEmpty(colorIds)) {
            fields.put("color_ids", RequestBody.create(MediaType.parse("multipart/form-data"), colorIds));
        }

        if (season > 0) {
            fields.put("season", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(season)));
        }

        if (brand != null && !TextUtils.isEmpty(brand)) {
            fields.put("brand", RequestBody.create(MediaType.parse("multipart/form-data"), brand));
        }

        if (price != null && !TextUtils.isEmpty(price)) {
            fields.put("price", RequestBody.create(MediaType.parse("multipart/form-data"), price));
        }

        if (remark != null && !TextUtils.isEmpty(remark)) {
            fields.put("remark", RequestBody.create(MediaType.parse("multipart/form-data"), remark));
        }

        // Same "[]" rule as in getMyItems: an empty JSON array means no tags and the field is left
        // out.
        if (tags != null && !TextUtils.isEmpty(tags) && !tags.equalsIgnoreCase("[]")) {
            fields.put("tags", RequestBody.create(MediaType.parse("multipart/form-data"), tags));
        }


        // A null or empty files map adds nothing, so an item can be created from text fields
        // alone.
        addFileParts(fields, files);

        return service.createItem(fields);
    }


    /**
     * Single-item read: a 401 posts code 9. Because data is one object, only null counts as
     * missing and gives an empty stream.
     */
    public Observable<WardrobeItem> getWardrobeItem(int itemId) {
        return service.getItem(itemId > 0 ? itemId : null).flatMap(new Function<ApiResponse<WardrobeItem>, ObservableSource<WardrobeItem>>() {
            @Override public ObservableSource<WardrobeItem> apply(ApiResponse<WardrobeItem> response) {
                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(9, response.message));
                }
                if (response.data != null) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }


    /**
     * Posts that use a given item. A non-positive id becomes null, a 401 posts code 8, and null or
     * empty data completes empty.
     */
    public Observable<List<Post>> getItemCoordinates(int id, int page) {
        Integer itemId = id > 0 ? id : null;
        return service.getItemCoordinates(itemId, page).flatMap(new Function<ApiResponse<List<Post>>, ObservableSource<List<Post>>>() {
            @Override public ObservableSource<List<Post>> apply(ApiResponse<List<Post>> response) {

                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(8, response.message));
                }

                if (response.data != null && !response.data.isEmpty()) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }


    public Observable<List<Post>> getItemAiImages(int id, int page) {
        Integer itemId = id > 0 ? id : null;
        return service.getItemAiImages(itemId, page).flatMap(new Function<ApiResponse<List<Post>>, ObservableSource<List<Post>>>() {
            @Override public ObservableSource<List<Post>> apply(ApiResponse<List<Post>> response) {

                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(8, response.message));
                }

                // The 401 and 404 checks are independent and neither ends the method, so a 404
                // posts code 12 and then any data that came with it is still emitted.
                if (response.statusCode != null && response.statusCode == 404) {
                    EventBus.getDefault().post(new EventCenter(12, response.message));
                }

                if (response.data != null && !response.data.isEmpty()) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * A non-positive id becomes null, and the ItemRequest body is passed through unchanged.
     */
    public Observable<Response<Void>> updateWardrobeItem(int itemId, ItemRequest request) {
        Integer newItemId = itemId > 0 ? itemId : null;
        return service.updateItem(newItemId, request);
    }

    /**
     * Sends only file parts, because the map holds nothing else. A null or empty files argument
     * leaves the part map empty.
     */
    public Observable<Response<Void>> uploadItemImages(int itemId, Map<String, File> files) {
        Map<String, RequestBody> fields = new HashMap<>();
        addFileParts(fields, files);

        return service.uploadItemImages(itemId > 0 ? itemId : null, fields);
    }

    /**
     * A non-positive id becomes null before the delete call.
     */
    public Observable<Response<Void>> deleteItem(int itemId) {
        return service.deleteItem(itemId > 0 ? itemId : null);
    }

    /**
     * Feed of posts by type: the type passes unchanged, a 401 posts code 8, and null or empty data
     * completes without an item.
     */
    public Observable<List<Post>> getCoordinatesByType(String type, int page) {
        return service.getCoordinatesByType(type, page).flatMap(new Function<ApiResponse<List<Post>>, ObservableSource<List<Post>>>() {
            @Override public ObservableSource<List<Post>> apply(ApiResponse<List<Post>> response) {
                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(8, response.message));
                }
                if (response.data != null && !response.data.isEmpty()) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * Same 401 code and empty handling as getCoordinatesByType, but paged only.
     */
    public Observable<List<Post>> getAiCoordinates(int page) {
        return service.getAiCoordinates(page).flatMap(new Function<ApiResponse<List<Post>>, ObservableSource<List<Post>>>() {
            @Override public ObservableSource<List<Post>> apply(ApiResponse<List<Post>> response) {

                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(8, response.message));
                }

                if (response.data != null && !response.data.isEmpty()) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }


    /**
     * Same optional-field pattern as addWardrobeItem, for outfit posts. Summary, item_ids,
     * province, city, date and tags are added only when non-empty, with tags also skipped when
     * "[]", and topic_id only when positive.
     */
    public Observable<Response<Void>> createCoordinate(String summary, String itemIds, int topicId, String province, String city, String date, String tags, Map<String, File> files) {

        Map<String, RequestBody> fields = new HashMap<>();

        if (summary != null && !TextUtils.isEmpty(summary)) {
            fields.put("summary", RequestBody.create(MediaType.parse("multipart/form-data"), summary));
        }


        if (itemIds != null && !TextUtils.isEmpty(itemIds)) {
            fields.put("item_ids", RequestBody.create(MediaType.parse("multipart/form-data"), itemIds));
        }

        // The topic id is left out when it is zero or less.
        if (topicId > 0) {
            fields.put("topic_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(topicId)));
        }

        if (province != null && !TextUtils.isEmpty(province)) {
            fields.put("province", RequestBody.create(MediaType.parse("multipart/form-data"), province));
        }

        if (city != null && !TextUtils.isEmpty(city)) {
            fields.put("city", RequestBody.create(MediaType.parse("multipart/form-data"), city));
        }

        if (date != null && !TextUtils.isEmpty(date)) {
            fields.put("date", RequestBody.create(MediaType.parse("multipart/form-data"), date));
        }

        if (tags != null && !TextUtils.isEmpty(tags) && !tags.equalsIgnoreCase("[]")) {
            fields.put("tags", RequestBody.create(MediaType.parse("multipart/form-data"), tags));
        }

        // File parts go in last, under their filename-suffixed keys.
        addFileParts(fields, files);

        return service.createCoordinate(fields);
    }

    /**
     * Single post read: a non-positive id becomes null, a 401 posts code 8, and null data gives an
     * empty stream.
     */
    public Observable<Post> getCoordinate(int id) {

        Integer coordinateId = id > 0 ? id : null;

        return service.getCoordinate(coordinateId).flatMap(new Function<ApiResponse<Post>, ObservableSource<Post>>() {
            @Override public ObservableSource<Post> apply(ApiResponse<Post> response) {

                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(8, response.message));
                }

                if (response.data != null) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * Same flow as getCoordinate, including code 8 on a 401, through the service's getAiCoordinate
     * call.
     */
    public Observable<Post> getAiCoordinate(int id) {

        Integer coordinateId = id > 0 ? id : null;

        return service.getAiCoordinate(coordinateId).flatMap(new Function<ApiResponse<Post>, ObservableSource<Post>>() {
            @Override public ObservableSource<Post> apply(ApiResponse<Post> response) {

                if (response.statusCode != null && response.statusCode == 401) {
                    EventBus.getDefault().post(new EventCenter(8, response.message));
                }

                if (response.data != null) {
                    return Observable.just(response.data);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    public Observable<Response<Void>> updateCoordinate(int coordinateId, OutfitRequest request) {
        // A non-positive id is sent as null. The request body is forwarded as given.
        Integer targetCoordinateId = coordinateId > 0 ? coordinateId : null;
        return service.updateCoordinate(targetCoordinateId, request);
    }

    /**
     * Same pattern as uploadItemImages, keyed by a post id that becomes null when zero or less.
     */
    public Observable<Response<Void>> uploadCoordinateImages(int coordinateId, Map<String, File> files) {
        Map<String, RequestBody> fields = new HashMap<>();
        addFileParts(fields, files);
        return service.uploadCoordinateImages(coordinateId > 0 ? coordinateId : null, fields);
    }


    /**
     * A non-positive id becomes null before the delete call.
     */
    public Observable<Response<Void>> deleteCoordinate(int coordinateId) {
        return service.deleteCoordinate(coordinateId > 0 ? coordinateId : null);
    }


    /**
     * A non-positive id becomes null. The reply is the raw Response, with no like state returned.
     */
    public Observable<Response<Void>> likeCoordinate(int coordinateId) {
        return service.likeCoordinate(coordinateId > 0 ? coordinateId : null);
    }


    // ======================================================================================== //
    // = 评论 & 动态消息
    // ======================================================================================== //

    public Observable<List<Comment>> getCoordinateComments(int coordinateId, int page) {
        // Comment page with no status check or empty guard: an empty list is emitted as an item,
        // while null data errors the stream.
        return service.getCoordinateComments(coordinateId > 0 ? coordinateId : null, page).flatMap(new Function<ApiResponse<List<Comment>>, ObservableSource<List<Comment>>>() {
            @Override public ObservableSource<List<Comment>> apply(ApiResponse<List<Comment>> response) {
                return Observable.just(response.data);
            }

        });
    }


    /**
     * 发表评论
     */
    public Observable<Response<Void>> postComment(int coordinateId, int parentId, String body) {

        // Only the parent id is normalised, with zero or less sent as null. The coordinate id and
        // body pass through unchanged.
        return service.postComment(coordinateId, parentId > 0 ? parentId : null, body);
    }


    // ======================================================================================== //
    // = 配置信息
    // ======================================================================================== //

    public Observable<NotificationSettings> getNotificationSettings() {
        // Settings reads unwrap the settings object directly, with no status check.
        return service.getNotificationSettings().flatMap(new Function<ApiResponse<NotificationSettings>, ObservableSource<NotificationSettings>>() {
            @Override public ObservableSource<NotificationSettings> apply(ApiResponse<NotificationSettings> response) {
                return Observable.just(response.data);
            }
        });
    }

    /**
     * Same as getNotificationSettings; the mapper parameter is named item but holds the whole
     * envelope.
     */
    public Observable<PrivacySettings> getPrivacySettings() {
        return service.getPrivacySettings().flatMap(new Function<ApiResponse<PrivacySettings>, ObservableSource<PrivacySettings>>() {
            @Override public ObservableSource<PrivacySettings> apply(ApiResponse<PrivacySettings> item) {
                return Observable.just(item.data);
            }
        });
    }

    /**
     * The settings object is sent as given to the service.
     */
    public Observable<Response<Void>> updateNotificationSettings(NotificationSettings settings) {
        return service.updateNotificationSettings(settings);
    }

    /**
     * The settings object is sent as given; nothing is merged with current values here.
     */
    public Observable<Response<Void>> updatePrivacySettings(PrivacySettings settings) {
        return service.updatePrivacySettings(settings);
    }

    // ======================================================================================== //
    // = Tab
    // ======================================================================================== //

    public Observable<List<Topic>> getTopics() {
        // The topic list is unwrapped directly: an empty list is emitted and null data errors the
        // stream.
        return service.getTopics().flatMap(new Function<ApiResponse<List<Topic>>, ObservableSource<List<Topic>>>() {
            @Override public ObservableSource<List<Topic>> apply(ApiResponse<List<Topic>> response) {
                return Observable.just(response.data);
            }
        });
    }


    /**
     * A non-positive topic id becomes null. There is no 401 event here, unlike the other post
     * lists.
     */
    public Observable<List<Post>> getTopicCoordinates(int topicId, int page) {
        return service.getTopicCoordinates(topicId > 0 ? topicId : null, page).flatMap(new Function<ApiResponse<List<Post>>, ObservableSource<List<Post>>>() {
            @Override public ObservableSource<List<Post>> apply(ApiResponse<List<Post>> response) {
                return Observable.just(response.data);
            }
        });
    }


    // The part key carries the file name so it ends up in the part's Content-Disposition header.
    private void addFileParts(Map<String, RequestBody> params, Map<String, File> files) {
        // Adds one part per entry of files, changing params in place. A null or empty map is
        // ignored.
        if(files != null && !files.isEmpty()) {
            // Parts follow the key order of the given map, which for a HashMap is not insertion
            // order, so the part order in the request is not fixed.
            Iterator<String> iterator = files.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                File file = files.get(key);
                // Every value must be a non-null File, since its name is read on the next line.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // For key images[] and file photo.jpg the key becomes images[]";
                // filename="photo.jpg, which inside the quoted name of the part header reads
                // name="images[]"; filename="photo.jpg".
                params.put(key + "\"; filename=\"" + file.getName(), requestBody);
            }

        }
    }

}
