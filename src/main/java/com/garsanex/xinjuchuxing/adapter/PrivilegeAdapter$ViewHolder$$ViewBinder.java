/*
 * Fills and clears the view fields of a PrivilegeAdapter.ViewHolder for ButterKnife. bind builds
 * an InnerUnbinder whose constructor assigns each holder field from a finder call. Each call is
 * given the source, a layout id, a description naming the field and the expected view class.
 * unbind later sets those same fields and its own target to null, and it may run only once.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PrivilegeAdapter$ViewHolder$$ViewBinder<T extends PrivilegeAdapter.ViewHolder>
  implements ViewBinder<T>
{
  /**
   * Does all the field assignment inside the InnerUnbinder constructor and returns that object so
   * the caller can clear the fields later.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends PrivilegeAdapter.ViewHolder>
    implements Unbinder
  {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    protected T target;
    
    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;
      target.sdvCarlistPictrue = finder.findRequiredViewAsType(source, R.id.sdv_carlist_pictrue, "field 'sdvCarlistPictrue'", SimpleDraweeView.class);
      target.tvCarlistType = finder.findRequiredViewAsType(source, R.id.tv_carlist_type, "field 'tvCarlistType'", TextView.class);
      target.tvCarlistPlatenumber = finder.findRequiredViewAsType(source, R.id.tv_carlist_platenumber, "field 'tvCarlistPlatenumber'", TextView.class);
      target.tvCarlistCompany = finder.findRequiredViewAsType(source, R.id.tv_carlist_company, "field 'tvCarlistCompany'", TextView.class);
      target.tvCarlistDistance = finder.findRequiredViewAsType(source, R.id.tv_carlist_distance, "field 'tvCarlistDistance'", TextView.class);
      target.tvCarlistLocation = finder.findRequiredViewAsType(source, R.id.tv_carlist_location, "field 'tvCarlistLocation'", TextView.class);
      target.tvCarlistPrice = finder.findRequiredViewAsType(source, R.id.tv_carlist_price, "field 'tvCarlistPrice'", TextView.class);
      target.tv_cell = finder.findRequiredViewAsType(source, R.id.tv_cell, "field 'tv_cell'", TextView.class);
    }
    
    @Override
    public void unbind()
    {
      T holder = target;
      // A second unbind throws IllegalStateException rather than clearing a holder again.
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      holder.sdvCarlistPictrue = null;
      holder.tvCarlistType = null;
      holder.tvCarlistPlatenumber = null;
      holder.tvCarlistCompany = null;
      holder.tvCarlistDistance = null;
      holder.tvCarlistLocation = null;
      holder.tvCarlistPrice = null;
      holder.tv_cell = null;
      // Dropping the reference is what makes the guard above fire on any later call.
      target = null;
    }
  }
}
