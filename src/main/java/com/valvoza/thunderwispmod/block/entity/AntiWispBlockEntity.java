/*
 * Tracks a durability counter for a block, starting at 20 and saved under the "Durability" key.
 * consumeDurability lowers it and reports when it runs out, and repairToFull restores it. Each
 * change calls setChanged so the new value gets saved.
 */
package com.valvoza.thunderwispmod.block.entity;

import com.valvoza.thunderwispmod.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class AntiWispBlockEntity extends BlockEntity {
    public static final int MAX_DURABILITY = 20;
    private static final String TAG_DURABILITY = "Durability";

    private int durability = MAX_DURABILITY;

    public AntiWispBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANTI_WISP_BLOCK_ENTITY.get(), pos, state);
    }

    public int getDurability() {
        return durability;
    }

    public boolean consumeDurability(int amount) {
        // A zero or negative amount changes nothing and returns false, even when durability is
        // already 0.
        if (amount <= 0) {
            return false;
        }

        // Clamped at zero, so 3 minus 5 gives 0 and the method returns true.
        durability = Math.max(0, durability - amount);
        setChanged();
        return durability <= 0;
    }

    public boolean repairToFull() {
        // Already full means no change and no save mark.
        if (durability >= MAX_DURABILITY) {
            return false;
        }

        durability = MAX_DURABILITY;
        setChanged();
        return true;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt(TAG_DURABILITY, durability);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // When the key is missing, the loaded value falls back to full durability.
        durability = input.getIntOr(TAG_DURABILITY, MAX_DURABILITY);
    }
}
