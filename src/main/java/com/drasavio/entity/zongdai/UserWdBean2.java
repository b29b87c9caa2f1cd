package com.drasavio.entity.zongdai;

/**
 * The fans filter's flag of effective fans ("1" picked).
 */
public class UserWdBean2 {

    /**
     * Null until set; the setter stores any string unchecked.
     */
    private String is_effective;

    public String getIs_effective() {
        return is_effective;
    }

    public void setIs_effective(String is_effective) {
        this.is_effective = is_effective;
    }
}
