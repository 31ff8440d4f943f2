// The stand-in host's server, the part the game plays: the overworld, the nether and one online player, the
// mod's main entrypoints called, its commands registered, and a console that plays lines and prints what the
// player sees. A line is "/command" run as the player, or an action: give ITEM COUNT, inv, kill, leave (the
// End through its exit portal, alive), tp X Y Z [overworld|nether], tick N, gamerule ID [VALUE],
// difficulty peaceful|easy|normal|hard, hardcore true|false.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_12279;
import net.minecraft.class_1267;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class Server {
  private Server() {}

  private static final List<String> DIFFICULTIES = List.of("peaceful", "easy", "normal", "hard");

  public static void run(List<String> mains, Reader lines, PrintStream out) throws Exception {
    for (String main : mains) {
      ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
    }
    MinecraftServer server = new MinecraftServer(out);
    server.method_3760().method_14571().add(new class_3222(server.world, UUID.randomUUID(), server.world.spawn));
    CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    // Passes null for the registry access and the environment, which the game fills in.
    CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    for (Method method : class_1657.class.getDeclaredMethods()) {
      if (method.getName().contains("$")) out.println("[host] mixin method woven into class_1657: " + method.getName());
    }
    BufferedReader reader = new BufferedReader(lines);
    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
      try {
        play(server, dispatcher, line.trim());
      } catch (CommandSyntaxException | RuntimeException e) {
        out.println("[error] " + e.getMessage());
      }
    }
  }

  private static void play(MinecraftServer server, CommandDispatcher<class_2168> dispatcher, String line)
      throws CommandSyntaxException {
    class_3218 world = server.world;
    class_3222 player = server.method_3760().method_14571().get(0);
    String[] words = line.split(" +");
    if (line.startsWith("/")) {
      dispatcher.execute(line.substring(1), new class_2168(player));
      return;
    }
    switch (words[0]) {
      case "give" -> server.out.println(player.method_31548().method_7394(new class_1799(words[1], Integer.parseInt(words[2])))
          ? "[host] gave " + words[2] + " " + words[1] : "[host] no empty slot");
      case "inv" -> {
        class_2371<class_1799> main = player.method_31548().method_67533();
        for (int i = 0; i < main.size(); i++) {
          if (!main.get(i).method_7960()) server.out.println("[host] slot " + i + ": " + main.get(i));
        }
      }
      case "kill", "leave" -> {
        boolean alive = words[0].equals("leave");
        if (!alive) {
          server.out.println("[host] died at " + player.pos + " in " + player.world.name);
          player.method_16078();
        }
        // Always respawns at the overworld spawn, with no bed or respawn anchor, and fires no
        // COPY_FROM event, which Fabric API fires when the game copies a player.
        class_3222 respawned = new class_3222(world, player.method_5667(), world.spawn);
        if (alive || world.method_64395().method_76185(class_1928.field_19389)) {
          Collections.copy(respawned.method_31548().method_67533(), player.method_31548().method_67533());
        }
        server.method_3760().method_14571().set(0, respawned);
        server.out.println("[host] respawned at " + world.spawn);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, alive);
      }
      case "tp" -> {
        player.pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
        if (words.length > 4) player.world = switch (words[4]) {
          case "overworld" -> server.world;
          case "nether" -> server.nether;
          default -> throw new IllegalArgumentException("unknown dimension " + words[4]);
        };
      }
      // Fires only END_SERVER_TICK for each tick; the game also fires START_SERVER_TICK and ticks
      // its worlds in between.
      case "tick" -> {
        for (int i = Integer.parseInt(words[1]); i > 0; i--) {
          server.ticks++;
          ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        }
        server.out.println("[host] tick " + server.ticks);
      }
      case "gamerule" -> {
        class_12279<?> rule = class_1928.REGISTRY.get(words[1].contains(":") ? words[1] : "minecraft:" + words[1]);
        if (rule == null) throw new IllegalArgumentException("unknown game rule " + words[1]);
        if (words.length > 2) world.method_64395().set(rule, parse(rule, words[2]));
        server.out.println("[host] " + rule.id() + " = " + world.method_64395().method_76185(rule)
            + (rule.category() == null ? "" : " in " + rule.category()));
      }
      case "difficulty" -> {
        int index = DIFFICULTIES.indexOf(words[1]);
        if (index < 0) throw new IllegalArgumentException("unknown difficulty " + words[1]);
        server.difficulty = class_1267.values()[index];
      }
      case "hardcore" -> server.hardcore = Boolean.parseBoolean(words[1]);
      case "" -> { }
      default -> throw new IllegalArgumentException("unknown action " + words[0]);
    }
  }

  private static Object parse(class_12279<?> rule, String value) {
    if (!(rule.defaultValue() instanceof Boolean)) return Integer.valueOf(value);
    if (value.equals("true") || value.equals("false")) return Boolean.valueOf(value);
    throw new IllegalArgumentException("expected true or false, found " + value);
  }
}
