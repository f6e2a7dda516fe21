/*
 * Binds SelectLocationActivity's four annotated view fields (search box, clear button, empty
 * layout and result list) and releases them on unbind. bind passes the finder and source to a new
 * InnerUnbinder. Its constructor looks up each required view by id, checks its type and assigns it
 * to the target. unbind nulls those fields and the stored target.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class SelectLocationActivity$$ViewBinder<T extends SelectLocationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectLocationActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.et_search = finder.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
      target.iv_search_clear = finder.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'iv_search_clear'", ImageView.class);
      target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
      target.mResultListView = finder.findRequiredViewAsType(source, R.id.lv_location, "field 'mResultListView'", ListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The stored target is cleared on the first unbind, so any later call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_search = null;
      target.iv_search_clear = null;
      target.emptyView = null;
      target.mResultListView = null;

      this.target = null;
    }
  }
}
