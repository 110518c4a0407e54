/*
 * Holds the root and 29 other views of the login_activity layout as final fields for direct use.
 * inflate builds the view tree and passes its root to bind. bind looks up 28 children by id in a
 * fixed order, takes the content layout from the root itself, and passes all of them to the
 * constructor. If any lookup comes back empty, bind stops at once and throws a
 * NullPointerException naming that view's id, so no binding with a missing view is made.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.widget.NoCopyCutShareEditText;
import cn.com.elrotor.mobile.base.widget.VocButton;
import cn.com.elrotor.mobile.base.widget.VocTextView;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * The same object as contentLayout, since bind uses the root for both.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ImageView onekeyIcon;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final ImageView wxIcon;

  @NonNull
  public final LinearLayout onekeyLoginLayout;

  @NonNull
  public final LinearLayout phoneLoginLayout;

  @NonNull
  public final RelativeLayout wxLoginLayout;

  @NonNull
  public final VocButton loginButton;

  @NonNull
  public final VocTextView forgotPasswordText;

  /**
   * Not looked up by id: bind casts the root to fill it, so it equals rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout otherMethodsLayout;

  /**
   * passwordInput and usernameInput are NoCopyCutShareEditText, so a view of another class under
   * login_password or login_username fails with ClassCastException in bind rather than at the null
   * check.
   */
  @NonNull
  public final NoCopyCutShareEditText passwordInput;

  @NonNull
  public final LinearLayout qqLoginLayout;

  @NonNull
  public final VocTextView registerText;

  @NonNull
  public final LinearLayout sinaLoginLayout;

  @NonNull
  public final NoCopyCutShareEditText usernameInput;

  @NonNull
  public final LinearLayout weixinLoginLayout;

  /**
   * Typed as plain View, so any view class under spacer_view is accepted.
   */
  @NonNull
  public final View spacerView;

  @NonNull
  public final VocTextView agreementText;

  @NonNull
  public final VocTextView wxAgreementText;

  @NonNull
  public final ImageView userAgreementIcon;

  @NonNull
  public final LinearLayout userAgreementLayout;

  @NonNull
  public final LinearLayout userAgreementLayoutWx;

  @NonNull
  public final ViewFlipper userAgreementFlipper;

  @NonNull
  public final ViewFlipper mainFlipper;

  @NonNull
  public final ViewFlipper showOrHidePwFlipper;

  @NonNull
  public final LinearLayout wxPasswordLayout;

  @NonNull
  public final LinearLayout wxQqLoginLayout;

  @NonNull
  public final LinearLayout wxSinaLoginLayout;

  public LoginActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView logoImage, @NonNull ImageView onekeyIcon,
      @NonNull ImageView phoneIcon, @NonNull ImageView wxIcon,
      @NonNull LinearLayout onekeyLoginLayout, @NonNull LinearLayout phoneLoginLayout,
      @NonNull RelativeLayout wxLoginLayout, @NonNull VocButton loginButton,
      @NonNull VocTextView forgotPasswordText, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout otherMethodsLayout, @NonNull NoCopyCutShareEditText passwordInput,
      @NonNull LinearLayout qqLoginLayout, @NonNull VocTextView registerText,
      @NonNull LinearLayout sinaLoginLayout, @NonNull NoCopyCutShareEditText usernameInput,
      @NonNull LinearLayout weixinLoginLayout, @NonNull View spacerView,
      @NonNull VocTextView agreementText, @NonNull VocTextView wxAgreementText,
      @NonNull ImageView userAgreementIcon, @NonNull LinearLayout userAgreementLayout,
      @NonNull LinearLayout userAgreementLayoutWx, @NonNull ViewFlipper userAgreementFlipper,
      @NonNull ViewFlipper mainFlipper, @NonNull ViewFlipper showOrHidePwFlipper,
      @NonNull LinearLayout wxPasswordLayout, @NonNull LinearLayout wxQqLoginLayout,
      @NonNull LinearLayout wxSinaLoginLayout) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.onekeyIcon = onekeyIcon;
    this.phoneIcon = phoneIcon;
    this.wxIcon = wxIcon;
    this.onekeyLoginLayout = onekeyLoginLayout;
    this.phoneLoginLayout = phoneLoginLayout;
    this.wxLoginLayout = wxLoginLayout;
    this.loginButton = loginButton;
    this.forgotPasswordText = forgotPasswordText;
    this.contentLayout = contentLayout;
    this.otherMethodsLayout = otherMethodsLayout;
    this.passwordInput = passwordInput;
    this.qqLoginLayout = qqLoginLayout;
    this.registerText = registerText;
    this.sinaLoginLayout = sinaLoginLayout;
    this.usernameInput = usernameInput;
    this.weixinLoginLayout = weixinLoginLayout;
    this.spacerView = spacerView;
    this.agreementText = agreementText;
    this.wxAgreementText = wxAgreementText;
    this.userAgreementIcon = userAgreementIcon;
    this.userAgreementLayout = userAgreementLayout;
    this.userAgreementLayoutWx = userAgreementLayoutWx;
    this.userAgreementFlipper = userAgreementFlipper;
    this.mainFlipper = mainFlipper;
    this.showOrHidePwFlipper = showOrHidePwFlipper;
    this.wxPasswordLayout = wxPasswordLayout;
    this.wxQqLoginLayout = wxQqLoginLayout;
    this.wxSinaLoginLayout = wxSinaLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than View, which the covariant override allows.
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout params and never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterward, so bind always sees the root as
    // inflated; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a break leaves the block it names the view
    // that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the shared error path below, so the
    // successful path ends at the return inside.
    missingId: {
      id = R.id.im_logo;
      // findChildViewById returns null when no view with this id exists under rootView; the
      // assignment then casts the result, so a view of a different class throws ClassCastException
      // here instead.
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.im_onekey;
      ImageView onekeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (onekeyIcon == null) {
        break missingId;
      }

      id = R.id.im_phone;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.im_wx;
      ImageView wxIcon = ViewBindings.findChildViewById(rootView, id);
      if (wxIcon == null) {
        break missingId;
      }

      id = R.id.layout_onekey_login;
      LinearLayout onekeyLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (onekeyLoginLayout == null) {
        break missingId;
      }

      id = R.id.layout_phone_login;
      LinearLayout phoneLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginLayout == null) {
        break missingId;
      }

      id = R.id.layout_wx_login;
      RelativeLayout wxLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginLayout == null) {
        break missingId;
      }

      id = R.id.login;
      VocButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_forgotPw;
      VocTextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      // No id is set for this step because nothing here can break out; if the root is not a
      // LinearLayout, the cast throws ClassCastException after nine lookups have already run.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.login_other_methods;
      LinearLayout otherMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMethodsLayout == null) {
        break missingId;
      }

      id = R.id.login_password;
      // A failure here skips the remaining lookups: for example, with login_password absent, id
      // stays R.id.login_password and the message ends in its resource name.
      NoCopyCutShareEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.login_qq;
      LinearLayout qqLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (qqLoginLayout == null) {
        break missingId;
      }

      id = R.id.login_register;
      VocTextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.login_sina;
      LinearLayout sinaLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (sinaLoginLayout == null) {
        break missingId;
      }

      id = R.id.login_username;
      NoCopyCutShareEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.login_weixin;
      LinearLayout weixinLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (weixinLoginLayout == null) {
        break missingId;
      }

      id = R.id.spacer_view;
      // spacer_view is matched as any View, so only its absence, not its class, can fail this
      // step.
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      VocTextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tvWxAgreement;
      VocTextView wxAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (wxAgreementText == null) {
        break missingId;
      }

      id = R.id.user_agreement_im;
      ImageView userAgreementIcon = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementIcon == null) {
        break missingId;
      }

      id = R.id.user_agreement_layout;
      LinearLayout userAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.user_agreement_layout_wx;
      LinearLayout userAgreementLayoutWx = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLayoutWx == null) {
        break missingId;
      }

      id = R.id.user_agreement_vf;
      ViewFlipper userAgreementFlipper = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementFlipper == null) {
        break missingId;
      }

      id = R.id.vf_main;
      ViewFlipper mainFlipper = ViewBindings.findChildViewById(rootView, id);
      if (mainFlipper == null) {
        break missingId;
      }

      id = R.id.vf_show_or_hide_pw;
      ViewFlipper showOrHidePwFlipper = ViewBindings.findChildViewById(rootView, id);
      if (showOrHidePwFlipper == null) {
        break missingId;
      }

      id = R.id.wx_login_password;
      LinearLayout wxPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxPasswordLayout == null) {
        break missingId;
      }

      id = R.id.wx_login_qq;
      LinearLayout wxQqLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxQqLoginLayout == null) {
        break missingId;
      }

      id = R.id.wx_login_sina;
      LinearLayout wxSinaLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxSinaLoginLayout == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeed; rootView is passed both as the root and, through
      // contentLayout, as the content layout.
      return new LoginActivityBinding((LinearLayout) rootView, logoImage, onekeyIcon, phoneIcon,
          wxIcon, onekeyLoginLayout, phoneLoginLayout, wxLoginLayout, loginButton, forgotPasswordText,
          contentLayout, otherMethodsLayout, passwordInput, qqLoginLayout, registerText,
          sinaLoginLayout, usernameInput, weixinLoginLayout, spacerView, agreementText,
          wxAgreementText, userAgreementIcon, userAgreementLayout, userAgreementLayoutWx,
          userAgreementFlipper, mainFlipper, showOrHidePwFlipper, wxPasswordLayout, wxQqLoginLayout,
          wxSinaLoginLayout);
    }
    // getResourceName gives a name of the form package:type/entry for the id saved above, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException for a missing required view; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
