/*
 * Binds the activity's seven annotated view fields by resource id, and clears them all again on
 * unbind.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class GetCarCameraActivity$$ViewBinder<T extends GetCarCameraActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// Each bind creates a new unbinder that fills the target's fields at once in its
		// constructor.
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends GetCarCameraActivity> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// Each lookup is given the field name as text and the expected view class for the
			// resource id.
			target.mTextBtnCommit = finder.findRequiredViewAsType(source, R.id.tv_return, "field 'mTextBtnCommit'", Button.class);
			target.mImageBtn1 = finder.findRequiredViewAsType(source, R.id.image_btn_1, "field 'mImageBtn1'", ImageView.class);
			target.mImageBtn2 = finder.findRequiredViewAsType(source, R.id.image_btn_2, "field 'mImageBtn2'", ImageView.class);
			target.mImageBtn3 = finder.findRequiredViewAsType(source, R.id.image_btn_3, "field 'mImageBtn3'", ImageView.class);
			target.mImageBtn4 = finder.findRequiredViewAsType(source, R.id.image_btn_4, "field 'mImageBtn4'", ImageView.class);
			target.mTvCancelOrder = finder.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
			target.mTvCallCar = finder.findRequiredViewAsType(source, R.id.tv_call_car, "field 'mTvCallCar'", TextView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second unbind call fails here, because the first one set target to null.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mTextBtnCommit = null;
			target.mImageBtn1 = null;
			target.mImageBtn2 = null;
			target.mImageBtn3 = null;
			target.mImageBtn4 = null;
			target.mTvCancelOrder = null;
			target.mTvCallCar = null;

			this.target = null;
		}
	}
}
