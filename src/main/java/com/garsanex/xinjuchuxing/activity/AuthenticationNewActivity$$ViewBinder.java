/*
 * Binds the ten view fields of the identity verification screen to views found by id, and later
 * clears them. bind only creates an InnerUnbinder, whose constructor does every lookup and keeps
 * the target. unbind nulls the same fields and drops the target. Binding must come first, and only
 * one unbind is allowed per binding, because a second call throws.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The generic bound allows binding AuthenticationNewActivity or any subclass of it.
 */
public class AuthenticationNewActivity$$ViewBinder<T extends AuthenticationNewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity between construction and unbind; a null target marks the bindings
     * as cleared.
     */
    protected static class InnerUnbinder<T extends AuthenticationNewActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup is required and typed: a missing id or a view of another class fails,
            // and the quoted field name appears in that failure message.
            target.mBtnLiveness = finder.findRequiredViewAsType(source, R.id.btn_liveness, "field 'mBtnLiveness'", Button.class);
            target.mBtnManualAudit = finder.findRequiredViewAsType(source, R.id.btn_manual_audit, "field 'mBtnManualAudit'", Button.class);
            target.mRlUpload = finder.findRequiredViewAsType(source, R.id.rl_upload, "field 'mRlUpload'", RelativeLayout.class);
            target.mSdvIdCardPos = finder.findRequiredViewAsType(source, R.id.sdv_id_card_pos, "field 'mSdvIdCardPos'", SimpleDraweeView.class);
            target.mSdvIdCardNeg = finder.findRequiredViewAsType(source, R.id.sdv_id_card_neg, "field 'mSdvIdCardNeg'", SimpleDraweeView.class);
            target.mSdvDriverLicense = finder.findRequiredViewAsType(source, R.id.sdv_driver_license, "field 'mSdvDriverLicense'", SimpleDraweeView.class);
            target.mLlCheck = finder.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
            target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
            target.ll_msg = finder.findRequiredViewAsType(source, R.id.ll_msg, "field 'll_msg'", LinearLayout.class);
            target.tv_msg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, which would otherwise clear fields that may belong
            // to a newer binding.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBtnLiveness = null;
            target.mBtnManualAudit = null;
            target.mRlUpload = null;
            target.mSdvIdCardPos = null;
            target.mSdvIdCardNeg = null;
            target.mSdvDriverLicense = null;
            target.mLlCheck = null;
            target.iv_img = null;
            target.ll_msg = null;
            target.tv_msg = null;

            // Releases the activity and arms the guard for any later call.
            this.target = null;
        }
    }
}
