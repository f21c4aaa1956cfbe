/*
 * Modes of the wisp behavior controller; its random roll yields the first three, and KNOCKBACK
 * comes from enterKnockback or saved data.
 */
package com.valvoza.thunderwispmod.entity.behavior;

public enum WispBehaviorMode {
    WAIT,
    ATTACK,
    WANDER,
    KNOCKBACK
}
