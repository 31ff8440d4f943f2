// Stand-in for Minecraft's class_1657, a player: world, position, 20 health, inventory and random; what the
// player sees (chat, effects, health, dropped items) is printed.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 {
  public class_3218 world;
  private final UUID uuid;
  public class_2338 pos;
  private final class_5819 random = new class_5819();
  private final class_1661 inventory = new class_1661();

  protected class_1657(class_3218 world, UUID uuid, class_2338 pos) {
    this.world = world;
    this.uuid = uuid;
    this.pos = pos;
  }

  private void show(String line) {
    world.method_8503().out.println(line);
  }

  public class_1937 method_73183() {
    return world;
  }

  public UUID method_5667() {
    return uuid;
  }

  public class_2338 method_24515() {
    return pos;
  }

  public class_5819 method_59922() {
    return random;
  }

  public class_1661 method_31548() {
    return inventory;
  }

  public float method_6063() {
    return 20.0f;
  }

  public void method_6033(float health) {
    show("[health] " + health + "/" + method_6063());
  }

  public boolean method_6092(class_1293 effect) {
    show("[effect] " + effect.effect() + " amplifier " + effect.amplifier() + " for " + effect.duration() + " ticks");
    return true;
  }

  public void method_7353(class_2561 message, boolean overlay) {
    show("[chat] " + message.text().replaceAll("§.", ""));
  }

  // On death: unless keep_inventory, every main stack left drops where the player stands.
  public void method_16078() {
    if (world.method_64395().method_76185(class_1928.field_19389)) return;
    class_2371<class_1799> main = inventory.method_67533();
    for (int i = 0; i < main.size(); i++) {
      if (!main.get(i).method_7960()) {
        show("[drop] " + main.get(i) + " at " + pos);
        main.set(i, class_1799.field_8037);
      }
    }
  }
}
