package org.kalmeo.kuix.core;

/**
 * An action ready to be handed to the frames: its name and its resolved arguments.
 */
public final class ActionMessage {

    private final String name;
    private final Object[] arguments;

    ActionMessage(String name, Object[] arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public Object[] getArguments() {
        return arguments;
    }
}
