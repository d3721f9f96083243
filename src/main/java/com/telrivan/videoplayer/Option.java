package com.telrivan.videoplayer;

/**
 * One player option: a category number, a name and a value, e.g. (1, "multiple_requests", 1).
 * The platform MediaPlayer takes no such options, so none of them is kept.
 */
public class Option {

    private Option() {
    }

    public static Option create(int category, String name, Long value) {
        return new Option();
    }
}
