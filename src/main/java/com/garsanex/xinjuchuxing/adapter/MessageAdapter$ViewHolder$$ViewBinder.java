/*
 * Assigns the three view fields of MessageAdapter.ViewHolder from an item view through an
 * InnerUnbinder, which does one lookup per layout id with the field's label and type. unbind later
 * sets those fields back to null.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MessageAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvMessageContent = finder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
      target.mTvMessageTitle = finder.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mTvMessageTitle'", TextView.class);
      target.mRlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeat unbind throws, because the first call already nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvMessageContent = null;
      target.mTvMessageTitle = null;
      target.mRlRoot = null;

      this.target = null;
    }
  }
}
