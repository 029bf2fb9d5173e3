package mb.jalteria.common.retrofit.error;

import response.ErrorCode;

/** A failed request or load: the cause, its ErrorCode and a user-facing message. */
public class ResponseThrowable extends Exception {
    public ErrorCode code;
    public String msg;
    /** The cause's message, for logs. */
    public String errorMessage;

    public ResponseThrowable(Throwable throwable, ErrorCode code) {
        super(throwable);
        this.code = code;
        this.errorMessage = throwable != null ? throwable.getMessage() : null;
    }

    public ResponseThrowable(Throwable throwable, ErrorCode code, String msg) {
        this(throwable, code);
        this.msg = msg;
    }

    protected ResponseThrowable(ErrorCode code) {
        super(code.toString());
        this.code = code;
        this.errorMessage = code.toString();
    }
}
