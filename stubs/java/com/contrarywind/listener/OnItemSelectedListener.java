package com.contrarywind.listener;

/**
 * Replacement of the contrarywind wheel view (not served here): told of the index a wheel settles
 * on. The app's pages override {@code onItemSelected} or its short name {@code a}; the wheel calls
 * {@code onItemSelected}, which hands on to {@code a}.
 */
public interface OnItemSelectedListener {

    default void onItemSelected(int index) {
        a(index);
    }

    default void a(int index) {
    }
}
