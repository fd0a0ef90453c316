/*
 * Gson model for replies with a status_code string and a balance string in data.
 */
package pelvodex.com.pelvodex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceResponse
{
    @SerializedName("status_code")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public String balance;
}
