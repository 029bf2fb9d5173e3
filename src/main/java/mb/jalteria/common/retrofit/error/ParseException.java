package mb.jalteria.common.retrofit.error;

import response.ErrorCode;

/** The returned data could not be parsed. */
public class ParseException extends ResponseThrowable {
    public ParseException() {
        super(ErrorCode.PARSE_ERROR);
    }
}
