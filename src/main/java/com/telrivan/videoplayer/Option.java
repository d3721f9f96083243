package com.telrivan.videoplayer;

/**
 * One player option: a category number, a name and a value, e.g. (1, "multiple_requests", 1).
 * Options are kept with a VideoInfo; an option with the same category and name replaces the
 * earlier one.
 */
public class Option {

    final int category;
    final String name;
    final Long value;

    private Option(int category, String name, Long value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public static Option create(int category, String name, Long value) {
        return new Option(category, name, value);
    }

    String key() {
        return category + ":" + name;
    }
}
