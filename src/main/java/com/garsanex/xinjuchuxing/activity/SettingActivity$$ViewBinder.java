/*
 * Connects a SettingActivity's view fields to the views in its layout, and clears them again. bind
 * creates an InnerUnbinder whose constructor looks up each id through the Finder in the given
 * source and assigns the result to the matching field. unbind sets the same fields back to null.
 * The unbinder keeps the target until unbind runs, so a second unbind call throws.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder is the caller's only handle for releasing these view references
        // later.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity between the constructor and unbind; target being null marks the
     * bindings as already released.
     */
    protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // In ButterKnife, findRequiredViewAsType throws if the id is absent or the view has
            // the wrong type, and the quoted field description appears in that error.
            target.mLlChangePassword = finder.findRequiredViewAsType(source, R.id.ll_change_password, "field 'mLlChangePassword'", LinearLayout.class);
            target.tvChangePsd = finder.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tvChangePsd'", TextView.class);
            target.tvAbout = finder.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
            target.tvService = finder.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
            target.tv_rent = finder.findRequiredViewAsType(source, R.id.tv_rent, "field 'tv_rent'", TextView.class);
            target.tvVersionUpdate = finder.findRequiredViewAsType(source, R.id.tv_version_update, "field 'tvVersionUpdate'", TextView.class);
            target.btnExit = finder.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
            target.mTvCache = finder.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
            target.tvClearCache = finder.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
            target.mUserPrivacyTv = finder.findRequiredViewAsType(source, R.id.user_privacy, "field 'mUserPrivacyTv'", TextView.class);
            target.mTextBtnChangePhone = finder.findRequiredViewAsType(source, R.id.act_setting_layout_btn_change_phone, "field 'mTextBtnChangePhone'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind twice fails here instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The same fields as the constructor are nulled, so the activity holds no view
            // references after unbinding.
            target.mLlChangePassword = null;
            target.tvChangePsd = null;
            target.tvAbout = null;
            target.tvService = null;
            target.tv_rent = null;
            target.tvVersionUpdate = null;
            target.btnExit = null;
            target.mTvCache = null;
            target.tvClearCache = null;
            target.mUserPrivacyTv = null;
            target.mTextBtnChangePhone = null;

            // Dropping the target both releases the activity and arms the guard above.
            this.target = null;
        }
    }
}
