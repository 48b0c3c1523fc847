/*
 * Gathers the root LinearLayout of the dialog_item_customize layout and 20 views under it into one
 * object, so callers reach each widget through a typed final field instead of searching by id
 * again. Control runs from inflate to bind to the private constructor. Inflate builds the tree,
 * and bind finds every required child or throws, naming the first absent id. After construction
 * the object only holds references and never checks the tree again, so a view removed later is
 * still referenced here.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnovex.menulive.R;
import com.dalnovex.menulive.view.MaxHeightNestedScrollView;

/**
 * Every public field is final and non-null once construction succeeds, because bind calls the
 * constructor only after all 20 lookups returned a view.
 */
public final class DialogItemCustomizeBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot, typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseCustomize;

  @NonNull
  public final MaterialButton btnConfirmAddToCart;

  @NonNull
  public final MaterialButton btnCustomizeMinus;

  @NonNull
  public final MaterialButton btnCustomizePlus;

  @NonNull
  public final ChipGroup chipGroupInstructions;

  @NonNull
  public final ChipGroup chipGroupVarieties;

  @NonNull
  public final TextInputEditText edtCustomNotes;

  @NonNull
  public final ImageView imgCustomizeProduct;

  @NonNull
  public final LinearLayout layoutAddonsContainer;

  @NonNull
  public final LinearLayout layoutAddonsSection;

  @NonNull
  public final TextInputLayout layoutCustomNotes;

  @NonNull
  public final LinearLayout layoutInstructionsSection;

  @NonNull
  public final LinearLayout layoutVarietiesSection;

  /**
   * Declared as the app's own MaxHeightNestedScrollView, so the view with this id must be that
   * class or a subclass. A plain scroll view there makes bind fail with a ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public final MaxHeightNestedScrollView scrollCustomizeContent;

  @NonNull
  public final TextView txtCustomizeBasePrice;

  @NonNull
  public final TextView txtCustomizeDesc;

  @NonNull
  public final TextView txtCustomizeName;

  @NonNull
  public final TextView txtCustomizeQty;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtInstructionsHeader;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected nulls.
   * The constructor checks nothing itself and stores each reference as given.
   */
  private DialogItemCustomizeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseCustomize, @NonNull MaterialButton btnConfirmAddToCart,
      @NonNull MaterialButton btnCustomizeMinus, @NonNull MaterialButton btnCustomizePlus,
      @NonNull ChipGroup chipGroupInstructions, @NonNull ChipGroup chipGroupVarieties,
      @NonNull TextInputEditText edtCustomNotes, @NonNull ImageView imgCustomizeProduct,
      @NonNull LinearLayout layoutAddonsContainer, @NonNull LinearLayout layoutAddonsSection,
      @NonNull TextInputLayout layoutCustomNotes, @NonNull LinearLayout layoutInstructionsSection,
      @NonNull LinearLayout layoutVarietiesSection,
      @NonNull MaxHeightNestedScrollView scrollCustomizeContent,
      @NonNull TextView txtCustomizeBasePrice, @NonNull TextView txtCustomizeDesc,
      @NonNull TextView txtCustomizeName, @NonNull TextView txtCustomizeQty,
      @NonNull TextView txtDialogTitle, @NonNull TextView txtInstructionsHeader) {
    this.rootView = rootView;
    this.btnCloseCustomize = btnCloseCustomize;
    this.btnConfirmAddToCart = btnConfirmAddToCart;
    this.btnCustomizeMinus = btnCustomizeMinus;
    this.btnCustomizePlus = btnCustomizePlus;
    this.chipGroupInstructions = chipGroupInstructions;
    this.chipGroupVarieties = chipGroupVarieties;
    this.edtCustomNotes = edtCustomNotes;
    this.imgCustomizeProduct = imgCustomizeProduct;
    this.layoutAddonsContainer = layoutAddonsContainer;
    this.layoutAddonsSection = layoutAddonsSection;
    this.layoutCustomNotes = layoutCustomNotes;
    this.layoutInstructionsSection = layoutInstructionsSection;
    this.layoutVarietiesSection = layoutVarietiesSection;
    this.scrollCustomizeContent = scrollCustomizeContent;
    this.txtCustomizeBasePrice = txtCustomizeBasePrice;
    this.txtCustomizeDesc = txtCustomizeDesc;
    this.txtCustomizeName = txtCustomizeName;
    this.txtCustomizeQty = txtCustomizeQty;
    this.txtDialogTitle = txtDialogTitle;
    this.txtInstructionsHeader = txtInstructionsHeader;
  }

  /**
   * Returns the field itself, not a copy, so adding it to a dialog shows the very views the fields
   * point at.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater creates no LayoutParams from the root's layout attributes.
   * The caller's container must supply its own params.
   */
  @NonNull
  public static DialogItemCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, even when attaching, and passes parent only so the
    // inflater can build matching LayoutParams. With attachToRoot true, the inflater would return
    // the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_item_customize, parent, false);
    // attachToParent true needs a non-null parent; with null, the addView below throws a
    // NullPointerException after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing-view exception can leave the inflated root already
    // inside parent.
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout. rootView must itself be a LinearLayout or
   * the final cast throws, and all 20 ids must sit under it.
   */
  @NonNull
  public static DialogItemCustomizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below it; only when all
    // lookups succeed is the return inside reached. Lookups run in a fixed order and stop at the
    // first absence. If both txtCustomizeQty and txtDialogTitle were gone, only txtCustomizeQty
    // would be named.
    missingId: {
      id = R.id.btnCloseCustomize;
      // The lookup's result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException here instead of yielding null.
      ImageButton btnCloseCustomize = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseCustomize == null) {
        break missingId;
      }

      id = R.id.btnConfirmAddToCart;
      MaterialButton btnConfirmAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAddToCart == null) {
        break missingId;
      }

      id = R.id.btnCustomizeMinus;
      MaterialButton btnCustomizeMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomizeMinus == null) {
        break missingId;
      }

      id = R.id.btnCustomizePlus;
      MaterialButton btnCustomizePlus = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomizePlus == null) {
        break missingId;
      }

      id = R.id.chipGroupInstructions;
      ChipGroup chipGroupInstructions = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupInstructions == null) {
        break missingId;
      }

      id = R.id.chipGroupVarieties;
      ChipGroup chipGroupVarieties = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupVarieties == null) {
        break missingId;
      }

      id = R.id.edtCustomNotes;
      TextInputEditText edtCustomNotes = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomNotes == null) {
        break missingId;
      }

      id = R.id.imgCustomizeProduct;
      ImageView imgCustomizeProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomizeProduct == null) {
        break missingId;
      }

      id = R.id.layoutAddonsContainer;
      LinearLayout layoutAddonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddonsContainer == null) {
        break missingId;
      }

      id = R.id.layoutAddonsSection;
      LinearLayout layoutAddonsSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddonsSection == null) {
        break missingId;
      }

      id = R.id.layoutCustomNotes;
      TextInputLayout layoutCustomNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomNotes == null) {
        break missingId;
      }

      id = R.id.layoutInstructionsSection;
      LinearLayout layoutInstructionsSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstructionsSection == null) {
        break missingId;
      }

      id = R.id.layoutVarietiesSection;
      LinearLayout layoutVarietiesSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutVarietiesSection == null) {
        break missingId;
      }

      id = R.id.scrollCustomizeContent;
      MaxHeightNestedScrollView scrollCustomizeContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollCustomizeContent == null) {
        break missingId;
      }

      id = R.id.txtCustomizeBasePrice;
      TextView txtCustomizeBasePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomizeBasePrice == null) {
        break missingId;
      }

      id = R.id.txtCustomizeDesc;
      TextView txtCustomizeDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomizeDesc == null) {
        break missingId;
      }

      id = R.id.txtCustomizeName;
      TextView txtCustomizeName = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomizeName == null) {
        break missingId;
      }

      id = R.id.txtCustomizeQty;
      TextView txtCustomizeQty = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomizeQty == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txtInstructionsHeader;
      TextView txtInstructionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructionsHeader == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type, such as six
      // TextViews, so swapping two would still compile but point fields at the wrong widgets.
      return new DialogItemCustomizeBinding((LinearLayout) rootView, btnCloseCustomize,
          btnConfirmAddToCart, btnCustomizeMinus, btnCustomizePlus, chipGroupInstructions,
          chipGroupVarieties, edtCustomNotes, imgCustomizeProduct, layoutAddonsContainer,
          layoutAddonsSection, layoutCustomNotes, layoutInstructionsSection, layoutVarietiesSection,
          scrollCustomizeContent, txtCustomizeBasePrice, txtCustomizeDesc, txtCustomizeName,
          txtCustomizeQty, txtDialogTitle, txtInstructionsHeader);
    }
    // Reached only by a break, with id still holding the failed lookup. getResourceName returns
    // the full package:type/entry name, so a missing quantity label gives a message ending in
    // ":id/txtCustomizeQty".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and bind declares none, so a layout lacking a required id fails
    // on the first bind call at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
