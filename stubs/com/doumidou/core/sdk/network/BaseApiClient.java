/* Stand-in for the maker SDK's network base (com.doumidou.core.sdk.network.BaseApiClient): builds Retrofit 2.9
 * services over OkHttp 3.14 with the RxJava2 call adapter. */
package com.doumidou.core.sdk.network;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class BaseApiClient {

    protected <T> T createService(String baseUrl, Converter.Factory converterFactory, Class<T> type) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        onCreateClient(client);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(type);
    }

    /** Lets a subclass add what every request needs (interceptors such as its auth header). */
    protected void onCreateClient(OkHttpClient.Builder builder) {
    }
}
