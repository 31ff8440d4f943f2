// Stand-in for Brigadier's CommandDispatcher: a small working one that parses a line word by word
// down the registered nodes and runs the command of the node it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
  private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

  public void register(LiteralArgumentBuilder<S> command) {
    roots.add(command);
  }

  public int execute(String input, S source) throws CommandSyntaxException {
    Map<String, Object> arguments = new HashMap<>();
    ArgumentBuilder<S, ?> node = null;
    for (String word : input.trim().split(" +")) {
      ArgumentBuilder<S, ?> next = null;
      for (ArgumentBuilder<S, ?> child : node == null ? roots : node.getArguments()) {
        if (child.matches(word, arguments)) {
          next = child;
          break;
        }
      }
      if (next == null) {
        throw new CommandSyntaxException((node == null ? "Unknown command: " : "Incorrect argument: ") + word);
      }
      node = next;
    }
    if (node.getCommand() == null) {
      throw new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
    return node.getCommand().run(new CommandContext<>(source, arguments));
  }
}
