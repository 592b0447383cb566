// Stand-in for the host (Ponder 1.0).
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/** Records each step a storyboard adds, in order, as one line of text in steps. */
public class SceneBuilder {
    public final List<String> steps = new ArrayList<>();

    public void title(String sceneId, String title) { steps.add("title " + sceneId + ": " + title); }

    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
        steps.add("base plate " + basePlateSize + " at " + xOffset + "," + zOffset);
    }

    public void showBasePlate() { steps.add("show base plate"); }
    public void idle(int ticks) { steps.add("idle " + ticks); }
    public World world() { return new World(); }
    public Overlay overlay() { return new Overlay(); }

    /** Changes to the scene's world. */
    public class World {
        public void showSection(SceneBuildingUtil.Selection selection, Direction fadeInDirection) {
            steps.add("show " + selection.description() + " from " + fadeInDirection.getName());
        }
    }

    /** Things drawn over the scene. */
    public class Overlay {
        public Text showText(int duration) { steps.add("text " + duration + "t"); return new Text(); }
    }

    /** A text box; each chained call adds to its step, the last one recorded. */
    public class Text {
        private final int index = steps.size() - 1;

        private Text add(String part) { steps.set(index, steps.get(index) + part); return this; }
        public Text text(String text) { return add(" \"" + text + "\""); }
        public Text pointAt(Vec3 point) { return add(" at " + point.x + "," + point.y + "," + point.z); }
        public Text attachKeyFrame() { return add(", key frame"); }
        public Text placeNearTarget() { return this; }
    }
}
