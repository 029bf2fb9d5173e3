package mb.jalteria.common.retrofit.error;

import response.ErrorCode;

/** The server answered with an error result: its own code and message. */
public class ServerException extends RuntimeException {
    public final ErrorCode code = ErrorCode.SERVER_ERROR;
    public final int serverCode;
    public final String msg;

    public ServerException(int serverCode, String msg) {
        super(serverCode + ": " + msg);
        this.serverCode = serverCode;
        this.msg = msg;
    }
}
