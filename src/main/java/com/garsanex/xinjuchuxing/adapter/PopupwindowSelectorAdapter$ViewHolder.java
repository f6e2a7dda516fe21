/*
 * Holds one selector row's label TextView and checked-state ImageView, which are assigned by its
 * ViewBinder.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garsanex.xinjuchuxing.R;

class PopupwindowSelectorAdapter$ViewHolder {
  @BindView(R.id.tv_popupwindow_selector)
  TextView tv_popupwindow_selector;
  @BindView(R.id.iv_popopwindow_checked)
  ImageView iv_popopwindow_checked;

}
