/*
 * Numbered categories for failed requests, with codes from 1000 upward, and toString appends the
 * code, so SSL_ERROR prints as "SSL_ERROR[1005]".
 */
package response;

public enum ErrorCode {

    /**
     * 未知错误
     */
    UNKNOWN(1000),

    PARSE_ERROR(1001),

    NETWORK_ERROR(1002),

    HTTP_ERROR(1003),
    /**
     * 证书出错
     */
    SSL_ERROR(1005),
    /**
     * 数据返回为空
     */
    EMPTY_ERROR(1006),
    /**
     * 网络未连接
     */
    NO_NETWORK_ERROR(1007),
    /**
     * 服务器内部错误
     */
    SERVER_ERROR(1008),
    SOCKET_TIMEOUT(1009);
    ;

    ErrorCode(int code) {
        this.code = code;
    }

    public int code;

    @Override
    public String toString() {
        return super.toString() + "[" + code + "]";
    }
}
