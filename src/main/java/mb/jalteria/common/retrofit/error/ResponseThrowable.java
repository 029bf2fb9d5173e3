package mb.jalteria.common.retrofit.error;

import response.ErrorCode;

/** A failed request or load: the cause, its ErrorCode and a user-facing message. */
public class ResponseThrowable extends Exception {
    public ErrorCode code;
    public String msg;

    public ResponseThrowable(Throwable throwable, ErrorCode code) {
        super(throwable);
        this.code = code;
    }

    public ResponseThrowable(Throwable throwable, ErrorCode code, String msg) {
        this(throwable, code);
        this.msg = msg;
    }

    protected ResponseThrowable(ErrorCode code) {
        super(code.toString());
        this.code = code;
    }
}
