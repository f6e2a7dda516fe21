/*
 * Fills ReceptionFinishFragment's @BindView fields and clears them again later. bind creates an
 * InnerUnbinder, and its constructor assigns each view field through finder.findRequiredViewAsType with the view id, a
 * field description and the expected view class. unbind nulls the same five fields and drops the
 * target.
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

public class ReceptionFinishFragment$$ViewBinder<T extends ReceptionFinishFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    /**
     * Keeps the target between bind and unbind; a null target means the bindings have already been
     * cleared.
     */
    protected static class InnerUnbinder<T extends ReceptionFinishFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
            target.btnToRent = finder.findRequiredViewAsType(source, R.id.btn_to_rent, "field 'btnToRent'", Button.class);
            target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
            target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
            target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call to unbind throws IllegalStateException instead of doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.noOrderLayout = null;
            target.btnToRent = null;
            target.rlNoLogin = null;
            target.tv_hint = null;
            target.mRvList = null;

            this.target = null;
        }
    }
}
