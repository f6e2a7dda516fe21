/*
 * Connects the annotated view fields of BusinessDelayActivity to their layout views and clears
 * them again. bind returns an InnerUnbinder whose constructor assigns each field through the
 * finder by view id and expected class. Its unbind nulls every field and then drops its own target
 * reference.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class BusinessDelayActivity$$ViewBinder<T extends BusinessDelayActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * target is non-null while the views are bound; unbind uses null to detect a repeated call.
     */
    protected static class InnerUnbinder<T extends BusinessDelayActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each call passes the view id, a description naming the field, and the class the
            // field is declared as; tvConfirm is a TextView here, matching the activity.
            target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
            target.tvEndtime = finder.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
            target.etTextReason = finder.findRequiredViewAsType(source, R.id.et_text_reason, "field 'etTextReason'", EditText.class);
            target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
            // The tv_quxiao view goes into the field named tv_cancle; onClick handles that same id
            // as cancel.
            target.tv_cancle = finder.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tv_cancle'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.llImageBack = null;
            target.tvTitle = null;
            target.ivRight = null;
            target.tvRight = null;
            target.rlToolbar = null;
            target.tvEndtime = null;
            target.etTextReason = null;
            target.tvConfirm = null;
            target.tv_cancle = null;

            this.target = null;
        }
    }
}
