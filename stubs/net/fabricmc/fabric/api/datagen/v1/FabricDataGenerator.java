// Stand-in for Fabric API's FabricDataGenerator: the mod adds no providers to it.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
