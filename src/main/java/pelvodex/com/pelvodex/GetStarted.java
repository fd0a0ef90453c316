/*
 * Shows the start screen with a decoded gradient background and three buttons. The get-started
 * button is hidden before loadSettings runs, and the reply reveals it unless the setting value
 * carries "1". That button opens the login screen and finishes this one. The other two buttons
 * both open SocialPage and leave this screen on the back stack.
 */
package pelvodex.com.pelvodex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelvodex.com.pelvodex.model.BalanceResponse;
import pelvodex.com.pelvodex.service.ApiClient;
import pelvodex.com.pelvodex.service.DataService;
import pelvodex.com.pelvodex.util.BitmapUtils;

public class GetStarted
  extends AppCompatActivity
{
  TextView getStartedButton;
  TextView hotButton;
  TextView regularButton;
  
  /**
   * Sends no stored credentials. On failure or a non-200 reply the button keeps the hidden state
   * set in onCreate.
   */
  void loadSettings()
  {
    ApiClient.getClient().create(DataService.class).getSetting().enqueue(new Callback<BalanceResponse>()
    {
      @Override
      public void onFailure(Call<BalanceResponse> call, Throwable throwable)
      {
        Log.e("error", throwable.getMessage());
        Toast.makeText(GetStarted.this, "Something went wrong...Error message: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response)
      {
        BalanceResponse settingResponse = response.body();
        if ((settingResponse != null) && (settingResponse.status.contains("200")))
        {
          // A setting of "1" keeps the start button hidden
          if (settingResponse.balance.equalsIgnoreCase("1"))
          {
            GetStarted.this.getStartedButton.setVisibility(View.GONE);
            return;
          }
          // Any other value, such as "0", makes the button visible.
          GetStarted.this.getStartedButton.setVisibility(View.VISIBLE);
        }
      }
    });
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.get_start);
    ImageView backgroundView = (ImageView)findViewById(R.id.bgIMage);
    this.getStartedButton = ((TextView)findViewById(R.id.get_start));
    this.regularButton = ((TextView)findViewById(R.id.regular));
    this.hotButton = ((TextView)findViewById(R.id.hot));
    backgroundView.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.my_gradiant, 300, 300));
    // Hidden before the request starts, so the button never appears while the setting is still
    // loading.
    this.getStartedButton.setVisibility(View.GONE);
    loadSettings();
    this.getStartedButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        GetStarted.this.startActivity(new Intent(GetStarted.this, LoginActivity.class));
        // Finishing removes this screen, so going back from the login screen doesn't return here.
        GetStarted.this.finish();
      }
    });
    this.regularButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        GetStarted.this.startActivity(new Intent(GetStarted.this, SocialPage.class));
      }
    });
    this.hotButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        GetStarted.this.startActivity(new Intent(GetStarted.this, SocialPage.class));
      }
    });
  }
}
