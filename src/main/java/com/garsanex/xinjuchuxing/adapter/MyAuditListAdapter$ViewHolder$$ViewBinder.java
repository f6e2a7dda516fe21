/*
 * Binds the eight view fields of MyAuditListAdapter.ViewHolder from an item view through an
 * InnerUnbinder and clears them on unbind. This includes the agree and refuse views that the
 * holder's constructor gives listeners right after its ButterKnife.bind call, so they must be
 * non-null by then. Each lookup gets the layout id, the field's label and its declared type.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class MyAuditListAdapter$ViewHolder$$ViewBinder<T extends MyAuditListAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyAuditListAdapter.ViewHolder> implements Unbinder {
    /**
     * Kept until unbind; null means the bindings have already been cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvVehno = finder.findRequiredViewAsType(source, R.id.tv_vehno, "field 'tvVehno'", TextView.class);
      target.tvDeparture = finder.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
      target.tvDestinition = finder.findRequiredViewAsType(source, R.id.tv_destinition, "field 'tvDestinition'", TextView.class);
      target.tvEndtime = finder.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
      target.tvMatter = finder.findRequiredViewAsType(source, R.id.tv_matter, "field 'tvMatter'", TextView.class);
      // The two button fields are declared as TextView, so their lookups ask for TextView to match
      // the field type.
      target.btn_agree = finder.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", TextView.class);
      target.btn_refuse = finder.findRequiredViewAsType(source, R.id.btn_refuse, "field 'btn_refuse'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvName = null;
      target.tvVehno = null;
      target.tvDeparture = null;
      target.tvDestinition = null;
      target.tvEndtime = null;
      target.tvMatter = null;
      target.btn_agree = null;
      target.btn_refuse = null;

      // Releases the holder and makes any further unbind hit the check above.
      this.target = null;
    }
  }
}
