/*
 * Declares the backend's HTTP endpoints as a Retrofit interface; an implementation comes from
 * passing it to create() on the Retrofit built by ApiClient. Most POST calls are form-encoded and
 * carry the same device fields, random_key, imei and app_key, next to the request's own fields,
 * with user_id where the call concerns one user. Gson maps replies into BalanceResponse,
 * CoinListResponse, ItemListResponse or LoginResponse, except for the two calls that return a raw
 * JsonObject.
 */
package pelvodex.com.pelvodex.service;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import pelvodex.com.pelvodex.model.BalanceResponse;
import pelvodex.com.pelvodex.model.CoinListResponse;
import pelvodex.com.pelvodex.model.ItemListResponse;
import pelvodex.com.pelvodex.model.LoginResponse;

public interface DataService {
    /**
     * Login sends username with the device imei and app_key only; no random_key is sent at this
     * step.
     */
    @FormUrlEncoded
    @POST("/tiktok/webservice/login")
    Call<LoginResponse> forLogin(@Field("username") String username, @Field("imei") String imei,
                                 @Field("app_key") String app_key);

    /**
     * Plain GET with no parameters; the settings reply shares the BalanceResponse type used by the
     * coin calls.
     */
    @GET("/tiktok/webservice/getSettings")
    Call<BalanceResponse> getSetting();

    /**
     * Three identifiers (payment, subscription and transaction) plus a type describe the entry,
     * followed by the device fields and user_id.
     */
    @FormUrlEncoded
    @POST("/tiktok/webservice/addTransaction")
    Call<BalanceResponse> addTransation(@Field("payment_id") String p_id, @Field("subscription_id") String s_id,
                                        @Field("transaction_id") String tran_id, @Field("type") String type,
                                        @Field("random_key") String random_key,
                                        @Field("imei") String imei, @Field("app_key") String app_key,
                                        @Field("user_id") String user_id);

    /**
     * Sends only the user and device fields; the reply is a BalanceResponse.
     */
    @FormUrlEncoded
    @POST("/tiktok/webservice/getCoins")
    Call<BalanceResponse> getCoin(@Field("random_key") String random_key,
                                  @Field("imei") String imei, @Field("app_key") String app_key,
                                  @Field("user_id") String user_id);

    /**
     * Sends a media_url with its type and a wanted_id, then the device fields and user_id.
     */
    @FormUrlEncoded
    @POST("/tiktok/webservice/addMediaPromotion")
    Call<BalanceResponse> toPromote(@Field("media_url") String url, @Field("type") String type,
                                    @Field("random_key") String random_key,
                                    @Field("imei") String imei, @Field("app_key") String app_key,
                                    @Field("wanted_id") String wanted_id, @Field("user_id") String user_id);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root; with a base URL that has no path, both resolve
     * the same way.
     */
    @FormUrlEncoded
    @POST("tiktok/webservice/addADCoins")
    Call<BalanceResponse> addCoin(@Field("type") String type,
                                  @Field("random_key") String random_key,
                                  @Field("imei") String imei, @Field("app_key") String app_key,
                                  @Field("user_id") String user_id);


    /**
     * Both list calls take type plus device fields but no user_id; the static list maps to
     * CoinListResponse and the other to ItemListResponse.
     */
    @FormUrlEncoded
    @POST("/tiktok/webservice/getStaticCoinsList")
    Call<CoinListResponse> getStaticCoinList(@Field("type") String type,
                                             @Field("random_key") String random_key,
                                             @Field("imei") String imei,
                                             @Field("app_key") String app_key);
    @FormUrlEncoded
    @POST("/tiktok/webservice/getAllLikeFollowCoins")
    Call<ItemListResponse> getCoinList(@Field("type") String type,
                                             @Field("random_key") String random_key,
                                             @Field("imei") String imei,
                                             @Field("app_key") String app_key);


    /**
     * These two paths lack the tiktok prefix and are parsed into Gson's JsonObject instead of a model
     * class.
     */
    @FormUrlEncoded
    @POST("/webservice/getMediaList")
    Call<JsonObject> forSubcribeList(@Field("user_id") String id, @Field("page") String page,
                                     @Field("type") String type, @Field("youtube_id") String youtube_id,
                                     @Field("random_key") String random_key,
                                     @Field("imei") String imei, @Field("app_key") String app_key);

    /**
     * Sends to and by together with two media identifiers and the device fields; the reply stays
     * an untyped JsonObject, so callers must read its fields by name.
     */
    @FormUrlEncoded
    @POST("/webservice/earnCoins")
    Call<JsonObject> forEarnCoin(@Field("to") String to, @Field("by") String by, @Field("youtube_id") String youtube_id,
                                 @Field("tbl_media_id") String tbl_media_id, @Field("random_key") String random_key,
                                 @Field("imei") String imei, @Field("app_key") String app_key, @Field("type") String type);
}
