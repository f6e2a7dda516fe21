/*
 * Binds NewLongRentFragment's view fields to their views and releases them. bind wraps the target,
 * finder and source in an InnerUnbinder, and the constructor assigns every field in one pass. Each
 * field comes from finder.findRequiredViewAsType, given the source, a layout id, a label naming the field and the
 * expected view class. unbind nulls the same fields and then drops the target, so a second unbind
 * throws IllegalStateException. Ids here must match the @BindView annotations, and the fields must
 * stay non-private because this class writes them directly from the same package.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.garsanex.xinjuchuxing.R;
import com.recker.flybanner.FlyBanner;

/**
 * Typed on T extending NewLongRentFragment, so a subclass of the fragment can be bound through it
 * too.
 */
public class NewLongRentFragment$$ViewBinder<T extends NewLongRentFragment> implements ViewBinder<T> {
    /**
     * All lookups happen inside the returned object's constructor. The returned Unbinder is the
     * only handle for releasing them.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the fragment between binding and unbinding. A null target marks bindings that were
     * already cleared.
     */
    protected static class InnerUnbinder<T extends NewLongRentFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            // Stored before any lookup so that unbind can reach the fragment later.
            this.target = target;

            // Each line pairs a layout id with its field, so renaming a field or id means updating
            // both this pairing and the label string.
            target.mLayoutNoOrder = finder.findRequiredViewAsType(source, R.id.layout_no_order, "field 'mLayoutNoOrder'", ScrollView.class);
            target.mLayoutHasOrder = finder.findRequiredViewAsType(source, R.id.layout_has_order, "field 'mLayoutHasOrder'", RelativeLayout.class);
            target.mLayoutOpenCity = finder.findRequiredViewAsType(source, R.id.layout_open_city, "field 'mLayoutOpenCity'", LinearLayout.class);
            target.mFlyBanner = finder.findRequiredViewAsType(source, R.id.image_banner, "field 'mFlyBanner'", FlyBanner.class);
            // The field names do not follow the ids here: text_get_car_dot fills
            // mTextBtnSendCarBranch, and text_return_car_dot fills mTextBtnReturnCarBranch.
            target.mTextBtnSendCarBranch = finder.findRequiredViewAsType(source, R.id.text_get_car_dot, "field 'mTextBtnSendCarBranch'", TextView.class);
            target.mImageBtnSendCar = finder.findRequiredViewAsType(source, R.id.image_btn_send_car, "field 'mImageBtnSendCar'", ImageView.class);
            target.mTextBtnReturnCarBranch = finder.findRequiredViewAsType(source, R.id.text_return_car_dot, "field 'mTextBtnReturnCarBranch'", TextView.class);
            target.mImageBtnReturnCar = finder.findRequiredViewAsType(source, R.id.image_btn_return_car, "field 'mImageBtnReturnCar'", ImageView.class);
            target.mImageCar = finder.findRequiredViewAsType(source, R.id.image_car, "field 'mImageCar'", ImageView.class);
            target.mTextVehType = finder.findRequiredViewAsType(source, R.id.text_veh_type, "field 'mTextVehType'", TextView.class);
            target.mTextVehNum = finder.findRequiredViewAsType(source, R.id.text_veh_num, "field 'mTextVehNum'", TextView.class);
            target.mTextStructure = finder.findRequiredViewAsType(source, R.id.text_structure, "field 'mTextStructure'", TextView.class);
            target.mLayoutVeh = finder.findRequiredViewAsType(source, R.id.layout_veh, "field 'mLayoutVeh'", RelativeLayout.class);
            target.mLayoutVehType = finder.findRequiredViewAsType(source, R.id.layout_veh_type, "field 'mLayoutVehType'", LinearLayout.class);
            target.mImageVehTypePic = finder.findRequiredViewAsType(source, R.id.image_veh_type_pic, "field 'mImageVehTypePic'", ImageView.class);
            target.mTextVehTypeType = finder.findRequiredViewAsType(source, R.id.text_veh_type_type, "field 'mTextVehTypeType'", TextView.class);
            target.mImageTimerEnd = finder.findRequiredViewAsType(source, R.id.image_timer_end, "field 'mImageTimerEnd'", ImageView.class);
            target.mTextVehTypeStructure = finder.findRequiredViewAsType(source, R.id.text_veh_type_structure, "field 'mTextVehTypeStructure'", TextView.class);
            target.mTextVehTypeMoney = finder.findRequiredViewAsType(source, R.id.text_veh_type_money, "field 'mTextVehTypeMoney'", TextView.class);
            target.mTextMoney = finder.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
            target.mTextStartDate = finder.findRequiredViewAsType(source, R.id.text_start_date, "field 'mTextStartDate'", TextView.class);
            target.mTextStartTime = finder.findRequiredViewAsType(source, R.id.text_start_time, "field 'mTextStartTime'", TextView.class);
            target.mTextDuration = finder.findRequiredViewAsType(source, R.id.text_duration, "field 'mTextDuration'", TextView.class);
            target.mTextEndDate = finder.findRequiredViewAsType(source, R.id.text_end_date, "field 'mTextEndDate'", TextView.class);
            target.mTextEndTime = finder.findRequiredViewAsType(source, R.id.text_end_time, "field 'mTextEndTime'", TextView.class);
            target.mTextBtnUseCar = finder.findRequiredViewAsType(source, R.id.text_btn_use_car, "field 'mTextBtnUseCar'", TextView.class);
            target.mLayoutBtnStartTime = finder.findRequiredViewAsType(source, R.id.layout_btn_start_time, "field 'mLayoutBtnStartTime'", LinearLayout.class);
            target.mLayoutBtnEndTime = finder.findRequiredViewAsType(source, R.id.layout_btn_end_time, "field 'mLayoutBtnEndTime'", LinearLayout.class);
            target.mTextCountDown = finder.findRequiredViewAsType(source, R.id.text_count_down, "field 'mTextCountDown'", TextView.class);
            target.mTextAddress = finder.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
            target.mTextBranchName = finder.findRequiredViewAsType(source, R.id.text_branch_name, "field 'mTextBranchName'", TextView.class);
            target.mTextDistance = finder.findRequiredViewAsType(source, R.id.text_distance, "field 'mTextDistance'", TextView.class);
            target.mTextBtnFindCar = finder.findRequiredViewAsType(source, R.id.text_btn_find_car, "field 'mTextBtnFindCar'", TextView.class);
            target.mImageCarLogo = finder.findRequiredViewAsType(source, R.id.image_car_logo, "field 'mImageCarLogo'", ImageView.class);
            target.mTextCarType = finder.findRequiredViewAsType(source, R.id.text_car_type, "field 'mTextCarType'", TextView.class);
            target.mTextCarNum = finder.findRequiredViewAsType(source, R.id.text_car_num, "field 'mTextCarNum'", TextView.class);
            target.mTextPower = finder.findRequiredViewAsType(source, R.id.text_power, "field 'mTextPower'", TextView.class);
            target.mImagePower = finder.findRequiredViewAsType(source, R.id.image_power, "field 'mImagePower'", ImageView.class);
            target.mTextBtnCarController = finder.findRequiredViewAsType(source, R.id.text_btn_car_controller, "field 'mTextBtnCarController'", TextView.class);
            target.mTextBtnWhistle = finder.findRequiredViewAsType(source, R.id.text_btn_whistle, "field 'mTextBtnWhistle'", TextView.class);
            target.mLayoutCarInfo = finder.findRequiredViewAsType(source, R.id.layout_car_info, "field 'mLayoutCarInfo'", LinearLayout.class);
            target.mTextBtnRenewal = finder.findRequiredViewAsType(source, R.id.text_btn_renewal, "field 'mTextBtnRenewal'", TextView.class);
            // The map view field is filled from R.id.map_view, the same id its annotation in the
            // fragment names.
            target.mMapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
        }

        /**
         * Releases every field bound in the constructor, in the same order.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds the target already null and throws, instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After these assignments the fragment holds no views from this binding, and its view
            // fields are all null.
            target.mLayoutNoOrder = null;
            target.mLayoutHasOrder = null;
            target.mLayoutOpenCity = null;
            target.mFlyBanner = null;
            target.mTextBtnSendCarBranch = null;
            target.mImageBtnSendCar = null;
            target.mTextBtnReturnCarBranch = null;
            target.mImageBtnReturnCar = null;
            target.mImageCar = null;
            target.mTextVehType = null;
            target.mTextVehNum = null;
            target.mTextStructure = null;
            target.mLayoutVeh = null;
            target.mLayoutVehType = null;
            target.mImageVehTypePic = null;
            target.mTextVehTypeType = null;
            target.mImageTimerEnd = null;
            target.mTextVehTypeStructure = null;
            target.mTextVehTypeMoney = null;
            target.mTextMoney = null;
            target.mTextStartDate = null;
            target.mTextStartTime = null;
            target.mTextDuration = null;
            target.mTextEndDate = null;
            target.mTextEndTime = null;
            target.mTextBtnUseCar = null;
            target.mLayoutBtnStartTime = null;
            target.mLayoutBtnEndTime = null;
            target.mTextCountDown = null;
            target.mTextAddress = null;
            target.mTextBranchName = null;
            target.mTextDistance = null;
            target.mTextBtnFindCar = null;
            target.mImageCarLogo = null;
            target.mTextCarType = null;
            target.mTextCarNum = null;
            target.mTextPower = null;
            target.mImagePower = null;
            target.mTextBtnCarController = null;
            target.mTextBtnWhistle = null;
            target.mLayoutCarInfo = null;
            target.mTextBtnRenewal = null;
            target.mMapView = null;

            // Clearing the target last marks this unbinder as used, so another unbind fails at the
            // check above.
            this.target = null;
        }
    }
}
