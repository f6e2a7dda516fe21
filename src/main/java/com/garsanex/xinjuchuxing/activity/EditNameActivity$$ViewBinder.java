/*
 * Binds and clears EditNameActivity's nickname field: bind returns an InnerUnbinder whose
 * constructor stores the target and assigns etNickname from finder.findRequiredViewAsType for R.id.et_nickname.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class EditNameActivity$$ViewBinder<T extends EditNameActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends EditNameActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call finds the target already nulled and throws.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");


            target.etNickname = null;

            // Nulling the held target marks the bindings as cleared for the check above.
            this.target = null;
        }
    }
}
