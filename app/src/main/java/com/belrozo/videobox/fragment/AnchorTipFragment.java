/*
 * Wraps the fragment's view in a ZMTip sized to at most 500 by 300 dp, cut down to the display
 * size, and points it at a view of the host activity whose id comes from the "anchorId" argument.
 * When no positive anchor id is given or that view is not found, the tip is returned without an
 * anchor.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;

public class AnchorTipFragment extends ZMTipFragment {
   public static final String ARG_ANCHOR_ID = "anchorId";
   private int anchorId = 0;

   public AnchorTipFragment() {
   }

   @Nullable
   public ZMTip onCreateTip(@NonNull Context context, LayoutInflater inflater, Bundle savedInstanceState) {
      // Without a content view there is nothing to wrap, so no tip is created.
      View contentView = this.getView();
      if (contentView == null) {
         return null;
      } else {
         // Each side is capped by the display, e.g. if 500 dp comes to 1000 px on a 720 px wide
         // display, the width becomes 720.
         int width = ZmUIUtils.dip2px(context, 500.0F);
         if (ZmUIUtils.getDisplayWidth(context) < width) {
            width = ZmUIUtils.getDisplayWidth(context);
         }

         int height = ZmUIUtils.dip2px(context, 300.0F);
         if (ZmUIUtils.getDisplayHeight(context) < height) {
            height = ZmUIUtils.getDisplayHeight(context);
         }

         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
         contentView.setLayoutParams(params);
         ZMTip tip = new ZMTip(context);
         tip.setBackgroundColor(-263173);
         tip.setArrowSize(ZmUIUtils.dip2px(context, 30.0F), ZmUIUtils.dip2px(context, 11.0F));
         tip.setCornerArcSize(0);
         tip.addView(contentView);
         Bundle args = this.getArguments();
         if (args != null) {
            this.anchorId = args.getInt("anchorId", 0);
            FragmentActivity activity = this.getActivity();
            // Ids of 0 or below, including the default used when the key is missing, skip
            // anchoring.
            if (this.anchorId > 0 && activity != null) {
               View anchorView = activity.findViewById(this.anchorId);
               if (anchorView != null) {
                  tip.setAnchor(anchorView, 1);
               }
            }
         }

         return tip;
      }
   }

   private int getAnchorId() {
      return this.anchorId;
   }
}
