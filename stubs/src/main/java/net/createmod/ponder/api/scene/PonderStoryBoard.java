// Stand-in for the host (Ponder 1.0): a scene's script.
package net.createmod.ponder.api.scene;

/** Writes one scene's steps into the builder. */
@FunctionalInterface
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
