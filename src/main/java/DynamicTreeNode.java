/*
 * Tree node that fetches its children from CstClient.adaptor the first time getChildCount is
 * called, using the slash-separated path stored in its TreeNodeData user object. isLeaf asks the
 * TreeNodeData instead, so checking for a leaf never triggers a fetch.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/** DynamicTreeNode: dynamic tree node that load its children
  * when requested
  */
public class DynamicTreeNode extends DefaultMutableTreeNode {
    protected boolean hasLoaded;

    public DynamicTreeNode(Object userObject) {
        super(userObject);
    }
    public int getChildCount() {
	if (!this.hasLoaded) {
	    loadChildren();
	}
	return super.getChildCount();
    }
    public boolean isLeaf() {
	return ((TreeNodeData)getUserObject()).isLeaf();
    }
    protected void loadChildren() {
        TreeNodeData data = (TreeNodeData) getUserObject();
        Vector children = CstClient.adaptor.getChildren(data.path);
        Enumeration e = children.elements();
        int counter = 0;
        while (e.hasMoreElements()) {
            NodeInfo nodeInfo = (NodeInfo) e.nextElement();
            TreeNodeData newData = new TreeNodeData(
                    nodeInfo, data.path + '/' +nodeInfo.symbol);
            DynamicTreeNode newNode = new DynamicTreeNode(newData);
            insert(newNode, counter++);
        }
	// Set only after the loop finishes, so if getChildren throws, the next getChildCount call
	// fetches again.
	hasLoaded = true;
    }
}
