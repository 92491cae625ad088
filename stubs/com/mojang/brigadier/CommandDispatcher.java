// Stand-in for Brigadier's CommandDispatcher, written from the mod's and the start's calls: it
// parses a typed command line (no leading slash) against the registered tree, token by token with
// one space between, runs the command of the node where the input ends, and gives the completions
// for a partial line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = step(roots, reader, context);
        while (node != null && reader.canRead()) {
            reader.skip();
            node = step(node.getArguments(), reader, context);
        }
        if (node == null) {
            throw new CommandSyntaxException("Unknown or incorrect command at position " + reader.getCursor() + ": " + input);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(context);
    }

    /** What each node that could stand at the last token offers there. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> children = roots;
        while (true) {
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> node = step(children, reader, context);
            if (node == null || !reader.canRead()) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                children.forEach(child -> child.listSuggestions(context, builder));
                return builder.buildFuture();
            }
            reader.skip();
            children = node.getArguments();
        }
    }

    /** The first child that reads a whole token at the cursor, which is left after it; or null. */
    private ArgumentBuilder<S, ?> step(List<ArgumentBuilder<S, ?>> children, StringReader reader, CommandContext<S> context) {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> child : children) {
            reader.setCursor(start);
            if (child.parse(reader, context) && (!reader.canRead() || reader.peek() == ' ')) return child;
        }
        reader.setCursor(start);
        return null;
    }
}
