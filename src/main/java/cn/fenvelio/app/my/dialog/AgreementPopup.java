/*
 * Shows a centered consent popup whose message names the app twice and turns each occurrence of
 * the policy title into a styled, tappable link to an in-app web page. onCreate builds the text
 * and attaches a color span and a clickable span to every literal match. It then wires the exit
 * and continue buttons, which each dismiss the popup first and then report the choice through the
 * optional AgreementListener given to setListener.
 */
package cn.fenvelio.app.my.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;

import com.lxj.xpopup.core.CenterPopupView;

import java.util.Iterator;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

/*
    隐私弹框
 */

public class AgreementPopup extends CenterPopupView {
    private AgreementListener listener;

    public AgreementPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_content = findViewById(R.id.tv_content);
        // Without LinkMovementMethod the ClickableSpan added below would be drawn but would never
        // receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        String content = "尊敬的用户，欢迎使用" + getContext().getString(R.string.app_name) + "APP在您使用前请您仔细阅读并了解《隐私政策》，"
                + getContext().getString(R.string.app_name) + "将严格遵守您同意的各项条款使用您的信息," +
                "以便为您提供更好的服务。点击“同意并继续”意味着您同意本《隐私政策》";

        SpannableString ss = new SpannableString(content);
        // fromLiteral matches the title as plain text, so its brackets are not read as regex
        // syntax; the message contains the title twice, and both matches get spans.
        Iterator localIterator = Regex.Companion.fromLiteral("《隐私政策》").findAll(content, 0).iterator();
        while (localIterator.hasNext()) {
            MatchResult result = (MatchResult) localIterator.next();
            // Kotlin ranges are inclusive while setSpan takes an exclusive end, hence getLast() +
            // 1: a match covering 0..5 becomes the span from 0 to 6.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FE1C46")), result.getRange().getFirst(),
                    result.getRange().getLast() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    UIManager.getInstance().entryPublicHtmlActivity(getContext(), "https://shop.example/policy.html",
                            HtmlUtils.HtmlActivityType.DEFAULT_TYPE);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The base ClickableSpan drawing applies the theme's link color, so the color
                    // is set again afterwards to match the ForegroundColorSpan, with underlining
                    // kept on.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FE1C46"));
                    ds.setUnderlineText(true);
                }
            }, result.getRange().getFirst(),
                    result.getRange().getLast() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_content.setText(ss);
        findViewById(R.id.fl_exit).setOnClickListener(v -> {
            dismiss();
            // With no listener set, either button only closes the popup.
            if (listener != null) listener.exit();
        });
        findViewById(R.id.fl_continue).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.agree();
        });
    }

    public AgreementListener getListener() {
        return listener;
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void exit();

        void agree();
    }

}
