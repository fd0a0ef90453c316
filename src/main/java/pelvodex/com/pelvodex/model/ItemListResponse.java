/*
 * Gson model for a list reply: a status_code string, and data as Item entries carrying id, coin
 * and wanted strings.
 */
package pelvodex.com.pelvodex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemListResponse
{
    @SerializedName("status_code")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public ArrayList<Item> items;


    public class Item{
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("coin")
        @Expose
        public String coin;
        @SerializedName("wanted")
        @Expose
        public String wanted;
    }
}
