package com.commonlib.entity.eventbus;

/**
 * An app-wide event: its type, with an object for some types.
 */
public class EventBusBean {

    private String type;
    private Object bean;

    public EventBusBean(String type) {
        this.type = type;
    }

    /**
     * The one-argument constructor leaves bean null. Listeners cast bean according to type.
     */
    public EventBusBean(String type, Object bean) {
        this.type = type;
        this.bean = bean;
    }

    public String getType() {
        return type;
    }

    public Object getBean() {
        return bean;
    }
}
