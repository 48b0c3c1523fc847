/*
 * Holds typed references to the thirteen child views of the dialog_cart_review layout plus its
 * LinearLayout root, so callers never look them up by ID. An instance comes either from inflate,
 * which builds the layout and then hands its root to bind, or from bind directly on a view that
 * already holds that layout. bind resolves every child before the private constructor runs, so no
 * field can be null. The instance keeps nothing but these final references, so each binding
 * belongs to exactly one view tree.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalnovex.menulive.R;
import com.dalnovex.menulive.view.MaxHeightNestedScrollView;

public final class DialogCartReviewBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; its static type is LinearLayout because bind casts
   * the root it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddMoreItems;

  @NonNull
  public final MaterialButton btnClearCart;

  @NonNull
  public final ImageButton btnCloseCart;

  @NonNull
  public final MaterialButton btnProceedToPay;

  @NonNull
  public final MaterialButton btnRequestBill;

  /**
   * This class only holds the reference; it sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerCartItems;

  @NonNull
  public final MaxHeightNestedScrollView scrollCartReview;

  @NonNull
  public final TextView txtBillSubtotal;

  @NonNull
  public final TextView txtBillTax;

  @NonNull
  public final TextView txtBillTotal;

  @NonNull
  public final TextView txtCartTableBadge;

  @NonNull
  public final TextView txtCartTitle;

  @NonNull
  public final TextView txtTaxLabel;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there.
   */
  private DialogCartReviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddMoreItems, @NonNull MaterialButton btnClearCart,
      @NonNull ImageButton btnCloseCart, @NonNull MaterialButton btnProceedToPay,
      @NonNull MaterialButton btnRequestBill, @NonNull RecyclerView recyclerCartItems,
      @NonNull MaxHeightNestedScrollView scrollCartReview, @NonNull TextView txtBillSubtotal,
      @NonNull TextView txtBillTax, @NonNull TextView txtBillTotal,
      @NonNull TextView txtCartTableBadge, @NonNull TextView txtCartTitle,
      @NonNull TextView txtTaxLabel) {
    this.rootView = rootView;
    this.btnAddMoreItems = btnAddMoreItems;
    this.btnClearCart = btnClearCart;
    this.btnCloseCart = btnCloseCart;
    this.btnProceedToPay = btnProceedToPay;
    this.btnRequestBill = btnRequestBill;
    this.recyclerCartItems = recyclerCartItems;
    this.scrollCartReview = scrollCartReview;
    this.txtBillSubtotal = txtBillSubtotal;
    this.txtBillTax = txtBillTax;
    this.txtBillTotal = txtBillTotal;
    this.txtCartTableBadge = txtCartTableBadge;
    this.txtCartTitle = txtCartTitle;
    this.txtTaxLabel = txtTaxLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the returned tree is detached and its root gets no layout params
   * generated from a parent.
   */
  @NonNull
  public static DialogCartReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCartReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is false so that LayoutInflater can build the
    // root's layout params from the parent's type; the attach itself is done separately below.
    View root = inflater.inflate(R.layout.dialog_cart_review, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogCartReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first missing
    // view in this alphabetical order. For example, if btnAddMoreItems and btnClearCart are found
    // but btnCloseCart is not, id holds R.id.btnCloseCart and the later lookups never run.
    missingId: {
      id = R.id.btnAddMoreItems;
      // The lookup searches the views under rootView, and its result is cast to the declared type
      // on assignment, so a view with this ID but another type throws ClassCastException rather
      // than yielding null.
      MaterialButton btnAddMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMoreItems == null) {
        break missingId;
      }

      id = R.id.btnClearCart;
      MaterialButton btnClearCart = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCart == null) {
        break missingId;
      }

      id = R.id.btnCloseCart;
      ImageButton btnCloseCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseCart == null) {
        break missingId;
      }

      id = R.id.btnProceedToPay;
      MaterialButton btnProceedToPay = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedToPay == null) {
        break missingId;
      }

      id = R.id.btnRequestBill;
      MaterialButton btnRequestBill = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestBill == null) {
        break missingId;
      }

      id = R.id.recyclerCartItems;
      RecyclerView recyclerCartItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCartItems == null) {
        break missingId;
      }

      id = R.id.scrollCartReview;
      MaxHeightNestedScrollView scrollCartReview = ViewBindings.findChildViewById(rootView, id);
      if (scrollCartReview == null) {
        break missingId;
      }

      id = R.id.txtBillSubtotal;
      TextView txtBillSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtBillSubtotal == null) {
        break missingId;
      }

      id = R.id.txtBillTax;
      TextView txtBillTax = ViewBindings.findChildViewById(rootView, id);
      if (txtBillTax == null) {
        break missingId;
      }

      id = R.id.txtBillTotal;
      TextView txtBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtBillTotal == null) {
        break missingId;
      }

      id = R.id.txtCartTableBadge;
      TextView txtCartTableBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtCartTableBadge == null) {
        break missingId;
      }

      id = R.id.txtCartTitle;
      TextView txtCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCartTitle == null) {
        break missingId;
      }

      id = R.id.txtTaxLabel;
      TextView txtTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxLabel == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; a root that is not a LinearLayout still
      // fails here with ClassCastException.
      return new DialogCartReviewBinding((LinearLayout) rootView, btnAddMoreItems, btnClearCart,
          btnCloseCart, btnProceedToPay, btnRequestBill, recyclerCartItems, scrollCartReview,
          txtBillSubtotal, txtBillTax, txtBillTotal, txtCartTableBadge, txtCartTitle, txtTaxLabel);
    }
    // Turns the numeric ID into its package:type/entry resource name so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
