package com.norrerel.mortalburden;

import com.norrerel.mortalburden.features.ModCommands;
import com.norrerel.mortalburden.features.ModEvents;
import com.norrerel.mortalburden.features.ModGameRules;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MortalBurden implements ModInitializer {
  public static final String MOD_ID = "mortalburden";

  // This logger is used to write text to the console and the log file.
  public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  @Override
  public void onInitialize() {

    LOGGER.info("MOD {} is LOADED", MOD_ID);

    LOGGER.info("Loading ModEvents");
    // Handlers registered here read game rules only when they fire, so they run after
    // ModGameRules.init() below.
    ModEvents.register();

    ModGameRules.init();

    ModCommands.register();

  }
}
