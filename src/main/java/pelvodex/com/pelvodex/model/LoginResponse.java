/*
 * Gson model of the login reply: status_code plus a UserInfo object whose fields share names with
 * the random_key, imei and app_key values sent with other requests.
 */
package pelvodex.com.pelvodex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse
{
    @SerializedName("status_code")
    @Expose
    public String status;
    @SerializedName("data")
    public UserInfo data;

    public class UserInfo
    {
        @SerializedName("id")
        @Expose
        public String userId;
        @SerializedName("username")
        @Expose
        public String userName;
        @SerializedName("coins")
        @Expose
        public String coins;
        @SerializedName("app_key")
        @Expose
        public String appKey;
        @SerializedName("random_key")
        @Expose
        public String randomKey;
        @SerializedName("token")
        @Expose
        public String token;
        @SerializedName("imei")
        @Expose
        public String imei;
    }
}
