/*
 * Sets up the view fields of SelectCarTypeFragment and releases them later. bind returns an
 * InnerUnbinder whose constructor finds each of the three views by id in source and assigns it to
 * the fragment. unbind clears the same fields and drops the target reference, so one binding can
 * be released only once.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class SelectCarTypeFragment$$ViewBinder<T extends SelectCarTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectCarTypeFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // If a view is missing or has a different type, this throws and names the field from the
      // string.
      target.mListViewCar = finder.findRequiredViewAsType(source, R.id.list_view_car, "field 'mListViewCar'", ListView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipy_layout, "field 'mRefreshLayout'", SwipyRefreshLayout.class);
      target.mLayoutEmpty = finder.findRequiredViewAsType(source, R.id.lv_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null check catches a repeated unbind, because the first call ends by setting target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListViewCar = null;
      target.mRefreshLayout = null;
      target.mLayoutEmpty = null;

      this.target = null;
    }
  }
}
