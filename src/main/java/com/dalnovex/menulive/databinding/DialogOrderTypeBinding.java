/*
 * Binds the order-type dialog layout, a LinearLayout root holding a cancel button and two cards,
 * to typed fields. inflate creates the view tree and hands it to bind, which looks up the three
 * children in order and throws on the first one that is absent; only then is the private
 * constructor called.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalnovex.menulive.R;

public final class DialogOrderTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancelOrderType;

  @NonNull
  public final MaterialCardView cardEatIn;

  @NonNull
  public final MaterialCardView cardTakeAway;

  private DialogOrderTypeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelOrderType, @NonNull MaterialCardView cardEatIn,
      @NonNull MaterialCardView cardTakeAway) {
    this.rootView = rootView;
    this.btnCancelOrderType = btnCancelOrderType;
    this.cardEatIn = cardEatIn;
    this.cardTakeAway = cardTakeAway;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root from the parent's layout params but
    // leaves attaching to the check that follows.
    View root = inflater.inflate(R.layout.dialog_order_type, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks to the code after this block with id still set to that view's id,
    // so the message names the first missing view, for example cardTakeAway when only that view is
    // absent.
    missingId: {
      id = R.id.btnCancelOrderType;
      MaterialButton btnCancelOrderType = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelOrderType == null) {
        break missingId;
      }

      id = R.id.cardEatIn;
      MaterialCardView cardEatIn = ViewBindings.findChildViewById(rootView, id);
      if (cardEatIn == null) {
        break missingId;
      }

      id = R.id.cardTakeAway;
      MaterialCardView cardTakeAway = ViewBindings.findChildViewById(rootView, id);
      if (cardTakeAway == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw a ClassCastException.
      return new DialogOrderTypeBinding((LinearLayout) rootView, btnCancelOrderType, cardEatIn,
          cardTakeAway);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
