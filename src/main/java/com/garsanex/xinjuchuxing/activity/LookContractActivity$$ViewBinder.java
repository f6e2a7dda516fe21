/*
 * Connects LookContractActivity's five annotated view fields to the layout. bind returns an
 * InnerUnbinder whose constructor calls finder.findRequiredViewAsType once per field, each with that field's id, its
 * description and its expected view type. unbind sets the same fields back to null and drops the
 * reference to the activity. A second call to unbind throws, because the reference has already
 * been cleared.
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

public class LookContractActivity$$ViewBinder<T extends LookContractActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity only between binding and unbind, so the activity's views are not kept after
   * their fields are cleared.
   */
  protected static class InnerUnbinder<T extends LookContractActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the field each lookup fills, so it can be told apart from the
      // others.
      target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'toolbar'", RelativeLayout.class);
      target.pdfView = finder.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target becomes null after the first unbind, so this line makes any repeated call fail
      // at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_image_back = null;
      target.tv_title = null;
      target.tv_right = null;
      target.toolbar = null;
      target.pdfView = null;

      // Cleared last, after the fields, so the null check above also marks this unbinder as used.
      this.target = null;
    }
  }
}
