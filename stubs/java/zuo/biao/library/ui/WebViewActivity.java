// Stand-in for ZBLibrary: zuo.biao.library.ui.WebViewActivity (a title bar and a WebView showing the page at the
// "INTENT_URL" extra; text that is not a URL is shown as HTML). Views are built in code.
package zuo.biao.library.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import zuo.biao.library.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    public static final String INTENT_URL = "INTENT_URL";

    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:.*", Pattern.DOTALL);

    public static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class)
                .putExtra(INTENT_TITLE, title)
                .putExtra(INTENT_URL, url);
    }

    private TextView tvTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back);
        tvTitle = new TextView(this);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        tvTitle.setText(getIntent().getStringExtra(INTENT_TITLE));
        String url = getIntent().getStringExtra(INTENT_URL);
        if (url == null) {
            return;
        }
        url = url.trim();
        if (SCHEME.matcher(url).matches()) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
