/*
 * Binds the dialog_choose_table layout, exposing its LinearLayout root and six child views as
 * typed final fields. inflate builds the tree and passes the root to bind, while bind can also
 * wrap an already inflated view. bind resolves each child in alphabetical ID order and throws on
 * the first one it cannot find, so a returned binding always has every field set.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalnovex.menulive.R;

public final class DialogChooseTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancelChooseTable;

  @NonNull
  public final ImageButton btnCloseChooseTable;

  @NonNull
  public final MaterialButton btnRefreshTables;

  @NonNull
  public final ProgressBar progressBarTables;

  @NonNull
  public final RecyclerView recyclerTables;

  @NonNull
  public final TextView txtChooseTableTitle;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private DialogChooseTableBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelChooseTable, @NonNull ImageButton btnCloseChooseTable,
      @NonNull MaterialButton btnRefreshTables, @NonNull ProgressBar progressBarTables,
      @NonNull RecyclerView recyclerTables, @NonNull TextView txtChooseTableTitle) {
    this.rootView = rootView;
    this.btnCancelChooseTable = btnCancelChooseTable;
    this.btnCloseChooseTable = btnCloseChooseTable;
    this.btnRefreshTables = btnRefreshTables;
    this.progressBarTables = progressBarTables;
    this.recyclerTables = recyclerTables;
    this.txtChooseTableTitle = txtChooseTableTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, returning a detached tree whose root has no parent-derived
   * layout params.
   */
  @NonNull
  public static DialogChooseTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater give the root layout params
    // suited to that parent without adding it yet.
    View root = inflater.inflate(R.layout.dialog_choose_table, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its ID, so breaking out leaves id naming the first missing view.
    // If btnCancelChooseTable and btnCloseChooseTable are found but btnRefreshTables is missing,
    // id is R.id.btnRefreshTables and the remaining three lookups are skipped.
    missingId: {
      id = R.id.btnCancelChooseTable;
      MaterialButton btnCancelChooseTable = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelChooseTable == null) {
        break missingId;
      }

      id = R.id.btnCloseChooseTable;
      ImageButton btnCloseChooseTable = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseChooseTable == null) {
        break missingId;
      }

      id = R.id.btnRefreshTables;
      MaterialButton btnRefreshTables = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshTables == null) {
        break missingId;
      }

      id = R.id.progressBarTables;
      ProgressBar progressBarTables = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTables == null) {
        break missingId;
      }

      id = R.id.recyclerTables;
      RecyclerView recyclerTables = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTables == null) {
        break missingId;
      }

      id = R.id.txtChooseTableTitle;
      TextView txtChooseTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtChooseTableTitle == null) {
        break missingId;
      }

      // Reached only when all six children were found; a root of a type other than LinearLayout
      // throws ClassCastException here.
      return new DialogChooseTableBinding((LinearLayout) rootView, btnCancelChooseTable,
          btnCloseChooseTable, btnRefreshTables, progressBarTables, recyclerTables,
          txtChooseTableTitle);
    }
    // Converts the ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
