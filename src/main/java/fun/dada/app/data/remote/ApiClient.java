package fun.dada.app.data.remote;

import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.data.api.DadaApiClient;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.UserInfoMeta;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;

/**
 * The client ApiRepository talks to: DadaApiClient, plus the names ApiRepository knows some of
 * its calls by, and the app's part of every request.
 */
public class ApiClient extends DadaApiClient {

    /**
     * Sends the saved token with each request. A refused read (GET) is passed on as a normal
     * reply, so its {"message","status_code"} body reaches the statusCode checks as an
     * ApiResponse; writes keep their real status code.
     */
    @Override
    protected void onCreateClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                UserInfoMeta meta = AccessTokenStore.getInstance().getMeta();
                if (meta.accessToken != null) {
                    request = request.newBuilder().header("Authorization", meta.tokenType + " " + meta.accessToken).build();
                }
                okhttp3.Response response = chain.proceed(request);
                if (!response.isSuccessful() && "GET".equals(request.method())) {
                    return response.newBuilder().code(200).build();
                }
                return response;
            }
        });
    }

    // POST feedback
    public Observable<Response<Void>> bindAccount(String content, String contact) {
        return submitFeedback(content, contact);
    }

    // GET items/{id}/coordinates
    public Observable<List<Post>> getLikes(int itemId, int page) {
        return getItemCoordinates(itemId, page);
    }

    // GET coordinates?type=
    public Observable<List<Post>> getTopicFeed(String type, int page) {
        return getItemCoordinatesList(type, page);
    }

    // GET aicoordinates
    public Observable<List<Post>> getNotifications(int page) {
        return getTopicFeed(page);
    }

    // GET topics/{id}/coordinates
    public Observable<List<Post>> getTopicComments(int topicId, int page) {
        return getNotifications(topicId, page);
    }
}
