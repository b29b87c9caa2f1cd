package wendu.dsbridge;

/** Replacement of DSBridge (not served here): told the value a page's JavaScript handler returned to {@link DWebView#callHandler}. */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
