/*
 * Looks up each view that RegisterActivity's fields need in the given source through the Finder,
 * and clears those fields again on unbind. bind does no lookups itself: it builds an
 * InnerUnbinder, whose constructor assigns all fourteen fields, so the fields are set by the time
 * bind returns. The returned Unbinder holds the target until unbind nulls the same fourteen fields
 * and then drops the target.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The source is what the Finder searches for each id, for example the activity itself. The
        // target receives the views found there.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * A non-null target means the fields are bound. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required and checked against the given class. The quoted description
            // names the field in the failure reported when a view is missing or has another type.
            target.etPhone2 = finder.findRequiredViewAsType(source, R.id.et_phone2, "field 'etPhone2'", EditText.class);
            target.tvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
            target.etCode2 = finder.findRequiredViewAsType(source, R.id.et_code2, "field 'etCode2'", EditText.class);
            target.etPsd = finder.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
            target.etPsd2 = finder.findRequiredViewAsType(source, R.id.et_psd2, "field 'etPsd2'", EditText.class);
            target.btnCheckbox = finder.findRequiredViewAsType(source, R.id.btn_checkbox, "field 'btnCheckbox'", CheckBox.class);
            target.tvReminder = finder.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
            target.btnRegister = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
            target.scollView = finder.findRequiredViewAsType(source, R.id.scoll_view, "field 'scollView'", ScrollView.class);
            target.reminderTv = finder.findRequiredViewAsType(source, R.id.reminder_tv, "field 'reminderTv'", TextView.class);
            target.reminderIv = finder.findRequiredViewAsType(source, R.id.reminder_iv, "field 'reminderIv'", ImageView.class);
            target.llReminder = finder.findRequiredViewAsType(source, R.id.ll_reminder, "field 'llReminder'", LinearLayout.class);
            target.llAggress = finder.findRequiredViewAsType(source, R.id.ll_aggress, "field 'llAggress'", LinearLayout.class);
            target.rent_deal = finder.findRequiredViewAsType(source, R.id.rent_deal, "field 'rent_deal'", TextView.class);
        }

        @Override
        public void unbind() {
            // The target is read into a local first. After one unbind the field is null, so a
            // second call throws here instead of clearing fields twice.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.etPhone2 = null;
            target.tvCode = null;
            target.etCode2 = null;
            target.etPsd = null;
            target.etPsd2 = null;
            target.btnCheckbox = null;
            target.tvReminder = null;
            target.btnRegister = null;
            target.scollView = null;
            target.reminderTv = null;
            target.reminderIv = null;
            target.llReminder = null;
            target.llAggress = null;
            target.rent_deal = null;

            // Dropping the reference lets the unbinder stop holding the activity. It also makes
            // any later unbind call fail at the null check above.
            this.target = null;
        }
    }
}
