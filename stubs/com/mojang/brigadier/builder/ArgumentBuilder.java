// Stand-in for Brigadier's ArgumentBuilder: a node of the command tree, with its children and the
// command that runs when the input ends at it.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    protected abstract T getThis();

    /** Reads this node's token at the cursor, keeping an argument's value; false if it does not fit. */
    public abstract boolean parse(StringReader reader, CommandContext<S> context);

    /** Adds what this node could put at the builder's start. */
    public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
