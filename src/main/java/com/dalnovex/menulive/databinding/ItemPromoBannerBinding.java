/*
 * Binds the promo banner layout: a FrameLayout root holding two image views, the banner and its
 * background. inflate builds the layout and passes its root to bind. bind resolves both images in
 * order and throws with the first missing id.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnovex.menulive.R;

public final class ItemPromoBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPromoBanner;

  @NonNull
  public final ImageView imgPromoBannerBg;

  /**
   * Private, so instances only come from bind once both images have been found.
   */
  private ItemPromoBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPromoBanner,
      @NonNull ImageView imgPromoBannerBg) {
    this.rootView = rootView;
    this.imgPromoBanner = imgPromoBanner;
    this.imgPromoBannerBg = imgPromoBannerBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_promo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoBannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.imgPromoBanner;
      ImageView imgPromoBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgPromoBanner == null) {
        break missingId;
      }

      // If the banner image was found but this one is not, id equals R.id.imgPromoBannerBg at the
      // break, and that is the name reported.
      id = R.id.imgPromoBannerBg;
      ImageView imgPromoBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPromoBannerBg == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException at this cast.
      return new ItemPromoBannerBinding((FrameLayout) rootView, imgPromoBanner, imgPromoBannerBg);
    }
    // Only a break reaches here; the failed id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
