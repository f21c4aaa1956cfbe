// Stand-in for Forge's BrewingRecipeRegistry: the first recipe whose input and ingredient match gives the output.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public final class BrewingRecipeRegistry {
    private static final List<IBrewingRecipe> RECIPES = new ArrayList<>();

    private BrewingRecipeRegistry() {
    }

    public static boolean addRecipe(IBrewingRecipe recipe) {
        return RECIPES.add(recipe);
    }

    /**
     * Unlike Forge, the input isn't checked for being empty or a single item, and an empty recipe
     * output is returned rather than skipped.
     */
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        for (IBrewingRecipe recipe : RECIPES) {
            if (recipe.isInput(input) && recipe.isIngredient(ingredient)) {
                return recipe.getOutput(input, ingredient);
            }
        }
        return ItemStack.EMPTY;
    }

    public static List<IBrewingRecipe> getRecipes() {
        return Collections.unmodifiableList(RECIPES);
    }
}
