/*
 * Holds typed references to the views of the product card layout: image and veg type icons, name,
 * description and price text, customizable and out-of-stock badges, an out-of-stock overlay, and
 * an add button. inflate creates the layout and passes its root to bind, and bind resolves each
 * child in a fixed order. The result is either a binding whose nine child fields are all non-null
 * or a NullPointerException naming the first id that was missing. The card root is reached through
 * both getRoot and cardProduct.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalnovex.menulive.R;

public final class ItemProductBinding implements ViewBinding {
  /**
   * The card the layout inflates to; cardProduct refers to this same object.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnAddProduct;

  @NonNull
  public final MaterialCardView cardProduct;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final ImageView imgVegType;

  @NonNull
  public final FrameLayout layoutOutOfStockOverlay;

  @NonNull
  public final TextView txtCustomizableBadge;

  @NonNull
  public final TextView txtOutOfStockBadge;

  @NonNull
  public final TextView txtProductDescription;

  @NonNull
  public final TextView txtProductName;

  @NonNull
  public final TextView txtProductPrice;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private ItemProductBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnAddProduct, @NonNull MaterialCardView cardProduct,
      @NonNull ImageView imgProduct, @NonNull ImageView imgVegType,
      @NonNull FrameLayout layoutOutOfStockOverlay, @NonNull TextView txtCustomizableBadge,
      @NonNull TextView txtOutOfStockBadge, @NonNull TextView txtProductDescription,
      @NonNull TextView txtProductName, @NonNull TextView txtProductPrice) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
    this.cardProduct = cardProduct;
    this.imgProduct = imgProduct;
    this.imgVegType = imgVegType;
    this.layoutOutOfStockOverlay = layoutOutOfStockOverlay;
    this.txtCustomizableBadge = txtCustomizableBadge;
    this.txtOutOfStockBadge = txtOutOfStockBadge;
    this.txtProductDescription = txtProductDescription;
    this.txtProductName = txtProductName;
    this.txtProductPrice = txtProductPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout attributes do not become layout params, and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params here; adding the view is a separate
    // step, so the layout is never attached twice.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Each lookup first stores its id, so a failed one leaves that id in place for the error; if
      // imgVegType is missing, the block exits with id equal to R.id.imgVegType, and btnAddProduct
      // and imgProduct have already been found.
      id = R.id.btnAddProduct;
      MaterialButton btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      // The card is the root, not a descendant, so it is cast rather than looked up; a root of
      // another type throws ClassCastException.
      MaterialCardView cardProduct = (MaterialCardView) rootView;

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.imgVegType;
      ImageView imgVegType = ViewBindings.findChildViewById(rootView, id);
      if (imgVegType == null) {
        break missingId;
      }

      id = R.id.layoutOutOfStockOverlay;
      FrameLayout layoutOutOfStockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutOfStockOverlay == null) {
        break missingId;
      }

      id = R.id.txtCustomizableBadge;
      TextView txtCustomizableBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomizableBadge == null) {
        break missingId;
      }

      id = R.id.txtOutOfStockBadge;
      TextView txtOutOfStockBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtOutOfStockBadge == null) {
        break missingId;
      }

      id = R.id.txtProductDescription;
      TextView txtProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtProductDescription == null) {
        break missingId;
      }

      id = R.id.txtProductName;
      TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductName == null) {
        break missingId;
      }

      id = R.id.txtProductPrice;
      TextView txtProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtProductPrice == null) {
        break missingId;
      }

      return new ItemProductBinding((MaterialCardView) rootView, btnAddProduct, cardProduct,
          imgProduct, imgVegType, layoutOutOfStockOverlay, txtCustomizableBadge, txtOutOfStockBadge,
          txtProductDescription, txtProductName, txtProductPrice);
    }
    // Runs only after a break; the failed id is turned into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the rule that a returned binding never has a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
