/*
 * Wires FindBranchActivity's four bound views: bind returns an InnerUnbinder that keeps the
 * activity and assigns et_search, mIvSearchClear, emptyView and mResultListView from finder.findRequiredViewAsType,
 * passing each one's resource id, label and expected class.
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

public class FindBranchActivity$$ViewBinder<T extends FindBranchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FindBranchActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.et_search = finder.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
            target.mIvSearchClear = finder.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
            target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
            target.mResultListView = finder.findRequiredViewAsType(source, R.id.lv_location, "field 'mResultListView'", ListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind throws, because the first call nulls target.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");


            // Unbinding nulls all four fields in the order they were assigned.
            target.et_search = null;
            target.mIvSearchClear = null;
            target.emptyView = null;
            target.mResultListView = null;

            // Releasing the activity reference is what the cleared-state check above tests.
            this.target = null;
        }
    }
}
