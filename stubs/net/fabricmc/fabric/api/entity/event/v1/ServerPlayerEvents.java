// Stand-in for Fabric API's ServerPlayerEvents: AFTER_RESPAWN, fired by the host once a player respawns.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
  private ServerPlayerEvents() {}

  public static final Event<AfterRespawn> AFTER_RESPAWN = new Event<>(handlers -> (oldPlayer, newPlayer, alive) ->
      handlers.forEach(handler -> handler.afterRespawn(oldPlayer, newPlayer, alive)));

  public interface AfterRespawn {
    void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
  }
}
