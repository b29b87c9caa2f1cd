package wendu.dsbridge;

/**
 * Replacement of DSBridge (not served here): handed to a Java method that the page's JavaScript
 * calls asynchronously through {@link DWebView}; {@code complete} sends the method's answer back to the
 * page's callback.
 */
public interface CompletionHandler<T> {
    /**
     * Only complete(value) exists here. The library's interface also has complete() and
     * setProgressData.
     */
    void complete(T retValue);
}
