package cn.com.elrotor.composebase.mvvm.model;

/** A failed request as the models see it: a message for the user, the cause and an error code. */
public class ResponseThrowable extends Exception {
    public int code;

    public ResponseThrowable(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    /** The failure of a request as a ResponseThrowable (itself when it already is one). */
    public static ResponseThrowable of(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof retrofit2.HttpException) {
            return new ResponseThrowable(e.getMessage(), e, ((retrofit2.HttpException) e).code());
        }
        return new ResponseThrowable(e.getMessage(), e, 0);
    }
}
