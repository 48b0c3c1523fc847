/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without looking each one up. A caller uses one of the inflate methods, which inflate
 * R.layout.activity_main and hand the root to bind, or calls bind directly on a view tree already
 * inflated from that layout. bind finds each required child by resource ID, stops at the first one
 * that is absent and throws with that ID's resource name, and otherwise passes every view to the
 * private constructor, which stores them in final public fields. The root FrameLayout is reachable
 * both through getRoot and through the rootKiosk field.
 */
package com.dalnovex.menulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalnovex.menulive.R;
import com.dalnovex.menulive.view.GlitterEffectView;

/**
 * Instances come only from bind, since the constructor is private, so every field refers to a view
 * found in one inflated tree and none is null. The object keeps strong references to those views,
 * so whoever holds it also keeps the whole view tree reachable.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object that is stored in
   * rootKiosk.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so callers can read it
   * without null checks but cannot replace it with another view. Its declared type fixes which
   * class the layout element with that ID must have.
   */
  @NonNull
  public final MaterialButton btnAttractCallStaff;

  @NonNull
  public final MaterialButton btnAttractLanguage;

  @NonNull
  public final ImageButton btnAttractSettings;

  @NonNull
  public final ImageButton btnCatalogBack;

  @NonNull
  public final MaterialButton btnCatalogCallStaff;

  @NonNull
  public final MaterialButton btnCatalogOrderStatus;

  @NonNull
  public final ImageButton btnCatalogRefresh;

  /**
   * Typed as ImageView, not a button, so the layout element with this ID must be an ImageView or a
   * subclass of it; any other class makes bind fail with a ClassCastException when the lookup
   * result is assigned.
   */
  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final MaterialButton btnStickyViewCart;

  /**
   * A LinearLayout rather than a button. Changing the element's class in the layout means changing
   * this type, the matching constructor parameter and the local variable in bind together.
   */
  @NonNull
  public final LinearLayout btnVegOnlyToggle;

  @NonNull
  public final MaterialCardView cardSearchBottom;

  @NonNull
  public final MaterialCardView cardTouchHere;

  /**
   * Typed as plain View, so the layout may use any view class for this ID without breaking bind.
   */
  @NonNull
  public final View dotAttractNetwork;

  @NonNull
  public final View dotCatalogNetwork;

  @NonNull
  public final EditText editSearchProducts;

  @NonNull
  public final ImageView imgAttractLogo;

  @NonNull
  public final ImageView imgCatalogLogo;

  @NonNull
  public final ImageView imgStickyCart;

  @NonNull
  public final ImageView imgTouchHand;

  @NonNull
  public final ImageView imgVegOnlyIcon;

  @NonNull
  public final FrameLayout layoutAttractNetworkStatus;

  @NonNull
  public final FrameLayout layoutAttractScreen;

  @NonNull
  public final LinearLayout layoutAttractTopBar;

  @NonNull
  public final ConstraintLayout layoutBottomBarContainer;

  @NonNull
  public final LinearLayout layoutCartSummaryInfo;

  @NonNull
  public final FrameLayout layoutCatalogNetworkStatus;

  @NonNull
  public final LinearLayout layoutCatalogScreen;

  @NonNull
  public final FrameLayout layoutGlobalLoading;

  @NonNull
  public final LinearLayout layoutSearchContainer;

  @NonNull
  public final MaterialCardView layoutStickyCartBar;

  @NonNull
  public final LinearLayout layoutTouchToOrder;

  @NonNull
  public final FrameLayout layoutVegSwitchTrack;

  @NonNull
  public final RecyclerView recyclerCategories;

  @NonNull
  public final RecyclerView recyclerProducts;

  /**
   * Same object as rootView, not a separate child; bind fills it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final FrameLayout rootKiosk;

  @NonNull
  public final TextView txtAttractTableBadge;

  @NonNull
  public final TextView txtAttractWelcome;

  @NonNull
  public final TextView txtCatalogTableBadge;

  @NonNull
  public final TextView txtEmptyProducts;

  @NonNull
  public final TextView txtGlobalLoadingMessage;

  @NonNull
  public final TextView txtRestaurantClosedNotice;

  @NonNull
  public final TextView txtStickyCartCount;

  @NonNull
  public final TextView txtStickyCartTotal;

  @NonNull
  public final TextView txtTouchPrompt;

  @NonNull
  public final TextView txtVegOnlyLabel;

  /**
   * Uses the app's own GlitterEffectView class, so the layout must declare this element with that
   * class, or a subclass, for the assignment in bind to succeed.
   */
  @NonNull
  public final GlitterEffectView viewCartGlitter;

  @NonNull
  public final ViewPager2 viewPagerAttractPromos;

  @NonNull
  public final View viewVegSwitchThumb;

  /**
   * Receives the root plus 48 views in the order that bind passes them. Many neighbouring
   * parameters share a type, so two swapped arguments would still compile but would bind each
   * field to the wrong view.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAttractCallStaff, @NonNull MaterialButton btnAttractLanguage,
      @NonNull ImageButton btnAttractSettings, @NonNull ImageButton btnCatalogBack,
      @NonNull MaterialButton btnCatalogCallStaff, @NonNull MaterialButton btnCatalogOrderStatus,
      @NonNull ImageButton btnCatalogRefresh, @NonNull ImageView btnClearSearch,
      @NonNull MaterialButton btnStickyViewCart, @NonNull LinearLayout btnVegOnlyToggle,
      @NonNull MaterialCardView cardSearchBottom, @NonNull MaterialCardView cardTouchHere,
      @NonNull View dotAttractNetwork, @NonNull View dotCatalogNetwork,
      @NonNull EditText editSearchProducts, @NonNull ImageView imgAttractLogo,
      @NonNull ImageView imgCatalogLogo, @NonNull ImageView imgStickyCart,
      @NonNull ImageView imgTouchHand, @NonNull ImageView imgVegOnlyIcon,
      @NonNull FrameLayout layoutAttractNetworkStatus, @NonNull FrameLayout layoutAttractScreen,
      @NonNull LinearLayout layoutAttractTopBar, @NonNull ConstraintLayout layoutBottomBarContainer,
      @NonNull LinearLayout layoutCartSummaryInfo,
      @NonNull FrameLayout layoutCatalogNetworkStatus, @NonNull LinearLayout layoutCatalogScreen,
      @NonNull FrameLayout layoutGlobalLoading, @NonNull LinearLayout layoutSearchContainer,
      @NonNull MaterialCardView layoutStickyCartBar, @NonNull LinearLayout layoutTouchToOrder,
      @NonNull FrameLayout layoutVegSwitchTrack, @NonNull RecyclerView recyclerCategories,
      @NonNull RecyclerView recyclerProducts, @NonNull FrameLayout rootKiosk,
      @NonNull TextView txtAttractTableBadge, @NonNull TextView txtAttractWelcome,
      @NonNull TextView txtCatalogTableBadge, @NonNull TextView txtEmptyProducts,
      @NonNull TextView txtGlobalLoadingMessage, @NonNull TextView txtRestaurantClosedNotice,
      @NonNull TextView txtStickyCartCount, @NonNull TextView txtStickyCartTotal,
      @NonNull TextView txtTouchPrompt, @NonNull TextView txtVegOnlyLabel,
      @NonNull GlitterEffectView viewCartGlitter, @NonNull ViewPager2 viewPagerAttractPromos,
      @NonNull View viewVegSwitchThumb) {
    // Plain assignments with no checks. The @NonNull annotations do not enforce anything at
    // runtime; the values are non-null only because bind, the sole caller, rejects every missing
    // view first.
    this.rootView = rootView;
    this.btnAttractCallStaff = btnAttractCallStaff;
    this.btnAttractLanguage = btnAttractLanguage;
    this.btnAttractSettings = btnAttractSettings;
    this.btnCatalogBack = btnCatalogBack;
    this.btnCatalogCallStaff = btnCatalogCallStaff;
    this.btnCatalogOrderStatus = btnCatalogOrderStatus;
    this.btnCatalogRefresh = btnCatalogRefresh;
    this.btnClearSearch = btnClearSearch;
    this.btnStickyViewCart = btnStickyViewCart;
    this.btnVegOnlyToggle = btnVegOnlyToggle;
    this.cardSearchBottom = cardSearchBottom;
    this.cardTouchHere = cardTouchHere;
    this.dotAttractNetwork = dotAttractNetwork;
    this.dotCatalogNetwork = dotCatalogNetwork;
    this.editSearchProducts = editSearchProducts;
    this.imgAttractLogo = imgAttractLogo;
    this.imgCatalogLogo = imgCatalogLogo;
    this.imgStickyCart = imgStickyCart;
    this.imgTouchHand = imgTouchHand;
    this.imgVegOnlyIcon = imgVegOnlyIcon;
    this.layoutAttractNetworkStatus = layoutAttractNetworkStatus;
    this.layoutAttractScreen = layoutAttractScreen;
    this.layoutAttractTopBar = layoutAttractTopBar;
    this.layoutBottomBarContainer = layoutBottomBarContainer;
    this.layoutCartSummaryInfo = layoutCartSummaryInfo;
    this.layoutCatalogNetworkStatus = layoutCatalogNetworkStatus;
    this.layoutCatalogScreen = layoutCatalogScreen;
    this.layoutGlobalLoading = layoutGlobalLoading;
    this.layoutSearchContainer = layoutSearchContainer;
    this.layoutStickyCartBar = layoutStickyCartBar;
    this.layoutTouchToOrder = layoutTouchToOrder;
    this.layoutVegSwitchTrack = layoutVegSwitchTrack;
    this.recyclerCategories = recyclerCategories;
    this.recyclerProducts = recyclerProducts;
    this.rootKiosk = rootKiosk;
    this.txtAttractTableBadge = txtAttractTableBadge;
    this.txtAttractWelcome = txtAttractWelcome;
    this.txtCatalogTableBadge = txtCatalogTableBadge;
    this.txtEmptyProducts = txtEmptyProducts;
    this.txtGlobalLoadingMessage = txtGlobalLoadingMessage;
    this.txtRestaurantClosedNotice = txtRestaurantClosedNotice;
    this.txtStickyCartCount = txtStickyCartCount;
    this.txtStickyCartTotal = txtStickyCartTotal;
    this.txtTouchPrompt = txtTouchPrompt;
    this.txtVegOnlyLabel = txtVegOnlyLabel;
    this.viewCartGlitter = viewCartGlitter;
    this.viewPagerAttractPromos = viewPagerAttractPromos;
    this.viewVegSwitchThumb = viewVegSwitchThumb;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the root as a
   * FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not attached
   * anywhere. The caller must attach it, for example by passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, so the returned root
   * is the layout's own FrameLayout rather than the parent. When parent is non-null, the inflater
   * still uses it to build the root's layout params even though it does not attach the root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    // A null parent here throws a NullPointerException after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a lookup fails the exception is thrown while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, whether it comes from inflate or from an
   * existing root. rootView must be a FrameLayout, because it is cast to one for rootKiosk and for
   * the constructor. Otherwise that cast throws a ClassCastException, but only after every lookup
   * before it has succeeded.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the lookup with its ID.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found. The labelled block lets each failure jump straight to the error path that
    // follows it.
    missingId: {
      // Lookups run in the fixed order shown, so when several IDs are absent only the first one in
      // this order is reported.
      id = R.id.btnAttractCallStaff;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to the
      // variable's declared type on assignment, so a view found with the right ID but an
      // incompatible class throws a ClassCastException instead of taking the break.
      MaterialButton btnAttractCallStaff = ViewBindings.findChildViewById(rootView, id);
      if (btnAttractCallStaff == null) {
        break missingId;
      }

      id = R.id.btnAttractLanguage;
      MaterialButton btnAttractLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnAttractLanguage == null) {
        break missingId;
      }

      id = R.id.btnAttractSettings;
      ImageButton btnAttractSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAttractSettings == null) {
        break missingId;
      }

      id = R.id.btnCatalogBack;
      ImageButton btnCatalogBack = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogBack == null) {
        break missingId;
      }

      id = R.id.btnCatalogCallStaff;
      MaterialButton btnCatalogCallStaff = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogCallStaff == null) {
        break missingId;
      }

      id = R.id.btnCatalogOrderStatus;
      MaterialButton btnCatalogOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogOrderStatus == null) {
        break missingId;
      }

      id = R.id.btnCatalogRefresh;
      ImageButton btnCatalogRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalogRefresh == null) {
        break missingId;
      }

      id = R.id.btnClearSearch;
      ImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnStickyViewCart;
      MaterialButton btnStickyViewCart = ViewBindings.findChildViewById(rootView, id);
      if (btnStickyViewCart == null) {
        break missingId;
      }

      id = R.id.btnVegOnlyToggle;
      LinearLayout btnVegOnlyToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnVegOnlyToggle == null) {
        break missingId;
      }

      id = R.id.cardSearchBottom;
      MaterialCardView cardSearchBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchBottom == null) {
        break missingId;
      }

      id = R.id.cardTouchHere;
      MaterialCardView cardTouchHere = ViewBindings.findChildViewById(rootView, id);
      if (cardTouchHere == null) {
        break missingId;
      }

      id = R.id.dotAttractNetwork;
      View dotAttractNetwork = ViewBindings.findChildViewById(rootView, id);
      if (dotAttractNetwork == null) {
        break missingId;
      }

      id = R.id.dotCatalogNetwork;
      View dotCatalogNetwork = ViewBindings.findChildViewById(rootView, id);
      if (dotCatalogNetwork == null) {
        break missingId;
      }

      id = R.id.editSearchProducts;
      EditText editSearchProducts = ViewBindings.findChildViewById(rootView, id);
      if (editSearchProducts == null) {
        break missingId;
      }

      id = R.id.imgAttractLogo;
      ImageView imgAttractLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAttractLogo == null) {
        break missingId;
      }

      id = R.id.imgCatalogLogo;
      ImageView imgCatalogLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgCatalogLogo == null) {
        break missingId;
      }

      id = R.id.imgStickyCart;
      ImageView imgStickyCart = ViewBindings.findChildViewById(rootView, id);
      if (imgStickyCart == null) {
        break missingId;
      }

      id = R.id.imgTouchHand;
      ImageView imgTouchHand = ViewBindings.findChildViewById(rootView, id);
      if (imgTouchHand == null) {
        break missingId;
      }

      id = R.id.imgVegOnlyIcon;
      ImageView imgVegOnlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgVegOnlyIcon == null) {
        break missingId;
      }

      id = R.id.layoutAttractNetworkStatus;
      FrameLayout layoutAttractNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttractNetworkStatus == null) {
        break missingId;
      }

      id = R.id.layoutAttractScreen;
      FrameLayout layoutAttractScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttractScreen == null) {
        break missingId;
      }

      id = R.id.layoutAttractTopBar;
      LinearLayout layoutAttractTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttractTopBar == null) {
        break missingId;
      }

      // The element must be the androidx ConstraintLayout imported above, or a subclass of it, for
      // this assignment to hold.
      id = R.id.layoutBottomBarContainer;
      ConstraintLayout layoutBottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBarContainer == null) {
        break missingId;
      }

      id = R.id.layoutCartSummaryInfo;
      LinearLayout layoutCartSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCartSummaryInfo == null) {
        break missingId;
      }

      id = R.id.layoutCatalogNetworkStatus;
      FrameLayout layoutCatalogNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutCatalogNetworkStatus == null) {
        break missingId;
      }

      id = R.id.layoutCatalogScreen;
      LinearLayout layoutCatalogScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutCatalogScreen == null) {
        break missingId;
      }

      id = R.id.layoutGlobalLoading;
      FrameLayout layoutGlobalLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutGlobalLoading == null) {
        break missingId;
      }

      id = R.id.layoutSearchContainer;
      LinearLayout layoutSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchContainer == null) {
        break missingId;
      }

      id = R.id.layoutStickyCartBar;
      MaterialCardView layoutStickyCartBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStickyCartBar == null) {
        break missingId;
      }

      id = R.id.layoutTouchToOrder;
      LinearLayout layoutTouchToOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutTouchToOrder == null) {
        break missingId;
      }

      id = R.id.layoutVegSwitchTrack;
      FrameLayout layoutVegSwitchTrack = ViewBindings.findChildViewById(rootView, id);
      if (layoutVegSwitchTrack == null) {
        break missingId;
      }

      id = R.id.recyclerCategories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
        break missingId;
      }

      id = R.id.recyclerProducts;
      RecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      // The root itself is not searched for; it is cast directly, so id is not updated. A wrong
      // root class surfaces here as a ClassCastException rather than as the missing-view
      // exception.
      FrameLayout rootKiosk = (FrameLayout) rootView;

      id = R.id.txtAttractTableBadge;
      TextView txtAttractTableBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtAttractTableBadge == null) {
        break missingId;
      }

      id = R.id.txtAttractWelcome;
      TextView txtAttractWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtAttractWelcome == null) {
        break missingId;
      }

      id = R.id.txtCatalogTableBadge;
      TextView txtCatalogTableBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtCatalogTableBadge == null) {
        break missingId;
      }

      id = R.id.txtEmptyProducts;
      TextView txtEmptyProducts = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyProducts == null) {
        break missingId;
      }

      id = R.id.txtGlobalLoadingMessage;
      TextView txtGlobalLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtGlobalLoadingMessage == null) {
        break missingId;
      }

      id = R.id.txtRestaurantClosedNotice;
      TextView txtRestaurantClosedNotice = ViewBindings.findChildViewById(rootView, id);
      if (txtRestaurantClosedNotice == null) {
        break missingId;
      }

      id = R.id.txtStickyCartCount;
      TextView txtStickyCartCount = ViewBindings.findChildViewById(rootView, id);
      if (txtStickyCartCount == null) {
        break missingId;
      }

      id = R.id.txtStickyCartTotal;
      TextView txtStickyCartTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtStickyCartTotal == null) {
        break missingId;
      }

      id = R.id.txtTouchPrompt;
      TextView txtTouchPrompt = ViewBindings.findChildViewById(rootView, id);
      if (txtTouchPrompt == null) {
        break missingId;
      }

      id = R.id.txtVegOnlyLabel;
      TextView txtVegOnlyLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtVegOnlyLabel == null) {
        break missingId;
      }

      id = R.id.viewCartGlitter;
      GlitterEffectView viewCartGlitter = ViewBindings.findChildViewById(rootView, id);
      if (viewCartGlitter == null) {
        break missingId;
      }

      id = R.id.viewPagerAttractPromos;
      ViewPager2 viewPagerAttractPromos = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerAttractPromos == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means all 47 searched views
      // were found.
      id = R.id.viewVegSwitchThumb;
      View viewVegSwitchThumb = ViewBindings.findChildViewById(rootView, id);
      if (viewVegSwitchThumb == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root is passed twice, once
      // as rootView and once as rootKiosk.
      return new ActivityMainBinding((FrameLayout) rootView, btnAttractCallStaff, btnAttractLanguage,
          btnAttractSettings, btnCatalogBack, btnCatalogCallStaff, btnCatalogOrderStatus,
          btnCatalogRefresh, btnClearSearch, btnStickyViewCart, btnVegOnlyToggle, cardSearchBottom,
          cardTouchHere, dotAttractNetwork, dotCatalogNetwork, editSearchProducts, imgAttractLogo,
          imgCatalogLogo, imgStickyCart, imgTouchHand, imgVegOnlyIcon,
          layoutAttractNetworkStatus, layoutAttractScreen, layoutAttractTopBar,
          layoutBottomBarContainer, layoutCartSummaryInfo, layoutCatalogNetworkStatus,
          layoutCatalogScreen, layoutGlobalLoading, layoutSearchContainer, layoutStickyCartBar,
          layoutTouchToOrder, layoutVegSwitchTrack, recyclerCategories, recyclerProducts, rootKiosk,
          txtAttractTableBadge, txtAttractWelcome, txtCatalogTableBadge, txtEmptyProducts,
          txtGlobalLoadingMessage, txtRestaurantClosedNotice, txtStickyCartCount, txtStickyCartTotal,
          txtTouchPrompt, txtVegOnlyLabel, viewCartGlitter, viewPagerAttractPromos,
          viewVegSwitchThumb);
    }
    // Reached only through a break, so id is the first missing view. getResourceName turns it into
    // a package:type/entry string for the message, and would itself throw
    // Resources.NotFoundException if the ID had no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object. The
    // message carries the resource name, which ends in id/txtEmptyProducts, for example, when that
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
