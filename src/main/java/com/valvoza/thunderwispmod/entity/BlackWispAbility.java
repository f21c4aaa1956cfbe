/*
 * Six named ability kinds, with no data or behaviour attached.
 */
package com.valvoza.thunderwispmod.entity;

public enum BlackWispAbility {
    FIRE_PROJECTILE,
    KNOCKBACK_PROJECTILE,
    SWAP_PROJECTILE,
    FAST_POISON_ATTACK,
    SUMMON,
    THUNDER
}
