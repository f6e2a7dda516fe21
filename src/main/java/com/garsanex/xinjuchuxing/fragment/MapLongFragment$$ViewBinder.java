/*
 * Connects MapLongFragment's @BindView fields to its layout and releases them again. bind returns
 * an InnerUnbinder whose constructor assigns every field through finder.findRequiredViewAsType with the layout id, a
 * field description and the expected view class; unbind later nulls the same fields. Because the
 * fields are assigned from this class in the same package, they must stay non-private.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Each call builds a fresh unbinder, so every binding is released through its own instance.
 */
public class MapLongFragment$$ViewBinder<T extends MapLongFragment> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new InnerUnbinder<>(target, finder, source);
   }

   /**
    * The bound T matches the fragment or any subclass, giving unbind access to the same fields.
    */
   protected static class InnerUnbinder<T extends MapLongFragment> implements Unbinder {
      /**
       * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
       */
      protected T target;

      protected InnerUnbinder(T target, Finder finder, Object source) {
         this.target = target;

         target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
         target.mBtUseCar = finder.findRequiredViewAsType(source, R.id.bt_use_car, "field 'mBtUseCar'", Button.class);
         target.mCbSame = finder.findRequiredViewAsType(source, R.id.cb_same, "field 'mCbSame'", CheckBox.class);
         target.mTvTakeCar = finder.findRequiredViewAsType(source, R.id.tv_take_car, "field 'mTvTakeCar'", TextView.class);
         target.mTvReturnCar = finder.findRequiredViewAsType(source, R.id.tv_return_car, "field 'mTvReturnCar'", TextView.class);
         target.mLlReturnCar = finder.findRequiredViewAsType(source, R.id.ll_return_car, "field 'mLlReturnCar'", LinearLayout.class);
         target.mLlCheckLocation = finder.findRequiredViewAsType(source, R.id.ll_check_location, "field 'mLlCheckLocation'", LinearLayout.class);
         target.mSdvMapLocation = finder.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'mSdvMapLocation'", SimpleDraweeView.class);
         target.mLlTakeCar = finder.findRequiredViewAsType(source, R.id.ll_take_car, "field 'mLlTakeCar'", LinearLayout.class);
         target.mRlRefresh = finder.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRlRefresh'", RelativeLayout.class);
         target.mIvRefresh = finder.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
         target.mTvRentTime = finder.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'mTvRentTime'", TextView.class);
         target.mTv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
         target.mTv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
         target.mTv3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
         target.mTv4 = finder.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
         target.mTv5 = finder.findRequiredViewAsType(source, R.id.tv_5, "field 'mTv5'", TextView.class);
         target.mLlRentTimeList = finder.findRequiredViewAsType(source, R.id.ll_rent_time_list, "field 'mLlRentTimeList'", LinearLayout.class);
         target.mLlRentTime = finder.findRequiredViewAsType(source, R.id.ll_rent_time, "field 'mLlRentTime'", LinearLayout.class);
         target.mLlBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
         target.mBtnToCar = finder.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
         target.tvReturnArea = finder.findRequiredViewAsType(source, R.id.tv_returnArea, "field 'tvReturnArea'", TextView.class);
         target.llReturnArea = finder.findRequiredViewAsType(source, R.id.ll_returnArea, "field 'llReturnArea'", LinearLayout.class);
      }

      /**
       * Nulls every field assigned in the constructor so the fragment holds no views after its
       * view is destroyed.
       */
      @Override public void unbind() {
         T target = this.target;
         // A second unbind throws, because the first one left target null.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");

         target.mMapView = null;
         target.mBtUseCar = null;
         target.mCbSame = null;
         target.mTvTakeCar = null;
         target.mTvReturnCar = null;
         target.mLlReturnCar = null;
         target.mLlCheckLocation = null;
         target.mSdvMapLocation = null;
         target.mLlTakeCar = null;
         target.mRlRefresh = null;
         target.mIvRefresh = null;
         target.mTvRentTime = null;
         target.mTv1 = null;
         target.mTv2 = null;
         target.mTv3 = null;
         target.mTv4 = null;
         target.mTv5 = null;
         target.mLlRentTimeList = null;
         target.mLlRentTime = null;
         target.mLlBottom = null;
         target.mBtnToCar = null;
         target.tvReturnArea = null;
         target.llReturnArea = null;

         // Releasing target here is what makes a repeated unbind fail fast.
         this.target = null;
      }
   }
}
