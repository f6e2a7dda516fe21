/*
 * Binds the three view fields of SelectCarFragment and clears them again. bind builds an
 * InnerUnbinder, whose constructor looks up each view by id in source and writes it into the
 * fragment. unbind sets those fields to null and forgets the target.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class SelectCarFragment$$ViewBinder<T extends SelectCarFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectCarFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or the view has another type, and its
      // message names the field given in the string.
      target.mListViewCar = finder.findRequiredViewAsType(source, R.id.list_view_car, "field 'mListViewCar'", ListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipy_layout, "field 'mRefreshLayout'", SwipyRefreshLayout.class);
      target.mLayoutEmpty = finder.findRequiredViewAsType(source, R.id.lv_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is set to null at the end, a second unbind call throws here rather than
      // clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListViewCar = null;
      target.mRefreshLayout = null;
      target.mLayoutEmpty = null;

      this.target = null;
    }
  }
}
