/*
 * Binds the two views of PrivilegeRentActivity. bind creates an InnerUnbinder, whose constructor
 * assigns noCarView and mRvList from finder.findRequiredViewAsType using their layout ids and the field descriptions.
 * unbind sets both fields back to null.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PrivilegeRentActivity$$ViewBinder<T extends PrivilegeRentActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PrivilegeRentActivity> implements Unbinder {

        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.noCarView = finder.findRequiredViewAsType(source, R.id.ll_no_car, "field 'noCarView'", LinearLayout.class);
            target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws, because the first call nulled target after clearing the
            // view fields.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.noCarView = null;
            target.mRvList = null;

            this.target = null;
        }

    }
}
