package mb.jalteria.common.retrofit.error;

import response.ErrorCode;

/** The load returned no data. */
public class EmptyException extends ResponseThrowable {
    public EmptyException() {
        super(ErrorCode.EMPTY_ERROR);
    }
}
