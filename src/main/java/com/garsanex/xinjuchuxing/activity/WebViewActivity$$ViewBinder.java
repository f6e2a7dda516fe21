/*
 * Binds the ProgressWebView with id webview into a WebViewActivity's webview field when bind is
 * called. It returns an unbinder that later nulls that field and drops its reference to the
 * activity, and the unbinder works only once.
 */
package com.garsanex.xinjuchuxing.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.ProgressWebView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebViewActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.webview = finder.findRequiredViewAsType(source, R.id.webview, "", ProgressWebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webview = null;

      this.target = null;
    }
  }
}
