package mb.jalteria.common.retrofit.error;

import response.ErrorCode;

/** The load did not finish in time. */
public class TimeOutException extends ResponseThrowable {
    public TimeOutException() {
        super(ErrorCode.SOCKET_TIMEOUT);
    }
}
