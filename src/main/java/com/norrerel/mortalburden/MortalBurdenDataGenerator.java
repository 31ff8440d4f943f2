/*
 * Data-generation entrypoint for the mod; its callback receives the generator but registers no
 * providers or output.
 */
package com.norrerel.mortalburden;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class MortalBurdenDataGenerator implements DataGeneratorEntrypoint {
  @Override
  public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
  }
}
