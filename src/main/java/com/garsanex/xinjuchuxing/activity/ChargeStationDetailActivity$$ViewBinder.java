/*
 * Binds and releases the eleven TextView fields of ChargeStationDetailActivity. bind returns an
 * InnerUnbinder whose constructor assigns every field from the source, and unbind sets them all
 * back to null. The field names and ids here pair with the activity's @BindView declarations, so a
 * view added there needs a line both in the constructor and in unbind.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ChargeStationDetailActivity$$ViewBinder<T extends ChargeStationDetailActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simple implementation of {@link Unbinder} that just implements the {@code unbind} method.
   *
   * @param <T> Activity/target type to unbind.
   */
  protected static class InnerUnbinder<T extends ChargeStationDetailActivity> implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Each assignment passes the view id, a field description and TextView.class to the finder,
     * and fills the activity field of the same name.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvStakeStatus = finder.findRequiredViewAsType(source, R.id.tv_stake_status, "field 'mTvStakeStatus'", TextView.class);
      target.mTvNumQuick = finder.findRequiredViewAsType(source, R.id.tv_num_quick, "field 'mTvNumQuick'", TextView.class);
      target.mTvNumSlow = finder.findRequiredViewAsType(source, R.id.tv_num_slow, "field 'mTvNumSlow'", TextView.class);
      target.mTvPayInfo = finder.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'mTvPayInfo'", TextView.class);
      target.mTvPriceElectricity = finder.findRequiredViewAsType(source, R.id.tv_price_electricity, "field 'mTvPriceElectricity'", TextView.class);
      target.mTvMoneyPark = finder.findRequiredViewAsType(source, R.id.tv_money_park, "field 'mTvMoneyPark'", TextView.class);
      target.mTvMoneyService = finder.findRequiredViewAsType(source, R.id.tv_money_service, "field 'mTvMoneyService'", TextView.class);
      target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
      target.mTvStakeLocation = finder.findRequiredViewAsType(source, R.id.tv_stake_location, "field 'mTvStakeLocation'", TextView.class);
      target.mTvChargeStationName = finder.findRequiredViewAsType(source, R.id.tv_charge_station_name, "field 'mTvChargeStationName'", TextView.class);
      target.mTvOpenTime = finder.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind on the same unbinder, which would otherwise work on an
      // already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these lines, the activity's click handlers and showStationInfo would find null
      // views.
      target.mTvStakeStatus = null;
      target.mTvNumQuick = null;
      target.mTvNumSlow = null;
      target.mTvPayInfo = null;
      target.mTvPriceElectricity = null;
      target.mTvMoneyPark = null;
      target.mTvMoneyService = null;
      target.mTvPhone = null;
      target.mTvStakeLocation = null;
      target.mTvChargeStationName = null;
      target.mTvOpenTime = null;

      this.target = null;
    }
  }
}
