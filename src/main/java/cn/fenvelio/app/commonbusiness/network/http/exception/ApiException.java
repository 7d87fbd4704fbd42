package cn.fenvelio.app.commonbusiness.network.http.exception;

/**
 * 请求失败（网络、解析等）
 * message is the technical cause, displayMessage the short text shown to the user.
 */
public class ApiException extends Exception {

    private final int code;
    private final String displayMessage;

    public ApiException(int code, String message, String displayMessage) {
        super(message);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message=" + getMessage() + ", displayMessage=" + displayMessage + "}";
    }
}
