package com.garsanex.xinjuchuxing.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FeeDetailActivity$$ViewBinder<T extends FeeDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    /**
     * Holds the target between binding and unbinding; target is null only once unbind has run.
     */
    protected static class InnerUnbinder<T extends FeeDetailActivity> implements Unbinder {
        protected T target;

        /**
         * Assignments follow the field order in the activity; each passes the resource id, the
         * label for that field and the class the view is expected to have.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mOrderLogoDetails = finder.findRequiredViewAsType(source, R.id.order_logo_details, "field 'mOrderLogoDetails'", SimpleDraweeView.class);
            target.mTvBrand = finder.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
            target.mTvFeeSummarize = finder.findRequiredViewAsType(source, R.id.tv_fee_summarize, "field 'mTvFeeSummarize'", TextView.class);
            target.mTvFee1 = finder.findRequiredViewAsType(source, R.id.tv_fee_1, "field 'mTvFee1'", TextView.class);
            target.mTvFee2 = finder.findRequiredViewAsType(source, R.id.tv_fee_2, "field 'mTvFee2'", TextView.class);
            target.mTvFee3 = finder.findRequiredViewAsType(source, R.id.tv_fee_3, "field 'mTvFee3'", TextView.class);
            target.mTvFee4 = finder.findRequiredViewAsType(source, R.id.tv_fee_4, "field 'mTvFee4'", TextView.class);
            target.mTvFee5 = finder.findRequiredViewAsType(source, R.id.tv_fee_5, "field 'mTvFee5'", TextView.class);
            target.mTvFee6 = finder.findRequiredViewAsType(source, R.id.tv_fee_6, "field 'mTvFee6'", TextView.class);
            target.mTvFee7 = finder.findRequiredViewAsType(source, R.id.tv_fee_7, "field 'mTvFee7'", TextView.class);
            target.mLlTimeList = finder.findRequiredViewAsType(source, R.id.ll_time_list, "field 'mLlTimeList'", LinearLayout.class);
            // The activity also looks up tv_fee_day for tvDailyCap, so this field and that one
            // reference the same view.
            target.tvFeeDay = finder.findRequiredViewAsType(source, R.id.tv_fee_day, "field 'tvFeeDay'", TextView.class);
            target.tvDayRent = finder.findRequiredViewAsType(source, R.id.tv_dayRent, "field 'tvDayRent'", TextView.class);
            target.llDayfee = finder.findRequiredViewAsType(source, R.id.ll_dayfee, "field 'llDayfee'", LinearLayout.class);
            target.tv_milefee = finder.findRequiredViewAsType(source, R.id.tv_milefee, "field 'tv_milefee'", TextView.class);
            target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
            target.tv_premium = finder.findRequiredViewAsType(source, R.id.tv_premium, "field 'tv_premium'", TextView.class);
            target.ll_permium = finder.findRequiredViewAsType(source, R.id.ll_permium, "field 'll_permium'", LinearLayout.class);
            target.ll_timeFee = finder.findRequiredViewAsType(source, R.id.ll_timeFee, "field 'll_timeFee'", LinearLayout.class);
        }

        /**
         * Clears the same nineteen fields the constructor assigned; a field added to one list
         * needs to be added to the other.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, which would find target already nulled.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");


            target.mOrderLogoDetails = null;
            target.mTvBrand = null;
            target.mTvFeeSummarize = null;
            target.mTvFee1 = null;
            target.mTvFee2 = null;
            target.mTvFee3 = null;
            target.mTvFee4 = null;
            target.mTvFee5 = null;
            target.mTvFee6 = null;
            target.mTvFee7 = null;
            target.mLlTimeList = null;
            target.tvFeeDay = null;
            target.tvDayRent = null;
            target.llDayfee = null;
            target.tv_milefee = null;
            target.tv_desc = null;
            target.tv_premium = null;
            target.ll_permium = null;
            target.ll_timeFee = null;

            // Dropping the reference to the activity marks the bindings as cleared.
            this.target = null;
        }
    }
}
