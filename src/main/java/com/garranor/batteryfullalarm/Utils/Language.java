package com.garranor.batteryfullalarm.Utils;

/**
 * One row of the language picker.
 */
public class Language {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
