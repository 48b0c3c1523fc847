/*
 * Binds the dialog_kiosk_settings layout: a LinearLayout root plus 22 required views, covering
 * buttons, text inputs, three input wrappers, a dropdown, a scroll view, a progress indicator and
 * status labels. Callers go through inflate, which builds the tree and calls bind. Bind looks up
 * each id in a fixed order, throws naming the first one it cannot find, and otherwise passes all
 * views to the private constructor. The finished object is an immutable set of references and
 * shares nothing with other instances.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnovex.menulive.R;

/**
 * All fields are final and, after a successful bind, non-null, so code using them needs no null
 * checks.
 */
public final class DialogKioskSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found separately from tilTableDropdown; bind checks that both ids exist but not that one sits
   * inside the other.
   */
  @NonNull
  public final AutoCompleteTextView actvTableDropdown;

  @NonNull
  public final MaterialButton btnCloseSettings;

  @NonNull
  public final MaterialButton btnFetchTables;

  @NonNull
  public final MaterialButton btnSaveSettings;

  @NonNull
  public final MaterialButton btnUpgradeApk;

  @NonNull
  public final MaterialButton btnVerifyPin;

  @NonNull
  public final TextInputEditText edtAdminPinInput;

  /**
   * Only merchant code, server URL and table dropdown have TextInputLayout fields here. The
   * auto-reset, idle-timeout and PIN inputs are bound without their wrappers.
   */
  @NonNull
  public final TextInputEditText edtSettingsAutoReset;

  @NonNull
  public final TextInputEditText edtSettingsIdleTimeout;

  @NonNull
  public final TextInputEditText edtSettingsMerchantCode;

  @NonNull
  public final TextInputEditText edtSettingsServerUrl;

  @NonNull
  public final LinearLayout layoutPinLock;

  /**
   * A ScrollView despite the layout prefix, and it must be exactly that class or a subclass for
   * bind's cast to succeed.
   */
  @NonNull
  public final ScrollView layoutSettingsForm;

  @NonNull
  public final LinearLayout layoutTableFetchProgress;

  /**
   * Typed as Material's LinearProgressIndicator; a different progress widget with this id would
   * make bind throw ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator progressUpgrade;

  @NonNull
  public final TextInputLayout tilSettingsMerchantCode;

  @NonNull
  public final TextInputLayout tilSettingsServerUrl;

  @NonNull
  public final TextInputLayout tilTableDropdown;

  @NonNull
  public final TextView txtCurrentVersion;

  @NonNull
  public final TextView txtTableFetchStatus;

  @NonNull
  public final TextView txtTableSubtext;

  @NonNull
  public final TextView txtUpgradeStatus;

  /**
   * Reachable only from bind, which has already found every argument. The constructor performs no
   * validation of its own.
   */
  private DialogKioskSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actvTableDropdown,
      @NonNull MaterialButton btnCloseSettings, @NonNull MaterialButton btnFetchTables,
      @NonNull MaterialButton btnSaveSettings, @NonNull MaterialButton btnUpgradeApk,
      @NonNull MaterialButton btnVerifyPin, @NonNull TextInputEditText edtAdminPinInput,
      @NonNull TextInputEditText edtSettingsAutoReset,
      @NonNull TextInputEditText edtSettingsIdleTimeout,
      @NonNull TextInputEditText edtSettingsMerchantCode,
      @NonNull TextInputEditText edtSettingsServerUrl, @NonNull LinearLayout layoutPinLock,
      @NonNull ScrollView layoutSettingsForm,
      @NonNull LinearLayout layoutTableFetchProgress,
      @NonNull LinearProgressIndicator progressUpgrade,
      @NonNull TextInputLayout tilSettingsMerchantCode,
      @NonNull TextInputLayout tilSettingsServerUrl, @NonNull TextInputLayout tilTableDropdown,
      @NonNull TextView txtCurrentVersion, @NonNull TextView txtTableFetchStatus,
      @NonNull TextView txtTableSubtext, @NonNull TextView txtUpgradeStatus) {
    this.rootView = rootView;
    this.actvTableDropdown = actvTableDropdown;
    this.btnCloseSettings = btnCloseSettings;
    this.btnFetchTables = btnFetchTables;
    this.btnSaveSettings = btnSaveSettings;
    this.btnUpgradeApk = btnUpgradeApk;
    this.btnVerifyPin = btnVerifyPin;
    this.edtAdminPinInput = edtAdminPinInput;
    this.edtSettingsAutoReset = edtSettingsAutoReset;
    this.edtSettingsIdleTimeout = edtSettingsIdleTimeout;
    this.edtSettingsMerchantCode = edtSettingsMerchantCode;
    this.edtSettingsServerUrl = edtSettingsServerUrl;
    this.layoutPinLock = layoutPinLock;
    this.layoutSettingsForm = layoutSettingsForm;
    this.layoutTableFetchProgress = layoutTableFetchProgress;
    this.progressUpgrade = progressUpgrade;
    this.tilSettingsMerchantCode = tilSettingsMerchantCode;
    this.tilSettingsServerUrl = tilSettingsServerUrl;
    this.tilTableDropdown = tilTableDropdown;
    this.txtCurrentVersion = txtCurrentVersion;
    this.txtTableFetchStatus = txtTableFetchStatus;
    this.txtTableSubtext = txtTableSubtext;
    this.txtUpgradeStatus = txtUpgradeStatus;
  }

  /**
   * Gives back the LinearLayout bind received, unchanged, for use as a dialog's content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKioskSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attach, so the root starts
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKioskSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the return value is the inflated root, not parent. The
    // parent, when given, only lets LayoutInflater derive LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_kiosk_settings, parent, false);
    // Attaching is done by hand, so a true flag with a null parent throws a NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a failed lookup can leave the new root already added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all 22 ids. A wrong root class throws
   * ClassCastException at the final cast, and a missing id throws the NullPointerException below.
   */
  @NonNull
  public static DialogKioskSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each lookup either falls through to the next or breaks here. Reaching the return proves all
    // 22 succeeded, and the first failure ends the search, so later absent ids go unreported.
    missingId: {
      id = R.id.actvTableDropdown;
      // The found view is cast to AutoCompleteTextView on assignment. A view of another class
      // under this id throws here rather than counting as missing.
      AutoCompleteTextView actvTableDropdown = ViewBindings.findChildViewById(rootView, id);
      if (actvTableDropdown == null) {
        break missingId;
      }

      id = R.id.btnCloseSettings;
      MaterialButton btnCloseSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.btnFetchTables;
      MaterialButton btnFetchTables = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchTables == null) {
        break missingId;
      }

      id = R.id.btnSaveSettings;
      MaterialButton btnSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSettings == null) {
        break missingId;
      }

      id = R.id.btnUpgradeApk;
      MaterialButton btnUpgradeApk = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeApk == null) {
        break missingId;
      }

      id = R.id.btnVerifyPin;
      MaterialButton btnVerifyPin = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyPin == null) {
        break missingId;
      }

      id = R.id.edtAdminPinInput;
      TextInputEditText edtAdminPinInput = ViewBindings.findChildViewById(rootView, id);
      if (edtAdminPinInput == null) {
        break missingId;
      }

      id = R.id.edtSettingsAutoReset;
      TextInputEditText edtSettingsAutoReset = ViewBindings.findChildViewById(rootView, id);
      if (edtSettingsAutoReset == null) {
        break missingId;
      }

      id = R.id.edtSettingsIdleTimeout;
      TextInputEditText edtSettingsIdleTimeout = ViewBindings.findChildViewById(rootView, id);
      if (edtSettingsIdleTimeout == null) {
        break missingId;
      }

      id = R.id.edtSettingsMerchantCode;
      TextInputEditText edtSettingsMerchantCode = ViewBindings.findChildViewById(rootView, id);
      if (edtSettingsMerchantCode == null) {
        break missingId;
      }

      id = R.id.edtSettingsServerUrl;
      TextInputEditText edtSettingsServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtSettingsServerUrl == null) {
        break missingId;
      }

      id = R.id.layoutPinLock;
      LinearLayout layoutPinLock = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinLock == null) {
        break missingId;
      }

      id = R.id.layoutSettingsForm;
      // Required like every other view. If the form scroll view is absent, bind throws even when
      // all the inputs inside it exist.
      ScrollView layoutSettingsForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsForm == null) {
        break missingId;
      }

      id = R.id.layoutTableFetchProgress;
      LinearLayout layoutTableFetchProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutTableFetchProgress == null) {
        break missingId;
      }

      id = R.id.progressUpgrade;
      LinearProgressIndicator progressUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (progressUpgrade == null) {
        break missingId;
      }

      id = R.id.tilSettingsMerchantCode;
      TextInputLayout tilSettingsMerchantCode = ViewBindings.findChildViewById(rootView, id);
      if (tilSettingsMerchantCode == null) {
        break missingId;
      }

      id = R.id.tilSettingsServerUrl;
      TextInputLayout tilSettingsServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (tilSettingsServerUrl == null) {
        break missingId;
      }

      id = R.id.tilTableDropdown;
      TextInputLayout tilTableDropdown = ViewBindings.findChildViewById(rootView, id);
      if (tilTableDropdown == null) {
        break missingId;
      }

      id = R.id.txtCurrentVersion;
      TextView txtCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentVersion == null) {
        break missingId;
      }

      id = R.id.txtTableFetchStatus;
      TextView txtTableFetchStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtTableFetchStatus == null) {
        break missingId;
      }

      id = R.id.txtTableSubtext;
      TextView txtTableSubtext = ViewBindings.findChildViewById(rootView, id);
      if (txtTableSubtext == null) {
        break missingId;
      }

      id = R.id.txtUpgradeStatus;
      TextView txtUpgradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeStatus == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Five TextInputEditTexts and five
      // MaterialButtons share types, so a swap would compile and silently cross-wire fields.
      return new DialogKioskSettingsBinding((LinearLayout) rootView, actvTableDropdown,
          btnCloseSettings, btnFetchTables, btnSaveSettings, btnUpgradeApk, btnVerifyPin,
          edtAdminPinInput, edtSettingsAutoReset, edtSettingsIdleTimeout, edtSettingsMerchantCode,
          edtSettingsServerUrl, layoutPinLock, layoutSettingsForm, layoutTableFetchProgress,
          progressUpgrade, tilSettingsMerchantCode, tilSettingsServerUrl, tilTableDropdown,
          txtCurrentVersion, txtTableFetchStatus, txtTableSubtext, txtUpgradeStatus);
    }
    // id holds whichever lookup broke out. getResourceName expands it to package:type/entry form,
    // for example one ending in ":id/btnVerifyPin" if that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing any required id fails at run time on the first bind, not at
    // compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
