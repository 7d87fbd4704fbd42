package cn.fenvelio.app.commonbusiness.base.html;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The page a web view shows instead of one that failed to load. It is an inline data: page, so
 * showing it cannot fail in turn.
 */
public class ErrorUtil {

    public static String getErrorUrl(int errorCode) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body style=\"text-align:center;padding-top:40%;color:#666666\">"
                + "<p>页面加载失败，请检查网络后重试</p><p>(" + errorCode + ")</p></body></html>";
        return "data:text/html;charset=utf-8;base64,"
                + Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
