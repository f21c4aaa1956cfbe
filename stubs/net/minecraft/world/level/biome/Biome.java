// Stand-in for Minecraft's Biome.
package net.minecraft.world.level.biome;

public record Biome(MobSpawnSettings mobSettings) {
    public MobSpawnSettings getMobSettings() {
        return mobSettings;
    }
}
