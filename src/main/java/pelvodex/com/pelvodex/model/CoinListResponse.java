/*
 * Gson model of the coin pack list: status_code as text and data as a list of CoinItem entries.
 */
package pelvodex.com.pelvodex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoinListResponse
{
    @SerializedName("status_code")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public ArrayList<CoinItem> coins;


    /**
     * One purchasable pack. Every field is a string, and is_special is compared with "1" to
     * highlight the row.
     */
    public class CoinItem {
        @SerializedName("coin")
        @Expose
        public String coin;
        @SerializedName("price")
        @Expose
        public String price;
        @SerializedName("is_special")
        @Expose
        public String special;
        @SerializedName("inapp_id")
        @Expose
        public String inappId;
    }
}
