/*
 * Binds and releases the five view fields of CheckPdkViewActivity: back button, title, right text,
 * toolbar layout and PDF view. bind creates an InnerUnbinder that assigns them from the source,
 * and unbind clears them.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.barteksc.pdfviewer.PDFView;

public class CheckPdkViewActivity$$ViewBinder<T extends CheckPdkViewActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simple implementation of {@link Unbinder} that just implements the {@code unbind} method.
   *
   * @param <T> Activity/target type to unbind.
   */
  protected static class InnerUnbinder<T extends CheckPdkViewActivity> implements Unbinder {
    protected T target;

    /**
     * Each call passes the matching id, a field description and the expected class, such as
     * PDFView for pdfView; the toolbar field reads the rl_toolbar id, so the field and id names
     * differ there.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'toolbar'", RelativeLayout.class);
      target.pdfView = finder.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_image_back = null;
      target.tv_title = null;
      target.tv_right = null;
      target.toolbar = null;
      target.pdfView = null;

      this.target = null;
    }
  }
}
