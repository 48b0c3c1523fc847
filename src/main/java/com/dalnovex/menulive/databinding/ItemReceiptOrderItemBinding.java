/*
 * Binds one receipt line: a LinearLayout root holding a divider, plus name, details and price
 * text. inflate builds the layout and passes its root to bind, which resolves the four children in
 * order. It either returns a binding whose fields are all non-null or throws, naming the first
 * missing id.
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

import com.dalnovex.menulive.R;

public final class ItemReceiptOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, since only its presence is checked and no widget methods are needed to
   * bind it.
   */
  @NonNull
  public final View dividerReceiptItem;

  @NonNull
  public final TextView txtReceiptItemDetails;

  @NonNull
  public final TextView txtReceiptItemName;

  @NonNull
  public final TextView txtReceiptItemPrice;

  /**
   * Private, so bind is the only caller, and no field can be null.
   */
  private ItemReceiptOrderItemBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerReceiptItem, @NonNull TextView txtReceiptItemDetails,
      @NonNull TextView txtReceiptItemName, @NonNull TextView txtReceiptItemPrice) {
    this.rootView = rootView;
    this.dividerReceiptItem = dividerReceiptItem;
    this.txtReceiptItemDetails = txtReceiptItemDetails;
    this.txtReceiptItemName = txtReceiptItemName;
    this.txtReceiptItemPrice = txtReceiptItemPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiptOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; adding the view happens separately, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_receipt_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptOrderItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // id is assigned before each lookup; if the divider is missing, the block exits at once with
      // id equal to R.id.dividerReceiptItem, and none of the text views are looked up.
      id = R.id.dividerReceiptItem;
      View dividerReceiptItem = ViewBindings.findChildViewById(rootView, id);
      if (dividerReceiptItem == null) {
        break missingId;
      }

      id = R.id.txtReceiptItemDetails;
      TextView txtReceiptItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptItemDetails == null) {
        break missingId;
      }

      id = R.id.txtReceiptItemName;
      TextView txtReceiptItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptItemName == null) {
        break missingId;
      }

      id = R.id.txtReceiptItemPrice;
      TextView txtReceiptItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptItemPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new ItemReceiptOrderItemBinding((LinearLayout) rootView, dividerReceiptItem,
          txtReceiptItemDetails, txtReceiptItemName, txtReceiptItemPrice);
    }
    // Reached only through a break; getResourceName gives the failed id's package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
