package com.brabeza;

/**
 * A resource of the project, such as a person who works on accounts.
 */
public class Resource {
    private final String name;

    public Resource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
