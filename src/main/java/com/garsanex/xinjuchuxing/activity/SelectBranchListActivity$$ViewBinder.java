/*
 * Connects the two list fields of SelectBranchListActivity to their views. bind returns an
 * unbinder whose constructor looks up both required views by id and casts them to their types.
 * unbind clears the fields and refuses a second call.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class SelectBranchListActivity$$ViewBinder<T extends SelectBranchListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectBranchListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails when the id is missing or has the wrong view type, and the quoted
      // field name goes into that error message.
      target.mListViewCategory = finder.findRequiredViewAsType(source, R.id.list_view_category, "field 'mListViewCategory'", ListView.class);
      target.mListViewAddress = finder.findRequiredViewAsType(source, R.id.list_view_address, "field 'mListViewAddress'", PinnedHeaderListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of the first unbind, so a second call throws instead of
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListViewCategory = null;
      target.mListViewAddress = null;

      this.target = null;
    }
  }
}
