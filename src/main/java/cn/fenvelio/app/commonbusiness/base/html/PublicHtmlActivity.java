/*
 * Opens a shared HTML screen set up from intent extras. It reads the URL and a page-type ordinal,
 * turns the type into the loading and title flags, and only then runs HtmlActivity's onCreate,
 * which sees the prepared fields.
 */
package cn.fenvelio.app.commonbusiness.base.html;

import android.os.Bundle;

/**
 * @描述: 用于公用的
 */
public class PublicHtmlActivity extends HtmlActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate so the base class reads these values during
        // its own setup.
        ifGetIntent = false;
        url = getIntent().getStringExtra("html_url");

        // When the extra is absent, it falls back to the ordinal of TITLE_LOADING_TYPE.
        htmlActivityType_ordinal = getIntent()
                .getIntExtra("html_activity_type_ordinal", HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE.ordinal());
        judgeHtmlIntentParams(htmlActivityType_ordinal);
        // Must come last: calling it earlier would let the base class set up before the flags are
        // decided.
        super.onCreate(savedInstanceState);
    }


    /**
     * 传递过来的参数做界面处理判断
     *
     * @param htmlActivityType_ordinal
     */
    private void judgeHtmlIntentParams(int htmlActivityType_ordinal) {
        HtmlUtils.HtmlActivityType htmlActivityType;
        htmlActivityType = HtmlUtils.HtmlActivityType
                .getTypeByOrdinal(htmlActivityType_ordinal);
        //加载不同标题loading处理
        switch (htmlActivityType) {

            case DEFAULT_TYPE:
                isLoading = false;
                ifHasTitle = false;
                break;
            case TITLE_TYPE:
                isLoading = false;
                ifHasTitle = true;
                break;
            case TITLE_LOADING_TYPE:
                isLoading = true;
                ifHasTitle = true;
                break;
            // Any other type gets the same flags as TITLE_LOADING_TYPE: loading shown and title
            // shown.
            default:
                isLoading = true;
                ifHasTitle = true;
                break;
        }
    }
}
