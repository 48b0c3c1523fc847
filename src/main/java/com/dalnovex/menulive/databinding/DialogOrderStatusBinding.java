/*
 * Binds the dialog_order_status layout: a LinearLayout root plus 7 required views, including four
 * buttons, a RecyclerView and two TextViews. inflate builds the tree and hands it to bind. Bind
 * looks up each id in order, throws naming the first absent one, and otherwise builds the binding.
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

/**
 * After a successful bind, every field is non-null and final.
 */
public final class DialogOrderStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseStatus;

  @NonNull
  public final MaterialButton btnStatusAddMore;

  @NonNull
  public final MaterialButton btnStatusCallStaff;

  @NonNull
  public final MaterialButton btnStatusRequestBill;

  /**
   * Only the reference is stored; bind sets no adapter or layout manager, so the caller must
   * supply both before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclerStatusItems;

  @NonNull
  public final TextView txtOrderStatusTitle;

  @NonNull
  public final TextView txtStatusTableBadge;

  private DialogOrderStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseStatus, @NonNull MaterialButton btnStatusAddMore,
      @NonNull MaterialButton btnStatusCallStaff, @NonNull MaterialButton btnStatusRequestBill,
      @NonNull RecyclerView recyclerStatusItems, @NonNull TextView txtOrderStatusTitle,
      @NonNull TextView txtStatusTableBadge) {
    this.rootView = rootView;
    this.btnCloseStatus = btnCloseStatus;
    this.btnStatusAddMore = btnStatusAddMore;
    this.btnStatusCallStaff = btnStatusCallStaff;
    this.btnStatusRequestBill = btnStatusRequestBill;
    this.recyclerStatusItems = recyclerStatusItems;
    this.txtOrderStatusTitle = txtOrderStatusTitle;
    this.txtStatusTableBadge = txtStatusTableBadge;
  }

  /**
   * Returns the exact LinearLayout passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the inflated root rather than parent. parent, when
    // non-null, only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_order_status, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out to the error code, so only one id is ever reported even
    // if several are absent.
    missingId: {
      id = R.id.btnCloseStatus;
      ImageButton btnCloseStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseStatus == null) {
        break missingId;
      }

      id = R.id.btnStatusAddMore;
      MaterialButton btnStatusAddMore = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusAddMore == null) {
        break missingId;
      }

      id = R.id.btnStatusCallStaff;
      MaterialButton btnStatusCallStaff = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusCallStaff == null) {
        break missingId;
      }

      id = R.id.btnStatusRequestBill;
      MaterialButton btnStatusRequestBill = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusRequestBill == null) {
        break missingId;
      }

      id = R.id.recyclerStatusItems;
      RecyclerView recyclerStatusItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStatusItems == null) {
        break missingId;
      }

      id = R.id.txtOrderStatusTitle;
      TextView txtOrderStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderStatusTitle == null) {
        break missingId;
      }

      id = R.id.txtStatusTableBadge;
      TextView txtStatusTableBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusTableBadge == null) {
        break missingId;
      }

      // Two MaterialButtons of the same type sit side by side, so their order must match the
      // constructor's parameters or the fields swap roles.
      return new DialogOrderStatusBinding((LinearLayout) rootView, btnCloseStatus, btnStatusAddMore,
          btnStatusCallStaff, btnStatusRequestBill, recyclerStatusItems, txtOrderStatusTitle,
          txtStatusTableBadge);
    }
    // Turns the failed id into its full resource name, for example one ending in
    // ":id/recyclerStatusItems".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
