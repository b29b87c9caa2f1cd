package com.contrarywind.listener;

/**
 * Replacement of the contrarywind wheel view (not served here): told of the index a wheel settles
 * on.
 */
public interface OnItemSelectedListener {

    /**
     * A no-op default here; the library's method is abstract.
     */
    default void onItemSelected(int index) {
    }
}
