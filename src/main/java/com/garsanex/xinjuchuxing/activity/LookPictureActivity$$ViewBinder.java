/*
 * Connects LookPictureActivity's pager and root layout fields to their views. bind creates an
 * InnerUnbinder that fills both fields through finder.findRequiredViewAsType, using each view's id and expected type.
 * unbind sets both fields back to null and then drops the target reference. Calling unbind again
 * after that throws IllegalStateException.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.dependencieslib.lookpicture.ImageViewPager;
import com.garsanex.xinjuchuxing.R;

public class LookPictureActivity$$ViewBinder<T extends LookPictureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target reference only until unbind, so a finished activity is not held through its
   * cleared fields.
   */
  protected static class InnerUnbinder<T extends LookPictureActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imageViewPager = finder.findRequiredViewAsType(source, R.id.imageViewPager, "field 'imageViewPager'", ImageViewPager.class);
      target.activityImageViewPager = finder.findRequiredViewAsType(source, R.id.activity_image_view_pager, "field 'activityImageViewPager'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Fails fast on a second unbind, because this.target was set to null by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageViewPager = null;
      target.activityImageViewPager = null;

      this.target = null;
    }
  }
}
