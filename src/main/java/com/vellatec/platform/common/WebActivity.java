/*
 * Shows a web page inside the app. The title and address come from the TITLE and URL Intent
 * extras. The title goes to the header, and handleHttpHead normalizes the address before the
 * WebView loads it, with JavaScript, DOM storage and wide-viewport settings on and caching off.
 */
package com.vellatec.platform.common;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellatec.platform.R;

/**
 * 内嵌web页
 */
public class WebActivity extends BaseTitleActivity {
	/**
	 * 标题
	 */
	public static final String TITLE = "title";

	/**
	 * URL
	 */
	public static final String URL = "url";

	private WebView mWebView;

	private String mTitle;
	private String mUrl;

	@Override
	public void addViewIntoContent() {
		mTitle = getIntent().getStringExtra(TITLE);
		mUrl = getIntent().getStringExtra(URL);

		addView(R.layout.activity_web);
		mWebView = (WebView) findViewById(R.id.commonWebView);

		initHeaderView();
		enableBack();
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		setTitle(mTitle);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load each clicked link itself instead of
				// handing it to another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl(handleHttpHead(mUrl));
	}

	public static String handleHttpHead(String url) {
		if (url.toLowerCase().startsWith("http://")) {
			// Split at the first "://" only, so a link carried as a parameter stays whole.
			String[] urls = url.split("://", 2);
			if (urls.length > 1) {
				url = "http://" + urls[1];
			}
		} else if (url.toLowerCase().startsWith("https://")) {
			String[] urls = url.split("://", 2);
			if (urls.length > 1) {
				url = "https://" + urls[1];
			}
		} else {
			url = "http://" + url;
		}
		return url;
	}
}
