/*
 * Holds typed references to the views of the cart item layout: the card root, name, options,
 * notes, price and quantity text, a kitchen status chip, and a minus/plus stepper. An instance
 * comes either from inflate, which builds the layout and hands its root to bind, or from bind
 * called on a view that is already inflated. bind looks up each child once, in a fixed order. It
 * then either returns a binding whose fields are all non-null or throws, naming the first id it
 * could not find.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.dalnovex.menulive.R;

public final class ItemCartItemBinding implements ViewBinding {
  /**
   * The card the layout inflates to, returned by getRoot; cardCartItem holds this same object.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCartItemMinus;

  @NonNull
  public final MaterialButton btnCartItemPlus;

  @NonNull
  public final MaterialCardView cardCartItem;

  @NonNull
  public final Chip chipKitchenStatus;

  @NonNull
  public final LinearLayout layoutQuantityStepper;

  @NonNull
  public final TextView txtCartItemName;

  @NonNull
  public final TextView txtCartItemNotes;

  @NonNull
  public final TextView txtCartItemOptions;

  @NonNull
  public final TextView txtCartItemPrice;

  @NonNull
  public final TextView txtCartItemQty;

  /**
   * Private, so bind is the only caller, and every field has passed a null check before the object
   * exists.
   */
  private ItemCartItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCartItemMinus, @NonNull MaterialButton btnCartItemPlus,
      @NonNull MaterialCardView cardCartItem, @NonNull Chip chipKitchenStatus,
      @NonNull LinearLayout layoutQuantityStepper, @NonNull TextView txtCartItemName,
      @NonNull TextView txtCartItemNotes, @NonNull TextView txtCartItemOptions,
      @NonNull TextView txtCartItemPrice, @NonNull TextView txtCartItemQty) {
    this.rootView = rootView;
    this.btnCartItemMinus = btnCartItemMinus;
    this.btnCartItemPlus = btnCartItemPlus;
    this.cardCartItem = cardCartItem;
    this.chipKitchenStatus = chipKitchenStatus;
    this.layoutQuantityStepper = layoutQuantityStepper;
    this.txtCartItemName = txtCartItemName;
    this.txtCartItemNotes = txtCartItemNotes;
    this.txtCartItemOptions = txtCartItemOptions;
    this.txtCartItemPrice = txtCartItemPrice;
    this.txtCartItemQty = txtCartItemQty;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params suited to
    // that parent without adding the view; adding it is left to the next step.
    View root = inflater.inflate(R.layout.item_cart_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // id is set before each lookup, so it still holds the failed id when the break occurs; if
      // txtCartItemName is absent, the break happens with id equal to R.id.txtCartItemName, and
      // that name ends up in the message.
      id = R.id.btnCartItemMinus;
      MaterialButton btnCartItemMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnCartItemMinus == null) {
        break missingId;
      }

      id = R.id.btnCartItemPlus;
      MaterialButton btnCartItemPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnCartItemPlus == null) {
        break missingId;
      }

      // The card is the root itself rather than a child, so it is cast instead of looked up; a
      // root of any other view type throws ClassCastException here.
      MaterialCardView cardCartItem = (MaterialCardView) rootView;

      id = R.id.chipKitchenStatus;
      Chip chipKitchenStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipKitchenStatus == null) {
        break missingId;
      }

      id = R.id.layoutQuantityStepper;
      LinearLayout layoutQuantityStepper = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuantityStepper == null) {
        break missingId;
      }

      id = R.id.txtCartItemName;
      TextView txtCartItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtCartItemName == null) {
        break missingId;
      }

      id = R.id.txtCartItemNotes;
      TextView txtCartItemNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtCartItemNotes == null) {
        break missingId;
      }

      id = R.id.txtCartItemOptions;
      TextView txtCartItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (txtCartItemOptions == null) {
        break missingId;
      }

      id = R.id.txtCartItemPrice;
      TextView txtCartItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtCartItemPrice == null) {
        break missingId;
      }

      id = R.id.txtCartItemQty;
      TextView txtCartItemQty = ViewBindings.findChildViewById(rootView, id);
      if (txtCartItemQty == null) {
        break missingId;
      }

      return new ItemCartItemBinding((MaterialCardView) rootView, btnCartItemMinus,
          btnCartItemPlus, cardCartItem, chipKitchenStatus, layoutQuantityStepper, txtCartItemName,
          txtCartItemNotes, txtCartItemOptions, txtCartItemPrice, txtCartItemQty);
    }
    // Reached only through a break; getResourceName turns the integer id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound item.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
