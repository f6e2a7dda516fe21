/*
 * Follows the same pattern for PopupwindowSelectorAdapter$ViewHolder. InnerUnbinder's constructor
 * assigns the holder's text and image fields through finder.findRequiredViewAsType, using their layout ids. unbind
 * nulls both fields and the target, and it throws IllegalStateException if called twice.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garsanex.xinjuchuxing.R;

public class PopupwindowSelectorAdapter$ViewHolder$$ViewBinder<T extends PopupwindowSelectorAdapter$ViewHolder> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupwindowSelectorAdapter$ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The ids and view classes match the @BindView annotations on the holder's two fields.
      target.tv_popupwindow_selector = finder.findRequiredViewAsType(source,R.id.tv_popupwindow_selector, "field 'tv_popupwindow_selector'", TextView.class);
      target.iv_popopwindow_checked = finder.findRequiredViewAsType(source,R.id.iv_popopwindow_checked, "field 'iv_popopwindow_checked'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_popupwindow_selector = null;
      target.iv_popopwindow_checked = null;

      // Marks the bindings as cleared for the double-unbind check.
      this.target = null;
    }
  }
}
