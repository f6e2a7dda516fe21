/*
 * Binds UseCarActivity's views. bind returns an InnerUnbinder whose constructor assigns the
 * activity's ten view fields from source, using the same resource ids as the activity's @BindView
 * annotations. unbind later sets those same fields back to null.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garsanex.xinjuchuxing.R;

public class UseCarActivity$$ViewBinder<T extends UseCarActivity> implements ViewBinder<T> {
    /**
     * 绑定页面控件
     *
     * @param finder 控件查找器
     * @param target 目标页面
     * @param source 控件来源
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    /**
     * Holds the activity until unbind runs. A null target means the bindings were already cleared.
     */
    protected static class InnerUnbinder<T extends UseCarActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mMapView = finder.findRequiredViewAsType(source, R.id.map_usecar, "field 'mMapView'", MapView.class);//地图
            target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
            target.tv_take_car = finder.findRequiredViewAsType(source, R.id.tv_take_car, "field 'tv_take_car'", TextView.class);
            target.tv_return_car = finder.findRequiredViewAsType(source, R.id.tv_return_car, "field 'tv_return_car'", TextView.class);
            target.bt_by_car = finder.findRequiredViewAsType(source, R.id.bt_by_car, "field 'bt_by_car'", Button.class);
            target.vpUserCar = finder.findRequiredViewAsType(source, R.id.vp_usercar, "field 'vpUserCar'", ViewPager.class);
            target.mLeft = finder.findRequiredViewAsType(source, R.id.sdv_left, "field 'mLeft'", ImageView.class);
            target.mRight = finder.findRequiredViewAsType(source, R.id.sdv_right, "field 'mRight'", ImageView.class);
            target.ll_no_car = finder.findRequiredViewAsType(source, R.id.ll_no_car, "field 'll_no_car'", LinearLayout.class);
            target.rl_get_car_list = finder.findRequiredViewAsType(source, R.id.rl_get_car_list, "field 'rl_get_car_list'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws IllegalStateException.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            // Clears exactly the fields the constructor assigned, so views are not held through
            // the activity after unbinding.
            target.mMapView = null;
            target.ll_image_back = null;
            target.tv_take_car = null;
            target.tv_return_car = null;
            target.bt_by_car = null;
            target.vpUserCar = null;
            target.mLeft = null;
            target.mRight = null;
            target.ll_no_car = null;
            target.rl_get_car_list = null;

            // Dropping the reference arms the check above for any later unbind call.
            this.target = null;
        }
    }
}
