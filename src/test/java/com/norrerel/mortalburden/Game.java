package com.norrerel.mortalburden;

import host.Main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.regex.Pattern;

/** Plays console lines in a fresh game of the stand-in host, with the mixin woven. */
final class Game {
  private Game() {}

  // Fills all 36 main slots.
  static final String FULL = String.join("\n", Collections.nCopies(36, "give stone 1"));

  static String play(String... lines) throws Exception {
    return Main.play(String.join("\n", lines));
  }

  static void assertShows(String printed, String... parts) {
    for (String part : parts) assertTrue(printed.contains(part), () -> "no \"" + part + "\" in:\n" + printed);
  }

  static int count(String printed, String part) {
    return printed.split(Pattern.quote(part), -1).length - 1;
  }
}
