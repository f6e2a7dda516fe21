/*
 * Binds and releases ContactServiceActivity's three annotated views. The InnerUnbinder constructor
 * writes callText, tvCallNumber and btnCall directly, which is why those fields are not private in
 * the activity. unbind() sets them back to null and then drops its own target, so it can run only
 * once.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ContactServiceActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.ContactServiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.ContactServiceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.callText = finder.findRequiredViewAsType(source, R.id.call_text, "field 'callText'", TextView.class);
      target.tvCallNumber = finder.findRequiredViewAsType(source, R.id.tv_call_number, "field 'tvCallNumber'", TextView.class);
      target.btnCall = finder.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of the first unbind, so a second call reaches this check and
      // throws; callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.callText = null;
      target.tvCallNumber = null;
      target.btnCall = null;

      this.target = null;
    }
  }
}
