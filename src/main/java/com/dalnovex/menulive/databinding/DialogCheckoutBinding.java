/*
 * Binds the dialog_checkout layout: the root LinearLayout plus fifteen child views, among them
 * buttons, two cards, two images, a nested LinearLayout, a progress bar and six text views, each
 * exposed as a public final field. inflate creates the view tree from the layout and passes it to
 * bind; bind can also be called on a view that already holds this layout. bind looks up every
 * child in a fixed order and either returns a complete binding or throws, so callers never see a
 * partly filled instance. No state is shared between instances beyond the views each one wraps.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalnovex.menulive.R;

public final class DialogCheckoutBinding implements ViewBinding {
  /**
   * Reached through getRoot; typed as LinearLayout because bind casts the root view it is given to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancelCheckout;

  @NonNull
  public final MaterialButton btnOfflineUpiPaidConfirm;

  @NonNull
  public final MaterialButton btnSwitchQrMode;

  /**
   * Typed as MaterialCardView, so the view with this ID in the layout must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardPayAtCounter;

  @NonNull
  public final MaterialCardView cardSingleQrContainer;

  @NonNull
  public final ImageView imgQrTypeIcon;

  @NonNull
  public final ImageView imgSingleQrCode;

  /**
   * A LinearLayout nested inside the root, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout layoutOnlineStatus;

  @NonNull
  public final ProgressBar progressOnlineChecking;

  @NonNull
  public final TextView txtCheckoutSubtitle;

  @NonNull
  public final TextView txtCheckoutTotalBanner;

  @NonNull
  public final TextView txtOnlineStatus;

  @NonNull
  public final TextView txtQrTypeSubtitle;

  @NonNull
  public final TextView txtQrTypeTitle;

  @NonNull
  public final TextView txtSingleQrHint;

  /**
   * Private, so instances only come from bind, which checks each of these fifteen views for null
   * before calling it.
   */
  private DialogCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelCheckout,
      @NonNull MaterialButton btnOfflineUpiPaidConfirm,
      @NonNull MaterialButton btnSwitchQrMode,
      @NonNull MaterialCardView cardPayAtCounter,
      @NonNull MaterialCardView cardSingleQrContainer,
      @NonNull ImageView imgQrTypeIcon,
      @NonNull ImageView imgSingleQrCode,
      @NonNull LinearLayout layoutOnlineStatus,
      @NonNull ProgressBar progressOnlineChecking,
      @NonNull TextView txtCheckoutSubtitle,
      @NonNull TextView txtCheckoutTotalBanner,
      @NonNull TextView txtOnlineStatus,
      @NonNull TextView txtQrTypeSubtitle,
      @NonNull TextView txtQrTypeTitle,
      @NonNull TextView txtSingleQrHint) {
    this.rootView = rootView;
    this.btnCancelCheckout = btnCancelCheckout;
    this.btnOfflineUpiPaidConfirm = btnOfflineUpiPaidConfirm;
    this.btnSwitchQrMode = btnSwitchQrMode;
    this.cardPayAtCounter = cardPayAtCounter;
    this.cardSingleQrContainer = cardSingleQrContainer;
    this.imgQrTypeIcon = imgQrTypeIcon;
    this.imgSingleQrCode = imgSingleQrCode;
    this.layoutOnlineStatus = layoutOnlineStatus;
    this.progressOnlineChecking = progressOnlineChecking;
    this.txtCheckoutSubtitle = txtCheckoutSubtitle;
    this.txtCheckoutTotalBanner = txtCheckoutTotalBanner;
    this.txtOnlineStatus = txtOnlineStatus;
    this.txtQrTypeSubtitle = txtQrTypeSubtitle;
    this.txtQrTypeTitle = txtQrTypeTitle;
    this.txtSingleQrHint = txtSingleQrHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach; the caller gets a detached tree and adds
   * getRoot to a container itself.
   */
  @NonNull
  public static DialogCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to LayoutInflater even when not attaching so the root's layout params match
    // the parent's type; attachToRoot stays false because attaching happens in the next step.
    View root = inflater.inflate(R.layout.dialog_checkout, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach comes before bind, so a missing child throws after the root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogCheckoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and left unchanged by the break, so after the block it names
    // the first view, in alphabetical ID order, that could not be found. If btnCancelCheckout
    // through cardPayAtCounter are present but cardSingleQrContainer is not, id ends as
    // R.id.cardSingleQrContainer.
    missingId: {
      id = R.id.btnCancelCheckout;
      // Finds a view under rootView by this ID; the generic result is cast to the declared type,
      // so a view of the wrong class throws ClassCastException instead of producing null.
      MaterialButton btnCancelCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCheckout == null) {
        break missingId;
      }

      id = R.id.btnOfflineUpiPaidConfirm;
      MaterialButton btnOfflineUpiPaidConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineUpiPaidConfirm == null) {
        break missingId;
      }

      id = R.id.btnSwitchQrMode;
      MaterialButton btnSwitchQrMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchQrMode == null) {
        break missingId;
      }

      id = R.id.cardPayAtCounter;
      MaterialCardView cardPayAtCounter = ViewBindings.findChildViewById(rootView, id);
      if (cardPayAtCounter == null) {
        break missingId;
      }

      id = R.id.cardSingleQrContainer;
      MaterialCardView cardSingleQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardSingleQrContainer == null) {
        break missingId;
      }

      id = R.id.imgQrTypeIcon;
      ImageView imgQrTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgQrTypeIcon == null) {
        break missingId;
      }

      id = R.id.imgSingleQrCode;
      ImageView imgSingleQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgSingleQrCode == null) {
        break missingId;
      }

      id = R.id.layoutOnlineStatus;
      LinearLayout layoutOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnlineStatus == null) {
        break missingId;
      }

      id = R.id.progressOnlineChecking;
      ProgressBar progressOnlineChecking = ViewBindings.findChildViewById(rootView, id);
      if (progressOnlineChecking == null) {
        break missingId;
      }

      id = R.id.txtCheckoutSubtitle;
      TextView txtCheckoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckoutSubtitle == null) {
        break missingId;
      }

      id = R.id.txtCheckoutTotalBanner;
      TextView txtCheckoutTotalBanner = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckoutTotalBanner == null) {
        break missingId;
      }

      id = R.id.txtOnlineStatus;
      TextView txtOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtOnlineStatus == null) {
        break missingId;
      }

      id = R.id.txtQrTypeSubtitle;
      TextView txtQrTypeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtQrTypeSubtitle == null) {
        break missingId;
      }

      id = R.id.txtQrTypeTitle;
      TextView txtQrTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtQrTypeTitle == null) {
        break missingId;
      }

      id = R.id.txtSingleQrHint;
      TextView txtSingleQrHint = ViewBindings.findChildViewById(rootView, id);
      if (txtSingleQrHint == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed; the cast of rootView throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogCheckoutBinding((LinearLayout) rootView, btnCancelCheckout,
          btnOfflineUpiPaidConfirm, btnSwitchQrMode, cardPayAtCounter, cardSingleQrContainer,
          imgQrTypeIcon, imgSingleQrCode, layoutOnlineStatus, progressOnlineChecking,
          txtCheckoutSubtitle, txtCheckoutTotalBanner, txtOnlineStatus, txtQrTypeSubtitle,
          txtQrTypeTitle, txtSingleQrHint);
    }
    // The resource name, rather than the raw integer, makes the message identify the missing view
    // by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull contract of bind, since there is no null return path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
