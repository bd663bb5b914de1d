/*
 * Shows a full-screen consent dialog whose body text carries two tappable links, each opening
 * WebViewActivity with a URL and a title extra. userAgreeDialog inflates the layout and wires the
 * two buttons so each one dismisses the dialog before calling its listener method. It then fills
 * the body through setClickableContent, stretches the window and shows the dialog. The caller gets
 * the dialog back already visible, and the listener methods run only on button taps.
 */
package com.ad.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cocos.compat.common.BuildConfig;
import com.cocos.compat.common.R;
import com.cocos.game.WebViewActivity;

public class DialogUtils {

    /**
     * Callbacks for the two buttons, each invoked only after the dialog has been dismissed.
     */
    public interface DialogUtilsListener {
        void onAgreeClilck();
        void onCancel();
    }

    /**
     * Builds, shows and returns the consent dialog; listener must not be null, since it is called
     * without a check.
     */
    public static AlertDialog userAgreeDialog(Activity context , DialogUtilsListener listener){
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_user_consent, null, false);

        // setCancelable(false) stops the back key and outside touches from cancelling, so the
        // dialog closes only through its buttons or the caller.
        AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.dialogHome)
                .setView(rootView)
                .setCancelable(false)
                .create();

        TextView userConsentTitle = rootView.findViewById(R.id.title_text);
        TextView userConsentContent = rootView.findViewById(R.id.content_text);
        Button agreeButton = rootView.findViewById(R.id.agree_button);
        Button rejectButton = rootView.findViewById(R.id.reject_button);
        userConsentTitle.setText(R.string.user_consent_title);

        agreeButton.setOnClickListener(view -> {
            // Dismissing before the callback keeps the dialog from staying on screen over whatever
            // the listener does next.
            mAlertDialog.dismiss();
            listener.onAgreeClilck();
        });

        rejectButton.setOnClickListener(view -> {
            mAlertDialog.dismiss();
            listener.onCancel();
        });

        setClickableContent(context, userConsentContent);

        // Both sizes are set to MATCH_PARENT so the dialog window fills the screen, and the null
        // check skips resizing when no window is returned.
        Window dialogWindow = mAlertDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(layoutParams);
        }

        // Callers receive the dialog already showing and can dismiss it through the returned
        // reference.
        mAlertDialog.show();
        return mAlertDialog;
    }

    /**
     * Attaches one ClickableSpan for each bracketed title found in the fixed text, and the -1
     * checks skip a link whose title no longer appears.
     */
    private static void setClickableContent(Activity activity, TextView textView) {
        String agreementText = "为了更好地保障您的个人权益，在使用前，请您阅读和理解我们的《用户协议》、《隐私政策》。如您已详细阅读并同意此协议。请点击\"同意\"开始游戏。如您拒绝，将无法进入游戏。";

        SpannableString spannableString = new SpannableString(agreementText);

        // 《用户协议》 (link covers the title without the brackets)
        String userAgreementText = "《用户协议》";
        int userAgreementStart = agreementText.indexOf(userAgreementText);
        if (userAgreementStart != -1) {
            // The span runs from start + 1 to start + length - 1. The title is 6 characters, so
            // for a match at index i the link covers i+1 up to i+5, which is the four characters
            // inside the brackets. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out
            // of the link.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 跳转到用户协议页面
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", BuildConfig.USER_AGREEMENT_URL);
                    intent.putExtra("title", activity.getString(R.string.user_agreement));
                    activity.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link color and underline, then the next lines
                    // replace the color with blue and keep the underline.
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE); // 设置链接颜色
                    ds.setUnderlineText(true); // 设置下划线
                }
            }, userAgreementStart + 1, userAgreementStart + userAgreementText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 《隐私政策》 (link covers the title without the brackets)
        String privacyPolicyText = "《隐私政策》";
        int privacyPolicyStart = agreementText.indexOf(privacyPolicyText);
        if (privacyPolicyStart != -1) {
            // Same offset rule as the agreement link, because this title is also 6 characters.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 跳转到隐私政策页面
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", BuildConfig.PRIVACY_POLICY_URL);
                    intent.putExtra("title",activity.getString(R.string.privacy_policy));
                    activity.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE); // 设置链接颜色
                    ds.setUnderlineText(true); // 设置下划线
                }
            }, privacyPolicyStart + 1, privacyPolicyStart + privacyPolicyText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans, and without it the
        // links would be drawn but would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
