/*
 * Checks the SceneNode tree: how children are added, inserted, reparented and removed, and how
 * local, world and part matrices are composed down the tree. It also checks how Placement derives
 * its centre, half size and length from part of a mesh, and when two placements match. Each test
 * builds its own nodes, so no state is shared between tests.
 */
package app.scene;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Test;

public class SceneNodeTest {
    private static SceneNode node(String name) {
        SceneNode node = new SceneNode();
        node.name = name;
        return node;
    }

    @Test
    public void childrenAndTransforms() {
        SceneNode root = node("root"), arm = node("arm"), leg = node("leg"), hand = node("hand");
        // addChild returns the child's index, and insertChild returns the index where the child
        // landed.
        assertEquals(0, root.addChild(arm));
        assertEquals(1, root.addChild(leg));
        assertEquals(0, root.insertChild(0, hand));
        // An index past the end still yields 0 in arm's empty list, and hand moves from root to
        // arm.
        assertEquals(0, arm.insertChild(7, hand));
        assertSame(arm, hand.getParent());
        // Adding an ancestor as a child throws rather than making a cycle.
        assertThrows(GdxRuntimeException.class, () -> hand.addChild(root));
        assertTrue(root.removeChild(leg));
        // A second removal returns false, and the removed node's parent is cleared.
        assertFalse(root.removeChild(leg));
        assertNull(leg.getParent());
        // hand is now arm's child, not root's. The lookup finds it with both flags true and does
        // not find it with both false.
        assertSame(hand, SceneNode.findNode(Array.with(root), "HAND", true, true));
        assertNull(SceneNode.findNode(Array.with(root), "hand", false, false));

        root.position.set(1, 0, 0);
        arm.position.set(0, 2, 0);
        arm.scale.set(2, 2, 2);
        hand.position.set(1, 0, 0);
        Part part = new Part();
        part.binding = new ArrayMap<>(SceneNode.class, Matrix4.class);
        part.binding.put(hand, new Matrix4().translate(0, 0, 1));
        part.matrices = new Matrix4[] {new Matrix4()};
        root.parts.add(part);
        root.updateTransforms(true);
        root.updateParts(true);
        assertEquals(new Vector3(1, 0, 0), hand.localTransform.getTranslation(new Vector3()));
        // Root is moved by (1,0,0) and arm by (0,2,0) with scale 2, so arm's world origin is
        // (1,2,0). hand's local (1,0,0) is doubled, giving (3,2,0).
        assertEquals(new Vector3(3, 2, 0), hand.worldTransform.getTranslation(new Vector3()));
        // The part matrix is hand's world transform times its binding. The binding's (0,0,1) is
        // scaled by 2, giving (3,2,2).
        assertEquals(new Vector3(3, 2, 2), part.matrices[0].getTranslation(new Vector3()));
        hand.inheritTransform = false;
        // Without inheriting, the world transform equals the local one.
        assertEquals(new Vector3(1, 0, 0), hand.computeWorldTransform().getTranslation(new Vector3()));
    }

    @Test
    public void placementBounds() {
        // Natives are loaded because the Mesh holds its vertices in a native buffer.
        GdxNativesLoader.load();
        Mesh mesh = new Mesh(Mesh.VertexDataType.VertexArray, true, 3, 0, VertexAttribute.Position());
        mesh.setVertices(new float[] {0, 0, 0, 2, 4, 6, 50, 50, 50});
        Placement placement = new Placement();
        placement.mesh = mesh;
        // Only the first two of the three vertices count, so the box runs from (0,0,0) to (2,4,6):
        // centre (1,2,3), half size (1,2,3), length sqrt(1+4+9).
        placement.count = 2;
        placement.updateLength();
        assertEquals(new Vector3(1, 2, 3), placement.center);
        assertEquals(new Vector3(1, 2, 3), placement.halfSize);
        assertEquals(Math.sqrt(14), placement.length, 1e-6);

        Placement same = new Placement();
        same.mesh = mesh;
        same.count = 2;
        // Same mesh and count are enough to match, even though updateLength was never called on
        // the second placement; a different row breaks the match, and null never matches.
        assertTrue(placement.matches(same));
        assertEquals(placement, same);
        same.row = 1;
        assertFalse(placement.matches(same));
        assertFalse(placement.matches(null));
    }
}
