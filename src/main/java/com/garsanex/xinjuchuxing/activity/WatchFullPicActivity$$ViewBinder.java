/*
 * Binds and clears WatchFullPicActivity's single mGLPanorama field. bind creates an InnerUnbinder
 * whose constructor assigns the field from finder.findRequiredViewAsType, called with the source, the mGLPanorama id, a
 * description and GLPanorama.class, and unbind sets it back to null.
 */
package com.garsanex.xinjuchuxing.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.zph.glpanorama.GLPanorama;

public class WatchFullPicActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.WatchFullPicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.WatchFullPicActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mGLPanorama = finder.findRequiredViewAsType(source, R.id.mGLPanorama, "field 'mGLPanorama'", GLPanorama.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because the first unbind clears target, a second call throws IllegalStateException here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGLPanorama = null;

      this.target = null;
    }
  }
}
