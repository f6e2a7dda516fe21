/*
 * Generated ButterKnife binder for ReceptionFragment: bind creates an InnerUnbinder whose
 * constructor looks up each required view by id and assigns it to the matching fragment field, and
 * unbind sets the same fields back to null.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ReceptionFragment$$ViewBinder<T extends ReceptionFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ReceptionFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails if the id is missing from the layout or the view has a
            // different type; the quoted field name is used in that failure message.
            target.mProgressBtn = finder.findRequiredViewAsType(source, R.id.m_progress_btn, "field 'mProgressBtn'", Button.class);
            target.mstartPlace = finder.findRequiredViewAsType(source, R.id.tv_start_place, "field 'mstartPlace'", TextView.class);
            target.mEndLayout = finder.findRequiredViewAsType(source, R.id.ll_end_name, "field 'mEndLayout'", LinearLayout.class);
            target.mEndPlace = finder.findRequiredViewAsType(source, R.id.tv_end_place, "field 'mEndPlace'", TextView.class);
            target.mStartTimeText = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTimeText'", TextView.class);
            target.mPassengerNumEt = finder.findRequiredViewAsType(source, R.id.et_passenger_num, "field 'mPassengerNumEt'", EditText.class);
            target.mReceptionBtn = finder.findRequiredViewAsType(source, R.id.mReceptionBtn, "field 'mReceptionBtn'", Button.class);
            target.mMatterEdit = finder.findRequiredViewAsType(source, R.id.et_matter, "field 'mMatterEdit'", EditText.class);
            target.mPathEdittext = finder.findRequiredViewAsType(source, R.id.m_plan_path, "field 'mPathEdittext'", EditText.class);
            target.mUserTimeEdittext = finder.findRequiredViewAsType(source, R.id.m_use_time_et, "field 'mUserTimeEdittext'", EditText.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call finds target null and throws, so each binding can be released
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mProgressBtn = null;
            target.mstartPlace = null;
            target.mEndLayout = null;
            target.mEndPlace = null;
            target.mStartTimeText = null;
            target.mPassengerNumEt = null;
            target.mReceptionBtn = null;
            target.mMatterEdit = null;
            target.mPathEdittext = null;
            target.mUserTimeEdittext = null;

            // Clearing target drops the reference to the fragment and marks the binding as
            // released.
            this.target = null;
        }
    }
}
