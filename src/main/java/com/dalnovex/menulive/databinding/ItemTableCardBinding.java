/*
 * Binds the table card layout: a card root with a background container and the number, seats,
 * notes and status badge text. inflate builds the layout and hands its root to bind. bind takes
 * the card directly from the root, then resolves the five children in order. It returns a fully
 * populated binding or throws with the first missing id.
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

import com.google.android.material.card.MaterialCardView;
import com.dalnovex.menulive.R;

public final class ItemTableCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the private root; cardTable and getRoot both return the card.
   */
  @NonNull
  public final MaterialCardView cardTable;

  @NonNull
  public final LinearLayout layoutTableCardBg;

  @NonNull
  public final TextView txtTableNotes;

  @NonNull
  public final TextView txtTableNumber;

  @NonNull
  public final TextView txtTableSeats;

  @NonNull
  public final TextView txtTableStatusBadge;

  /**
   * Private, so each instance comes from bind after every lookup has succeeded.
   */
  private ItemTableCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardTable, @NonNull LinearLayout layoutTableCardBg,
      @NonNull TextView txtTableNotes, @NonNull TextView txtTableNumber,
      @NonNull TextView txtTableSeats, @NonNull TextView txtTableStatusBadge) {
    this.rootView = rootView;
    this.cardTable = cardTable;
    this.layoutTableCardBg = layoutTableCardBg;
    this.txtTableNotes = txtTableNotes;
    this.txtTableNumber = txtTableNumber;
    this.txtTableSeats = txtTableSeats;
    this.txtTableStatusBadge = txtTableStatusBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout attributes are not applied as layout params, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false builds matching layout params without adding the
    // view, so it is added at most once, by the step below.
    View root = inflater.inflate(R.layout.item_table_card, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The card is the root itself, so it is cast rather than searched for among the children; a
      // root of another type throws ClassCastException.
      MaterialCardView cardTable = (MaterialCardView) rootView;

      id = R.id.layoutTableCardBg;
      LinearLayout layoutTableCardBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutTableCardBg == null) {
        break missingId;
      }

      id = R.id.txtTableNotes;
      TextView txtTableNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtTableNotes == null) {
        break missingId;
      }

      // If layoutTableCardBg and txtTableNotes were found but this lookup fails, id equals
      // R.id.txtTableNumber at the break, and that name is reported.
      id = R.id.txtTableNumber;
      TextView txtTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTableNumber == null) {
        break missingId;
      }

      id = R.id.txtTableSeats;
      TextView txtTableSeats = ViewBindings.findChildViewById(rootView, id);
      if (txtTableSeats == null) {
        break missingId;
      }

      id = R.id.txtTableStatusBadge;
      TextView txtTableStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtTableStatusBadge == null) {
        break missingId;
      }

      return new ItemTableCardBinding((MaterialCardView) rootView, cardTable, layoutTableCardBg,
          txtTableNotes, txtTableNumber, txtTableSeats, txtTableStatusBadge);
    }
    // Reached only through a break; the failed id becomes its resource name in the exception
    // message, so no binding with a null view is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
