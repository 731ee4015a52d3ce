/** NodeInfo: what the middleware tells about one node of the hierarchy
  */
public class NodeInfo {
    public String symbol;
    public boolean expandable;
    public int status;
    public boolean selectable;

    public NodeInfo(String symbol, boolean expandable, int status, boolean selectable) {
        this.symbol = symbol;
        this.expandable = expandable;
        this.status = status;
        this.selectable = selectable;
    }
}
