/*
 * Node of a transform hierarchy: each node builds a local matrix from position, rotation and
 * scale. Its world matrix is the parent's world matrix times that local matrix. Children sit in an
 * ordered list with a back link to the parent, kept consistent by insertChild and removeChild.
 * updateTransforms must run before updateParts, which derives each part's matrices from the bound
 * nodes' world matrices.
 */
package app.scene;

import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SceneNode
{
	public String name;
	public boolean inheritTransform = true;

	public final Vector3 position = new Vector3();
	public final Quaternion rotation = new Quaternion(0.0f, 0.0f, 0.0f, 1.0f);
	public final Vector3 scale = new Vector3(1.0f, 1.0f, 1.0f);
	public final Matrix4 localTransform = new Matrix4();
	public final Matrix4 worldTransform = new Matrix4();

	public Array<Part> parts = new Array<Part>(2);
	/**
	 * When true, computeLocalTransform returns the stored localTransform without rebuilding it
	 * from position, rotation and scale.
	 */
	public boolean transformValid;
	protected SceneNode parent;
	private final Array<SceneNode> children = new Array<SceneNode>(2);
	
	/**
	 * Checks every node at this level before descending, so a shallower match beats a deeper one,
	 * and within a level the first in order wins. Returns null when nothing matches.
	 */
	public static SceneNode findNode(final Array<SceneNode> nodes, final String id, final boolean recursive,
		final boolean ignorecase) 
	{
		final int n = nodes.size;
		SceneNode node = null;
		int i = 0;
		if (ignorecase) 
		{
			for (; i < n; ++i) 
			{
				if ((node = nodes.get(i)).name.equalsIgnoreCase(id))
					return node;
			}
		} else 
		{ 
			for (; i < n; ++i)
			{
				if ((node = nodes.get(i)).name.equals(id))
					return node;
			}
		}
		if (recursive) 
		{
			for (i = 0; i < n; ++i) 
			{
				if ((node = findNode(nodes.get(i).children, id, true, ignorecase)) != null)
					return node;
			}
		}
		return null;
	}
	
	public <T extends SceneNode> int addChild(T child)
	{
		// An index of -1 is out of range, so insertChild appends and returns the new last index.
		return insertChild(-1, child);
	}
	
	/**
	 * A part is refreshed only when binding is set and binding.size equals matrices.length; other
	 * parts are skipped. This reads worldTransform of the nodes in binding.keys, so run
	 * updateTransforms first.
	 */
	public void updateParts(boolean recursive)
	{		
		for (Part part : parts) 
		{
			ArrayMap<SceneNode, Matrix4> binding = part.binding;
			if (binding != null && part.matrices != null && binding.size == part.matrices.length) 
			{
				final int n = binding.size;
				final Matrix4[] matrices = part.matrices;
				for (int i = 0; i < n; ++i)
				{
					// Each output is the bound node's world matrix times its stored offset matrix.
					// Every slot in matrices must already hold a Matrix4.
					matrices[i].set(binding.keys[i].worldTransform).mul(binding.values[i]);
				}
			}
		}

		if (recursive) 
		{
			for (SceneNode child : children)
			{
				child.updateParts(true);
			}
		}
	}
	
	public Matrix4 computeLocalTransform ()
	{
	        if (!transformValid)
	        {
	                localTransform.set(position, rotation, scale);
	        }
	        return localTransform;
	}

	public void updateTransforms(boolean recursive)
	{
		// Local must be current before the world matrix is built from it.
		computeLocalTransform();
		
		computeWorldTransform();
		if (recursive)
		{
			// Parents finish before their children, since a child's world matrix reads
			// parent.worldTransform. Updating a child alone uses whatever the parent last stored.
			for (SceneNode child : children)
			{
				child.updateTransforms(true);
			}
		}
	}

	public Matrix4 computeWorldTransform()
	{
		if (inheritTransform && parent != null) 
		{
			// With the parent matrix on the left, the local transform applies first, then the
			// parent's.
			worldTransform.set(parent.worldTransform).mul(localTransform);
		} else
		{
			worldTransform.set(localTransform);
		}
		return worldTransform;
	}
	
	public SceneNode getParent() 
	{
	   return parent;
	}
	
	public <T extends SceneNode> int insertChild(int index, T child) 
	{
		// The walk starts at this node, so adding a node to itself or to any of its ancestors
		// throws.
		SceneNode ancestor = this;
		do 
		{
		   if (ancestor == child) throw new GdxRuntimeException("Cannot add a parent as a child");
		} 
		while ((ancestor = ancestor.getParent()) != null);
		
		SceneNode parent = child.getParent();
	   
		// Detaching first keeps each node in a single children list. If the child already belongs
		// here, it is removed first, so index then counts the shorter list.
		if (parent != null && !parent.removeChild(child))
		{
			throw new GdxRuntimeException("Could not remove child from its current parent");
		}
	   
		// Any index outside 0..size-1 appends: with 3 children, index 5 or -1 lands at 3, and 3 is
		// returned.
		if (index >= 0 && index < children.size)
		{
			children.insert(index, child);
		} else 
		{
			index = children.size;
			children.add(child);
		}
		
		child.parent = this;
		return index;
	}
	
	public <T extends SceneNode> boolean removeChild(T child) 
	{
		// Compares by identity. If child is not a direct child, nothing changes and false is
		// returned, leaving its parent link alone.
		if (!children.removeValue(child, true)) return false;
		
		child.parent = null;
		return true;
	}
}
