/*
 * Shows either a web address or a locally stored file inside a WebView with JavaScript and zoom
 * turned on, choosing the source from the launching intent's extras. The back key and back button
 * first walk the WebView's own history and only leave the screen when there is none left. The menu
 * offers a share action and an up arrow that closes the screen.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

public class WebViewActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.visualizar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mWebView = (WebView) findViewById(R.id.activity_main_webview);

        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);



        // With no extras nothing is loaded and the WebView stays blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // "url" takes priority: "path" is only read when "url" is absent, and the "title"
            // extra is only applied together with a url.
            if (bundle.getString("url") != null) {
                mWebView.loadUrl(bundle.getString("url"));
                if (bundle.getString("title")!= null)
                    getSupportActionBar().setTitle(bundle.getString("title"));
            } else if (bundle.getString("path") != null) {
                String path=bundle.getString("path");
                System.out.println("ACCEDIENDO A "+FileStorage.getFile(path).getAbsolutePath());
                // The absolute path of the File that FileStorage returns for the given path is
                // passed to loadUrl as is.
                mWebView.loadUrl(FileStorage.getFile(path).getAbsolutePath());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are undone one at a time before the default back action
        // finishes the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.mshare:
                // Shares the fixed URL and title from the string resources, not the page currently
                // loaded.
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;

            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, including ones not handled above, so each selection counts
        // as consumed.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed here, before the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
