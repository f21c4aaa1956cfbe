// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public record ChunkPos(int x, int z) {
    public static ChunkPos containing(BlockPos pos) {
        return new ChunkPos(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
    }

    public int getMinBlockX() {
        return SectionPos.sectionToBlockCoord(x);
    }

    public int getMaxBlockX() {
        return getMinBlockX() + 15;
    }

    public int getMinBlockZ() {
        return SectionPos.sectionToBlockCoord(z);
    }

    public int getMaxBlockZ() {
        return getMinBlockZ() + 15;
    }
}
