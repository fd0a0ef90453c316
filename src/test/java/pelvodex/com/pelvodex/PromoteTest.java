package pelvodex.com.pelvodex;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelvodex.backend.Backend;

/** Spending coins on fans for the account and hearts for one video. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest
{
  Backend backend;
  MainActivity main;

  @Before
  public void start() throws Exception
  {
    backend = TestHost.start("0");
    main = TestHost.home("anna");
  }

  @After
  public void stop()
  {
    backend.stop();
  }

  /** Submits a link in the paste dialog that is showing, and returns that dialog. */
  static Dialog submitLink(String link)
  {
    // The paste dialog is taken as the latest dialog, so this must run before any other dialog
    // opens after it.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((TextView)dialog.findViewById(R.id.video_url)).setText(link);
    dialog.findViewById(R.id.submit_video).performClick();
    return dialog;
  }

  @Test
  public void fansAreOrderedForTheAtNameAndPaidWithCoins() throws Exception
  {
    main.findViewById(R.id.fan).performClick();
    GetFansActivity fans = TestHost.follow(main);
    RecyclerView rows = TestHost.rows(fans, R.id.grid1, 2);
    TestHost.await(() -> TestHost.text(fans, R.id.toolbar_title).equals("$ 100"));
    TextView cost = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.amount);
    assertEquals("50", cost.getText().toString());
    TestHost.tapRow(rows, 1);
    // Row 1 costs more than the 100 coins on hand, so its tap only opens the not-enough-coins
    // dialog.
    assertEquals("You have Not Enough Coins.", TestHost.dialogMessage());
    TestHost.tapRow(rows, 0);
    assertEquals("Are You Sure You Want 100 Fans ?", TestHost.dialogMessage());
    TestHost.dialogButton(BUTTON_POSITIVE);
    TestHost.await(() -> TestHost.dialogMessage().startsWith("It can take up to 1 hours"));
    // %40anna is @anna URL-encoded: fans are ordered for the account's at-name, with type 1.
    assertTrue(TestHost.sent("media_url=%40anna&type=1&"));
    TestHost.dialogButton(BUTTON_POSITIVE);
    // Row 0 costs 50, so the balance falls from 100 to 50.
    TestHost.await(() -> TestHost.text(fans, R.id.toolbar_title).equals("$ 50"));
    fans.onSupportNavigateUp();
    assertTrue(fans.isFinishing());
  }

  @Test
  public void heartsGoToTheLinkPartAfterTheShareSeparator() throws Exception
  {
    ClipboardManager clipboard = (ClipboardManager)main.getSystemService("clipboard");
    // The clip is set before the tile is clicked because the paste dialog is already filled with
    // it once GetLikeActivity has started.
    clipboard.setPrimaryClip(ClipData.newPlainText("link", "Look #TikTok >http://vm.tiktok.com/abc"));
    main.findViewById(R.id.het_heart).performClick();
    GetLikeActivity hearts = TestHost.follow(main);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("Look #TikTok >http://vm.tiktok.com/abc", ((TextView)dialog.findViewById(R.id.video_url)).getText().toString());
    dialog.findViewById(R.id.submit_video).performClick();
    assertFalse(dialog.isShowing());
    RecyclerView rows = TestHost.rows(hearts, R.id.grid1, 2);
    TestHost.await(() -> TestHost.text(hearts, R.id.toolbar_title).equals("$ 100"));
    TestHost.tapRow(rows, 0);
    assertEquals("Are You Sure You Want 100 Heart ?", TestHost.dialogMessage());
    TestHost.dialogButton(BUTTON_POSITIVE);
    TestHost.await(() -> TestHost.dialogMessage().equals("Hearts On The Way."));
    // Only the text after the '>' is sent, URL-encoded and with type 2, even though the dialog
    // held the whole shared message.
    assertTrue(TestHost.sent("media_url=http%3A%2F%2Fvm.tiktok.com%2Fabc&type=2&"));
    TestHost.dialogButton(BUTTON_POSITIVE);
    // Row 0 of hearts costs 30 here: 100 becomes 70.
    TestHost.await(() -> TestHost.text(hearts, R.id.toolbar_title).equals("$ 70"));
  }

  @Test
  public void heartsNeedAnAcceptedLinkAndEnoughCoins() throws Exception
  {
    main.findViewById(R.id.het_heart).performClick();
    GetLikeActivity hearts = TestHost.follow(main);
    Dialog refused = submitLink("https://example.com/v/1");
    // A link not accepted as a TikTok URL is refused with a toast, and the dialog stays open for
    // another try.
    assertEquals("Please paste TIKTOK Url", ShadowToast.getTextOfLatestToast());
    assertTrue(refused.isShowing());
    refused.findViewById(R.id.cancel).performClick();
    assertFalse(refused.isShowing());
    RecyclerView rows = TestHost.rows(hearts, R.id.grid1, 2);
    TestHost.await(() -> TestHost.text(hearts, R.id.toolbar_title).equals("$ 100"));
    TestHost.tapRow(rows, 0);
    // Tapping a row while no link is set opens a new paste dialog instead of an order.
    assertNotSame(refused, ShadowDialog.getLatestDialog());
    submitLink("http://vm.tiktok.com/xyz");
    TestHost.tapRow(rows, 1);
    assertEquals("You have Not Enough Coins.", TestHost.dialogMessage());
    TestHost.tapRow(rows, 0);
    TestHost.dialogButton(BUTTON_POSITIVE);
    TestHost.await(() -> TestHost.dialogMessage().equals("Hearts On The Way."));
    assertTrue(TestHost.sent("media_url=http%3A%2F%2Fvm.tiktok.com%2Fxyz&type=2&"));
  }

  @Test
  public void heartsSurviveServerErrors() throws Exception
  {
    main.findViewById(R.id.het_heart).performClick();
    GetLikeActivity hearts = TestHost.follow(main);
    submitLink("http://vm.tiktok.com/abc");
    RecyclerView rows = TestHost.rows(hearts, R.id.grid1, 2);
    TestHost.await(() -> TestHost.text(hearts, R.id.toolbar_title).equals("$ 100"));
    HttpServer failing = TestHost.failing();
    TestHost.tapRow(rows, 0);
    TestHost.dialogButton(BUTTON_POSITIVE);
    TestHost.settle();
    assertTrue(TestHost.sent("addMediaPromotion"));
    // The confirm dialog is still the latest one, so no success dialog followed the failed order.
    assertEquals("Are You Sure You Want 100 Heart ?", TestHost.dialogMessage());
    main.findViewById(R.id.het_heart).performClick();
    GetLikeActivity again = TestHost.follow(main);
    TestHost.settle();
    // Reopened while the server fails, the hearts screen gets no rows, which leaves its list
    // without an adapter.
    assertNull(((RecyclerView)again.findViewById(R.id.grid1)).getAdapter());
    failing.stop(0);
  }
}
