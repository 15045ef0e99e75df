/*
 * Shows one article page in a WebView, taking its address from the "url" extra of the starting
 * Intent, and keeps any link the user follows inside that same view.
 */
package galvora.news.ashsoftware.galvora.activity.news.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import galvora.news.ashsoftware.galvora.R;

public class NewsInDetails extends AppCompatActivity {

    WebView webView;
    Toolbar toolbar;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_in_details);

        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("News");

        // With no extras nothing is loaded, and the view stays blank.
        Bundle extras = getIntent().getExtras();
        if (extras !=null){

            String url = extras.getString("url");
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new CustomWebViewClient());
    }


    /**
     * Handling webView
     */

    private class CustomWebViewClient extends WebViewClient
    {
        /**
         * Returning true after loading the link here keeps navigation inside this WebView instead
         * of handing the link to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen; true is returned for every item, including
        // ones not handled.
        if (item.getItemId() ==android.R.id.home){
            finish();
        }
        return true;
    }
}
