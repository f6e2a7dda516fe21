/*
 * Binds and clears the view fields of ReceptionOrderFinishedFragment. bind returns an
 * InnerUnbinder whose constructor looks up each required view by id in the source and assigns it
 * to the fragment. unbind later sets those same fields back to null.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ReceptionOrderFinishedFragment$$ViewBinder<T extends ReceptionOrderFinishedFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ReceptionOrderFinishedFragment$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ReceptionOrderFinishedFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup passes the id, a description naming the target field and the expected
            // view type, and assigns the result straight to that field.
            target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field \'noOrderLayout\'", RelativeLayout.class);
            target.btnToRent = finder.findRequiredViewAsType(source, R.id.btn_to_rent, "field \'btnToRent\'", Button.class);
            target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field \'rlNoLogin\'", RelativeLayout.class);
            target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field \'tv_hint\'", TextView.class);
            target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field \'mRvList\'", LRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind on the same instance throws IllegalStateException, because the first
            // call already set target to null.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.noOrderLayout = null;
                target.btnToRent = null;
                target.rlNoLogin = null;
                target.tv_hint = null;
                target.mRvList = null;
                this.target = null;
            }
        }
    }
}
