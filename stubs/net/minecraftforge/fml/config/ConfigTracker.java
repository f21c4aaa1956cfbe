// Stand-in for Forge's ConfigTracker.
package net.minecraftforge.fml.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();

    private ConfigTracker() {
    }

    public void trackConfig(ModConfig config) {
        configs.add(config);
    }

    /**
     * Loads every tracked config at once, taking no type or path.
     */
    public void loadConfigs() {
        configs.forEach(ModConfig::load);
    }
}
