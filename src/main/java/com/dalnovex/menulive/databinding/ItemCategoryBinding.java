/*
 * Binds the category card layout, whose root card holds an icon image and a name text inside a
 * content container. inflate builds the layout and passes the root to bind, and bind resolves the
 * three children in order. It returns a fully populated binding or throws with the first missing
 * id.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalnovex.menulive.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the private root; both cardCategory and getRoot give back the card.
   */
  @NonNull
  public final MaterialCardView cardCategory;

  @NonNull
  public final ImageView imgCategoryIcon;

  @NonNull
  public final LinearLayout layoutCategoryContent;

  @NonNull
  public final TextView txtCategoryName;

  private ItemCategoryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardCategory, @NonNull ImageView imgCategoryIcon,
      @NonNull LinearLayout layoutCategoryContent, @NonNull TextView txtCategoryName) {
    this.rootView = rootView;
    this.cardCategory = cardCategory;
    this.imgCategoryIcon = imgCategoryIcon;
    this.layoutCategoryContent = layoutCategoryContent;
    this.txtCategoryName = txtCategoryName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens separately below, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The root is the card itself, so it is cast instead of looked up; a root of another type
      // throws ClassCastException.
      MaterialCardView cardCategory = (MaterialCardView) rootView;

      // id tracks the view being resolved; if the icon is found but layoutCategoryContent is not,
      // id equals R.id.layoutCategoryContent at the break.
      id = R.id.imgCategoryIcon;
      ImageView imgCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCategoryIcon == null) {
        break missingId;
      }

      id = R.id.layoutCategoryContent;
      LinearLayout layoutCategoryContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryContent == null) {
        break missingId;
      }

      id = R.id.txtCategoryName;
      TextView txtCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryName == null) {
        break missingId;
      }

      return new ItemCategoryBinding((MaterialCardView) rootView, cardCategory, imgCategoryIcon,
          layoutCategoryContent, txtCategoryName);
    }
    // Only a break reaches here; the resource name of the failed id, in package:type/entry form,
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
