/*
 * Connects each annotated view field of BusinessCarAuditActivity to its view in the layout and
 * later clears those references. bind creates an InnerUnbinder whose constructor assigns every
 * field through the finder, passing the source, the view id, a field description and the expected
 * class. Its unbind sets all those fields back to null.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

/**
 * The returned Unbinder is the only handle for clearing the views, so whoever binds must keep it
 * in order to unbind.
 */
public class BusinessCarAuditActivity$$ViewBinder<T extends BusinessCarAuditActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target between binding and unbinding; a null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends BusinessCarAuditActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each call passes the view id, a description naming the field, and the class the
            // field is declared as; tvDestinition and tvMatter are EditText and tvConfirm is
            // Button, matching the activity.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
            target.tvCarnum = finder.findRequiredViewAsType(source, R.id.tv_carnum, "field 'tvCarnum'", TextView.class);
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.tvDeparture = finder.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
            target.tvDestinition = finder.findRequiredViewAsType(source, R.id.tv_destinition, "field 'tvDestinition'", EditText.class);
            target.tvMatter = finder.findRequiredViewAsType(source, R.id.tv_matter, "field 'tvMatter'", EditText.class);
            target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
            target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
            target.tvEndtime = finder.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.ivRight = null;
            target.tvRight = null;
            target.rlToolbar = null;
            target.tvCarnum = null;
            target.tvName = null;
            target.tvDeparture = null;
            target.tvDestinition = null;
            target.tvMatter = null;
            target.llImageBack = null;
            target.tvConfirm = null;
            target.tvEndtime = null;

            this.target = null;
        }
    }
}
