/*
 * Builds the Retrofit instance for the web service, on an OkHttp client that logs full request and
 * response bodies and with Gson turning JSON replies into objects.
 */
package pelvodex.com.pelvodex.service;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient{
    private static Retrofit retrofit = null;
    public static Retrofit getClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // A new client and Retrofit object are built on every call and replace the static field;
        // the base URL comes from the pelvodex.api system property when it is set, otherwise from
        // the default.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("pelvodex.api", "https://api.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit;
    }
}
