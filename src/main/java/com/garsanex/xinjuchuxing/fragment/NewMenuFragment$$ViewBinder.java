/*
 * Binds the menu fragment's views by ID and releases them again, following ButterKnife's
 * ViewBinder and Unbinder contract. bind creates an InnerUnbinder whose constructor assigns every
 * field at once. The returned object is later asked to unbind, which clears the same fields and
 * forgets the target.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewMenuFragment$$ViewBinder<T extends NewMenuFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens inside the constructor, so the returned unbinder is already
        // populated when bind returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NewMenuFragment> implements Unbinder {
        /**
         * Cleared to null by unbind; a null target marks the bindings as already released.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Every lookup is required: findRequiredViewAsType fails when the ID is missing or the
            // view has a different type, and the quoted field name is used in that failure
            // message. Note that tv_user_guide fills mTvPrivilege and ll_reception fills
            // mReceptionOrder.
            target.mIvMyPortrait = finder.findRequiredViewAsType(source, R.id.iv_my_portrait, "field 'mIvMyPortrait'", SimpleDraweeView.class);
            target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
            target.mTvIDCertification = finder.findRequiredViewAsType(source, R.id.tv_ID_certification, "field 'mTvIDCertification'", TextView.class);
            target.mLlOrder = finder.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
            target.mLlPurse = finder.findRequiredViewAsType(source, R.id.ll_purse, "field 'mLlPurse'", LinearLayout.class);
            target.ll_coupon = finder.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
            target.mLlAuthenticate = finder.findRequiredViewAsType(source, R.id.ll_authenticate, "field 'mLlAuthenticate'", LinearLayout.class);
            target.mLlViolateRegulations = finder.findRequiredViewAsType(source, R.id.ll_violate_regulations, "field 'mLlViolateRegulations'", LinearLayout.class);
            target.mLlMessage = finder.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
            target.mLlConnectService = finder.findRequiredViewAsType(source, R.id.ll_connect_service, "field 'mLlConnectService'", LinearLayout.class);
            target.mLlSetting = finder.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
            target.mLlMine = finder.findRequiredViewAsType(source, R.id.ll_mine, "field 'mLlMine'", LinearLayout.class);
            target.mTvPrivilege = finder.findRequiredViewAsType(source, R.id.tv_user_guide, "field 'mTvPrivilege'", TextView.class);
            target.llAudit = finder.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
            target.llBusiness = finder.findRequiredViewAsType(source, R.id.ll_business, "field 'llBusiness'", LinearLayout.class);
            target.llWarnish = finder.findRequiredViewAsType(source, R.id.ll_warnish, "field 'llWarnish'", LinearLayout.class);
            target.tv_coupon_num = finder.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tv_coupon_num'", TextView.class);
            target.mReceptionOrder = finder.findRequiredViewAsType(source, R.id.ll_reception, "field 'mReceptionOrder'", LinearLayout.class);
            target.mLl_longorder = finder.findRequiredViewAsType(source, R.id.ll_longorder, "field 'mLl_longorder'", LinearLayout.class);
            target.mReceptionAuditLayout = finder.findRequiredViewAsType(source, R.id.ll_reception_audit, "field 'mReceptionAuditLayout'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call throws IllegalStateException instead of clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mIvMyPortrait = null;
            target.mTvName = null;
            target.mTvIDCertification = null;
            target.mLlOrder = null;
            target.mLlPurse = null;
            target.ll_coupon = null;
            target.mLlAuthenticate = null;
            target.mLlViolateRegulations = null;
            target.mLlMessage = null;
            target.mLlConnectService = null;
            target.mLlSetting = null;
            target.mLlMine = null;
            target.mTvPrivilege = null;
            target.llAudit = null;
            target.llBusiness = null;
            target.llWarnish = null;
            target.tv_coupon_num = null;
            target.mReceptionOrder = null;
            target.mLl_longorder = null;
            target.mReceptionAuditLayout = null;
            // Dropping the target last is what makes a repeat call fail the check above.
            this.target = null;
        }
    }
}
