/*
 * Connects each view field of MapDayFragment to the view with its id inside the given source, and
 * returns an unbinder that sets those fields back to null. Every lookup is required and typed, so
 * a missing id or a wrong view class makes binding fail. The text passed with each id names the
 * field for that failure message. The unbinder keeps the fragment only until its single unbind
 * call.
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

public class MapDayFragment$$ViewBinder<T extends MapDayFragment> implements ViewBinder<T> {

    /**
     * Binds the views of {@code target} found by {@code finder} and returns an {@link Unbinder} that clears them again.
     *
     * @param finder The object providing access to views within the view hierarchy
     * @param target The target object to bind the views to
     * @param source The source that has the views, usually the view hierarchy
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All the lookups happen in the InnerUnbinder constructor, so the returned object already
        // holds a fully bound target.
        return new InnerUnbinder<T>(target, finder, source);
    }

    /**
     * Holds the bound fragment until unbind, and uses a null target to mark that the bindings have
     * been cleared.
     */
    protected static class InnerUnbinder<T extends MapDayFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The map view is bound first; the fragment passes it its create, resume, pause and
            // destroy lifecycle calls.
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
            target.mTvScan = finder.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
            target.mBtnToCar = finder.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
            target.ivWarn = finder.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
            target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
            target.tvReturnArea = finder.findRequiredViewAsType(source, R.id.tv_returnArea, "field 'tvReturnArea'", TextView.class);
            target.llReturnArea = finder.findRequiredViewAsType(source, R.id.ll_returnArea, "field 'llReturnArea'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of silently doing nothing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Once the fields are null, the fragment's null checks on mMapView skip the map
            // lifecycle calls.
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
            target.mTvScan = null;
            target.mBtnToCar = null;
            target.ivWarn = null;
            target.llBottom = null;
            target.tvReturnArea = null;
            target.llReturnArea = null;

            // Dropping the reference frees the fragment and makes any later unbind call fail the
            // check above.
            this.target = null;
        }
    }
}
