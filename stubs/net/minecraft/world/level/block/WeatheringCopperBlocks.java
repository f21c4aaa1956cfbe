// Stand-in for Minecraft's WeatheringCopperBlocks: a copper block and its weathering stages, here only the unaffected one.
package net.minecraft.world.level.block;

public record WeatheringCopperBlocks(Block unaffected) {
    public WeatheringCopperBlocks weathering() {
        return this;
    }
}
