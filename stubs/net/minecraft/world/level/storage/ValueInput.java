// Stand-in for Minecraft's ValueInput.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
    int getIntOr(String key, int fallback);

    double getDoubleOr(String key, double fallback);

    float getFloatOr(String key, float fallback);

    boolean getBooleanOr(String key, boolean fallback);

    Optional<String> getString(String key);

    String getStringOr(String key, String fallback);
}
