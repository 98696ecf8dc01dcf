/*
 * Holds up to four player UI components, one per slot: status, control, player and surface. Slots
 * are filled either by the typed setters or by addComponent, which routes a ViewComponent by its
 * runtime type. Every setter and addComponent returns the same builder, so calls can be chained,
 * and a later call for a slot overwrites the earlier value. The getters hand the stored components
 * back, and a slot that was never set stays null.
 */
package com.ss.android.auto.playerframework.custom;

import com.ss.android.auto.playerframework.custom.component.ControlComponent;
import com.ss.android.auto.playerframework.custom.component.PlayerComponent;
import com.ss.android.auto.playerframework.custom.component.StatusComponent;
import com.ss.android.auto.playerframework.custom.component.SurfaceComponent;
import com.ss.android.auto.playerframework.custom.component.ViewComponent;

/**
 * 组装自定义播放器
 */
public final class PlayerBuilder {
    private StatusComponent statusComponent;
    private ControlComponent controlComponent;
    private PlayerComponent playerComponent;
    private SurfaceComponent surfaceComponent;

    public final PlayerBuilder setStatusComponent(StatusComponent statusComponent) {
        this.statusComponent = statusComponent;
        return this;
    }

    public final PlayerBuilder setControlComponent(ControlComponent controlComponent) {
        this.controlComponent = controlComponent;
        return this;
    }

    public final PlayerBuilder setPlayerComponent(PlayerComponent playerComponent) {
        this.playerComponent = playerComponent;
        return this;
    }

    public final PlayerBuilder setSurfaceComponent(SurfaceComponent surfaceComponent) {
        this.surfaceComponent = surfaceComponent;
        return this;
    }

    /**
     * Puts the component into the slot its type belongs to; a later one of the same kind replaces
     * the earlier.
     */
    public final PlayerBuilder addComponent(ViewComponent component) {
        // The checks run in this order and stop at the first match; a component of none of the
        // four kinds is ignored and the builder comes back unchanged.
        if (component instanceof StatusComponent) {
            statusComponent = (StatusComponent) component;
        } else if (component instanceof ControlComponent) {
            controlComponent = (ControlComponent) component;
        } else if (component instanceof PlayerComponent) {
            playerComponent = (PlayerComponent) component;
        } else if (component instanceof SurfaceComponent) {
            surfaceComponent = (SurfaceComponent) component;
        }
        return this;
    }

    /**
     * The cast is unchecked: T is picked from the caller's assignment, so asking for the wrong
     * subtype only fails with a ClassCastException where the result is used. This getter returns
     * null if the slot was never set.
     */
    public final <T extends StatusComponent> T getStatusComponent() {
        return (T) statusComponent;
    }

    public final <T extends ControlComponent> T getControlComponent() {
        return (T) controlComponent;
    }

    public final <T extends PlayerComponent> T getPlayerComponent() {
        return (T) playerComponent;
    }

    /**
     * Unlike the other getters, this one returns the base type with no cast.
     */
    public final SurfaceComponent getSurfaceComponent() {
        return surfaceComponent;
    }

}
