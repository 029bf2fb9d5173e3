/*
 * Maps any throwable raised during a request to a ResponseThrowable that carries an ErrorCode and
 * a user-facing message. The checks run top to bottom and the first match wins. Network, HTTP,
 * server, parse, SSL and timeout failures each get their own code, and anything unmatched becomes
 * UNKNOWN. A null input fails every instanceof test and therefore lands in the UNKNOWN branch.
 */
package response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import mb.jalteria.common.retrofit.error.NoNetworkException;
import mb.jalteria.common.retrofit.error.ResponseThrowable;
import mb.jalteria.common.retrofit.error.ServerException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorMapper {


    public static ResponseThrowable toResponseThrowable(Throwable e) {
        if (e instanceof NoNetworkException) {
            // The cast compiles only because NoNetworkException is itself a ResponseThrowable, so
            // its code and message pass through unchanged.
            return (NoNetworkException) e;
        }

        // An unresolved host is checked before the other branches and is reported as HTTP_ERROR,
        // not NETWORK_ERROR.
        if( e instanceof UnknownHostException){
            return new ResponseThrowable(e, ErrorCode.HTTP_ERROR, "unknown host");
        }

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            ResponseThrowable throwable = new ResponseThrowable(e, ErrorCode.HTTP_ERROR);
            exception.code();
            // Every HTTP status gets this same fixed message, and the status value is not copied
            // into the result.
            throwable.msg = "网络错误";
            return throwable;
        } else if (e instanceof ServerException) {
            ServerException exception = (ServerException) e;
            // The server's own code and message are carried over, so the caller sees the server's
            // error rather than a generic one.
            ResponseThrowable throwable = new ResponseThrowable(exception, exception.code);
            throwable.msg = exception.msg;
            return throwable;
        } else if (e instanceof JSONException
                || e instanceof ParseException) {
            ResponseThrowable throwable = new ResponseThrowable(e, ErrorCode.PARSE_ERROR);
            throwable.msg = "解析错误";
            return throwable;
        } else if (e instanceof ConnectException) {
            ResponseThrowable throwable = new ResponseThrowable(e, ErrorCode.NETWORK_ERROR);
            throwable.msg = "连接失败";
            return throwable;
        } else if (e instanceof SSLHandshakeException) {
            ResponseThrowable throwable = new ResponseThrowable(e, ErrorCode.SSL_ERROR);
            throwable.msg = "证书验证失败";
            return throwable;
        }else if(e instanceof SocketTimeoutException){
            ResponseThrowable throwable = new ResponseThrowable(e, ErrorCode.SOCKET_TIMEOUT);
            throwable.msg = "服务器超时";
            return throwable;
        }else {
            ResponseThrowable throwable = new ResponseThrowable(e, ErrorCode.UNKNOWN);
            throwable.msg = "未知错误";
            return throwable;
        }
    }

}
