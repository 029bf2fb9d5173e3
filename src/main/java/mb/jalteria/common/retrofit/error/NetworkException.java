package mb.jalteria.common.retrofit.error;

import response.ErrorCode;

/** The page could not be loaded over the network. */
public class NetworkException extends ResponseThrowable {
    public NetworkException() {
        super(ErrorCode.NETWORK_ERROR);
    }
}
