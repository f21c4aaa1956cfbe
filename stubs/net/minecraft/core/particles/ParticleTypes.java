// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Only five of Minecraft's particle types exist here.
     */
    public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
    public static final SimpleParticleType SOUL = new SimpleParticleType("soul");
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType("electric_spark");
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");

    private ParticleTypes() {
    }
}
