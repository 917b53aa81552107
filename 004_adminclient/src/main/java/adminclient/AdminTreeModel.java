/*
 * Plain DefaultTreeModel over the given root, with no behaviour added.
 */
package adminclient;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class AdminTreeModel extends DefaultTreeModel {
    public AdminTreeModel(TreeNode root) {
        super(root);
    }
}
