/*
 * ButterKnife binding for ReceptionOrderDetailsActivity. bind creates an InnerUnbinder, whose
 * constructor fills the activity's six @BindView fields from the source using the same resource
 * ids and view types as the annotations. Its unbind sets those fields back to null, and until then
 * the unbinder holds a reference to the activity.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.garsanex.xinjuchuxing.R;

public class ReceptionOrderDetailsActivity$$ViewBinder<T extends ReceptionOrderDetailsActivity> implements ViewBinder<T> {
  
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends ReceptionOrderDetailsActivity> implements Unbinder {
    protected T target;
    
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      
      target.mMapview = finder.findRequiredViewAsType(source, R.id.m_mapview, "field 'mMapview'", TextureMapView.class);
      target.mCarVehno = finder.findRequiredViewAsType(source, R.id.m_car_vehno, "field 'mCarVehno'", TextView.class);
      target.mCarType = finder.findRequiredViewAsType(source, R.id.m_car_type, "field 'mCarType'", TextView.class);
      target.mDriverName = finder.findRequiredViewAsType(source, R.id.m_driver_name, "field 'mDriverName'", TextView.class);
      target.mDriverTel = finder.findRequiredViewAsType(source, R.id.m_driver_tel, "field 'mDriverTel'", TextView.class);
      target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind works once; a second call finds target already null and throws
      // IllegalStateException instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mMapview = null;
      target.mCarVehno = null;
      target.mCarType = null;
      target.mDriverName = null;
      target.mDriverTel = null;
      target.ll_image_back = null;

      // Dropping the reference marks the binding as cleared and lets the activity be collected.
      this.target = null;
    }
  }
}
