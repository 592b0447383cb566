// Stand-in for the host (Ponder 1.0).
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;

/** Takes storyboards, keyed on the thing (here an item id) they explain. */
public interface PonderSceneRegistrationHelper<T> {
    void addStoryBoard(T component, String schematicPath, PonderStoryBoard storyBoard);
}
