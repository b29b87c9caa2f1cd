package com.contrarywind.adapter;

/** Replacement of the contrarywind wheel view (not served here): the items a {@link com.contrarywind.view.WheelView} shows. */
public interface WheelAdapter<T> {

    /**
     * Has no indexOf, which the library's interface declares.
     */
    int getItemsCount();

    /** The item at an index; the wheel shows its text. */
    T getItem(int index);
}
