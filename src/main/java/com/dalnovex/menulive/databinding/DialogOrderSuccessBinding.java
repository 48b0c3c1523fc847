/*
 * Holds typed references to the views of the order-success dialog layout, so callers reach them as
 * fields instead of repeating id lookups. A caller either uses one of the two inflate methods or
 * calls bind on a view that is already inflated. In both cases bind checks that every listed view
 * exists before the private constructor stores them in final fields. The layout's root is a
 * MaxHeightNestedScrollView, and that same object is exposed both through getRoot and through the
 * scrollOrderReceipt field.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalnovex.menulive.R;
import com.dalnovex.menulive.view.GlitterEffectView;
import com.dalnovex.menulive.view.MaxHeightNestedScrollView;

public final class DialogOrderSuccessBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. It is the very object that
   * scrollOrderReceipt also refers to, so changes made through either reference affect the same
   * view.
   */
  @NonNull
  private final MaxHeightNestedScrollView rootView;

  @NonNull
  public final MaterialButton btnOrderAgain;

  @NonNull
  public final MaterialCardView cardSnapReceipt;

  @NonNull
  public final FrameLayout layoutOrderSuccessRoot;

  @NonNull
  public final LinearLayout layoutReceiptItemsContainer;

  @NonNull
  public final FrameLayout layoutSuccessBadge;

  @NonNull
  public final TextView lblReceiptTax;

  @NonNull
  public final RelativeLayout rowReceiptContainerCharge;

  @NonNull
  public final RelativeLayout rowReceiptSubtotal;

  @NonNull
  public final RelativeLayout rowReceiptTax;

  /**
   * Not found by an id lookup: bind assigns the root view itself here, so this field is always the
   * same object that getRoot() returns.
   */
  @NonNull
  public final MaxHeightNestedScrollView scrollOrderReceipt;

  @NonNull
  public final TextView txtAutoResetTimer;

  @NonNull
  public final TextView txtPrinterStatus;

  @NonNull
  public final TextView txtReceiptContainerCharge;

  @NonNull
  public final TextView txtReceiptItemsHeader;

  @NonNull
  public final TextView txtReceiptSubtotal;

  @NonNull
  public final TextView txtReceiptTax;

  @NonNull
  public final TextView txtSuccessDateTime;

  @NonNull
  public final TextView txtSuccessOrderType;

  @NonNull
  public final TextView txtSuccessPaymentBadge;

  @NonNull
  public final TextView txtSuccessRestaurantName;

  @NonNull
  public final TextView txtSuccessTokenNumber;

  @NonNull
  public final TextView txtSuccessTotalAmount;

  @NonNull
  public final GlitterEffectView viewGlitterOverlay;

  private DialogOrderSuccessBinding(@NonNull MaxHeightNestedScrollView rootView,
      @NonNull MaterialButton btnOrderAgain, @NonNull MaterialCardView cardSnapReceipt,
      @NonNull FrameLayout layoutOrderSuccessRoot,
      @NonNull LinearLayout layoutReceiptItemsContainer, @NonNull FrameLayout layoutSuccessBadge,
      @NonNull TextView lblReceiptTax, @NonNull RelativeLayout rowReceiptContainerCharge,
      @NonNull RelativeLayout rowReceiptSubtotal, @NonNull RelativeLayout rowReceiptTax,
      @NonNull MaxHeightNestedScrollView scrollOrderReceipt, @NonNull TextView txtAutoResetTimer,
      @NonNull TextView txtPrinterStatus, @NonNull TextView txtReceiptContainerCharge,
      @NonNull TextView txtReceiptItemsHeader, @NonNull TextView txtReceiptSubtotal,
      @NonNull TextView txtReceiptTax, @NonNull TextView txtSuccessDateTime,
      @NonNull TextView txtSuccessOrderType, @NonNull TextView txtSuccessPaymentBadge,
      @NonNull TextView txtSuccessRestaurantName, @NonNull TextView txtSuccessTokenNumber,
      @NonNull TextView txtSuccessTotalAmount, @NonNull GlitterEffectView viewGlitterOverlay) {
    this.rootView = rootView;
    this.btnOrderAgain = btnOrderAgain;
    this.cardSnapReceipt = cardSnapReceipt;
    this.layoutOrderSuccessRoot = layoutOrderSuccessRoot;
    this.layoutReceiptItemsContainer = layoutReceiptItemsContainer;
    this.layoutSuccessBadge = layoutSuccessBadge;
    this.lblReceiptTax = lblReceiptTax;
    this.rowReceiptContainerCharge = rowReceiptContainerCharge;
    this.rowReceiptSubtotal = rowReceiptSubtotal;
    this.rowReceiptTax = rowReceiptTax;
    this.scrollOrderReceipt = scrollOrderReceipt;
    this.txtAutoResetTimer = txtAutoResetTimer;
    this.txtPrinterStatus = txtPrinterStatus;
    this.txtReceiptContainerCharge = txtReceiptContainerCharge;
    this.txtReceiptItemsHeader = txtReceiptItemsHeader;
    this.txtReceiptSubtotal = txtReceiptSubtotal;
    this.txtReceiptTax = txtReceiptTax;
    this.txtSuccessDateTime = txtSuccessDateTime;
    this.txtSuccessOrderType = txtSuccessOrderType;
    this.txtSuccessPaymentBadge = txtSuccessPaymentBadge;
    this.txtSuccessRestaurantName = txtSuccessRestaurantName;
    this.txtSuccessTokenNumber = txtSuccessTokenNumber;
    this.txtSuccessTotalAmount = txtSuccessTotalAmount;
    this.viewGlitterOverlay = viewGlitterOverlay;
  }

  @Override
  @NonNull
  public MaxHeightNestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching, so the root gets no
   * layout params from a parent and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because parent.addView is then
   * called directly on it.
   */
  @NonNull
  public static DialogOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the inflater returns the
    // layout's own root rather than the parent; a non-null parent still supplies the layout params
    // for that root.
    View root = inflater.inflate(R.layout.dialog_order_success, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation keeps root pointing at the layout's top view,
      // which is the argument bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks a fixed list of child ids in declaration order and stops at the first id with no
   * matching view. A view that exists but has a different class than its field fails with a
   * ClassCastException at the assignment instead. A root that is not a MaxHeightNestedScrollView
   * fails at the cast further down.
   */
  @NonNull
  public static DialogOrderSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, while id
    // keeps the identifier of the view that was missing.
    missingId: {
      id = R.id.btnOrderAgain;
      MaterialButton btnOrderAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderAgain == null) {
        break missingId;
      }

      id = R.id.cardSnapReceipt;
      MaterialCardView cardSnapReceipt = ViewBindings.findChildViewById(rootView, id);
      if (cardSnapReceipt == null) {
        break missingId;
      }

      id = R.id.layoutOrderSuccessRoot;
      FrameLayout layoutOrderSuccessRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderSuccessRoot == null) {
        break missingId;
      }

      id = R.id.layoutReceiptItemsContainer;
      LinearLayout layoutReceiptItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiptItemsContainer == null) {
        break missingId;
      }

      id = R.id.layoutSuccessBadge;
      FrameLayout layoutSuccessBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccessBadge == null) {
        break missingId;
      }

      id = R.id.lblReceiptTax;
      TextView lblReceiptTax = ViewBindings.findChildViewById(rootView, id);
      if (lblReceiptTax == null) {
        break missingId;
      }

      id = R.id.rowReceiptContainerCharge;
      RelativeLayout rowReceiptContainerCharge = ViewBindings.findChildViewById(rootView, id);
      if (rowReceiptContainerCharge == null) {
        break missingId;
      }

      id = R.id.rowReceiptSubtotal;
      RelativeLayout rowReceiptSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (rowReceiptSubtotal == null) {
        break missingId;
      }

      id = R.id.rowReceiptTax;
      RelativeLayout rowReceiptTax = ViewBindings.findChildViewById(rootView, id);
      if (rowReceiptTax == null) {
        break missingId;
      }

      // The receipt scroll view is the layout root itself, so it is cast rather than looked up.
      // This cast runs before the remaining lookups, so a wrong root type surfaces here even if
      // later views are missing.
      MaxHeightNestedScrollView scrollOrderReceipt = (MaxHeightNestedScrollView) rootView;

      id = R.id.txtAutoResetTimer;
      TextView txtAutoResetTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoResetTimer == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      id = R.id.txtReceiptContainerCharge;
      TextView txtReceiptContainerCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptContainerCharge == null) {
        break missingId;
      }

      id = R.id.txtReceiptItemsHeader;
      TextView txtReceiptItemsHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptItemsHeader == null) {
        break missingId;
      }

      id = R.id.txtReceiptSubtotal;
      TextView txtReceiptSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptSubtotal == null) {
        break missingId;
      }

      id = R.id.txtReceiptTax;
      TextView txtReceiptTax = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptTax == null) {
        break missingId;
      }

      id = R.id.txtSuccessDateTime;
      TextView txtSuccessDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessDateTime == null) {
        break missingId;
      }

      id = R.id.txtSuccessOrderType;
      TextView txtSuccessOrderType = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessOrderType == null) {
        break missingId;
      }

      id = R.id.txtSuccessPaymentBadge;
      TextView txtSuccessPaymentBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessPaymentBadge == null) {
        break missingId;
      }

      id = R.id.txtSuccessRestaurantName;
      TextView txtSuccessRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessRestaurantName == null) {
        break missingId;
      }

      id = R.id.txtSuccessTokenNumber;
      TextView txtSuccessTokenNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessTokenNumber == null) {
        break missingId;
      }

      id = R.id.txtSuccessTotalAmount;
      TextView txtSuccessTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessTotalAmount == null) {
        break missingId;
      }

      id = R.id.viewGlitterOverlay;
      GlitterEffectView viewGlitterOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewGlitterOverlay == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. The root is cast again for the constructor's
      // rootView parameter, giving the same object as scrollOrderReceipt.
      return new DialogOrderSuccessBinding((MaxHeightNestedScrollView) rootView, btnOrderAgain,
          cardSnapReceipt, layoutOrderSuccessRoot, layoutReceiptItemsContainer, layoutSuccessBadge,
          lblReceiptTax, rowReceiptContainerCharge, rowReceiptSubtotal, rowReceiptTax,
          scrollOrderReceipt, txtAutoResetTimer, txtPrinterStatus, txtReceiptContainerCharge,
          txtReceiptItemsHeader, txtReceiptSubtotal, txtReceiptTax, txtSuccessDateTime,
          txtSuccessOrderType, txtSuccessPaymentBadge, txtSuccessRestaurantName,
          txtSuccessTokenNumber, txtSuccessTotalAmount, viewGlitterOverlay);
    }
    // Turns the numeric id into its resource name so the message is readable. For example, if
    // txtPrinterStatus is absent but every view checked before it exists, id holds
    // R.id.txtPrinterStatus and the message ends with a name of the form
    // package:id/txtPrinterStatus.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception, so bind never returns a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
