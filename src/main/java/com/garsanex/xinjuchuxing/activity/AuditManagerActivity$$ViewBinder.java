/*
 * Binds the ten view fields of the audit manager screen to views found by id, and later clears
 * them. bind only creates an InnerUnbinder, whose constructor does all the lookups and keeps the
 * target. unbind sets the same fields back to null and drops the target. The two must run in that
 * order: a second unbind finds no target and throws.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * The generic bound lets the same binder serve AuditManagerActivity or any subclass of it.
 */
public class AuditManagerActivity$$ViewBinder<T extends AuditManagerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Owns the reference to the bound activity from construction until unbind, which is how unbind
     * knows whether bindings are still live.
     */
    protected static class InnerUnbinder<T extends AuditManagerActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is "required" and typed: a missing id or a view of another class makes
            // the Finder fail, and the quoted field name is used in that failure message.
            target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
            target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
            target.btnToRent = finder.findRequiredViewAsType(source, R.id.btn_to_rent, "field 'btnToRent'", Button.class);
            target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
            target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
            target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran once, so a repeated unbind fails here rather
            // than silently passing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.llImageBack = null;
            target.tvTitle = null;
            target.ivRight = null;
            target.tvRight = null;
            target.rlToolbar = null;
            target.noOrderLayout = null;
            target.btnToRent = null;
            target.rlNoLogin = null;
            target.tv_hint = null;
            target.mRvList = null;

            // Dropping the target both releases the activity and arms the guard above for any
            // later call.
            this.target = null;
        }
    }
}
