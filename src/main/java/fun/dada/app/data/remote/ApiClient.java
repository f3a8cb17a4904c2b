/*
 * Extends DadaApiClient by adding one OkHttp interceptor through its onCreateClient hook, so every
 * request the built client sends passes through it. The interceptor reads the token store on each
 * call rather than once, so a sign-in or sign-out takes effect on the very next request.
 */
package fun.dada.app.data.remote;

import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.data.api.DadaApiClient;
import fun.dada.app.data.model.UserInfoMeta;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The client ApiRepository talks to: DadaApiClient with the app's part of every request.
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
                // With no saved token the request goes out unchanged; otherwise the header value
                // is tokenType and accessToken joined by one space.
                if (meta.accessToken != null) {
                    request = request.newBuilder().header("Authorization", meta.tokenType + " " + meta.accessToken).build();
                }
                okhttp3.Response response = chain.proceed(request);
                if (!response.isSuccessful() && "GET".equals(request.method())) {
                    // Only the status code is rewritten; headers and body are kept, so a refused
                    // GET such as a 401 reaches the caller as a 200 that still carries the error
                    // body.
                    return response.newBuilder().code(200).build();
                }
                return response;
            }
        });
    }
}
