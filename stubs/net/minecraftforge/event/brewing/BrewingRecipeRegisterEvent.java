// Stand-in for Forge's BrewingRecipeRegisterEvent.
package net.minecraftforge.event.brewing;

import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.brewing.IBrewingRecipe;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class BrewingRecipeRegisterEvent {
    public static final EventBus<BrewingRecipeRegisterEvent> BUS = new EventBus<>();

    public boolean addRecipe(IBrewingRecipe recipe) {
        return BrewingRecipeRegistry.addRecipe(recipe);
    }
}
