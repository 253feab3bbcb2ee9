/*
 * Binds the WebView of NewsDetailActivity from a view source with findRequiredView, casting it to
 * WebView, and reset sets that field back to null.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class NewsDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(NewsDetailActivity target) {
    target.webView = null;
  }
}
