package com.commonlib.dialog;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * The items of a wheel picker from a list. The wheel shows {@link #getItem}; a page that
 * shows its items otherwise (a unit after a number) overrides it.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        // The list is held, not copied, so later changes to it show in the wheel.
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    /** The item at the index. */
    public T getItem(int index) {
        // An index outside the list throws.
        return items.get(index);
    }
}
