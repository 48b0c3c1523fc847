/*
 * Binds the PIN entry dialog layout, rooted at a MaterialCardView, to typed fields for its numpad
 * keys, action buttons, PIN field and message texts. inflate builds the view tree and calls bind.
 * bind resolves every id in order, throws on the first one missing, and only then passes all
 * references to the private constructor.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalnovex.menulive.R;

public final class DialogPinAuthBinding implements ViewBinding {
  /**
   * The card at the top of the layout. bind casts the passed view to MaterialCardView, so binding
   * any other root type fails with a ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The digit keys and the clear key are declared as TextView and the backspace key as
   * FrameLayout, so the views behind them in the layout only need to be of those types or their
   * subclasses.
   */
  @NonNull
  public final TextView btnKey0;

  @NonNull
  public final TextView btnKey1;

  @NonNull
  public final TextView btnKey2;

  @NonNull
  public final TextView btnKey3;

  @NonNull
  public final TextView btnKey4;

  @NonNull
  public final TextView btnKey5;

  @NonNull
  public final TextView btnKey6;

  @NonNull
  public final TextView btnKey7;

  @NonNull
  public final TextView btnKey8;

  @NonNull
  public final TextView btnKey9;

  @NonNull
  public final FrameLayout btnKeyBackspace;

  @NonNull
  public final TextView btnKeyClear;

  @NonNull
  public final MaterialButton btnPinCancel;

  @NonNull
  public final ImageButton btnPinClose;

  @NonNull
  public final MaterialButton btnPinConfirm;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final TableLayout layoutNumpad;

  @NonNull
  public final TextView txtPinError;

  @NonNull
  public final TextView txtPinSubtitle;

  @NonNull
  public final TextView txtPinTitle;

  private DialogPinAuthBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnKey0,
      @NonNull TextView btnKey1, @NonNull TextView btnKey2, @NonNull TextView btnKey3,
      @NonNull TextView btnKey4, @NonNull TextView btnKey5, @NonNull TextView btnKey6,
      @NonNull TextView btnKey7, @NonNull TextView btnKey8, @NonNull TextView btnKey9,
      @NonNull FrameLayout btnKeyBackspace, @NonNull TextView btnKeyClear,
      @NonNull MaterialButton btnPinCancel, @NonNull ImageButton btnPinClose,
      @NonNull MaterialButton btnPinConfirm, @NonNull EditText etPin,
      @NonNull TableLayout layoutNumpad, @NonNull TextView txtPinError,
      @NonNull TextView txtPinSubtitle, @NonNull TextView txtPinTitle) {
    this.rootView = rootView;
    this.btnKey0 = btnKey0;
    this.btnKey1 = btnKey1;
    this.btnKey2 = btnKey2;
    this.btnKey3 = btnKey3;
    this.btnKey4 = btnKey4;
    this.btnKey5 = btnKey5;
    this.btnKey6 = btnKey6;
    this.btnKey7 = btnKey7;
    this.btnKey8 = btnKey8;
    this.btnKey9 = btnKey9;
    this.btnKeyBackspace = btnKeyBackspace;
    this.btnKeyClear = btnKeyClear;
    this.btnPinCancel = btnPinCancel;
    this.btnPinClose = btnPinClose;
    this.btnPinConfirm = btnPinConfirm;
    this.etPin = etPin;
    this.layoutNumpad = layoutNumpad;
    this.txtPinError = txtPinError;
    this.txtPinSubtitle = txtPinSubtitle;
    this.txtPinTitle = txtPinTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, leaving the card detached for the caller to
   * place.
   */
  @NonNull
  public static DialogPinAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here in every case, so the returned view is the card itself. When
    // attaching, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_pin_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same check used for views inflated elsewhere, so a layout missing any bound id
    // fails here rather than later.
    return bind(root);
  }

  /**
   * Each lookup sets id first and then tests the result, so at the break id always names the view
   * that was not found. Lookups run in declaration order, so when several views are missing only
   * the first is reported, with btnKey0 checked before btnKey1 and so on.
   */
  @NonNull
  public static DialogPinAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnKey0;
      TextView btnKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey0 == null) {
        break missingId;
      }

      id = R.id.btnKey1;
      TextView btnKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey1 == null) {
        break missingId;
      }

      id = R.id.btnKey2;
      TextView btnKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey2 == null) {
        break missingId;
      }

      id = R.id.btnKey3;
      TextView btnKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey3 == null) {
        break missingId;
      }

      id = R.id.btnKey4;
      TextView btnKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey4 == null) {
        break missingId;
      }

      id = R.id.btnKey5;
      TextView btnKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey5 == null) {
        break missingId;
      }

      id = R.id.btnKey6;
      TextView btnKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey6 == null) {
        break missingId;
      }

      id = R.id.btnKey7;
      TextView btnKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey7 == null) {
        break missingId;
      }

      id = R.id.btnKey8;
      TextView btnKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey8 == null) {
        break missingId;
      }

      id = R.id.btnKey9;
      TextView btnKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey9 == null) {
        break missingId;
      }

      id = R.id.btnKeyBackspace;
      FrameLayout btnKeyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyBackspace == null) {
        break missingId;
      }

      id = R.id.btnKeyClear;
      TextView btnKeyClear = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyClear == null) {
        break missingId;
      }

      id = R.id.btnPinCancel;
      MaterialButton btnPinCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPinCancel == null) {
        break missingId;
      }

      id = R.id.btnPinClose;
      ImageButton btnPinClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPinClose == null) {
        break missingId;
      }

      id = R.id.btnPinConfirm;
      MaterialButton btnPinConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnPinConfirm == null) {
        break missingId;
      }

      // etPin is resolved like any other child; a view with this id that is not an EditText fails
      // with a ClassCastException rather than the missing-view message.
      id = R.id.etPin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.layoutNumpad;
      TableLayout layoutNumpad = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumpad == null) {
        break missingId;
      }

      id = R.id.txtPinError;
      TextView txtPinError = ViewBindings.findChildViewById(rootView, id);
      if (txtPinError == null) {
        break missingId;
      }

      id = R.id.txtPinSubtitle;
      TextView txtPinSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPinSubtitle == null) {
        break missingId;
      }

      id = R.id.txtPinTitle;
      TextView txtPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPinTitle == null) {
        break missingId;
      }

      // The root cast happens only after all children have been found, so a missing child is
      // reported before a wrong root type.
      return new DialogPinAuthBinding((MaterialCardView) rootView, btnKey0, btnKey1, btnKey2,
          btnKey3, btnKey4, btnKey5, btnKey6, btnKey7, btnKey8, btnKey9, btnKeyBackspace,
          btnKeyClear, btnPinCancel, btnPinClose, btnPinConfirm, etPin, layoutNumpad, txtPinError,
          txtPinSubtitle, txtPinTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name so the message is
    // readable, for example one ending in id/txtPinTitle when only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
