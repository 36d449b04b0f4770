package cn.dradanor.net;

/**
 * The V2 reply form: the payload under "result".
 */
public class V2BaseHttpResponse<T> {
    private T result;

    public T getResult() {
        return result;
    }
}
