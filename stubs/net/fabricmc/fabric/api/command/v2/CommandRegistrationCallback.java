// Stand-in for Fabric API's CommandRegistrationCallback: fired by the host with its dispatcher.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
  Event<CommandRegistrationCallback> EVENT = new Event<>(handlers -> (dispatcher, access, environment) ->
      handlers.forEach(handler -> handler.register(dispatcher, access, environment)));

  // The registry access and environment are not read by the mod, so they stay untyped here.
  void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
