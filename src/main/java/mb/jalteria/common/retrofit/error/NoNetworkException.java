package mb.jalteria.common.retrofit.error;

import response.ErrorCode;

/** No network connection is available. */
public class NoNetworkException extends ResponseThrowable {
    public NoNetworkException() {
        super(ErrorCode.NO_NETWORK_ERROR);
    }
}
