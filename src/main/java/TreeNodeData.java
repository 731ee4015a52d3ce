/** TreeNodeData: the user object of a DynamicTreeNode, a node and its path
  */
public class TreeNodeData {
    public NodeInfo nodeInfo;
    public String path;

    public TreeNodeData(NodeInfo nodeInfo, String path) {
        this.nodeInfo = nodeInfo;
        this.path = path;
    }
    public boolean isLeaf() {
        return !nodeInfo.expandable;
    }
    public String toString() {
        return nodeInfo.symbol;
    }
}
