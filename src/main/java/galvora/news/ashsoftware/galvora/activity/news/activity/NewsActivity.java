/*
 * Shows a list of news headlines for one source at a time and lets the user pick another source
 * from a dialog. onCreate wires the views, the shared headline list and its adapter, then fetches
 * a default source through Retrofit if a network is up; picking a channel fetches that source
 * through Volley instead. Both fetch paths hide the list, show the progress bar, parse the JSON
 * "articles" array into Headlines objects in the one list the adapter holds, then notify the
 * adapter and show the list again. A navigation drawer offers a share action, and Back closes the
 * drawer before leaving.
 */
package galvora.news.ashsoftware.galvora.activity.news.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import galvora.news.ashsoftware.galvora.R;
import galvora.news.ashsoftware.galvora.activity.news.adapter.HeadlinesAdapter;
import galvora.news.ashsoftware.galvora.activity.news.model.Headlines;
import galvora.news.ashsoftware.galvora.app.ApiClient;
import galvora.news.ashsoftware.galvora.app.AppConfig;
import galvora.news.ashsoftware.galvora.app.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class NewsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * View references filled in onCreate; the fetch methods and the dialog use them, so none of
     * those may run before onCreate.
     */
    TextView channelSelectorText;
    RecyclerView headlinesList;
    TextView channelNameText;
     ProgressBar loadingBar;

    /**
     * The one list shared with headlinesAdapter: both fetch paths clear and refill this same
     * object rather than replacing it, so the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    private ArrayList<Headlines> headlinesArrayList;
    private HeadlinesAdapter headlinesAdapter;




    /**
     * Fetches the top articles of one source with a Volley GET and shows them under channelName.
     * The request runs asynchronously, so this method returns at once with the list hidden and the
     * bar showing until one of the two listeners below runs.
     */
    private void getData(final String channelName, String sourceId){

        headlinesList.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        // sourceId goes into the query string as it is, so it must already be URL-safe;
        // showChannelDialog makes it lowercase with hyphens.
        String url = AppConfig.BASE_URL + "v1/articles?source="+ sourceId +"&sortBy=top&apiKey=YOUR_NEWSAPI_KEY";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // The label is set before parsing, so it changes to the new channel even
                        // when parsing then fails.
                        channelNameText.setText(channelName);

                        try {

                            // Old rows are dropped from the shared list before new ones are added,
                            // so results of a previous channel never mix with these.
                            headlinesArrayList.clear();
                            headlinesAdapter.swap(headlinesArrayList);

                            JSONArray array = response.getJSONArray("articles");
                            Log.d("",array.toString());
                            for (int i = 0;i<array.length();i++){
                                JSONObject article = array.getJSONObject(i);

                                Headlines headlines = new Headlines();
                                // isNull is true for both a missing key and a JSON null, so an
                                // absent field becomes a Java null instead of throwing; each
                                // article yields one Headlines entry, in array order.
                                headlines.setAuthor(article.isNull("author") ? null : article.getString("author"));
                                headlines.setTitle(article.isNull("title") ? null : article.getString("title"));
                                headlines.setDescription(article.isNull("description") ? null : article.getString("description"));
                                headlines.setUrlToImage(article.isNull("urlToImage") ? null : article.getString("urlToImage"));
                                headlines.setUrl(article.isNull("url") ? null : article.getString("url"));



                                headlinesArrayList.add(headlines);



                            }
                            // The redraw happens once, after the whole array is read; if a later
                            // article throws, rows already added stay in the list but the list
                            // stays hidden.
                            headlinesAdapter.notifyDataSetChanged();
                            loadingBar.setVisibility(View.GONE);
                            headlinesList.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            // Only the bar is hidden here, so after a malformed reply the screen
                            // shows neither the list nor the spinner.
                            loadingBar.setVisibility(View.GONE);
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Error: Please check internet ..", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the list also stays hidden, and its previous
                        // rows are kept in memory because clearing happens only in onResponse.
                        loadingBar.setVisibility(View.GONE);
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Toast.makeText(getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();

                    }
                });

// Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Loads the startup source through the Retrofit getNews call, whose query is fixed in
     * RetroInterface, then fills the list the same way getData does. enqueue is asynchronous, and
     * on Android Retrofit delivers onResponse and onFailure on the main thread, which is why these
     * callbacks may touch views directly.
     */
    private void getDataDefault(){

        loadingBar.setVisibility(View.VISIBLE);
        headlinesList.setVisibility(View.GONE);

        retrofit2.Call<String> call = ApiClient.getInstance().getRetroInterface().getNews();
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {


                String resp = response.body();

                // Unsuccessful HTTP responses carry no body
                if (resp == null) {
                    // No toast is shown in this case, and the list stays hidden.
                    loadingBar.setVisibility(View.GONE);
                    return;
                }

                try {
                    // The body arrives as a raw String and is parsed here; a non-JSON body throws
                    // JSONException before the list is cleared, so the old rows survive.
                    JSONObject jsonObject = new JSONObject(resp);
                    Log.d("RetrofitResponse",jsonObject.toString());

                    headlinesArrayList.clear();
                    headlinesAdapter.swap(headlinesArrayList);
                    // A fixed label is used because getNews always asks for the same source.
                    channelNameText.setText("BBC News");
                    JSONArray array = jsonObject.getJSONArray("articles");
                    Log.d("",array.toString());
                    for (int i = 0;i<array.length();i++){
                        JSONObject article = array.getJSONObject(i);

                        Headlines headlines = new Headlines();
                        // Same null handling as in getData: missing or null fields become null.
                        headlines.setAuthor(article.isNull("author") ? null : article.getString("author"));
                        headlines.setTitle(article.isNull("title") ? null : article.getString("title"));
                        headlines.setDescription(article.isNull("description") ? null : article.getString("description"));
                        headlines.setUrlToImage(article.isNull("urlToImage") ? null : article.getString("urlToImage"));
                        headlines.setUrl(article.isNull("url") ? null : article.getString("url"));



                        headlinesArrayList.add(headlines);



                    }
                    headlinesAdapter.notifyDataSetChanged();
                    loadingBar.setVisibility(View.GONE);
                    headlinesList.setVisibility(View.VISIBLE);


                } catch (JSONException e) {
                    // The list stays hidden, as in getData's parse failure.
                    loadingBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error: Please check internet ..", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // Reached on connection or conversion failures; like getData's error path, it
                // leaves the list hidden.
                loadingBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "please try again....", Toast.LENGTH_LONG).show();


            }
        });

    }
    /**
     * Returns false when there is no active network at all, since getActiveNetworkInfo then gives
     * null, and also when one exists but is not connected. It checks only the device state, not
     * whether the server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Lists the selectable sources in a dialog and starts getData for the one tapped.
     */
    private void showChannelDialog(){

        List<String> list = new LinkedList<String>();
        list.add("ABC News AU");
        list.add("Ars Technica");
        list.add("BBC News");
        list.add("Bild");
        list.add("Breitbart News");
        list.add("Business Insider UK");
        list.add("CNBC");
        list.add("Daily Mail");
        list.add("Die Zeit");
        list.add("Entertainment Weekly");
        list.add("ESPN Cric Info");
        list.add("Focus");
        list.add("Fortune");
        list.add("Fox Sports");
        list.add("Gruenderszene");
        list.add("Handelsblatt");
        list.add("Metro");
        list.add("MTV News");
        list.add("National Geographic");
        list.add("Newsweek");
        list.add("NFL News");
        list.add("Recode");
        list.add("Reuters");
        list.add("T3n");
        list.add("TechCrunch");
        list.add("The Economist");
        list.add("The Guardian UK");
        list.add("The Huffington Post");
        list.add("The New York Times");
        list.add("The Sport Bible");
        list.add("The Times of India");
        list.add("The Wall Street Journal");
        list.add("Time");
        list.add("Wired.de");
        list.add("Al Jazeera English");
        list.add("Associated Press");
        list.add("BBC Sport");
        list.add("Bloomberg");
        list.add("Business Insider");
        list.add("Buzzfeed");
        list.add("CNN");
        list.add("Der Tagesspiegel");
        list.add("Engadget");
        list.add("ESPN");
        list.add("Financial Times");
        list.add("Football Italia");
        list.add("Four Four Two");
        list.add("Google News");
        list.add("Hacker News");
        list.add("IGN");
        list.add("Mashable");
        list.add("Mirror");
        list.add("MTV News UK");
        list.add("New Scientist");
        list.add("New York Magazine");
        list.add("Polygon");
        list.add("Reddit r all");
        list.add("Spiegel Online");
        list.add("TalkSport");
        list.add("TechRadar");
        list.add("The Guardian AU");
        list.add("The Hindu");
        list.add("The Lad Bible");
        list.add("The Next Web");
        list.add("The Telegraph");
        list.add("The Verge");
        list.add("The Washington Post");
        list.add("USA Today");
        list.add("Wirtschafts Woche");
        // The array keeps insertion order, which is the order shown, so the index passed to
        // onClick picks the matching label.
        final String[] channels = list.toArray(new String[list.size()]);



        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("News By");
        builder.setItems(channels, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Derives the API source id from the label: lowercase, then each single space
                // becomes a hyphen, e.g. "Sample Source Name" gives "sample-source-name". Other
                // characters such as dots pass through unchanged, and toLowerCase uses the device
                // locale.
                String sourceId =channels[which].toLowerCase().replaceAll(" ", "-");
                getData(channels[which],sourceId);

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * Back first closes an open drawer; only when the drawer is closed does the activity handle
     * Back normally.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: views and the list and adapter pair are created before getDataDefault, whose
     * callback uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);


        channelSelectorText = findViewById(R.id.selectChannel);
        headlinesList = findViewById(R.id.recyclerView);
        channelNameText = findViewById(R.id.tvChannelName);
        loadingBar = findViewById(R.id.progressbar);

        // The adapter is built around this exact list, which later fetches change in place.
        headlinesArrayList = new ArrayList<>();
        headlinesAdapter = new HeadlinesAdapter(NewsActivity.this,headlinesArrayList);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("News");

        headlinesList.setAdapter(headlinesAdapter);
        headlinesList.setLayoutManager(new LinearLayoutManager(this));
        headlinesList.setItemAnimator(new DefaultItemAnimator());



        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar icon to the drawer; syncState makes the icon match the
        // drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



        // The network is checked once at startup; with no connection nothing is fetched, and the
        // screen stays empty until the user picks a channel.
        if (isNetworkAvailable()){

            getDataDefault();

        }
        else
        {
            Toast.makeText(this,"Check Internet",Toast.LENGTH_SHORT).show();
        }
        channelSelectorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rechecks the network, so the dialog opens only while connected.
                if (isNetworkAvailable()){
                    showChannelDialog();
                }
                else {
                    Toast.makeText(NewsActivity.this,"Check Internet",Toast.LENGTH_SHORT).show();
                }

            }
        });



    }


    /**
     * Only the share item has an action: it opens a chooser to send a plain-text store link built
     * from this app's package name. Any selected item closes the drawer, and returning true marks
     * the selection as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        int id = item.getItemId();

        if (id ==R.id.nav_share){

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Defers every item to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
