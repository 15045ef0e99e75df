package galvora.news.ashsoftware.galvora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import galvora.news.ashsoftware.galvora.activity.news.activity.NewsActivity;
import galvora.news.ashsoftware.galvora.activity.news.activity.NewsInDetails;
import galvora.news.ashsoftware.galvora.activity.news.adapter.HeadlinesAdapter;
import galvora.news.ashsoftware.galvora.activity.news.model.Headlines;
import galvora.news.ashsoftware.galvora.app.AppController;

/**
 * Starts NewsActivity as the manifest does, against the news API stand-in in stubs/newsapi, which
 * this class starts unless the system property newsapi.url already names a server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @BeforeClass
    public static void startNewsServer() throws Exception {
        if (System.getProperty("newsapi.url") != null) {
            return;
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/newsapi/NewsApiServer.java", "0").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        String url = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        System.setProperty("newsapi.url", url);
    }

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, where network replies arrive, until done holds or ten seconds pass. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Robolectric draws nothing, so each check steps the drawer's slide as a drawn frame would. */
    private static boolean drawerClosed(DrawerLayout drawer) {
        drawer.computeScroll();
        return !drawer.isDrawerVisible(GravityCompat.START);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(NewsActivity activity, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static NewsActivity startWithHeadlines() throws InterruptedException {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void pickChannel(NewsActivity activity, String channel) {
        activity.findViewById(R.id.selectChannel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("News By", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        ListView channels = dialog.getListView();
        for (int i = 0; i < channels.getCount(); i++) {
            if (channel.equals(channels.getItemAtPosition(i))) {
                channels.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void startShowsBbcNewsHeadlines() throws Exception {
        NewsActivity activity = startWithHeadlines();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        assertTrue(activity.getSupportActionBar() != null);
        assertEquals("BBC News", text(activity.getWindow().getDecorView(), R.id.tvChannelName));
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("BBC News", text(row(activity, 0), R.id.author));
        assertEquals("Rivers rise after a week of rain", text(row(activity, 0), R.id.title));
        assertEquals("Towns along the river prepare for the highest water in a decade.",
                text(row(activity, 0), R.id.description));
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).scrollToPosition(1);
        idleUntil(() -> row(activity, 1) != null);
        assertEquals("", text(row(activity, 1), R.id.author));
    }

    @Test
    public void offlineStartAndChannelTapSayCheckInternet() {
        goOffline();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals("Check Internet", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        activity.findViewById(R.id.selectChannel).performClick();
        assertEquals("Check Internet", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickingTechCrunchRefillsTheList() throws Exception {
        NewsActivity activity = startWithHeadlines();
        pickChannel(activity, "TechCrunch");

        idleUntil(() -> "TechCrunch".equals(text(activity.getWindow().getDecorView(), R.id.tvChannelName))
                && activity.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("A start-up puts solar panels on bike sheds", text(row(activity, 0), R.id.title));
    }

    @Test
    public void sourceTheServerLacksSaysTryAgain() throws Exception {
        NewsActivity activity = startWithHeadlines();
        pickChannel(activity, "CNN");

        idleUntil(() -> "Please try again..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("BBC News", text(activity.getWindow().getDecorView(), R.id.tvChannelName));
    }

    @Test
    public void rowButtonOpensArticleUnlessOffline() throws Exception {
        NewsActivity activity = startWithHeadlines();
        row(activity, 0).findViewById(R.id.btn_url).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsInDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.bbc.co.uk/news/rivers-rise", intent.getStringExtra("url"));

        NewsInDetails details = Robolectric.buildActivity(NewsInDetails.class, intent).setup().get();
        WebView webView = details.findViewById(R.id.webView);
        assertEquals("https://www.bbc.co.uk/news/rivers-rise", shadowOf(webView).getLastLoadedUrl());
        assertEquals("News", details.getSupportActionBar().getTitle());
        assertTrue((details.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.bbc.co.uk/x"));
        assertEquals("https://www.bbc.co.uk/x", shadowOf(webView).getLastLoadedUrl());
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
        NewsInDetails again = Robolectric.buildActivity(NewsInDetails.class, intent).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());

        goOffline();
        row(activity, 0).findViewById(R.id.btn_url).performClick();
        assertEquals("Please check internet ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerSharesTheAppAndBackClosesItFirst() throws Exception {
        goOffline();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("http://play.google.com/store/apps/details?id=galvora.news.ashsoftware.galvora",
                share.getStringExtra(Intent.EXTRA_TEXT));
        idleUntil(() -> drawerClosed(drawer));

        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        idleUntil(() -> drawerClosed(drawer));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reboundRowShowsPlaceholderAndEveryFifthRowABanner() {
        goOffline();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ArrayList<Headlines> articles = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            articles.add(new Headlines());
        }
        HeadlinesAdapter adapter = new HeadlinesAdapter(activity, articles);
        HeadlinesAdapter.MyViewHolder holder = adapter.onCreateViewHolder(
                (RecyclerView) activity.findViewById(R.id.recyclerView), 0);
        ImageView picture = holder.itemView.findViewById(R.id.uriToImage);
        View banner = holder.itemView.findViewById(R.id.adView);

        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        picture.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(R.drawable.ic_menu_gallery,
                shadowOf(picture.getDrawable()).getCreatedFromResId());
        adapter.onBindViewHolder(holder, 5);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
