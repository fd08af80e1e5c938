package app.scene;

import com.badlogic.gdx.math.Matrix4;

import e1.h_2;
import e1.k_2;

import j1.a_2;
import j1.b_2;
import j1.i_2;

public class SceneNode
{
	public String name;
	public boolean inheritTransform = true;

	public final k_2 position = new k_2();
	public final h_2 rotation = new h_2(0.0f, 0.0f, 0.0f, 1.0f);
	public final k_2 scale = new k_2(1.0f, 1.0f, 1.0f);
	public final Matrix4 localTransform = new Matrix4();
	public final Matrix4 worldTransform = new Matrix4();

	public a_2<Part> parts = new a_2<Part>(2);
	public boolean transformValid;
	protected SceneNode parent;
	private final a_2<SceneNode> children = new a_2<SceneNode>(2);
	
	/**
	 * Checks the given list first, then, if recursive, each node's children depth-first. Returns
	 * null when nothing matches. A node whose name is null throws.
	 */
	public static SceneNode findNode(final a_2<SceneNode> nodes, final String id, final boolean recursive,
		final boolean ignorecase) 
	{
		final int n = nodes.c;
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
	
	/**
	 * Passing -1 always takes the append branch of insertChild.
	 */
	public <T extends SceneNode> int addChild(T child)
	{
		return insertChild(-1, child);
	}
	
	/**
	 * A part is refreshed only when binding is set and binding.d equals matrices.length; other
	 * parts are skipped. This reads worldTransform of the nodes in binding.b, so run
	 * updateTransforms first.
	 */
	public void updateParts(boolean recursive)
	{		
		for (Part part : parts) 
		{
			b_2<SceneNode, Matrix4> binding = part.binding;
			if (binding != null && part.matrices != null && binding.d == part.matrices.length) 
			{
				final int n = binding.d;
				final Matrix4[] matrices = part.matrices;
				for (int i = 0; i < n; ++i)
				{
					matrices[i].j(binding.b[i].worldTransform).e(binding.c[i]);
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
	
	/**
	 * Rebuilds from position, rotation and scale unless transformValid is true; this class never
	 * sets that flag.
	 */
	public Matrix4 computeLocalTransform ()
	{
	        if (!transformValid)
	        {
	                localTransform.k(position, rotation, scale);
	        }
	        return localTransform;
	}

	/**
	 * Order matters: local before world, and a parent before its children, because a child's world
	 * transform reads the parent's.
	 */
	public void updateTransforms(boolean recursive)
	{
		computeLocalTransform();
		
		computeWorldTransform();
		if (recursive)
		{
			for (SceneNode child : children)
			{
				child.updateTransforms(true);
			}
		}
	}

	/**
	 * Reads the parent's current worldTransform. With no parent, or with inheritTransform false,
	 * only localTransform is used.
	 */
	public Matrix4 computeWorldTransform()
	{
		if (inheritTransform && parent != null) 
		{
			worldTransform.j(parent.worldTransform).e(localTransform);
		} else
		{
			worldTransform.j(localTransform);
		}
		return worldTransform;
	}
	
	public SceneNode getParent() 
	{
	   return parent;
	}
	
	/**
	 * Throws if child is this node or any ancestor, since that would form a cycle. The child is
	 * detached from its old parent first, which can shift indices when that parent is this node.
	 * An index outside the range appends. Returns the index actually used.
	 */
	public <T extends SceneNode> int insertChild(int index, T child) 
	{
		SceneNode p = this;
		do 
		{
		   if (p == child) throw new i_2("Cannot add a parent as a child");
		} 
		while ((p = p.getParent()) != null);
		
		SceneNode parent = child.getParent();
	   
		if (parent != null && !parent.removeChild(child))
		{
			throw new i_2("Could not remove child from its current parent");
		}
	   
		if (index >= 0 && index < children.c)
		{
			children.m(index, child);
		} else 
		{
			index = children.c;
			children.g(child);
		}
		
		child.parent = this;
		return index;
	}
	
	public <T extends SceneNode> boolean removeChild(T child) 
	{
		// Returns false, and leaves parent unchanged, when child is not in this list.
		if (!children.u(child, true)) return false;
		
		child.parent = null;
		return true;
	}
}
