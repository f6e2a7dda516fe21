/*
 * Connects SendCarSearchActivity's three annotated view fields to their views by layout id and
 * clears them again on unbind. bind returns an InnerUnbinder that holds the target between the two
 * steps.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class SendCarSearchActivity$$ViewBinder<T extends SendCarSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendCarSearchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call gets the source, the view id, a description naming the field and the view class
      // the field expects.
      target.mEditBtnSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mEditBtnSearch'", EditText.class);
      target.mTextBtnCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTextBtnCancel'", TextView.class);
      target.mListViewAddress = finder.findRequiredViewAsType(source, R.id.list_view_address, "field 'mListViewAddress'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEditBtnSearch = null;
      target.mTextBtnCancel = null;
      target.mListViewAddress = null;

      this.target = null;
    }
  }
}
