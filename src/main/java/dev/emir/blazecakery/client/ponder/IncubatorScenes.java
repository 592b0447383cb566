package dev.emir.blazecakery.client.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.Direction;

/**
 * Ponder storyboards for the incubator. The schematic each one names is a scene asset loaded by
 * Ponder, not built here.
 */
public class IncubatorScenes {

    /**
     * A box of incubators over its heat sources, on a 5x5 plate. The text steps follow the
     * block's own order: build over heat, feed seeds and water, collect eggs, then what sets the
     * level.
     */
    public static void incubator(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("incubator", "Incubating Eggs");
        scene.configureBasePlate(0, 0, 5);
        scene.showBasePlate();
        scene.idle(10);

        // Layer 1 holds the heat sources and the layers above it the incubator blocks, so the
        // heat is shown first.
        scene.world().showSection(util.select().layer(1), Direction.DOWN);
        scene.idle(10);
        scene.world().showSection(util.select().layersFrom(2), Direction.DOWN);
        scene.idle(20);

        scene.overlay().showText(80)
                .text("Incubator blocks placed together form one box; it needs heat below it")
                .pointAt(util.vector().topOf(2, 3, 2))
                .attachKeyFrame()
                .placeNearTarget();
        scene.idle(90);

        scene.overlay().showText(80)
                .text("Feed it seeds and water by hand, or with hoppers and pipes")
                .pointAt(util.vector().centerOf(2, 2, 2))
                .attachKeyFrame()
                .placeNearTarget();
        scene.idle(90);

        scene.overlay().showText(80)
                .text("Eggs collect inside; take them by hand or pull them out with a hopper")
                .pointAt(util.vector().centerOf(2, 2, 2))
                .placeNearTarget();
        scene.idle(90);

        // The level is the same one the goggles and the JEI tiers show.
        scene.overlay().showText(100)
                .text("More blocks and hotter heat raise its level, and with it the egg rate")
                .pointAt(util.vector().topOf(2, 1, 2))
                .attachKeyFrame()
                .placeNearTarget();
        scene.idle(110);
    }
}
