/*
 * Signs a user in by name and device id and stores the returned session values for the other
 * screens. onCreate builds the device id from ANDROID_ID plus Build.SERIAL and saves it as "imei"
 * before it wires the button. A stored non-empty UserName skips straight to MainActivity. On a 200
 * reply, login stores the user id, name, coins, token, imei, app_key and random_key, which the
 * other activities read for their requests, then opens MainActivity.
 */
package pelvodex.com.pelvodex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelvodex.com.pelvodex.model.LoginResponse;
import pelvodex.com.pelvodex.service.ApiClient;
import pelvodex.com.pelvodex.service.DataService;
import pelvodex.com.pelvodex.util.BitmapUtils;
import pelvodex.com.pelvodex.util.DataPreferences;

public class LoginActivity
  extends AppCompatActivity
{
  EditText usernameField;
  
  void login(String userName, String deviceId)
  {
    // The third argument is a fixed key sent unchanged with every login.
    ApiClient.getClient().create(DataService.class).forLogin("" + userName, "" + deviceId, "LOGIN_KEY_PLACEHOLDER").enqueue(new Callback<LoginResponse>()
    {
      @Override
      public void onFailure(Call<LoginResponse> call, Throwable throwable)
      {
        Log.e("error", throwable.getMessage());
        Toast.makeText(LoginActivity.this, "Something went wrong...Error message: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response)
      {
        LoginResponse loginResponse = response.body();
        if ((loginResponse != null) && (loginResponse.status.contains("200")))
        {
          // All values come from the server reply, so the imei saved in onCreate is overwritten by
          // whatever the server returns.
          new DataPreferences().storeValue(LoginActivity.this, "User_id", "" + loginResponse.data.userId);
          new DataPreferences().storeValue(LoginActivity.this, "UserName", "" + loginResponse.data.userName);
          new DataPreferences().storeValue(LoginActivity.this, "Coins", "" + loginResponse.data.coins);
          new DataPreferences().storeValue(LoginActivity.this, "token", "" + loginResponse.data.token);
          new DataPreferences().storeValue(LoginActivity.this, "imei", "" + loginResponse.data.imei);
          new DataPreferences().storeValue(LoginActivity.this, "app_key", "" + loginResponse.data.appKey);
          new DataPreferences().storeValue(LoginActivity.this, "random_key", "" + loginResponse.data.randomKey);
          LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
          LoginActivity.this.finish();
        }
      }
    });
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_activity);
    ImageView backgroundView = (ImageView)findViewById(R.id.bgIMage);
    backgroundView.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.my_gradiant, 300, 300));
    // String concatenation turns a null part into the text "null" inside the id instead of
    // failing.
    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
    TextView loginButton = (TextView)findViewById(R.id.login);
    this.usernameField = ((EditText)findViewById(R.id.username));
    new DataPreferences().storeValue(this, "imei", "" + deviceId);
    loginButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The id is read back from preferences, where onCreate saved it just before, rather than
        // taken from the local variable.
        LoginActivity.this.login("" + LoginActivity.this.usernameField.getText(), new DataPreferences().getStoredValue(LoginActivity.this, "imei"));
      }
    });
    // A non-empty stored user name counts as an existing session. This check runs after the imei
    // has already been stored, so that value is refreshed even when the screen is skipped.
    if (!new DataPreferences().getStoredValue(this, "UserName").equalsIgnoreCase(""))
    {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run() {}
    }, 3000L);
  }
}
