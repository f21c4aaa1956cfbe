/*
 * Adds two brewing steps: a thick potion with wisp dust gives the wisp potion, and a wisp potion
 * with a wisp fragment gives the advanced wisp potion. register() subscribes a listener, and when
 * the registration event fires that listener adds one PotionMixRecipe per step.
 */
package com.valvoza.thunderwispmod.recipes;

import com.valvoza.thunderwispmod.registry.ModItems;
import com.valvoza.thunderwispmod.registry.ModPotions;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.IBrewingRecipe;
import net.minecraftforge.event.brewing.BrewingRecipeRegisterEvent;

public final class WispBrewingRecipes {
    private WispBrewingRecipes() {
    }

    public static void register() {
        // Must run before the registration event fires, or neither recipe is added.
        BrewingRecipeRegisterEvent.BUS.addListener(WispBrewingRecipes::registerBrewingRecipes);
    }

    private static void registerBrewingRecipes(BrewingRecipeRegisterEvent event) {
        // Each orElseThrow fails if that potion's holder is not yet bound when the event fires.
        event.addRecipe(new PotionMixRecipe(
            Potions.THICK,
            ModItems.WISP_DUST.get(),
            ModPotions.WISP_POTION.getHolder().orElseThrow()
        ));
        event.addRecipe(new PotionMixRecipe(
            ModPotions.WISP_POTION.getHolder().orElseThrow(),
            ModItems.WISP_FRAGMENT.get(),
            ModPotions.ADVANCED_WISP_POTION.getHolder().orElseThrow()
        ));
    }

    private record PotionMixRecipe(Holder<Potion> inputPotion, Item ingredient, Holder<Potion> outputPotion)
        implements IBrewingRecipe {
        @Override
        public boolean isInput(ItemStack input) {
            // A stack without a potion contents component gives null here, so it is rejected
            // instead of throwing.
            PotionContents contents = input.get(DataComponents.POTION_CONTENTS);
            return contents != null && contents.is(inputPotion);
        }

        @Override
        public boolean isIngredient(ItemStack ingredientStack) {
            return ingredientStack.is(ingredient);
        }

        @Override
        public ItemStack getOutput(ItemStack input, ItemStack ingredientStack) {
            if (isInput(input) && isIngredient(ingredientStack)) {
                // Reuses the input's item, so a splash input gives a splash output.
                return PotionContents.createItemStack(input.getItem(), outputPotion);
            }
            // An empty stack means no brew happens for this pair.
            return ItemStack.EMPTY;
        }
    }
}
