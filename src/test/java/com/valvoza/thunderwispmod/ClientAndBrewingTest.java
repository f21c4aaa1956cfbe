/*
 * Checks the parts a player sees besides spawning: brewing, creative tabs, entity rendering and
 * client-side particles. Renderers are built once per test from every registered provider. Each
 * render goes into fresh submit storage, and the test reads the vertices and colours of the first
 * submission. Client entities are added to a client level and ticked there. One server world is
 * compared against it to show that a wisp ticked on the server sends no particles.
 */
package com.valvoza.thunderwispmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;
import com.valvoza.thunderwispmod.entity.FireWispProjectileEntity;
import com.valvoza.thunderwispmod.entity.ModEntities;
import com.valvoza.thunderwispmod.entity.WeakLightningArcEntity;
import com.valvoza.thunderwispmod.entity.WhiteWispEntity;
import com.valvoza.thunderwispmod.registry.ModItems;
import com.valvoza.thunderwispmod.registry.ModPotions;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class ClientAndBrewingTest {
    /**
     * Field initialisers run in order, so building this world loads the mod before the client
     * level and the renderer map below are made.
     */
    private final TestWorld world = new TestWorld();
    private final ClientLevel client = new ClientLevel(7L);
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
    /**
     * Shared by every render in a test; one test turns it so quad geometry can be checked in fixed
     * axes.
     */
    private final CameraRenderState camera = new CameraRenderState();

    @Test
    void brewingGivesWispPotionsFromTheirTwoRecipesOnly() {
        Holder<Potion> wisp = ModPotions.WISP_POTION.getHolder().orElseThrow();
        Holder<Potion> advanced = ModPotions.ADVANCED_WISP_POTION.getHolder().orElseThrow();
        // Each wisp potion has exactly one recipe: a thick potion with wisp dust, then a wisp
        // potion with a wisp fragment.
        assertTrue(brewsInto(brew(potion(Potions.THICK), ModItems.WISP_DUST), wisp));
        assertTrue(brewsInto(brew(potion(wisp), ModItems.WISP_FRAGMENT), advanced));

        // Swapped ingredients, brewing past the advanced potion, and a non-potion input all give
        // an empty stack.
        assertTrue(brew(potion(Potions.THICK), ModItems.WISP_FRAGMENT).isEmpty());
        assertTrue(brew(potion(wisp), ModItems.WISP_DUST).isEmpty());
        assertTrue(brew(potion(advanced), ModItems.WISP_FRAGMENT).isEmpty());
        assertTrue(brew(new ItemStack(ModItems.WISP_DUST.get(), 1), ModItems.WISP_DUST).isEmpty());
    }

    @Test
    void creativeTabsListTheBlocksAndTheIngredients() {
        // List equality checks both membership and order within each tab.
        assertEquals(List.of(ModItems.ANTI_WISP_BLOCK.get(), ModItems.ANTI_WISP_ADVANCED_BLOCK.get(), ModItems.ANTI_WISP_BLOCK_REPAIR_KIT.get()),
            CreativeModeTabs.tabs().get(CreativeModeTabs.FUNCTIONAL_BLOCKS).getDisplayItems());
        assertEquals(List.of(ModItems.WISP_DUST.get(), ModItems.WISP_SOUL.get(), ModItems.WISP_FRAGMENT.get(),
            ModItems.WISP_INFUSION.get(), ModItems.WISP_STABILIZER.get()),
            CreativeModeTabs.tabs().get(CreativeModeTabs.INGREDIENTS).getDisplayItems());
        assertEquals(List.of(), CreativeModeTabs.tabs().get(CreativeModeTabs.BUILDING_BLOCKS).getDisplayItems());
    }

    @Test
    void theRegisteredRenderersDrawWispsProjectilesAndArcs() {
        // One renderer per mod entity type and none for anything else.
        assertEquals(ModEntities.ENTITY_TYPES.getEntries().stream().map(RegistryObject::get).collect(Collectors.toSet()), renderers.keySet());
        for (EntityType<?> type : renderers.keySet()) {
            // A freshly added arc has no end offset and draws nothing; every other renderer draws
            // two quads, eight vertices.
            int vertices = type == ModEntities.WEAK_LIGHTNING_ARC.get() ? 0 : 8;
            assertEquals(vertices, submit(add(type), 0.0F).submissions().stream().mapToInt(s -> s.buffer().vertices().size()).sum());
        }
        // A quarter turn about Y makes camera-facing quads lie in the y-z plane, which assertQuad
        // relies on.
        camera.orientation.rotationY((float) (Math.PI / 2));

        WhiteWispEntity wisp = add(ModEntities.WHITE_WISP.get());
        // Five ticks give the wisp some age, so its pulsing inner quad has a value to compare.
        tick(5);
        List<Vertex> drawn = draw(wisp, 0.0F, "entity_translucent");
        assertEquals(8, drawn.size());
        // The outer quad is 1.25 times the visual scale wide, centred at half the bounding-box
        // height, with fixed colour and alpha 185.
        assertQuad(drawn.subList(0, 4), 1.25F * wisp.getVisualScale(), wisp.getBbHeight() / 2, 205, 210, 215, 185);
        int pulse = drawn.get(4).alpha();
        // The inner alpha stays within 30 to 120 but differs between partial ticks 0 and 0.5, so
        // it varies over time.
        assertTrue(pulse >= 30 && pulse <= 120 && pulse != draw(wisp, 0.5F, "entity_translucent").get(4).alpha());
        assertQuad(drawn.subList(4, 8), 0.58F * 1.25F * wisp.getVisualScale(), wisp.getBbHeight() / 2, 235, 235, 235, pulse);

        FireWispProjectileEntity fire = add(ModEntities.FIRE_WISP_PROJECTILE.get());
        drawn = draw(fire, 0.0F, "entity_translucent");
        assertEquals(8, drawn.size());
        assertQuad(drawn.subList(0, 4), 0.42F, fire.getBbHeight() / 2, 255, 135, 45, 210);
        // The projectile's inner quad is 0.45 of the outer 0.42 size, in a paler colour at alpha
        // 120.
        assertQuad(drawn.subList(4, 8), 0.42F * 0.45F, fire.getBbHeight() / 2, 255, 245, 210, 120);

        WeakLightningArcEntity arc = add(ModEntities.WEAK_LIGHTNING_ARC.get());
        assertEquals(0, submit(arc, 0.0F).submissions().size());
        // An end offset of (2, 1, 0) gives the arc a length to draw.
        arc.setEndOffset(new Vec3(2.0D, 1.0D, 0.0D));
        drawn = draw(arc, 0.0F, "lightning");
        // Two passes of seven quads with four vertices each make 56 vertices; vertex 28 starts the
        // second pass.
        assertEquals(2 * 7 * 4, drawn.size());
        // The second pass is drawn at half the first pass's alpha: 95 against 190.
        assertEquals(List.of(190, 95), List.of(drawn.get(0).alpha(), drawn.get(28).alpha()));
        // Vertex 26 belongs to the first pass's last quad and sits near the end offset's height of
        // 1.0.
        assertEquals(1.035F, drawn.get(26).y(), 1.0E-4F);
        // The two passes have different vertical placement, so they are not stacked copies.
        assertNotEquals(drawn.get(1).y(), drawn.get(29).y());
        tick(3);
        // The alpha falls with the arc's age: 190 new, 115 after three ticks, 40 after thirteen.
        assertEquals(115, draw(arc, 0.0F, "lightning").get(0).alpha());
        tick(10);
        assertEquals(40, draw(arc, 0.0F, "lightning").get(0).alpha());
    }

    @Test
    void aWispGivesOffParticlesInAClientLevelOnly() {
        add(ModEntities.WHITE_WISP.get());
        // 140 client ticks yield exactly 140 smoke particles, one per tick.
        tick(140);
        Map<ParticleOptions, Long> counts = client.getParticles().stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
        // Smoke is taken out first, so the remaining key set holds only the rarer kinds.
        assertEquals(140L, counts.remove(ParticleTypes.SMOKE));
        assertEquals(Set.of(ParticleTypes.SOUL, ParticleTypes.ELECTRIC_SPARK, ParticleTypes.FLAME), counts.keySet());
        assertTrue(counts.values().stream().allMatch(count -> count < 50), counts::toString);

        // The same wisp ticked for 140 server ticks survives and sends no particles.
        world.spawn(ModEntities.WHITE_WISP.get(), 0.5D, 120.0D, 0.5D);
        world.tick(140);
        assertEquals(1, world.count(WhiteWispEntity.class));
        assertEquals(List.of(), world.level.getSentParticles());
    }

    private static ItemStack potion(Holder<Potion> potion) {
        return PotionContents.createItemStack(Items.POTION, potion);
    }

    private static ItemStack brew(ItemStack input, RegistryObject<Item> ingredient) {
        // Brews one ingredient into one input stack; an empty stack means no recipe matched.
        return BrewingRecipeRegistry.getOutput(input, new ItemStack(ingredient.get(), 1));
    }

    private static boolean brewsInto(ItemStack output, Holder<Potion> potion) {
        return output.is(Items.POTION) && output.get(DataComponents.POTION_CONTENTS).is(potion);
    }

    private <T extends Entity> T add(EntityType<T> type) {
        // Every client entity starts at (0.5, 120, 0.5) with no rotation.
        T entity = type.create(client, EntitySpawnReason.MOB_SUMMONED);
        entity.snapTo(0.5D, 120.0D, 0.5D, 0.0F, 0.0F);
        client.addFreshEntity(entity);
        return entity;
    }

    private void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            client.tick();
        }
    }

    /**
     * The map's wildcard renderer type cannot take an entity directly, so raw types are used to
     * call it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private SubmitNodeStorage submit(Entity entity, float partialTicks) {
        EntityRenderer renderer = renderers.get(entity.getType());
        SubmitNodeStorage storage = new SubmitNodeStorage();
        renderer.submit(renderer.createRenderState(entity, partialTicks), new PoseStack(), storage, camera);
        return storage;
    }

    private List<Vertex> draw(Entity entity, float partialTicks, String renderType) {
        // Only the first submission is read; its render type name is checked before its vertices
        // are returned.
        SubmitNodeStorage.Submission submission = submit(entity, partialTicks).submissions().get(0);
        assertEquals(renderType, submission.renderType().name());
        return submission.buffer().vertices();
    }

    // The camera is turned a quarter round Y, so a camera-facing quad stands in the y-z plane.
    private static void assertQuad(List<Vertex> quad, float size, float centreY, int red, int green, int blue, int alpha) {
        // Each vertex sits at x 0, half the size off centre in z and in y, with the exact colour
        // compared as one list.
        for (Vertex vertex : quad) {
            assertEquals(0.0F, vertex.x(), 1.0E-4F);
            assertEquals(size / 2, Math.abs(vertex.z()), 1.0E-4F);
            assertEquals(size / 2, Math.abs(vertex.y() - centreY), 1.0E-4F);
            assertEquals(List.of(red, green, blue, alpha), List.of(vertex.red(), vertex.green(), vertex.blue(), vertex.alpha()));
        }
    }
}
