package ce.com.cenewbluesdk.proxy;

/**
 * Callback for the data (or send result) of one key.
 */
public interface K6BleDataResult<T> {
    boolean bleDataResult(T t);
}
