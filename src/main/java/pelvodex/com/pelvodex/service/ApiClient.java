package pelvodex.com.pelvodex.service;

import a.w;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient{
    private static Retrofit retrofit = null;
    /**
     * Each call builds a new client and Retrofit instance and overwrites retrofit. The static
     * field is never read back, so callers share nothing.
     */
    public static Retrofit getClient() {
        a.b.a_2 interceptor = new a.b.a_2();
        interceptor.a(a.b.a_2.a_3.BODY);
        w client = new w.a_2().a(interceptor).a();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit;
    }
}
