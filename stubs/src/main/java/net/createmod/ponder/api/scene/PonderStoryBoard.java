// Stand-in for the host (Ponder 1.0).
package net.createmod.ponder.api.scene;

/** A scene's script: writes its steps into the builder. */
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
